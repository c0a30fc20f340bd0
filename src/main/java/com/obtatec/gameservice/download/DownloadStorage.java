package com.obtatec.gameservice.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download task records, one row per task id, in the app's SQLite database "download_tasks".
 */
public class DownloadStorage {
    private static final String TABLE = "task";
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    public DownloadStorage(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "download_tasks", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // findByTaskId reads these columns by index 0 to 6, so any new column goes at the
                // end.
                db.execSQL("CREATE TABLE " + TABLE + " (task_id TEXT PRIMARY KEY, total_size INTEGER, downloaded_size INTEGER,"
                        + " url TEXT, save_path TEXT, file_name TEXT, status INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Must run before any other method; until then db is null. It opens the database on disk, so
     * it can block.
     */
    public void init() {
        db = helper.getWritableDatabase();
    }

    /** Adds the record, or replaces the one stored under its task id. */
    public void insert(DownloadRecord record) {
        db.insertWithOnConflict(TABLE, null, toValues(record), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(DownloadRecord record) {
        // Changes nothing when no row has this id; use insert to add one.
        db.update(TABLE, toValues(record), "task_id = ?", new String[]{record.getTaskId()});
    }

    /** The stored record of the task, or null. */
    public DownloadRecord findByTaskId(String taskId) {
        // Null columns select all of them, in table order.
        Cursor c = db.query(TABLE, null, "task_id = ?", new String[]{taskId}, null, null, null);
        try {
            return c.moveToFirst() ? new DownloadRecord(c.getString(0), c.getLong(1), c.getLong(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getInt(6)) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Same as findByTaskId.
     */
    public DownloadRecord query(String taskId) { return findByTaskId(taskId); }

    public void deleteByTaskId(String taskId) {
        db.delete(TABLE, "task_id = ?", new String[]{taskId});
    }

    /**
     * Same as deleteByTaskId.
     */
    public void delete(String taskId) { deleteByTaskId(taskId); }

    private static ContentValues toValues(DownloadRecord record) {
        ContentValues values = new ContentValues();
        values.put("task_id", record.getTaskId());
        values.put("total_size", record.getTotalSize());
        values.put("downloaded_size", record.getDownloadedSize());
        values.put("url", record.getUrl());
        values.put("save_path", record.getSavePath());
        values.put("file_name", record.getFileName());
        values.put("status", record.getStatus());
        return values;
    }
}
