package com.obtatec.account.sdk.core;

import android.content.SharedPreferences;

/**
 * Counts an event under its stat_* key in the given preferences.
 */
public class DataStatisticsUtils {

    public static void record(SharedPreferences sp, String key) {
        // A missing key counts from 0. commit writes before returning.
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).commit();
    }
}
