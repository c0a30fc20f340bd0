// Stand-in for the TT voice channel SDK (a sign-in and billing service, not served on Maven Central):
// it records the Application it was prepared with.
package com.wett.cooperation.container;

import android.app.Application;

public class TTSDKV2 {
    private static final TTSDKV2 INSTANCE = new TTSDKV2();
    Application application;

    public static TTSDKV2 getInstance() {
        return INSTANCE;
    }

    public void prepare(Application app) {
        application = app;
    }
}
