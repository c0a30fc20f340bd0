package com.obtatec.gameservice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds (work on the SDK's worker threads and the stand-in server). */
public final class Wait {

    public static void until(Callable<Boolean> done) throws Exception {
        // A 20 s deadline on the wall clock turns a hang into a "timed out" failure.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives worker threads time to post their work between idles.
            Thread.sleep(20);
        }
    }
}
