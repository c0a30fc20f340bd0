package com.obtatec.account.sdk.itf.vo;

/**
 * A logged-in account as a caller sees it: phone number (name), user id, encoded passkey, the
 * app's token and player.
 */
public class LoginInfo {
    /**
     * This is a plain holder with no checks, and any field not set stays null.
     */
    private String name;
    private String uid;
    private String pk;
    private String token;
    private String pid;
    /**
     * playerNa is kept apart from pid, and either may be null independently.
     */
    private String playerNa;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPlayerNa() {
        return playerNa;
    }

    public void setPlayerNa(String playerNa) {
        this.playerNa = playerNa;
    }
}
