package com.obtatec.gsp.util;

import java.io.Closeable;
import java.net.HttpURLConnection;

/**
 * Checks and clean-up shared by the platform's utilities.
 */
public class GnUtils {

    public static boolean isNotNull(Object object) {
        return !GnCommonUtil.isNull(object);
    }

    /** Closes each stream that is there, ignoring failures. */
    public static void closeIOStream(Closeable... streams) {
        for (Closeable stream : streams) {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception e) {
                // A failure on one stream is logged and the rest still get closed.
                GnCommonUtil.printStackTrace(e);
            }
        }
    }

    public static void disconnectHttpURLConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Compares two dotted versions part by part, numbers as numbers ("4.10" is newer than "4.9",
     * "15" newer than "4.0.0"), other parts as text; a missing part counts as "0".
     */
    public static int compareVersion(String a, String b) {
        // Only the sign of the result is meaningful.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // Missing parts count as "0", so "1.0.0" equals "1".
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            // Up to 18 digits always fits a long; longer or non-digit parts compare as text, so
            // "4a" sorts after "10".
            int c = p.matches("\\d{1,18}") && q.matches("\\d{1,18}")
                    ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
