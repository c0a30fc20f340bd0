// Stand-in for the WiFi master-key channel's ad SDK (not served on Maven Central): an ad service, so it
// only records that it was started.
package com.vv.e;

import android.content.Context;

public class e {
    private static final e INSTANCE = new e();
    Context context;

    public static e getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
