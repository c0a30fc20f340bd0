/*
 * Holds the shared real-name state and decides which dialog to show for it. showRealNameTip starts
 * RealNameInfoTask, whose reply fills isForce, contentTip and thirdPartType and then calls login
 * or showTipDialog. The tip and commit dialogs read those fields when they are created. One dialog
 * at a time is tracked in dialog, and the tip and commit show methods dismiss it first. The
 * dialogs themselves are built inside runnables handed to SdkManager.post, and the commit
 * accessors read the last native commit dialog so the submission flow can validate input, show
 * errors and reset the buttons.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ThreadUtils;

/**
 * 实名认证弹框管理类
 */
public final class RealNameManager {


    /**
     * Public fields written by RealNameInfoTask; isForce is passed on as the close-hidden flag of
     * each dialog.
     */
    public boolean isForce = false;
    public int thirdPartType = 0;
    public String contentTip;
    private Dialog dialog;
    private RealNameCommitDialog commitDialog;

    private RealNameManager() {
    }

    public static RealNameManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is only initialised on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        public static RealNameManager INSTANCE = new RealNameManager();
    }

    public void showRealNameTip(){
        Activity topActivity = SdkManager.getInstance().getTopActivity();
        // An SDK screen is recognised by its class name containing the SDK package, and no request
        // is made while one is on top.
        if (topActivity != null && topActivity.getClass().getName().contains("com.obtatec.game.offlinesdk")) {
            Logger.info("RealNameManager", "has show sdk page, not show real name tip dialog");
            return;
        }
        Logger.info("RealNameManager", "start get RealNameInfoTask ....return");
        // The request runs through ThreadUtils; its reply decides between login and showTipDialog.
        ThreadUtils.execute(new RealNameInfoTask());
    }

    /**
     * Does nothing when the user is already logged in or no live activity is on top; force is
     * handed to AppContext unchanged.
     */
    public void login(boolean force) {
        if (FloatWindowService.isLoggedIn()) {
            Logger.info("RealNameManager", "has login ....return");
            return;
        }
        Activity topActivity = SdkManager.getInstance().getTopActivity();
        if (isActivityUnavailable(topActivity)) {
            return;
        }
        AppContext.getInstance().login(topActivity, force);
    }

    private boolean isActivityUnavailable(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public void showCommitDialog() {
        // With thirdPartType 1 the web form in RealNameWebDialog replaces the native commit
        // dialog.
        if (1 == thirdPartType) {
            showInputDialog();
            return;
        }
        dismissDialog();   // 防止有提示弹框，先消除掉
        final Activity activity = SdkManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // contentTip is only filled by RealNameInfoTask for logged-in users; without it nothing is
        // shown.
        if (TextUtils.isEmpty(contentTip)) {
            return;
        }
        SdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // commitDialog is not cleared by dismissDialog, so the accessors below keep
                    // reading this dialog's views until a new one replaces it.
                    commitDialog = new RealNameCommitDialog(activity, isForce);
                    dialog = commitDialog;
                    EventTracker.getInstance().onEvent("realNameDialog", "访问实名认证页面");
                    commitDialog.show();
                } catch (Exception e) {
                    Logger.error("RealNameManager", Logger.getCallerInfo(), e);
                }
            }
        });
    }

    private void showInputDialog() {
        dismissDialog();   // 防止有弹框，先消除掉
        final Activity activity = SdkManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(contentTip)) {
            return;
        }
        SdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    RealNameWebDialog prompt = new RealNameWebDialog(activity, isForce);
                    dialog = prompt;
                    EventTracker.getInstance().onEvent("realNameDialog", "访问实名认证页面");
                    prompt.show();
                } catch (Exception e) {
                    Logger.error("RealNameManager", Logger.getCallerInfo(), e);
                }
            }
        });
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();  // 防止有弹框，先消除掉
            dialog = null;
        }
    }

    public void showTipDialog() {
        dismissDialog();   // 防止有弹框，先消除掉
        final Activity activity = SdkManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(contentTip)) {
            return;
        }
        SdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Dialog prompt = new RealNameTipDialog(activity, contentTip, isForce);
                    dialog = prompt;
                    prompt.show();
                } catch (Exception e) {
                    Logger.error("RealNameManager", Logger.getCallerInfo(), e);
                }
            }
        });
    }

    /**
     * The countdown dialog is not stored in dialog, so later calls to dismissDialog leave it open.
     * Unlike the other show methods, this one does not require contentTip.
     */
    public void showNoticeDialog() {
        Activity activity = SdkManager.getInstance().getTopActivity();
        if (isActivityUnavailable(activity)) {
            return;
        }
        dismissDialog();
        final Activity finalActivity = activity;
        SdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    new RealNameCountdownDialog(finalActivity).show();
                } catch (Exception e) {
                    Logger.error("RealNameManager", Logger.getCallerInfo(), e);
                }
            }
        });
    }

    public boolean isCommitChecked() {
        if (commitDialog == null) {
            return false;
        }
        // Returns false when no native commit dialog has been created, otherwise the content
        // view's own validation result.
        return commitDialog.getContentView().validate();
    }

    /**
     * Both getters return an empty string rather than null when there is no commit dialog.
     */
    public String getCommitName() {
        return commitDialog == null ? "" : commitDialog.getContentView().getCommitName();
    }

    public String getCommitId() {
        return commitDialog == null ? "" : commitDialog.getContentView().getCommitId();
    }

    public void clearCommitInput() {
        if (commitDialog == null) {
            return;
        }
        final CommitBottomView bottomView = commitDialog.getBottomView();
        if (bottomView == null) {
            return;
        }

        // The reset is posted through SdkManager, like the dialog creation, rather than run on the
        // caller's thread.
        SdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                bottomView.resetState();
            }
        });
    }

    /**
     * Posts showIdError with the given text to the commit dialog's content view, and does nothing
     * if no commit dialog exists.
     */
    public void fillCommitInput(final String input) {
        if (commitDialog == null) {
            return;
        }
        SdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                commitDialog.getContentView().showIdError(input);
            }
        });
    }

}
