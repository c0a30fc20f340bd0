package com.obtatec.gsp.service.account.sdk.listener;

/**
 * What every pay platform listener is told when its job fails.
 */
public interface IGnListener {

    /**
     * Every job reports failure here rather than through its success callback.
     */
    void onError(Exception e);
}
