package com.obtatec.account.sdk.core;

/**
 * Which kind of login a server response belongs to.
 */
public enum ResponseSourceTpye {
    QQ, WEIBO, GIONEE, EMAIL
}
