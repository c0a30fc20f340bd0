package com.obtatec.gameservice.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;

import com.obtatec.gameservice.GameServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Test mode is read once, when the SDK's helpers load: this class runs in a sandbox of its own, with a
 * plain Application, since the program's start would load them before the test-mode file exists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obtatec.gameservice.net", application = Application.class)
public class UrlResolverTest {

    @Test
    public void testModeSendsRequestsToTheTestHosts() throws Exception {
        // The marker is looked for on external storage, which must be mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "gameservice");
        dir.mkdirs();
        // The presence of this file in the gameservice directory turns test mode on.
        new File(dir, "gamesdk1234567890test").createNewFile();
        GameServiceManager.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_JINLI_API_KEY", "offline");
        // Test hosts get a "t-" prefix, mobile-play maps to t-apiplay, and hosts with no test
        // counterpart pass through unchanged.
        assertEquals("https://t-forum.community.example/a", UrlResolver.resolveUrl("https://forum.community.example/a"));
        assertEquals("http://t-apiplay.vendor.example/b", UrlResolver.resolveUrl("http://mobile-play.vendor.example/b"));
        assertEquals("http://t-play.vendor.example/c", UrlResolver.resolveUrl("http://play.vendor.example/c"));
        assertEquals("https://api.example/d", UrlResolver.resolveUrl("https://api.example/d"));
    }
}
