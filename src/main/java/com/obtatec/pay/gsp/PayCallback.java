package com.obtatec.pay.gsp;

import com.obtatec.gsp.service.account.sdk.listener.IGnListener;

/**
 * The result of a pay: the pay app's result code ("9000" paid), or an error.
 */
public interface PayCallback extends IGnListener {

    /**
     * A cancel arrives here as "6001", not through onError.
     */
    void payEnd(String result);
}
