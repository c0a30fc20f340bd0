package com.obtatec.gameservice.utils;

import android.util.Log;

/**
 * The SDK's log facade over android.util.Log. Callers use several names for each level; each name
 * is one line here.
 */
public final class Logger {
    private static final String TAG = "GameService";
    /**
     * Only init sets this, from the system's loggable level for TAG. It stays false until then.
     * The log methods here write whatever its value.
     */
    public static boolean DEBUG = false;

    public static void init() {
        DEBUG = Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String tag, String msg) {
        // String.valueOf logs a null message as the text "null". The Log methods are never handed
        // a null msg.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) { debug(TAG, msg); }
    public static void d(String tag, String msg) { debug(tag, msg); }
    public static void log(String tag, String msg) { debug(tag, msg); }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) { info(tag, msg); }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) { warn(tag, msg); }

    public static void error(String tag, String msg, Throwable t) {
        // t may be null; Log.e then writes the message without a stack trace.
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) { error(tag, msg, null); }
    public static void e(String tag, String msg, Throwable t) { error(tag, msg, t); }
    public static void e(String tag, String msg) { error(tag, msg, null); }
    /**
     * Logs t under TAG with the caller's location as the message.
     */
    public static void e(Throwable t) { error(TAG, getCallerInfo(), t); }
    public static void logError(String tag, String msg, Throwable t) { error(tag, msg, t); }
    public static void logError(String tag, String msg) { error(tag, msg, null); }
    public static void logException(Throwable t) { error(TAG, getCallerInfo(), t); }
    public static void logException(String tag, String msg, Throwable t) { error(tag, msg, t); }
    public static void logTaggedException(String tag, String msg, Throwable t) { error(tag, msg, t); }

    /** "Class.method(File:line)" of the method that called the one asking. */
    public static String getCallerInfo() {
        // A new Throwable's trace starts in this method. Frames of Logger itself are skipped: this
        // method and any alias that called it. The first frame left is the code that called the
        // logging method.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement each : stack) {
            if (!each.getClassName().equals(Logger.class.getName())) {
                return each.getClassName() + "." + each.getMethodName() + "(" + each.getFileName()
                        + ":" + each.getLineNumber() + ")";
            }
        }
        // Reached only when every frame belongs to Logger.
        return "";
    }

    public static String callerInfo() { return getCallerInfo(); }
    public static String currentLocation() { return getCallerInfo(); }
    public static String getMethodInfo() { return getCallerInfo(); }
    public static String getFunctionName() { return getCallerInfo(); }
    public static String getCallerName() { return getCallerInfo(); }
    public static String getTag() { return getCallerInfo(); }
}
