package com.obtatec.account.sdk.itf.listener;

/**
 * Answers a request for account info: the info object on success, the error otherwise.
 */
public interface GetInfoListener {
    /**
     * GetBiInfoTask calls this on the main thread with a BiInfo.
     */
    void onSucess(Object result);

    void onError(Object error);
}
