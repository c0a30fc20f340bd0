package com.bridetra.platform.single.banner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.bridetra.platform.single.item.AdsGameData;
import com.bridetra.platform.single.item.AdsItem;
import com.bridetra.platform.single.suspend.SuspendManager;
import com.bridetra.platform.single.util.TagLogger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告参数调度管理类
 * 
 * 
 */
public class BannerTimer {
    private Timer timer;
    private BannerTimerTask timerTask;
    // 每次显示的时间间隔
    private int delayMillis = 0;
    private static final int MSG_SHOW_BANNER = 1;
    private boolean canShow;

    private TagLogger logger = TagLogger.getLogger(BannerTimer.class.getSimpleName());
    // 是否跳过浮标显示，为true时不显示浮标，false时显示
    boolean isViewShown;
    Activity activity;
    AdsGameData gameData;
    boolean immediate;

    private BannerTimer() {
    }

    private static BannerTimer instance;

    public static synchronized BannerTimer getInstance() {
        if (instance == null) {
            instance = new BannerTimer();
        }
        return instance;
    }

    // 处理定时器发出的显示消息
    private Handler handler = new BannerHandler(this);

    /**
     * 传递item显示数据
     * 
     * @param activity
     * @param item
     * @param immediate
     */
    public void showItem(final Activity activity, final AdsItem item, final boolean immediate) {
        // 从SharedPreferences缓存中取出布尔值isView
        SharedPreferences isShowSP = this.activity.getSharedPreferences("isShow", Context.MODE_PRIVATE);
        isViewShown = isShowSP.getBoolean("isView", false);// 获取是否跳过浮标显示的缓存数据，默认不跳过
        isViewShown = false;
        if (isViewShown != true) {  // 需要显示浮标
            if (immediate) {
                SuspendManager.getInstance().showItem(activity, item, canShow);
            } else {
                SuspendManager.getInstance().showItem(activity, item, canShow);
            }
            // Cancels any pending timer so it does not post another show after this one.
            cancelTimer();
        }
    }

    /**
     * 选择要显示的广告项并显示
     * 
     * @param activity
     * @param gameData
     * @param immediate
     */
    public void showBestItem(Activity activity, AdsGameData gameData, boolean immediate) {
        // Every item gets status 1, but only positions 0 and 1 are kept. An empty list shows
        // nothing.
        int mCount = gameData.getAdsData().getItems().size();
        AdsItem secondItem = null;
        AdsItem firstItem = null;
        for (int i = 0; i < mCount; i++) {
            ((AdsItem) gameData.getAdsData().getItems().get(i)).setStatus(1);
            if (i == 0) {
                firstItem = (AdsItem) gameData.getAdsData().getItems().get(i);
            } else if (i == 1) {
                secondItem = (AdsItem) gameData.getAdsData().getItems().get(i);
            }
        }
        // 优先显示第二项，没有时显示第一项
        if (secondItem != null) {
            showItem(activity, secondItem, immediate);
        } else if (firstItem != null) {
            showItem(activity, firstItem, immediate);
        }
    }

    /**
     * 数据接收方法
     * 
     * @param activity
     * @param gameData
     * @param immediate
     * @param canShow
     */
    public void showGameData(Activity activity, AdsGameData gameData, boolean immediate,boolean canShow) {
        this.activity = activity;
        this.gameData = gameData;
        this.immediate = immediate;
        this.canShow = canShow;
        List<AdsItem> dkAdsBannerGameData = gameData.getAdsData().getItems();   // 获取需要显示的广告内容list集合
        if (dkAdsBannerGameData != null && dkAdsBannerGameData.size() > 0) {
            logger.log("dkAdsBannerGameData:" + dkAdsBannerGameData.toString());  // dkAdsBannerGameData数据
            // 获取显示时间间隔
            delayMillis = ((AdsItem) dkAdsBannerGameData.get(0)).getInterval() * 1000;
            // Only the first item's interval is used, in seconds: an interval of 30 gives a
            // delayMillis of 30000. When immediate is true the show waits for the timer; otherwise
            // the best item is shown at once.
            if (immediate) {
                // 计时器启动
                scheduleTimer();
            } else {
                showBestItem(activity, this.gameData, this.immediate);
            }
        } else {
            logger.log("dkAdsBannerGameData:数据为空");
        }

    }

    public void scheduleTimer() {
        timerTask = null;
        timer = null;
        timer = new Timer();
        timerTask = new BannerTimerTask();
        // This is a one-shot schedule. A negative interval makes schedule throw
        // IllegalArgumentException.
        timer.schedule(timerTask, delayMillis);
    }

    /**
     * 定时器发送show广告命令
     * 
     */
    private class BannerTimerTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_SHOW_BANNER);  // 发送1
        }
    }

    /**
     * 停止定时器
     * 
     */
    public void cancelTimer() {
        // Both may be null when nothing was scheduled, and then this does nothing. Nulling them
        // lets scheduleTimer start a fresh Timer.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
