package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;

/**
 * Gets a new verification-code picture: "vda" (the picture, Base64) and its id "vid".
 */
public class RefreshGVCGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    public RefreshGVCGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    protected String getUrl() {
        return AccountConstants.URL.REFRESH_GVC;
    }

    @Override
    public int getSuccessCode() {
        return 180;
    }

    @Override
    public int getFailCode() {
        return 80;
    }

    @Override
    public void handleResponseSuccess() throws Exception, Throwable {
        // getString throws when a key is missing. vda is put before vid is read, so a reply
        // without vid leaves vda alone in the bundle.
        mBundle.putString("vda", mResponseJSONObject.getString("vda"));
        mBundle.putString("vid", mResponseJSONObject.getString("vid"));
    }
}
