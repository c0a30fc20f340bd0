package com.obtatec.gameservice.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A small pager: shows one page of its adapter at a time, keeps the pages next to it ready, and
 * moves a page on setCurrentItem or a horizontal swipe, telling its listener the page selected.
 */
public class ViewPager extends ViewGroup {
    /**
     * Live page objects by position; after populate there are at most three.
     */
    private final SparseArray<Object> items = new SparseArray<Object>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private boolean populated;
    private float downX;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        // Old pages are destroyed through the old adapter before it is replaced.
        if (this.adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
            this.adapter.finishUpdate(this);
            items.clear();
        }
        this.adapter = adapter;
        current = 0;
        // The pages for the new adapter are made on the next measure.
        populated = false;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // An out-of-range page, the same page or a missing adapter changes nothing and tells no
        // listener.
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == current) {
            return;
        }
        current = item;
        // Before the first measure only current changes; onMeasure then populates around it.
        if (populated) {
            populate();
        }
        if (listener != null) {
            // Only onPageSelected is called, after the pages are updated.
            listener.onPageSelected(item);
        }
    }

    /** Makes the pages current-1..current+1 and drops the others. */
    private void populate() {
        populated = true;
        // The loop runs backwards so removeAt does not shift keys still to be visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (Math.abs(position - current) > 1) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        // For example, current 0 of 5 pages makes pages 0 and 1; position -1 is skipped.
        for (int position = current - 1; position <= current + 1; position++) {
            if (position >= 0 && position < adapter.getCount() && items.get(position) == null) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure after setAdapter creates the pages.
        if (adapter != null && !populated) {
            populate();
        }
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every child gets the full inner size, so each page fills the pager.
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // shown is null before populate, and then every child goes outside the right edge.
        Object shown = items.get(current);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pages other than the current one wait just outside the right edge.
            int left = getPaddingLeft() + (shown != null && adapter.isViewFromObject(child, shown) ? 0 : r - l);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // Takes the gesture once the finger moves sideways more than the touch slop. Below that,
        // children still get taps.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                // A swipe left (dx < 0) moves forward. Past either end, setCurrentItem ignores it.
                setCurrentItem(dx < 0 ? current + 1 : current - 1, true);
            }
        }
        // Consumes every event so that ACTION_UP arrives here.
        return true;
    }
}
