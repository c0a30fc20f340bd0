package com.obtatec.game.offlinesdk.business.core.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.obtatec.game.offlinesdk.business.SdkHoldingActivity;
import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Drives the launcher's static entry points under Robolectric and reads each start back from the
 * application's shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The launcher reads the game service, the preferences and the app context, so all three
        // are set up before every test.
        GameServiceManager.getInstance().init(app, "YOUR_JINLI_API_KEY", "offline");
        PreferenceStore.initialize(app);
        AppContext.getInstance().init(app, new AppInfo());
    }

    @Test
    public void personalScreensOpenTheFragmentHolderAndTheLotteryPageItsWebView() throws Exception {
        Thread.sleep(800); // the launch guard lets one start through each 0.7 s (real clock)
        ActivityLauncher.openPersonalEvents("float");
        Intent holder = shadowOf(app).getNextStartedActivity();
        assertEquals(SdkHoldingActivity.class.getName(), holder.getComponent().getClassName());
        assertEquals("amigoplay.intent.action.PERSONAL_CENTER_EVENT", holder.getStringExtra("fragmentName"));
        Bundle args = holder.getBundleExtra("fragmentArgs");
        assertEquals("float", args.getString("source"));
        assertEquals(app.getPackageName(), args.getString("key_game_package"));
        // The start comes from the application context, not an activity, and Android requires
        // NEW_TASK for that.
        assertTrue((holder.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Without this second wait, the web start would fall within 0.7 s of the first and be held
        // back by the guard.
        Thread.sleep(800);
        ActivityLauncher.openLotteryDrawDetailWeb("http://games.example/lottery/detail?id=71", "1001", "offline_float");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("amigoplay.intent.action.WEBVIEW", web.getAction());
        assertEquals(app.getPackageName(), web.getPackage());
        assertEquals("amigoplay.intent.action.LOTTERY_DRAW_DETAIL", web.getStringExtra("webviewType"));
        assertEquals("http://games.example/lottery/detail?id=71", web.getStringExtra("url"));
        assertEquals("offline_float", web.getStringExtra("source"));
    }

    @Test
    public void outsideAppsThatAreMissingStartNothing() {
        // A real, set-up activity is the launch source. No recharge app is installed here, so the
        // call must start nothing.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openGoldRecharge(game);
        assertNull(shadowOf(game).getNextStartedActivity());
        shadowOf(app).checkActivities(true); // as on a device: no app for the QQ link throws
        ActivityLauncher.openQqChat(game, "10001");
        // Idling the main looper runs pending posts, so the error toast is in place before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(ResourceIds.Strings.openQqError), ShadowToast.getTextOfLatestToast());
    }
}
