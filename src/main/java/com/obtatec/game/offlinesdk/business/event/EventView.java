/*
 * An event view that loads its list once, hides the footer first and tracks a list-display event
 * afterwards. parseData hands the raw JSON, together with the key URL and the request map, to the
 * list view. The map comes from getPostMap, so a subclass override changes what is sent and
 * tracked.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.content.Context;

import com.obtatec.game.offlinesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.statistics.EventTracker;

import java.util.HashMap;

public class EventView extends NormalListGameView<EventItem> {


    public EventView(final Context context, final String url, final int headerResId) {
        super(context, url, headerResId);
    }


    @Override
    public void loadOnce() {
        hideFooter();
        // Calls the parent's load method, so the parent's loading runs here.
        super.loadOnce();
        // The tracking call goes after the load call and carries the same parameters that were
        // sent with the request.
        EventTracker.getInstance().trackEventParams("活动", "显示活动列表", getPostMap());
    }

    @Override
    protected HashMap<String, String> getPostMap() {
        HashMap<String, String> customMap = new HashMap<String, String>();
        customMap.put("gamePackage", GameInfoManager.getPackageNameOrFetch());
        return customMap;
    }

    @Override
    protected boolean parseData(final String json) {
        // The result returned by startLoadWithParams becomes this method's return value.
        return listView.startLoadWithParams(activity, getKeyUrl(), getPostMap(), json);
    }

    @Override
    public void notifyShown() {
        super.notifyShown();
    }

}
