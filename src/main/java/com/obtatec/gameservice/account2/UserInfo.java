/*
 * In-memory session record of four strings that start as "". The setters replace null with "", so
 * values set through them are never null.
 */
package com.obtatec.gameservice.account2;

import com.obtatec.gameservice.utils.DeviceUtils;

public class UserInfo {

    public String uid = "";
    public String pk = "";
    public String token = "";
    public String playerId = "";

    public UserInfo() {
        clear();
    }

    /**
     * Resets all four fields to ""; the constructor calls this, and AccountManager.clearUserInfo
     * calls it on logout paths.
     */
    public void clear() {
        uid = "";
        pk = "";
        token = "";
        playerId = "";
    }

    public void setUid(String uid) {
        this.uid = DeviceUtils.nullToEmpty(uid);
    }

    public void setToken(String token) {
        this.token = DeviceUtils.nullToEmpty(token);
    }

    public void setPk(String pk) {
        this.pk = DeviceUtils.nullToEmpty(pk);
    }

    public void setPlayerId(String playerId) {
        this.playerId = DeviceUtils.nullToEmpty(playerId);
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
