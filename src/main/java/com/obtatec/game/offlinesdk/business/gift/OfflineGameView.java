/*
 * Wraps the gift list in a pull-to-refresh screen. The constructor passes a list URL built from
 * the game's package name plus the list layout, and onLayoutInflated picks up the list view.
 * buildRequestUrl fetches the gift list and the recommended list in parallel with the same gameId
 * post map. parseData passes the result to the list view together with its key URL.
 */
package com.obtatec.game.offlinesdk.business.gift;

import android.content.Context;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.game.offlinesdk.business.core.ui.ParallelFetcher;
import com.obtatec.game.offlinesdk.business.core.ui.RequestEntry;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.gameinfo.GameInfo;
import com.obtatec.gameservice.gameinfo.GameInfoManager;

import java.util.HashMap;

public class OfflineGameView extends NormalListGameView<GiftItem> {

	public OfflineGameView(Context context, GameInfo gameInfo) {
		super(context, buildListUrl(gameInfo), ResourceIds.Layouts.offlineGiftList);
	}

	public static String buildListUrl(GameInfo gameInfo) {
		StringBuilder builder = new StringBuilder("https://games.example/Api/Sdk_Gift/sdkGiftListByGameId?page=1");
		// The package name is appended as the only query value after page=1.
		builder.append("&").append("packageName").append("=").append(gameInfo.getPackageName());
		return builder.toString();
	}

	@Override
	protected void addBlankHeader() {
		// do nothing
	}

	@Override
	protected void bindPullView() {
		contentHolder.setRefreshContent(pullView);
	}

	@Override
	protected void onLayoutInflated(View rootView) {
		listView = (AbstractGameListView) rootView.findViewById(ResourceIds.Ids.listview);
	}

	@Override
	protected HashMap<String, String> getPostMap() {
		HashMap<String, String> queryMap = new HashMap<String, String>();
		// Called once per request entry, so each request gets its own map holding the same gameId.
		queryMap.put("gameId", GameInfoManager.getGameId());
		return queryMap;
	}

	@Override
	protected String buildRequestUrl() {
		return refreshFromNetwork().fetchAll();
	}

	private ParallelFetcher refreshFromNetwork() {
		RequestEntry[] entries = {new RequestEntry("https://games.example/Api/Sdk_Gift/sdkGiftListByGameId?page=1", getPostMap()),
				new RequestEntry("https://games.example/api/sdk_single/recommendlist", getPostMap())};
		return new ParallelFetcher(entries);
	}

	@Override
	protected boolean parseData(String result) {
		return listView.startLoad(activity, getKeyUrl(), result);
	}

	@Override
	public void notifyShown() {
		// After the base handling, the list view is paused and the cached data cleared.
		super.notifyShown();
		listView.onPause();
		clearCache();
	}


}
