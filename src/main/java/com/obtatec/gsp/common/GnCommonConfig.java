package com.obtatec.gsp.common;

import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GnEType;

/**
 * The pay platform's process-wide settings and state.
 */
public class GnCommonConfig {
    /**
     * Process-wide statics; they return to these defaults only when the process starts again.
     * Assigning sIsInitSuccess replaces the Boolean object, so code that synchronizes on it
     * afterwards locks a different object.
     */
    public static String sAppId;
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
    /** Where the floating box starts; the host may change it through setFloatingBoxOriginPosition. */
    public static GnEFloatingBoxPositionModel sOriginPositionModel = GnEFloatingBoxPositionModel.LEFT_BOTTOM;

    public enum GnECheckServerNewVersion {
        INIT, NO_NEW_VERSION, HAS_NEW_VERSION
    }
}
