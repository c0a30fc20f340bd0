/*
 * Reads game and account identity from a Bundle and, when any of the four values differs from what
 * AccountManager and GameInfoManager hold, clears both stores and saves the new values. For any
 * non-null bundle, updateFromBundle then syncs the game info cache and fetches account info,
 * whether or not anything changed.
 */
package com.obtatec.gameservice.utils;

import android.os.Bundle;

import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;

public class GameInfoUpdater {

	public static void updateFromBundle(final Bundle bundle) {

		if (bundle != null) {
			extractBundleFields(bundle);
			refreshGameInfo();
		}
	}

	private static void extractBundleFields(final Bundle bundle) {

		String gamePackage = bundle.getString("key_game_package");
		String account = bundle.getString("key_account");
		String appId = bundle.getString("app_id");
		// The account string is stored as the token, and key_uuid is stored as the uid.
		String userId = bundle.getString("key_uuid");
		updateGameInfo(userId, account, appId, gamePackage);
	}

	public static void updateGameInfo(final String userId,
			final String account, final String appId,
			final String gamePackage) {

		if (isGameInfoChanged(userId, account, appId, gamePackage)) {
			// The clear has to come first, or clearUserInfo would erase the values saved right
			// after it.
			clearGameInfo();
			// save new game info
			AccountManager.setUid(userId);
			AccountManager.setToken(account);
			GameInfoManager.setAppId(appId);
			GameInfoManager.setPackageName(gamePackage);
		}
	}

	private static boolean isGameInfoChanged(final String userId,
			final String account, final String appId, final String gamePackage) {

		// Checks stop at the first difference, so only that one is logged; for example, a new
		// token and a new appId log only "account change".
		if (AccountManager.isTokenChanged(account)) {
			Logger.info("GameSdkInfoUtils", "account change");
		} else if (GameInfoManager.differsFromAppId(appId)) {
			Logger.info("GameSdkInfoUtils", "appId change");
		} else if (GameInfoManager.differsFromPackage(gamePackage)) {
			Logger.info("GameSdkInfoUtils", "gamePkgName change");
		} else if (AccountManager.isUidChanged(userId)) {
			Logger.info("GameSdkInfoUtils", "userId change");
		} else {
			Logger.info("GameSdkInfoUtils", "data not changed");
			return false;
		}

		return true;
	}

	private static void clearGameInfo() {

		GameInfoManager.clear();
		AccountManager.clearUserInfo();
	}

	/**
	 * Runs after updateGameInfo, so the sync and the fetch see any values saved just before.
	 */
	private static void refreshGameInfo() {
		GameInfoManager.syncCache();
		AccountManager.fetchInfo(null);
	}
}
