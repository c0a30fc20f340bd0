/*
 * Offline version of the event view. It places the pull view into contentHolder and loads by
 * calling onPause and then requestData directly. Its request map also includes the game id.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.content.Context;

import com.obtatec.gameservice.gameinfo.GameInfoManager;

import java.util.HashMap;

public class OfflineEventView extends EventView {


    public OfflineEventView(final Context context, final String url, final int layoutId) {
        super(context, url, layoutId);
    }

    @Override
    protected void bindPullView() {
        contentHolder.setRefreshContent(pullView);
    }

    /**
     * Loads without the footer step and the tracking event of the parent view.
     */
    @Override
    public void loadOnce() {
        super.onPause();
        requestData();
    }


    @Override
    protected HashMap<String, String> getPostMap() {
        HashMap<String, String> customMap = new HashMap<String, String>();
        customMap.put("gamePackage", GameInfoManager.getPackageNameOrFetch());
        // EventView's parseData and tracking call getPostMap, so both use this larger map as well.
        customMap.put("gameId", GameInfoManager.getGameId());
        return customMap;
    }
}
