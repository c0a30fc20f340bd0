package com.obtatec.account.sdk.core.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The profile screen's choice and input dialogs.
 */
public class GnAccountAlertDialog {

    /**
     * Behaves exactly as AlertDialog.Builder.
     */
    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
