package com.obtatec.game.offlinesdk.floatwindow;

/**
 * The keys the game hands to GamePlatform.init: its api key (the app id on the game and pay
 * servers) and the private key that signs its orders.
 */
public class AppInfo {
    /**
     * Passed as the app id to the SDK config, the SDK's start and the pay platform in
     * GamePlatform.init.
     */
    private String apiKey;
    private String privateKey;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }
}
