/*
 * Downloads one file over HTTP or HTTPS to savePath + fileName and resumes from a byte offset
 * saved in a DownloadStorage record. run calls download, which checks the saved record against the
 * file on disk, asks the server for the remaining byte range, writes the stream into a
 * RandomAccessFile, and from time to time saves progress and tells the registered DownloadListener
 * objects. The status field is shared with setStatus and delete: a value of 6 or 3 set there is
 * checked after each read and stops the transfer loop. Failures go through handleError, which runs
 * download again until the retry limit is reached. A storage must be set before run, and fromInfo
 * rebuilds a task from a saved record.
 */
package com.obtatec.gameservice.download;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.FileUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ResourceIds;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * 一个具体的下载任务
 */

public class DownloadTask implements Runnable {
    /** 任务编号，自定义任务唯一性 */
    private String taskId;
    /** 文件下载地址 */
    private String url;
    /** 文件存储目录 */
    private String savePath;
    /** 文件名,不要包括路径 */
    private String fileName;
    /** 文件总大小，单位byte */
    private long totalSize;
    /** 已下载大小，单位byte */
    private long downloadedSize;
    /** 存在数据库里的任务对象 */
    private DownloadRecord info;
    /** 任务状态：0开始，1连接中，2下载中，3已删除，4出错，5已完成，6已取消 */
    private int status = -1;
    /** 任务监听器，监听任务状态 */
    private List<DownloadListener> listeners = new ArrayList<DownloadListener>();
    /** 网络连接 */
    private HttpURLConnection connection;
    /** 写入文件的RandomAccessFile对象 */
    private RandomAccessFile file;
    /** 数据库读写层 */
    private DownloadStorage storage;
    /** 任务更新进展的步幅，每progressStep byte更新一次进度 50K */
    private int progressStep = 0x00c800;
    /** 失败重试的次数 */
    private int retryCount = 0;

    /**
     * 下载线程的启动执行的方法
     */
    @Override
    public void run() {
        // The whole transfer, including every retry, runs in the thread that calls run, because
        // handleError calls download again directly.
        download();
    }
    
