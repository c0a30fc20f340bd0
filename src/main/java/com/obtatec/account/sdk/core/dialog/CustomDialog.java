package com.obtatec.account.sdk.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The account screens' dialog: title, message or content view, and up to two buttons; a button
 * given no text is not shown.
 */
public class CustomDialog extends AlertDialog {

    protected CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * The builder fills one dialog in place and create() returns that same instance, so setter
         * calls made after create() still change the returned dialog.
         */
        private final CustomDialog mDialog;

        public Builder(Context context) {
            mDialog = new CustomDialog(context);
        }

        public Builder setTitle(int titleId) {
            mDialog.setTitle(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            // The id is resolved at once with the dialog's own context.
            return setMessage(mDialog.getContext().getString(messageId));
        }

        public Builder setMessage(String message) {
            mDialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // The positive button takes only a resource id; the negative one also accepts plain
            // text.
            mDialog.setButton(BUTTON_POSITIVE, mDialog.getContext().getString(textId), listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mDialog.getContext().getString(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mDialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setContentView(View view) {
            mDialog.setView(view);
            return this;
        }

        public CustomDialog create() {
            return mDialog;
        }
    }
}
