package com.obtatec.account.sdk.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.obtatec.account.sdk.core.AccountServiceRunner;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import android.telephony.SmsManager;

import meltavex.utils.sdk.engine.unity3d.AppStart;

@RunWith(RobolectricTestRunner.class)
public class SDKLoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startDone() throws Exception {
        AppStart.settle();
    }

    private SDKLoginActivity start(String appId) {
        return Robolectric.buildActivity(SDKLoginActivity.class,
                new Intent(app, SDKLoginActivity.class).putExtra("app_id", appId)).setup().get();
    }

    private View view(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtil.getId(id));
    }

    private void login(String tn, String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) view(dialog, "username_edittext")).setText(tn);
        ((EditText) view(dialog, "password_edittext")).setText(password);
        view(dialog, "login_button").performClick();
    }

    private JSONObject accountStatus(Activity activity) throws Exception {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("accountStatus"));
    }

    @Test
    public void passwordLoginReturnsAccountAndToken() throws Exception {
        SDKLoginActivity activity = start("A100");
        login("13800000001", "pass0001");
        AccountServiceRunner.runUntil(activity::isFinishing);
        JSONObject status = accountStatus(activity);
        assertEquals("U1001", status.getString("user_id"));
        assertEquals("13800000001", status.getString("tel_no"));
        assertTrue(status.getJSONObject("token").has("tk"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void wrongPasswordShowsErrorAndCodePictureAndCancelReportsTheError() throws Exception {
        SDKLoginActivity activity = start("A100");
        Dialog dialog = ShadowDialog.getLatestDialog();
        login("13800000002", "wrong");
        final View codeLayout = view(dialog, "auth_code_layout");
        final ImageView picture = (ImageView) view(dialog, "auth_code_iv");
        AccountServiceRunner.runUntil(() -> picture.getDrawable() != null);
        assertEquals(app.getString(ResourceUtil.getStringId("gn_account_error_account_or_pwd")),
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, codeLayout.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] at = new int[2];
        int[] window = new int[2];
        picture.getLocationOnScreen(at);
        dialog.getWindow().getDecorView().getLocationOnScreen(window);
        assertTrue(picture.getWidth() > 0
                && at[0] + picture.getWidth() <= window[0] + dialog.getWindow().getDecorView().getWidth());

        dialog.cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1101, shadowOf(activity).getResultCode());
    }

    @Test
    public void autoLoginWithStoredCredentials() throws Exception {
        // stored before the passkey was kept encrypted: the SDK's start encrypts it
        app.getSharedPreferences("GNAccount", Context.MODE_PRIVATE).edit().clear().putInt("status", 1)
                .putString("user_id", "U1003").putString("username", "13800000003").putString("pass_key", "pk1003")
                .commit();
        GNAccountSDKApplication.getInstance().inite(app);
        SDKLoginActivity activity = start("A100");
        AccountServiceRunner.runUntil(activity::isFinishing);
        assertEquals("U1003", accountStatus(activity).getString("user_id"));
    }

    @Test
    public void oneKeyRegisterOnOneSimThenLogsIn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        SDKLoginActivity activity = start("A100");
        final Dialog loginDialog = ShadowDialog.getLatestDialog();
        view(loginDialog, "register_button").performClick();
        AccountServiceRunner.runUntil(() -> ShadowDialog.getLatestDialog() != loginDialog);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(1)).getLastSentTextMessageParams();
        assertEquals("10690000", sms.getDestinationAddress());
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(result).getMessage().toString();
        assertTrue(message, message.contains("1390000"));

        assertFalse(app.getSharedPreferences("GNAccount", Context.MODE_PRIVATE).contains("p")); // no password on disk

        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AccountServiceRunner.runUntil(activity::isFinishing);
        assertTrue(accountStatus(activity).getString("tel_no").startsWith("1390000"));
    }

    @Test
    public void numberAlreadyRegisteredWithoutItsIdsBringsTheLoginBack() {
        SDKLoginActivity activity = start("A100");
        Dialog loginDialog = ShadowDialog.getLatestDialog();
        activity.showRegisterResultDialog(3, null, null, null);
        assertFalse(loginDialog.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(loginDialog.isShowing());
    }

    @Test
    public void twoReadySimsAskWhichOneRegisters() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setPhoneCount(2);
        shadowOf(tm).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimState(1, TelephonyManager.SIM_STATE_READY);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setDisplayName("SIM1").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setDisplayName("SIM2").buildSubscriptionInfo());
        start("A100");
        view(ShadowDialog.getLatestDialog(), "register_button").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView sims = (ListView) view(ShadowDialog.getLatestDialog(), "select_sim_dilog_lv");
        assertEquals(2, sims.getAdapter().getCount());

        shadowOf(sims).performItemClick(1);
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(1, ((HttpTaskCommand) command.getSerializableExtra("commondVo"))
                .getHttpTaskCommondAssistInfo().getRegisterSimId());
    }

    @Test
    public void forgotPasswordOpensItsPage() {
        start("A100");
        view(ShadowDialog.getLatestDialog(), "forget_password_textview").performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertNotNull(page.getData());
        assertEquals("id.account-host.example", page.getData().getHost());
    }
}
