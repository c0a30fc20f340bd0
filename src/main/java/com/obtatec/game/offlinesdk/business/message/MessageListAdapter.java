/*
 * Adapts message items to list rows: the caller supplies the row layout, and the MessageViewHolder
 * returned by createHolder binds each row's views.
 */
package com.obtatec.game.offlinesdk.business.message;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.ui.ItemListAdapter;
import com.obtatec.game.offlinesdk.business.core.ui.ViewEventHandler;

public class MessageListAdapter<T> extends ItemListAdapter<T> {

    public MessageListAdapter(AbstractGameListView<T> listView, int layoutId) {
        super(listView, null, layoutId);
    }

    @Override
    protected ViewEventHandler createHolder() {
        return new MessageViewHolder();
    }
}
