package com.obtatec.gameservice.utils;

import android.net.ConnectivityManager;

/**
 * The seventh field of the stat string: the kind of network the device is on.
 */
public final class OtherInfoManager {
    private static final OtherInfoManager instance = new OtherInfoManager();

    public static OtherInfoManager getInstance() {
        return instance;
    }

    public String getOtherInfo() {
        int type = DeviceUtils.getNetworkType();
        // A type of -1 yields the literal text "null", not a null reference.
        if (type == -1) {
            return "null";
        }
        // Every type other than Wi-Fi counts as mobile.
        return type == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
