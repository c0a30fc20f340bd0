// Stand-in for the WiFi master-key channel SDK's configuration (not served on Maven Central): it keeps
// the app id and channel it was started with.
package com.wifi.openapi;

import android.content.Context;

public class WKConfig {
    static String appId;
    static String channel;

    public static void init(Context context, String id, String aesKey, String aesIv, String md5Key, String channelId) {
        appId = id;
        channel = channelId;
    }
}
