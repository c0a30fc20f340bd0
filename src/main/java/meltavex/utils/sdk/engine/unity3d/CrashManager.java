package meltavex.utils.sdk.engine.unity3d;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import meltavex.utils.UserLostAnalysis;

/**
 * Keeps a crash's stack trace, with the channel id, in the app's files/crash folder, then hands the
 * crash on to the handler that was there before.
 */
public class CrashManager implements Thread.UncaughtExceptionHandler {
    private static final CrashManager INSTANCE = new CrashManager();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, System.currentTimeMillis() + ".log")))) {
            out.println("channel " + UserLostAnalysis.channelID + ", thread " + thread.getName());
            ex.printStackTrace(out);
        } catch (Exception e) {
            Log.e("SDKUtilAction", "crash log not written", e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
