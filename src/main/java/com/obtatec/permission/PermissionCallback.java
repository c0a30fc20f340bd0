package com.obtatec.permission;

import java.util.List;

/**
 * The answer to a permission request. Callers implement either onGranted/onDenied or
 * onPermissionsGranted/onPermissionsDenied; the first pair hands on to the second.
 */
public abstract class PermissionCallback {

    /**
     * Overriding onGranted without calling super skips onPermissionsGranted.
     */
    public void onGranted(int requestCode, List<String> permissions) {
        onPermissionsGranted(requestCode, permissions);
    }

    public void onDenied(int requestCode, List<String> permissions) {
        onPermissionsDenied(requestCode, permissions);
    }

    /**
     * Empty by default, so an answer nobody overrides is dropped.
     */
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
    }

    public void onPermissionsDenied(int requestCode, List<String> permissions) {
    }
}
