package com.obtatec.account.sdk.core.vo.httpParVo;

/**
 * Polls the result of a one-key register by its SMS session. An empty session with
 * isPreGetSession set means the session must be got (and the SMS sent) first.
 */
public class GetOneKeyRegisterResultHttpParVo extends BaseHttpParVo {
    private String session;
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

    public boolean isPreGetSession() {
        return isPreGetSession;
    }
}
