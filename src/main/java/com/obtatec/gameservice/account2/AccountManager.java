/*
 * Keeps the signed-in user's state in two places: an in-memory UserInfo holding uid, token, pk and
 * player id, and preference keys for the login flag, profile fields, avatar URL and forum token.
 * autoLogin checks the network, then starts a worker that fetches the server time and, on success,
 * asks the account client for a token, while it also requests account info right away.
 * loginWithData parses the account JSON into preferences, caches the avatar in the background and
 * records the login as successful. Most in-memory accessors create UserInfo on first use, so reads
 * made before any login return empty strings.
 */
package com.obtatec.gameservice.account2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.gameservice.bitmap.ImageLoader;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.FileUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.SdkAccountPrefs;
import com.obtatec.gameservice.utils.ThreadUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountManager {
    /**
     * Shared in-memory session, null until initUserInfo or the first lazy accessor runs.
     */
    private static UserInfo userInfo;

    public static void initUserInfo() {
        // Replaces any existing instance, which discards the previous uid and token.
        userInfo = new UserInfo();
    }
    
    /**
     * Makes sure an instance exists, then empties all four fields.
     */
    public static void clearUserInfo() {
        if (userInfo == null) {
            initUserInfo();
        }
        userInfo.clear();
    }
    
    public static boolean isLoggedIn() {
        // Persisted flag that defaults to false when it has never been written; it does not depend
        // on the in-memory userInfo.
        return SdkAccountPrefs.getBoolean("user_login_status_key", false);
    }
    
    /**
     * 1. 保存登录状态
     * 2. 通知登录结果
     * @param status 是否登录成功
     * @param closeLoading 未使用
     */
    public static void setLoginStatus(boolean status, boolean closeLoading) {
        SdkAccountPrefs.putBoolean("user_login_status_key", status);
        // The flag is written before the result is reported, so it is already stored when the
        // tracker event fires.
        notifyLoginResult(status, closeLoading);    }

    private static void notifyLoginResult(boolean status, boolean closeLoading) {
        // Success sends a tracker event plus report 1; failure sends only report 2.
        if (status) {
            EventTracker.getInstance().onEvent("登录", "登录游戏大厅成功");
            ErrorReporter.report(1); // 登录成功
        } else {
            ErrorReporter.report(2); // 登录失败
        }
    }
    
    public static void autoLogin() {
        // With no network, it reports 11 and skips both the server-time request and the info
        // request.
        if(!DeviceUtils.isNetworkConnected()){
            ErrorReporter.report(11);
            return;
        }
        EventTracker.getInstance().onEvent("账户", "自动登录");
        // checkServiceTime only queues work on a worker, so fetchInfo starts without waiting for
        // the time check.
        checkServiceTime();
        fetchInfo(null);
    }

    /**
     * Delegates to the client-package AccountManager, which has the same simple name; autoLogin
     * passes a null listener.
     */
    public static void fetchInfo(GetInfoListener listener) {
        com.obtatec.gameservice.account.client.AccountManager.getAccountInfo(listener);
    }

    /**
     * Copies four fields, and the UserInfo setters turn null into "". Unlike setUid and setToken,
     * this method does not create userInfo, so initUserInfo or a lazy accessor must have run
     * first.
     */
    public static void saveBiInfo(BiInfo info) {
        String pk = info.getPk();
        String uid = info.getUid();
        String tn = info.getTn();
        String playerId = info.getPlayerId();
        userInfo.setUid(uid);
        userInfo.setToken(tn);
        userInfo.setPk(pk);
        userInfo.setPlayerId(playerId);
    }

    /**
     * 1. 在后台获取服务器时间，成功后请求Token
     */
    private static void checkServiceTime() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                verifyServiceTime();
            }
        });
    }

    /**
     * 1. 获取服务器时间
     * 2. 获取成功后发送新的TOKEN请求
     */
    private static void verifyServiceTime() {
        // Only an empty or non-empty result matters here; the time value itself is not passed to
        // requestToken.
        String jsonResult = fetchServerTime();
        if (jsonResult.isEmpty()) {
            ErrorReporter.report(11);
        } else {
            com.obtatec.gameservice.account.client.AccountManager.requestToken();
        }
    }


    /**
     * 请求服务器时间
     * @return 服务器时间（秒），失败时为空串
     */
    private static String fetchServerTime() {
        String url = "https://service-host.example/api/account/gettime";
        String result = HttpUtils.get(url);
        String serTimeJs = "";
        // A response that fails the game-hall check is logged, and "" is returned as the failure
        // value.
        if (!HttpUtils.isGameHallResponse(result)) {
            Logger.debug("AccountManager", "getServiceTime" + result);
            return serTimeJs;
        }
        try {
            JSONObject root = new JSONObject(result);
            // The "api" field is read as a string and parsed again, so it must hold JSON text.
            JSONObject apijson = new JSONObject(root.getString("api"));
            String test = apijson.getString("Date");
            // HTTP-style date parsed with Locale.US so English day and month names parse on any
            // device locale. The result is truncated to whole seconds, for example 90,500 ms
            // becomes "90".
            String pattern = "EEE, dd MMM yyyy HH:mm:ss zzz";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            Date date = sdf.parse(test);
            long ser_utc_time = date.getTime();
            long second = ser_utc_time / 1000L;
            serTimeJs = String.valueOf(second);
        } catch (JSONException e) {
            Logger.error("AccountManager", Logger.getCallerInfo(), e);
        } catch (ParseException e) {
            Logger.error("AccountManager", Logger.getCallerInfo(), e);
        }
        return serTimeJs;
    }

    public static void loginWithData(String result, boolean closeLoading) {
        // parseAccountJson swallows its own errors, so the login status is set to true even when
        // the JSON is malformed or has no "account" key.
        parseAccountJson(result);
        setLoginStatus(true, closeLoading);
    }

    /**
     * 解析用户中心传来的用户信息
     * @param result 用户信息JSON
     */
    private static void parseAccountJson(String result) {
        try {
            JSONObject jObj = new JSONObject(result);
            // Without an "account" object nothing is stored and the forum token is not refreshed.
            if (jObj.has("account")) {
                JSONObject jsonObject = jObj.getJSONObject("account");
                // getString throws when uuid, uname, lltime or nickname is missing, which skips
                // every field after it; the later fields use opt variants that default to 0 or "".
                setUuid(jsonObject.getString("uuid"));
                setAccountName(jsonObject.getString("uname"));
                setLastCheckTime(jsonObject.getString("lltime"));
                setNickName(jsonObject.getString("nickname"));
                // A missing sex is stored as 0.
                setSex(jsonObject.optInt("sex"));
                setFavor(jsonObject.optString("favorType"));
                setVipLevel(jsonObject.optString("vipLevel"));
                // optString yields "" when avatar is absent, and that value is still stored and
                // passed to cacheAvatar.
                String header = jsonObject.optString("avatar");
                setIconUrl(header);
                cacheAvatar(header);
                // The forum token is refreshed only after all profile fields are saved.
                refreshAccountState();
            }
        } catch (Exception e) {
            Logger.error("AccountManager", Logger.getCallerInfo(), e);
        }
    }

    private static void refreshAccountState() {
        com.obtatec.gameservice.account.client.AccountManager.refreshForumToken();
    }

    /**
     * Returns true when userInfo was null (creating it) or when the token differs.
     * TextUtils.equals treats two nulls as equal; a stored "" against a null token gives true.
     */
    public static boolean isTokenChanged(String token) {
        if (userInfo == null) {
            initUserInfo();
        } else if(TextUtils.equals(token, userInfo.getToken())) {
            return false;
        }
        return true;
    }
    
    /**
     * Same rule as isTokenChanged, applied to the uid.
     */
    public static boolean isUidChanged(String uid) {
        if (userInfo == null) {
            initUserInfo();
        } else if(TextUtils.equals(uid, userInfo.getUid())) {
            return false;
        }
        return true;
    }

    public static void setUid(String uid) {
        if (userInfo == null) {
            initUserInfo();
        }
        userInfo.setUid(uid);
    }

    public static void setToken(String token) {
        if (userInfo == null) {
            initUserInfo();
        }
        userInfo.setToken(token);
    }

    private static void setAccountName(String accountName) {
        SdkAccountPrefs.putString("account_name_key", accountName);
    }

    public static String getToken() {
        if (userInfo == null) {
            initUserInfo();
        }
        return userInfo.getToken();
    }

    public static void setNickName(String nickName) {
        SdkAccountPrefs.putString("nick_name_key", nickName);
    }
    
    /**
     * @return Nick name, Token if the Nick name is empty
     */
    public static String getNickName() {
        // Falls back to the in-memory token when the stored nickname is null or empty.
        String nickName = SdkAccountPrefs.getString("nick_name_key");
        return TextUtils.isEmpty(nickName) ? getToken() : nickName;
    }

    public static void setFavor(String favor) {
        // A null or empty favor removes the key instead of storing "".
        if (TextUtils.isEmpty(favor)) {
            SdkAccountPrefs.removeValue("nick_favor_key");
        } else {
            SdkAccountPrefs.putString("nick_favor_key", favor);
        }
    }

    public static void setSex(int sex) {
        SdkAccountPrefs.putInt("nick_sex_key", sex);
    }

    /**
     * 根据当前Token读取本地头像，不存在时返回默认头像
     */
    public static Bitmap getAvatarBitmap() {
        // The local avatar is looked up by the current token, so it is found only after
        // cacheAvatar has copied it under that name.
        Bitmap bitmap = ImageLoader.loadBitmap(getToken());
        Resources resources = DeviceUtils.getAppResources();
        if (bitmap == null) {
            // On a miss, the download of the stored icon URL is queued in the background, but this
            // call still returns the bundled default icon.
            cacheAvatar(getIconUrl()); //把当前头像缓存到本地
            bitmap = BitmapFactory.decodeResource(resources, ResourceIds.DrawableIds.userIcon);
        } else {
            // A found bitmap is passed through ImageLoader.toAvatarBitmap before it is returned.
            bitmap = ImageLoader.toAvatarBitmap(bitmap);
        }
        return bitmap;
    }
    
    private static String getIconUrl() {
        return SdkAccountPrefs.getString("icon_url_key");
    }

    public static void setIconUrl(String header) {
        SdkAccountPrefs.putString("icon_url_key", header);
    }

    private static void cacheAvatar(final String header) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The cache file for the URL is looked up first, then copied to the token-named
                // avatar file; report 7 is sent only when both files exist and the copy succeeds.
                File oldAvatarFile = ImageLoader.getCacheFile(header);
                Bitmap bitmap = ImageLoader.loadBitmap(header);
                if (bitmap != null) {
                    DeviceUtils.updateAvatar(bitmap);
                    File newAvatarFile = ImageLoader.getAvatarFile(getToken());
                    if (oldAvatarFile != null && newAvatarFile != null
                            && FileUtils.copyFile(oldAvatarFile, newAvatarFile)) {
                        ErrorReporter.report(7); // 头像已更新
                    }
                }
            }
        });
    }
    
    public static String getForumToken() {
        return SdkAccountPrefs.getString("forum_token");
    }

    public static void setUuid(String uuid) {
        SdkAccountPrefs.putString("account_uuid_key", uuid);
    }

    public static void setLastCheckTime(String lastCheckTime) {
        SdkAccountPrefs.putString("last_check_time_key", lastCheckTime);
    }

    public static void setVipLevel(String vipLevel) {
        SdkAccountPrefs.putString("account_vip_level_key", vipLevel);
    }
    
    
    /**
     * Picks "?" or "&" depending on whether the URL already has a query. For example, "a/b"
     * becomes "a/b?uname=<token>&puuid=<uid>", and "a?x=1" becomes
     * "a?x=1&uname=<token>&puuid=<uid>".
     */
    public static String appendUserParams(String url) {
        StringBuffer buffer = new StringBuffer(url);
        if (url.contains("?")) {
            buffer.append("&uname=");
        } else {
            buffer.append("?uname=");
        }
        buffer.append(getToken()).append("&puuid=").append(getUid());
        return buffer.toString();
    }
    
    /**
     * A null or empty response, or one that cannot be parsed, gives false. The response counts as
     * expired when its JSON text contains the not-logged-in resource string, or when "code" equals
     * "0"; only the second case also refreshes the SDK.
     */
    public static boolean isDataExpired(String response) {
        boolean dataExpired = false;
        try {
            if (TextUtils.isEmpty(response)) {
                return dataExpired;
            }
            JSONObject jsonObj = new JSONObject(response);
            String loginString = DeviceUtils.getStringRes(ResourceIds.StringIds.userNotLogin);
            if(jsonObj.toString().contains(loginString)) {
                dataExpired = true;
            } else if (jsonObj.has("code") && "0".equals(jsonObj.getString("code"))){ //数据已过期
                Logger.debug("AccountManager", "Data expired" + response);
                DeviceUtils.refreshSdk();
                dataExpired = true;
            }
        } catch (JSONException e) {
        }
        return dataExpired;
    }
    
    /**
     * Same separator rule as appendUserParams, followed by the stored forum token.
     */
    public static String appendTokenParam(String url) {
        StringBuffer buffer = new StringBuffer(url);
        if (url.contains("?")) {
            buffer.append("&token=");
        } else {
            buffer.append("?token=");
        }
        buffer.append(getForumToken());
        return buffer.toString();
    }

    public static String getUid() {
        if (userInfo == null) {
            initUserInfo();
        }
        return userInfo.getUid();
    }

}
