package com.obtatec.account.sdk.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one command against the account server: posts its parameters as a form, reads the JSON
 * answer (an answer with "r" is a failure with that code), and sends the reply message (success
 * or fail code, with mBundle) to the handler of the command's activity, if one is registered.
 * excute() returns what the handler set as its result (null when none).
 */
public abstract class GnHttpTaskBaseHandler {
    private static final String TAG = "GnHttpTaskBaseHandler";
    protected HttpTaskCommand commondVo;
    protected Bundle mBundle = new Bundle();
    protected JSONObject mResponseJSONObject;
    protected String mResponseContent;
    /** The answer's headers, and its body under "content". */
    protected Map<String, String> responseMap;
    private Object mResult;
    private boolean mOver;

    public GnHttpTaskBaseHandler(HttpTaskCommand command) {
        commondVo = command;
    }

    protected abstract String getUrl();

    /** The reply's message code on success; none is sent for a negative code. */
    public int getSuccessCode() {
        // With -1, no success reply is sent unless a subclass returns a code of 0 or more.
        return -1;
    }

    public int getFailCode() {
        return -1;
    }

    /**
     * Order: request, parse, reply unless setOver(true), then end() on every path, then the
     * result. A Throwable anywhere, such as a body that is not JSON, sends the fail code with the
     * network-error text.
     */
    public Object excute() {
        boolean success = false;
        try {
            responseMap = excuteHttpRequest();
            mResponseContent = responseMap.get("content");
            mResponseJSONObject = new JSONObject(mResponseContent);
            // The presence of "r" alone marks a failure, whatever its value.
            if (mResponseJSONObject.has("r")) {
                // A code that is not a number throws here and ends as a network error.
                int code = Integer.parseInt(ResponseUtil.getErrorStringCode(mResponseJSONObject));
                if (code == 1100) {
                    // Runs before the bundle holds the failure.
                    handleERROR_1100();
                }
                doSomeThingWhenHasR(code, mBundle, getStatusTip(code));
            } else {
                handleResponseSuccess();
                // Set only when handleResponseSuccess returned, so an exception there sends the
                // fail code.
                success = true;
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
            mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext()
                    .getString(ResourceUtil.getStringId("gn_account_network_error")));
        }
        if (!mOver) {
            sendReply(success ? getSuccessCode() : getFailCode());
        }
        end();
        return mResult;
    }

    /** The failure goes into the reply: its code, its text, and whether a verification code is
     *  asked ("vmt", with the picture type "vty"). */
    protected void doSomeThingWhenHasR(int code, Bundle bundle, String statusTip) {
        bundle.putInt("r", code);
        bundle.putString("info", statusTip);
        if (mResponseJSONObject.has("vmt")) {
            bundle.putString("vmt", mResponseJSONObject.optString("vmt"));
            // "vtext" is used when the answer carries "vmt" but no "vty".
            bundle.putString("vty", mResponseJSONObject.optString("vty", "vtext"));
        }
    }

    /** The account already exists. */
    protected void handleERROR_1100() {
    }

    public void handleResponseSuccess() throws Exception, Throwable {
    }

    protected void setResult(Object result) {
        mResult = result;
    }

    /** The command is handed on: no reply is sent for it. */
    protected void setOver(boolean over) {
        mOver = over;
    }

    protected void end() {
    }

    protected Map<String, String> getParams() throws Exception {
        return commondVo.getHttpParVo().toParams();
    }

    protected Map<String, String> excuteHttpRequest() throws Exception, Throwable {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : getParams().entrySet()) {
            // Keys and values are UTF-8 form-encoded. A null value throws, and the command fails.
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
        // 15 s apply to the connect and to each read separately.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                // The null key is the status line. Only the first value of a repeated header is
                // kept.
                map.put(header.getKey(), header.getValue().get(0));
            }
        }
        // For an error status this throws, so a 4xx or 5xx answer is reported as a network error.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read gives -1 at the end of the stream, which stops the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        map.put("content", body.toString("UTF-8"));
        return map;
    }

    private String getStatusTip(int code) {
        // 1101 means a wrong account or password, and 1105 a wrong verification code. Any other
        // code gets the generic text.
        String name = code == 1101 ? "gn_account_error_account_or_pwd"
                : code == 1105 ? "gn_account_error_auth_code" : "gn_account_unusual";
        return GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId(name));
    }

    private void sendReply(int what) {
        Handler handler = HandlerManager.getHandler(commondVo.getHttpTaskCommondAssistInfo().getActivityName());
        // Without a registered handler, for example while the screen is paused, or for a negative
        // code, the reply is dropped.
        if (handler != null && what >= 0) {
            Message msg = handler.obtainMessage(what);
            // The message carries mBundle itself, not a copy.
            msg.setData(mBundle);
            handler.sendMessage(msg);
        }
    }
}
