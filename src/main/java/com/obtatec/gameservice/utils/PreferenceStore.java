/*
 * Static wrapper around one private SharedPreferences file. initialize must run before any other
 * method: every method dereferences the shared prefs field and would throw NullPointerException
 * otherwise. Writes use apply, so the in-memory value is visible at once while the disk write
 * happens asynchronously.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class PreferenceStore {

    private static SharedPreferences prefs;

    public static void initialize(Context context) {
        prefs = context.getSharedPreferences("game_service_pref", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static void putFutureTime(String key, long baseTime) {
        // The stored deadline is baseTime pushed later by whatever DeviceUtils.randomDelay()
        // returns.
        putLong(key, DeviceUtils.randomDelay() + baseTime);
    }

    public static void saveVersion(String key, String configJson) {
        try {
            // Only the JSON's version field is stored; on malformed JSON or a missing field the
            // exception is swallowed and any previous value stays.
            putString(key, new JSONObject(configJson).getString("version"));
        } catch (Exception e) {
        }
    }
}
