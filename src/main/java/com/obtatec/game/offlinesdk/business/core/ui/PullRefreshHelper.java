/*
 * Status-view holder bound to a pull-to-refresh view. Switching to the content, primary or error
 * state also resets the pull gesture, and completeRefresh ends the refresh animation.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;

import com.obtatec.game.offlinesdk.business.core.navigation.StatusViewHolder;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshBase;

public class PullRefreshHelper extends StatusViewHolder {

    protected PullToRefreshBase pullView;
    /**
     * Set through setCallback; while it is null, setContainerVisibility skips the hook.
     */
    protected RefreshCallback callback;

    public PullRefreshHelper(View statusView, PullToRefreshBase pullView) {
        super(statusView, pullView);
        this.pullView = pullView;
    }
    
    @Override
    public void showContainer() {
        super.showContainer();
        pullView.resetRefreshState();
    }

    @Override
    public void showPrimary() {
        super.showPrimary();
        pullView.resetRefreshState();
    }

    @Override
    public void showError(int textResId) {
        super.showError(textResId);
        pullView.resetRefreshState();
    }
    
    @Override
    public void showRetry() {
        // Unlike the other states, retry leaves the pull state as it is.
        super.showRetry();
    }

    public void completeRefresh() {
        pullView.finishRefreshing();
    }

    @Override
    protected void setContainerVisibility(int visibility) {
        // The callback fires before every visibility change of the container, whatever the new
        // visibility.
        if (callback != null) {
            callback.onRefresh();
        }
        super.setContainerVisibility(visibility);
        
    }
    
    public void setCallback(RefreshCallback callback) {
        this.callback = callback;
    }
    
    
    
}
