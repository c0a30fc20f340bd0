package com.obtatec.gameservice.adaptive;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.OverlayPermissionChecker;

/**
 * What differs between Android versions: notification channels (O+), the overlay permission, web
 * debugging.
 */
public final class AdaptiveUtils {
    static final String CHANNEL_ID = "game_service";

    public static Notification.Builder createNotificationBuilder(Context context) {
        // Notification channels exist from API 26. Before that the builder takes no channel id.
        if (Build.VERSION.SDK_INT < 26) {
            return new Notification.Builder(context);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists only updates its name, so this runs on every
        // call. Low importance means no sound.
        nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(context, CHANNEL_ID);
    }

    public static boolean hasOverlayPermission(Activity activity) {
        return OverlayPermissionChecker.hasOverlayPermission();
    }

    /** Lets a desktop browser inspect the SDK's pages in test mode. */
    public static void enableWebDebugging() {
        // Web debugging is switched off outside test mode.
        WebView.setWebContentsDebuggingEnabled(DeviceUtils.isTestMode());
    }
}
