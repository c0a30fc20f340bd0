/*
 * Scroll view that reports each scroll position change to one listener, which setChangedListener
 * replaces; with no listener set it scrolls as usual.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewLayout extends ScrollView {
    private ScrollChangedListener changedListener;

    public ScrollViewLayout(Context context) {
        super(context);
    }

    public ScrollViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (changedListener != null) {
            // The listener is called before the superclass handles the change.
            changedListener.onScrolled(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public interface ScrollChangedListener {
        void onScrolled(int left, int top, int oldLeft, int oldTop);
    }

    public void setChangedListener(ScrollChangedListener changedListener) {
        this.changedListener = changedListener;
    }

}
