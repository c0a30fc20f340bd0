package com.obtatec.gsp.service.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.pay.gsp.PayCallback;

/**
 * Opens the pay app's pay screen for an order and hands its result code to the waiting callback
 * when the host passes the activity result on; a screen left without a result counts as cancelled
 * ("6001").
 */
public class PayImpl {
    static final String PAY_ACTION = "com.obtatec.pay.components.activities.PayActivity";
    public static final int PAY_REQUEST_CODE = 9500;
    private static final PayImpl sInstance = new PayImpl();
    /**
     * One pay at a time: a new pay replaces any callback still waiting.
     */
    private PayCallback mCallback;

    public static PayImpl getInstance() {
        return sInstance;
    }

    public void pay(Activity activity, String orderInfo, PayCallback callback, int payType) {
        pay(activity, orderInfo, new Bundle(), callback, payType);
    }

    public void pay(Activity activity, String orderInfo, Bundle extras, PayCallback callback, int payType) {
        // Only the pay app's package may take this action; the caller's extras go in first, so the
        // fixed keys below override them.
        Intent intent = new Intent(PAY_ACTION).setPackage("com.obtatec.gsp").putExtras(extras);
        intent.putExtra("order_info", orderInfo);
        intent.putExtra("pay_type", payType);
        intent.putExtra("app_id", GnCommonConfig.sAppId);
        intent.putExtra("packageName", activity.getPackageName());
        try {
            // Set first; if the start fails it is cleared and the error goes to onError, never to
            // payEnd.
            mCallback = callback;
            activity.startActivityForResult(intent, PAY_REQUEST_CODE);
        } catch (Exception e) {
            mCallback = null;
            callback.onError(e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PayCallback callback = mCallback;
        // Results under other request codes, or a second result for the same pay, are ignored.
        if (requestCode != PAY_REQUEST_CODE || callback == null) {
            return;
        }
        // Cleared before payEnd so each pay is answered once.
        mCallback = null;
        String result = data == null ? null : data.getStringExtra("result");
        callback.payEnd(result == null ? "6001" : result);
    }
}
