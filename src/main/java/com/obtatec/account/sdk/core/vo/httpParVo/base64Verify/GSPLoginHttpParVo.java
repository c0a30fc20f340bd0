package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

/**
 * Password login, by phone number (tn) or e-mail, with the verification code when one was asked.
 */
public class GSPLoginHttpParVo extends BaseHttpParVo {
    private String vid;
    private String vty;
    private String vc;
    private String password;
    private String tn;
    private String channel;
    private String email;
    private String deviceID;
    private String hpsw;

    /**
     * Fields not set by the chosen constructor stay null and are not sent. This one sends vid,
     * vty, vc and channel.
     */
    public GSPLoginHttpParVo(String app, String vid, String vty, String vc, String password,
            String tn, String channel) {
        this.app = app;
        this.vid = vid;
        this.vty = vty;
        this.vc = vc;
        this.password = password;
        this.tn = tn;
        this.channel = channel;
    }

    /**
     * This one sends email, deviceID and hpsw instead.
     */
    public GSPLoginHttpParVo(String app, String email, String deviceID, String hpsw, String psw,
            String tn) {
        this.app = app;
        this.email = email;
        this.deviceID = deviceID;
        this.hpsw = hpsw;
        // psw goes out under "password".
        this.password = psw;
        this.tn = tn;
    }
}
