/*
 * Checks a remote service for a game upgrade on a background thread and keeps the parsed result as
 * shared state. checkUpgrade moves a three-value state from initial or ready to fetching and
 * starts the task. The task posts package details, parses the reply into an UpdateInfo and marks
 * the state ready. It then reports code 20 and, when notification is wanted, code 21 with the
 * result. isUpgradeReady tells callers whether a parsed result is present, while needNotify also
 * decides whether an earlier reply is reused.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ThreadUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeManager {
    private static final int STATE_INITIAL = 0;
    private static final int STATE_FETCHING = 1;
    private static final int STATE_READY = 2;

    /**
     * This is static like upgradeInfo, so the state is shared at class level, while upgradeData
     * and needNotify live on the single instance.
     */
    private static int state = STATE_INITIAL;

    private static UpdateInfo upgradeInfo;
    private String upgradeData = "";
    private volatile boolean needNotify = true;

    /**
     * The holder class loads on the first getInstance call, and JVM class initialisation
     * guarantees the instance is created once, even across threads.
     */
    private static class InstanceHolder {
        private static UpgradeManager instance = new UpgradeManager();
    }

    public static UpgradeManager getInstance() {
        return InstanceHolder.instance;
    }

    public void checkUpgrade(boolean needNotify) {
        this.needNotify = needNotify;
        // While a fetch runs, a new call only replaces needNotify. The running task reads it after
        // the request, so the latest value decides whether it reports and clears the cache.
        switch (state) {
            case STATE_INITIAL:
            case STATE_READY:
                fetchUpgrade();
                break;
            case STATE_FETCHING:
                Logger.log("test", "upgrade is checking...,reset mNeedNotify value is:" + this.needNotify);
                break;
        }
    }

    private void fetchUpgrade() {
        state = STATE_FETCHING;

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Cached data is reused only while a notification is pending
                if (!needNotify || TextUtils.isEmpty(upgradeData)) {
                    // Example: a silent check (false) fetches and keeps the reply; a later check
                    // with true finds it non-empty, skips the request and reports that same reply.
                    upgradeData = fetchUpgradeJson();
                }
                Logger.log("test", "getUpgradeData=" + upgradeData);

                upgradeInfo = parseUpgradeInfo(upgradeData);
                // The state is set before code 20 is reported, so a listener reacting to it sees
                // isUpgradeReady true when parsing succeeded.
                state = STATE_READY;

                notifyUpgradeFinished();

                if (needNotify) {
                    ErrorReporter.report(21, new Object[]{upgradeInfo});
                    // Clearing after the notifying report makes the next notifying check fetch
                    // anew instead of reporting the same data again.
                    upgradeData = "";
                }

            }
        });
    }

    private void notifyUpgradeFinished() {
        ErrorReporter.report(20, new Object[]{});
    }

    public boolean isUpgradeReady() {
        return state == STATE_READY && upgradeInfo != null;
    }

    private String fetchUpgradeJson() {
        String result = "";
        // When offline, the empty string is returned and parses to null, so isUpgradeReady stays
        // false.
        if (DeviceUtils.isNetworkConnected()) {
            HashMap<String,String> paramsMap = new HashMap<String,String>();
            try {
                PackageInfo packageInfo = DeviceUtils.getPackageInfo(DeviceUtils.getAppPackageName());
                paramsMap.put("packageName", packageInfo.packageName);
                paramsMap.put("versionName", packageInfo.versionName);
                paramsMap.put("versionCode", String.valueOf(packageInfo.versionCode));
            } catch (Exception e) {
                Logger.log("test",""+e);
            }

            result = HttpUtils.postRequest("https://game-api.example/Api/Sdk_Game/gameUpgrade", paramsMap);
        }

        return result;
    }

    private UpdateInfo parseUpgradeInfo(String data) {
        UpdateInfo updateInfo = null;

        if (!TextUtils.isEmpty(data) && HttpUtils.isGameHallResponse(data)) {
            try {
                JSONObject json = new JSONObject(data);

                // getJSONObject throws when "data" is absent, which the catch below turns into a
                // null result; optString instead gives an empty string for any absent key.
                JSONObject jsonData = json.getJSONObject("data");
                String upgradeType = jsonData.optString("upgradeType");
                String packageName = jsonData.optString("packageName");
                String newVersionName = jsonData.optString("newVersionName");
                String newVersionCode = jsonData.optString("newVersionCode");
                String appSize = jsonData.optString("appSize");
                String patchSize = jsonData.optString("patchSize");
                String gameId = jsonData.optString("gameId");
                String downloadUrl = jsonData.optString("downloadUrl");

                updateInfo = new UpdateInfo(upgradeType, packageName,newVersionName, newVersionCode, appSize, patchSize, gameId, downloadUrl);
            } catch (JSONException e) {
                Logger.log("test", ""+e);
            }
        }

        return updateInfo;
    }
}
