package com.obtatec.gsp.service.account;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;

/**
 * Signs the user in; the result comes back through the activity's onActivityResult.
 */
public interface IAccount {

    /**
     * requestCode is the code the result comes back under in onActivityResult.
     */
    void loginAccount(Activity activity, int requestCode, boolean isGoToMobileLogin, IGnUiListener listener);
}
