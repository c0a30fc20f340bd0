package com.obtatec.gsp.unified.listener;

/**
 * Whether the server has a version of the pay app at least as new as the one asked for.
 */
public interface CheckServerNewVersionCallback {

    void onNoNewVersion();

    /**
     * Also called when the server's version only equals the one asked for.
     */
    void onHasNewVersion();
}
