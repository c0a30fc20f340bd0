/*
 * Shows a floating lottery banner and runs a countdown in seconds, announcing its end as event 36
 * with the game id. A single instance listens for events 32 and 33. Event 32 carries JSON that
 * sets the url, id and time limit, takes a partial wake lock and starts the countdown. Event 33
 * with a true argument adds the banner, which fades out after five seconds. The listener,
 * countdown and fade all run through SdkManager's post queue and share this instance's flags, and
 * the banner's buttons call openLottery or dismiss to take the view down.
 */
package com.obtatec.game.offlinesdk.floatwindow.lotterydraw;

import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.game.offlinesdk.floatwindow.helper.WindowHelper;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.event.GameEventListener;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.utils.AppForegroundManager;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryDrawManager {
    private static final String TAG = "LotteryDrawManager";
    private static LotteryDrawManager instance;
    /**
     * Seconds left in the countdown; -1 until the first draw info arrives, and set to 0 by
     * dismiss.
     */
    public long timeLimit = -1;
    public String gameId;
    private WindowManager.LayoutParams layoutParams;
    private boolean viewRemoved;
    private LotteryView lotteryView;
    private boolean isCountingDown;
    private String url;
    private boolean isCancelled = false;
    private WindowHelper floatWindowHelper;
    /**
     * Each event is reposted to SdkManager rather than handled inside the dispatcher's call, so it
     * runs in the same queue as the countdown and fade runnables.
     */
    private GameEventListener messageListener = new GameEventListener() {
        @Override
        public void onEvent(final int what, final Object... args) {
            SdkManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (32 == what) {
                        handleDrawInfo(args);
                    } else if (33 == what) {
                        handleShowEvent(args);
                    }
                }
            });
        }
    };

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    /**
     * Runs once, from the first getInstance call; that call's context supplies the power service,
     * window helper and banner view for the life of the instance.
     */
    private LotteryDrawManager(Context context) {
        ErrorReporter.registerListener(messageListener, new int[]{32, 33});
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "==Keep CPU run==");
        floatWindowHelper = WindowHelper.getInstance(context);
        lotteryView = new LotteryView(context);
        initLayoutParams();
    }

    private void handleDrawInfo(Object[] args) {
        // An empty argument list is ignored; otherwise the first argument's string form is parsed
        // as JSON.
        if (args.length > 0) {
            parseInfo(args[0].toString());
        }
    }

    //展示抽奖view
    private void showDrawView() {
        // Cleared so that the next removeDrawView call removes the banner again; viewRemoved
        // allows one removal per show.
        viewRemoved = false;
        if (AppForegroundManager.getInstance().isAppInForeground()) {
            // Alpha goes back to 1 so a banner that faded earlier shows fully; fadeOutRunnable
            // starts the fade 5000 ms later.
            lotteryView.setAlpha(1);
            floatWindowHelper.addView(lotteryView, layoutParams);
            SdkManager.getInstance().postDelayed(fadeOutRunnable, 5000);
        }
    }

    private void handleShowEvent(Object[] args) {
        // Boolean.valueOf on a string is true only for "true", ignoring case, so any other value
        // leaves the banner hidden.
        if (args.length > 0 && Boolean.valueOf(args[0].toString())) {
            showDrawView();
        }
    }

    private Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            float alpha = lotteryView.getAlpha();
            Logger.debug("LZP", "==============alpha:" + alpha);
            // Steps of 0.1 every 100 ms: from 1.0 about ten steps, roughly one second, before
            // the banner is removed.
            if (alpha > 0.1) {
                lotteryView.setAlpha(alpha - 0.1F);
                floatWindowHelper.updateView(lotteryView, layoutParams);
                SdkManager.getInstance().postDelayed(fadeOutRunnable, 100);
            } else {
                Logger.debug("LZP", "==============removeLotteryDrawView");
                removeDrawView();
            }
        }
    };

    /**
     * The context matters only when the instance is first built; later callers' contexts are
     * ignored.
     */
    public static LotteryDrawManager getInstance(Context context) {
        synchronized (LotteryDrawManager.class) {
            if (instance == null) {
                instance = new LotteryDrawManager(context);
            }
            return instance;
        }
    }

    private void initLayoutParams() {
        layoutParams = WindowHelper.createLayoutParams(
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.clickGotoLotteryDrawViewWidth),
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.clickGotoLotteryDrawViewHeight),
                -1
        );
        layoutParams.type = DeviceUtils.getOverlayWindowType();
        int screenHeight = DeviceUtils.getWindowRect().height();
        layoutParams.x = 0;
        // The offset is minus half the screen height plus a margin: for a 1920 px screen and a 40
        // px margin, y = -960 + 40 = -920. Integer division truncates toward zero, so a 1921 px
        // screen also gives -960.
        layoutParams.y = screenHeight * -1 / 2 + DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.lotteryDrawViewMargin);
    }

    public void openLottery() {
        EventTracker.getInstance().trackEvent("悬浮窗", "点击弹出框按钮", "按钮标记", "抽奖");
        ActivityLauncher.openLotteryDrawDetailWeb(url, gameId, "offline_float");
        // Removing the banner after launching the page leaves any running countdown going.
        removeDrawView();
    }

    private void parseInfo(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString and optLong return "" and 0 for missing keys, so a message without
            // timeLimit starts a countdown that ends on its first run.
            url = jsonObject.optString("url");
            gameId = jsonObject.optString("id");
            long limit = jsonObject.optLong("timeLimit");

            // The wake lock is held once however many counts start; releaseWakeLock frees it.
            acquireWakeLock();
            startCountdown(limit);
        } catch (JSONException e) {
            Logger.error(TAG, Logger.getCallerInfo(), e);
        }
    }

    private void acquireWakeLock() {
        // releaseWakeLock sets the field to null, so a new lock is made here for the next draw.
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "==Keep CPU run==");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    private void startCountdown(long limit) {
        timeLimit = limit;
        isCancelled = false;
        // A count that is already running keeps its posted runnable and just picks up the new
        // timeLimit, so a second chain of callbacks is not started.
        if (!isCountingDown) {
            isCountingDown = true;
            SdkManager.getInstance().post(countdownRunnable);
        } else {
            Logger.debug(TAG, "count down is already start, reset time = " + limit);
        }
    }

    /**
     * Each run either finishes or decrements and reposts after 1000 ms. With limit 3 it runs at 0,
     * 1 and 2 s, taking the value to 0, and fires event 36 on the run at about 3 s. While
     * isCancelled is set, a run does nothing.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isCancelled) {
                if (timeLimit <= 0) {
                    // 抽奖结束，释放WakeLock
                    isCountingDown = false;
                    releaseWakeLock();
                    notifyDrawResult(gameId);
                } else {
                    timeLimit--;
                    SdkManager.getInstance().postDelayed(countdownRunnable, 1000);
                }
            }
        }
    };

    private synchronized static void notifyDrawResult(String gameId) {
        // Sends event 36 with the game id as its only argument; this manager does not listen for
        // 36 itself.
        ErrorReporter.dispatchEvent(36, new Object[]{gameId});
    }

    /**
     * It stops the countdown, so no result event is sent
     * after a dismiss.
     */
    public void dismiss() {
        // 取消倒计时
        releaseWakeLock();
        // Setting the flag and removing the pending callback together stop the count. Clearing
        // isCountingDown lets the next draw info start a fresh chain.
        isCancelled = true;
        cancelCountdown();
        timeLimit = 0;
        removeDrawView();
    }

    private void cancelCountdown() {
        isCountingDown = false;
        SdkManager.getInstance().removeCallbacks(countdownRunnable);
    }

    private void releaseWakeLock() {
        // Calling release on a reference-counted lock that is not held throws, hence the isHeld
        // check.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void removeDrawView() {
        // The pending fade is cancelled first so it cannot update a view that is gone. viewRemoved
        // makes repeated calls from the fade, openLottery and dismiss remove the view only once
        // per show.
        SdkManager.getInstance().removeCallbacks(fadeOutRunnable);
        try {
            if (!viewRemoved) {
                viewRemoved = true;
                floatWindowHelper.removeView(lotteryView);
            }
        } catch (Exception e) {
            Logger.error(TAG, Logger.getCallerInfo(), e);
        }
    }
}
