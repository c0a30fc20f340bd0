package com.obtatec.gameservice.bitmap;

import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.PreferenceStore;
import com.obtatec.gameservice.utils.ThreadUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The customer-service contact info (telephone, QQ, WeChat, hint, service hours): fetched from the
 * game server and kept in the preferences, so the last known values show while offline.
 */
public final class SessionRefresher {
    private static final String URL = "https://game-api.example/api/Sdk_Service/contactInfo";
    private static final String[] FIELDS = {"telephone", "qq", "wechat", "hint", "serviceTime"};

    /**
     * Runs refresh on a worker because it does network I/O.
     */
    public static void start() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public static void refresh() {
        String response = HttpUtils.postRequest(URL, new HashMap<String, String>());
        // On a rejected response the stored values stay as they were.
        if (!HttpUtils.isGameHallResponse(response)) {
            return;
        }
        try {
            // A response without a "data" object throws here and is only logged; nothing is
            // stored.
            JSONObject data = new JSONObject(response).getJSONObject("data");
            for (String field : FIELDS) {
                // A field missing from data is stored as optString's default and replaces the
                // earlier value.
                PreferenceStore.putString("contact_" + field, data.optString(field));
            }
        } catch (Exception e) {
            Logger.error("SessionRefresher", Logger.getCallerInfo(), e);
        }
    }

    /**
     * Keys are "contact_" plus a FIELDS entry; keep both in step.
     */
    public static String getTelephone() { return PreferenceStore.getString("contact_telephone"); }
    public static String getQq() { return PreferenceStore.getString("contact_qq"); }
    public static String getWechat() { return PreferenceStore.getString("contact_wechat"); }
    public static String getHint() { return PreferenceStore.getString("contact_hint"); }
    public static String getServiceTime() { return PreferenceStore.getString("contact_serviceTime"); }
}
