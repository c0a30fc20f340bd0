package com.obtatec.game.offlinesdk.floatwindow.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;

/**
 * The manual-install dialog of the pay plugin: a tip and an "install now" button.
 */
class DialogHelper {

    /**
     * Builds the dialog and shows it at once, so the dialog returned is already on screen. It has
     * only the positive button.
     */
    static Dialog createDialog(Activity activity, DialogInterface.OnClickListener installListener) {
        return new AlertDialog.Builder(activity)
                .setTitle(ResourceIds.Strings.installTip)
                .setMessage(ResourceIds.Strings.installContentTip)
                .setPositiveButton(ResourceIds.Strings.installNow, installListener)
                .show();
    }
}
