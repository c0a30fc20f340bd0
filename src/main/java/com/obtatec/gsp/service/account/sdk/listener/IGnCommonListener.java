package com.obtatec.gsp.service.account.sdk.listener;

/**
 * Listens to a wallet screen that is opened once the pay app is ready.
 */
public interface IGnCommonListener extends IGnListener {
}
