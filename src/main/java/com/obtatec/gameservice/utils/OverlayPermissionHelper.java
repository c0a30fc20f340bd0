/*
 * Guides the user to grant the overlay (draw over other apps) permission.
 * showPermissionDialogIfNeeded opens a non-cancelable dialog only when AdaptiveUtils reports the
 * permission missing. The dialog's cancel and close buttons toast a failure and dismiss it. Its
 * settings button first tries OverlayPermissionChecker and otherwise opens the system settings
 * page itself. Both paths pass request code 255. The host activity must forward its own
 * onActivityResult to the static onActivityResult here, which re-checks the permission and toasts
 * the outcome.
 */
package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.obtatec.gameservice.adaptive.AdaptiveUtils;

import java.lang.reflect.Field;

/**
 * Manages overlay (system alert window) permission checks and user guidance.
 */
public class OverlayPermissionHelper {

    public static void showPermissionDialogIfNeeded(Activity activity) {
        if (!AdaptiveUtils.hasOverlayPermission(activity)) {
            new OverlayPermissionDialog(activity).show();
        }
    }

    /**
     * Callback for the result of the permission request activity launched from the dialog.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 255 must match the code passed at the request sites below; other codes are ignored, so
        // the host can forward every result here.
        if (255 == requestCode) {
            if (AdaptiveUtils.hasOverlayPermission(activity)) {
                ToastUtils.show(ResourceIds.StringIds.overlayPermissionGrantedSuccess);
            } else {
                ToastUtils.show(ResourceIds.StringIds.overlayPermissionGrantedFailed);
            }
        }
    }

    private static class OverlayPermissionDialog extends Dialog {

        /**
         * Needed to read the package name and to start the settings page for result from the host
         * activity.
         */
        protected Activity activity;

        public OverlayPermissionDialog(Activity activity) {
            super(activity, ResourceIds.StyleIds.quitDialogStyle);
            // Must run before setContentView in onCreate, because Android rejects window features
            // requested after content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.activity = activity;
            // With both cancel routes turned off, the dialog can only be closed through one of its
            // buttons.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(ResourceIds.LayoutIds.requestPermissionLayout);
            initViews();
        }

        private void initViews() {
            View.OnClickListener closeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(ResourceIds.StringIds.overlayPermissionGrantedFailed);
                    OverlayPermissionDialog.this.dismiss();
                }
            };
            findViewById(ResourceIds.ViewIds.permissionCancel).setOnClickListener(closeListener);
            findViewById(ResourceIds.ViewIds.requestPermissionClose).setOnClickListener(closeListener);

            findViewById(ResourceIds.ViewIds.goSetting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OverlayPermissionDialog.this.dismiss();
                    // Short-circuit: the checker's request is tried only when it reports the
                    // permission as needed; if it is not needed or the request returns false, the
                    // settings page is opened directly instead.
                    boolean scheduled = OverlayPermissionChecker.needsOverlayPermission()
                            && OverlayPermissionChecker.requestOverlayPermission(activity, 255);
                    if (!scheduled) {
                        openOverlaySettings();
                    }
                }
            });
        }

        /**
         * Opens the overlay permission settings page; the action name is resolved via reflection.
         */
        private void openOverlaySettings() {
            String action = resolveSettingsAction(Settings.class,
                    "ACTION_MANAGE_OVERLAY_PERMISSION",
                    "android.settings.action.MANAGE_OVERLAY_PERMISSION");
            // The package: URI points the settings page at this app's own entry.
            Intent intent = new Intent(action, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 255);
        }

        /**
         * Reads a public static field by name and returns its string form. It falls back to the
         * given literal when the field does not exist on the running platform (the lookup throws
         * and is logged) or when the field holds null.
         */
        private static String resolveSettingsAction(Class<?> settingsClass, String fieldName, String fallback) {
            try {
                Field field = settingsClass.getField(fieldName);
                if (field != null) {
                    Object value = field.get(null);
                    if (value != null) {
                        return String.valueOf(value);
                    }
                }
            } catch (Exception e) {
                Logger.logError("OverlayPermissionManager", Logger.getCallerInfo(), e);
            }
            return fallback;
        }
    }
}
