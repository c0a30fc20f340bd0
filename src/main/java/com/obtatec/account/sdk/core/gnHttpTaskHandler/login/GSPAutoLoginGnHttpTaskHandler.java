package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;

/**
 * Login with a stored user id and passkey; stored like a password login.
 */
public class GSPAutoLoginGnHttpTaskHandler extends GSPLoginGnHttpTaskHandler {

    public GSPAutoLoginGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    protected String getUrl() {
        return AccountConstants.URL.GSP_AUTO_LOGIN;
    }

    @Override
    public int getFailCode() {
        return 20;
    }
}
