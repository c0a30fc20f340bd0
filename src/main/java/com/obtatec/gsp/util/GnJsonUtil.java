/*
 * Turns JSON array text into maps keyed by each element's id: one map of component configuration
 * records and one of dependency id lists. Component parsing also replaces each record's
 * currentVersion with the version text from asset files when present, copies it to
 * GnCommonConfig.sGSPVersion, and forces the test flag on in test mode. Malformed input yields an
 * empty map. An element with a missing or mistyped field is skipped without stopping the rest.
 */
package com.obtatec.gsp.util;

import android.content.Context;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnDependConfigData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析读取到的json数据的类
 * 
 */
public class GnJsonUtil {
	private static final String TAG = "JsonUtil";

	/**
	 * 解析组件配置信息
	 * 
	 * @param context
	 * @param data
	 * @return
	 */
	public static Map<Integer, GnComponentConfigData> parserComponentConfig(Context context, String data) {
		Map<Integer, GnComponentConfigData> map = new HashMap<Integer, GnComponentConfigData>();
		JSONArray jsonArray = null;
		try {
			// Text that is not a JSON array returns the empty map.
			jsonArray = new JSONArray(data);
		} catch (Exception e) {
			e.printStackTrace();
			return map;
		}
		int length = 0;
		if (!GnCommonUtil.isNull(jsonArray))
			length = jsonArray.length();
		GnLogUtil.i("读取本地assets下的config文件，解析得到的长度是：" + length);
		for (int i = 0; i < length; i++) {
			GnComponentConfigData gnComponentConfigData = new GnComponentConfigData();
			// A JSONException from any field drops just this element; later elements are still
			// parsed.
			try {
				JSONObject configObject = jsonArray.getJSONObject(i);
				gnComponentConfigData.id = configObject.getInt("id");
				gnComponentConfigData.name = configObject.getString("name");
				gnComponentConfigData.packageName = configObject.getString("packageName");
				gnComponentConfigData.path = configObject.getString("path");
				gnComponentConfigData.currentVersion = configObject.getString("currentVersion");
				GnLogUtil.i("默认配置版本：" + gnComponentConfigData.currentVersion);
				// Precedence for the version: the JSON value, overridden by the first asset file,
				// then by the second, with the later non-empty value winning; for example, JSON
				// 1.0, first asset 2.0 and second missing give 2.0.
				String versionName = getSdkVersionName(context, "com.obtatec.gsp");
				if (GnCommonUtil.isNotNull(versionName)) {
					gnComponentConfigData.currentVersion = versionName;
					GnLogUtil.i("com.obtatec.gsp" + "配置版本：" + gnComponentConfigData.currentVersion);
				}
				versionName = getSdkVersionName(context, "GioneeGameSdk");
				if (GnCommonUtil.isNotNull(versionName)) {
					gnComponentConfigData.currentVersion = versionName;
					GnLogUtil
							.i("GioneeGameSdk" + "配置版本：" + gnComponentConfigData.currentVersion);
				}
				// This block only logs the payment sdk version read by reflection; a failure is
				// caught and logged and does not change the result.
				try {
					String className = "com.obtatec.sdk.Build";
					String sdkVersion = (String) GnReflectionTools.getStaticField(className, "RELEASE_VERSION_NAME");
					GnLogUtil.i(className + "支付sdk版本号：" + sdkVersion);
				} catch (Exception e) {
					GnLogUtil.i("com.obtatec.sdk.Build" + "没有读取到支付sdk版本号：" + "com.obtatec.sdk.Build");
				}
				// Set for each element before the remaining fields are read, so the global keeps
				// the value from the last element that reached this line, even if that element
				// later fails.
				GnCommonConfig.sGSPVersion = gnComponentConfigData.currentVersion;
				GnLogUtil.i("最后加载配置版本：" + gnComponentConfigData.currentVersion);
				gnComponentConfigData.product = configObject.getString("product");
				gnComponentConfigData.minVersion = configObject.getString("minVersion");
				gnComponentConfigData.rom = configObject.getString("rom");
				gnComponentConfigData.model = configObject.getString("model");
				gnComponentConfigData.platform = configObject.getString("platform");
				gnComponentConfigData.md5 = configObject.getString("md5");
				gnComponentConfigData.test = configObject.getBoolean("test");
				gnComponentConfigData.gameSDKVersion = configObject.getString("gameSDKVersion");
				if (GnCheckWorkMode.getInstance().mIsTestMode) // 如果是测试版本的话,gnComponentConfigData.test应该为true
					gnComponentConfigData.test = true;
				// With duplicate ids, the later element replaces the earlier one.
				map.put(gnComponentConfigData.id, gnComponentConfigData);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * 解析配置文件id和依赖的关系
	 */
	public static Map<Integer, GnDependConfigData> parserDependConfig(String data) {
		Map<Integer, GnDependConfigData> map = new HashMap<Integer, GnDependConfigData>();
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(data);
		} catch (Exception e) {
			e.printStackTrace();
			return map;
		}
		int length = 0;
		if (!GnCommonUtil.isNull(jsonArray))
			length = jsonArray.length();
		GnLogUtil.i("读取本地assets下的config文件，解析得到的长度是：" + length);
		for (int i = 0; i < length; i++) {
			GnDependConfigData dependConfigData = new GnDependConfigData();
			try {
				JSONObject dependObject = jsonArray.getJSONObject(i);
				dependConfigData.id = dependObject.getInt("id");
				// getJSONArray throws when depend is missing or not an array, which skips the
				// element; an empty array leaves depend unassigned.
				JSONArray dependArray = dependObject.getJSONArray("depend");
				if (dependArray != null && dependArray.length() > 0) {
					dependConfigData.depend = new int[dependArray.length()];
					for (int j = 0; j < dependArray.length(); j++) {
						int dependId = dependArray.getInt(j);
						dependConfigData.depend[j] = dependId;
					}

				}
				map.put(dependConfigData.id, dependConfigData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	public static final String getSdkVersionName(Context context, String packageName) {
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		String version = "";
		try {
			// Returns the first line of the asset named packageName plus ".version", null for an
			// empty file, or the empty string when the asset cannot be opened or read.
			inputStream = context.getResources().getAssets().open(packageName + ".version");
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			line = bufferedReader.readLine();
			return line;
		} catch (Exception e) {
			// 读取失败时返回空字符串
		} finally {
			GnUtils.closeIOStream(inputStream);
			GnUtils.closeIOStream(bufferedReader);
		}
		return version;
	}

}
