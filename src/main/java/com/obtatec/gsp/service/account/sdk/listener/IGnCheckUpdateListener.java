package com.obtatec.gsp.service.account.sdk.listener;

/**
 * The answer of the pay app's update check.
 */
public interface IGnCheckUpdateListener extends IGnListener {

    boolean isCancel();

    /** The server's update information (JSON). */
    void onNewVesion(String updateInfo);

    /**
     * The other answer: the server has nothing newer, so no update info comes.
     */
    void onNoNewVesion();
}
