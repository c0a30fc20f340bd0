package com.obtatec.gsp.util;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gsp.service.GnCommplatformImplForBase;

/**
 * Whether the platform runs in the SDK's test mode, and then whether it installs the pay app from
 * the package in assets rather than from the server.
 */
public class GnCheckWorkMode {
    private static final GnCheckWorkMode sInstance = new GnCheckWorkMode();
    /**
     * Read once when the class loads; later changes of the device's mode are not seen.
     */
    public boolean mIsTestMode = DeviceUtils.isTestMode();
    /**
     * False until initTestMode runs.
     */
    public boolean mIsLoadAssetsGSP;

    public static GnCheckWorkMode getInstance() {
        return sInstance;
    }

    /** Called by init in test mode, once the application context is known. */
    public void initTestMode() {
        // sApplicationContext must be set before this runs.
        mIsLoadAssetsGSP = GnCommonUtil.isExisApk(GnCommplatformImplForBase.sApplicationContext);
    }
}
