package com.obtatec.account.sdk.core.gnHttpTaskHandler.profile;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;

/**
 * Saves an account's profile; the result tells whether it was saved.
 */
public class SetUserPropertiesTaskHandler extends GnHttpTaskBaseHandler {

    public SetUserPropertiesTaskHandler(HttpTaskCommand command) {
        super(command);
        // Set in the constructor so that any run that does not reach handleResponseSuccess reports
        // false.
        setResult(false);
    }

    @Override
    protected String getUrl() {
        return AccountConstants.URL.SET_USER_PROPERTIES;
    }

    @Override
    public void handleResponseSuccess() throws Exception, Throwable {
        setResult(true);
    }
}
