package com.obtatec.gameservice.gameinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameInfoManagerTest {
    private static final String BY_PACKAGE = "https://api.example/api/Sdk_Gift/getGameInfoByPackage";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        GameServiceManager.getInstance().init(app, "YOUR_JINLI_API_KEY", "offline");
        PreferenceStore.initialize(app);
        GameInfoManager.reset();
    }

    @Test
    public void gameIdIsFetchedByTheHostPackageAndCached() {
        // The first call fetches by the host package and caches the answer under "game_info".
        assertEquals("1001", GameInfoManager.getGameId());
        assertEquals("YOUR_JINLI_API_KEY", GameInfoManager.getAppId());
        assertTrue(PreferenceStore.getString("game_info").contains("\"gameId\":\"1001\""));
    }

    @Test
    public void answersCachedWithinAnHourAreUsedOlderOnesAreFetchedAgain() {
        String cached = "{\"success\":true,\"server\":\"GameSDK\",\"data\":{\"appId\":\"K7\",\"gameId\":\"7\"}}";
        // Cached answers are stored under the request URL as "<millis>@<json>"; this one is a
        // minute old.
        PreferenceStore.putString(BY_PACKAGE, (System.currentTimeMillis() - 60000) + "@" + cached);
        assertEquals("7", GameInfoManager.getGameId());

        GameInfoManager.reset();
        PreferenceStore.putString("game_info", "");
        // 3600001 ms is one millisecond past an hour, so this answer is fetched again. "game_info"
        // is cleared so the earlier answer is not used instead.
        PreferenceStore.putString(BY_PACKAGE, (System.currentTimeMillis() - 3600001) + "@" + cached);
        assertEquals("1001", GameInfoManager.getGameId());
    }
}
