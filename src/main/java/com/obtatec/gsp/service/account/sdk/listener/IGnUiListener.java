package com.obtatec.gsp.service.account.sdk.listener;

import org.json.JSONObject;

/**
 * The result of a screen of the pay platform, such as sign-in.
 */
public interface IGnUiListener extends IGnListener {

    void onComplete(JSONObject result);

    /**
     * Leaving the screen is a cancel, not an error.
     */
    void onCancel();
}
