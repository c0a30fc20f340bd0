package com.obtatec.gameservice.download;

/**
 * What a DownloadTask reports, on the thread running it. Every callback does nothing unless
 * overridden; a finished task also reaches onFinish, and a cancelled (paused) one onPause and
 * onCancel.
 */
public abstract class DownloadListener {

    public void onStart(DownloadTask task) {
    }

    public void onConnecting(DownloadTask task) {
    }

    public void onProgress(DownloadTask task) {
    }

    /**
     * Overriding onFinished without calling super skips onFinish.
     */
    public void onFinished(DownloadTask task) {
        onFinish(task);
    }

    public void onFinish(DownloadTask task) {
    }

    /**
     * onPause runs before onCancel. Overriding onCancelled without calling super skips both.
     */
    public void onCancelled(DownloadTask task) {
        onPause(task);
        onCancel(task);
    }

    public void onPause(DownloadTask task) {
    }

    public void onCancel(DownloadTask task) {
    }

    public void onDeleted(DownloadTask task) {
    }

    public void onError(DownloadTask task, int code, String msg) {
    }
}
