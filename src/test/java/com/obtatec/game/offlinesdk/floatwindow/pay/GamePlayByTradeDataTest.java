package com.obtatec.game.offlinesdk.floatwindow.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.game.offlinesdk.floatwindow.dialog.PromptDialog;
import com.obtatec.gameservice.Wait;
import com.obtatec.gsp.service.GnCommplatformImpl;
import com.obtatec.permission.PermissionActivity;
import com.obtatec.permission.PermissionConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

import meltavex.utils.sdk.engine.unity3d.AppStart;

/** The game's pay through the offline SDK (the SDK was started by the Application). */
@RunWith(RobolectricTestRunner.class)
public class GamePlayByTradeDataTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<String>();
    private final PayGameCallback callback = new PayGameCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFail(String code, String msg) {
            // A failure is recorded as "code msg", so one assertion checks both.
            results.add(code + " " + msg);
        }
    };
    private Activity game;
    private OrderInfo order;

    @Before
    public void setUp() throws Exception {
        AppStart.settle();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        order = new OrderInfo();
        // nanoTime keeps the CP order number different in every test.
        order.setCpOrderNum("CP" + System.nanoTime());
        order.setProductName("Gems");
        order.setTotalFee("6.00");
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. Returns null
     * when none matches.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The method's label sits two levels below its clickable row, so the click goes to the label's
     * grandparent.
     */
    private static void choose(Dialog dialog, String method) {
        ((View) text(dialog.getWindow().getDecorView(), method).getParent().getParent()).performClick();
    }

    /**
     * Installs a package under the pay app's name, so pay takes the pay-app path instead of asking
     * for storage to install the plugin.
     */
    private void installPayApp() {
        PackageInfo pay = new PackageInfo();
        pay.packageName = "com.obtatec.gsp";
        pay.versionName = "4.1.0";
        pay.applicationInfo = new ApplicationInfo();
        pay.applicationInfo.packageName = pay.packageName;
        shadowOf(app.getPackageManager()).installPackage(pay);
    }

    @Test
    public void anOrderThatFailsAtOnceLeavesNoProgressDialog() throws Exception {
        // This test sets no private key. The order fails with 10001, and the progress dialog still
        // has to be dismissed.
        installPayApp();
        GamePlayByTradeData.getInstance().pay(game, order, callback);
        choose(ShadowDialog.getLatestDialog(), "Alipay");
        // The progress dialog is the latest dialog right after the choice. It is held so the wait
        // can check it closes.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        Wait.until(() -> !results.isEmpty() && !progress.isShowing());
        assertTrue(results.get(0).startsWith("10001"));
    }

    @Test
    public void choiceMakesTheOrderThePayAppPaysItAndItsResultReachesTheGame() throws Exception {
        installPayApp();
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        // Stores a new 1024-bit RSA private key, Base64 without line breaks, as the config's key
        // for making the order.
        AppContext.getInstance().getConfig().setPrivateKey(
                Base64.encodeToString(keys.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP));

        GamePlayByTradeData.getInstance().pay(game, order, callback);
        choose(ShadowDialog.getLatestDialog(), "Alipay");
        // The pay app is started for a result from the game's activity.
        Wait.until(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        IntentForResult payScreen = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("com.obtatec.gsp", payScreen.intent.getPackage());
        // Feeds the pay app's answer back by hand. RESULT_OK with result "9000" must reach the
        // game as success.
        GnCommplatformImpl.getInstance(game).onActivityResult(payScreen.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("result", "9000"));
        assertEquals("[success]", results.toString());
    }

    @Test
    public void leavingThePayOrRefusingThePluginsStorageReportsTheCode() {
        installPayApp();
        GamePlayByTradeData.getInstance().pay(game, order, callback);
        Dialog choice = ShadowDialog.getLatestDialog();
        // The choice dialog shows the order's total fee.
        assertTrue(text(choice.getWindow().getDecorView(), "6.00 yuan") != null);
        ((OrderConfirmDialog) choice).closeButton.performClick();
        PromptDialog prompt = (PromptDialog) ShadowDialog.getLatestDialog();
        // Closing the choice asks for confirmation. "Leave" reports 6001 to the game.
        text(prompt.getWindow().getDecorView(), "Leave").performClick();
        assertEquals("[6001 用户取消支付]", results.toString());

        // Without the pay app, pay asks for storage permission first. Refusing it reports 7000,
        // appended after the earlier 6001.
        shadowOf(app.getPackageManager()).deletePackage("com.obtatec.gsp");
        GamePlayByTradeData.getInstance().pay(game, order, callback);
        Intent asked = shadowOf(game).getNextStartedActivity();
        String[] storage = PermissionConfig.getStoragePermissions();
        Robolectric.buildActivity(PermissionActivity.class, asked).create().get()
                .onRequestPermissionsResult(255, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[6001 用户取消支付, 7000 支付插件安装失败]", results.toString());
    }
}
