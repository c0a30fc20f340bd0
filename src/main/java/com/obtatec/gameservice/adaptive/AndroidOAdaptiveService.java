package com.obtatec.gameservice.adaptive;

import android.app.Service;
import android.os.Build;

/**
 * Base of the SDK's long-running services: from Android O on they run in the foreground, with a
 * notification under the subclass's id.
 */
public abstract class AndroidOAdaptiveService extends Service {

    protected abstract int getNotificationId();

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a started service must go into the foreground soon after it starts, or
            // the system stops it. The app's own icon is used as the small icon.
            startForeground(getNotificationId(), AdaptiveUtils.createNotificationBuilder(this)
                    .setSmallIcon(getApplicationInfo().icon).build());
        }
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= 26) {
            // Passing true also removes the notification.
            stopForeground(true);
        }
        super.onDestroy();
    }
}
