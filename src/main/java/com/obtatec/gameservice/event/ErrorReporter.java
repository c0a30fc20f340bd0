package com.obtatec.gameservice.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's event bus: listeners register for event ids, and a posted id with its arguments reaches
 * every listener registered for it, at once on the posting thread.
 */
public final class ErrorReporter {
    /**
     * CopyOnWriteArrayList lets report iterate while listeners are added or removed, even from
     * inside onEvent.
     */
    private static final Map<Integer, List<GameEventListener>> listeners =
            new ConcurrentHashMap<Integer, List<GameEventListener>>();

    public static void registerListener(GameEventListener listener, int... eventIds) {
        for (int id : eventIds) {
            List<GameEventListener> list = listeners.get(id);
            if (list == null) {
                list = new CopyOnWriteArrayList<GameEventListener>();
                listeners.put(id, list);
            }
            // A listener is added once per id, so registering it twice still delivers each event
            // once.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /**
     * Aliases of registerListener; change behaviour there.
     */
    public static void register(GameEventListener listener, int[] eventIds) { registerListener(listener, eventIds); }
    public static void registerForEvents(GameEventListener listener, int[] eventIds) { registerListener(listener, eventIds); }
    public static void registerWithIds(GameEventListener listener, int[] eventIds) { registerListener(listener, eventIds); }
    public static void registerForEvent(GameEventListener listener, int eventId) { registerListener(listener, eventId); }

    public static void unregister(GameEventListener listener) {
        // Removes the listener from every id. Lists left empty stay in the map.
        for (List<GameEventListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public static void report(int eventId, Object... args) {
        List<GameEventListener> list = listeners.get(eventId);
        if (list != null) {
            // Listeners run in registration order on the caller's thread. An exception from one
            // stops the rest and reaches the caller.
            for (GameEventListener each : list) {
                each.onEvent(eventId, args);
            }
        }
    }

    /**
     * Aliases of report.
     */
    public static void notifyEvent(int eventId) { report(eventId); }
    public static void notifyListeners(int eventId) { report(eventId); }
    public static void dispatchEvent(int eventId, Object[] args) { report(eventId, args); }
}
