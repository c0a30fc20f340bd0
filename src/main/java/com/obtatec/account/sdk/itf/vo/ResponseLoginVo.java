package com.obtatec.account.sdk.itf.vo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A login answer: the user id and the account's players ("ply").
 */
public class ResponseLoginVo {
    private final String u;
    private final ArrayList<PlayerInfo> ply = new ArrayList<PlayerInfo>();

    public ResponseLoginVo(JSONObject response) throws JSONException {
        // u is required. A missing "ply" array gives an empty list, and one bad player entry fails
        // the whole answer.
        u = response.getString("u");
        JSONArray players = response.optJSONArray("ply");
        for (int i = 0; players != null && i < players.length(); i++) {
            ply.add(new PlayerInfo(players.getJSONObject(i)));
        }
    }

    public String getU() {
        return u;
    }

    /**
     * This returns the list itself, so a caller's changes show up in this object.
     */
    public ArrayList<PlayerInfo> getPly() {
        return ply;
    }
}
