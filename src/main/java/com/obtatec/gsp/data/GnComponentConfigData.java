package com.obtatec.gsp.data;

/**
 * One component of the component config (assets): the app it stands for, the version it needs and
 * the devices it is meant for.
 */
public class GnComponentConfigData {
    public int id;
    public String name;
    public String packageName;
    /** The component's package in assets. */
    public String path;
    public String currentVersion;
    public String product;
    public String minVersion;
    public String rom;
    public String model;
    public String platform;
    public String md5;
    public boolean test;
    public String gameSDKVersion;

    @Override
    public String toString() {
        // For logs only, e.g. "1:name(pkg 1.0)". The other fields are left out.
        return id + ":" + name + "(" + packageName + " " + currentVersion + ")";
    }
}
