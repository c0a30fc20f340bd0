/*
 * Static front for a single shared GameInfo: every method creates it through reset() when it is
 * null, then delegates to it. refreshAsync fetches missing fields on a ThreadUtils worker, only
 * when some field is empty and the network is connected, then calls ErrorReporter.report(3).
 */
package com.obtatec.gameservice.gameinfo;

import android.text.TextUtils;

import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ThreadUtils;

/**
 * <p>游戏信息管理器</p>
 * 主要用于维护不同游戏对象的packageName，gameId与appId
 */
public class GameInfoManager {

	private static GameInfo gameInfo;

	/**
	 * Replaces the shared instance with an empty one, dropping all three fields.
	 */
	public static void reset() {
		gameInfo = new GameInfo();
	}

	/**
	 * 清空游戏信息
	 */
	public static void clear() {
		if (gameInfo == null)
			reset();
		gameInfo.clear();
	}

	/**
	 * 设置appId
	 */
	public static void setAppId(String appId) {
		if (gameInfo == null)
			reset();
		gameInfo.setAppId(appId);
	}

	/**
	 * 设置packageName
	 */
	public static void setPackageName(String packageName) {
		if (gameInfo == null)
			reset();
		gameInfo.setPackageName(packageName);
	}

	/**
	 * 获取属性appId
	 */
	public static String getAppId() {
		if (gameInfo == null)
			reset();
		return gameInfo.getAppId();
	}
	
	/**
	 * 判断是否与已设置的app id不一致
	 */
	public static boolean differsFromAppId(String appId) {
		// With no instance yet, the answer is true for any argument, including null, and an empty
		// instance is created.
		if (gameInfo == null) {
			reset();
			return true;
		}
		
		// TextUtils.equals treats two nulls as equal, so a null argument counts as equal only to a
		// null stored value.
		return !TextUtils.equals(appId, gameInfo.getAppId());
	}
	
	/**
	 * 判断是否与已设置的包名不一致
	 */
	public static boolean differsFromPackage(String packageName) {
		if (gameInfo == null) {
			reset();
			return true;
		}
		
		return !TextUtils.equals(packageName, gameInfo.getPackageName());
	}

	/**
	 * 从缓存加载游戏信息，包括：appId，gameId和package
	 */
	public static void syncCache() {
		if (gameInfo == null)
			reset();
		gameInfo.syncCache();
	}

	/**
	 * 获取属性packageName
	 */
	public static String getPackageName() {
		if (gameInfo == null) {
			reset();
		}
		return gameInfo.getPackageName();
	}

	/**
	 * 获取属性appId，若appId为空，则重新加载游戏信息
	 */
	public static String getAppIdOrFetch() {
		if (gameInfo == null)
			reset();
		return gameInfo.getAppIdOrFetch();
	}

	/**
	 * 获取属性gameId，若gameId为空，则重新加载游戏信息
	 */
	public static String getGameId() {
		if (gameInfo == null)
			reset();
		return gameInfo.getGameId();
	}

	/**
	 * 获取属性packageName，若packageName为空，则重新加载游戏信息
	 */
	public static String getPackageNameOrFetch() {
		if (gameInfo == null)
			reset();
		return gameInfo.getPackageNameOrFetch();
	}

	/**
	 * 异步远程获取游戏信息，包括：appId，gameId和packageName
	 */
	public static void refreshAsync() {
		// Skipped entirely when all three fields are set or there is no network; the fetch then
		// runs off the calling thread.
		if (!isComplete() && DeviceUtils.isNetworkConnected()) {
			ThreadUtils.execute(new Runnable() {
				@Override
				public void run() {
					fetchNow();
				}
			});
		}
	}

	private static void fetchNow() {
		if (gameInfo == null)
			reset();
		gameInfo.fetchInfo();
		// Reported after every background fetch, whether or not it filled the fields.
		ErrorReporter.report(3);
	}
	
	/**
	 * 检查属性是否非空，若部分属性为空，则为非法GameInfo实例
	 */
	private static boolean isComplete() {
		if (gameInfo == null)
			reset();		
		return gameInfo.isComplete();
	}

}
