// Stand-in for the YouJu analytics SDK (com.youju.statistics), which is not on Maven Central.
// It keeps what the app reports (session start, events, foreground/background) in memory and logs
// it, so the SDK's analytics calls run; nothing is sent anywhere.
package com.youju.statistics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class YouJuAgent {
    private static final String TAG = "YouJuAgent";
    private static final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
    private static String appId;
    private static String channel;
    private static long continueSessionMillis = 30000L;
    private static long pausedAt;
    private static int sessions;

    public static synchronized void init(Context context, String appId, String channel) {
        YouJuAgent.appId = appId;
        YouJuAgent.channel = channel;
        sessions++;
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    public static synchronized void setContinueSessionMillis(long millis) {
        continueSessionMillis = millis;
    }

    public static synchronized void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
        Map<String, Object> event = new HashMap<String, Object>(params == null ? new HashMap<String, Object>() : params);
        event.put("eventId", eventId);
        event.put("label", label);
        event.put("appId", appId);
        event.put("channel", channel);
        event.put("session", sessions);
        events.add(event);
        Log.i(TAG, "event " + event);
    }

    /** A return within the continue-session gap keeps the session; a later one starts a new one. */
    public static synchronized void onResume(Context context) {
        if (pausedAt > 0 && System.currentTimeMillis() - pausedAt > continueSessionMillis) {
            sessions++;
        }
        pausedAt = 0;
    }

    public static synchronized void onPause(Context context) {
        pausedAt = System.currentTimeMillis();
    }
}
