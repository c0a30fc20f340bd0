package com.obtatec.gameservice.account.login;

import android.app.Activity;
import android.content.Intent;

import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.DeviceUtils;

/**
 * Switching the account: opens the account SDK's change-account screen for this game's app id.
 */
public final class AccountSwitcher {

    public static void prepareActivity(Activity activity) {
        // The activity is named by a string, not a class. The app id tells it which game's account
        // to switch.
        Intent intent = new Intent().setClassName(activity, "com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity")
                .putExtra("app_id", GameInfoManager.getAppId());
        DeviceUtils.startActivitySafely(activity, intent);
    }
}
