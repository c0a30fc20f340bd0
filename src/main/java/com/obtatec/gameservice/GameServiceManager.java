/*
 * Holds process-wide state for the service layer: the application context captured by init, a
 * Handler bound to the main thread, and a synchronized list of tracked activities whose last
 * element is treated as the top. The single instance comes from a holder class and is created on
 * first access. init must run before initPayment or getContext, because both read the context that
 * init stores. startServices pushes the game details to the updater on the caller's thread, then
 * runs the session and game-info refreshes on a worker thread.
 */
package com.obtatec.gameservice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtatec.gameservice.bitmap.SessionRefresher;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.GameInfoUpdater;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ParamsManager;
import com.obtatec.gameservice.utils.ThreadUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.youju.statistics.YouJuAgent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class GameServiceManager {

    /**
     * Application context, set by init and null until then.
     */
    protected Context context;
    /**
     * Activities in the order they were added; the last entry is the top. The synchronized wrapper
     * covers single calls, while the check-then-act steps in addActivity and finishActivity depend
     * on the method-level lock.
     */
    protected List<Activity> activityStack = Collections
            .synchronizedList(new LinkedList<Activity>());
    /**
     * Bound to the main looper, so work given to post and postDelayed runs on the UI thread
     * whichever thread calls them.
     */
    protected Handler mainHandler;

    private GameServiceManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * ServiceManagerHolder is initialized by the JVM on first access, which creates the instance
     * lazily; the synchronized keyword adds a lock on every call.
     */
    public static synchronized GameServiceManager getInstance() {
        return ServiceManagerHolder.instance;
    }

    public void init(Context context, String appId, String jarType) {
        // Stores the application context rather than the argument, so the singleton does not keep
        // an Activity passed in here alive.
        this.context = context.getApplicationContext();
        Logger.init();
        ParamsManager.getInstance().setJarType(jarType);
        // Analytics and the game-info request get the context exactly as passed, not the
        // application context.
        initAnalytics(context, appId);
        DeviceUtils.requestGameInfo(appId);
        // Both configuration checks only show a toast; init carries on either way.
        if (!DeviceUtils.isApplicationClassMatched(context)) {
            ToastUtils.show("params application, and application declare in manifest is not same, please recheck");
        }
        if (!DeviceUtils.isFileProviderConfigured(context)) {
            ToastUtils.show("fileprovider authority must like this: your_package_name.fileprovider, please recheck");
        }
    }

    private void initAnalytics(Context context, String appId) {
        try {
            YouJuAgent.init(context, appId, "com.obtatec.gsp");
            YouJuAgent.setContinueSessionMillis(5 * 60 * 1000);
        } catch (Exception e) {
            Logger.error("CommonApplication", Logger.getCallerInfo(), e);
        }
    }

    public void initPayment(GnEType game, String extraInfo) {
        // Uses the context saved by init, so init must run first or the payment platform
        // receives null.
        UnifiedPaymentPlatform.getInstance(context).init(context, game, extraInfo);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Removes any pending runs of r from the main queue, whether they were queued by post or by
     * postDelayed.
     */
    public void removeCallbacks(Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    public void post(Runnable r) {
        mainHandler.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    private static class ServiceManagerHolder {
        private static GameServiceManager instance = new GameServiceManager();
    }

    /**
     * Duplicates are ignored, so each activity appears at most once in the list.
     */
    public synchronized void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Null or untracked activities are ignored; a tracked one is finished first and then removed
     * from the list.
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null && activityStack.contains(activity)) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    /**
     * Returns the last element, or null when the list is empty. With size 3 the index is 2 and
     * passes both bounds; with size 0 the index is -1, which fails the >= 0 check.
     */
    public Activity getTopActivity() {
        int stackTopIndex = activityStack.size() - 1;
        boolean legalLineMember = stackTopIndex <= (activityStack.size() - 1) && stackTopIndex >= 0;
        Activity topActivity = (!activityStack.isEmpty() && legalLineMember) ? activityStack
                .get(stackTopIndex) : null;
        return topActivity;
    }

    /**
     * Pops activities from the top while the top's class name matches; it stops at the first
     * non-matching activity or when the list is empty. finishActivity removes the top, so each
     * pass advances.
     */
    public synchronized void finishAllActivities() {
        while (isSdkActivity(getTopActivity())) {
            Activity top = getTopActivity();
            finishActivity(top);
            top.finish();
        }
    }

    /**
     * Matches by substring of getLocalClassName; a null activity gives false.
     */
    public boolean isSdkActivity(Activity topActivity) {
        return topActivity != null
                && (topActivity.getLocalClassName().contains("com.obtatec.gamesdk") || topActivity
                        .getLocalClassName().contains("com.obtatec.game.offlinesdk"));
    }

    /**
     * updateGameInfo runs synchronously on the caller's thread; on the worker thread, the session
     * refresh runs before the game-info refresh.
     */
    public void startServices(String userId, String account, String appId, String gamePackage) {
        GameInfoUpdater.updateGameInfo(userId, account, appId, gamePackage);
        ThreadUtils.execute(new Runnable() {

            @Override
            public void run() {
                SessionRefresher.refresh();
                GameInfoManager.refreshAsync();
            }
        });
    }
}
