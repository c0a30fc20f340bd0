/*
 * Installs the payment plugin APKs through the platform service, first silently and then, if that
 * fails, through a dialog the user confirms. start shows a waiting dialog, registers the caller's
 * listener and either reports code 27 at once when the plugin is already installed or gets storage
 * permission before a silent install. Each install path copies the configured component APKs to
 * files, passes them to the platform install call and reports the outcome through ErrorReporter
 * codes and EventTracker events. The activity field holds the current activity between start and
 * the end of an install, and the dialog's click listener acts only while it is set.
 */
package com.obtatec.game.offlinesdk.floatwindow.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.event.GameEventListener;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.ui.WaitingDialog;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionConfig;
import com.obtatec.permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginInstaller {
	/**
	 * Set by start and cleared when the plugin is found installed, when any install succeeds and
	 * when a manual install fails.
	 */
	private Activity activity;

	/**
	 * Runs the manual, non-silent install when the user confirms the dialog opened after a failed
	 * visible silent install.
	 */
	private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// activity 在安装流程结束后置为 null，此时不再执行
			if (activity != null) {
				EventTracker.getInstance().onEvent("支付插件初始化", "点击立即安装支付插件");
				manualInstall(activity);
			}
		}
	};

	private GnCommplatformImplForBase platformImpl;

	/**
	 * Takes the platform implementation from the SDK context; the holder class builds the single
	 * instance on the first getInstance call, so SdkManager must have its context by then.
	 */
	private PluginInstaller() {
		platformImpl = (GnCommplatformImplForBase) GnCommplatformImplForBase
				.getInstance(SdkManager.getInstance().getContext());
	}

	private static class InstanceHolder {
		public static PluginInstaller instance = new PluginInstaller();
	}

	public static PluginInstaller getInstance() {
		return InstanceHolder.instance;
	}

	public void start(Activity activity, GameEventListener listener) {
		WaitingDialog.getInstance().show(activity, DeviceUtils.getStringRes(ResourceIds.Strings.waittingForPluginInit));
		// Registered before the install check so that the code 27 sent for an already installed
		// plugin reaches this listener.
		registerListener(listener);
		this.activity = activity;
		boolean isInstanlled = isPluginInstalled(activity);

		Logger.info("test", "isPluginInstanlled==" + isInstanlled);
		if (isInstanlled) {
			// 已安装
			WaitingDialog.getInstance().hide();
			ErrorReporter.notifyEvent(27);
			this.activity = null;
		} else {
			EventTracker.getInstance().onEvent("支付插件初始化", "访问静默安装页面");
			// 未安装
			requestPermissionAndInstall(activity);
		}
		EventTracker.getInstance().onEvent("支付插件初始化", "支付插件初始化");
	}

	/**
	 * Subscribes to the four codes this class sends: 26 for silent failure, 27 for installed or
	 * silent success, 28 for permission denial or manual failure, and 29 for manual success.
	 */
	private void registerListener(GameEventListener listener) {
		ErrorReporter.registerListener(listener,
				new int[] { 26, 27, 28, 29 });
	}

	/**
	 * On denial the waiting dialog is hidden and code 28 is reported without trying any install.
	 */
	private void requestPermissionAndInstall(final Activity activity) {
		PermissionManager pm = PermissionManager.getInstance();
		if (pm.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			silentInstall(activity);
		} else {
			pm.requestPermissions(activity, new PermissionCallback() {
				@Override
				public void onPermissionsGranted(int requestCode, List<String> perms) {
					silentInstall(activity);
				}

				@Override
				public void onPermissionsDenied(int requestCode, List<String> perms) {
					WaitingDialog.getInstance().hide();
					ErrorReporter.notifyEvent(28);
					EventTracker.getInstance().onEvent("installPlugin", "因为用户拒绝读写存储权限导致静默安装失败", "是否可见", "true");
				}
			}, 255, PermissionConfig.getStoragePermissions());
		}
	}

	/**
	 * On error it reports code 26, hides the waiting dialog and falls back to the manual install
	 * dialog; on success it reports code 27 and clears the activity.
	 */
	private void silentInstall(final Activity activity) {
		EventTracker.getInstance().onEvent("installPlugin", "开始静默安装支付插件", "是否可见", "true");
		List<GnInstanllPackageInfo> packages = collectInstallPackages(activity);
		doInstall(activity, new IGnInstallListener(packages) {
			@Override
			public void onError(Exception exception) {
				Logger.info("test", "静默安装失败:" + exception);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("原因", String.valueOf(exception));
				map.put("是否可见", "true");
				EventTracker.getInstance().onEvent("installPlugin", "静默安装插件失败", map);
				ErrorReporter.notifyEvent(26);
				WaitingDialog.getInstance().hide();
				openManualInstallPage(activity);
			}

			@Override
			public void onComplete() {
				Logger.info("test", "静默安装成功");
				EventTracker.getInstance().onEvent("installPlugin", "静默安装插件成功", "是否可见", "true");
				WaitingDialog.getInstance().hide();
				ErrorReporter.notifyEvent(27);
				PluginInstaller.this.activity = null;
			}
		}, true);
	}

	/**
	 * Background variant with no dialog and no ErrorReporter codes; it never asks for permission
	 * and only tracks an event when storage write access is missing.
	 */
	public void trySilentInstall(final Activity activity) {
		PermissionManager pm = PermissionManager.getInstance();
		if (pm.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			silentInstallHidden(activity);
		} else {
			Logger.info("PluginManager", "not have permission WRITE_EXTERNAL_STORAGE, stop silent install");
			EventTracker.getInstance().onEvent("installPlugin", "因为没有读写存储权限静默安装失败", "是否可见", "false");
		}
	}

	/**
	 * Same package collection and silent install as silentInstall, but failure is only logged and
	 * tracked, with no fallback dialog.
	 */
	private void silentInstallHidden(Activity activity) {
		EventTracker.getInstance().onEvent("installPlugin", "开始静默安装支付插件", "是否可见", "false");
		List<GnInstanllPackageInfo> packages = collectInstallPackages(activity);
		doInstall(activity, new IGnInstallListener(packages) {
			@Override
			public void onError(Exception exception) {
				Logger.info("test", "静默安装失败:" + exception);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("原因", String.valueOf(exception));
				map.put("是否可见", "false");
				EventTracker.getInstance().onEvent("installPlugin", "静默安装插件失败", map);
			}

			@Override
			public void onComplete() {
				Logger.info("test", "静默安装成功");
				EventTracker.getInstance().onEvent("installPlugin", "静默安装插件成功", "是否可见", "false");
				PluginInstaller.this.activity = null;
			}
		}, true);
	}

	/**
	 * Both outcomes clear the activity, so a later click on the dialog does nothing.
	 */
	private void manualInstall(Activity activity) {
		List<GnInstanllPackageInfo> packages = collectInstallPackages(activity);
		doInstall(activity, new IGnInstallListener(packages) {
			@Override
			public void onError(Exception exception) {
				Logger.info("test", "手动安装失败:" + exception);
				ErrorReporter.notifyEvent(28);
				EventTracker.getInstance().onEvent("installPlugin", "手动安装插件失败", "原因", String.valueOf(exception));
				PluginInstaller.this.activity = null;
			}

			@Override
			public void onComplete() {
				Logger.info("test", "手动安装成功");
				ErrorReporter.notifyEvent(29);
				EventTracker.getInstance().onEvent("installPlugin", "手动安装插件成功");

				PluginInstaller.this.activity = null;
			}
		}, false);
	}

	private void openManualInstallPage(Activity activity) {
		EventTracker.getInstance().onEvent("支付插件初始化", "访问手动安装支付插件页面");
		DialogHelper.createDialog(activity, clickListener);
	}

	public boolean isPluginInstalled(Activity activity) {
		return platformImpl.checkInstanllState(activity);
	}

	/**
	 * Adds one entry per component whose APK copy returns an existing file; failed copies are left
	 * out, so the list can be shorter than the configuration or empty.
	 */
	private List<GnInstanllPackageInfo> collectInstallPackages(Activity activity) {
		List<GnInstanllPackageInfo> packages = new ArrayList<GnInstanllPackageInfo>();
		List<List<GnComponentConfigData>> componentDataLists = platformImpl.getGnComponentConfigDataList(activity);
		for (List<GnComponentConfigData> list : componentDataLists) {
			if (list.size() == 0) {
				continue;
			}
			for (GnComponentConfigData component : list) {
				String packageName = component.packageName;
				String version = component.currentVersion;
				File copiedFile = GnCommonUtil.copyApk(activity, component);
				if (copiedFile != null && copiedFile.exists()) {
					String path = copiedFile.getAbsolutePath();
					packages.add(new GnInstanllPackageInfo(packageName, version, path));
				}
			}
		}
		return packages;
	}

	private void doInstall(Activity activity, IGnInstallListener installListener, boolean isSilent) {
		platformImpl.install(activity, installListener, isSilent);
	}

}
