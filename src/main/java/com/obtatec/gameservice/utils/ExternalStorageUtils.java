package com.obtatec.gameservice.utils;

import android.os.Environment;

import java.io.File;

public final class ExternalStorageUtils {

    /**
     * Resolved once at class load; later calls reuse this path and only recheck the mount state.
     */
    private static String externalRoot = resolveStorageRoot();

    public static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * Returns the external storage root path if it is currently mounted,
     * or null otherwise.
     */
    public static String getExternalRootOrNull() {
        return isExternalStorageMounted() ? externalRoot : null;
    }

    private static String resolveStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Returns the path to the gameservice directory under external storage,
     * creating it if necessary. Returns null if external storage is not available.
     */
    public static String getGameServiceDir() {
        // Stays null when storage is not mounted, which callers must handle.
        String dir = null;
        if (isExternalStorageMounted()) {
            dir = externalRoot + File.separator + "gameservice";
            File file = new File(dir);
            if (!file.exists()) {
                FileUtils.makeDirs(file);
            }
        }
        return dir;
    }
}
