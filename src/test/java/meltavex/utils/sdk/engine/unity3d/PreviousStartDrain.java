package meltavex.utils.sdk.engine.unity3d;

import android.os.AsyncTask;

import com.obtatec.gameservice.utils.ThreadUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Each test starts the program anew (Robolectric creates the Application), but the threads of the
 * test before live on. Before the next Application is made, this lets that test's background work
 * (the SDK's worker pool and the account SDK's task queue) finish, so that what it hands to the main
 * thread is cleared with the looper reset that follows instead of running in the next test.
 * Registered in META-INF/services.
 */
public class PreviousStartDrain implements TestEnvironmentLifecyclePlugin {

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
                return;
            }
        }
    }
}
