/*
 * Connects the event list to its image loader, adapter and page loader through the parent's init
 * hooks, and opens a detail screen when an item is clicked. initHeader passes the gameService
 * created in initEvents to the adapter, so it relies on initEvents running first. A click is
 * tracked with the item id and then routed by item type. The image loader is reset on both pause
 * and resume.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.gameservice.bitmap.BitmapLoader;
import com.obtatec.gameservice.statistics.EventTracker;

public class EventListView extends AbstractGameListView<EventItem> {

    public EventListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initEvents() {
        gameService = new BitmapLoader(activity);
    }

    @Override
    protected void initHeader() {
        adapter = new EventAdapter(this, gameService);
    }

    @Override
    protected void initData() {
        pageLoader = new EventDataManager(this);
    }

    @Override
    protected void onListItemClick(final View v, final long position) {
        // Nothing happens when there is no top activity or when the position is negative.
        if (SdkManager.getInstance().getTopActivity() == null || position < 0) {
            return;
        }
        final EventItem item = adapter.getItem((int) position);
        final EventItem.ItemContent content = item.info;
        EventTracker.getInstance().trackEvent("活动", "点击活动列表条目", "活动id", content.id);
        // Only official and activity items open anything. Because parseBasic labels sign and cost
        // entries as official, those entries also open the lottery detail.
        if (EventItem.TYPE_OFFICIAL == item.type) {
            openBillboardItem(position);
        } else if (EventItem.TYPE_ACTIVITY == item.type) {
            openActivity(position);
        }
    }

    private void openActivity(final long position) {
        EventItem.ItemContent content = adapter.getItem((int) position).info;
        ActivityLauncher.openEventDetail(activity, (EventItem.ActivityInfo2) content);
    }

    private void openBillboardItem(final long position) {
        EventItem.ItemContent content = adapter.getItem((int) position).info;
        ActivityLauncher.openLotteryDrawDetail(activity, (EventItem.BasicInfo) content);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The same reset is called again in onResume.
        gameService.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        gameService.reset();
    }

}
