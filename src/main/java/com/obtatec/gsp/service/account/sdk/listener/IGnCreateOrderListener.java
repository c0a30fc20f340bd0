package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;

/**
 * Gives the order to create and hears whether the order server took it.
 */
public interface IGnCreateOrderListener extends IGnListener {

    CreateOrderForStandalone getCreateOrderForStandalone();

    /**
     * Called when the server took the order; a refusal or failure goes to onError.
     */
    void onComplete(GnOrderInfo orderInfo);
}
