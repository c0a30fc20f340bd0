/*
 * Makes sure the roster content provider holds a status "1" record for the fixed package under
 * each of two user types, once the roster permission is held. checkAndRequestRoster runs the check
 * right away when the permission is granted, or from the grant callback after a request. Each
 * check queries the rows for a user type, inserts a new record when there are none, and sets
 * status to "1" on the existing rows when none of them has it.
 */
package com.obtatec.game.offlinesdk.floatwindow.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionManager;

import java.util.List;

/**
 * Reads and writes the roster content provider entries for "com.obtatec.paycheckdemo" under the
 * usertype values "autobootallow" and "allowboot".
 */
public class RosterHelper {
    private Uri rosterUri = Uri.parse("content://com.amigo.settings.RosterProvider/rosters");
    /**
     * Resolved when the singleton is built, so AppContext must already hold a context at the first
     * getInstance call.
     */
    private ContentResolver resolver = AppContext.getContext().getContentResolver();

    private RosterHelper() {

    }

    private static final class InstanceHolder {
        private static final RosterHelper instance = new RosterHelper();
    }

    public static RosterHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The roster writes happen inside the log calls here and in the grant callback, since
     * isAutoBootAllowed inserts or updates records; removing these log statements would also
     * remove the writes. On denial nothing is written.
     */
    public void checkAndRequestRoster() {
        PermissionManager pm = PermissionManager.getInstance();
        Context context = AppContext.getContext();
        boolean granted = pm.hasPermission(context, "com.obtatec.permission.READ_WRITE_AMIGOSETTINGS_ROSTER");
        if (granted) {
            Logger.debug("OfflineRPM", "hasDbUpdated =" + isAutoBootAllowed() + ", granted =" + granted);
            return;
        }

        pm.requestPermissions(context, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                Logger.debug("OfflineRPM", "onPermissionsGranted hasDbUpdated =" + isAutoBootAllowed());
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                Logger.debug("OfflineRPM", "onPermissionsDenied perms =" + perms);
            }
        }, 0xFF, "com.obtatec.permission.READ_WRITE_AMIGOSETTINGS_ROSTER");
    }

    /**
     * Both user types are checked before the OR, so each one gets its record written even when the
     * first check already returns true.
     */
    private boolean isAutoBootAllowed() {
        boolean autoBootAllowed = isUserTypeAllowed("autobootallow");
        boolean allowBoot = isUserTypeAllowed("allowboot");
        return autoBootAllowed || allowBoot;
    }

    /**
     * Returns false only when a status "1" record already exists; after an insert (count 0) or an
     * update (count -1) it returns true. For example, a single row with status "0" gives -1, so
     * the row is updated and true is returned.
     */
    private boolean isUserTypeAllowed(String userType) {
        boolean hasDbUpdated = true;
        int queryCount = queryCount(userType);
        Logger.debug("OfflineRPM", "queryCount = " + queryCount);
        if (queryCount == 1) {
            hasDbUpdated = false;
        } else if (queryCount == 0) {
            insertRecord(userType);
        } else {
            updateStatus(userType);
        }
        return hasDbUpdated;
    }

    // 1: 存在 status 为 "1" 的记录；0: 无记录或查询失败；-1: 有记录但 status 均不为 "1"
    private int queryCount(String userType) {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = resolver.query(rosterUri, null, "packagename = ? AND usertype = ? ", new String[] {
                            "com.obtatec.paycheckdemo", userType }, null);
            // A null cursor counts as no record, which makes the caller insert one.
            if (null == cursor) {
                return count;
            }
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                int statusIndex = cursor.getColumnIndex("status");
                // moveToFirst comes before the do-while so the first row is read; the loop returns
                // 1 at the first status "1" row, and reaching its end means every row had another
                // status.
                do {
                    String queryStatus = cursor.getString(statusIndex);
                    if ("1".equals(queryStatus)) {
                        count = 1;
                        return count;
                    }
                } while (cursor.moveToNext());
                count = -1;
            }
        } catch (Exception e) {
            Logger.error("OfflineRPM", "queryProviderWhiteListCount", e);
            // Any query error also counts as no record, so the caller inserts; the finally block
            // still closes the cursor.
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    private void updateStatus(String userType) {
        ContentValues values = new ContentValues();
        values.put("status", "1");
        // Sets status "1" on every row matching the package and user type; the row count is only
        // logged.
        int updateCount = resolver.update(rosterUri, values,
                "packagename = ? AND usertype = ?",
                new String[] { "com.obtatec.paycheckdemo", userType });
        Logger.debug("OfflineRPM", "updateCount = " + updateCount);

    }

    private void insertRecord(String userType) {
        Logger.debug("OfflineRPM", "insertProviderToRoster");
        ContentValues values = new ContentValues();
        values.put("usertype", userType);
        values.put("packagename", "com.obtatec.paycheckdemo");
        values.put("status", "1");
        resolver.insert(rosterUri, values);

    }
}
