/*
 * Lazily created singleton implementation of GnCommplatform. Its only working behaviour is
 * forwarding activity results to the GamePlayByTradeData instance; the other overrides are empty,
 * and checkLocalEnvironment always returns false. The constructor ignores its context and caches
 * GamePlayByTradeData.getInstance() in a static field, so that field is set only after
 * getInstance(Context) has run.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.game.offlinesdk.floatwindow.pay.GamePlayByTradeData;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;

public class GnCommplatformImpl extends GnCommplatform {

    private static final String TAG = "GnCommplatformImpl";

    private static GamePlayByTradeData sGamePlatformInner = null;
    /**
     * 开放平台服务类实现
     */
    private static GnCommplatformImpl sGnCommplatformImpl = null;

    /**
     * 私有构造函数
     *
     * @param mContext
     */
    private GnCommplatformImpl(Context mContext) {
        sGamePlatformInner = GamePlayByTradeData.getInstance();
    }

    /**
     * 返回开放平台的单例
     *
     * @return 开放平台服务类
     */
    public synchronized static GnCommplatform getInstance(Context context) {
        // Synchronized check-then-create means concurrent first calls build only one instance;
        // later calls ignore their context argument.
        if (sGnCommplatformImpl == null) {
            sGnCommplatformImpl = new GnCommplatformImpl(context);
        }
        return sGnCommplatformImpl;
    }

    /**
     * 初始化接口
     */
    @Override
    public void init(Context mContext, GnEType type, String appKey) {
    }

    @Override
    public void loginAccount(Activity activity, int requestCode, boolean UI,
                             IGnUiListener loginListener) {
    }

    @Deprecated
    @Override
    public boolean checkLocalEnvironment(Activity activity, GnBaseInstallListener listener) {
        return false;
    }
    /**
     * 关于activity 回传的数据需要传给SDK
     */
    @Deprecated
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // If getInstance has not run yet, the cached field is null. The resulting
            // NullPointerException, like any exception from the forwarded call, is only logged.
            sGamePlatformInner.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            Logger.logError(TAG, Logger.getCallerInfo(), e);
        }
    }

    @Override
    public void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel position) {
    }

}
