package com.obtatec.gameservice.gameupgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SilentTimeoutManagerTest {

    @Test
    public void aFiredTimeoutFiresAgainWhenScheduledAgain() {
        AtomicInteger fired = new AtomicInteger();
        Runnable showInstallDialog = fired::incrementAndGet;
        // A missing package gets the base 25 s; the second install attempt schedules the same action.
        SilentTimeoutManager.getInstance().schedule(showInstallDialog, "missing.apk");
        // Idling the full 25 s fires the first timeout. If it stayed marked as fired, the second
        // schedule would not run and the count would stay at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        SilentTimeoutManager.getInstance().schedule(showInstallDialog, "missing.apk");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals(2, fired.get());
    }
}
