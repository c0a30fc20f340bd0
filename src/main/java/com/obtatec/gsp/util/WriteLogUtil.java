package com.obtatec.gsp.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;

/**
 * Writes the platform's operation log to a file in the app's files folder, once init has named it.
 */
public class WriteLogUtil {
    private static File sLogFile;

    public static void init(Context context) {
        sLogFile = new File(context.getFilesDir(), "gsp_log.txt");
    }

    static void write(String line) {
        // Writes nothing until init has named the file.
        if (sLogFile == null) {
            return;
        }
        FileWriter writer = null;
        try {
            // Append mode keeps the earlier lines.
            writer = new FileWriter(sLogFile, true);
            writer.write(line + "\n");
        } catch (Exception e) {
            // A failed write is only logged; callers never hear of it.
            GnLogUtil.w("写日志失败:" + e);
        } finally {
            GnUtils.closeIOStream(writer);
        }
    }
}
