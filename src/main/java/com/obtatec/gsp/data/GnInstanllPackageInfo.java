package com.obtatec.gsp.data;

/**
 * A package file waiting to be installed, with the package name and version it brings.
 */
public class GnInstanllPackageInfo {
    public String packageName;
    public String versionName;
    public String filePath;

    /**
     * Values are stored as given. filePath names the package file to install.
     */
    public GnInstanllPackageInfo(String packageName, String versionName, String filePath) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.filePath = filePath;
    }
}
