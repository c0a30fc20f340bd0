package com.obtatec.account.sdk.itf.vo;

/**
 * The logged-in account's info for an app: user id, passkey, phone number and player id.
 */
public class BiInfo {
    /**
     * Every field may be null, because GetBiInfoTask stores null for each key missing from the
     * service's answer.
     */
    private String uid;
    private String pk;
    private String tn;
    private String playerId;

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

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
