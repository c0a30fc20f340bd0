package com.obtatec.game.offlinesdk.business.core.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical frame that puts a LoadingLayout header above the refreshable view. Pulling down while
 * the view is ready for a pull opens the header; releasing past the header's content size starts
 * a refresh, which stays open until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T refreshableView;
    protected boolean refreshEnabled = true;
    private LoadingLayout header;
    private OnRefreshListener<T> refreshListener;
    private boolean refreshing = false;
    private boolean pulling = false;
    private float downY;
    private final int touchSlop;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    @SuppressWarnings("unchecked")
    public PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LoadingLayout(context);
        // The header starts at height 0, so it stays hidden until a pull or a refresh gives it
        // height.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // The subclass may hand back the view given here, so it is stored before createView.
        this.refreshableView = refreshableView;
        this.refreshableView = (T) createView(context, attrs);
        addView(this.refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * This runs inside the base constructor, before subclass field initialisers. It must not rely
     * on subclass fields, and it may return the view passed to the constructor.
     */
    protected abstract View createView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPull();

    protected abstract void resumeRefreshableView();

    protected abstract void pauseRefreshableView();

    /** How long the open header stays after the refresh is complete, in ms. */
    protected int getCompletedDelay() {
        // With the default of 0, the header closes on the next pass of the message queue after
        // onRefreshComplete.
        return 0;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    /** Opens the header and starts a refresh as if the user had pulled. */
    public void finishRefreshing() {
        // This is ignored while a refresh runs, so the listener is not called twice for one
        // refresh.
        if (!refreshing) {
            header.reset();
            startRefresh();
        }
    }

    public void resetRefreshState() {
        onRefreshComplete();
    }

    public void onRefreshComplete() {
        if (refreshing) {
            // refreshing stays true until the delayed close runs, so new pulls and
            // finishRefreshing stay blocked during the delay.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeHeader();
                }
            }, getCompletedDelay());
        }
    }

    private void closeHeader() {
        refreshing = false;
        header.resetAnimation();
        header.setHeight(0);
    }

    private void startRefresh() {
        refreshing = true;
        // The header opens to exactly its content size, the same size a release must reach to
        // start a refresh.
        header.setHeight(header.getContentSize());
        header.startLoading();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Every new gesture records its start point and clears any earlier pull.
            downY = event.getY();
            pulling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !pulling && !refreshing
                && event.getY() - downY > touchSlop && isReadyForPull()) {
            // A pull is taken only for a downward move past touchSlop, while the view is ready and
            // no refresh runs. Returning true from then on gives the gesture to this view, and the
            // child receives ACTION_CANCEL.
            pulling = true;
            // The header is reset before the first height update of this pull.
            header.reset();
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A gesture that no child took comes here whole: it may start a pull as well.
        if (!pulling && !onInterceptTouchEvent(event)) {
            // Claiming ACTION_DOWN keeps the rest of the gesture coming here, so a later move can
            // still start a pull.
            return event.getAction() == MotionEvent.ACTION_DOWN;
        }
        // The header follows half of the finger's way down.
        int distance = (int) Math.max(0, (event.getY() - downY) / 2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                header.setHeight(distance);
                header.updatePull(distance);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is handled like a release and can still start a refresh.
                pulling = false;
                header.onRelease();
                // The finger must travel twice the content size. For example, a 100 px header
                // needs a 200 px drag, which gives distance 100.
                if (distance >= header.getContentSize()) {
                    startRefresh();
                } else {
                    closeHeader();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
