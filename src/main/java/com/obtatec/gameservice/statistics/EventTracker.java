package com.obtatec.gameservice.statistics;

import com.obtatec.gameservice.GameServiceManager;
import com.youju.statistics.YouJuAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's analytics: each event (category, action and optional parameters) goes to the YouJu
 * analytics SDK that GameServiceManager.init starts. Callers use several names; each is one line.
 */
public final class EventTracker {
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void onEvent(String category, String action, Map<String, ?> params) {
        // The context is fetched from GameServiceManager on every event.
        YouJuAgent.onEvent(GameServiceManager.getInstance().getContext(), category, action, params);
    }

    public void onEvent(String category, String action) {
        // An empty map, not null, is passed for events without parameters.
        onEvent(category, action, new HashMap<String, Object>());
    }

    public void onEvent(String category, String action, String key, String value) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Exactly one parameter, with its value kept as a String.
        params.put(key, value);
        onEvent(category, action, params);
    }

    /**
     * All of these are aliases; change behaviour in onEvent.
     */
    public void track(String category, String action) { onEvent(category, action); }
    public void track(String category, String action, Map<String, ?> params) { onEvent(category, action, params); }
    public void track(String category, String action, String key, String value) { onEvent(category, action, key, value); }
    public void trackEvent(String category, String action) { onEvent(category, action); }
    public void trackEvent(String category, String action, Map<String, ?> params) { onEvent(category, action, params); }
    public void trackEvent(String category, String action, String key, String value) { onEvent(category, action, key, value); }
    public void trackEventParams(String category, String action, Map<String, ?> params) { onEvent(category, action, params); }
    public void onEventWithParam(String category, String action, String key, String value) { onEvent(category, action, key, value); }

    public void onAppEnterTop() {
        // Call in pairs with onAppLeaveTop as the app enters and leaves the foreground.
        YouJuAgent.onResume(GameServiceManager.getInstance().getContext());
    }

    public void onAppLeaveTop() {
        YouJuAgent.onPause(GameServiceManager.getInstance().getContext());
    }
}
