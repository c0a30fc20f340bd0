/*
 * Confirmation dialog for mobile-data downloads; a plain MessageDialog.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.Context;

public class MobileDataDialog extends MessageDialog {

    public MobileDataDialog(Context context) {
        super(context);
    }
}
