package com.obtatec.account.sdk.core;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;

/**
 * Network, airplane mode, input and action bar helpers of the account screens.
 */
public class Utils {

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) GNAccountSDKApplication.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network counts as not connected.
        return info != null && info.isConnected();
    }

    public static void handleNoNetWork() {
        ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_network_dialog_content"));
    }

    public static boolean isAirplaneMode(Context context) {
        // A missing setting reads as 0, which is not airplane mode.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static void setPasswordEtRawInputType(EditText editText) {
        // The password variation takes effect only together with the text class.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /** Shows the title as the action bar's own view; tapping it goes back. */
    public static void initCustomActionBar(ActionBar actionBar, int titleRes, Activity activity,
            final BackOnClickListener backOnClickListener, boolean showHome) {
        TextView title = new TextView(activity);
        title.setText(titleRes);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must not be null. It runs on every tap of the title.
                backOnClickListener.onClick();
            }
        });
        actionBar.setDisplayShowHomeEnabled(showHome);
        // Hiding the built-in title keeps it from showing beside the custom view.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(title);
    }

    public static String getUaString() {
        // On release 9 and model M1 this gives "Mozilla/5.0 (Linux; Android 9; M1)".
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
