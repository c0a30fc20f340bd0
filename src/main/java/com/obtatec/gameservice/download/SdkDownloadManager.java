/*
 * Wraps the system DownloadManager as a single shared instance that downloads APK files into the
 * public "gameservice" directory over Wi-Fi and keeps one record per package in SharedPreferences
 * as a JSON array. startDownload enqueues the request, stores the caller's callback under the
 * returned download id and saves the record. The receiver registered in the constructor later
 * passes finished ids to handleDownloadChange. On success that method posts a notification that
 * opens the file for install, then runs and drops the callback. Pause and resume write straight to
 * the download provider, using constants and a resolver that initColumns obtains by reflection.
 */
package com.obtatec.gameservice.download;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.adaptive.AdaptiveUtils;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkDownloadManager {
    /**
     * Created lazily by getInstance, so GameServiceManager must already hold a context before the
     * first call.
     */
    private static SdkDownloadManager instance;
    private DownloadManager downloadManager;
    private SharedPreferences prefs;
    /**
     * In-memory copy of the persisted records, each holding downloadId, fileName and packageName.
     * loadRecords and removeRecord replace the whole array, so read and write it only while
     * holding lock.
     */
    private JSONArray downloadRecords;
    /**
     * Starts at 2457 and is incremented per notification, so each finished download gets its own
     * notification instead of replacing the previous one.
     */
    private int notificationId = 2457;
    /**
     * Keyed by the id returned from enqueue and accessed without lock. An entry is removed right
     * after it runs, so each callback fires at most once.
     */
    private ConcurrentHashMap<Long, DownloadCallback> callbacks;
    /**
     * Guards downloadRecords only; startDownload synchronizes on the instance instead.
     */
    private final Object lock = new Object();

    public interface DownloadCallback {
        void onDownloadComplete();
    }

    private SdkDownloadManager() {
        // This assignment must come before initColumns, because getResolver reads a private field
        // of this object.
        downloadManager = (DownloadManager) GameServiceManager.getInstance().getContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        prefs = GameServiceManager.getInstance().getContext().getSharedPreferences(
                "sdk_download_pref", Context.MODE_PRIVATE);
        // Stays registered until unregisterCompleteReceiver is called; getInstance never registers
        // it a second time.
        GameServiceManager.getInstance().getContext().registerReceiver(
                completeReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        callbacks = new ConcurrentHashMap<>();
        initColumns();
        loadRecords();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances and register the
     * receiver twice.
     */
    public static synchronized SdkDownloadManager getInstance() {
        if (instance == null) {
            instance = new SdkDownloadManager();
        }
        return instance;
    }

    private void loadRecords() {
        synchronized (lock) {
            String savedData = prefs.getString("sdk_download_data", "");
            // A missing key yields an empty array, and so does corrupt JSON, which drops any
            // earlier records.
            if (TextUtils.isEmpty(savedData)) {
                downloadRecords = new JSONArray();
            } else {
                try {
                    downloadRecords = new JSONArray(savedData);
                } catch (JSONException e) {
                    downloadRecords = new JSONArray();
                }
            }
        }
    }

    /**
     * Linear scan that returns the first record with a matching downloadId, or null. optLong gives
     * 0 when the key is absent. The object returned is the one stored in the array.
     */
    public JSONObject getRecordById(long id) {
        synchronized (lock) {
            try {
                int count = downloadRecords.length();
                for (int i = 0; i < count; i++) {
                    JSONObject record = downloadRecords.getJSONObject(i);
                    if (id == record.optLong("downloadId")) {
                        return record;
                    }
                }
            } catch (JSONException e) {
                Logger.error("SDKDownloadManager", Logger.callerInfo(), e);
            }
            return null;
        }
    }

    /**
     * packageName must not be null. At most one record per package exists, because saveRecord
     * removes the old one first.
     */
    public JSONObject getRecordByPackage(String packageName) {
        synchronized (lock) {
            try {
                int count = downloadRecords.length();
                for (int i = 0; i < count; i++) {
                    JSONObject record = downloadRecords.getJSONObject(i);
                    if (packageName.equals(record.optString("packageName"))) {
                        return record;
                    }
                }
            } catch (JSONException e) {
                Logger.error("SDKDownloadManager", Logger.callerInfo(), e);
            }
            return null;
        }
    }

    private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to -1 when absent, and such broadcasts are ignored.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (-1L != downloadId) {
                handleDownloadChange(downloadId);
            }
        }
    };

    private void handleDownloadChange(long downloadId) {
        // queryStatus returns 0 when the row is gone or the query fails, which falls into the
        // default branch. Any non-success status leaves the callback in the map.
        int status = queryStatus(downloadId);
        switch (status) {
            case DownloadManager.STATUS_SUCCESSFUL:
                showCompletionNotification(downloadId);
                DownloadCallback callback = callbacks.get(downloadId);
                if (callback != null) {
                    callback.onDownloadComplete();
                    callbacks.remove(downloadId);
                }
                break;
            default:
                break;
        }
    }

    private void showCompletionNotification(long downloadId) {
        Context context = GameServiceManager.getInstance().getContext();
        @SuppressWarnings("deprecation")
        Notification.Builder builder = AdaptiveUtils.createNotificationBuilder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(getFileName(getRecordById(downloadId)) +
                        DeviceUtils.getStringRes(ResourceIds.StringIds.downloadSuccess))
                .setContentTitle(DeviceUtils.getStringRes(
                        ResourceIds.StringIds.downloadTitle))
                .setContentText(getFileNameById(downloadId) + DeviceUtils.
                        getStringRes(ResourceIds.StringIds.downloadSuccess)).setNumber(1);
        @SuppressWarnings("deprecation")
        Notification notification = builder.getNotification();
        notification.when = System.currentTimeMillis();
        notification.icon = android.R.drawable.stat_sys_download;
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Tapping launches the install intent for the file saved under this download's recorded
        // name.
        notification.contentIntent = PendingIntent.getActivity(context, 0,
                buildOpenIntent(downloadId, context), 0);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Post-increment uses the current id, then advances it for the next completion.
        notificationManager.notify(notificationId++, notification);
    }

    private Intent buildOpenIntent(long downloadId, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Rebuilds the path from the public "gameservice" directory and the recorded file name,
        // the same destination startDownload sets.
        Intent openIntent = DeviceUtils.buildInstallIntent(
                DeviceUtils.getPublicFile("gameservice", getFileNameById(downloadId)), context,
                intent);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return openIntent;
    }

    private String getFileNameById(long id) {
        return getFileName(getRecordById(id));
    }

    public String getFileName(JSONObject record) {
        // Null-safe; a missing record gives "" rather than an exception.
        return record == null ? "" : record.optString("fileName");
    }

    public long getDownloadId(JSONObject record) {
        // Returns -1 for a null record, the same value queryStatus treats as "no download".
        return record == null ? -1 : record.optLong("downloadId");
    }

    /**
     * ".apk" is appended to fileName, e.g. "game" becomes "game.apk". Any earlier file of that
     * name is cleared first. If anything throws (bad URL, storage error), the storage-permission
     * toast is shown and no callback or record is saved.
     */
    public synchronized void startDownload(String fileName, String downloadUrl,
                                           String packageName, DownloadCallback callback) {
        try {
            fileName = apkFileName(fileName);
            deleteApkFile(fileName);
            Request request = new Request(Uri.parse(downloadUrl));
            request.setDestinationInExternalPublicDir("gameservice", fileName);
            request.setMimeType("application/vnd.android.package-archive");
            // Wi-Fi only, so on mobile data the download stays queued.
            request.setAllowedNetworkTypes(Request.NETWORK_WIFI);
            request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            callbacks.put(downloadId, callback);
            saveRecord(downloadId, packageName, fileName);
        } catch (Exception e) {
            ToastUtils.show(ResourceIds.StringIds.notHaveWriteStoragePermission);
            e.printStackTrace();
        }
    }

    private static void deleteApkFile(String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory("gameservice");
        // Creates the directory when it is missing. If it neither exists nor can be created,
        // nothing is deleted. The delete result is ignored, so a missing file is fine.
        if (dir.exists() || dir.mkdir()) {
            Uri existFileUri = Uri.withAppendedPath(Uri.fromFile(dir), fileName);
            File file = new File(existFileUri.getPath());
            file.delete();
        }
    }

    private void saveRecord(long downloadId, String packageName, String fileName) {
        synchronized (lock) {
            try {
                // Removing first keeps one record per package; the new one is appended at the end.
                removeRecord(packageName);
                JSONObject record = new JSONObject();
                record.put("downloadId", downloadId);
                record.put("fileName", fileName);
                record.put("packageName", packageName);
                downloadRecords.put(record);
                // apply writes asynchronously; the in-memory array is already updated.
                prefs.edit().putString("sdk_download_data",
                        downloadRecords.toString()).apply();
            } catch (JSONException e) {
                Logger.error("SDKDownloadManager", Logger.callerInfo(), e);
            }
        }
    }

    private String apkFileName(String packageName) {
        return packageName + ".apk";
    }

    /**
     * Returns a DownloadManager STATUS_ value from the first matching row, or 0 when the id is -1,
     * no row matches or the query throws. 0 matches no STATUS_ constant.
     */
    public int queryStatus(long downloadId) {
        int status = 0;
        if (downloadId != -1) {
            Query query = new Query().setFilterById(downloadId);
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } catch (Exception ex) {
                // status stays 0 when the query fails
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return status;
    }

    /**
     * Filled by initColumns. If reflection fails they keep their defaults, and pause or resume
     * then return false once the update throws.
     */
    private String statusColumn;
    private String controlColumn;
    private int controlPaused;
    private int controlRun;
    private int statusPausedByApp;
    private int statusRunning;
    private Uri contentUri;
    private ContentResolver resolver;

    // Reads the hidden download provider constants needed to pause and resume downloads.
    private void initColumns() {
        try {
            Class implClass = Class.forName("android.provider.Downloads$Impl");
            // Each value is read separately. A null from readStaticField makes toString throw,
            // leaving the remaining fields unset; the catch below handles this.
            this.controlColumn = (String) readStaticField(implClass, "COLUMN_CONTROL");
            this.statusColumn = (String) readStaticField(implClass, "COLUMN_STATUS");
            this.controlRun = Integer.valueOf(
                    readStaticField(implClass, "CONTROL_RUN").toString()).intValue();
            this.statusRunning = Integer.valueOf(
                    readStaticField(implClass, "STATUS_RUNNING").toString()).intValue();
            this.controlPaused = Integer.valueOf(
                    readStaticField(implClass, "CONTROL_PAUSED").toString()).intValue();
            this.statusPausedByApp = Integer.valueOf(
                    readStaticField(implClass, "STATUS_PAUSED_BY_APP").toString()).intValue();
            this.contentUri = (Uri) readStaticField(implClass, "CONTENT_URI");
            this.resolver = (ContentResolver) getResolver();
        } catch (Exception e) {
            Logger.error("SDKDownloadManager", Logger.callerInfo(), e);
        }
    }

    /**
     * Sets the control and status columns of the provider row for id to their paused values. It
     * returns true unless something throws, because the count of updated rows is not checked.
     */
    public boolean pauseDownload(long id) {
        boolean success = true;
        try {
            ContentValues values = new ContentValues();
            values.put(this.controlColumn, Integer.valueOf(this.controlPaused));
            values.put(this.statusColumn, Integer.valueOf(this.statusPausedByApp));
            Uri uri = ContentUris.withAppendedId(this.contentUri, id);
            this.resolver.update(uri, values, null, null);
        } catch (Exception e) {
            success = false;
            Logger.error("SDKDownloadManager", Logger.callerInfo(), e);
        }
        return success;
    }

    /**
     * Mirror of pauseDownload, setting the row back to the run control and running status.
     */
    public boolean resumeDownload(long id) {
        boolean success = true;
        try {
            ContentValues values = new ContentValues();
            values.put(this.controlColumn, Integer.valueOf(this.controlRun));
            values.put(this.statusColumn, Integer.valueOf(this.statusRunning));
            Uri uri = ContentUris.withAppendedId(this.contentUri, id);
            this.resolver.update(uri, values, null, null);
        } catch (Exception e) {
            success = false;
            Logger.error("SDKDownloadManager", Logger.callerInfo(), e);
        }
        return success;
    }

    /**
     * Reads a static field with get(null) and without setAccessible. Any failure is logged and
     * gives null.
     */
    private Object readStaticField(Class cls, String fieldName) {
        Object value = null;
        try {
            Field field = cls.getDeclaredField(fieldName);
            value = field.get(null);
        } catch (Exception e) {
            Logger.error("SDKDownloadManager", Logger.callerInfo(), e);
        }
        return value;
    }

    // Takes the DownloadManager's private content resolver via reflection.
    private Object getResolver() {
        Object resolver = null;
        try {
            Class cls = Class.forName("android.app.DownloadManager");
            Field field = cls.getDeclaredField("mResolver");
            // Needed because the field is private.
            field.setAccessible(true);
            resolver = field.get(this.downloadManager);
        } catch (Exception e) {
            Logger.error("SDKDownloadManager", Logger.callerInfo(), e);
        }
        return resolver;
    }

    /**
     * Builds a filtered copy and swaps it in, changing memory only; saveRecord persists
     * afterwards. If reading an entry throws, the old array is kept.
     */
    private void removeRecord(String packageName) {
        synchronized (lock) {
            JSONArray newArray = new JSONArray();
            try {
                int count = downloadRecords.length();
                for (int i = 0; i < count; i++) {
                    JSONObject record = downloadRecords.getJSONObject(i);
                    if (packageName.equals(record.optString("packageName"))) {
                        continue;
                    }
                    newArray.put(record);
                }
                downloadRecords = newArray;
            } catch (JSONException e) {
                Logger.error("SDKDownloadManager", Logger.callerInfo(), e);
            }
        }
    }

    /**
     * Unregistering twice throws IllegalArgumentException, which is logged. Afterwards completions
     * no longer reach callbacks, and getInstance will not register the receiver again.
     */
    public void unregisterCompleteReceiver() {
        try {
            GameServiceManager.getInstance().getContext().unregisterReceiver(completeReceiver);
        } catch (IllegalArgumentException e) {
            Logger.error("SDKDownloadManager", Logger.callerInfo(), e);
        }
    }
}
