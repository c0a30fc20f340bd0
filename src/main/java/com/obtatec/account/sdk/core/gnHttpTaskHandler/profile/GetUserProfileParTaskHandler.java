package com.obtatec.account.sdk.core.gnHttpTaskHandler.profile;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;

/**
 * Gets an account's profile; the result is the answer, {"md": profile}.
 */
public class GetUserProfileParTaskHandler extends GnHttpTaskBaseHandler {

    public GetUserProfileParTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    protected String getUrl() {
        return AccountConstants.URL.GET_USER_PROFILE;
    }

    @Override
    public void handleResponseSuccess() throws Exception, Throwable {
        // Hands on the raw reply text, and the caller reads "md" from it.
        setResult(mResponseContent);
    }
}
