package meltavex.utils.sdk.engine.unity3d;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.obtatec.gameservice.utils.ThreadUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Robolectric creates UnityPlayerMainApplication for every test, and its onCreate starts the
 * program (the offline SDK's start, the account SDK's auto login, the server requests). A test whose
 * subject that start also touches lets it finish first: this runs the main looper until the SDK's
 * worker threads and the account SDK's task queue have been quiet for a while. The services the start
 * asked for are then taken off Robolectric's list, which a test reads for its own.
 */
public final class AppStart {

    public static void settle() throws Exception {
        // ThreadUtils's private static pool, read by reflection. The account SDK's queue is
        // AsyncTask's serial executor below.
        ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(ThreadUtils.class, "pool");
        Object serial = AsyncTask.SERIAL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        // Ten checks in a row with nothing running, 20 ms apart, end the wait: about 200 ms of
        // quiet. Any busy check starts the count again.
        for (int quiet = 0; quiet < 10; ) {
            // Fails the test after 20 seconds in all.
            assertTrue("the start did not finish", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || ReflectionHelpers.getField(serial, "mActive") != null
                    || !ReflectionHelpers.<Collection<?>>getField(serial, "mTasks").isEmpty();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(20);
        }
        // Each call takes one started service off the list; the loop ends when the list is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            continue;
        }
    }
}
