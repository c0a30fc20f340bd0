/*
 * Keeps key/value strings in one private preferences file and wipes the whole file whenever the
 * value from DeviceUtils.getDeviceChannel differs from the one stored under "client_version". init
 * must run before any other method, because they all use the static prefs it sets.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.gameservice.utils.DeviceUtils;

public class GameListCache {
    private static SharedPreferences prefs;

    private static final String CACHE_FILE_NAME = "game_list_data";

    public static void init(Context ctx) {
        prefs = ctx.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        // On a first run the stored value defaults to "", so a non-empty channel clears the file
        // and then records itself.
        checkClientVersion();
    }

    private static void checkClientVersion() {
        String curVersion = DeviceUtils.getDeviceChannel();
        String oldVersion = getString("client_version", "");
        if (!curVersion.equals(oldVersion)) {
            clearAll();
            putString("client_version", curVersion);
        }
    }

    public static void clearAll() {
        prefs.edit().clear().apply();
    }

    public static void removeKey(String key) {
        prefs.edit().remove(key).apply();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs.getString(key, def);
    }

}
