package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.obtatec.account.sdk.itf.vo.Md;

/**
 * Saves an account's profile; the profile goes as one JSON field.
 */
public class SetUserPropertiesParVo extends BaseHttpParVo {
    private String md;

    public SetUserPropertiesParVo(String app, String u, String pk) {
        this.app = app;
        this.u = u;
        this.pk = pk;
    }

    /**
     * The profile is turned into JSON text here, so later changes to md are not sent. A null md
     * throws NullPointerException.
     */
    public void setMd(Md md) {
        this.md = md.toJson().toString();
    }
}
