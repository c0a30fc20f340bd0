// Stand-in for the WiFi master-key channel SDK's data reporting (not served on Maven Central).
package com.wifi.openapi.data;

public class WKData {
    static boolean debug;

    public static void setDebugMode(boolean on) {
        debug = on;
    }
}
