package com.obtatec.gsp.util;

import android.util.Log;

import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * The pay platform's log: the account SDK's log, with warnings.
 */
public class GnLogUtil extends LogUtil {
    private static final String TAG = "GSPSDK";

    /**
     * Always uses this SDK's own tag; the two-argument form takes the caller's.
     */
    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
