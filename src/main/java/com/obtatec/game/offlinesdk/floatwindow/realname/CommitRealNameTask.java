/*
 * Submits a name and ID number as a POST built from buildParams(), then reports the outcome to
 * RealNameManager and EventTracker. doRequest, onSuccess and onFailure override RequestCallback
 * methods. A reply whose success flag is true shows the notice dialog. A rejected or unparseable
 * reply passes a warning to the manager and clears the commit input. A failed request clears the
 * input and shows the no-network toast. Each of these paths records a realnameCommit event; the
 * success path uses a different final label from the other two.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.codeRequestError;
import static com.obtatec.gameservice.utils.DeviceUtils.getStringRes;
import static com.obtatec.gameservice.utils.ResourceIds.StringIds.noNetMsg;

import com.obtatec.gameservice.bitmap.RequestCallback;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitRealNameTask extends RequestCallback {
    private String realname;
    private String realnameId;

    public CommitRealNameTask(String realname, String realnameId) {
        this.realname = realname;
        this.realnameId = realnameId;
    }

    @Override
    protected String doRequest() {
        return HttpUtils.postRequest("https://api.game-service.example/Api/User/realname?jarType=offline", buildParams());
    }

    /**
     * Sends the keys realname and realname_id. The method is protected, so a subclass can add or
     * replace fields.
     */
    protected HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("realname", realname);
        params.put("realname_id", realnameId);
        return params;
    }

    @Override
    protected void onSuccess(String data) {
        try {
            // optString returns an empty string when msg is missing. optBoolean returns false when
            // success is missing or not a boolean, so a reply without the flag counts as a
            // failure.
            JSONObject object = new JSONObject(data);
            String msg = object.optString("msg");
            if (object.optBoolean("success")) {
                reportSuccess();
            } else {
                reportFailure(msg);
            }
        } catch (JSONException e) {
            reportFailure(getStringRes(codeRequestError));
            Logger.error("CommitRealNameInfoTask", Logger.getCallerInfo(), e);
        }
    }

    private static void reportSuccess() {
        RealNameManager.getInstance().showNoticeDialog();
        EventTracker.getInstance().onEvent("realnameCommit",
                "\u70b9\u51fb\u63d0\u4ea4\u5b9e\u540d\u8ba4\u8bc1\u4fe1\u606f", "\u72b6\u6001", "\u6210\u529f");
    }

    private static void reportFailure(String warn) {
        RealNameManager manager = RealNameManager.getInstance();
        manager.fillCommitInput(warn);
        manager.clearCommitInput();
        EventTracker.getInstance().onEvent("realnameCommit",
                "\u70b9\u51fb\u63d0\u4ea4\u5b9e\u540d\u8ba4\u8bc1\u4fe1\u606f", "\u72b6\u6001", "\u5931\u8d25");
    }

    @Override
    protected void onFailure(String msg) {
        RealNameManager.getInstance().clearCommitInput();
        EventTracker.getInstance().onEvent("realnameCommit",
                "\u70b9\u51fb\u63d0\u4ea4\u5b9e\u540d\u8ba4\u8bc1\u4fe1\u606f", "\u72b6\u6001", "\u5931\u8d25");
        ToastUtils.showToast(noNetMsg);
    }
}
