package com.obtatec.account.sdk.core.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

/**
 * The SDK's notifications: the one shown while a register runs in the foreground.
 */
public class NotificationMgr {
    private static final String CHANNEL_ID = "gn_account";

    public static void cancelAll() {
        // Cancels every notification of the app, not only this one.
        manager().cancelAll();
    }

    public static Notification getRegisteringNotification() {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        String title = context.getString(ResourceUtil.getStringId("gn_account_registering"));
        Notification.Builder builder;
        // From Android O a notification needs a channel. Creating the same channel id again only
        // updates its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager().createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Ongoing, so the user cannot swipe it away while the register runs.
        return builder.setSmallIcon(android.R.drawable.stat_notify_sync).setContentTitle(title)
                .setOngoing(true).build();
    }

    private static NotificationManager manager() {
        return (NotificationManager) GNAccountSDKApplication.getInstance().getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
