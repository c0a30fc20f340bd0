package com.obtatec.gameservice.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id the SDK sends (hashed) with its requests: the system's Android id.
 */
public final class CodecUtils {

    /**
     * The system's Android id is returned as is; nothing in this class hashes it.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Same value as getDeviceId under a second name.
     */
    public static String readDeviceId(Context context) { return getDeviceId(context); }
}
