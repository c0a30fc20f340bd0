package com.obtatec.account.sdk.core.gnHttpTaskHandler.portrait;

import android.util.Base64;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.utils.PortraitUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;

/**
 * Fetches the account's portrait ("img", Base64), keeps it on the phone and replies its "path".
 */
public class GetPortraitGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    public GetPortraitGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    protected String getUrl() {
        return AccountConstants.URL.GET_PORTRAIT;
    }

    @Override
    public int getSuccessCode() {
        return 2024;
    }

    @Override
    public int getFailCode() {
        return 2025;
    }

    @Override
    public void handleResponseSuccess() throws Exception, Throwable {
        // A bad Base64 string throws IllegalArgumentException, and a missing "img" makes getString
        // throw. In both cases no path is put.
        byte[] portrait = Base64.decode(mResponseJSONObject.getString("img"), Base64.DEFAULT);
        mBundle.putString("path", ResponseUtil.getBitmapPath(PortraitUtil.PHONE_POTRAIT_PATH, portrait));
    }
}
