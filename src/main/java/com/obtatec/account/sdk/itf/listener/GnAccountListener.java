package com.obtatec.account.sdk.itf.listener;

/**
 * Answers an account request that completes, fails or is cancelled.
 */
public interface GnAccountListener {
    void onComplete(Object result);

    void onError(Object error);

    /**
     * Cancellation is reported apart from onError and carries its own reason object.
     */
    void onCancel(Object reason);
}
