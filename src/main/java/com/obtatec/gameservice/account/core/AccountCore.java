package com.obtatec.gameservice.account.core;

import com.obtatec.gameservice.account2.AccountManager;

/**
 * Account start-up with the SDK: signs the player in again with the account SDK.
 */
public final class AccountCore {

    /**
     * Signs in again without passing an activity or a listener.
     */
    public static void init() {
        AccountManager.autoLogin();
    }
}
