package com.obtatec.account.sdk.itf.vo;

/**
 * One stored account: user id, encoded passkey, phone number, e-mail, nickname, portrait, user
 * level, and host (0 for an account saved from a login on this device).
 */
public class AccountInfoMainRowEntity {
    private String u;
    private String pk;
    private String tn;
    private String e;
    private String na;
    private String ptr;
    private int ul;
    /**
     * ul and host are 0 when never set. An unset host therefore reads the same as an account saved
     * from a login on this device.
     */
    private int host;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public String getPtr() {
        return ptr;
    }

    public void setPtr(String ptr) {
        this.ptr = ptr;
    }

    public int getUl() {
        return ul;
    }

    public void setUl(int ul) {
        this.ul = ul;
    }

    public int getHost() {
        return host;
    }

    public void setHost(int host) {
        this.host = host;
    }

    @Override
    public String toString() {
        // Prints only u, tn and host. The pk, e, na, ptr and ul fields do not appear.
        return "AccountInfoMainRowEntity{u=" + u + ", tn=" + tn + ", host=" + host + "}";
    }
}
