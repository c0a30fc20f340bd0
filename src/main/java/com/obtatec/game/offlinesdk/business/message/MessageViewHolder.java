/*
 * Binds a message row. onViewEvent finds the title, content and time text views, and onEvent fills
 * them from a MessageItem, so onViewEvent must run before onEvent for the fields to be set.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.ui.ViewEventHandler;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.bitmap.ViewBinder;

public class MessageViewHolder extends ViewEventHandler {
    private TextView titleView;
    private TextView contentView;
    private TextView timeView;

    @Override
    public void onViewEvent(View view, ViewBinder binder) {
        titleView = (TextView) view.findViewById(ResourceIds.Ids.messageTitle);
        contentView = (TextView) view.findViewById(ResourceIds.Ids.messageContent);
        timeView = (TextView) view.findViewById(ResourceIds.Ids.messageTime);
    }

    @Override
    public void onEvent(int event, Object data) {
        // The event code is not read. data must be a MessageItem or the cast throws
        // ClassCastException, and time is the string MessageParser already formatted.
        MessageItem item = (MessageItem) data;
        titleView.setText(item.title);
        contentView.setText(item.content);
        timeView.setText(item.time);
    }
}
