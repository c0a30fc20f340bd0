package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.game.offlinesdk.floatwindow.helper.WindowHelper;
import com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager;
import com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryView;
import com.obtatec.gameservice.Wait;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import meltavex.utils.sdk.engine.unity3d.AppStart;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Searches every view attached through the WindowManager, because the ball and the banner are
     * window views and belong to no activity. It returns the first view of the type, or null when
     * none is attached.
     */
    private static <T extends View> T find(Class<T> type) {
        for (View view : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    private static FloatContainView ball() {
        return find(FloatContainView.class);
    }

    /**
     * Advances the main looper's clock by millis and runs every delayed post that falls due in
     * that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are in the view's own frame, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Before
    public void freshFloatWindow() throws Exception {
        AppStart.settle(); // the start has read the server's float config: on for this game
        // the float window's singletons live as long as the process: each test has new ones
        ReflectionHelpers.setStaticField(WindowHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(LotteryDrawManager.class, "instance", null);
        // A holder class is initialised only once per process, so its INSTANCE is replaced with a
        // new manager instead of being set to null.
        ReflectionHelpers.setStaticField(Class.forName(FloatWindowsManager.class.getName() + "$InstanceHolder"),
                "INSTANCE", ReflectionHelpers.callConstructor(FloatWindowsManager.class));
    }

    /** The service that the SDK's start asks for, run as the system runs it, past its first check. */
    private static ServiceController<FloatWindowService> startService() {
        // startCommand(0, 1) uses flags 0 and start id 1. The idle then carries the service past
        // its delayed first check.
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
        idle(3000);
        return service;
    }

    /** The service over the game. */
    private FloatContainView showBall() {
        // The game's activity has to exist before the service shows the ball over it.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        startService();
        return ball();
    }

    @Test
    public void ballShowsOverTheGameDocksAfterADragHidesOnALongPressAndComesBackOnAShake() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric has no accelerometer by default. Adding one lets the shake listener
        // register.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        FloatContainView ball = showBall();
        assertNotNull(ball);
        FloatWindowsManager manager = FloatWindowsManager.getInstance();
        int width = DeviceUtils.getWindowRect().width();
        int margin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.floatMargin);
        // The ball starts docked at the left edge: x = -width/2 + margin. For example, width 480
        // and margin 10 give -230.
        assertEquals(-width / 2 + margin, manager.getPositionX());

        int y = manager.getPositionY();
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        // Drags right by half the screen width and up by 100 (y goes from 10 to -90).
        touch(ball, MotionEvent.ACTION_MOVE, 10 + width / 2, -90);
        touch(ball, MotionEvent.ACTION_UP, 10 + width / 2, -90);
        // Released right of centre, the ball docks to the right edge at width/2 - margin, the
        // mirror of its start.
        assertEquals(width / 2 - margin, manager.getPositionX());
        // The vertical position follows the drag, which moved the ball 100 up.
        assertEquals(y - 100, manager.getPositionY());
        idle(3000);
        // After 3 s without a touch, the docked ball narrows to the edge width.
        assertEquals(DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.floatEdgeWidth), ball.getLayoutParams().width);

        assertTrue(ball.performLongClick());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShackDialog);
        // After the long press the ball's view is detached within 1 s.
        assertTrue(manager.hasShackViewShown());
        idle(1000);
        assertNull(ball());

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{0, 0, 30}).build());
        idle(100);
        assertNotNull(ball());
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /** The ball asks for the lottery count-down; at its end the banner shows, and a tap on its "join" opens the draw's page. */
    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured at its real size
    public void ballStartsTheLotteryCountDownWhoseEndShowsTheBannerThatOpensTheDraw() throws Exception {
        AccountManager.setUid("U-banner");
        showBall();
        AppStart.settle(); // the start's own login (no account on this phone) has ended
        // The login status is set only after the start's own login has ended, so that login cannot
        // overwrite it.
        AccountManager.setLoginStatus(true, false);
        final LotteryDrawManager lottery = LotteryDrawManager.getInstance(app);
        // A positive timeLimit means the server's count-down has arrived.
        Wait.until(() -> lottery.timeLimit > 0);
        Thread.sleep(3000); // the game's count-down on the server, in real time
        // The looper's clock is separate from wall time, so it is advanced as well to make the
        // count-down's posts fire.
        idle(4000);
        Wait.until(() -> find(LotteryView.class) != null);
        // Runs the pending layout so the banner's children have their sizes.
        idle(0);
        LotteryView banner = find(LotteryView.class);
        View join = banner.findViewById(ResourceIds.Ids.lotteryClick);
        // The join button must have a width and must fit inside the banner.
        assertTrue(join.getWidth() > 0 && join.getRight() <= banner.getWidth());
        assertTrue(join.getRight() <= banner.getChildAt(3).getLeft()); // the close button, added last
        // The touch lands at the centre of the join button, in banner coordinates.
        touch(banner, MotionEvent.ACTION_DOWN, join.getLeft() + join.getWidth() / 2, join.getTop() + join.getHeight() / 2);
        touch(banner, MotionEvent.ACTION_UP, join.getLeft() + join.getWidth() / 2, join.getTop() + join.getHeight() / 2);
        idle(0);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("amigoplay.intent.action.WEBVIEW", page.getAction());
        assertEquals("http://games.example/lottery/detail?id=71", page.getStringExtra("url"));
        idle(0);
        // The tap also removes the banner.
        assertNull(find(LotteryView.class));
    }

    /** The server's config turns the float window off for a game that has it off. */
    @Test
    public void configOffForTheGameDisablesTheService() {
        // The service starts out enabled to show that the config task itself turns it off. The
        // task runs on this thread.
        FloatWindowService.setServiceEnabled(true);
        GameInfoManager.reset();
        GameInfoManager.setPackageName("fish.example.puzzle");
        new FloatWindowConfigTask().run();
        assertFalse(ReflectionHelpers.<Boolean>getStaticField(FloatWindowService.class, "serviceEnabled"));
    }

    /** The config's answer that enables the service comes after the service's first check: the ball shows then. */
    @Test
    public void ballShowsWhenTheConfigEnablesTheServiceAfterItsFirstCheck() {
        // Both flags are reset before the service's first check reads them. With floatViewHidden
        // false, only serviceEnabled keeps the ball away.
        ReflectionHelpers.setStaticField(FloatWindowService.class, "serviceEnabled", false);
        ReflectionHelpers.setStaticField(FloatWindowService.class, "floatViewHidden", false);
        assertNull(showBall());
        FloatWindowService.setServiceEnabled(true);
        // Within 1 s of enabling, the service shows the ball without being started again.
        idle(1000);
        assertNotNull(ball());
    }

    /** The service ends while the ball shows: the ball goes with it and comes back when the service starts again. */
    @Test
    public void ballGoesWithTheServiceAndComesBackWhenItStartsAgain() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ServiceController<FloatWindowService> service = startService();
        assertNotNull(ball());
        service.destroy();
        // Destroying the service removes the ball's view at once, with no idling needed.
        assertNull(ball());
        startService();
        assertNotNull(ball());
    }
}
