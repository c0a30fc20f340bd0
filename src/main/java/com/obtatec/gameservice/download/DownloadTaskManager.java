/*
 * Runs DownloadTask objects on a fixed pool of five threads and tracks them in two in-memory maps
 * keyed by task id, one for tasks and one for their Futures. DownloadStorage keeps a
 * DownloadRecord per task. submit adds a new task and its record, pauseTask and resumeTask change
 * numeric statuses and resubmit to the pool, and removeTask drops the id from both maps and from
 * storage. Statuses used here: 0 submitted, -1 resumed, 3 removed, 4 file missing, 6 paused.
 */
package com.obtatec.gameservice.download;

import android.content.Context;

import com.obtatec.gameservice.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DownloadTaskManager {
    
    // size of the fixed thread pool
    private int poolSize = 5;
    
    private ExecutorService executor;
    
    private Map<String, Future> futures;
    // cached download tasks
    private Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
    
    private Context context;
    
    private static DownloadTaskManager instance;
    private static DownloadStorage store;
    
    public DownloadTaskManager(Context context) {
        this.context = context;
        initExecutor();
    }
    
    private void initExecutor() {
        executor = Executors.newFixedThreadPool(poolSize);
        futures = new HashMap<String, Future>();
        
        store = new DownloadStorage(context);
        store.init();
    }
    /**
     * Double-checked creation: the context matters only on the first call, and later calls get the
     * existing instance whatever context they pass.
     */
    public static DownloadTaskManager getInstance(Context context) {
        if (instance == null)
            synchronized (DownloadTaskManager.class) {
                if (instance == null)
                    instance = new DownloadTaskManager(context);
            }
        return instance;
    }

    /**
     * submit a task, will put the task to thread pool for executing.
     * @param task the task will be executed
     * @param listener added as listener of the task
     * @return the already existing task, or null if the task was submitted
     */
    public DownloadTask submit(DownloadTask task, DownloadListener listener) {
        // Example: submitting id "g1" while a non-removed "g1" is cached returns that cached task
        // and starts nothing. A missing or status-3 entry is replaced, and null is returned.
        DownloadTask cached = tasks.get(task.getTaskId());
        // status 3: the task has been removed
        if (cached == null || cached.getStatus() == 3) {
            tasks.put(task.getTaskId(), task);
        }
        else {
            Logger.debug(TAG, "task already exist");
            return cached;
        }
        
        // Status 0 is set before the record is built, so a newly inserted record stores status 0.
        task.setStatus(0);
        task.setStorage(store);
        task.addListener(listener);
        
        DownloadTask stored = loadStoredTask(task.getTaskId());
        // An existing record is left untouched, and only ids unknown to storage get a new record.
        if (stored == null) {
            DownloadRecord info = new DownloadRecord(
                                                   task.getTaskId(),
                                                   task.getTotalSize(),
                                                   task.getDownloadedSize(),
                                                   task.getUrl(),
                                                   task.getSavePath(),
                                                   task.getFileName(),
                                                   task.getStatus());
            store.insert(info);
        }
        
        Future future = executor.submit(task);
        futures.put(task.getTaskId(), future);
        return null;
    }
    
    public DownloadTask resumeTask(String taskId) {
        DownloadTask task = getActiveTask(taskId);
        if (task != null) {
            // A task whose run has ended and whose file is gone is marked 4 so it is resubmitted
            // below instead of staying in its current state.
            Future running = futures.get(task.getTaskId());
            // The file check is made only when no Future is tracked or it has finished, so a task
            // still running on the pool is never switched to 4.
            if ((running == null || running.isDone()) && isTaskFileMissing(task)) {
                task.setStatus(4);
            }
            // status 6: paused, status 4: file missing
            if (task.getStatus() == 6
                    || task.getStatus() == 4) {
                task.setStatus(-1);
                Future future = executor.submit(task);
                futures.put(task.getTaskId(), future);
            }
            return task;
        }
        
        // Not in memory: the task is rebuilt from storage, given the store, cached and run.
        // Returns null when neither memory nor storage knows the id.
        task = loadStoredTask(taskId);
        if (task != null) {
            task.setStatus(-1);
            task.setStorage(store);
            tasks.put(taskId, task);
            Future future = executor.submit(task);
            futures.put(task.getTaskId(), future);
        }
        return task;
    }

    private boolean isTaskFileMissing(DownloadTask task) {
        // Plain concatenation, so savePath must end with a separator: "dir/" + "a.apk" checks
        // dir/a.apk.
        String path = task.getSavePath() + task.getFileName();
        return isFileMissing(path);
    }
    
    private boolean isFileMissing(String path) {
        return !new File(path).exists();
    }
    
    public void setTaskListener(DownloadTask task, DownloadListener listener) {
        task.addListener(listener);
    }
    
    /**
     * The task's own delete runs first, then both maps and storage forget the id; status 3 marks
     * the object as removed for any caller still holding it.
     */
    public void removeTask(DownloadTask task) {
        task.delete();
        tasks.remove(task.getTaskId());
        futures.remove(task.getTaskId());
        task.setStatus(3);
        store.delete(task.getTaskId());
    }
    
    public void cancelTask(String taskId) {
        DownloadTask task = findTask(taskId);
        if (task != null) {
            removeTask(task);
        }
    }
    
    /**
     * Only sets status 6 and interrupts no thread; resumeTask later resubmits tasks found in this
     * status.
     */
    public void pauseTask(DownloadTask task) {
        task.setStatus(6);
    }
    
    public void pauseTaskById(String taskId) {
        DownloadTask task = findTask(taskId);
        if (task != null) {
            pauseTask(task);
        }
    }
    
    public DownloadTask getActiveTask(String taskId) {
        return tasks.get(taskId);
    }
    
    /**
     * Looks in memory first, then in storage. A task found only in storage is a fresh object and
     * is not added to the cache.
     */
    public DownloadTask findTask(String taskId) {
        DownloadTask task = getActiveTask(taskId);
        if (task == null) {
            task = loadStoredTask(taskId);
        }
        return task;
    }
    
    public DownloadTask loadStoredTask(String taskId) {
        DownloadRecord info = store.query(taskId);
        return (info != null) ?
                DownloadTask.fromInfo(info) : null;
    }
    
    private static final String TAG = "DownloadManager";
    
}
