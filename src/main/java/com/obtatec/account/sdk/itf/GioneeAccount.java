package com.obtatec.account.sdk.itf;

import android.content.Context;
import android.os.AsyncTask;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetBiInfoTask;
import com.obtatec.account.sdk.itf.task.token.GetLastLoginedAppIdTokenTask;

/**
 * The account SDK's entry for the app: starts the SDK once per application, and asks the account
 * service (bound in the background) for an app's account info and token.
 */
public class GioneeAccount {
    protected static Context mContext;
    public static boolean mIsOnlyForGionee;
    private static final GioneeAccount sInstance = new GioneeAccount();

    protected GioneeAccount() {
    }

    public static GioneeAccount getInstance(Context context) {
        // Keeping only the application context means an Activity is never held by the static
        // field. It also makes the check below match across activities.
        Context appContext = context.getApplicationContext();
        // The SDK is initialised again only when a different application context arrives. Repeated
        // calls from the same application just return the singleton.
        if (mContext != appContext) {
            mContext = appContext;
            GNAccountSDKApplication.getInstance().inite(appContext);
        }
        return sInstance;
    }

    /** Answers a BiInfo (user id, phone number, player id) of the last account logged in to the
     *  app, or the error "unlogin". */
    public void getBiInfo(Context context, String packageName, String appId, GetInfoListener listener) {
        // execute uses AsyncTask's serial executor, so this call queues behind other account
        // tasks.
        new GetBiInfoTask(listener, context).execute(appId);
    }

    /** Answers a LoginInfo with the payAppId's token for the account last logged in to
     *  packageNameAppId, or the service's answer as the error. */
    public void getTokenByAppID(Context context, String packageName, String packageNameAppId, String payAppId,
            LoginResultListener listener) {
        new GetLastLoginedAppIdTokenTask(listener, context).execute(packageNameAppId, payAppId);
    }

    /** Logs the account in to the SDK's own app as well, in the background (beside the other
     *  account calls, which run one after another). */
    public void callPhoneAutoLoginTask(Context context, String u, String pk) {
        // This runs on the thread pool so it does not wait behind the serial account tasks. Any
        // failure, including a bind timeout, gives null. The result is dropped, because the base
        // onPostExecute only unbinds.
        new GioneeAccountBaseTask(context) {
            @Override
            protected String doInBackground(String... params) {
                try {
                    GNAccountInterface account = waitForInterface();
                    // params are the SDK's own app id, u and pk, in that order.
                    return String.valueOf(account.callAccountLogin(params[0], params[1], params[2]));
                } catch (Exception e) {
                    return null;
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, GNAccountSDKApplication.getInstance().getAppid(), u, pk);
    }
}
