package com.obtatec.gsp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.util.GnCommonUtil;

/**
 * Asks to download the pay app and shows the download's progress: a title, a message, the progress
 * bar (default_id), a cancel button and a download button that turns into "download again" after a
 * failure.
 */
public class GnDownloadDialog extends Dialog {
    /**
     * Package-private so that updateDialog and GnInstallAimgoDialog can change these views.
     */
    final TextView mTitle;
    final TextView mMessage;
    final ProgressBar mProgress;
    final Button mDownload;

    public GnDownloadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = GnCommonUtil.parsePxByDp(context, 16);
        root.setPadding(padding, padding, padding, padding);
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setText("支付插件");
        mMessage = new TextView(context);
        mMessage.setText("需要下载支付插件才能继续");
        // The horizontal style is needed for setProgress to draw a bar; the default style is an
        // endless spinner.
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // This id is how GnInstallAimgoDialog finds the bar and hides it.
        mProgress.setId(GnPublic.id.default_id);
        LinearLayout buttons = new LinearLayout(context);
        // Only the id is set; this class attaches no click listener to either button.
        button(buttons, GnPublic.id.cancel_button, "取消");
        mDownload = button(buttons, GnPublic.id.re_download_button, "下载");
        root.addView(mTitle);
        root.addView(mMessage);
        root.addView(mProgress);
        root.addView(buttons);
        setContentView(root);
        // The back key and taps outside the dialog do not dismiss it.
        setCancelable(false);
    }

    private static Button button(LinearLayout row, int id, String text) {
        Button button = new Button(row.getContext());
        button.setId(id);
        button.setText(text);
        // Width 0 with weight 1: the buttons share the row equally.
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** Shows a download's state; it may be called from any thread. */
    public static void updateDialog(Activity activity, final GnDownloadDialog dialog, final String title,
            final int percent, final int nextPoint, final CharSequence message, final boolean failed) {
        // Views may be changed only on the UI thread, so the update is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When isNotNull rejects title, the current title stays.
                if (GnCommonUtil.isNotNull(title)) {
                    dialog.mTitle.setText(title);
                }
                dialog.mProgress.setProgress(percent);
                // On the bar's default 0–100 range, nextPoint shows as a lighter mark beyond
                // percent.
                dialog.mProgress.setSecondaryProgress(nextPoint);
                dialog.mMessage.setText(message);
                dialog.mMessage.setTextColor(failed ? Color.RED : Color.DKGRAY);
                // The download button is clickable only after a failure.
                dialog.mDownload.setEnabled(failed);
                if (failed) {
                    // Nothing here restores the original text, so "重新下载" remains even after a
                    // later update that has not failed.
                    dialog.mDownload.setText("重新下载");
                }
            }
        });
    }
}
