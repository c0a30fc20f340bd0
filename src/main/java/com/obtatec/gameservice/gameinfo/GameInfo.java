/*
 * Holds appId, packageName and gameId for one game and fills gaps on demand. The ...OrFetch
 * getters and getGameId call fetchInfo when their field is empty; it queries by package name if
 * known, else by appId. It first tries a one-hour entry in PreferenceStore keyed by the endpoint
 * URL, and otherwise sends an HTTP POST. A parsed response overwrites only the fields it contains,
 * and once all three are non-empty the instance is merged into a JSON list stored under
 * "game_info", which syncCache reads back; the request runs on the calling thread.
 */
package com.obtatec.gameservice.gameinfo;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单机游戏信息，包括：appId，gameId和packageName。
 * @see GameInfoManager
 */
public class GameInfo implements Cloneable{

	private String appId = "";

	private String packageName = "";

	private String gameId = "";

	public GameInfo() {
		appId = "";
		packageName = "";
		gameId = "";
	}

	public GameInfo(String appId, String packageName, String gameId) {
		this.appId = appId;
		this.packageName = packageName;
		this.gameId = gameId;
	}

	/**
	 * 清空所有属性
	 */
	public void clear() {
		appId = "";
		packageName = "";
		gameId = "";
	}

	/**
	 * 检查属性是否非空，若部分属性为空，则为非法GameInfo实例
	 */
	public boolean isComplete() {
		return !TextUtils.isEmpty(appId)
				&& !TextUtils.isEmpty(packageName)
				&& !TextUtils.isEmpty(gameId);
	}

	// ==========================================================================

	/**
	 * 获取属性appId
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * 获取属性appId，若appId为空，则重新加载游戏信息
	 */
	public String getAppIdOrFetch() {
		if (TextUtils.isEmpty(appId)) {
			fetchInfo();
		}
		return appId;
	}

	/**
	 * 设置appId，null视为空字符串
	 */
	public void setAppId(String appId) {
		this.appId = DeviceUtils.nullToEmpty(appId);
	}

	// ==========================================================================

	/**
	 * 获取属性packageName
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * 获取属性packageName，若packageName为空，则重新加载游戏信息
	 */
	public String getPackageNameOrFetch() {
		if (TextUtils.isEmpty(packageName)) {
			fetchInfo();
		}
		return packageName;
	}

	/**
	 * 设置packageName，null视为空字符串
	 */
	public void setPackageName(String packageName) {
		this.packageName = DeviceUtils.nullToEmpty(packageName);
	}

	// ==========================================================================

	/**
	 * 获取属性gameId，若gameId为空，则重新加载游戏信息
	 */
	public String getGameId() {
		if (TextUtils.isEmpty(gameId)) {
			fetchInfo();
		}
		return gameId;
	}

	// ==========================================================================

	/**
	 * 从缓存加载游戏信息，包括：appId，gameId和package
	 */
	public void syncCache() {
		List<GameInfo> cachedList = loadCachedList();
		copyFromList(cachedList);
	}

	/**
	 * 从本地缓存或服务端获取游戏信息
	 */
	public void fetchInfo() {
		// The shared package name in GameInfoManager is filled from the device first. When this
		// instance is the one the manager holds, that also sets packageName here, so the package
		// query is used.
		if (TextUtils.isEmpty(GameInfoManager.getPackageName())) {
			String packageName = DeviceUtils.getAppPackageName();
			GameInfoManager.setPackageName(packageName);
		}
		// With both keys empty, no request is made and saveToCache does nothing because the
		// instance is incomplete.
		if (!TextUtils.isEmpty(packageName)) {
			fetchByPackage();
		} else if (!TextUtils.isEmpty(appId)) {
			fetchByAppId();
		}
		saveToCache();
	}

