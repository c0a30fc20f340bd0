package com.obtatec.gsp.service.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;

/**
 * Signs in through the account SDK's login screen, started for a result under the caller's
 * request code.
 */
public class AccountImpl implements IAccount {
    private static final AccountImpl sInstance = new AccountImpl();

    /**
     * Every caller gets the same instance, whatever context it passes.
     */
    public static IAccount getInstance(Context context) {
        return sInstance;
    }

    /**
     * The result comes back only through the activity's onActivityResult under requestCode, so the
     * caller must pass that result on.
     */
    @Override
    public void loginAccount(Activity activity, int requestCode, boolean isGoToMobileLogin, IGnUiListener listener) {
        Intent intent = new Intent(activity, SDKLoginActivity.class);
        // GnCommonConfig.sAppId is read when sign-in starts, so it must already be set.
        intent.putExtra("app_id", GnCommonConfig.sAppId);
        activity.startActivityForResult(intent, requestCode);
    }
}
