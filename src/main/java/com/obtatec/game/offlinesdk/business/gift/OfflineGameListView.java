/*
 * Supplies the gift list's parts to the base list view: a BitmapLoader for images, a
 * GameListAdapter that uses it, and an OfflineGameDataManager as page loader. Tapping a
 * recommended-game row records a tracking event with that game's id. Gift rows act through their
 * own claim button instead.
 */
package com.obtatec.game.offlinesdk.business.gift;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.bitmap.BitmapLoader;

import java.util.HashMap;
import java.util.Map;

public class OfflineGameListView extends AbstractGameListView<GiftItem> {

	public OfflineGameListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OfflineGameListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OfflineGameListView(Context context) {
		super(context);
	}

	@Override
	protected void initHeader() {
		// Uses gameService, which initEvents assigns, so the base class must call initEvents
		// before initHeader.
		adapter = new GameListAdapter(this, gameService);
	}

	@Override
	protected void initData() {
		pageLoader = new OfflineGameDataManager(this);
	}

	@Override
	protected void initEvents() {
		gameService = new BitmapLoader(activity);
	}

	@Override
	protected void onListItemClick(View view, long position) {
		Activity topActivity = SdkManager.getInstance().getTopActivity();
		// Without a foreground activity the tap is ignored.
		if (null == topActivity) {
			return;
		}
		GiftItem gameItem = adapter.getItem((int) position);
		// Only GameEntry rows react; taps on gift rows fall through.
		if (null != gameItem && gameItem.data instanceof GiftItem.GameEntry) {
			openGameDetail(gameItem);
		}
	}

	private void openGameDetail(GiftItem gameItem) {
		GiftItem.GameEntry game = (GiftItem.GameEntry) gameItem.data;
		Map<String, Object> customProperties = new HashMap<>();
		// Keyed by game id so the tracked click names the tapped game.
		customProperties.put("游戏id", game.gameId);
		EventTracker.getInstance().trackEvent("单机推荐游戏", "点击跳转到游戏大厅游戏详情", customProperties);
	}

}
