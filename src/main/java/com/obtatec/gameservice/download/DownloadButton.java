/*
 * Drives one recommended game through download, pause, resume, install and launch, with a button
 * label for each stage. setDownloadInfo works out the starting status from installed packages, the
 * SdkDownloadManager record, the system download status and the APK on external storage. After
 * that, clicks move downloadInfo.status from state to state and call updateButtonText after each
 * change. The shared DownloadInfo is changed in place, and every click action and completion is
 * also reported to EventTracker. setDownloadInfo must run before the first click, since the click
 * handler reads downloadInfo without a null check.
 */
package com.obtatec.gameservice.download;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ResourceIds.StringIds;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionConfig;
import com.obtatec.permission.PermissionManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DownloadButton extends Button{

	/**
	 * Context from construction, used for permission requests, APK install, URL opening and the
	 * downloads-disabled check.
	 */
	private Context context;
	private DownloadInfo downloadInfo;


	public DownloadButton(Context context) {
		this(context, null);
	}

	public DownloadButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DownloadButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Click handling is attached here, after inflation, and not in the constructors.
		this.setOnClickListener(this.clickListener);
	}

	/**
	 * Each branch acts on the current status. Pause and resume change status and label only when
	 * SdkDownloadManager reports success, so a failed call leaves the button as it was.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (downloadInfo.status) {
			case DownloadInfo.STATUS_PREPARE:
				final PermissionManager permissionManagerTemp = PermissionManager
						.getInstance();
				// Permission is checked against the GameServiceManager context. When it is
				// missing, the request goes through this view's context with request code 255, and
				// the download starts only from onGranted.
				if (permissionManagerTemp.hasPermission(GameServiceManager
						.getInstance().getContext(),
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					startDownload();
				} else {
					permissionManagerTemp.requestPermissions(context,
							new PermissionCallback() {

								@Override
								public void onGranted(int requestCode,
										List<String> successedPermissions) {
									startDownload();
								}

								@Override
								public void onDenied(
										int requestCode,
										List<String> failedPermissions) {
									ToastUtils
											.showText(DeviceUtils
													.getStringRes(StringIds.needWritePermission));
									Logger.debug("SubmitFeedbackFragment",
											"not have WRITE_EXTERNAL_STORAGE, pick image failed");
								}
							},
							255,
							PermissionConfig.storagePermissions());
				}
				break;

			case DownloadInfo.STATUS_DOWNLOADING:
				// The task id comes from the stored record, and -1 is passed when the package has
				// no record.
				boolean isSuccess = SdkDownloadManager.getInstance()
						.pauseDownload(getDownloadId());
				if (isSuccess) {
					downloadInfo.status = DownloadInfo.STATUS_DOWNLOAD_STOP;
					reportEvent(downloadInfo.gameId,
							downloadInfo.packageName, "暂停下载游戏");
					updateButtonText();
				}
				break;
			case DownloadInfo.STATUS_DOWNLOAD_STOP:
				boolean resumeFlag = SdkDownloadManager.getInstance()
						.resumeDownload(getDownloadId());

				if (resumeFlag) {
					downloadInfo.status = DownloadInfo.STATUS_DOWNLOADING;
					reportEvent(downloadInfo.gameId,
							downloadInfo.packageName, "继续下载游戏");
					updateButtonText();
				}
				break;
			case DownloadInfo.STATUS_DOWNLOADED:
				// Null when no download record exists, in which case the click does nothing; if
				// the file has vanished, a toast is shown and no install starts.
				Uri uri = getDownloadFileUri();
				if (null != uri) {
					reportEvent(downloadInfo.gameId,
							downloadInfo.packageName, "安装游戏");
					File file = new File(uri.getPath());
					if (!file.exists()) {
						ToastUtils.showRes(StringIds.fileNotExists);
						return;
					}
					DeviceUtils.installApk(file, context);
				}
				break;

			case DownloadInfo.STATUS_INSTALLED:
				// Installed games are launched by package name under the same event category used
				// by reportEvent.
				DeviceUtils.launchGame("单机推荐游戏",
						downloadInfo.packageName);
				break;

			default:
				break;

			}
		}
	};

	/**
	 * Registered with every startDownload. On completion, status and event are set at once, while
	 * the label change is handed to GameServiceManager.post.
	 */
	private SdkDownloadManager.DownloadCallback downloadListener = new SdkDownloadManager.DownloadCallback() {

		@Override
		public void onDownloadComplete() {
			downloadInfo.status = DownloadInfo.STATUS_DOWNLOADED;
			reportEvent(downloadInfo.gameId,
					downloadInfo.packageName, "下载完成");
			GameServiceManager.getInstance().post(new Runnable() {

				@Override
				public void run() {
					updateButtonText();
				}
			});
		}

	};

	/**
	 * Three outcomes. With system downloads disabled, apkName is passed to DeviceUtils.openUrl and
	 * the status stays as it is. Without write permission, only a toast is shown. Otherwise status
	 * becomes DOWNLOADING and the label changes before the download is queued with
	 * downloadListener.
	 */
	private void startDownload() {
		if (DeviceUtils.isDownloadsDisabled(context)) {
			reportEvent(downloadInfo.gameId,
					downloadInfo.packageName, "点击下载游戏");
			DeviceUtils.openUrl(context, downloadInfo.apkName);
		}
		else if (!DeviceUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { // 没有读写SD卡的权限
			ToastUtils.showRes(StringIds.notHaveWriteStoragePermission);
		}
		else { // 正常流程，开始下载
			downloadInfo.status = DownloadInfo.STATUS_DOWNLOADING;
			updateButtonText();
			reportEvent(downloadInfo.gameId,
					downloadInfo.packageName, "点击下载游戏");
			SdkDownloadManager.getInstance().startDownload(downloadInfo.downloadUrl,
					downloadInfo.apkName, downloadInfo.packageName, this.downloadListener);
		}
	}

	/**
	 * Returns -1 when SdkDownloadManager has no record for the package, else the id read from that
	 * record.
	 */
	private long getDownloadId(){
		long taskId = -1;

		JSONObject jsonRecord = SdkDownloadManager.getInstance().getRecordByPackage(
				downloadInfo.packageName);
		if (jsonRecord != null) {
			taskId = SdkDownloadManager.getInstance().getDownloadId(jsonRecord);
			if (-1 == taskId)
				taskId = -1;
		}
		return taskId;
	}

	/**
	 * Sends one event under a fixed category, using the given action label and carrying the game
	 * id and package name as values.
	 */
	private void reportEvent(String unionCode, String packageName, String action) {
		HashMap<String, Object> value = new HashMap<String, Object>();
		value.put("游戏id", unionCode);
		value.put("游戏包名", packageName);
		EventTracker.getInstance().onEvent("单机推荐游戏", action, value);
	}

	/**
	 * The path is the public external directory "gameservice" plus the record's file name; for
	 * example, a.apk gives .../gameservice/a.apk. Returns null when the package has no record.
	 */
	private Uri getDownloadFileUri() {
		File dir = Environment.getExternalStoragePublicDirectory("gameservice");
		JSONObject jsonRecord = SdkDownloadManager.getInstance().getRecordByPackage(
				downloadInfo.packageName);
		if (jsonRecord == null) {
			return null;
		}
		String fileName = SdkDownloadManager.getInstance().getFileName(
				jsonRecord);
		return Uri.withAppendedPath(Uri.fromFile(dir), fileName);
	}

	/**
	 * Checks run in order and the first match wins: an installed package gives INSTALLED even if a
	 * download record exists. A missing record, an id of -1, a status of 0, or a successful
	 * download whose file is gone all fall back to resolveStatusFromFile. Otherwise the system
	 * status maps SUCCESSFUL to DOWNLOADED, RUNNING or PENDING to DOWNLOADING, PAUSED to
	 * DOWNLOAD_STOP, and anything else to PREPARE.
	 */
	public void setDownloadInfo(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
		if (DeviceUtils.isPackageInstalled(downloadInfo.packageName)) {
			this.downloadInfo.status = DownloadInfo.STATUS_INSTALLED;
			updateButtonText();
			return;
		}

		JSONObject jsonObject = SdkDownloadManager.getInstance().getRecordByPackage(
				downloadInfo.packageName);

		// 下载记录不存在
		if (jsonObject == null) {
			resolveStatusFromFile();
			return;
		}

		long taskId = SdkDownloadManager.getInstance().getDownloadId(jsonObject);
		// 出现非法的taskId代码，则根据文件状态决定按钮文字
		if (-1 == taskId) {
			resolveStatusFromFile();
			return;
		}

		int statusCode = SdkDownloadManager.getInstance().queryStatus(taskId);

		// 未查询到有效的下载状态
		if (statusCode == 0) {
			resolveStatusFromFile();
			return;
		}

		// 已经下载的安装包不存在，则显示为待下载
		if (DownloadManager.STATUS_SUCCESSFUL == statusCode && !isDownloadFileReady()) {
			resolveStatusFromFile();
			return;
		}

		if (DownloadManager.STATUS_SUCCESSFUL == statusCode) {
			this.downloadInfo.status = DownloadInfo.STATUS_DOWNLOADED;
		}
		else if (DownloadManager.STATUS_RUNNING == statusCode
				|| DownloadManager.STATUS_PENDING == statusCode) {
			this.downloadInfo.status = DownloadInfo.STATUS_DOWNLOADING;
		}
		else if (DownloadManager.STATUS_PAUSED == statusCode) {
			this.downloadInfo.status = DownloadInfo.STATUS_DOWNLOAD_STOP;
		}
		else {
			this.downloadInfo.status = DownloadInfo.STATUS_PREPARE;//下载出现失败
		}

		updateButtonText();
	}

	/**
	 * Depends only on whether the file at getDownloadFileUri exists, so a package with no record
	 * always ends in PREPARE.
	 */
	private void resolveStatusFromFile() {
		if (isDownloadFileReady()) {
			this.downloadInfo.status = DownloadInfo.STATUS_DOWNLOADED;
			updateButtonText();
		}
		else {
			this.downloadInfo.status = DownloadInfo.STATUS_PREPARE;
			updateButtonText();
		}
	}

	/**
	 * False when there is no record or the built path does not exist.
	 */
	private boolean isDownloadFileReady() {
		Uri fileUri = getDownloadFileUri();
		if (fileUri != null) {
			File file = new File(fileUri.getPath());
			return file.exists();
		}
		return false;
	}

	/**
	 * Unknown status values show the same download label as PREPARE.
	 */
	private void updateButtonText() {
		switch (downloadInfo.status) {
		case DownloadInfo.STATUS_PREPARE:
			this.setText(StringIds.offlineRecommendGameDownload);
			break;
		case DownloadInfo.STATUS_DOWNLOAD_STOP:
			this.setText(StringIds.statusContinueDownload);
			break;
		case DownloadInfo.STATUS_DOWNLOADING:
			this.setText(StringIds.statusDownloading);
			break;
		case DownloadInfo.STATUS_DOWNLOADED:
			this.setText(StringIds.statusInstall);
			break;
		case DownloadInfo.STATUS_INSTALLED:
			this.setText(StringIds.statusOpen);
			break;
		default:
			this.setText(StringIds.offlineRecommendGameDownload);
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}
