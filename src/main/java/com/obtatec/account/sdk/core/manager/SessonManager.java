package com.obtatec.account.sdk.core.manager;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

/**
 * The session of the one-key register SMS last sent, kept until its register ends, so that a new
 * register first polls the session whose SMS may still arrive.
 */
public class SessonManager {
    private static final String KEY = "register_session";

    public static String getSesson() {
        // null when no session is kept.
        return GNAccountSDKApplication.getSp().getString(KEY, null);
    }

    public static void setSesson(String session) {
        // commit writes at once, so the poller can read a session stored here right after.
        GNAccountSDKApplication.getSp().edit().putString(KEY, session).commit();
    }

    public static void clearSesson() {
        GNAccountSDKApplication.getSp().edit().remove(KEY).commit();
    }
}
