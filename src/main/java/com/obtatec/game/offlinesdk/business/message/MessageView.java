/*
 * Message page view that hands response text to its list view for loading. While loading, it shows
 * an empty-state label if no messages are listed, and it treats an empty list as already scrolled
 * to the top. The empty label is looked up in onLayoutInflated, so showLoading depends on that
 * step having run first.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;

public class MessageView extends NormalListGameView<MessageItem> {

    private TextView emptyView;

    public MessageView(Context context, String keyText) {
        super(context, keyText, ResourceIds.Layouts.messageView);
    }

    @Override
    protected void bindPullView() {
        contentHolder.setRefreshContent(pullView);
    }

    @Override
    protected boolean parseData(String text) {
        try {
            listView.startLoad(activity, keyText, text);
        } catch (Exception e) {
            Logger.logError("MessageView", text + e);
            return false;
        }
        return true;
    }

    @Override
    protected void showLoading() {
        // The visibility change is queued on the view's message queue, so the message count is
        // read when the runnable runs, not when showLoading is called.
        post(new Runnable() {
            public void run() {
                DeviceUtils.setVisible(emptyView, getMessageCount() <= 0);
            }
        });
        super.showLoading();
    }

    private int getMessageCount() {
        return getAdapterCount();
    }

    @Override
    public boolean isAtTop() {
        // With no rows there is nothing to scroll, so the view reports that it is at the top
        // without asking the base class.
        if (getMessageCount() == 0) {
            return true;
        }
        return super.isAtTop();
    }

    @Override
    public void notifyShown() {
        super.notifyShown();
        clearCache();
    }

    @Override
    protected void onLayoutInflated(View view) {
        super.onLayoutInflated(view);
        emptyView = (TextView) view.findViewById(ResourceIds.Ids.messageEmpty);
    }
}
