package com.obtatec.game.offlinesdk.business.core.lottery;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.Wait;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.PreferenceStore;
import com.obtatec.gameservice.utils.SdkAccountPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import meltavex.utils.sdk.engine.unity3d.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LotteryCountDownManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Events 35 and 36 (as the float window sends them) reach the server; 32 and 33 carry its answers. */
    @Test
    public void countDownInfoAndTheChanceAtItsEndAreHandedOn() throws Exception {
        AppStart.settle();
        GameServiceManager.getInstance().init(app, "YOUR_JINLI_API_KEY", "offline");
        PreferenceStore.initialize(app);
        SdkAccountPrefs.init(app);
        AccountManager.initUserInfo();
        AccountManager.setUid("U-lottery");
        AccountManager.setLoginStatus(true, false);
        GameInfoManager.reset();
        final List<Object[]> got = new ArrayList<Object[]>();
        // Registered before anything is reported, so the answers on 32 and 33 are all caught. Each
        // entry holds the event id and the first argument.
        ErrorReporter.register((id, args) -> got.add(new Object[]{id, args[0]}), new int[]{32, 33});

        // Event 35 is answered on 32 with JSON carrying id, url and timeLimit.
        ErrorReporter.report(35);
        Wait.until(() -> got.size() == 1);
        JSONObject info = new JSONObject(got.get(0)[1].toString());
        assertEquals(32, got.get(0)[0]);
        assertEquals("1001", info.getString("id"));
        assertEquals("http://games.example/lottery/detail?id=71", info.getString("url"));

        // Asking with id 1001 before the count-down ends is answered with "false".
        ErrorReporter.report(36, "1001");
        Wait.until(() -> got.size() == 2);
        assertEquals("false", got.get(1)[1].toString());

        // timeLimit is in seconds and is waited out on the real clock. A timeLimit of 3 means a
        // 3000 ms sleep.
        Thread.sleep(info.getLong("timeLimit") * 1000);
        ErrorReporter.report(36, "1001");
        Wait.until(() -> got.size() == 3);
        // Once the count-down has ended, the answer comes on 33 with "true".
        assertEquals(33, got.get(2)[0]);
        assertEquals("true", got.get(2)[1].toString());
    }
}
