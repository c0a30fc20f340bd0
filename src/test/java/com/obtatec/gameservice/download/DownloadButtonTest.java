package com.obtatec.gameservice.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadButtonTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void downloadThenInstallThenOpen() throws Exception {
        GameServiceManager.getInstance().init(app, "YOUR_JINLI_API_KEY", "offline");
        ShadowEnvironment.setExternalStorageState("mounted");
        // Public directories lie under the external storage root, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Marks the system downloads provider as installed, which the download start looks for.
        installed("com.android.providers.downloads", null);
        // Built as the recommended-game list builds it (its URL and title swapped, and swapped back by the button).
        DownloadButton button = button("http://game-api.example/files/puzzle-1.2.apk");
        assertEquals("Download", button.getText().toString());

        // Storage permission refused: nothing is downloaded.
        button.performClick();
        Intent ask = shadowOf(app).getNextStartedActivity();
        // 255 and the extra name are the ones PermissionActivity uses; -1 for each permission is
        // PERMISSION_DENIED.
        Robolectric.buildActivity(PermissionActivity.class, ask).create().get().onRequestPermissionsResult(255,
                ask.getStringArrayExtra("permission_request_permissions"), new int[]{-1, -1});
        shadowOf(app).clearNextStartedActivities();
        // The refusal reaches the button through the main looper, which must be idled before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Storage permission is needed to download", ShadowToast.getTextOfLatestToast());
        assertEquals("Download", button.getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Android 10 and later take only their standard public directories, so there the start ends in a toast.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No permission to write to storage", ShadowToast.getTextOfLatestToast());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(0, downloads.getRequestCount());
        // The rest runs as on the Android versions the code was written for; the list shows a new button.
        button = button("http://game-api.example/files/puzzle-1.2.apk");
        // A stale file of the same name, which the start must delete before it enqueues the
        // download.
        File apk = new File(Environment.getExternalStoragePublicDirectory("gameservice"), "Puzzle Pond.apk");
        apk.getParentFile().mkdirs();
        new FileOutputStream(apk).close();
        // SDK_INT is static for the whole sandbox; the finally puts 35 back even if the click
        // throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            button.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals("Downloading", button.getText().toString());
        // The click returns no id; it is kept in the package's record in SdkDownloadManager.
        long id = SdkDownloadManager.getInstance().getDownloadId(SdkDownloadManager.getInstance().getRecordByPackage("fish.example.puzzle"));
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals("http://game-api.example/files/puzzle-1.2.apk", shadowOf(request).getUri().toString());
        assertEquals(apk.getPath(), shadowOf(request).getDestination().getPath());
        assertFalse("an earlier file of the name is deleted first", apk.exists());
        // A button bound while the download runs (no file yet) shows it running.
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        assertEquals("Downloading", button("http://game-api.example/files/puzzle-1.2.apk").getText().toString());

        // The system finishes the download and broadcasts it.
        new FileOutputStream(apk).close();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The button turns to Install, and a notification is posted, only once this broadcast is
        // handled on the main looper.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Install", button.getText().toString());
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        IntentFilter installer = new IntentFilter(Intent.ACTION_VIEW);
        installer.addCategory(Intent.CATEGORY_DEFAULT);
        installer.addDataType("application/vnd.android.package-archive");
        // Without an activity for the package-archive type, the install intent would resolve to
        // nothing.
        installed("android.installer", installer);
        button.performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The package goes out through the FileProvider as a content URI, with the space in the
        // title encoded as %20.
        assertEquals("content://fish.meltavex.baidu.fileprovider/external/gameservice/Puzzle%20Pond.apk",
                install.getData().toString());

        // Once the game is installed the button opens it (taps closer than 700 ms count as one).
        Thread.sleep(700);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        installed("fish.example.puzzle", launcher);
        Activity game = Robolectric.buildActivity(Activity.class).create().get();
        // The open intent is started from the tracked activity, so the game's activity is
        // registered with GameServiceManager.
        GameServiceManager.getInstance().addActivity(game);
        // An empty URL is enough here: once the package is installed, the button shows Open.
        button = button("");
        assertEquals("Open", button.getText().toString());
        button.performClick();
        assertEquals("fish.example.puzzle", shadowOf(game).getNextStartedActivity().getComponent().getPackageName());
    }

    private DownloadButton button(String url) {
        DownloadButton button = new DownloadButton(app);
        // Called by hand, since the button is built in code rather than inflated from a layout.
        button.onFinishInflate();
        // The package name ties the button both to its download record and to the installed-app
        // check.
        button.setDownloadInfo(new DownloadInfo("2002", url, "0.06", "fish.example.puzzle", "Puzzle Pond"));
        return button;
    }

    private void installed(String pkg, IntentFilter filter) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (filter != null) {
            // A filtered intent resolves only to a registered activity, so each package with a
            // filter gets a ".Main" activity.
            ComponentName activity = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
        }
    }
}
