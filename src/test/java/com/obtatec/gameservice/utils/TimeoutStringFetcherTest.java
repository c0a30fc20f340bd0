package com.obtatec.gameservice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeoutStringFetcherTest {
    private final StringBuilder seen = new StringBuilder();

    private TimeoutStringFetcher fetcher(final long sleepMs) {
        return new TimeoutStringFetcher() {
            @Override
            public String fetchData() {
                try {
                    Thread.sleep(sleepMs);
                } catch (InterruptedException e) {
                }
                return "page";
            }

            @Override
            public void onResult(String result) {
                seen.append("result:").append(result).append(' ');
            }

            @Override
            public void onTimeout() {
                seen.append("timeout");
            }
        };
    }

    @Test
    public void aFetchWithinTheTimeAnswersALateOneTimesOut() {
        // A fetch that finishes within the time limit returns its value and also calls onResult.
        assertEquals("page", fetcher(0).fetchWithTimeout(2000));
        // A fetch still running at 50 ms returns null and calls onTimeout; onResult has not been
        // called for it when the check runs.
        assertNull(fetcher(1000).fetchWithTimeout(50));
        assertEquals("result:page timeout", seen.toString());
    }
}
