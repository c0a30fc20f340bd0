/*
 * Fetches the newest notice, stores it and tracks whether the user chose to ignore it.
 * fetchNoticeFromNet posts a request with a 3 second timeout. When a result passes the game-hall
 * response check, its data object is saved to preferences, where NoticeFragment reads it, and its
 * id and timestamp are kept in memory. Those two values form the preference key of the ignore flag
 * that isNoticeIgnored and setIgnored read and write.
 */
package com.obtatec.game.offlinesdk.floatwindow.notice;

import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.account2.SdkConfig;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.PreferenceStore;
import com.obtatec.gameservice.utils.TimeoutStringFetcher;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDataManager {
    public static final String NOTICE_ID = "noticeId";
    public static final String NOTICE_IGNORE = "need_ignore_notice_pref";
    public static final String NOTICE_DATA = "notice_data";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static NoticeDataManager instance = new NoticeDataManager();
    private String noticeId = "";
    private String timeStamp = "";

    public static NoticeDataManager getInstance() {
        return instance;
    }

    public void fetchNoticeFromNet() {
        new TimeoutStringFetcher() {
            @Override
            public String fetchData() {
                return HttpUtils.postRequest("https://game-service.example/api/Sdk_Ad/newestAd", new HashMap());
            }

            @Override
            public void onResult(String result) {
                parseNoticeInfo(result);
                // The notice is offered only when FloatWindowService.isShackAllowed() is false. On
                // a timeout nothing is parsed or shown.
                if (!FloatWindowService.isShackAllowed()) {
                    Logger.debug("NoticeDataManager", "Account was not login, show Notice View");
                    NoticeDisplayManager.getInstance().showNoticeIfNeeded();
                }
            }

            @Override
            public void onTimeout() {
                Logger.debug("NoticeDataManager", "getNoticeInfoFromNet onTimeout");
            }
        }.fetchWithTimeout(3 * 1000);

    }

    private void parseNoticeInfo(String result) {
        if (HttpUtils.isGameHallResponse(result)) {
            try {
                JSONObject data = new JSONObject(result).getJSONObject("data");
                // Data is saved before the id and timestamp are set, so when the display step runs
                // the stored content matches the notice the ignore key names. A missing data
                // object throws; the error is logged and earlier values stay in place.
                saveNoticeData(data);
                applyNoticeInfo(data);
            } catch (JSONException e) {
                Logger.debug("NoticeDataManager", "parseNoticeInfo error");
            }
        }
    }

    private void saveNoticeData(JSONObject data) {
        PreferenceStore.putString(NOTICE_DATA, data.toString());
    }

    private boolean applyNoticeInfo(JSONObject data) {
        noticeId = data.optString(NOTICE_ID);
        timeStamp = data.optString("timeStamp");
        return isNoticeIgnored();
    }

    public boolean isNoticeIgnored() {
        // An empty id or timestamp means no known notice, which is reported as ignored so nothing
        // is shown.
        if (DeviceUtils.isNotNullString(noticeId) && DeviceUtils.isNotNullString(timeStamp)) {
            return PreferenceStore.getBoolean(getIgnoreKey(), false);
        }

        return true;
    }

    public void setIgnored(boolean value) {
        if (DeviceUtils.isNotNullString(noticeId) && DeviceUtils.isNotNullString(timeStamp)) {
            // Without both values this call does nothing.
            PreferenceStore.putBoolean(getIgnoreKey(), value);
        }
    }

    private String getIgnoreKey() {
        // The key joins the app id, the NOTICE_IGNORE text, the notice id and the timestamp. A
        // notice with a new timestamp therefore gets a fresh key, which reads false.
        return new StringBuffer().append(SdkConfig.getInstance().getAppId()).append(NOTICE_IGNORE).append(noticeId).append(timeStamp).toString();
    }
}
