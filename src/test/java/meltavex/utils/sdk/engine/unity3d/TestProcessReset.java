package meltavex.utils.sdk.engine.unity3d;

import android.os.AsyncTask;
import android.os.Looper;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ThreadUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Each test starts the program anew, as a new process would (Robolectric creates the Application),
 * but all tests share one JVM. Before the next Application is made, this lets the background work of
 * the test before (the SDK's worker pool and the account SDK's task queue) finish, so that what it
 * hands to the main thread is cleared with the looper reset that follows; a thread of it that waits
 * on what the reset after that test dropped (a preference write, a main-thread answer) is woken by an
 * interrupt. It then empties the two process-wide registries that every start fills: the SDK's event
 * bus and its activity stack, and forgets the last activity start, which would make a start within
 * 700 ms of the test before's count as a rapid click. Registered in META-INF/services.
 */
public class TestProcessReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // The work gets up to 5 s to finish. If it is still busy, waiting app threads are
        // interrupted and given up to 2 s more. Setup goes on either way.
        if (!drained(5000)) {
            for (Map.Entry<Thread, StackTraceElement[]> each : Thread.getAllStackTraces().entrySet()) {
                Thread.State state = each.getKey().getState();
                // Only threads that wait and have a frame from the app's packages are interrupted.
                // Running threads, this one included, are left alone.
                if ((state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING) && isApps(each.getValue())) {
                    each.getKey().interrupt();
                }
            }
            drained(2000);
        }
        // Cleared before every test, the first included.
        ReflectionHelpers.<Map<?, ?>>getStaticField(ErrorReporter.class, "listeners").clear();
        if (Looper.getMainLooper() != null) {
            // (before the first test there is no main looper yet, and nothing to clear; loading DeviceUtils
            // now would read its test mode before a test sets it)
            ReflectionHelpers.<Collection<?>>getField(GameServiceManager.getInstance(), "activityStack").clear();
            // 0 puts the last click far in the past, so the next start is never within 700 ms of
            // it.
            ReflectionHelpers.setStaticField(DeviceUtils.class, "lastClickTime", 0L);
        }
    }

    private static boolean drained(long millis) {
        ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(ThreadUtils.class, "pool");
        Object serial = AsyncTask.SERIAL_EXECUTOR;
        long end = System.currentTimeMillis() + millis;
        // Busy while the pool runs a task, or while the serial executor runs one or holds queued
        // ones. Tasks queued in the pool but not yet running are not counted.
        while (pool.getActiveCount() > 0 || ReflectionHelpers.getField(serial, "mActive") != null
                || !ReflectionHelpers.<Collection<?>>getField(serial, "mTasks").isEmpty()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    private static boolean isApps(StackTraceElement[] stack) {
        // One frame anywhere in the stack is enough, so a library thread running app code counts.
        for (StackTraceElement frame : stack) {
            if (frame.getClassName().startsWith("com.obtatec.") || frame.getClassName().startsWith("meltavex.")) {
                return true;
            }
        }
        return false;
    }
}
