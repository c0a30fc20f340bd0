package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

/**
 * Asks for an app's token; with no user id, for the logged-in account. startTime and minStayTime
 * hold the answer back until the asking screen has been shown for that long.
 */
public class GetTokenHttpParVo extends BaseHttpParVo {
    private String hapk;
    /**
     * Both times are fields, so they are sent as parameters too ("0" unless set).
     */
    private long startTime;
    private long minStayTime;

    public GetTokenHttpParVo(String app, String u) {
        this.app = app;
        this.u = u;
        // pk is filled only for a null u; with a given u it stays null unless the three-argument
        // constructor sets it.
        if (u == null) {
            this.u = GNAccountSDKApplication.getInstance().getUser_id();
            this.pk = GNAccountSDKApplication.getInstance().getPass_key();
        }
    }

    public GetTokenHttpParVo(String app, String u, String pk) {
        this(app, u);
        // Replaces the pk read for a null u, even with null.
        this.pk = pk;
    }

    public void setHapk(String hapk) {
        this.hapk = hapk;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setMinStayTime(long minStayTime) {
        this.minStayTime = minStayTime;
    }

    public long getShowUntil() {
        // For example a start of 1000 ms and a stay of 1500 ms give 2500 ms.
        return startTime + minStayTime;
    }
}