	/**
	 * 根据游戏的packageName来请求游戏信息，包括：appId，gameId和packageName
	 */
	private void fetchByPackage() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("package", packageName);
		String url = "https://api.example/api/Sdk_Gift/getGameInfoByPackage";
		requestInfo(url, params);
	}

	/**
	 * 根据游戏的appId来请求游戏信息，包括：appId，gameId和packageName
	 */
	private void fetchByAppId() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		String url = "https://api.example/api/Sdk_Gift/getGameInfoByAppId";
		requestInfo(url, params);
	}

	private void requestInfo(String url, Map<String, String> params) {
		// A fresh cached response skips the network. Otherwise the POST result goes through the
		// same parser, so an unrecognised response leaves the fields unchanged.
		boolean loaded = loadFromLocalCache(url);
		if (!loaded) {
			String result = HttpUtils.postRequest(url, params);
			parseResponse(result);
		}
	}

	/**
	 * 从本地缓存加载
	 * @return 加载成功返回true，否则false
	 */
	private boolean loadFromLocalCache(String url) {
		boolean loaded = false;
		// The stored string carries a timestamp and a response, which DeviceUtils splits apart. An
		// entry stored 30 minutes ago gives a delta of 1800000, under 3600000, and is parsed. One
		// 61 minutes old is ignored, and the caller posts instead.
		String tsValue = PreferenceStore.getString(url, "");
		if (!"".equals(tsValue)) {
			long ts = DeviceUtils.parseTimestamp(tsValue);
			long current = System.currentTimeMillis();
			long delta = current - ts;
			if (delta < 3600000) {// check if cached is expires?
				tsValue = DeviceUtils.parseTimestampValue(tsValue);
				parseResponse(tsValue);
				loaded = true;
			}
		}
		return loaded;
	}

	private void parseResponse(String result) {
		if (HttpUtils.isGameHallResponse(result)) {
			try {
				JSONObject jsonobj = new JSONObject(result);
				// "data" holds a JSON string, so it is parsed as a second object. optString falls
				// back to the current value, so missing keys keep what was already known.
				jsonobj = new JSONObject(jsonobj.getString("data"));
				appId = jsonobj.optString("appId", appId);
				gameId = jsonobj.optString("gameId", gameId);
				packageName = jsonobj.optString("package", packageName);
			} catch (Exception e) {
				Logger.error(TAG, Logger.getMethodInfo(), e);
			}
		}
	}

	private void saveToCache() {
		// Only complete entries reach the shared list, so partial results are never cached.
		if (isComplete()) {
			List<GameInfo> cachedList = loadCachedList();
			upsertInList(cachedList);
			saveCachedList(cachedList);
		}
	}

	private void upsertInList(List<GameInfo> cachedList) {
		// Any entry sharing appId or packageName with this one is removed before this one is
		// appended.
		for (int i = 0; i < cachedList.size(); i++) {
			GameInfo each = cachedList.get(i);
			if (isSameGame(each)) {
				cachedList.remove(each);
			}
		}
		// A clone is appended, so the cached list never holds this live instance.
		GameInfo info = (GameInfo) this.clone();
		cachedList.add(info);
	}

	private void copyFromList(List<GameInfo> cachedList) {
		// There is no break, so the last matching entry in the list wins.
		for (GameInfo each : cachedList) {
			if (isSameGame(each)) {
				copyFrom(each);
			}
		}
	}

	/**
	 * 将each的各属性值，赋给本实例。请使用合法的GameInfo实例
	 */
	private void copyFrom(GameInfo each) {
		appId = each.appId;
		gameId = each.gameId;
		packageName = each.packageName;
	}

	private List<GameInfo> loadCachedList() {
		List<GameInfo> list = new ArrayList<GameInfo>();
		// Each array element becomes a GameInfo, with missing keys read as empty strings. A parse
		// failure is logged and the entries read so far are returned, so an absent or malformed
		// value gives an empty list.
		String cached = PreferenceStore.getString("game_info");
		try {
			JSONArray array = new JSONArray(cached);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				String appId = json.optString("appId");
				String packageName = json.optString("package");
				String gameId = json.optString("gameId");
				GameInfo info = new GameInfo(appId, packageName, gameId);
				list.add(info);
			}
		} catch (Exception e) {
			Logger.error(TAG, Logger.getMethodInfo(), e);
		}
		return list;
	}

	private void saveCachedList(List<GameInfo> cachedList) {
		try {
			JSONArray array = new JSONArray();
			for (int i = 0; i < cachedList.size(); i++) {
				GameInfo each = cachedList.get(i);
				JSONObject json = toJson(each);
				array.put(json);
			}
			// Any JSON failure skips the write, leaving the stored list as it was.
			String cachedData = array.toString();
			PreferenceStore.putString("game_info", cachedData);
		} catch (Exception e) {}
	}

	/**
	 * 是否同一个游戏？当有一个相同的appId或packageName表示相同的游戏。
	 * <p>在这种情况下，我们认为两者是同一份数据。
	 */
	private boolean isSameGame(GameInfo other) {
		// Example: this instance with appId "" and package "p" matches a cached {appId "a",
		// package "p"} through the package, and copyFrom then fills appId "a".
		return appId.equals(other.appId) || packageName.equals(other.packageName);
	}

	private JSONObject toJson(GameInfo each) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("appId", each.appId);
		json.put("package", each.packageName);
		json.put("gameId", each.gameId);
		return json;
	}

	@Override
	protected Object clone() {
		// Built by hand instead of via super.clone, so no CloneNotSupportedException can arise.
		GameInfo info = new GameInfo();
		info.appId = appId;
		info.gameId = gameId;
		info.packageName = packageName;
		return info;
	}

	private static final String TAG = "GameInfo";

}
