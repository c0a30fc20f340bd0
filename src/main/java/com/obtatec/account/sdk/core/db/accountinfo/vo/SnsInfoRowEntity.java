package com.obtatec.account.sdk.core.db.accountinfo.vo;

/**
 * A stored social account bound to an account: type (1 Weibo, 4 QQ), its id (sid), name,
 * gender, location and portrait.
 */
public class SnsInfoRowEntity {
    /**
     * Fields are set one by one with no checks; string fields stay null until set.
     */
    private String u;
    /**
     * type and gd are ints, so an unset row reads 0 for both, which is neither 1 nor 4.
     */
    private int type;
    private String sid;
    private String na;
    private int gd;
    private String lt;
    private String ptr;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public int getGd() {
        return gd;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public String getPtr() {
        return ptr;
    }

    public void setPtr(String ptr) {
        this.ptr = ptr;
    }
}
