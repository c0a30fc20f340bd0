// Stand-in for TalkingData's install-attribution SDK (not served on Maven Central): it keeps the app id
// and channel it was started with and counts the custom events.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {
    static String appId;
    static String channel;
    static boolean verboseLog = true;
    static int custEvents1;

    public static void init(Context context, String id, String channelId) {
        appId = id;
        channel = channelId;
    }

    public static void setVerboseLogDisable() {
        verboseLog = false;
    }

    public static void onCustEvent1() {
        custEvents1++;
    }
}
