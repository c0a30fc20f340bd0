/*
 * Shows a modal prompt with a message and two buttons, and reports the user's choice through a
 * PermissionListener. The four-argument constructor stores the texts, onCreate sets the layout,
 * and initViews writes the texts into the views and binds the clicks. The texts must therefore be
 * set before the dialog is first shown. Each button closes the dialog first and then calls the
 * listener, if one is set.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obtatec.gameservice.utils.ResourceIds;

public class PermissionDialog extends Dialog {

    protected Activity activity;
    private String goText, cancelText, contentText;
    protected PermissionListener listener;

    public PermissionDialog(Activity activity, String contentText, String goText, String cancelText) {
        // Delegates so that the style, the no-title window and the non-cancellable setup apply to
        // both constructors.
        this(activity);
        this.goText = goText;
        this.cancelText = cancelText;
        this.contentText = contentText;
    }

    public PermissionDialog(Activity activity) {
        super(activity, ResourceIds.StyleIds.quitDialogStyle);
        // Must come before any content is set; onCreate sets the layout afterwards.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        this.setCanceledOnTouchOutside(false);
        // Back key and outside touches do nothing, so only the two buttons can close the dialog.
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.LayoutIds.commonRequestPermissionLayout);
        initViews();
    }

    /**
     * May be called before or after showing, because the click handlers read the field at click
     * time.
     */
    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        TextView contentTextView = (TextView) findViewById(getResourceId(activity, "zzz_permission_content", "id"));
        contentTextView.setText(contentText);

        TextView cancelTextView = (TextView) findViewById(getResourceId(activity, "zzz_permission_cancel", "id"));
        cancelTextView.setText(cancelText);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        TextView goTextView = (TextView) findViewById(getResourceId(activity, "zzz_go_request", "id"));
        goTextView.setText(goText);
        goTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

    }

    /**
     * Looks up a resource by name in the host package at runtime. A missing resource returns 0,
     * and this turns that into an immediate exception with a message instead of a null view
     * failing later.
     */
    private static int getResourceId(Context context, String name, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0)
            throw new RuntimeException("resource not found, please make sure resource are copied!");
        return id;
    }

    public interface PermissionListener {
        public void onConfirm();

        public void onCancel();
    }

}
