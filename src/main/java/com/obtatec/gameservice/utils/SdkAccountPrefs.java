/*
 * Stores per-account values in the private preference file sdk_account_pref, which init opens;
 * init must run before any other method, since prefs starts null. Every key gets "_" plus the
 * current AccountManager token appended, so reads after a token change see other keys.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import com.obtatec.gameservice.account2.AccountManager;

public final class SdkAccountPrefs {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("sdk_account_pref", Context.MODE_PRIVATE);
    }

    public static void removeValue(String key) {
        key = buildKey(key);
        prefs.edit().remove(key).apply();
    }

    public static void putInt(String key, int value) {
        key = buildKey(key);
        prefs.edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        key = buildKey(key);
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        key = buildKey(key);
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        key = buildKey(key);
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        key = buildKey(key);
        return prefs.getString(key, "");
    }

    /**
     * Example: key "vip" with token "t1" becomes "vip_t1"; a null token gives "vip_null".
     */
    private static String buildKey(String key) {
        return key + "_" + AccountManager.getToken();
    }
}
