package com.obtatec.account.sdk.core.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.widget.Button;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.constants.AccountConstants;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * SIM cards (one SubscriptionInfo per active SIM), the register and password web pages, and the
 * stored account state.
 */
public class GnSDKCommonUtils {

    public static int getSimCount(TelephonyManager tm) {
        return tm.getPhoneCount();
    }

    public static List<Object> getSimList() {
        List<Object> sims = new ArrayList<Object>();
        try {
            List<SubscriptionInfo> infos = SubscriptionManager.from(context()).getActiveSubscriptionInfoList();
            if (infos != null) {
                sims.addAll(infos);
            }
        } catch (SecurityException e) {
            // without the phone state permission no SIM is listed
        }
        return sims;
    }

    public static int getSimState(TelephonyManager tm, int slotId) {
        return tm.getSimState(slotId);
    }

    public static int getSlotId(Object sim) {
        return ((SubscriptionInfo) sim).getSimSlotIndex();
    }

    public static int getSubId(Object sim) {
        return ((SubscriptionInfo) sim).getSubscriptionId();
    }

    public static String getDisplayName(Object sim) {
        return String.valueOf(((SubscriptionInfo) sim).getDisplayName());
    }

    public static int getIconRes(Object sim, Context context) {
        return android.R.drawable.sym_action_call;
    }

    /** The radio is on when the phone is not in airplane mode. */
    public static boolean isRadioOn() {
        return !Utils.isAirplaneMode(context());
    }

    public static boolean isRadioOnForSubscriber(long subId) {
        return subId >= 0 && isRadioOn();
    }

    public static boolean isSimReady(int simId) {
        return getSimState(telephony(), simId) == TelephonyManager.SIM_STATE_READY;
    }

    /** The carrier name of the SIM in this slot. */
    public static String getCarrier(int simId) {
        try {
            SubscriptionInfo info = SubscriptionManager.from(context()).getActiveSubscriptionInfoForSimSlotIndex(simId);
            return info != null ? String.valueOf(info.getCarrierName()) : telephony().getSimOperatorName();
        } catch (SecurityException e) {
            return telephony().getSimOperatorName();
        }
    }

    public static boolean canNotSendSms(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the register page, where an account is made without sending an SMS. */
    public static void openSmsDownRegisterView(Context context) {
        openWeb(context, AccountConstants.URL.DOWN_SMS_REGISTER_URL);
    }

    public static void openForgetPasswordWeb(Activity activity) {
        openWeb(activity, AccountConstants.URL.FORGET_PASSWORD_URL);
    }

    public static void dismissActivityDialog(Activity activity) {
        activity.finish();
    }

    public static void showAlertDlg(Activity activity, int whichButton, String title, String msg,
            String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).setCancelable(false).create();
        dialog.show();
        Button button = dialog.getButton(whichButton);
        if (button != null) {
            button.requestFocus();
        }
    }

    public static int sp2px(Context context, int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static boolean isAccountLogin() {
        return GNAccountSDKApplication.getInstance().isLogined();
    }

    /** Test mode is the test server environment. */
    public static boolean isTestMode() {
        return !GNAccountSDKApplication.isPRO_ENV();
    }

    public static void setUserLevel(int userLevel) {
        GNAccountSDKApplication.getSp().edit().putInt("userLevel", userLevel).commit();
    }

    /** Back to logged out, before a new account is stored. */
    public static void initStatus() {
        GNAccountSDKApplication.getInstance().setStatus(AccountStatus.UNLOGIN);
        GNAccountSDKApplication.getSp().edit().putInt("status", 0).commit();
    }

    /** Stores the host account's user id and phone number; the password is kept in memory only. */
    public static void saveAccount(boolean isHost, String u, String tn, String password) {
        if (isHost) {
            GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
            app.setUser_id(u);
            app.setUsername(tn);
            app.setPass_plain(password);
            GNAccountSDKApplication.getSp().edit().putString("user_id", u).putString("username", tn)
                    .commit();
        }
    }

    /** The answer's phone number without its leading +86, or null. */
    public static String getTnFromResponseJSONObject(JSONObject response) {
        String tn = response.optString("tn", null);
        return tn == null ? null : tn.replaceFirst("[+][8][6]", "");
    }

    /** Remembers the answer's phone number to fill in the next login. */
    public static void saveOldUserName2SpFromServer(JSONObject response) throws Exception {
        String tn = getTnFromResponseJSONObject(response);
        if (tn != null) {
            GNAccountSDKApplication.getInstance().setOldUsername(tn);
            GNAccountSDKApplication.getSp().edit().putString("oldUsername", tn).commit();
        }
    }

    public static Bitmap bytes2Bimap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void savePortraitBitmap(String path, Bitmap bitmap) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private static void openWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static Context context() {
        return GNAccountSDKApplication.getInstance().getContext();
    }
}
