package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import java.io.File;

/**
 * Where the logged-in account's portrait is kept on the phone.
 */
public class PortraitUtil {
    /**
     * Computed once, on first use of the class; the SDK application's context must already be set
     * by then.
     */
    public static final String PHONE_POTRAIT_PATH = new File(
            GNAccountSDKApplication.getInstance().getContext().getFilesDir(), "gn_account_portrait.jpg").getPath();
}
