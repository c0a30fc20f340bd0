package com.obtatec.account.sdk.core.utils;

/**
 * Lets an action through only when the last one let through is at least the interval ago.
 */
public class TimeFilter {
    private final long mInterval;
    /**
     * Starts at 0, so the first call always passes.
     */
    private long mLast;

    public TimeFilter(long interval) {
        mInterval = interval;
    }

    public boolean checkActionTime() {
        long now = System.currentTimeMillis();
        // Rejected calls do not move mLast; only passed ones restart the interval.
        if (now - mLast < mInterval) {
            return false;
        }
        mLast = now;
        return true;
    }
}
