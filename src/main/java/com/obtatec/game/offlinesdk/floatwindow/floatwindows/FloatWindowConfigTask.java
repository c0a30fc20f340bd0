/*
 * Fetches the floating-window config for the current game and turns it into the service's enabled
 * flag. getRequestUrl appends the game id from buildParams to a fixed endpoint. onSuccess reads
 * data.visible and passes it to FloatWindowService.setServiceEnabled, which also sets the float
 * view's hidden flag. Malformed JSON is logged and changes nothing, and onFailure only logs.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import com.obtatec.gameservice.bitmap.RequestCallback;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.net.UrlHelper;
import com.obtatec.gameservice.utils.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowConfigTask extends RequestCallback {

    private static final String TAG = "FloatWindowConfigTask";

    @Override
    protected String getRequestUrl() {
        String url = "http://game-api.example/Api/Sdk_Floatconfig/getFloatconfig";
        return UrlHelper.buildUrl(url, buildParams());
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gameId", GameInfoManager.getGameId());
        return params;
    }

    @Override
    protected void onSuccess(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);

            JSONObject obj = responseObj.optJSONObject("data");
            if (obj != null) {
                // optBoolean yields false when visible is absent or not a boolean, so a data
                // object without it disables the window; a response with no data object leaves the
                // state as it was.
                boolean visible = obj.optBoolean("visible");
                Logger.info(TAG, "onRequestSuccess VISIBLE = " + visible);
                FloatWindowService.setServiceEnabled(visible);
            }
        } catch (JSONException e) {
            Logger.error(TAG, Logger.getCallerInfo(), e);
        }
    }

    @Override
    protected void onFailure(String data) {
        Logger.info(TAG, "onRequestFailed data = " + data);
    }
}
