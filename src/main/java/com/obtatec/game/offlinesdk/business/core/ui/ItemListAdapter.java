/*
 * Backs a list view with a lock-guarded item list. Rows are inflated from layoutId and handed to a
 * ViewEventHandler from createHolder. Drawing the last row asks the owning list view to refresh.
 * notifyDataSetChanged is posted through SdkManager, while refreshNow notifies at once.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gameservice.bitmap.ViewBinder;
import com.obtatec.gameservice.utils.DeviceUtils;

import java.util.ArrayList;

public abstract class ItemListAdapter<T> extends BaseAdapter {
    private ArrayList<T> items = new ArrayList<T>();

    protected ViewBinder binder;
    protected int layoutId;
    protected AbstractGameListView<T> listView;

    public void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    public void replaceItems(ArrayList<T> items) {
        synchronized (this.items) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void appendItems(ArrayList<T> items) {
        synchronized (this.items) {
            this.items.addAll(items);
        }
    }

    public ItemListAdapter(AbstractGameListView<T> view, ViewBinder binder, int layoutId) {
        this.listView = view;
        this.binder = binder;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        synchronized (items) {
            return items.size();
        }
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end yield null rather than throwing.
        if (position >= getCount()) {
            return null;
        } else {
            synchronized (items) {
                return items.get(position);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewEventHandler holder = null;
        if (convertView == null) {
            // A new row is bound once through onViewEvent and its holder is stored as the row's
            // tag. Recycled rows reuse that holder, so only onEvent runs for each position.
            holder = createHolder();
            convertView = DeviceUtils.getLayoutInflater().inflate(layoutId, null);
            holder.onViewEvent(convertView, binder);
            convertView.setTag(holder);
        } else {
            holder = (ViewEventHandler) convertView.getTag();
        }

        holder.onEvent(position, getItem(position));

        // With 20 items, drawing position 19 calls onReachEnd; an empty list never does.
        if (position == getCount() - 1) {
            onReachEnd();
        }
        return convertView;
    }

    /**
     * Subclasses may override this; the default does nothing when listView is null.
     */
    protected void onReachEnd() {
        if (listView != null) {
            listView.refresh();
        }
    }

    public void refreshNow() {
        super.notifyDataSetChanged();
    }

    /**
     * Posting defers the base notification to whatever SdkManager.post runs it on; refreshNow
     * gives an immediate update instead.
     */
    @Override
    public void notifyDataSetChanged() {
        SdkManager.getInstance().post(new Runnable() {

            @Override
            public void run() {
                ItemListAdapter.super.notifyDataSetChanged();
            }
        });
    }

    protected abstract ViewEventHandler createHolder();

}
