package com.obtatec.account.sdk.core.db.accountinfo.vo;

/**
 * A stored player: the account (u), the app (a), the player id and name.
 */
public class PlayerInfoRowEntity {
    /**
     * Plain holder with no checks; any field stays null until set, and StatisticsManager keys its
     * per-app count by a.
     */
    private String u;
    private String a;
    private String pid;
    private String na;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }
}
