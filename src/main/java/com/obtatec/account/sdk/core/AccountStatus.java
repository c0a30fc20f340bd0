package com.obtatec.account.sdk.core;

/**
 * The account's login state in this process.
 */
public enum AccountStatus {
    /**
     * LOGINING is the state between UNLOGIN and LOGIN.
     */
    UNLOGIN, LOGINING, LOGIN
}
