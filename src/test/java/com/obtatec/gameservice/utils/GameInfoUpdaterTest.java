package com.obtatec.gameservice.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meltavex.utils.sdk.engine.unity3d.AppStart;

@RunWith(RobolectricTestRunner.class)
public class GameInfoUpdaterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchingTakesTheNewAccountAndGameWithTheCachedGameId() throws Exception {
        AppStart.settle(); // the Application's own start writes the same game info
        GameServiceManager.getInstance().init(app, "YOUR_JINLI_API_KEY", "offline");
        PreferenceStore.initialize(app);
        SdkAccountPrefs.init(app);
        AccountManager.initUserInfo();
        // Clears the game info the Application's own start stored, so only this test's values are
        // read.
        GameInfoManager.reset();
        GameServiceManager.getInstance().startServices("U1", "token1", "A1", "fish.example.one");
        assertEquals("U1", AccountManager.getUid());
        assertEquals("token1", AccountManager.getToken());
        assertEquals("A1", GameInfoManager.getAppId());

        // The cache maps an app id and package to a game id; the bundle carries no game id, so 22
        // can only come from here.
        PreferenceStore.putString("game_info", "[{\"appId\":\"A2\",\"package\":\"fish.example.two\",\"gameId\":\"22\"}]");
        Bundle bundle = new Bundle();
        bundle.putString("key_uuid", "U2");
        bundle.putString("key_account", "token2");
        bundle.putString("app_id", "A2");
        bundle.putString("key_game_package", "fish.example.two");
        // The bundle replaces both the account (uid and token) and the game (app id and package).
        GameInfoUpdater.updateFromBundle(bundle);
        assertEquals("U2", AccountManager.getUid());
        assertEquals("token2", AccountManager.getToken());
        assertEquals("fish.example.two", GameInfoManager.getPackageName());
        assertEquals("22", GameInfoManager.getGameId());
    }
}
