package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;

import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Asks the account service for the token of one app for the account last logged in to another
 * (execute(accountAppId, tokenAppId)).
 */
public class GetLastLoginedAppIdTokenTask extends GioneeAccountBaseTask {
    private final LoginResultListener mListener;

    public GetLastLoginedAppIdTokenTask(LoginResultListener listener, Context context) {
        super(context);
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // params[0] names the app whose last account is used; params[1] names the app whose
            // token is wanted.
            return waitForInterface().getLastAppidToken(params[0], params[1]);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The binding is released before the listener sees the result.
        super.onPostExecute(result);
        onGetLoginInfoStringPostExecute(result, mListener);
    }
}
