package com.obtatec.gameservice.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> seen = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() {
        // The manager is a singleton; clearing it gives each test, and the restart below, a fresh
        // instance.
        ReflectionHelpers.setStaticField(DownloadTaskManager.class, "instance", null);
        GameServiceManager.getInstance().init(app, "YOUR_JINLI_API_KEY", "offline");
    }

    @Test
    public void pausedDownloadResumesFromItsOffsetAfterARestart() throws Exception {
        final DownloadTaskManager manager = DownloadTaskManager.getInstance(app);
        manager.submit(task("game", "http://game-api.example/files/meltavex-3.04.0.0.apk"), new DownloadListener() {
            @Override
            public void onProgress(DownloadTask task) {
                // Pausing on the first progress call stops after one chunk. The bounds below allow
                // 51200 bytes (50 KiB) up to just under the 122880-byte (120 KiB) file.
                manager.pauseTask(task);
            }

            @Override
            public void onPause(DownloadTask task) {
                seen.add(String.valueOf(task.getDownloadedSize()));
            }
        });
        Wait.until(() -> !seen.isEmpty());
        long paused = Long.parseLong(seen.get(0));
        assertTrue(paused >= 51200 && paused < 122880);
        File file = new File(app.getFilesDir(), "game.apk");
        // The bytes on disk equal the reported size, which is the offset a resume continues from.
        assertEquals(paused, file.length());
        // Marks the bytes already there: a resumed download keeps them.
        RandomAccessFile saved = new RandomAccessFile(file, "rw");
        saved.write(new byte[16]);
        saved.close();

        // A new process rebuilds the task from storage.
        ReflectionHelpers.setStaticField(DownloadTaskManager.class, "instance", null);
        final DownloadTaskManager restarted = DownloadTaskManager.getInstance(app);
        restarted.resumeTask("game");
        Wait.until(() -> restarted.loadStoredTask("game").getStatus() == 5);
        assertEquals(122880, file.length());
        assertEquals(100, restarted.loadStoredTask("game").getProgress(), 0);
        RandomAccessFile done = new RandomAccessFile(file, "r");
        byte[] head = new byte[17];
        done.readFully(head);
        done.close();
        // The first 16 bytes are still the zeros written before the restart, so the resume kept
        // them; byte 16 is downloaded content.
        assertEquals(0, head[15]);
        assertTrue(head[16] != 0);
    }

    @Test
    public void failedAttemptsRetryFiveTimesThenReportTheError() throws Exception {
        // This address cannot be reached, so every attempt fails.
        DownloadTaskManager.getInstance(app).submit(task("closed", "http://game-api.example:9/none.apk"), new DownloadListener() {
            @Override
            public void onStart(DownloadTask task) {
                seen.add("start");
            }

            @Override
            public void onError(DownloadTask task, int code, String msg) {
                seen.add(code + " " + msg);
            }
        });
        // onStart runs once per attempt: five attempts, then a single error with code -2, six
        // entries in all.
        Wait.until(() -> seen.size() == 6);
        assertEquals("[start, start, start, start, start, -2 The download failed. Tap to retry.]", seen.toString());
    }

    private DownloadTask task(String id, String url) {
        DownloadTask task = new DownloadTask();
        task.setTaskId(id);
        task.setUrl(url);
        task.setSavePath(app.getFilesDir() + File.separator);
        task.setFileName(id + ".apk");
        return task;
    }
}
