package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * Asks the account service for an app's account info (execute(appId)).
 */
public class GetBiInfoTask extends GioneeAccountBaseTask {
    private final GetInfoListener mListener;

    public GetBiInfoTask(GetInfoListener listener, Context context) {
        super(context);
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // The service's Map becomes JSON text so onPostExecute can read it by key.
            Map info = waitForInterface().getBIInfo(params[0]);
            // A null map, like any exception below, ends as the error "unlogin".
            return info == null ? null : new JSONObject(info).toString();
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // super runs first, so the binding is released before the listener is called.
        super.onPostExecute(result);
        if (result == null) {
            mListener.onError("unlogin");
            return;
        }
        try {
            JSONObject info = new JSONObject(result);
            BiInfo biInfo = new BiInfo();
            // A missing key leaves that field null, because optString is given null as its
            // fallback.
            biInfo.setUid(info.optString("u", null));
            biInfo.setPk(info.optString("pk", null));
            biInfo.setTn(info.optString("tn", null));
            biInfo.setPlayerId(info.optString("pid", null));
            mListener.onSucess(biInfo);
        } catch (Exception e) {
            // Only malformed JSON gets here, and the exception object itself goes to the listener.
            mListener.onError(e);
        }
    }
}
