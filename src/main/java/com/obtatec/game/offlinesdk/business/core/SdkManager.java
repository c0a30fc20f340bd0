/*
 * Singleton entry point of the SDK. start() first initialises the shared GameServiceManager with
 * the app key in "offline" mode, then runs the remaining setup. Most other methods delegate to
 * GameServiceManager for the context, posting runnables and activity tracking. The nested Holder
 * class creates the instance on the first getInstance call.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.app.Activity;
import android.content.Context;

import com.obtatec.game.offlinesdk.business.core.ui.GameListCache;
import com.obtatec.game.offlinesdk.business.core.ui.WebViewController;
import com.obtatec.game.offlinesdk.business.listener.GameEventHandler;
import com.obtatec.game.offlinesdk.floatwindow.manager.FloatWindowManager;
import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.account.core.AccountCore;
import com.obtatec.gameservice.bitmap.BitmapCache;
import com.obtatec.gameservice.bitmap.BitmapWarmup;
import com.obtatec.gameservice.bitmap.SessionRefresher;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.ui.QuitInfoManager;
import com.obtatec.gameservice.utils.PreferenceStore;
import com.obtatec.gameservice.utils.SdkAccountPrefs;
import com.obtatec.gameservice.utils.ThreadUtils;
import com.obtatec.gsp.GnEType;

public class SdkManager {
    private static class Holder {
        private static SdkManager instance = new SdkManager();
    }

    public synchronized static SdkManager getInstance() {
        return Holder.instance;
    }

    private SdkManager() {
    }

    /*离线sdk初始化接口*/
    public void start(Context context, String appKey) {
        // Must come first, because getContext() inside initSdk reads the context from
        // GameServiceManager.
        GameServiceManager.getInstance().init(context, appKey, "offline");
        initSdk();
    }

    private void initSdk() {
        // These steps run in order on the calling thread. Only WebViewController.initAdaptive is
        // handed to ThreadUtils.
        initFloatWindow();
        AccountManager.initUserInfo();
        GameInfoManager.reset();
        PreferenceStore.initialize(getContext());
        SdkAccountPrefs.init(getContext());
        GameListCache.init(getContext());
        SessionRefresher.start();
        initBackgroundTasks();
        AccountCore.init();
        BitmapWarmup.prepare();
        BitmapWarmup.start();
        registerEventListener();
        QuitInfoManager.getInstance().requestDrainageSet();
        BitmapCache.init();
    }

    private void initBackgroundTasks() {
        // Posted through ThreadUtils instead of running inline during start.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                WebViewController.initAdaptive();
            }
        });
    }

    private static void registerEventListener() {
        // 34, 35 and 36 are exactly the ids that GameEventHandler reacts to.
        int[] events = {34, 35, 36};
        ErrorReporter.register(new GameEventHandler(), events);
    }

    public void trackEvent(String category, String action, String label, String value) {
        // Starts services with all four values, then initialises payment for the GAME type keyed
        // by the label.
        GameServiceManager.getInstance().startServices(category, action, label, value);
        GameServiceManager.getInstance().initPayment(GnEType.GAME, label);
    }

    public Context getContext() {
        return GameServiceManager.getInstance().getContext();
    }

    public void post(Runnable runnable) {
        GameServiceManager.getInstance().post(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        // Goes through the same GameServiceManager.post as post(), so the runnable runs wherever
        // that handler runs.
        GameServiceManager.getInstance().post(runnable);
    }

    public void removeCallbacks(Runnable runnable) {
        GameServiceManager.getInstance().removeCallbacks(runnable);
    }

    public void postDelayed(Runnable runnable, long timeInMillis) {
        GameServiceManager.getInstance().postDelayed(runnable, timeInMillis);
    }

    public synchronized void registerActivity(Activity activity) {
        // Called from BaseActivity.onCreate. It is synchronized together with unregisterActivity.
        GameServiceManager.getInstance().addActivity(activity);
    }

    public synchronized void unregisterActivity(Activity activity) {
        // Called from BaseActivity.onDestroy and delegates to finishActivity.
        GameServiceManager.getInstance().finishActivity(activity);
    }

    public Activity getTopActivity() {
        return GameServiceManager.getInstance().getTopActivity();
    }

    private void initFloatWindow() {
        FloatWindowManager.init();
    }

}
