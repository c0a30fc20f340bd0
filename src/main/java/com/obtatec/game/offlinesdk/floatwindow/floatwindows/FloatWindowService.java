/*
 * Keeps the floating window in step with the app. Static flags set from other code (login,
 * enabled, hidden, background, stop) are read by foregroundChecker, which runs once a second on
 * the SdkManager handler, shows or hides the FloatWindowsManager window and reports top-state
 * changes to EventTracker. onCreate sets up the window manager, a shake listener that un-hides the
 * view and a one-minute activity reporter. onStartCommand clears any stop request and starts the
 * poll after 3 s, and onDestroy removes the posted runnables and releases the window and sensor.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Vibrator;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.game.offlinesdk.floatwindow.shake.ShakeListener;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.adaptive.AndroidOAdaptiveService;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.utils.AppForegroundManager;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ThreadUtils;

public class FloatWindowService extends AndroidOAdaptiveService {
    private static final String TAG = "FloatWindowService";
    /**
     * Last reported top state; it starts false, so the first hiding tick reports nothing and the
     * first showing tick reports an enter.
     */
    private boolean currentAppInTop = false;
    private FloatWindowsManager windowsManager;
    private SensorManager sensorManager;
    private Vibrator vibrator;
    private long lastLogTime = 0;
    /**
     * These static flags outlive any one service instance; other classes write them through the
     * setters and the poll reads them on every tick.
     */
    private static boolean loggedIn = false;
    private static boolean shackAllowed = false;
    private static boolean floatViewHidden = false;
    private static boolean inBackground = false;
    private static boolean stopRequested = false;
    private static boolean serviceEnabled = false;
    private ShakeListener shakeListener;

    public static synchronized void setInBackground(boolean sIsBackground) {
        FloatWindowService.inBackground = sIsBackground;
    }

    public static synchronized void setStopRequested(boolean isRequested) {
        FloatWindowService.stopRequested = isRequested;
    }

    /**
     * Throttles the state log to one line per 60 s: with lastLogTime at 120000, a call at 150000
     * is skipped and one at 180000 logs and stores 180000.
     */
    private void logForegroundState(boolean inForeground) {
        if (System.currentTimeMillis() - lastLogTime >= 60 * 1000) {
            lastLogTime = System.currentTimeMillis();
            Logger.info(
                    TAG,
                    "Show FloatWindows is Current App on Top:"
                            + inForeground + " isGspLoginFlag: sIsBackground:"
                            + inBackground
                            + " sHidFloatView:" + floatViewHidden
            );
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startWindows();
        Logger.info(TAG, "onCreate");
    }

    /**
     * Without a current activity the service stops itself and creates no window manager, sensor
     * listener or reporter; otherwise the reporter's first run is posted at once.
     */
    private void startWindows() {
        if (AppContext.getActivity() == null) {
            stopSelf();
        } else {
            windowsManager = FloatWindowsManager.getInstance();
            registerShakeSensor();
            ThreadUtils.post(activityReporter);
        }
    }

    /**
     * vibrator may be null, which onShake checks; with no sensor manager or no accelerometer, no
     * listener is registered and shakeListener stays null.
     */
    private void registerShakeSensor() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            shakeListener = new ShakeListener() {

                @Override
                public void onShake() {
                    // Shaking only acts while the view is hidden, so further shakes after it is
                    // shown do nothing.
                    if (floatViewHidden) {
                        setFloatViewHidden(false);
                        EventTracker.getInstance().onEvent("悬浮窗",
                                        "通过摇一摇显示悬浮窗"
                        );
                        // Removing before posting leaves a single pending checker and runs it now
                        // instead of after the usual delay, so the window can appear at once.
                        SdkManager.getInstance().removeCallbacks(foregroundChecker);
                        SdkManager.getInstance()
                                .post(foregroundChecker);
                        Logger.info("FloatingWindowService",
                                       "显示悬浮窗"
                                       + "====================");
                        if (vibrator == null) {
                            Logger.info("FloatingWindowService",
                                           "无法获取震动传感器"
                                           + "====================");
                        } else {
                            vibrator.vibrate(300);
                        }

                    }
                }
            };
            sensorManager.registerListener(shakeListener, sensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Logging out also clears the stored user info through AccountManager; logging in only sets
     * the flag.
     */
    public static synchronized void setLoggedIn(boolean loggedIn) {
        FloatWindowService.loggedIn = loggedIn;
        if (!loggedIn) {
            AccountManager.clearUserInfo();
        }
    }

    public static synchronized void setShackAllowed(boolean shackAllowed) {
        FloatWindowService.shackAllowed = shackAllowed;
    }

    public static boolean isShackAllowed() {
        return shackAllowed;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Enabling also clears the hidden flag and disabling sets it, so visibility follows the server
     * value until a shake or another setFloatViewHidden call changes it.
     */
    public static void setServiceEnabled(boolean serviceEnabled) {
        FloatWindowService.serviceEnabled = serviceEnabled;
        setFloatViewHidden(!serviceEnabled);
    }

    public static synchronized void setFloatViewHidden(boolean floatViewHidden) {
        FloatWindowService.floatViewHidden = floatViewHidden;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clearing the stop flag first keeps a restart after a stop request from being stopped
        // again on the first tick; START_NOT_STICKY means the system does not recreate the service
        // after killing it unless it is started again.
        setStopRequested(false);
        scheduleForegroundCheck();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected int getNotificationId() {
        return ResourceIds.Ids.offlineNotification;
    }

    /**
     * Removing any pending checker before posting keeps repeated start commands from stacking
     * several polls; the first tick waits 3 s.
     */
    private void scheduleForegroundCheck() {
        SdkManager.getInstance().removeCallbacks(foregroundChecker);
        SdkManager.getInstance().postDelayed(foregroundChecker, 3 * 1000);
    }

    /**
     * Reports only on a change of state, so EventTracker gets one leave event per stay on top
     * rather than one per tick; reportAppEnteredTop mirrors this for enter.
     */
    private void reportAppLeftTop() {
        if (currentAppInTop) {
            currentAppInTop = false;
            Logger.debug(TAG,
                    "isCurrentAppInTop" + currentAppInTop);
            EventTracker.getInstance().onAppLeaveTop();
        }
    }

    private void reportAppEnteredTop() {
        if (!currentAppInTop) {
            currentAppInTop = true;
            Logger.debug(TAG,
                    "isCurrentAppInTop" + currentAppInTop);
            EventTracker.getInstance().onAppEnterTop();
        }
    }

    /**
     * Self-rescheduling poll. While serviceEnabled is false it does not act but keeps reposting,
     * so enabling the service later takes effect on the next tick.
     */
    private Runnable foregroundChecker = new Runnable() {
        @Override
        public void run() {
            if (serviceEnabled) {
                // A stop request is acted on only while serviceEnabled is true; stopSelf then
                // returns without reposting, which ends the poll.
                if (stopRequested) {
                    stopSelf();
                    return;
                }

                // The window shows only when the app is in the foreground and neither the hidden
                // nor the background flag is set; every other case hides it, and hide does nothing
                // when it is already hidden.
                if (AppForegroundManager.getInstance().isAppInForeground() && !floatViewHidden && !inBackground) {
                    logForegroundState(true);
                    windowsManager.show(FloatWindowService.this);
                    reportAppEnteredTop();
                } else {
                    logForegroundState(false);
                    windowsManager.hide();
                    reportAppLeftTop();
                }
            }
            SdkManager.getInstance().postDelayed(foregroundChecker, 1 * 1000);
        }
    };

    private Runnable activityReporter = new Runnable() {

        @Override
        public void run() {
            // Posts an activity event every 60 s while the app is in the foreground and reposts
            // itself regardless, so it runs until onDestroy removes it.
            if (AppForegroundManager.getInstance().isAppInForeground()) {
                EventTracker.getInstance().onEvent("悬浮窗",
                                "用户处于活动状态"
                );
            }
            ThreadUtils.postDelayed(activityReporter, 60000);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the poll first keeps a queued tick from calling show on the window manager
        // after it is released and set to null.
        SdkManager.getInstance().removeCallbacks(foregroundChecker);
        if (windowsManager != null) {
            windowsManager.release();
            windowsManager = null;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
            sensorManager = null;
        }

        // activityReporter was posted through ThreadUtils, which posts to the same main handler
        // as SdkManager, so this removes it.
        SdkManager.getInstance().removeCallbacks(activityReporter);
        Logger.info(TAG, "onDestroy");
    }
}
