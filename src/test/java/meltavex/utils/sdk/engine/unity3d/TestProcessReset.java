package meltavex.utils.sdk.engine.unity3d;

import android.os.AsyncTask;
import android.os.Looper;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.event.ErrorReporter;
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
 * hands to the main thread is cleared with the looper reset that follows, and it empties the two
 * process-wide registries that every start fills: the SDK's event bus and its activity stack.
 * Registered in META-INF/services.
 */
public class TestProcessReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(ThreadUtils.class, "pool");
        Object serial = AsyncTask.SERIAL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (pool.getActiveCount() > 0
                || ReflectionHelpers.getField(serial, "mActive") != null
                || !ReflectionHelpers.<Collection<?>>getField(serial, "mTasks").isEmpty())) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        ReflectionHelpers.<Map<?, ?>>getStaticField(ErrorReporter.class, "listeners").clear();
        if (Looper.getMainLooper() != null) {
            // (before the first test there is no main looper yet, and nothing to clear)
            ReflectionHelpers.<Collection<?>>getField(GameServiceManager.getInstance(), "activityStack").clear();
        }
    }
}
