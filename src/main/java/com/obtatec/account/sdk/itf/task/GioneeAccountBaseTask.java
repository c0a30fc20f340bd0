package com.obtatec.account.sdk.itf.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

import org.json.JSONObject;

/**
 * A call to the account service: binds it before the work starts, the work waits on mLock until
 * the interface is there, and the service is unbound when the work is done.
 */
public abstract class GioneeAccountBaseTask extends AsyncTask<String, Void, String> {
    /**
     * This is in milliseconds: waitForInterface waits at most 10000 ms, which is 10 s, for
     * onServiceConnected.
     */
    private static final long BIND_TIMEOUT = 10000;
    protected final Object mLock = new Object();
    protected GNAccountInterface mGNAccountInterface;
    protected Context mContext;
    private boolean mBound;
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The interface is set under mLock and notifyAll is called, so a waiting
            // doInBackground wakes as soon as the binder arrives.
            synchronized (mLock) {
                mGNAccountInterface = GNAccountInterface.Stub.asInterface(service);
                mLock.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGNAccountInterface = null;
        }
    };

    public GioneeAccountBaseTask(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        // This binds on the main thread before doInBackground starts. The connection callback also
        // arrives on the main thread, so it is never blocked by the background wait. If binding
        // fails, mBound is false and the wait runs the full timeout.
        mBound = mContext.bindService(new Intent(mContext, AccountService.class), mConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onPostExecute(String result) {
        // The service is unbound only when bindService returned true. Subclasses that override
        // onPostExecute must call super to release the binding.
        if (mBound) {
            mContext.unbindService(mConnection);
        }
    }

    /** The bound interface; throws when the service does not connect in time. */
    protected GNAccountInterface waitForInterface() throws InterruptedException {
        synchronized (mLock) {
            // The first check covers a connection that came before the wait. The second check
            // catches a timeout or an early wake-up.
            if (mGNAccountInterface == null) {
                mLock.wait(BIND_TIMEOUT);
            }
            if (mGNAccountInterface == null) {
                throw new IllegalStateException("account service not connected");
            }
            return mGNAccountInterface;
        }
    }

    /** A login answer with a token goes to the listener as a LoginInfo; any other answer
     *  (unlogin, no token) as the error. */
    protected void onGetLoginInfoStringPostExecute(String result, LoginResultListener listener) {
        try {
            // Null, empty or unparsable results all fall through to onError with the raw result.
            if (!TextUtils.isEmpty(result) && new JSONObject(result).has("token")) {
                LoginInfo loginInfo = GioneeUtil.getTnLoginInfo(result);
                listener.onSucess(loginInfo);
                return;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        listener.onError(result);
    }
}
