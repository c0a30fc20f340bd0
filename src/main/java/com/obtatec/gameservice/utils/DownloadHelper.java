/*
 * Follows a DownloadManager download whose id is stored under "game_hall_download_id", and when it
 * completes either installs the APK or posts a notification that starts the install.
 * downloadReceiver matches each broadcast against that id and calls handleDownloadStatus, which
 * reads the status through queryDownloadColumn. On success the receiver is unregistered from the
 * GameServiceManager context, so it must have been registered there first. On failure, the
 * DownloadManager reason code is reported to EventTracker.
 */
package com.obtatec.gameservice.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.adaptive.AdaptiveUtils;
import com.obtatec.gameservice.statistics.EventTracker;

import java.io.File;

public final class DownloadHelper {

	/**
	 * Single static instance, so the object unregistered in handleDownloadStatus is the same one
	 * that was registered.
	 */
	private static BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String extraId = DownloadManager.EXTRA_DOWNLOAD_ID;
			// If neither the extra nor the preference is set, both read 0 and handleDownloadStatus
			// still runs; it then reads the id with default -1, queryDownloadColumn returns 0, and
			// the switch falls to default.
			long id = intent.getLongExtra(extraId, 0);
			if (id == PreferenceStore.getLong("game_hall_download_id", 0)) {
				handleDownloadStatus(context);
			}
		}

	};

	/**
	 * Returns false without starting anything when no activity resolves the intent, so
	 * startActivity never throws ActivityNotFoundException here.
	 */
	public static boolean launchIntent(Activity activity, Intent intent) {

		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
			return true;
		}
		return false;
	}

	private static void handleDownloadStatus(Context context) {

		// The id is read again from preferences; the broadcast's id is not passed on.
		final long downloadId = getDownloadId();
		int status = getDownloadStatus(downloadId);
		switch (status) {
		case DownloadManager.STATUS_SUCCESSFUL:
			// Unregistering stops further broadcasts for this download; unregistering a receiver
			// that is not registered throws IllegalArgumentException.
			GameServiceManager.getInstance().getContext()
					.unregisterReceiver(downloadReceiver);
			installDownloadedApk(context);
			EventTracker.getInstance().onEvent("下载游戏大厅",
					"下载游戏大厅成功");
			break;

		case DownloadManager.STATUS_FAILED:
			// Reads COLUMN_REASON for the same download; a failed query yields 0.
			final int reason = queryDownloadColumn(downloadId,
					DownloadManager.COLUMN_REASON);
			EventTracker.getInstance().onEventWithParam("下载游戏大厅",
					"下载游戏大厅失败", "错误码", String.valueOf(reason));
			break;
		default:
			break;
		}
	}

	private static void installDownloadedApk(Context context) {

		// If an activity is in front, the install starts at once; otherwise the user starts it by
		// tapping a notification.
		if (GameServiceManager.getInstance().getTopActivity() != null) {
			installApk(context, Environment
					.getExternalStoragePublicDirectory("gameservice"),
					"gamehall.apk");
		} else {
			showDownloadNotification(context);
		}
	}

	private static void installApk(Context context, File fileDir,
			String fileName) {
		// Resolves to gamehall.apk inside the public "gameservice" directory.
		Uri fileUri = Uri.withAppendedPath(Uri.fromFile(fileDir), fileName);
		File file = new File(fileUri.getPath());
		DeviceUtils.installApk(file, context);
	}

	@TargetApi(26)
	@SuppressWarnings("deprecation")
	private static void showDownloadNotification(Context context) {

		Notification n = AdaptiveUtils.createNotificationBuilder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setTicker(
						"gamehall.apk"
								+ DeviceUtils
										.getStringRes(ResourceIds.StringIds.downloadSuccess))
				.setContentTitle(
						DeviceUtils
								.getStringRes(ResourceIds.StringIds.downloadTitle))
				.setContentText(
						"gamehall.apk"
								+ DeviceUtils
										.getStringRes(ResourceIds.StringIds.downloadSuccess))
				.setNumber(1).getNotification();

		// These fields are set directly on top of the builder; FLAG_AUTO_CANCEL removes the
		// notification when it is tapped.
		n.when = System.currentTimeMillis();
		n.icon = android.R.drawable.stat_sys_download;
		n.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent intent = buildInstallIntent(context);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		n.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id, so a repeated call replaces the earlier notification instead of adding
		// another.
		nm.notify(2457, n);
	}

	private static Intent buildInstallIntent(Context context) {

		Intent intent = new Intent(
				android.content.Intent.ACTION_VIEW);
		Intent installIntent = DeviceUtils.buildInstallIntent(DeviceUtils
				.getPublicFile("gameservice", "gamehall.apk"), context, intent);
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return installIntent;
	}

	private static long getDownloadId() {

		// -1 means no download is recorded; queryDownloadColumn returns 0 for it without querying.
		return PreferenceStore.getLong("game_hall_download_id", -1);
	}

	/**
	 * Returns a DownloadManager STATUS_ value, or 0 when there is no id or the query fails; 0
	 * matches none of those constants.
	 */
	public static int getDownloadStatus(final long downloadId) {

		return queryDownloadColumn(downloadId, DownloadManager.COLUMN_STATUS);
	}

	private static int queryDownloadColumn(final long downloadId,
			final String column) {

		// Returns 0 for every failure: no stored id, no matching row, or an exception such as an
		// unknown column.
		if (downloadId == -1) {
			return 0;
		}
		DownloadManager downloadManager = (DownloadManager) GameServiceManager
				.getInstance().getContext()
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// Filtering by a single id gives at most one row, and only the first row is read.
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor cursor = null;
		try {
			cursor = downloadManager.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(cursor.getColumnIndex(column));
			}
		} catch (Exception e) {
		} finally {
			// Runs after the early return inside try as well, so the cursor is closed on every
			// path.
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

}
