package com.obtatec.gameservice.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {
    private final List<String> seen = new ArrayList<String>();
    private final GameEventListener listener = (id, args) -> seen.add(id + (args.length > 0 ? ":" + args[0] : ""));

    @Test
    public void eventsReachOnlyTheListenersRegisteredForThem() {
        // 102 has no listener and is dropped; after unregister, 101 no longer arrives, so it
        // appears only once.
        ErrorReporter.register(listener, new int[]{101, 107});
        ErrorReporter.registerForEvent(listener, 121);
        ErrorReporter.report(101);
        ErrorReporter.report(102);
        ErrorReporter.report(121, new Object[]{"info"});
        ErrorReporter.dispatchEvent(107, new Object[]{});
        ErrorReporter.unregister(listener);
        ErrorReporter.report(101);
        assertEquals("[101, 121:info, 107]", seen.toString());
    }
}
