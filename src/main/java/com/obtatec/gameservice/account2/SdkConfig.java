/*
 * Process-wide singleton holding an app id, app key and channel, which start as empty strings and
 * are replaced together by setConfig.
 */
package com.obtatec.gameservice.account2;

public class SdkConfig {

    private static class ConfigHolder {
        public static SdkConfig instance = new SdkConfig();
    }

    private static class ConfigValues {
        public String appId = "";
        public String appKey = "";
        public String channel = "";
    }

    private ConfigValues values = new ConfigValues();

    private SdkConfig() {

    }

    public static SdkConfig getInstance() {
        return ConfigHolder.instance;
    }

    /**
     * Overwrites all three values in one call; null arguments are stored as null.
     */
    public void setConfig(String appId, String appKey, String channel) {
        values.appId = appId;
        values.appKey = appKey;
        values.channel = channel;
    }

    public String getAppId() {
        return values.appId;
    }

    public String getAppKey() {
        return values.appKey;
    }

    public String getChannel() {
        return values.channel;
    }

}
