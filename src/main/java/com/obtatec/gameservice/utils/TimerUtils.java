package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.GameServiceManager;

/**
 * Runs a callback on the main thread no earlier than minDelayMs after startMs.
 */
public final class TimerUtils {

    public interface Callback {
        void onFinished();
    }

    public static void runAfterMinimumDelay(long startMs, long minDelayMs, final Callback callback) {
        // Example: with minDelayMs 2000, started 500 ms ago, it posts after 1500 ms. Once the time
        // has passed, the delay is clamped to 0.
        long remaining = minDelayMs - (System.currentTimeMillis() - startMs);
        GameServiceManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onFinished();
            }
        }, Math.max(0L, remaining));
    }
}
