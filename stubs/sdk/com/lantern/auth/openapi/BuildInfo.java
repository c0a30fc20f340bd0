// Stand-in for the WiFi master-key channel SDK's sign-in build settings (not served on Maven Central).
package com.lantern.auth.openapi;

public class BuildInfo {
    static boolean debuggable;

    public static void setDebuggable(boolean on) {
        debuggable = on;
    }
}
