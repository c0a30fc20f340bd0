/*
 * List view for messages. initHeader installs a MessageListAdapter and initData installs a
 * MessageListLoader. setData drops items without an id before passing the data to the base class,
 * and a row click navigates by the item's viewType and param.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.navigation.ViewNavigator;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;

import java.util.ArrayList;

public class MessageListView extends AbstractGameListView<MessageItem> {

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initHeader() {
        adapter = new MessageListAdapter<MessageItem>(this, ResourceIds.Layouts.messageListItem);
    }

    @Override
    protected void initData() {
        pageLoader = new MessageListLoader(this);
    }

    @Override
    protected void setData(ArrayList<MessageItem> data) {
        for (int i = 0; i < data.size(); i++) {
            MessageItem item = data.get(i);
            if (TextUtils.isEmpty(item.id)) {
                data.remove(i);
                i--;
            }
        }
        super.setData(data);
    }

    @Override
    protected void onListItemClick(View view, long position) {
        // Negative positions are ignored. Any other position indexes the adapter directly.
        if (position >= 0) {
            MessageItem item = adapter.getItem((int) position);
            String type = item.viewType;
            String param = item.param;
            ViewNavigator.navigate(activity, type, param, "");
        }
    }
}
