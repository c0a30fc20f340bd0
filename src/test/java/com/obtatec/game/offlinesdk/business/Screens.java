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
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.download.SdkDownloadManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import meltavex.utils.sdk.engine.unity3d.AppStart;

/**
 * The screens opened as the program opens them, once the program's start has run; after the test the
 * screens opened are closed (their fragments' clean-up runs) and the download manager's singleton is
 * dropped.
 */
public final class Screens extends ExternalResource {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Newest first (each is added at index 0), so after() closes the last opened screen first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** Lets the program's own start (the Application's, which starts the SDK) finish, with the game's info fetched. */
    public void startSdk() throws Exception {
        AppStart.settle();
        // The start counts as done once GameInfoManager reports game id "1001".
        until(() -> "1001".equals(GameInfoManager.getGameId()));
    }

    /** As startSdk, then the game's login with a player that the account SDK holds (a seed account). */
    public void startSdkLoggedIn() throws Exception {
        // The seed account is logged in through the in-process account service before the SDK
        // starts, so the game's login finds a player the account SDK holds.
        GioneeAccount.getInstance(app);
        IBinder binder = Robolectric.buildService(AccountService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountService.class), binder);
        GNAccountInterface.Stub.asInterface(binder).loginAccountPt("YOUR_JINLI_API_KEY", "13800000004", "pass0004", null, null, null);
        startSdk();
        // The game's login needs an activity. A plain one is built and tracked, so after() closes
        // it too.
        GamePlatform.loginAccount(build(Activity.class, null), null);
        // Both the account manager and the float window service must see the login before a test
        // goes on.
        until(() -> AccountManager.isLoggedIn() && FloatWindowService.isLoggedIn());
    }

    /** Runs a launch after the launch guard's pause (0.7 s, real clock) and creates the activity it starts. */
    public <T extends Activity> T open(Class<T> type, Runnable launch) throws Exception {
        // 800 ms is more than the guard's 0.7 s. The guard reads the real clock, so idling the
        // looper would not pass it.
        Thread.sleep(800);
        launch.run();
        // peek leaves the intent in place while waiting. get removes it, so the next open waits
        // for a new start.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return build(type, shadowOf(app).getNextStartedActivity());
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(0, controller);
        return controller.setup().get();
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : opened) {
            // Each screen goes through pause, stop and destroy, so the cleanup of its fragments
            // runs.
            controller.pause().stop().destroy();
        }
        // The float window's login flag is static. It is reset so the next test starts logged out.
        FloatWindowService.setLoggedIn(false);
        // the download manager (the recommended games' buttons) keeps the context it was first made with
        ReflectionHelpers.setStaticField(SdkDownloadManager.class, "instance", null);
    }

    /** Runs the main looper, its clock going on with the real one (pages post with delays), until a condition holds. */
    public static void until(Callable<Boolean> done) throws Exception {
        // Limit of 20 s. Each round sleeps 20 ms of real time and advances the looper 20 ms, so
        // background threads and delayed posts both move on.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
