package com.obtatec.gsp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.EditText;

import com.obtatec.account.sdk.core.AccountServiceRunner;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.Wait;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnException;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.dialog.GnInstallAimgoDialog;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderByTradeDataListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.pay.gsp.PayCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Drives the payment platform through its activities, dialogs and servers, and reads each outcome
 * from the results list in arrival order.
 */
@RunWith(RobolectricTestRunner.class)
public class GnCommplatformImplForBaseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<Object>();
    private GnCommplatformImplForBase platform;
    private Activity activity;

    @Before
    public void initPayment() {
        // The permission is granted before either init runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        GameServiceManager.getInstance().init(app, "YOUR_JINLI_API_KEY", "offline");
        GameServiceManager.getInstance().initPayment(GnEType.GAME, "YOUR_JINLI_API_KEY");
        // Cast to the implementation, since the tests call onActivityResult and the check methods
        // on it.
        platform = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Registers the pay app at the given version; installing again replaces the version, which the
     * update and version tests rely on.
     */
    private void installPayApp(String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.obtatec.gsp";
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private PayCallback payCallback() {
        return new PayCallback() {
            @Override
            public void payEnd(String result) {
                results.add(result);
            }

            @Override
            public void onError(Exception e) {
                results.add(e);
            }
        };
    }

    @Test
    public void unifiedInitReadsTheComponentConfigAndSucceeds() {
        // The plain init has already read the component config: component 1 is at 4.1.0.
        assertTrue(GnCommonConfig.sIsInitSuccess);
        assertEquals("YOUR_JINLI_API_KEY", GnCommonConfig.sAppId);
        assertEquals("4.1.0", GnCommonConfig.sGSPVersion);
        assertEquals("4.1.0", GnCommplatformImplForBase.sNeedCheckComponentMap.get(1).currentVersion);
    }

    @Test
    public void payWithoutThePayAppDownloadsItAndReportsTheFailedInstall() throws Exception {
        // No pay app is installed, so paying starts its download instead of the pay screen.
        platform.pay(activity, "{\"order_no\":\"1\"}", payCallback(), 0);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getClass() == GnDownloadDialog.class);
        GnDownloadDialog download = (GnDownloadDialog) ShadowDialog.getLatestDialog();
        // The download and install dialogs share the same button id.
        download.findViewById(GnPublic.id.re_download_button).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof GnInstallAimgoDialog);
        assertFalse(download.isShowing());
        ShadowDialog.getLatestDialog().findViewById(GnPublic.id.re_download_button).performClick();

        // The install goes through AssistActivity with the path of the downloaded 40960-byte file.
        Intent assist = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssistActivity.class.getName(), assist.getComponent().getClassName());
        assertEquals(40960, new File(assist.getStringExtra("filePath")).length());
        AssistActivity helper = Robolectric.buildActivity(AssistActivity.class, assist).create().get();
        IntentForResult installer = shadowOf(helper).getNextStartedActivityForResult();
        assertEquals("application/vnd.android.package-archive", installer.intent.getType());
        // Nothing is reported until the system installer answers.
        assertTrue(results.isEmpty());
        // A cancelled install finishes the helper and reports exactly one GnException.
        shadowOf(helper).receiveResult(installer.intent, Activity.RESULT_CANCELED, null);
        assertTrue(helper.isFinishing());
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof GnException);
    }

    @Test
    public void payWithThePayAppOpensItsPayScreenAndReadsItsResult() {
        // With the pay app installed, paying opens its pay screen directly, carrying the order
        // JSON and pay type unchanged.
        installPayApp("4.1.0");
        platform.pay(activity, "{\"order_no\":\"1\"}", payCallback(), 2);
        IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.obtatec.gsp", pay.intent.getPackage());
        assertEquals("{\"order_no\":\"1\"}", pay.intent.getStringExtra("order_info"));
        assertEquals(2, pay.intent.getIntExtra("pay_type", 0));
        assertTrue(results.isEmpty());
        // The result extra is handed to payEnd as it stands.
        platform.onActivityResult(pay.requestCode, Activity.RESULT_OK, new Intent().putExtra("result", "9000"));
        assertEquals("9000", results.get(0));
    }

    @Test
    public void loginOpensTheAccountLoginScreenAndReadsItsResult() throws Exception {
        installPayApp("4.1.0");
        // Request code 77 goes to the login screen and comes back with its result.
        platform.loginAccount(activity, 77, false, new IGnUiListener() {
            @Override
            public void onComplete(JSONObject result) {
                results.add(result);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }

            @Override
            public void onError(Exception e) {
                results.add(e);
            }
        });
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(77, started.requestCode);
        SDKLoginActivity login = Robolectric.buildActivity(SDKLoginActivity.class, started.intent).setup().get();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId("username_edittext"))).setText("13800000001");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId("password_edittext"))).setText("pass0001");
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId("login_button")).performClick();
        // Runs the account service's pending work until the login screen finishes.
        AccountServiceRunner.runUntil(login::isFinishing);

        // A successful login reports the account JSON and marks the account as logged in.
        platform.onActivityResult(77, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("U1001", ((JSONObject) results.get(0)).getString("user_id"));
        assertTrue(GnCommonConfig.sGioneeAccountIsLogin);
        // LOGIN_CACEL and RESULT_CANCELED both end in onCancel; LOGIN_SUCCESS with unparsable
        // accountStatus ends in onError.
        platform.onActivityResult(77, GnCommplatformImplForBase.ResultCode.LOGIN_CACEL, null);
        platform.onActivityResult(77, Activity.RESULT_CANCELED, null);
        platform.onActivityResult(77, GnCommplatformImplForBase.ResultCode.LOGIN_SUCCESS,
                new Intent().putExtra("accountStatus", "not json"));
        assertEquals("cancel", results.get(1));
        assertEquals("cancel", results.get(2));
        assertTrue(results.get(3) instanceof Exception);
    }

    @Test
    public void walletScreensOpenThePayAppsActivities() {
        installPayApp("4.1.0");
        IGnCommonListener listener = e -> results.add(e);
        Bundle extras = new Bundle();
        extras.putString("from", "test");
        platform.startGoldRechargeActivity(activity, "center", listener, extras);
        platform.startRechargeRecordForWalletActivity(activity, listener, new Intent().putExtra("from", "test"));
        platform.startMyBankCardActivity(activity, listener, extras);
        platform.startSetPaymentPassword(activity, listener, extras);
        platform.startForgetPaymentPassword(activity, listener, extras);
        String[] expected = {"com.obtatec.pay.epay.components.activities.ForgetPaymentPasswordActivity",
                "com.obtatec.pay.epay.components.activities.SetPaymentPasswordActivity",
                "com.obtatec.pay.epay.components.activities.MyBankCardActivity",
                "com.obtatec.pay.components.activities.RechargeRecordForWalletActivity",
                "com.obtatec.pay.components.activities.GoldRechargeActivity"}; // the latest first
        // Started activities come back newest first, so the expected list runs from the last call
        // to the first.
        for (String action : expected) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Some screens are named by an extra and others by the intent action.
            assertEquals(action, intent.hasExtra("target_activity_action")
                    ? intent.getStringExtra("target_activity_action") : intent.getAction());
            assertEquals("YOUR_JINLI_API_KEY", intent.getStringExtra("app_id"));
            assertEquals("test", intent.getStringExtra("from"));
        }
        // Starting a screen does not call the listener.
        assertTrue(results.isEmpty());
    }

    private IGnCheckUpdateListener updateListener() {
        return new IGnCheckUpdateListener() {
            @Override
            public boolean isCancel() {
                // Never cancelled, so each check runs to its answer.
                return false;
            }

            @Override
            public void onNewVesion(String updateInfo) {
                results.add(updateInfo);
            }

            @Override
            public void onNoNewVesion() {
                results.add("none");
            }

            @Override
            public void onError(Exception e) {
                results.add(e);
            }
        };
    }

    @Test
    public void updateCheckAsksTheServerForANewerPayApp() throws Exception {
        // The server offers 4.2.0 over the installed 4.1.0; with 4.2.0 installed it reports no new
        // version.
        installPayApp("4.1.0");
        platform.checkUpdate(activity, updateListener());
        Wait.until(() -> results.size() == 1);
        assertEquals("4.2.0", new JSONObject((String) results.get(0)).getString("version"));
        installPayApp("4.2.0");
        platform.checkUpdate(activity, updateListener());
        Wait.until(() -> results.size() == 2);
        assertEquals("none", results.get(1));
    }

    @Test
    public void standaloneDownloadFetchesTheNamedPackageAndInstallWaitsForIt() throws Exception {
        installPayApp("4.1.0");
        platform.checkUpdate(activity, updateListener());
        Wait.until(() -> results.size() == 1);
        // The update info from the check is what download is told is the current version.
        final String info = (String) results.get(0);
        platform.download(activity, new IGnDownloadListener() {
            @Override
            public String getCurrentVersionInfo() {
                return info;
            }

            @Override
            public boolean isCancel() {
                return false;
            }

            @Override
            public void onProgressUpdate(int percent) {
            }

            @Override
            public void onComplete(List<GnInstanllPackageInfo> downloaded) {
                results.add(downloaded);
            }

            @Override
            public void onError(Exception e) {
                results.add(e);
            }
        });
        Wait.until(() -> results.size() == 2);
        @SuppressWarnings("unchecked")
        List<GnInstanllPackageInfo> downloaded = (List<GnInstanllPackageInfo>) results.get(1);
        assertEquals("com.obtatec.gsp", downloaded.get(0).packageName);
        assertEquals("4.2.0", downloaded.get(0).versionName);
        // The downloaded file is 40960 bytes.
        assertEquals(40960, new File(downloaded.get(0).filePath).length());

        platform.install(activity, new IGnInstallListener(downloaded) {
            @Override
            public void onComplete() {
                results.add("installed");
            }

            @Override
            public void onError(Exception e) {
                results.add(e);
            }
        }, true);
        // The install of the downloaded package ends in a GnException here.
        Wait.until(() -> results.size() == 3);
        assertTrue(results.get(2) instanceof GnException);
    }

    @Test
    public void ordersAreCreatedOnTheOrderServerAndFaultsReportTheirStatus() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit RSA key per run; getEncoded gives the private key in PKCS#8, sent as
        // Base64.
        generator.initialize(1024);
        String key = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        // nanoTime makes the order number new on each run, so the first create succeeds.
        final String orderNo = "T" + System.nanoTime();
        IGnCreateOrderByTradeDataListener byTradeData = new IGnCreateOrderByTradeDataListener() {
            @Override
            public CreateOrderForStandaloneByTradeData getCreateOrderForStandaloneByTradeData() {
                return new CreateOrderForStandaloneByTradeData(orderNo, "Gold", "6.00", "ALIPAY");
            }

            @Override
            public void onComplete(GnOrderInfo orderInfo) {
                results.add(orderInfo);
            }

            @Override
            public void onError(Exception e) {
                results.add(e);
            }
        };
        platform.createOrderForStandaloneByTradeData(activity, key, byTradeData);
        Wait.until(() -> results.size() == 1);
        assertEquals(orderNo, ((GnOrderInfo) results.get(0)).outOrderNo);
        // The same order number again is rejected with status 400010100.
        platform.createOrderForStandaloneByTradeData(activity, key, byTradeData);
        Wait.until(() -> results.size() == 2);
        assertTrue(((Exception) results.get(1)).getMessage().contains("400010100"));

        platform.createOrder(activity, key, new IGnCreateOrderListener() {
            @Override
            public CreateOrderForStandalone getCreateOrderForStandalone() {
                // An amount of six written as a word is rejected with status 400010016.
                return new CreateOrderForStandalone(orderNo + "b", "Gold", "six");
            }

            @Override
            public void onComplete(GnOrderInfo orderInfo) {
                results.add(orderInfo);
            }

            @Override
            public void onError(Exception e) {
                results.add(e);
            }
        });
        Wait.until(() -> results.size() == 3);
        assertTrue(((Exception) results.get(2)).getMessage().contains("400010016"));
    }

    @Test
    public void versionsCompareAsNumbers() {
        // Versions compare part by part as numbers: 10.0 counts as newer and 4.0.9 as older, while
        // as text 10.0 would sort below 4.x.
        installPayApp("10.0");
        assertTrue(platform.checkInstanllState(activity));
        installPayApp("4.0.9");
        assertFalse(platform.checkInstanllState(activity));
        installPayApp("4.10");
        // 4.10 is newer than 4.9 and older than 4.10.1, where a text comparison would put 4.10
        // below 4.9.
        assertTrue(GnCommonUtil.findApkIsExist(activity, "com.obtatec.gsp", "4.9"));
        assertFalse(GnCommonUtil.findApkIsExist(activity, "com.obtatec.gsp", "4.10.1"));
    }
}
