/*
 * Maps action names sent from page script to native work. dispatchAction runs side effects such as
 * opening a page, showing a toast, dialing, copying and event tracking, and reports whether the
 * name was known. queryValue returns a string answer. Arguments are read from the JSON object
 * through getStringOrEmpty, so missing fields become "" instead of errors.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;

import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ExternalStorageUtils;
import com.obtatec.gameservice.utils.TimeUtils;
import com.obtatec.gameservice.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeHandler {

    /**
     * Returns false only for unrecognized names; "gamehall.share" counts as handled even though it
     * does nothing. Only the welfare name is matched case-sensitively.
     */
    public static boolean dispatchAction(String action, Activity activity, JSONObject jsonObj) {
        boolean success = true;
        if ("gamehall.welfare".equals(action)) {
            ActivityLauncher.openWebPageWithOptions(activity, "http://portal.example/client/activity/index", ResourceIds.Strings.event, true);
        } else if ("gamehall.share".equalsIgnoreCase(action)) {
            // accepted without further handling
        } else if ("gamehall.alert".equalsIgnoreCase(action)) {
            String toastMsg = getStringOrEmpty(jsonObj, "alertStr");
            ToastUtils.showToast(toastMsg);
        } else if ("gamehall.dial".equalsIgnoreCase(action)) {
            String phoneNum = getStringOrEmpty(jsonObj, "phoneNum");
            ActivityLauncher.dialPhone(activity, phoneNum);
        } else if ("gamehall.copy".equalsIgnoreCase(action)) {
            copyToClipboard(jsonObj);
        } else if ("gamehall.sendstatis".equalsIgnoreCase(action)) {
            sendStatistics(jsonObj);
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Unknown actions return ""; flags come back as the text "true" or "false".
     */
    public static String queryValue(String action, JSONObject jsonObj) {
        String value = "";
        if ("gamehall.islogin".equalsIgnoreCase(action)) {
            value = String.valueOf(AccountManager.isLoggedIn());
        } else if ("gamehall.hasnetwork".equalsIgnoreCase(action)) {
            value = String.valueOf(DeviceUtils.isNetworkConnected());
        } else if ("gamehall.iswifi".equalsIgnoreCase(action)) {
            // The result is the negation of isDownloadNetworkOk.
            value = String.valueOf(!DeviceUtils.isDownloadNetworkOk());
        } else if ("gamehall.ismount".equalsIgnoreCase(action)) {
            value = String.valueOf(ExternalStorageUtils.isExternalStorageMounted());
        } else if ("gamehall.account.info".equalsIgnoreCase(action)) {
            value = buildAccountInfo();
        } else if ("gamehall.getserverid".equalsIgnoreCase(action)) {
            value = buildServerId(jsonObj);
        }
        return value;
    }

    /**
     * Builds an object with "uname", "nickname" and "uuid" from AccountManager, where uname holds
     * the getToken value. A JSONException leaves the result as "".
     */
    private static String buildAccountInfo() {
        String value = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("uname", AccountManager.getToken());
            jsonObj.put("nickname", AccountManager.getNickName());
            jsonObj.put("uuid", AccountManager.getUid());
            value = jsonObj.toString();
        } catch (JSONException e) {
            // nothing to do
        }
        return value;
    }

    /**
     * Signs the request's "url" field with TimeUtils.generateUrlSign and wraps the result as
     * {"serverId": sign}. A missing url is signed as "".
     */
    private static String buildServerId(JSONObject jsonObj) {
        String value = "";
        try {
            String subUrl = getStringOrEmpty(jsonObj, "url");
            String sign = TimeUtils.generateUrlSign(subUrl);
            jsonObj = new JSONObject();
            jsonObj.put("serverId", sign);
            value = jsonObj.toString();
        } catch (JSONException e) {
            // nothing to do
        }
        return value;
    }
    
    /**
     * Any exception, including a missing key or a null object, yields "".
     */
    private static String getStringOrEmpty(JSONObject jsonObj, String name) {
        String value = "";
        try {
            value = jsonObj.getString(name);
        } catch (Exception e) {
            // nothing to do
        }
        return value;
    }
    
    private static void copyToClipboard(JSONObject jsonObj) {
        String content = getStringOrEmpty(jsonObj, "content");
        DeviceUtils.copyToClipboard(content);
    }
    
    /**
     * The tracker receives intersrc first and action second.
     */
    private static void sendStatistics(JSONObject jsonObj) {
        String action = getStringOrEmpty(jsonObj, "action");
        String interSrc = getStringOrEmpty(jsonObj, "intersrc");
        com.obtatec.gameservice.statistics.EventTracker.getInstance().track(interSrc, action);
    }
}
