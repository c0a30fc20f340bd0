package com.obtatec.gsp.unified.service;

import android.content.Context;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;

/**
 * The unified payment platform, run by GnCommplatformImplForBase; it keeps the version of the pay
 * app package that ships in assets once init has read it.
 */
public class UnifiedPaymentPlatformImpl extends UnifiedPaymentPlatform {
    /**
     * Static and null until set, so every instance sees the same value.
     */
    private static String sAssetsApkVersionName;

    public UnifiedPaymentPlatformImpl(Context context) {
        super(context);
    }

    public static void setAssetsApkVersionName(String versionName) {
        sAssetsApkVersionName = versionName;
    }

    /**
     * The cast assumes getInstance returns GnCommplatformImplForBase; any other type throws
     * ClassCastException.
     */
    @Override
    public void init(Context context, GnEType type, String appKey) {
        ((GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context))
                .initUnifiedPaymentPlatform(context, type, appKey);
    }
}
