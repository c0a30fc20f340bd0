package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.GnException;
import com.obtatec.gsp.service.account.sdk.listener.IGnListener;

/**
 * Runs a job once the pay app is ready: after an install attempt onReCheck checks the app again and
 * either goes on (onComplete) or tells the caller's listener that the app is still missing.
 */
public abstract class GnBaseInstallListener {
    protected final Activity mActivity;
    private final IGnListener mListener;
    private final GnCommplatformImplForBase mPlatform;

    public GnBaseInstallListener(Activity activity, IGnListener listener, GnCommplatformImplForBase platform) {
        mActivity = activity;
        mListener = listener;
        mPlatform = platform;
    }

    public abstract void onComplete();

    /**
     * Call this after an install attempt. It checks the pay app again and calls exactly one of
     * onComplete or onError.
     */
    public void onReCheck() {
        if (mPlatform.checkInstanllState(mActivity)) {
            onComplete();
        } else {
            onError();
        }
    }

    /**
     * Subclasses may override this. The default reports a GnException to the listener given at
     * construction.
     */
    public void onError() {
        mListener.onError(new GnException("支付插件未安装"));
    }
}
