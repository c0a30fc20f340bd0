package com.obtatec.game.offlinesdk.floatwindow.common;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.notice.NoticeDataManager;
import com.obtatec.game.offlinesdk.floatwindow.realname.RealNameManager;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.event.GameEventListener;
import com.obtatec.gameservice.utils.ThreadUtils;

/**
 * The offline SDK's state in the game's process: the application context and the AppInfo given to
 * GamePlatform.init, the activity in front (every activity joins the SDK's activity stack while it
 * lives), and the game's login. When the game's launcher activity first shows, the real-name check
 * and the notice start.
 */
public final class AppContext implements Application.ActivityLifecycleCallbacks {
    /**
     * A single eager instance for the whole process. Every static getter reads from it.
     */
    private static final AppContext instance = new AppContext();
    private Context context;
    private Activity activity;
    private AppInfo config;
    private final SparseBooleanArray states = new SparseBooleanArray();
    /**
     * True after the launcher activity's first resume has started the real-name check and the
     * notice. init resets it.
     */
    private boolean started;
    private Activity loginActivity;
    private boolean forceLogin;
    private boolean loginScreenShown;
    private boolean loginScreenOpen;
    private GamePlatform.LoginListener loginListener;

    /**
     * The login's outcome comes as the account events: 1 logged in, 2 no account, 11 no network or
     * server time. Without an account a forced login opens the login screen once and asks again
     * when it closes; no account then means the player cancelled.
     */
    private final GameEventListener loginEvents = new GameEventListener() {
        @Override
        public void onEvent(int eventId, Object... args) {
            // Only the first "no account" of a forced login opens the screen. The event that comes
            // after the screen closes falls through to the cancel branch below.
            if (eventId == 2 && forceLogin && !loginScreenShown && loginActivity != null) {
                loginScreenShown = true;
                loginScreenOpen = true;
                // This reads config, so login must come after init.
                loginActivity.startActivity(new Intent(loginActivity, SDKLoginActivity.class)
                        .putExtra("app_id", config.getApiKey()));
                return;
            }
            // One outcome per login: the listener is unregistered and cleared before the game is
            // called, so a late event cannot reach it a second time.
            ErrorReporter.unregister(this);
            GamePlatform.LoginListener listener = loginListener;
            loginListener = null;
            if (eventId == 1) {
                FloatWindowService.setLoggedIn(true);
                if (listener != null) {
                    listener.onSuccess(new AccountInfo());
                }
                RealNameManager.getInstance().showRealNameTip();
            } else if (listener != null && loginScreenShown) {
                listener.onCancel(eventId);
            } else if (listener != null) {
                listener.onError(eventId);
            }
        }
    };

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.context;
    }

    public static Activity getActivity() {
        return instance.activity;
    }

    public void init(Context context, AppInfo config) {
        // The cast at registration below needs the application context to be the Application.
        this.context = context.getApplicationContext();
        this.config = config;
        started = false;
        ((Application) this.context).registerActivityLifecycleCallbacks(this);
    }

    public AppInfo getConfig() {
        return config;
    }

    public void setState(int state, boolean value) {
        states.put(state, value);
    }

    public void login(Activity activity, boolean force) {
        login(activity, force, null);
    }

    public void login(Activity activity, boolean force, GamePlatform.LoginListener listener) {
        loginActivity = activity;
        forceLogin = force;
        // Reset on each login, so every forced login may show the screen once.
        loginScreenShown = false;
        loginListener = listener;
        ErrorReporter.registerListener(loginEvents, 1, 2, 11);
        AccountManager.autoLogin();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every activity joins the SDK's stack here and leaves it in onActivityDestroyed.
        SdkManager.getInstance().registerActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The activity in front is the one resumed last. It is cleared only when that same
        // activity is destroyed.
        this.activity = activity;
        // A package with no launch intent never starts the real-name check or the notice.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        // Compared by class name, so this fires only for the launcher activity, and only on its
        // first resume after init.
        if (!started && launcher != null && launcher.getClassName().equals(activity.getClass().getName())) {
            started = true;
            RealNameManager.getInstance().showRealNameTip();
            // the fetch waits for its answer (3 s at most), so not on the main thread
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    NoticeDataManager.getInstance().fetchNoticeFromNet();
                }
            });
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
        // When the login screen opened by a forced login closes, the login is asked again. A
        // second "no account" is then reported as the cancel.
        if (loginScreenOpen && activity instanceof SDKLoginActivity) {
            loginScreenOpen = false;
            AccountManager.autoLogin();
        }
        SdkManager.getInstance().unregisterActivity(activity);
        // a real-name tip is not put over the notice (or closes with it): ask again once the notice is gone
        if (FloatWindowService.isLoggedIn()
                && "amigoplay.intent.action.SINGLE.NOTICE".equals(activity.getIntent().getStringExtra("fragmentName"))) {
            RealNameManager.getInstance().showRealNameTip();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
