package com.obtatec.gsp.unified;

import android.content.Context;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;

/**
 * Entry of the unified payment platform: one instance per process, started by init.
 */
public class UnifiedPaymentPlatform {
    private static UnifiedPaymentPlatform sInstance;
    protected final Context mContext;

    protected UnifiedPaymentPlatform(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UnifiedPaymentPlatform getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UnifiedPaymentPlatform(context);
        }
        return sInstance;
    }

    /** Records the caller's kind and app key for the pay platform. */
    public void init(Context context, GnEType type, String appKey) {
        GnCommonConfig.sAppId = appKey;
        GnCommonConfig.sGnEType = type;
    }
}
