/*
 * Opens screens of the separate game hall app through implicit actions, passing through
 * DownloadHelper.launchIntent so that nothing starts when no app handles the action.
 */
package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.content.Intent;

public final class GameHallIntents {

	public static boolean openGameHall(Activity activity) {

		Intent intent = new Intent();
		// targetAction names the hall screen that the SDK entry action should open.
		intent.putExtra("targetAction", "gn.com.android.gamehall.action.HOME");
		intent.putExtra("from", "gamesdk");
		intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return DownloadHelper.launchIntent(activity, intent);
	}

	/**
	 * 启动礼包详情界面
	 */
	public static void openGiftDetail(Activity activity, String gameId,
			String contentId) {
		Intent intent = new Intent("gn.com.android.gamehall.action.GIFT_DETAIL");
		intent.putExtra("gameId", gameId);
		intent.putExtra("contentId", contentId);
		// The launch result is discarded, so callers cannot tell whether the detail screen opened.
		DownloadHelper.launchIntent(activity, intent);
	}
}
