/*
 * Pull-to-refresh wrapper that creates its own GioneeWebView through createView. On a pull, the
 * listener reloads the URL that getRefreshUrl gives when the network is connected. Otherwise it
 * shows a no-network toast and ends the refresh at once. A pull is allowed only when refresh is
 * enabled and the page is scrolled to its very top. The completed delay is fixed at 1000, and
 * resume and pause do nothing for the web view.
 */
package com.obtatec.game.offlinesdk.business.core.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.webviewagent.core.GioneeWebView;

public class PullToRefreshWebView extends PullToRefreshBase {
    private PullToRefreshBase.OnRefreshListener<GioneeWebView> refreshListener = new PullToRefreshBase.OnRefreshListener<GioneeWebView>() {
        @Override
        public void onRefresh(PullToRefreshBase<GioneeWebView> refreshView) {
            if (DeviceUtils.isNetworkConnected()) {
                GioneeWebView webView = refreshView.getRefreshableView();
                // Loading the URL starts the refresh, and onRefreshComplete is not called on this
                // path.
                webView.loadUrl(PullToRefreshWebView.this.getRefreshUrl(webView));
                return;
            }
            ToastUtils.show(ResourceIds.Strings.noNetMsg);
            PullToRefreshWebView.this.onRefreshComplete();
        }
    };

    @Override
    protected View createView(Context context, AttributeSet attrs) {
        return createRefreshableView(context, attrs);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this.refreshListener);
    }

    public PullToRefreshWebView(Context context) {
        // No XML attributes are passed, so the web view is built with null attrs.
        this(context, null);
    }

    @Override
    protected boolean isReadyForPull() {
        // Only a scroll position of exactly zero counts as the top, so any scroll offset blocks
        // the pull.
        return this.refreshEnabled && ((GioneeWebView) this.refreshableView).getScrollY() == 0;
    }

    @Override
    protected int getCompletedDelay() {
        return 1000;
    }

    /**
     * Overridable hook that by default returns the page currently shown, so a refresh reloads that
     * same page.
     */
    protected String getRefreshUrl(GioneeWebView webView) {
        return webView.getUrl();
    }

    public GioneeWebView getWebView() {
        return (GioneeWebView) getRefreshableView();
    }

    protected GioneeWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new GioneeWebView(context, attrs);
    }

    @Override
    protected void resumeRefreshableView() {
    }

    @Override
    protected void pauseRefreshableView() {
    }
}
