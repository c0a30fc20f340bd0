package com.obtatec.account.sdk.core.manager;

import android.os.Handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The handlers of the screens on show, by activity name; command replies go to them.
 */
public class HandlerManager {
    private static final Map<String, Handler> HANDLERS = Collections.synchronizedMap(new HashMap<String, Handler>());

    public static void addHandler(String activityName, Handler handler) {
        // A null handler is ignored; a second handler under the same name replaces the first.
        if (handler != null) {
            HANDLERS.put(activityName, handler);
        }
    }

    public static Handler getHandler(String activityName) {
        // null when no handler is registered under that name.
        return HANDLERS.get(activityName);
    }

    public static void removeHandler(String activityName) {
        HANDLERS.remove(activityName);
    }
}
