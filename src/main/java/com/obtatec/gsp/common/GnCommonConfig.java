package com.obtatec.gsp.common;

import com.obtatec.gsp.GnEType;

/**
 * The pay platform's process-wide settings and state.
 */
public class GnCommonConfig {
    public static String sAppId;
    public static String sGnAppId;
    /** Boxed: the init code synchronizes on it. */
    public static Boolean sIsInitSuccess = false;
    public static GnEType sGnEType;
    public static String sGSPVersion;
    public static String sGameSDKVersion;
    public static boolean sPrintExceptionMessage;
    /** Base URL of the pay platform's server (task tags such as checkUpgrade.do are appended). */
    public static String sRequestUrl = "https://game.sdk-host.example/gsp/";
    public static String sServerNewVersionName;
    public static GnECheckServerNewVersion sCheckServerNewVersion;
    public static boolean sGioneeAccountIsLogin;
    public static String sAccountLogoutNotifyAction;

    public enum GnECheckServerNewVersion {
        INIT, NO_NEW_VERSION, HAS_NEW_VERSION
    }
}
