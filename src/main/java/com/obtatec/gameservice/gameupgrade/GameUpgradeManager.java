/*
 * Runs the app's in-app upgrade flow as a single shared instance. A check registers a one-shot
 * listener for event 21, then asks UpgradeManager for update info. That info leads to one of three
 * outcomes: a forced dialog, an optional dialog the user can suppress with a stored flag, or the
 * end of the flow. Confirming checks write-storage permission, then installs an already verified
 * APK or starts a DownloadTask whose listener drives a progress dialog on the UI thread. Network
 * and media broadcasts pause or resume that download, and on finish the APK is installed silently,
 * through reflection or from an install dialog. The activity, updateInfo, apkName and
 * progressDialog fields are shared by all callbacks, so checkGameUpgrade or resumeUpgradeCheck
 * must set the activity first, and cancelUpgrade clears it.
 */
package com.obtatec.gameservice.gameupgrade;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.event.GameEventListener;
import com.obtatec.gameservice.download.DownloadListener;
import com.obtatec.gameservice.download.DownloadTaskManager;
import com.obtatec.gameservice.download.DownloadTask;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.ui.ProgressSeekBar;
import com.obtatec.gameservice.ui.WaitingDialog;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ExternalStorageUtils;
import com.obtatec.gameservice.utils.FileUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.PreferenceStore;
import com.obtatec.gameservice.utils.ReflectUtil;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionConfig;
import com.obtatec.permission.PermissionManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class GameUpgradeManager {
    /**
     * Latest update info, set from the event 21 result or handleUpdateInfo; most dialogs and
     * download callbacks read it without a null check.
     */
    private UpdateInfo updateInfo;
    /**
     * Host activity used for dialogs, receivers and the download manager; cancelUpgrade and
     * onAppHallCancelled set it back to null.
     */
    private Activity activity;
    /**
     * MD5 hex of the update URL, set in prepareInstall; it is the download task id, the APK base
     * file name and the stored "install_key" value at once.
     */
    private String apkName;
    /**
     * Progress dialog of the current download, replaced on each startDownload; the network
     * callbacks treat "showing" as "a download is in progress".
     */
    private DownloadProgressView progressDialog;
    /**
     * Static, so the choice outlives one check: true after the user picks "keep going" on the
     * mobile-data prompt, false after "back"; while true, onNetworkLost and retry skip the prompt.
     */
    private static boolean mobileDataAllowed = false;
    /**
     * One receiver instance handles both connectivity and media events; each registration creates
     * a new one and overwrites this field.
     */
    private BroadcastReceiver networkReceiver;
    /**
     * Created lazily in getInstance under the class lock.
     */
    private static GameUpgradeManager instance;

    /**
     * Records an analytics event and ends the flow through cancelUpgrade.
     */
    private DialogInterface.OnClickListener cancelUpgradeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            EventTracker.getInstance().track("下载", "取消更新游戏");
            cancelUpgrade();
        }
    };

    /**
     * Broadcasts the download request once write-storage permission is held, requesting it with
     * code 255 first if needed; denial shows a toast and records a failure event instead.
     */
    private DialogInterface.OnClickListener downloadClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            EventTracker.getInstance().track("下载", "下载游戏大厅");
            PermissionManager permissionManager = PermissionManager.getInstance();
            if(permissionManager.hasPermission(GameServiceManager.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                launchGameHall();
            } else {
                permissionManager.requestPermissions(activity, new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode, List<String> permissions) {
                        launchGameHall();
                    }

                    @Override
                    public void onDenied(int requestCode, List<String> permissions) {
                        ToastUtils.showToastText(DeviceUtils.getStringRes(ResourceIds.StringIds.needWritePermission));
                        EventTracker.getInstance().track("下载游戏大厅", "下载游戏大厅失败", "错误码", "permissionDeny");
                    }
                }, 255, PermissionConfig.defaultConfig());
            }
        }
    };
    /**
     * Records an event and shows the update dialog again for the stored updateInfo.
     */
    private DialogInterface.OnClickListener cancelDownloadListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            EventTracker.getInstance().track("下载", "取消下载游戏大厅");
            handleUpdateInfo(updateInfo);
        }
    };

    /**
     * Download callbacks post every UI change through activity.runOnUiThread, so they rely on
     * activity and progressDialog still being set when the task reports.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(final DownloadTask task) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setSubtitle(DeviceUtils.getStringRes(ResourceIds.StringIds.downloadInit));
                    // Progress is a percentage truncated to int, e.g. 42.7 shows as 42.
                    progressDialog.getProgressBar().setProgress((int) task.getProgress());
                    progressDialog.getProgressBar().setButtonStatus(ProgressSeekBar.PlayStatus.PLAY);
                }
            });
        }

        @Override
        public void onConnecting(final DownloadTask task) {

        }

        @Override
        public void onProgress(final DownloadTask task) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.getProgressBar().setProgress((int) task.getProgress());
                    progressDialog.getProgressBar().setButtonStatus(ProgressSeekBar.PlayStatus.PLAY);
                    // The tip string is formatted with the same truncated percentage.
                    String str = String.format(DeviceUtils.getStringRes(ResourceIds.StringIds.downloadProgressTip), (int) task.getProgress());
                    progressDialog.setSubtitle(str);
                    // Shows downloaded and total sizes as "downloaded/total", each formatted as
                    // megabytes.
                    String downloadedSize = DeviceUtils.formatMegabytes(task.getDownloadedSize());
                    String totalSize = DeviceUtils.formatMegabytes(task.getTotalSize());
                    progressDialog.setProgressText(downloadedSize + "/" + totalSize);
                }
            });
        }

        @Override
        public void onPause(DownloadTask task) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.getProgressBar().setButtonStatus(ProgressSeekBar.PlayStatus.PAUSE);
                }
            });
        }

        @Override
        public void onCancel(DownloadTask task) {

        }

        @Override
        public void onFinish(final DownloadTask task) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Silent install is tried only when isDownloadable passes for the update's
                    // package and the file still verifies; otherwise the user gets the manual
                    // install dialog.
                    if (isDownloadable(updateInfo.packageName) && isApkDownloaded()) {
                        ToastUtils.showToast(ResourceIds.StringIds.silentInstallTip);
                        progressDialog.setTitle(DeviceUtils.getStringRes(ResourceIds.StringIds.installing));
                        progressDialog.getProgressBar().setEnabled(false);
                        progressDialog.setBottomVisibility(View.GONE);
                        // Same location startDownloadTask saves to: game service dir plus
                        // apkName.apk.
                        final String apkPath = ExternalStorageUtils.getGameServiceDir() + File.separator + apkName + ".apk";
                        // The install runs on a new background looper after a 1000 ms delay,
                        // keeping the UI thread free.
                        HandlerThread ht = new HandlerThread("silent_install");
                        ht.start();
                        Handler h = new Handler(ht.getLooper());
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // When the silent installer returns false, the reflective
                                // installApk is tried; if that throws, its pending timeout is
                                // cancelled and the install dialog is shown on the UI thread.
                                if (!DeviceUtils.installApkSilently(apkPath)) {
                                    try {
                                        installApk(activity, apkPath);
                                    } catch (Exception e) {
                                        Logger.error("GameUpgradeManager", Logger.currentLocation(), e);
                                        SilentTimeoutManager.getInstance().cancel(failureRunnable);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressDialog.dismiss();
                                                showInstallDialog();
                                            }
                                        });
                                    }
                                }
                            }
                        }, 1000);
                    } else {
                        // Cancelling the timeout first keeps failureRunnable from showing a second
                        // install dialog.
                        SilentTimeoutManager.getInstance().cancel(failureRunnable);
                        progressDialog.dismiss();
                        showInstallDialog();
                    }
                }
            });
        }

        @Override
        public void onError(DownloadTask task, int error, final String errorMessage) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // ERROR status routes the next tap on the progress button to onError, which
                    // retries or prompts about mobile data.
                    progressDialog.getProgressBar().setButtonStatus(ProgressSeekBar.PlayStatus.ERROR);
                    progressDialog.setSubtitle(errorMessage);
                }
            });
        }
    };
    /**
     * Fallback scheduled by installApk through SilentTimeoutManager: closes the progress dialog
     * and offers manual install; paths that already show that dialog cancel it.
     */
    private Runnable failureRunnable = new Runnable() {
        @Override
        public void run() {
            progressDialog.dismiss();
            showInstallDialog();
        }
    };
    /**
     * Shared "later" action, used by the optional dialog's cancel and close buttons and by the
     * exit dialog.
     */
    private View.OnClickListener laterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelUpgrade();
        }
    };

    private GameUpgradeManager() {
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public synchronized static GameUpgradeManager getInstance() {
        if (instance == null) instance = new GameUpgradeManager();
        return instance;
    }

    /**
     * Starts the check with false and registers no listener here, so no dialog follows from this
     * call.
     */
    public void checkUpgradeSilently(){
        Logger.debug("GameUpgradeManager", "checkGameUpgradeSilent ==========================");
        UpgradeManager.getInstance().checkUpgrade(false);
    }

    /**
     * Stores the activity and registers receivers before checking; with showDialog true, a waiting
     * dialog covers the check and its duration is reported once the answer arrives.
     */
    public void checkGameUpgrade(Activity activity, final boolean showDialog) {
        this.activity = activity;
        registerNetworkReceiver();
        final long startTime;
        if (showDialog) {
            startTime = System.currentTimeMillis();
            WaitingDialog.getInstance().show(activity, DeviceUtils.getStringRes(ResourceIds.StringIds.waitingForGameUpgrade));
        } else {
            // Never read in this case, since reportCheckTime runs only when showDialog is true.
            startTime = 0;
        }
        // Listener subscribed to event id 21 only.
        ErrorReporter.registerListener(new GameEventListener() {

            @Override
            public void onEvent(final int eventId, final Object... args) {
                // Each check registers its own listener, which leaves once its answer is in.
                ErrorReporter.unregister(this);
                // Result handling is posted through GameServiceManager rather than run inside the
                // reporter callback.
                GameServiceManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (showDialog) {
                            reportCheckTime(startTime);
                            WaitingDialog.getInstance().hide();
                        }
                        switch (eventId) {
                            // 21: result of the upgrade check, carrying the update info
                            case 21:
                                updateInfo = (UpdateInfo) args[0];
                                // Only a non-null info that needs updating shows a dialog; any
                                // other result removes a leftover APK and ends the flow, reporting
                                // 22.
                                if (updateInfo != null && updateInfo.isNeedUpdate()) {
                                    showUpgradeDialog(false);
                                    break;
                                }
                                cleanOldApk();
                                cancelUpgrade();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }, 21);
        // The listener is registered first so a result reported during this call still reaches it.
        UpgradeManager.getInstance().checkUpgrade(true);
    }

    private void reportCheckTime(long startTime) {
        long endTime = System.currentTimeMillis();
        // Math.abs keeps the reported duration non-negative if the clock moved backwards.
        long totalTime = Math.abs(endTime - startTime);
        EventTracker.getInstance().track("下载", "检查升级提示", "时长", String.valueOf(totalTime));
    }

    public boolean hasPendingUpgrade() {
        // False until some result has stored updateInfo.
        return updateInfo != null && (updateInfo.isSilentUpgrade() || updateInfo.isNeedUpdate());
    }

    /**
     * Reshows the dialog for the stored updateInfo with orient true, so an optional update appears
     * even if the user ticked ignore; updateInfo must already be set.
     */
    public void resumeUpgradeCheck(Activity activity) {
        this.activity = activity;
        registerNetworkReceiver();
        showUpgradeDialog(true);
    }

    /**
     * Registers the same receiver twice: once for connectivity changes, once for media eject and
     * mount, whose intents carry a file URI and so need the "file" data scheme to match.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new GameUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(networkReceiver, filter);
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addDataScheme("file");
        activity.registerReceiver(networkReceiver, mediaFilter);
    }

    private void unregisterNetworkReceiver() {
        // Unregistration failures, such as a receiver already removed, are logged rather than
        // thrown.
        if (networkReceiver != null && activity != null) {
            try {
                activity.unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                Logger.error("GameUpgradeManager", Logger.currentLocation(), e);
            }
        }

    }

    /**
     * Forced updates always show; optional ones show when orient is true or no ignore flag is
     * stored, else the flow ends. Example: optional, ignore ticked, orient false leads to
     * cancelUpgrade.
     */
    private void showUpgradeDialog(boolean orient) {
        if (updateInfo.isForceUpdate()) {
            handleUpdateInfo(updateInfo);
        } else if (orient || !isUpdateIgnored(updateInfo)) {
            handleUpdateInfo(updateInfo);
        } else {
            cancelUpgrade();
        }
    }

    private boolean isUpdateIgnored(UpdateInfo info) {
        return readIgnoreFlag(info);
    }

    /**
     * Stores info and picks the dialog only when it needs an update; otherwise reports 22 with no
     * dialog, and null input does nothing.
     */
    public void handleUpdateInfo(UpdateInfo info) {
        if (info != null) {
            if (info.isNeedUpdate()) {
                this.updateInfo = info;
                if (info.isForceUpdate()) {
                    showForceUpdateDialog(info);
                } else {
                    showNormalUpdateDialog(info);
                }
            } else {
                Logger.debug("GameUpgradeManager", "ignore this update.");
                ErrorReporter.report(22);
            }
        }
    }

    /**
     * Removes the APK named by the "install_key" preference from an earlier run, clearing the key
     * only when the file existed; an empty key skips all of this.
     */
    private void cleanOldApk() {
        String previousApk = PreferenceStore.getString("install_key", "");
        if (!"".equals(previousApk)) {
            String apkPath = ExternalStorageUtils.getGameServiceDir() + File.separator + previousApk + ".apk";
            File oldFile = new File(apkPath);
            if (oldFile.exists()) {
                FileUtils.deleteFile(oldFile);
                PreferenceStore.putString("install_key", "");
            }
        }
    }

    /**
     * Non-cancelable dialog whose close button kills the process, so "upgrade now" is the only way
     * to keep the app running.
     */
    private void showForceUpdateDialog(UpdateInfo info) {
        EventTracker.getInstance().track("下载", "访问强制更新页面");
        final UpgradeDialogView dialog = new UpgradeDialogView(activity);
        dialog.setMessage(UpgradeTextFormatter.buildUpgradeMessage(info));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().track("下载", "强制更新下点击关闭");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        dialog.setConfirmButton(DeviceUtils.getStringRes(ResourceIds.StringIds.upgradeNow), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leads to prepareInstall, which dismisses this dialog only when a download or
                // mobile-data prompt follows.
                checkStoragePermission(dialog);
                EventTracker.getInstance().track("下载", "强制更新下点击立即更新");
            }
        });
        dialog.show();
    }

    /**
     * The checkbox is read on dismiss, so leaving with it ticked by any button stores the ignore
     * flag under info.ignoreKey.
     */
    private void showNormalUpdateDialog(final UpdateInfo info) {
        EventTracker.getInstance().track("下载", "访问普通更新页面");
        final CheckBoxDialog dialog = new CheckBoxDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setDetailText(UpgradeTextFormatter.buildUpgradeMessage(info));
        dialog.setConfirmButton(DeviceUtils.getStringRes(ResourceIds.StringIds.upgradeNow), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermission(dialog);
                EventTracker.getInstance().track("下载", "普通升级下点击立即更新");
            }
        });
        dialog.setCancelButton(DeviceUtils.getStringRes(ResourceIds.StringIds.notUpgraded), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (laterClickListener != null) {
                    laterClickListener.onClick(v);
                }
                EventTracker.getInstance().track("下载", "普通升级下点击暂不更新");
            }
        });
        dialog.setCloseListener(laterClickListener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog.isChecked()) {
                    saveIgnoreFlag(info);
                }
            }
        });
        dialog.show();
    }

    /**
     * Continues straight to prepareInstall if write-storage permission is held, else after it is
     * granted (request code 255); on denial the dialog stays open and a toast explains why.
     */
    private void checkStoragePermission(final UpgradeDialog dialog) {
        PermissionManager permissionManager = PermissionManager.getInstance();
        if(permissionManager.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            prepareInstall(dialog);
        }else{
            permissionManager.requestPermissions(activity, new PermissionCallback() {
                @Override
                public void onGranted(int requestCode, List<String> permissions) {
                    prepareInstall(dialog);
                }

                @Override
                public void onDenied(int requestCode, List<String> permissions) {
                    ToastUtils.showToastText(DeviceUtils.getStringRes(ResourceIds.StringIds.needWritePermission));
                    EventTracker.getInstance().track("下载游戏大厅", "因为拒绝权限导致下载游戏失败", "错误码", "permissionDeny");
                }
            }, 255, PermissionConfig.defaultConfig());
        }
    }

    private void prepareInstall(final UpgradeDialog dialog) {
        // Hashing the URL maps the same URL to the same file and task across runs; saving it as
        // install_key lets cleanOldApk delete it later.
        apkName = DeviceUtils.md5Hex(updateInfo.url);
        PreferenceStore.putString("install_key", apkName);
        // A verified APK installs at once; with no network only a toast shows; a storage check
        // then gates the download.
        if (isApkDownloaded()) {
            DeviceUtils.installDownloadedApk(apkName, activity);
        } else if (!DeviceUtils.isNetworkConnected()){
            ToastUtils.showToast(ResourceIds.StringIds.noNetMsg);
        } else if (checkStorage(updateInfo.fileSizeMb)) {
            // When isDownloadNetworkOk returns true the mobile-data prompt comes first, otherwise
            // the download starts directly.
            if (DeviceUtils.isDownloadNetworkOk()) {
                dialog.dismiss();
                showMobileDataDialog();
            } else {
                dialog.dismiss();
                startDownload();
            }
        }
    }

    /**
     * An APK counts as downloaded only when its stored task exists, the file exists, progress is
     * 100 and the file length equals the task total. A length mismatch, or a task total more than
     * 1 MB off the advertised size, cancels the task and deletes the file.
     */
    private boolean isApkDownloaded() {
        boolean apkDownloaded = false;
        String apkPath = ExternalStorageUtils.getGameServiceDir() + File.separator + apkName + ".apk";
        File apkFile = new File(apkPath);
        DownloadTask task = DownloadTaskManager.getInstance(activity).loadStoredTask(apkName);
        if (task != null && apkFile.exists() && task.getProgress() == 100) {
            float util = 1024 * 1024;
            // Example: fileSizeMb "20" gives 20971520 bytes; a task total of 22000000 is 1028480
            // off, under 1048576, so the size check passes. A non-numeric value makes
            // Float.valueOf throw.
            float fileSize = Float.valueOf(updateInfo.fileSizeMb) * util;
            if (task.getProgress() == 100 && (apkFile.length() != task.getTotalSize() || Math.abs(fileSize - task.getTotalSize()) > util)) {
                DownloadTaskManager.getInstance(activity).cancelTask(task.getTaskId());
                FileUtils.deleteFile(apkFile);
            } else if (apkFile.exists() && apkFile.length() == task.getTotalSize() && task.getProgress() == 100) {
                apkDownloaded = true;
            }
        }
        return apkDownloaded;
    }

    /**
     * "Back" clears mobileDataAllowed and returns to the matching update dialog; "keep going" sets
     * it and starts the download.
     */
    private void showMobileDataDialog() {
        final MobileDataDialog dialog = new MobileDataDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setConfirmButton(DeviceUtils.getStringRes(ResourceIds.StringIds.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mobileDataAllowed = false;
                if (updateInfo.isForceUpdate()) {
                    showForceUpdateDialog(updateInfo);
                } else {
                    showNormalUpdateDialog(updateInfo);
                }
                EventTracker.getInstance().track("下载", "在数据链接下返回更新");
            }
        });
        dialog.setCancelButton(DeviceUtils.getStringRes(ResourceIds.StringIds.keepGoing), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mobileDataAllowed = true;
                startDownload();
                EventTracker.getInstance().track("下载", "在数据链接下继续更新");
            }
        });
        dialog.setMessage(DeviceUtils.getStringRes(ResourceIds.StringIds.mobileNetTip));
        dialog.show();
    }

    /**
     * Each call builds a fresh progress dialog and replaces the field, while the task itself is
     * resumed or submitted.
     */
    private void startDownload() {
        startDownloadTask();
        progressDialog = createDownloadProgressDialog();
        progressDialog.show();
    }

    private static boolean checkStorage(String size) {
        boolean res = false;
        // getSizeCode -1 shows a storage error and 0 a low-space toast, both returning false; any
        // other code returns true.
        int code = DeviceUtils.getSizeCode(size);
        switch (code) {
            case -1:
                ToastUtils.showToast(ResourceIds.StringIds.sdcardError);
                break;
            case 0:
                ToastUtils.showToast(ResourceIds.StringIds.sdcardLowSpace);
                break;
            default:
                res = true;
                break;
        }
        return res;
    }

    /**
     * The progress button follows the download state: tapping while PLAY pauses, while PAUSE
     * resumes, while ERROR retries. Close pauses and asks whether to quit.
     */
    private DownloadProgressView createDownloadProgressDialog() {
        final DownloadProgressView dialog = new DownloadProgressView(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pauseDownload();
                showExitDialog();
                EventTracker.getInstance().track("下载", "在更新中点击退出更新");
            }
        });
        dialog.getProgressBar().setButtonStatusListener(new ProgressSeekBar.ButtonStatusListener() {
            @Override
            public void onPlay() {
                pauseDownload();
                EventTracker.getInstance().track("下载", "点击暂停");
            }

            @Override
            public void onPause() {
                resumeDownloading();
            }

            @Override
            public void onError() {
                // Retry resumes directly when isDownloadNetworkOk is false or mobile data was
                // already allowed, otherwise it closes progress and asks first.
                if (!DeviceUtils.isDownloadNetworkOk() || mobileDataAllowed) {
                    resumeDownloading();
                } else {
                    dialog.dismiss();
                    showMobileDataDialog();
                }
                EventTracker.getInstance().track("下载", "点击重试");
            }
        });
        return dialog;
    }

    /**
     * "Continue" calls startDownload, which resumes the active task and shows a new progress
     * dialog; "quit" pauses, then kills the process for a forced update or runs the later action
     * for an optional one.
     */
    private void showExitDialog() {
        final MessageDialog dialog = new MessageDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(DeviceUtils.getStringRes(ResourceIds.StringIds.quitUpgradeTip));
        dialog.setConfirmButton(DeviceUtils.getStringRes(ResourceIds.StringIds.continueUpgrade), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startDownload();
                EventTracker.getInstance().track("下载", "退出更新框中继续更新");
            }
        });
        dialog.setCancelButton(DeviceUtils.getStringRes(ResourceIds.StringIds.quitUpgrade), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pauseDownload();
                if (updateInfo.isForceUpdate()) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    if (cancelUpgradeListener != null) {
                        laterClickListener.onClick(v);
                    }
                }
                EventTracker.getInstance().track("下载", "退出更新框中退出更新");
            }
        });
        dialog.show();
    }

    /**
     * Install re-verifies the file; if it no longer checks out, a toast shows and the matching
     * update dialog returns so it can be downloaded again.
     */
    private void showInstallDialog() {
        final MessageDialog dialog = new MessageDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(DeviceUtils.getStringRes(ResourceIds.StringIds.downloadCompleteTip));
        dialog.setConfirmButton(DeviceUtils.getStringRes(ResourceIds.StringIds.installNow), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().track("下载", "点击立即安装");
                if (isApkDownloaded()) {
                    DeviceUtils.installDownloadedApk(apkName, activity);
                } else {
                    ToastUtils.showToast(ResourceIds.StringIds.downloadApkInvalidTip);
                    dialog.dismiss();
                    if (updateInfo.isForceUpdate()) {
                        showForceUpdateDialog(updateInfo);
                    } else {
                        showNormalUpdateDialog(updateInfo);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Requires mounted storage with enough space before resuming the task for apkName and
     * reattaching the shared listener.
     */
    private void resumeDownloading() {
        if (!ExternalStorageUtils.isExternalStorageMounted()) {
            ToastUtils.showToast(ResourceIds.StringIds.sdcardError);
        } else if (DeviceUtils.isSpaceLow()) {
            ToastUtils.showToast(ResourceIds.StringIds.sdcardLowSpace);
        } else {
            DownloadTask task = DownloadTaskManager.getInstance(activity).resumeTask(apkName);
            DownloadTaskManager.getInstance(activity).setTaskListener(task, downloadListener);
        }
    }

    private void pauseDownload() {
        DownloadTaskManager.getInstance(activity).pauseTaskById(apkName);
    }

    /**
     * An active task with the same id is resumed rather than submitted twice; new tasks save as
     * apkName.apk in the game service dir.
     */
    private void startDownloadTask() {
        DownloadTask task = DownloadTaskManager.getInstance(activity).getActiveTask(apkName);
        if (task != null) {
            resumeDownloading();
        } else {
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.setFileName(apkName + ".apk");
            downloadTask.setTaskId(apkName);
            downloadTask.setSavePath(ExternalStorageUtils.getGameServiceDir() + File.separator);
            downloadTask.setUrl(updateInfo.url);
            DownloadTaskManager.getInstance(activity).submit(downloadTask, downloadListener);
        }
    }

    public void onNetworkLost() {
        // Acts only while a download dialog is showing and mobile data has not been allowed.
        if (!mobileDataAllowed && progressDialog != null && progressDialog.isShowing()) {
            pauseDownload();
            progressDialog.dismiss();
            showMobileDataDialog();
        }
    }

    public void onNetworkRestored() {
        // Resumes only while a download dialog is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            resumeDownloading();
        }
    }

    public void onConnectivityChanged(boolean connected) {
        // Connected without mounted storage pauses and shows a toast; every other case,
        // disconnected included, resumes if a download dialog is showing.
        if (connected && !ExternalStorageUtils.isExternalStorageMounted()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                getInstance().pauseDownload();
                ToastUtils.showToast(ResourceIds.StringIds.downloadNotFindDevice);
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                getInstance().resumeDownloading();
            }
        }
    }

    // Installs through the hidden PackageManager.installPackage API via reflection.
    public void installApk(Context context, String apkPath) throws Exception {
        String action = "android.content.pm.PackageManager";
        Field INSTALL_REPLACE_EXISTING = null;
        int flag;
        try {
            String observerName = "android.content.pm.IPackageInstallObserver";
            Class<?> observerClass = Class.forName(observerName);
            try {
                // The flag is a static field, hence getInt(null).
                INSTALL_REPLACE_EXISTING = PackageManager.class.getDeclaredField("INSTALL_REPLACE_EXISTING");
            } catch (Exception e) {
                INSTALL_REPLACE_EXISTING = PackageManager.class.getDeclaredField("INSTALL_REPLACE_EXISTING");
            }
            flag = INSTALL_REPLACE_EXISTING.getInt(null);
            Class<?>[] paramClasses = {Uri.class, observerClass, int.class, String.class};
            PackageManager pm = context.getPackageManager();
            // No observer is passed, so no install result comes back; failureRunnable is scheduled
            // with the path instead as the manual-install fallback.
            Object[] params = {Uri.fromFile(new File(apkPath)), null, flag, context.getPackageName()};
            // Scheduled before invoking, so a throw leaves a pending timeout that the caller in
            // onFinish cancels.
            SilentTimeoutManager.getInstance().schedule(failureRunnable, apkPath);
            ReflectUtil.invoke(action, pm, "installPackage", paramClasses, params);
        } catch (Exception e) {
            // Rethrown so onFinish's handler cancels the timeout and shows the install dialog.
            throw e;
        }

    }

    private void saveIgnoreFlag(UpdateInfo info) {
        // Each ignoreKey has its own flag; a different key is not suppressed.
        PreferenceStore.putBoolean(info.ignoreKey, true);
    }

    private boolean readIgnoreFlag(UpdateInfo info) {
        return PreferenceStore.getBoolean(info.ignoreKey, false);
    }

    /**
     * Ends the flow: drops the receiver, reports 22 and releases the activity, which later UI
     * calls need set again.
     */
    private void cancelUpgrade() {
        unregisterNetworkReceiver();
        ErrorReporter.report(22);
        activity = null;
    }

    private void onAppHallCancelled() {
        // Reports 23 and clears the activity, leaving the receiver registered.
        ErrorReporter.report(23);
        activity = null;
    }

    private void launchGameHall() {
        // The flow ends first, so the broadcast below uses the GameServiceManager context, not the
        // now-null activity.
        onAppHallCancelled();
        Intent intent = new Intent();
        intent.setPackage("com.obtatec.gsp");
        intent.setAction("amigoplay.intent.action.DOWNLOAD_GAME_HALL");

        GameServiceManager.getInstance().getContext().sendBroadcast(intent);
    }

    public static boolean isDownloadable(String packageName) {
        // True only when the device check passes and packageName is the running package; onFinish
        // uses it to choose silent install.
        return DeviceUtils.isGionee() && DeviceUtils.isCurrentPackage(packageName);
    }
}
