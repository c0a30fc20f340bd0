package com.obtatec.account.sdk.core.vo.httpParVo;

/**
 * Polls the result of a one-key register by its SMS session (an empty one is got, and its SMS
 * sent, first); isPreGetSession is sent with it.
 */
public class GetOneKeyRegisterResultHttpParVo extends BaseHttpParVo {
    private String session;
    /**
     * Primitive, so always sent, as "true" or "false".
     */
    private final boolean isPreGetSession;

    public GetOneKeyRegisterResultHttpParVo(String session, boolean isPreGetSession) {
        this.session = session;
        this.isPreGetSession = isPreGetSession;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
