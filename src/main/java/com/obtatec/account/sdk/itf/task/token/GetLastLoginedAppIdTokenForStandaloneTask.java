/*
 * Background task that fetches standalone token info from the account service interface and passes
 * the resulting string to the listener. doInBackground holds the shared mLock and waits there
 * until mGNAccountInterface is available. It then builds the two ids for
 * getTokenInfoForStandalone.
 */
package com.obtatec.account.sdk.itf.task.token;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class GetLastLoginedAppIdTokenForStandaloneTask extends GioneeAccountBaseTask {

    protected LoginResultListener mListener;

    public GetLastLoginedAppIdTokenForStandaloneTask(LoginResultListener listener, Context context) {
        super(context);
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i("doInBackground");
        synchronized (mLock) {
            // If the interface is not bound yet, waits once for a notify on mLock; an interrupt is
            // printed and execution continues.
            if (mGNAccountInterface == null) {
                try {
                    mLock.wait();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            String packageId = "";
            String requstId = "";
            // For example, ("A", "B", "C") with channel support gives packageId "A" and requstId
            // "B;C". Without support, or with an empty third value, requstId is just "B".
            if (params.length == 3) {
            	packageId = params[0];
            	requstId = params[1] + (!TextUtils.isEmpty(params[2]) && GioneeAccount.isAmigoAccountChannelSupport(mContext)
            			? ";" + params[2] : "");
                
            } else if(params.length == 2) {
            	packageId = params[0];
            	requstId = params[1];
			} 
            // An empty first param falls back to the second param as packageId.
            if (TextUtils.isEmpty(packageId)) {
				packageId = params[1];
			}
            String tokenInfo = null;
            try {

                LogUtil.i("GetLastLoginedAppIdTokenTask-->accountAppId" + packageId + ";tokenAppid_channelId=" + requstId);
                tokenInfo = mGNAccountInterface.getTokenInfoForStandalone(packageId, requstId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Wakes one other thread waiting on mLock before the lock is released.
            mLock.notify();
            return tokenInfo;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i("onPostExecute,result=" + result);
        onGetLoginInfoStringPostExecute(result, mListener);
    }

}
