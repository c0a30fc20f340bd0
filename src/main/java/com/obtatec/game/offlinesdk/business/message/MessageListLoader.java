/*
 * Turns one page of a JSON message array into MessageItem objects for the paged loader, passing
 * each entry to MessageParser and keeping only the entries it accepts.
 */
package com.obtatec.game.offlinesdk.business.message;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.abstractview.PagedListLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListLoader extends PagedListLoader<MessageItem> {
    public MessageListLoader(AbstractGameListView<MessageItem> listView) {
        super(listView);
    }

    @Override
    protected ArrayList<MessageItem> parseItems(JSONArray array) throws JSONException {
        ArrayList<MessageItem> messageItems = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject data = array.getJSONObject(i);
            MessageItem messageItem = MessageParser.parseMessage(data);
            if (messageItem != null) {
                messageItems.add(messageItem);
            }
        }
        return messageItems;
    }
}
