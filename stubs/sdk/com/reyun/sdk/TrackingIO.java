// Stand-in for ReYun's TrackingIO attribution SDK (not served on Maven Central): it keeps its key and
// channel.
package com.reyun.sdk;

import android.content.Context;

public class TrackingIO {
    static String appKey;
    static String channelId;

    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        appKey = key;
        channelId = channel;
    }
}
