package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData;

/**
 * Gives the order (with its pay channel) to create and hears whether the order server took it.
 */
public interface IGnCreateOrderByTradeDataListener extends IGnListener {

    CreateOrderForStandaloneByTradeData getCreateOrderForStandaloneByTradeData();

    /**
     * Called once the server took the order; a refusal or failure goes to onError.
     */
    void onComplete(GnOrderInfo orderInfo);
}
