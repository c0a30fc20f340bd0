package com.obtatec.gsp.service;

import com.obtatec.gsp.util.GnCommonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A worker queue: runs the tasks added to it on its own threads and knows which task tags are
 * waiting or running.
 */
public abstract class GnBaseService {
    private final ExecutorService mExecutor;
    /**
     * Maps each tag to its count of added but unfinished tasks. A tag is removed when its count
     * reaches 0.
     */
    private final Map<String, Integer> mTasks = new HashMap<String, Integer>();

    protected GnBaseService(int threads) {
        mExecutor = Executors.newFixedThreadPool(threads);
    }

    public void add(final GnCommand command, final String taskTag) {
        // Counted before submitting, so isExist is already true when add returns.
        count(taskTag, 1);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } catch (Exception e) {
                    GnCommonUtil.printStackTrace(e);
                } finally {
                    // Runs in finally, so a task that throws still lowers the count. Only
                    // Exceptions are caught; an Error still propagates after the count drops.
                    count(taskTag, -1);
                }
            }
        });
    }

    /** Whether a task with this tag is waiting or running. */
    public boolean isExist(String taskTag) {
        synchronized (mTasks) {
            return mTasks.containsKey(taskTag);
        }
    }

    /**
     * Example: two adds of one tag give 2. After both finish, the tag is removed, not left at 0.
     */
    private void count(String taskTag, int change) {
        synchronized (mTasks) {
            Integer n = mTasks.get(taskTag);
            int left = (n == null ? 0 : n) + change;
            if (left > 0) {
                mTasks.put(taskTag, left);
            } else {
                mTasks.remove(taskTag);
            }
        }
    }
}
