/*
 * Pull-to-refresh wrapper around an AbstractGameView that the caller supplies. The view is handed
 * to the base constructor, and createView creates nothing, returning the view the base holds in
 * refreshableView. On a pull, the listener asks the game view to refresh when the network is
 * connected. Otherwise it shows a no-network toast and ends the refresh at once. Resume and pause
 * are forwarded to the game view, and a pull is allowed only when refresh is enabled and the game
 * view reports that it is at its top.
 */
package com.obtatec.game.offlinesdk.business.core.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameView;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ToastUtils;

public class PullToRefreshGameView extends PullToRefreshBase {
    private PullToRefreshBase.OnRefreshListener<AbstractGameView> refreshListener = new PullToRefreshBase.OnRefreshListener<AbstractGameView>() {
        @Override
        public void onRefresh(PullToRefreshBase<AbstractGameView> refreshView) {
            if (DeviceUtils.isNetworkConnected()) {
                // On this path onRefreshComplete is not called here, so the refresh stays active
                // after this return.
                refreshView.getRefreshableView().refresh();
                return;
            }
            ToastUtils.show(ResourceIds.Strings.noNetMsg);
            // Ends the refresh right away, since nothing will load without a network.
            PullToRefreshGameView.this.onRefreshComplete();
        }
    };

    @Override
    protected View createView(Context context, AttributeSet attrs) {
        return createRefreshableView(context, attrs);
    }

    public PullToRefreshGameView(Context context, AbstractGameView gameView) {
        super(context, null, gameView);
        // The listener has to be registered after super returns, because the field initializer
        // runs only then.
        setOnRefreshListener(this.refreshListener);
    }

    public AbstractGameView getGameView() {
        return (AbstractGameView) getRefreshableView();
    }

    protected AbstractGameView createRefreshableView(Context context, AttributeSet attrs) {
        return (AbstractGameView) this.refreshableView;
    }

    @Override
    protected void resumeRefreshableView() {
        ((AbstractGameView) this.refreshableView).onResume();
    }

    @Override
    protected void pauseRefreshableView() {
        ((AbstractGameView) this.refreshableView).onPause();
    }

    @Override
    protected boolean isReadyForPull() {
        // Both conditions are required, so a disabled refresh blocks pulls even at the top.
        return this.refreshEnabled && ((AbstractGameView) this.refreshableView).isAtTop();
    }
}
