package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

/**
 * Fetches the logged-in account's portrait.
 */
public class GetPortraitHttpParVo extends BaseHttpParVo {

    public GetPortraitHttpParVo(String app) {
        this.app = app;
        // Read once, at construction; a later login change does not alter this request.
        this.u = GNAccountSDKApplication.getInstance().getUser_id();
        this.pk = GNAccountSDKApplication.getInstance().getPass_key();
    }
}
