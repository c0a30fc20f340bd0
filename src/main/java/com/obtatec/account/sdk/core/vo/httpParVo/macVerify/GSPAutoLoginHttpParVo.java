package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

/**
 * Login with a stored user id and passkey.
 */
public class GSPAutoLoginHttpParVo extends BaseHttpParVo {
    /**
     * Null with the three-argument constructor, so not sent then.
     */
    private String channel;

    public GSPAutoLoginHttpParVo(String app, String u, String pk) {
        this.app = app;
        this.u = u;
        this.pk = pk;
    }

    public GSPAutoLoginHttpParVo(String app, String u, String pk, String channel) {
        this(app, u, pk);
        this.channel = channel;
    }
}
