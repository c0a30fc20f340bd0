package com.obtatec.gsp.data;

/**
 * An installed package; both fields are null when it is not installed.
 */
public class GnPackageInfo {
    /**
     * Both null means not installed; check this before comparing versions.
     */
    public String packageName;
    public String versionName;
}
