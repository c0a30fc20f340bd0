package com.obtatec.gameservice.gameupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.Wait;
import com.obtatec.gameservice.download.DownloadTaskManager;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ExternalStorageUtils;
import com.obtatec.gameservice.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import meltavex.utils.sdk.engine.unity3d.AppStart;

@RunWith(RobolectricTestRunner.class)
public class GameUpgradeManagerTest {
    private static final String URL = "http://game-api.example/files/meltavex-3.04.0.0.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> events = new CopyOnWriteArrayList<Integer>();
    private GameUpgradeManager manager;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppStart.settle();
        // The singletons outlive a test; each test starts them afresh (the start's silent check
        // left its answer).
        ReflectionHelpers.setField(UpgradeManager.getInstance(), "upgradeData", "");
        ReflectionHelpers.setStaticField(GameUpgradeManager.class, "instance", null);
        // mobileDataAllowed is static, so a test that accepted mobile data would otherwise carry
        // that over.
        ReflectionHelpers.setStaticField(GameUpgradeManager.class, "mobileDataAllowed", false);
        ReflectionHelpers.setStaticField(DownloadTaskManager.class, "instance", null);
        manager = GameUpgradeManager.getInstance();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(ErrorReporter.class, "listeners")).clear();
        GameServiceManager.getInstance().init(app, "YOUR_JINLI_API_KEY", "offline");
        PreferenceStore.initialize(app);
        ShadowEnvironment.setExternalStorageState("mounted");
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // ExternalStorageUtils keeps its root statically; pointing it at the sandbox storage, with
        // free space registered, lets the space check pass.
        ReflectionHelpers.setStaticField(ExternalStorageUtils.class, "externalRoot", root);
        ShadowStatFs.registerStats(root, 100000, 100000, 100000);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only 20, 21 and 22 are recorded. The list is copy-on-write because they arrive from
        // background threads.
        ErrorReporter.registerListener((id, args) -> events.add(id), 20, 21, 22);
    }

    @Test
    public void noUpgradeReports22AndDropsTheOldPackage() throws Exception {
        // With this version code the server offers no upgrade.
        versionCode(3004000);
        File old = new File(ExternalStorageUtils.getGameServiceDir(), "OLD.apk");
        old.createNewFile();
        // "install_key" names the earlier downloaded package, which a check with no upgrade
        // deletes.
        PreferenceStore.putString("install_key", "OLD");
        manager.checkGameUpgrade(activity, false);
        Wait.until(() -> events.contains(22));
        assertEquals("[20, 21, 22]", events.toString());
        assertFalse(old.exists());
        assertFalse(manager.hasPendingUpgrade());
        assertEquals(null, ShadowDialog.getLatestDialog());
        // A second check from the menu answers once, not once per earlier check.
        events.clear();
        manager.checkGameUpgrade(activity, false);
        Wait.until(() -> events.contains(22));
        // The sleep and idle give any second answer time to arrive before the list is compared.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[20, 21, 22]", events.toString());
    }

    @Test
    public void normalUpgradeNotNowThenNoMoreHint() throws Exception {
        manager.checkGameUpgrade(activity, false);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        CheckBoxDialog dialog = (CheckBoxDialog) ShadowDialog.getLatestDialog();
        assertTrue(manager.hasPendingUpgrade());
        // "Not now" closes the dialog but keeps the upgrade pending, and still reports 22.
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(events.contains(22));

        // The pending upgrade is offered again from the menu; "no more hint" then closed.
        manager.resumeUpgradeCheck(activity);
        dialog = (CheckBoxDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        find(dialog.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        find(dialog.getWindow().getDecorView(), ImageView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        events.clear();
        manager.checkGameUpgrade(activity, false);
        Wait.until(() -> events.contains(22));
        // The check answers 22 without a new dialog: the latest dialog is still the closed one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
        // The menu still offers the ignored upgrade.
        manager.resumeUpgradeCheck(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forcedUpgradeOnMobileDataDownloadsAndInstalls() throws Exception {
        // A version code this low makes the served upgrade a forced one.
        versionCode(2999999);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        network(ConnectivityManager.TYPE_MOBILE);
        manager.checkGameUpgrade(activity, false);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        UpgradeDialogView force = (UpgradeDialogView) ShadowDialog.getLatestDialog();
        force.confirmButton.performClick();
        MobileDataDialog mobile = (MobileDataDialog) ShadowDialog.getLatestDialog();
        assertTrue(mobile.isShowing());
        assertEquals("You are on mobile data. Download the upgrade anyway?", text(mobile, 0));
        // For a forced upgrade, cancel on this dialog still goes on to download, as the progress
        // dialog shows next.
        mobile.cancelButton.performClick();

        DownloadProgressView progress = (DownloadProgressView) ShadowDialog.getLatestDialog();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertFalse(progress.isShowing());
        // 122880 bytes / 1048576 is about 0.117, shown as 0.12M.
        assertEquals("0.12M/0.12M", text(progress, 2));
        // The package is saved under the MD5 of its URL.
        String apkName = DeviceUtils.md5Hex(URL);
        File apk = new File(ExternalStorageUtils.getGameServiceDir(), apkName + ".apk");
        assertEquals(122880, apk.length());

        IntentFilter installer = new IntentFilter(Intent.ACTION_VIEW);
        installer.addCategory(Intent.CATEGORY_DEFAULT);
        installer.addDataType("application/vnd.android.package-archive");
        ComponentName install = new ComponentName("android.installer", "Install");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(install);
        // Without an activity for the package-archive type, the install intent would resolve to
        // nothing.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(install, installer);
        ((MessageDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertEquals("content://fish.meltavex.baidu.fileprovider/external/gameservice/" + apkName + ".apk",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void networkAndStorageChangesReachTheDownload() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        network(ConnectivityManager.TYPE_WIFI);
        // A directory where the package goes makes every attempt fail.
        new File(ExternalStorageUtils.getGameServiceDir(), DeviceUtils.md5Hex(URL) + ".apk").mkdirs();
        manager.checkGameUpgrade(activity, false);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        ((CheckBoxDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        DownloadProgressView progress = (DownloadProgressView) ShadowDialog.getLatestDialog();
        // Waits for the retries to run out; only then does the second body text show the retry
        // message.
        Wait.until(() -> "The download failed. Tap to retry.".equals(text(progress, 1)));

        ShadowEnvironment.setExternalStorageState("removed");
        // The state is set to removed before the broadcast so the handler sees the storage gone.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///storage/sdcard1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No storage device found", ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to mobile data hides the progress dialog and asks again before downloading.
        assertFalse(progress.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MobileDataDialog);
    }

    @Test
    public void silentCheckOnlyRefreshesTheAnswer() throws Exception {
        versionCode(3002000);
        // The silent check only fetches: it reports 20 and shows nothing. The sleep gives any
        // later event time to show up.
        manager.checkUpgradeSilently();
        Wait.until(() -> events.contains(20));
        Thread.sleep(200);
        assertEquals("[20]", events.toString());
        // The user's check then takes the fetched answer: nothing to show, but the upgrade is pending.
        manager.checkGameUpgrade(activity, false);
        Wait.until(() -> events.contains(22));
        assertTrue(manager.hasPendingUpgrade());
    }

    @Test
    public void patchTextStrikesTheFullSize() {
        CharSequence withPatch = UpgradeTextFormatter.buildUpgradeMessage(
                new UpdateInfo("normal", "p", "2", "2", "0.12", "0.05", "1", URL));
        Spanned spanned = (Spanned) withPatch;
        StrikethroughSpan strike = spanned.getSpans(0, spanned.length(), StrikethroughSpan.class)[0];
        assertEquals("0.12", spanned.subSequence(spanned.getSpanStart(strike), spanned.getSpanEnd(strike)).toString());
        assertTrue(withPatch.toString().startsWith("A new version of the game is available.\nPackage size (MB): 0.12"));
        assertTrue(withPatch.toString().endsWith("0.05"));
        // A patch size of "0" leaves the full size unstruck and last.
        CharSequence full = UpgradeTextFormatter.buildUpgradeMessage(new UpdateInfo("normal", "p", "2", "2", "0.12", "0", "1", URL));
        assertEquals(0, ((Spanned) full).getSpans(0, full.length(), StrikethroughSpan.class).length);
        assertTrue(full.toString().endsWith(": 0.12"));
    }

    private void versionCode(int code) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Reinstalling the package is how the shadow package manager takes the changed version
        // code.
        info.versionCode = code;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** The index-th text view of the dialog's body (buttons aside). */
    private static String text(Dialog dialog, int index) {
        List<View> views = new java.util.ArrayList<View>();
        collect(dialog.getWindow().getDecorView(), TextView.class, views);
        views.removeIf(v -> v instanceof android.widget.Button);
        return ((TextView) views.get(index)).getText().toString();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<View> views = new java.util.ArrayList<View>();
        collect(root, type, views);
        // Returns the first match in depth-first order, the root included; throws if nothing
        // matches.
        return type.cast(views.get(0));
    }

    /**
     * Depth-first, parent before children, so indexes follow layout order.
     */
    private static void collect(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }
}
