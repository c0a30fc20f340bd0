package com.obtatec.account.sdk.core.emun;

/**
 * The kind of account that is logged in.
 */
public enum CurrentLoginAccount {
    /**
     * A host password login sets GIONEE; logout sets the current account to null.
     */
    GIONEE, WEIBO, QQ, EMAIL
}
