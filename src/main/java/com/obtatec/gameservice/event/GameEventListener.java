package com.obtatec.gameservice.event;

/**
 * Receives the events it was registered for on ErrorReporter, on the thread that posted them.
 */
public interface GameEventListener {
    /**
     * args are as passed to report, and empty when the event was posted with none.
     */
    void onEvent(int eventId, Object... args);
}
