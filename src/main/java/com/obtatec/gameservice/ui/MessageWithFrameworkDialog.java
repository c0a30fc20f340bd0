package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Wraps a PermissionDialog built from the three strings passed through setArguments.
 */
public class MessageWithFrameworkDialog extends DialogFragment {

    private PermissionDialog dialog;
    private String positiveButton;
    private String negativeButton;
    private String permissionDesc;
    private PermissionDialog.PermissionListener listener;

    /**
     * Reads the strings eagerly, so args must not be null.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        positiveButton = args.getString("positiveButton");
        negativeButton = args.getString("negativeButton");
        permissionDesc = args.getString("permissionDesc");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// The dialog field is never assigned here, so this branch is only taken if it is set
    	// elsewhere; the else path builds a new dialog each time. The listener is the host activity.
    	Dialog dialog = this.dialog;
    	if (dialog != null) {
    	    this.dialog.setListener(listener);
    	    dialog = this.dialog;
    	} else {
    	    dialog = new PermissionDialog(getActivity(), permissionDesc, positiveButton, negativeButton);
    	    ((PermissionDialog) dialog).setListener(listener);
    	}
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PermissionDialog.PermissionListener) {
            listener = (PermissionDialog.PermissionListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
