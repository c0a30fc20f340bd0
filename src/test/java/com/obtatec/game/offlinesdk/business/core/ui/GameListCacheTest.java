package com.obtatec.game.offlinesdk.business.core.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameListCacheTest {

    /** Cached pages outlive a restart of the same app version and are dropped when it changes. */
    @Test
    public void cachedPagesAreDroppedWhenTheAppVersionChanges() {
        Application app = RuntimeEnvironment.getApplication();
        GameServiceManager.getInstance().init(app, "YOUR_JINLI_API_KEY", "offline");
        String key = "http://game.example/api/msg/getMsgTab";
        SharedPreferences prefs = app.getSharedPreferences("game_list_data", Context.MODE_PRIVATE);
        // The stored version equals the current channel value, so init keeps the cached page.
        prefs.edit().putString("client_version", DeviceUtils.getDeviceChannel()).putString(key, "1@{}").commit();
        GameListCache.init(app);
        assertEquals("1@{}", GameListCache.getString(key, ""));

        // Any other stored value makes init drop the pages. commit() writes at once, so init sees
        // it.
        prefs.edit().putString("client_version", "3.02.0.0").commit();
        GameListCache.init(app);
        assertEquals("", GameListCache.getString(key, ""));
        // Init writes the current channel back, so the next start keeps the cache again.
        assertEquals(DeviceUtils.getDeviceChannel(), prefs.getString("client_version", ""));
    }
}
