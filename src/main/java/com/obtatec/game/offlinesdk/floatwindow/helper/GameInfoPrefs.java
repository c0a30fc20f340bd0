/*
 * Lazily created singleton that reads and writes boolean values in the private "gameInfo" shared
 * preferences file.
 */
package com.obtatec.game.offlinesdk.floatwindow.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;

public final class GameInfoPrefs {


	private static GameInfoPrefs instance;
	private SharedPreferences prefs;

	private GameInfoPrefs(Context context) {
		prefs = context.getSharedPreferences("gameInfo",
				Context.MODE_PRIVATE);
	}

	/**
	 * Returns null while AppContext has no context, so callers must check; once built, the
	 * instance keeps the context from the first successful call.
	 */
	public static synchronized GameInfoPrefs getInstance() {
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new GameInfoPrefs(context);
        }
        return instance;
    }

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		// apply updates memory at once and writes to disk in the background without reporting
		// failure.
		editor.putBoolean(key, value).apply();
	}

}
