package com.obtatec.gameservice.download;

/**
 * A download task as DownloadStorage keeps it: id, sizes in bytes, source, where the file goes and
 * the task status (see DownloadTask).
 */
public class DownloadRecord {
    /**
     * The task id is DownloadStorage's primary key. It has no setter, so a record stays under one
     * id.
     */
    private String taskId;
    private long totalSize;
    private long downloadedSize;
    private String url;
    private String savePath;
    private String fileName;
    private int status;

    /**
     * The argument order matches the table columns, which findByTaskId reads by index.
     */
    public DownloadRecord(String taskId, long totalSize, long downloadedSize, String url, String savePath,
                          String fileName, int status) {
        this.taskId = taskId;
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        this.status = status;
    }

    public String getTaskId() {
        return taskId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
