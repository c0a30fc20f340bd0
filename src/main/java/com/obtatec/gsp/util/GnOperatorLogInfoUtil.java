package com.obtatec.gsp.util;

import android.content.Context;

import com.obtatec.gsp.data.GnLogInfo;

/**
 * Keeps operation log entries in the platform's log file.
 */
public class GnOperatorLogInfoUtil {

    public static void saveLog(Context context, GnLogInfo logInfo) {
        // The log file is named on every call, so no earlier init is needed.
        WriteLogUtil.init(context);
        WriteLogUtil.write(logInfo.toString());
    }
}
