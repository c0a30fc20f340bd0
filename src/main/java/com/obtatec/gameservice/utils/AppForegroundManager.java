package com.obtatec.gameservice.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.obtatec.gameservice.GameServiceManager;

import java.util.List;

/**
 * Whether this app's process is the one the user sees.
 */
public final class AppForegroundManager {
    private static final AppForegroundManager instance = new AppForegroundManager();

    public static AppForegroundManager getInstance() {
        return instance;
    }

    public boolean isAppInForeground() {
        Context context = GameServiceManager.getInstance().getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list can be null; with no matching process the answer is false.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo each : processes) {
                // Only the process named exactly after the package is checked.
                if (each.processName.equals(context.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts; a visible but covered process gives
                    // false.
                    return each.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
