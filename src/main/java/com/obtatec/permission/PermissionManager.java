package com.obtatec.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Checks and requests runtime permissions from any context: what is already granted is answered at
 * once; otherwise PermissionActivity asks the user and the answer goes to the callback (onGranted
 * when every permission is granted, else onDenied with the refused ones).
 */
public final class PermissionManager {
    private static final PermissionManager instance = new PermissionManager();
    /**
     * Keyed by a fresh id, not the request code, so two requests with the same code do not clash.
     */
    private final Map<Integer, PermissionCallback> pending = new ConcurrentHashMap<Integer, PermissionCallback>();
    private final AtomicInteger nextId = new AtomicInteger();

    public static PermissionManager getInstance() {
        return instance;
    }

    public boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermission(Context context, String permission) { return hasPermission(context, permission); }
    public boolean checkSelfPermissionGranted(Context context, String permission) { return hasPermission(context, permission); }

    public void requestPermissions(Context context, PermissionCallback callback, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String each : permissions) {
            if (!hasPermission(context, each)) {
                missing.add(each);
            }
        }
        if (missing.isEmpty()) {
            // All already granted: answered at once with every asked permission, and no activity
            // starts; asking for none also lands here.
            callback.onGranted(requestCode, Arrays.asList(permissions));
            return;
        }
        int id = nextId.incrementAndGet();
        pending.put(id, callback);
        // The full list is sent, not only the missing ones; NEW_TASK lets a non-activity context
        // start the activity.
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_ID, id)
                .putExtra(PermissionActivity.EXTRA_CODE, requestCode)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void requestPermission(Context context, PermissionCallback callback, int requestCode, String... permissions) {
        requestPermissions(context, callback, requestCode, permissions);
    }

    void onResult(int id, int requestCode, String[] permissions, int[] grantResults) {
        // Removed, so each id is answered once; an unknown or repeated id is ignored.
        PermissionCallback callback = pending.remove(id);
        if (callback == null) {
            return;
        }
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no result, as from an interrupted request, counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty answer goes to onDenied with an empty list.
        if (denied.isEmpty() && permissions.length > 0) {
            callback.onGranted(requestCode, Arrays.asList(permissions));
        } else {
            callback.onDenied(requestCode, denied);
        }
    }
}
