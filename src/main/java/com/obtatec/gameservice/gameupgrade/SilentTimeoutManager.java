/*
 * Runs an action once, after a delay that grows with the size of a named file, by posting it
 * through GameServiceManager, and lets it be cancelled before it fires. While an action is
 * pending, scheduling it again does nothing, so the first delay stands until the action runs or is
 * cancelled.
 */
package com.obtatec.gameservice.gameupgrade;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SilentTimeoutManager {

    /**
     * Tracks posted actions so the same Runnable is not posted twice while it is listed; each maps
     * to the Runnable actually posted for it, which unlists the action when it runs.
     */
    private final Map<Runnable, Runnable> mPendingTasks = new HashMap<>();

    private SilentTimeoutManager() {
    }

    /**
     * Holder is initialised on the first call, so the single instance is created lazily, and JVM
     * class initialisation creates it only once.
     */
    public static SilentTimeoutManager getInstance() {
        return Holder.instance;
    }

    public void schedule(Runnable action, String fileName) {
        if (!mPendingTasks.containsKey(action)) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Unlisted before running, so the action may schedule itself again from inside
                    // run.
                    mPendingTasks.remove(action);
                    action.run();
                }
            };
            GameServiceManager.getInstance().postDelayed(task, computeTimeout(fileName));
            mPendingTasks.put(action, task);
        }
    }

    public void cancel(Runnable action) {
        // An action that is unknown or has already run gives null, and nothing is removed from the
        // queue.
        Runnable task = mPendingTasks.remove(action);
        if (task != null) {
            GameServiceManager.getInstance().removeCallbacks(task);
        }
    }

    private static int computeTimeout(String fileName) {
        // Example: a 120 MB file passes both checks, giving 25000 + 20000 + 20000 = 65000. A 60 MB
        // file gives 45000. A missing file has length 0 and keeps 25000.
        int timeout = 25 * 1000;
        try {
            int fileSize = (int) new File(fileName).length() / 1024 / 1024;
            if (fileSize > 50) {
                timeout += 20 * 1000;
            }
            if (fileSize > 100) {
                timeout += 20 * 1000;
            }
        } catch (Exception e) {
            // A failure, such as a null fileName throwing in the File constructor, is logged and
            // the base timeout is returned.
            Logger.error("SilentTimeoutManager", Logger.getCallerInfo(), e);
        }
        return timeout;
    }

    /**
     * 延迟初始化
     */
    private static class Holder {
        public static SilentTimeoutManager instance = new SilentTimeoutManager();
    }
}
