/*
 * Fetches the real-name configuration for the host app's package and turns the reply into one next
 * step on RealNameManager. When the feature is off, the reply has no data, or the request fails,
 * it falls back to a non-forced login. When the user is not logged in, it starts a login forced by
 * the isForce flag. When the user is already logged in, it stores the tip content and third-party
 * type on the manager and opens the tip dialog.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.bitmap.RequestCallback;
import com.obtatec.gameservice.net.UrlHelper;
import com.obtatec.gameservice.utils.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证的请求
 */
class RealNameInfoTask extends RequestCallback {
    public RealNameInfoTask() {
    }

    @Override
    protected String getRequestUrl() {
        // The package name is the only query parameter sent with the request.
        HashMap<String, String> map = buildRequestParams();
        return UrlHelper.buildUrl("http://sdk-service.example/Api/User/realnameSingleCheck", map);
    }

    /**
     * 获取请求的参数
     */
    protected HashMap<String, String> buildRequestParams() {
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("packageName", AppContext.getContext().getPackageName());
        return requestMap;
    }

    @Override
    protected void onFailure(String error) {
        // A failed request still lets the user log in, just without forcing.
        Logger.info("RealNameInfoTask", "real name onRequestFailed  start default login....return");
        RealNameManager.getInstance().login(false);
    }

    @Override
    protected void onSuccess(String response) {
        try {
            RealNameManager realNameManager = RealNameManager.getInstance();
            // result数据的解析
            JSONObject obj = new JSONObject(response);
            // data里面的数据解析
            final JSONObject dataObj = obj.optJSONObject("data");
            Logger.info("RealNameInfoTask", "dataObj: " + dataObj);
            if (dataObj != null) {
                // Any value other than 1, including a missing key (which defaults to 0), counts as
                // turned off.
                if (dataObj.optInt("showRealname", 0) != 1) {
                    Logger.info("RealNameInfoTask", "real name has closed,  start default login....return");
                    realNameManager.login(false);
                } else {
                    // Stored on the shared manager before the login check, so later dialogs use
                    // the same value as their close-hidden flag.
                    realNameManager.isForce = dataObj.optBoolean("isForce", false);
                    if (!FloatWindowService.isLoggedIn()) {  // 未登录
                        if (realNameManager.isForce) {
                            Logger.info("RealNameInfoTask", "not login, force to login....return");
                            realNameManager.login(true);
                        } else {
                            realNameManager.login(false);
                            Logger.info("RealNameInfoTask", "not force, not login, default login....return");
                        }
                    } else {
                        // Only set for logged-in users; showTipDialog returns without showing
                        // anything if contentTip is empty, and thirdPartType 1 later sends
                        // showCommitDialog to the web form.
                        realNameManager.contentTip = dataObj.optString("contentTip");
                        realNameManager.thirdPartType = dataObj.optInt("isThirdPart", 0);
                        Logger.info("RealNameInfoTask", "already login  start showRealNameInputDialog....return");
                        realNameManager.showTipDialog();
                    }
                }
            } else {
                realNameManager.login(false);
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; no login or dialog follows.
            Logger.error("RealNameInfoTask", Logger.getCallerInfo(), e);
        }
    }

}
