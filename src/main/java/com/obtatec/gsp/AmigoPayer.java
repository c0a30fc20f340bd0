package com.obtatec.gsp;

import android.app.Activity;

import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.pay.gsp.PayCallback;

/**
 * Pays for a game's activity; its callbacks log each result under that activity's name.
 */
public class AmigoPayer {
    private final Activity mActivity;

    public AmigoPayer(Activity activity) {
        mActivity = activity;
    }

    /**
     * Inner, non-static class: each callback keeps its AmigoPayer and reads that activity's name
     * for its log lines.
     */
    public class MyPayCallback implements PayCallback {

        @Override
        public void payEnd(String result) {
            GnLogUtil.i("GSPSDK", mActivity.getLocalClassName() + " 支付结果:" + result);
        }

        @Override
        public void onError(Exception e) {
            // The exception's toString goes into the message; no stack trace is logged.
            GnLogUtil.w("GSPSDK", mActivity.getLocalClassName() + " 支付异常:" + e);
        }
    }
}
