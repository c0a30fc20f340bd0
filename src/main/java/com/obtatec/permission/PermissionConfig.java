package com.obtatec.permission;

import android.Manifest;

/**
 * The permission sets the SDK asks for.
 */
public final class PermissionConfig {

    public static String[] storagePermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Both aliases build a new array on each call, so a caller may change it without affecting
     * others.
     */
    public static String[] getStoragePermissions() { return storagePermissions(); }
    public static String[] defaultConfig() { return storagePermissions(); }
}
