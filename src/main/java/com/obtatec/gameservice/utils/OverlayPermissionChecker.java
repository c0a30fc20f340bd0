package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.obtatec.gameservice.GameServiceManager;

/**
 * Whether the app may draw over other apps (always on systems before Android M), and the request.
 */
public final class OverlayPermissionChecker {

    public static boolean hasOverlayPermission() {
        // canDrawOverlays exists only from API 23. The short-circuit keeps older systems from ever
        // calling it.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(GameServiceManager.getInstance().getContext());
    }

    public static boolean needsOverlayPermission() {
        return !hasOverlayPermission();
    }

    /** Opens the system page for this app; the result comes to the activity with requestCode. */
    public static boolean requestOverlayPermission(Activity activity, int requestCode) {
        // Any failure to open the settings page is logged. False tells the caller that no result
        // will arrive for requestCode.
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            Logger.logError("OverlayPermissionChecker", Logger.getCallerInfo(), e);
            return false;
        }
    }
}
