package com.obtatec.account.sdk.itf.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An account's player in one app: app id (a), player name (na) and player id (pid).
 */
public class PlayerInfo {
    private final String a;
    private final String na;
    private final String pid;

    public PlayerInfo(JSONObject ply) throws JSONException {
        // a and pid are required and throw JSONException when missing. na falls back to the empty
        // string.
        a = ply.getString("a");
        na = ply.optString("na");
        pid = ply.getString("pid");
    }

    public String getA() {
        return a;
    }

    public String getNa() {
        return na;
    }

    public String getPid() {
        return pid;
    }

    @Override
    public String toString() {
        try {
            // With a string key and string values, put has nothing to reject, so the fallback is
            // not expected to run.
            return new JSONObject().put("a", a).put("na", na).put("pid", pid).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
