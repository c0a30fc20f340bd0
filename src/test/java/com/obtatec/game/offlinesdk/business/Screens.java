package com.obtatec.game.offlinesdk.business;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The SDK started as the game starts it, and the screens opened as the program opens them. */
public final class Screens {

    public static void startSdk() throws Exception {
        AppInfo info = new AppInfo();
        info.setApiKey("YOUR_JINLI_API_KEY");
        GamePlatform.init(RuntimeEnvironment.getApplication(), info);
        until(() -> "1001".equals(GameInfoManager.getGameId()));
    }

    /** As startSdk, then the game's login with a player that the account SDK holds (a seed account). */
    public static void startSdkLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GioneeAccount.getInstance(app);
        IBinder binder = Robolectric.buildService(AccountService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountService.class), binder);
        GNAccountInterface.Stub.asInterface(binder).loginAccountPt("YOUR_JINLI_API_KEY", "13800000004", "pass0004", null, null, null);
        startSdk();
        GamePlatform.loginAccount(Robolectric.buildActivity(Activity.class).setup().get(), null);
        until(() -> AccountManager.isLoggedIn() && FloatWindowService.isShackShown());
    }

    /** Runs the main looper, its clock going on with the real one (pages post with delays), until a condition holds. */
    public static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs a launch after the launch guard's pause (0.7 s, real clock) and creates the activity it starts. */
    public static <T extends Activity> T open(Class<T> type, Runnable launch) throws Exception {
        Thread.sleep(800);
        launch.run();
        Application app = RuntimeEnvironment.getApplication();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
