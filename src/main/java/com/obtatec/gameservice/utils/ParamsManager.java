package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.GameServiceManager;

/**
 * Parameters the SDK sends with its requests: the jar type given to init ("offline"/"online") and
 * the device channel (the host app's version name).
 */
public final class ParamsManager {
    private static final ParamsManager instance = new ParamsManager();
    private String jarType = "";

    public static ParamsManager getInstance() {
        return instance;
    }

    public void setJarType(String jarType) {
        this.jarType = DeviceUtils.nullToEmpty(jarType);
    }

    public String getJarType() {
        return jarType;
    }

    public String getDeviceChannel() {
        // Any failure, such as the package not being found, yields an empty channel instead of an
        // exception.
        try {
            return DeviceUtils.getPackageInfo(DeviceUtils.getAppPackageName()).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getDebugMessage() {
        // GameServiceManager's context must already be set; getPackageName is called on it
        // directly.
        return "jarType:" + jarType + " channel:" + getDeviceChannel() + " testMode:" + DeviceUtils.isTestMode()
                + " context:" + GameServiceManager.getInstance().getContext().getPackageName();
    }
}
