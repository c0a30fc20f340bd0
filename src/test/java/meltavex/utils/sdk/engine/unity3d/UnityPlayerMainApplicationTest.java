package meltavex.utils.sdk.engine.unity3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import meltavex.utils.UserLostAnalysis;

/** The Application as Robolectric creates it from the manifest: the channel layer's start and the offline SDK's. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerMainApplicationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKUtilAction")) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startReadsTheChannelSendsTheFunnelStepsStartsTheSdkAndUploadsTheApps() throws Exception {
        // Robolectric made the Application the manifest names.
        assertTrue(app instanceof UnityPlayerMainApplication);
        assertEquals(172, UserLostAnalysis.channelID);
        assertTrue(GamePlatform.isInitialized());
        // The start's first started service; this call takes it off the list.
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The funnel steps and the app upload log from background work, so the test waits for all
        // four lines. Each line is matched by prefix.
        Wait.until(() -> logged("step 0 sent") && logged("step 1 sent") && logged("step 2 sent") && logged("apps uploaded"));

        // Left uncaught, this reaches the handler the start installed, which writes a log under
        // files/crash.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash in a worker");
        });
        thread.start();
        // The handler runs on the dying thread, so the file is written once join returns.
        thread.join();
        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        // The log begins with the channel id read at start.
        assertTrue(log, log.startsWith("channel 172") && log.contains("crash in a worker"));
    }
}
