// Stand-in for vivo's union channel SDK (a sign-in and billing service, not served on Maven Central):
// it keeps the app id it was started with.
package com.vivo.unionsdk.open;

import android.content.Context;

public class VivoUnionSDK {
    static String appId;

    public static void initSdk(Context context, String id, boolean debug) {
        appId = id;
    }
}
