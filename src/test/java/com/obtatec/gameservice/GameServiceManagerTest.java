package com.obtatec.gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.gameservice.utils.ParamsManager;
import com.obtatec.gameservice.utils.PreferenceStore;
import com.obtatec.gameservice.utils.ThreadUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameServiceManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final GameServiceManager manager = GameServiceManager.getInstance();

    @Test
    public void initKeepsContextAndCachesTheGameInfo() throws Exception {
        // PreferenceStore must be initialised before init writes its cache into it.
        PreferenceStore.initialize(app);
        final String key = "https://api.example/api/Sdk_Gift/getGameInfoByAppId";
        manager.init(app, "YOUR_JINLI_API_KEY", "offline");
        assertSame(app, manager.getContext());
        assertEquals("offline", ParamsManager.getInstance().getJarType());
        Wait.until(() -> !PreferenceStore.getString(key).isEmpty());
        String cached = PreferenceStore.getString(key);
        // The cached value carries a prefix up to '@', and the JSON follows it. For example,
        // "p@{...}" gives "{...}".
        JSONObject data = new JSONObject(cached.substring(cached.indexOf('@') + 1)).getJSONObject("data");
        assertEquals("1001", data.getString("gameId"));
        // init shows no toast on this path.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void finishAllActivitiesClosesOnlyTheSdkScreensOnTop() {
        manager.init(app, "YOUR_JINLI_API_KEY", "offline");
        Activity game = Robolectric.buildActivity(Activity.class).create().get();
        // A plain Activity with the holding activity's class name counts as an SDK screen.
        Activity sdk = Robolectric.buildActivity(Activity.class, new Intent()
                .setClassName(app, "com.obtatec.game.offlinesdk.business.SdkHoldingActivity")).create().get();
        manager.addActivity(game);
        manager.addActivity(sdk);
        // The SDK screen is added twice. One finishAllActivities still finishes it and leaves the
        // game on top.
        manager.addActivity(sdk);
        assertSame(sdk, manager.getTopActivity());
        manager.finishAllActivities();
        assertTrue(sdk.isFinishing());
        assertFalse(game.isFinishing());
        assertSame(game, manager.getTopActivity());
    }

    @Test
    public void postRunsOnTheMainThreadAndRemovedCallbacksDoNot() throws Exception {
        manager.init(app, "YOUR_JINLI_API_KEY", "offline");
        // Slot 0 holds the posted runnable's thread and slot 1 the removed one's. A slot stays
        // null if its runnable never ran.
        final Thread[] ranOn = new Thread[2];
        final Runnable removed = () -> ranOn[1] = Thread.currentThread();
        Thread worker = new Thread(() -> {
            ThreadUtils.post(() -> ranOn[0] = Thread.currentThread());
            ThreadUtils.postDelayed(removed, 1000);
            // The runnable is removed before its 1 s delay passes, so it must never run.
            manager.removeCallbacks(removed);
        });
        worker.start();
        worker.join();
        // Two seconds covers the 1 s delay, so the removed runnable would have run if it were
        // still queued.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
        assertNull(ranOn[1]);
    }
}
