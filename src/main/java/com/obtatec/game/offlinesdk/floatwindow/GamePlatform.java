package com.obtatec.game.offlinesdk.floatwindow;

import android.app.Activity;
import android.content.Context;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.floatwindow.common.AccountInfo;
import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowConfigTask;
import com.obtatec.game.offlinesdk.floatwindow.pay.GamePlayByTradeData;
import com.obtatec.gameservice.account2.SdkConfig;
import com.obtatec.gameservice.gameupgrade.GameUpgradeManager;
import com.obtatec.gameservice.utils.ThreadUtils;

/**
 * The offline game SDK's entry for the game: init from the Application with the game's keys, then
 * the game's login.
 */
public class GamePlatform {

    public interface LoginListener {
        void onSuccess(AccountInfo account);

        void onError(Object data);

        void onCancel(Object data);
    }

    /**
     * Keeps the keys, starts the SDK (game info, float window service, account, quit-dialog data)
     * and its services for this game, readies the pay platform, and asks the server in the
     * background whether the float window shows and whether the game has an upgrade.
     */
    public static void init(Context context, AppInfo appInfo) {
        // Set first, so isInitialized is true once this returns and AppContext.getContext is ready
        // for the steps after it.
        AppContext.getInstance().init(context, appInfo);
        // The same api key fills both of the first two arguments.
        SdkConfig.getInstance().setConfig(appInfo.getApiKey(), appInfo.getApiKey(), "");
        SdkManager.getInstance().start(context, appInfo.getApiKey());
        GamePlayByTradeData.getInstance().init(context, appInfo.getApiKey(), appInfo.getPrivateKey());
        SdkManager.getInstance().trackEvent("", "", appInfo.getApiKey(), context.getPackageName());
        // The config request runs off the calling thread, so init returns before the server has
        // answered.
        ThreadUtils.execute(new FloatWindowConfigTask());
        GameUpgradeManager.getInstance().checkUpgradeSilently();
    }

    /**
     * True once init has been given an AppInfo. A null AppInfo fails at getApiKey during init.
     */
    public static boolean isInitialized() {
        return AppContext.getInstance().getConfig() != null;
    }

    /**
     * Forced login: with no saved account the login screen opens once, and the listener hears
     * exactly one outcome.
     */
    public static void loginAccount(Activity activity, LoginListener listener) {
        AppContext.getInstance().login(activity, true, listener);
    }
}
