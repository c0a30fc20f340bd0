package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.GameServiceManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work on a shared pool; main-thread work through GameServiceManager's handler.
 */
public final class ThreadUtils {
    /**
     * Cached pool: threads are made as needed and idle ones end after 60 seconds, so tasks never
     * wait behind one another.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        // Tasks get no ordering; two may run at the same time on different threads.
        pool.execute(task);
    }

    public static void runInBackground(Runnable task) { execute(task); }
    public static void runAsync(Runnable task) { execute(task); }

    public static void post(Runnable task) {
        GameServiceManager.getInstance().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        GameServiceManager.getInstance().postDelayed(task, delayMillis);
    }
}
