package com.obtatec.account.sdk.itf.utils;

import android.util.Log;

/**
 * The account SDK's log, under one tag unless a tag is given.
 */
public class LogUtil {
    private static final String TAG = "GNAccountSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        // A Throwable is logged with its stack trace and an empty message. Anything else goes
        // through String.valueOf, so null logs "null".
        if (msg instanceof Throwable) {
            Log.e(tag, "", (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
