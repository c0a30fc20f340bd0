/*
 * Static helpers for the feedback screens. One helper drops a cached list entry keyed by the paged
 * feedback URL. The other stores a notify flag in preferences and then fires listener event code
 * 6.
 */
package com.obtatec.game.offlinesdk.business.help;

import com.obtatec.game.offlinesdk.business.core.ui.GameListCache;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.utils.PreferenceStore;

public class FeedbackHelper {
    public static void openMyFeedback() {
        // Only the cache entry for this key is removed; nothing is opened here.
        GameListCache.removeKey("https://game-api.example/api/Sdk_Feedback/myFeedback?page=");
    }

    public static void setNotifyEnabled(boolean enabled) {
        PreferenceStore.putBoolean("feedback_notify_key", enabled);
        notifyFeedbackChanged();
    }

    private static void notifyFeedbackChanged() {
        ErrorReporter.notifyListeners(6);
    }
}
