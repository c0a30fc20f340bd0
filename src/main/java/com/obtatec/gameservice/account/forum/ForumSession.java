package com.obtatec.gameservice.account.forum;

import com.obtatec.gameservice.account.client.AccountManager;

/**
 * The forum's session: its token comes from the account client.
 */
public final class ForumSession {

    /**
     * Replaces the stored forum token. On failure the old token is kept.
     */
    public static void refreshForumToken() {
        AccountManager.refreshForumToken();
    }
}
