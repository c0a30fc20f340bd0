package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;

/**
 * Gets an app's token for an account. The result is the answer ({"as": token, "ul": level});
 * the bundle carries the answer's token (a JSON value) under "token".
 */
public class GetTokenGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    public GetTokenGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    protected String getUrl() {
        return AccountConstants.URL.GET_TOKEN;
    }

    @Override
    public int getSuccessCode() {
        return 120;
    }

    @Override
    public int getFailCode() {
        return 20;
    }

    @Override
    public void handleResponseSuccess() throws Exception, Throwable {
        // The reply is held back until the request's show-until time. For example, a showUntil 800
        // ms from now sleeps 800 ms; a time already past does not sleep.
        long wait = ((GetTokenHttpParVo) commondVo.getHttpParVo()).getShowUntil() - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        // getString throws when "as" is missing, so no token is put.
        mBundle.putString("token", mResponseJSONObject.getString("as"));
        setResult(mResponseContent);
    }
}
