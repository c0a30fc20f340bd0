/*
 * Sends form-encoded POST requests and multipart file uploads, and reads and merges their JSON
 * text replies. postRequest and uploadFile resolve the URL with UrlResolver, then addCommonParams
 * writes device, account and signature fields into the caller's map. readResponse reads the reply
 * and unzips gzip bodies. Failures return the marker "gamehall_fail", which isFailResponse
 * recognises, instead of throwing. mergeJsonResponses combines several replies key by key,
 * appending arrays and merging nested objects.
 */
package com.obtatec.gameservice.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.net.UrlResolver;

public class HttpUtils {

	/**
	 * Despite the name, this sends a POST carrying only the common parameters.
	 */
	public static String get(String url) {

		return postRequest(url, new HashMap<String, String>());
	}

	public static String postRequest(String requestUrl,
			Map<String, String> params) {

		// Checked before any connection opens, so an offline call returns the marker at once.
		if (!DeviceUtils.isNetworkConnected()) {
			return "gamehall_fail";
		}

		HttpURLConnection urlConnection = null;
		OutputStream outputStream = null;

		String responseString = "gamehall_fail";
		try {
			requestUrl = UrlResolver.resolveUrl(requestUrl);
			URL url = new URL(requestUrl);
			// Uses the resolved URL for the signature; buildQueryString adds to params in place,
			// so the map must be mutable, which get provides with a fresh HashMap.
			String param = buildQueryString(params, requestUrl);

			// 设置post请求
			byte[] paramData = param.getBytes("UTF-8");
			// Ten seconds, applied to both connect and read in either branch.
			int timeout = 10000;
			if (url.getProtocol().equalsIgnoreCase("https")) {
				HttpsURLConnection urlConnection2 = (HttpsURLConnection) url
						.openConnection();
				urlConnection2.setConnectTimeout(timeout);
				urlConnection2.setReadTimeout(timeout);
				urlConnection = urlConnection2;
			} else {
				HttpURLConnection urlConnection2 = (HttpURLConnection) url
						.openConnection();
				urlConnection2.setConnectTimeout(timeout);
				urlConnection2.setReadTimeout(timeout);
				urlConnection = urlConnection2;
			}
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setUseCaches(false);
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// The length counts UTF-8 bytes, not characters; for example, "a=é" is 3 characters
			// but 4 bytes.
			urlConnection.setRequestProperty("Content-Length",
					contentLengthString(paramData));

			// The server may gzip the reply; readResponse checks Content-Encoding and unwraps it.
			urlConnection.setRequestProperty("Accept-Encoding", "gzip");

			// 获取请求流
			outputStream = urlConnection.getOutputStream();
			// 开启连接，发送请求
			outputStream.write(paramData);

			// 判断请求返回码
			if (urlConnection.getResponseCode() != 200) {
				// A non-200 status returns the initial marker value.
				return responseString;
			}
			responseString = readResponse(urlConnection);
			return responseString;
		} catch (Exception e) {
			Logger.logException(e);
			// 返回一个标识字符串，说明请求有异常
			return "gamehall_fail";

		} finally {
			// 关闭连接

			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			} catch (IOException e) {
			}
		}

	}

	private static String contentLengthString(byte[] paramData) {

		if (paramData == null) {
			return "0";
		}
		return String.valueOf(paramData.length);
	}

	public static String uploadFile(String requestUrl,
			Map<String, String> params, String filePath) {

		// Each part starts with "--" plus this boundary, and the body ends with "--" plus the
		// boundary plus "--".
		final String boundaryString = "******";
		HttpURLConnection con = null;
		DataOutputStream outputStream = null;
		FileInputStream fileInputStream = null;

		try {
			requestUrl = UrlResolver.resolveUrl(requestUrl);
			URL url = new URL(requestUrl);
			// 设置连接
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Charset", "UTF-8");

			con.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundaryString);

			// 添加请求参数
			addCommonParams(params, requestUrl);
			outputStream = new DataOutputStream(con.getOutputStream());
			for (Map.Entry<String, String> entry : params.entrySet()) {
				final String key = entry.getKey();
				final String value = entry.getValue();
				// writeBytes keeps only the low byte of each char, so boundary lines and keys must
				// be ASCII; values are written as UTF-8 instead.
				outputStream.writeBytes("--" + boundaryString + "\r\n");
				outputStream.writeBytes("Content-Disposition: form-data; name=\""
						+ key + "\"\r\n");
				outputStream.writeBytes("\r\n");
				outputStream.write((value + "\r\n").getBytes("UTF-8"));
			}

			// 添加文件
			outputStream.writeBytes("--" + boundaryString + "\r\n");
			// The full filePath goes out as the filename, under the fixed field name "img".
			outputStream
					.writeBytes("Content-Disposition: form-data; name=\"img\"; filename=\""
							+ filePath + "\"\r\n");
			outputStream.writeBytes("\r\n");

			// 获取文件流
			fileInputStream = new FileInputStream(filePath);

			// 导入输出流
			byte[] bufferOut = new byte[8192];
			int bytes = 0;
			while ((bytes = fileInputStream.read(bufferOut)) != -1) {
				outputStream.write(bufferOut, 0, bytes);
			}

			outputStream.writeBytes("\r\n");
			// Closing delimiter; without it the server cannot find the end of the last part.
			outputStream.writeBytes("--" + boundaryString + "--" + "\r\n");
			outputStream.flush();

			// 判断请求返回码
			if (200 != con.getResponseCode()) {

				return "gamehall_fail";
			}

			// 获取返回值
			return readResponse(con);

		} catch (Exception e) {
			Logger.logException(e);
			return "gamehall_fail";
		} finally {
			// 释放资源
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
	}

	public static String readResponse(final URLConnection con) {

		InputStream in = null;
		try {
			in = con.getInputStream();
			// Only an exact "gzip" encoding triggers decompression.
			if ("gzip".equals(con.getContentEncoding())) {
				in = new BufferedInputStream(new GZIPInputStream(in));
			}

			// 获取返回值
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int temp;
			// Bytes are collected first and decoded once, so a multibyte UTF-8 character is never
			// split by the read loop.
			while ((temp = in.read()) != -1) {
				buffer.write(temp);
			}
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			return "gamehall_fail";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Joins entries as key=value pairs separated by &, passing values through
	 * DeviceUtils.urlEncode and leaving keys unencoded.
	 */
	public static String buildQueryString(Map<String, String> params,
			String url) {

		addCommonParams(params, url);
		StringBuffer param = new StringBuffer();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				param.append(entry.getKey()).append("=")
						.append(DeviceUtils.urlEncode(entry.getValue()))
						.append("&");
			}
			// Removes the trailing "&"; addCommonParams has just put entries into the map, so the
			// buffer is not empty.
			param.deleteCharAt(param.length() - 1);
		} catch (Exception e) {
			Logger.logTaggedException("JsonUtils", Logger.getCallerInfo(), e);
		}
		if (DeviceUtils.isTestMode()) {
			Logger.info("JsonUtils", "request:" + url + "?"
					+ param.toString());
		}
		// In test mode the request is logged only at info level, so it is never logged twice.
		if (Logger.DEBUG && !DeviceUtils.isTestMode()) {
			Logger.debug("request:" + url + "?" + param.toString());
		}
		return param.toString();
	}

	private static void addCommonParams(final Map<String, String> params,
			final String url) {

		// put overwrites any caller value under these keys.
		params.put("imei", DeviceUtils.getDeviceHash());
		params.put("version", DeviceUtils.getDeviceChannel());
		String statParams = DeviceUtils.buildStatParams(false);
		params.put("sp", statParams);
		params.put("client_pkg", DeviceUtils.getAppPackageName());
		params.put("brand", DeviceInfoUtils.getBrand());
		params.put("phone_ram", DeviceUtils.getTotalMemory());
		params.put("uname", AccountManager.getToken());
		params.put("puuid", AccountManager.getUid());
		params.put("clientId", TimeUtils.computeSignature());
		// The signature is computed from the URL passed in, which callers have already resolved.
		params.put("serverId", TimeUtils.generateUrlSign(url));
	}

	public static boolean isEmptyOrError(final String responseString) {

		// True for null, empty, or any text lacking both markers; for example, "{}" counts as an
		// error.
		return responseString == null || responseString.isEmpty()
				|| isNotGameHallResponse(responseString);
	}

	public static boolean isFailResponse(String responseString) {

		return "gamehall_fail".equals(responseString);
	}

	public static boolean isGameHallResponse(String response) {

		// A plain substring test on the raw text, done before any JSON parsing.
		return response != null
				&& (response.contains("GioneeGameHall") || response
						.contains("GameSDK"));
	}

	public static boolean isNotGameHallResponse(String response) {

		return !isGameHallResponse(response);
	}

	public static boolean isTrueString(final String responseString) {

		// Only exactly "1" or "true"; "TRUE" and " 1" give false.
		return responseString != null
				&& (responseString.equals("1") || responseString.equals("true"));
	}

	public static long optMillis(JSONObject jsonObj, String key) {

		// Converts seconds to milliseconds; a missing or non-numeric value gives 0.
		return jsonObj.optLong(key) * 1000;
	}

	/**
	 * A failure marker anywhere returns it at once and drops what was merged; replies without a
	 * marker or without success true are skipped. For example,
	 * {"src":"GameSDK","success":true,"list":[1]} and the same reply with [2] merge to
	 * "list":[1,2].
	 */
	public static String mergeJsonResponses(String[] responses) {

		JSONObject result = new JSONObject();
		for (String response : responses) {

			if (isFailResponse(response)) {
				return response;
			}
			if (isGameHallResponse(response)) {
				if (!isNotSuccess(response)) {
					try {
						result = mergeJsonObjects(result,
								new JSONObject(response));
					} catch (JSONException e) {
					}
				}
			}
		}
		return result.toString();
	}

	private static boolean isNotSuccess(String response) {

		boolean isSuccess = false;
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A missing or unreadable "success" leaves isSuccess false, so the reply counts as not
			// successful.
			isSuccess = jsonObject.getBoolean("success");
		} catch (JSONException e) {

		} catch (Exception e) {
		}
		return !isSuccess;
	}

	private static JSONObject mergeJsonObjects(JSONObject result,
			JSONObject json) {

		try {
			Iterator<String> iterator = json.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				Object value = json.opt(key);
				// New keys are copied as they are; keys already present go to mergeJsonValue.
				if (result.has(key)) {
					mergeJsonValue(result, key, value);
				} else {
					result.put(key, value);
				}
			}
		} catch (JSONException ignored) {
		}
		return result;
	}

	private static void mergeJsonValue(JSONObject result, String key,
			Object value) throws JSONException {

		Object temp = result.opt(key);

		// When the types match, arrays are appended and objects are merged recursively; same-type
		// scalars keep the first value. When the types differ, an error is logged and the first
		// value is kept.
		if (temp == null || value == null
				|| temp.getClass() == value.getClass()) {

			if (temp instanceof JSONArray) {
				JSONArray json = mergeJsonArrays((JSONArray) temp,
						(JSONArray) value);
				result.put(key, json);
			} else if (temp instanceof JSONObject) {
				JSONObject jsonObject = mergeJsonObjects((JSONObject) temp,
						(JSONObject) value);
				result.put(key, jsonObject);
			}

		} else {
			Logger.error("JsonUtils",
					"Json object merge ERROR, have different type at key: \""
							+ key + "\"");
		}
	}

	private static JSONArray mergeJsonArrays(JSONArray result, JSONArray json) {

		int count = json.length();
		// Appends every element onto result in place, so the array held under that key grows.
		for (int i = 0; i < count; i++) {
			try {
				result.put(json.get(i));
			} catch (JSONException e) {

			}
		}
		return result;
	}
}
