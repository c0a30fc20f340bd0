package com.obtatec.gsp.unified;

import android.content.Context;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.unified.service.UnifiedPaymentPlatformImpl;

/**
 * Entry of the unified payment platform: one instance per process, started by init.
 */
public abstract class UnifiedPaymentPlatform {
    private static UnifiedPaymentPlatform sInstance;
    protected final Context mContext;

    protected UnifiedPaymentPlatform(Context context) {
        // Application context only, so the process-wide instance holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's context makes the instance; contexts passed later are ignored.
     */
    public static synchronized UnifiedPaymentPlatform getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UnifiedPaymentPlatformImpl(context);
        }
        return sInstance;
    }

    /** Starts the platform for the caller's kind and app key. */
    public abstract void init(Context context, GnEType type, String appKey);
}
