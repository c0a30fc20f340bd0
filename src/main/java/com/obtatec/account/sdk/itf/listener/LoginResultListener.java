package com.obtatec.account.sdk.itf.listener;

/**
 * Answers a token request: a LoginInfo (user id, phone number, token, player) on success, the
 * service's answer otherwise.
 */
public interface LoginResultListener {
    void onSucess(Object loginInfo);

    /**
     * error is the raw service answer and may be null or empty.
     */
    void onError(Object error);
}
