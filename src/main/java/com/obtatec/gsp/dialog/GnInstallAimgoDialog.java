package com.obtatec.gsp.dialog;

import android.content.Context;
import android.view.View;

import com.obtatec.gsp.ui.values.GnPublic;

/**
 * Asks the user to install the pay app by hand: the download dialog without its progress bar, with
 * an install button (re_download_button) and a cancel button. One is shown at a time.
 */
public class GnInstallAimgoDialog extends GnDownloadDialog {
    public static GnInstallAimgoDialog sGnInstallAimgoDialog;

    private GnInstallAimgoDialog(Context context) {
        super(context);
        // The bar already exists from GnDownloadDialog's constructor, so findViewById finds it
        // here.
        findViewById(GnPublic.id.default_id).setVisibility(View.GONE);
        mMessage.setText("支付插件已准备好，请点击安装");
        mDownload.setText("安装");
    }

    public static GnInstallAimgoDialog getInstance(Context context) {
        // A later call returns the first dialog, built with the first context, whatever context is
        // passed.
        if (sGnInstallAimgoDialog == null) {
            sGnInstallAimgoDialog = new GnInstallAimgoDialog(context);
        }
        return sGnInstallAimgoDialog;
    }
}
