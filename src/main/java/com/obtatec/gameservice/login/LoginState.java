package com.obtatec.gameservice.login;

import android.text.TextUtils;

import com.obtatec.gameservice.account2.AccountManager;

/**
 * The forum's login state: whether the next forum page still has to carry the login, and whether
 * the forum token must be fetched first.
 */
public final class LoginState {
    /**
     * Starts true in every process and is never saved, so each start carries the login again.
     */
    private static boolean forumLoginPending = true;

    public static boolean isForumLoginPending() {
        return forumLoginPending;
    }

    public static void setForumLoginPending(boolean pending) {
        forumLoginPending = pending;
    }

    public static boolean needsTokenRefresh() {
        // A null or empty forum token means the token must be fetched first.
        return TextUtils.isEmpty(AccountManager.getForumToken());
    }
}