    /**
     * 具体的下载方法
     */
    private void download(){
        // A task that is already cancelled (6) does nothing at all. The start value of -1 and
        // every other status go ahead.
        if(status != 6){
            status = 0;
            notifyStart();
            BufferedInputStream bis = null;
            InputStream connStream = null;
            try {
                // A null record means the task has never been saved. The record is then inserted
                // either on the completed branch or just before the read loop.
                info = this.storage.findByTaskId(taskId);
                this.clearSavePath();
                // Mode "rwd" writes each file content update to the device before write returns.
                // The file is created if missing, so its length tells how much data is already on
                // disk.
                file = new RandomAccessFile(this.savePath + this.fileName, "rwd");
                if(info != null){
                    downloadedSize = info.getDownloadedSize();
                    totalSize = info.getTotalSize();
                }
                // The file is the real source of truth. Example: the record says 300000 bytes but
                // the file holds 250000, so the resume offset becomes 250000.
                if(file.length() < this.downloadedSize){
                    this.downloadedSize = file.length();
                }
                // A non-empty file at least as long as the known total counts as complete. This
                // also fires when totalSize is 0 or unknown and some file exists. Returning here
                // still runs the finally block, which closes the file.
                if(file.length() != 0 && this.totalSize <= file.length()){
                    status = 5;
                    this.downloadedSize = file.length();
                    this.totalSize = file.length();
                    // The completed state is written as a new record through insert, whether or
                    // not a record was found above.
                    info = new DownloadRecord(taskId, this.totalSize, this.downloadedSize, url, savePath, fileName, status);
                    storage.insert(info);
                    notifyFinished();
                    return;
                }
                status = 1;
                notifyConnecting();
                URL httpUrl = new URL(url);
                // The cast to HttpsURLConnection only changes the static type. Both branches end
                // up in the same HttpURLConnection field.
                if(httpUrl.getProtocol().equalsIgnoreCase("https")){
                    connection = (HttpsURLConnection) httpUrl.openConnection();
                } else {
                    connection = (HttpURLConnection) httpUrl.openConnection();
                }
                // Connect waits up to 10 s and each read up to 8 s. A read that runs out of time
                // raises SocketTimeoutException and is counted as a failure with code -3.
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(8 * 1000);
                // Asks only for the bytes not yet on disk. Example: downloadedSize 1048576 gives
                // "bytes=1048576-".
                connection.setRequestProperty("Range", "bytes=" + this.downloadedSize + "-");
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Accept-Language", "zh-CN");
                connection.setRequestProperty("Connection", "Keep-Alive");
                // "identity" asks for no compression, so the byte count received matches the file
                // size on the server.
                connection.setRequestProperty("Accept-Encoding", "identity");

                int code = connection.getResponseCode();
                // Any status other than 200 or 206 fails with code -2, and so does an HTML content
                // type, which usually means an error page rather than the file.
                if ((code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL)
                        || connection.getContentType().equals("text/html")) {
                    retryCount++;
                    status = 4;
                    this.handleError(-2, DeviceUtils.getStringRes(ResourceIds.StringIds.downloadNetworkError));
                    return;
                }
                Object obj = connection.getContent();
                if (obj != null){
                    status = 2;
                    // The total is taken from this response's Content-Length only when no usable
                    // total is known yet. The new total is saved at once if a record exists.
                    if(this.totalSize <= 0 || this.totalSize < this.downloadedSize){
                        this.totalSize = connection.getContentLength();
                        if(info != null){
                            info.setTotalSize(totalSize);
                            storage.update(info);
                        }
                    }
                    // With no Content-Range header, the server sent the whole file instead of the
                    // requested range. The old file is deleted and recreated so writing starts
                    // again at offset 0.
                    if(TextUtils.isEmpty(connection.getHeaderField("Content-Range"))){
                        //不存在下载断点
                        FileUtils.deleteFile(new File(this.savePath + this.fileName));
                        file = new RandomAccessFile(this.savePath + this.fileName, "rwd");
                        this.downloadedSize = 0;
                    }
                    // Puts the write position at the resume offset, so new bytes follow what is
                    // already on disk.
                    file.seek(this.downloadedSize);
                    
                    connStream = connection.getInputStream();
                    bis = new BufferedInputStream(connStream);
                    byte[] buffer = new byte[2048];
                    int hasRead = 0;
                    int readCount = 0;
                    
                    // The first-time record is saved with 0 bytes downloaded. The loop and the
                    // finally block then fill in the real count.
                    if(info == null){
                        info = new DownloadRecord(taskId, totalSize, 0L, url, savePath, fileName, status);
                        storage.insert(info);
                    }
                    // read returns -1 at end of stream, which ends the loop. A delete (3) or
                    // cancel (6) breaks out before the chunk just read is written.
                    while ((readCount = bis.read(buffer)) > 0) {
                        //readCount即判断是否下载结束了
                        if(status == 6 || status == 3){
                            //删除或者取消了任务
                            break;
                        }
                        file.write(buffer, 0, readCount);
                        this.downloadedSize += readCount;
                        hasRead += readCount;
                        // Progress is saved and reported about every 51200 bytes (0x00c800), not
                        // on each read. With full 2048-byte reads that is once every 25 reads.
                        if(hasRead >= progressStep){
                            info.setDownloadedSize(downloadedSize);
                            storage.update(info);
                            notifyProgress();
                            hasRead = 0;
                        }
                    }
                    // Saves and reports the final count, since the last part of the stream is
                    // usually smaller than one progress step.
                    info.setDownloadedSize(downloadedSize);
                    storage.update(info);
                    notifyProgress();
                }
            } catch (FileNotFoundException fe) {
                // FileNotFoundException and SocketTimeoutException both extend IOException, so
                // they must be caught before IOException to get their own codes, -1 and -3.
                retryCount++;
                status = 4;
                this.handleError(-1, DeviceUtils.getStringRes(ResourceIds.StringIds.downloadUnknownError));
                Logger.logException("DownloadTask", Logger.getCallerInfo(), fe);
                return;
            } catch (SocketTimeoutException ste) {
                retryCount++;
                status = 4;
                this.handleError(-3, DeviceUtils.getStringRes(ResourceIds.StringIds.downloadNetworkError));
                Logger.logException("DownloadTask", Logger.getCallerInfo(), ste);
                return;
            } catch (IOException e) {
                retryCount++;
                status = 4;
                this.handleError(-2, DeviceUtils.getStringRes(ResourceIds.StringIds.downloadUnknownError));
                Logger.logException("DownloadTask", Logger.getCallerInfo(), e);
                return;
            } catch(Exception e){
                retryCount++;
                status = 4;
                Logger.logException("DownloadTask", Logger.getCallerInfo(), e);
                this.handleError(-4, DeviceUtils.getStringRes(ResourceIds.StringIds.downloadUnknownError));
                return;
            } finally {
                // The finally block runs on every path, including the early returns, so the saved
                // byte count matches what reached the file before the resources are released.
                if (info != null) {
                    info.setDownloadedSize(downloadedSize);
                    storage.update(info);
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException ex) {
                        Logger.logException("DownloadTask", Logger.getCallerInfo(), ex);
                    }
                }
                if (connStream != null) {
                    try {
                        connStream.close();
                    } catch (IOException ex) {
                        Logger.logException("DownloadTask", Logger.getCallerInfo(), ex);
                    }
                }
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException ex) {
                        Logger.logException("DownloadTask", Logger.getCallerInfo(), ex);
                    }
                }
                if (connection != null){
                    connection.disconnect();
                }
            }
            //如果是已经下载完成了，重置未完成状态
            if(totalSize == downloadedSize){
                // The status becomes finished only when the byte counts match exactly. A stream
                // that ends early keeps status 2 and gets no notification beyond progress.
                status = 5;
            }
            // Writes the final status to storage, so a later fromInfo or a restart sees cancelled,
            // deleted or finished.
            if (info != null) {
                info.setStatus(status);
                storage.update(info);
            }
            switch (status) {
                case 5:
                    notifyFinished();
                    break;
                case 6:
                    notifyCancelled();
                    break;
                case 3:
                    // Deleting removes both the saved record and the partial file, then tells the
                    // listeners.
                    storage.deleteByTaskId(taskId);
                    File delFile = new File(savePath + fileName);
                    if(delFile.exists()){
                        FileUtils.deleteFile(delFile);
                    }
                    notifyDeleted();
                    break;
            }
        }
    }
    
    /**
     * 创建存储目录
     */
    private void clearSavePath() {
        // Only makes sure the save directory exists. The file path is savePath + fileName joined
        // directly, so savePath must end with a path separator.
        File saveFile = new File(this.savePath);
        FileUtils.makeDirs(saveFile);
    }

    /**
     * 获取任务编号
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * 设置任务编号
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 获取任务的进度百分比
     */
    public float getProgress() {
        // Gives a percentage from 0 to 100. Example: 512000 of 2048000 bytes gives 25.0. A zero
        // total returns 0 instead of a float NaN or infinity.
        return totalSize == 0 ? 0 : (float)downloadedSize * 100 / totalSize;
    }

    /**
     * 获取文件总大小
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * 设置文件总大小
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * 获取已下载大小
     */
    public long getDownloadedSize() {
        return downloadedSize;
    }

    /**
     * 设置已下载大小
     */
    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    /**
     * 获取文件存储路径
     */
    public String getSavePath() {
        return savePath;
    }

    /**
     * 设置文件存储路径
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * 获取任务状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置任务状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置数据库读写层
     */
    public void setStorage(DownloadStorage storage) {
        this.storage = storage;
    }

    /**
     * 设置任务的信息
     */
    public void setInfo(DownloadRecord info) {
        this.info = info;
    }

    /**
     * 获取下载地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置下载地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取文件名
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 设置文件名
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 删除任务
     */
    public void delete() {
        // Setting status 3 makes a running loop stop after its next read, and download then
        // deletes the record too. Here only the file is removed.
        this.setStatus(3);
        FileUtils.deleteFile(new File(savePath + fileName));
    }

    /**
     * 通知所有监听器：任务开始
     */
    private void notifyStart() {
        for(DownloadListener listener : listeners){
            listener.onStart(this);
        }
    }

    /**
     * 通知所有监听器：任务链接中
     */
    private void notifyConnecting(){
        for(DownloadListener listener : listeners){
            listener.onConnecting(this);
        }
    }

    /**
     * 通知所有监听器：任务有新进度，需要更新界面或者别的什么
     */
    private void notifyProgress() {
        for(DownloadListener listener : listeners){
            listener.onProgress(this);
        }
    }

    /**
     * 通知所有监听器：任务下载完成
     */
    private void notifyFinished() {
        for(DownloadListener listener : listeners){
            listener.onFinished(this);
        }
    }

    /**
     * 通知所有监听器：任务取消了
     */
    private void notifyCancelled() {
        for(DownloadListener listener : listeners){
            listener.onCancelled(this);
        }
    }

    /**
     * 通知所有监听器：任务删除了
     */
    private void notifyDeleted() {
        for(DownloadListener listener : listeners){
            listener.onDeleted(this);
        }
    }
    
    /**
     * 处理任务失败，未达到重试次数时重新下载
     */
    private void handleError(int code, String msg){
        // retryCount is increased before this call. Failures one to four start a nested download
        // again. On the fifth, each listener gets onError with the code and message instead.
        if(retryCount < 5){
            this.download();
        } else {
            for(DownloadListener listener : listeners){
                listener.onError(this, code, msg);
            }
        }
    }

    /**
     * 添加任务监听器
     */
    public void addListener(DownloadListener l) {
        // Listeners are only added, never removed here, and get every later notification in the
        // order they were added.
        this.listeners.add(l);
    }

    /**
     * 判断两个任务是否一样
     */
    @Override
    public boolean equals(Object obj) {
        // Two tasks are equal when both taskId and url match. Null fields are compared safely, and
        // subclasses never equal this class.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DownloadTask other = (DownloadTask)obj;
        return (this.taskId != null ? this.taskId.equals(other.taskId) : other.taskId == null)
            && (this.url != null ? this.url.equals(other.url) : other.url == null);
    }

    /**
     * A constant hash code is consistent with equals, because equal tasks always get the same
     * value, but every task falls into the same hash bucket.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * 从DownloadRecord转换为DownloadTask对象
     *
     * @param di 数据库里的任务对象
     * @return 对应的下载任务
     */
    public static DownloadTask fromInfo(DownloadRecord di) {
        // Copies every field of the saved record and keeps the record itself as info. Storage and
        // listeners are not set, so setStorage must be called before run.
        DownloadTask dt = new DownloadTask();
        dt.setStatus(di.getStatus());
        dt.setTaskId(di.getTaskId());
        dt.setUrl(di.getUrl());
        dt.setFileName(di.getFileName());
        dt.setSavePath(di.getSavePath());
        dt.setDownloadedSize(di.getDownloadedSize());
        dt.setInfo(di);
        dt.setTotalSize(di.getTotalSize());
        return dt;
    }

}
