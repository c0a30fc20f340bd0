package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

/**
 * Fetches an account's profile.
 */
public class GetUserProfileParVo extends BaseHttpParVo {

    /**
     * Stores app, u and pk in the inherited BaseHttpParVo fields as given, without checks.
     */
    public GetUserProfileParVo(String app, String u, String pk) {
        this.app = app;
        this.u = u;
        this.pk = pk;
    }
}
