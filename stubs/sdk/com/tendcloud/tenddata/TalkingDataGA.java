// Stand-in for TalkingData's game analytics SDK (not served on Maven Central): it gives this install a
// device id, made once.
package com.tendcloud.tenddata;

import java.util.UUID;

public class TalkingDataGA {
    private static String deviceId;

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        return deviceId;
    }
}
