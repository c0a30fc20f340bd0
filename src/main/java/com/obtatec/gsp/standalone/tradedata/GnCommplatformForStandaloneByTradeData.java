package com.obtatec.gsp.standalone.tradedata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.pay.PayImpl;
import com.obtatec.gsp.util.GnCommonUtil;

/**
 * The platform for standalone games that pay by trade data: the order was created by the game, so
 * pay hands it straight to the pay app's pay screen.
 */
public class GnCommplatformForStandaloneByTradeData {
    /** The pay type of an order whose channel the order itself names. */
    private static final int PAY_BY_ORDER_CHANNEL = 0;
    private static GnCommplatformForStandaloneByTradeData sInstance;
    private final Context mContext;

    private GnCommplatformForStandaloneByTradeData(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two first calls cannot build two instances; contexts passed later are
     * ignored.
     */
    public static synchronized GnCommplatformForStandaloneByTradeData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GnCommplatformForStandaloneByTradeData(context);
        }
        return sInstance;
    }

    /** Starts the platform for this game (its app id); the app key is not needed here. */
    public void init(Context context, GnEType type, String appId, String appKey) {
        GnCommplatformImplForBase.getInstance(context).init(context, type, appId);
    }

    public void pay(Activity activity, String orderResultJson, AmigoPayer.MyPayCallback callback) {
        // The callback hears the result only once the host passes its onActivityResult on below.
        PayImpl.getInstance().pay(activity, orderResultJson, callback, PAY_BY_ORDER_CHANNEL);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on; PayImpl ignores codes other than its own 9500.
        PayImpl.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /** Paying through the game's own WeChat merchant needs WeChat on the device. */
    public boolean isSupportCPWechat() {
        return GnCommonUtil.isWeixinAvilible(mContext);
    }
}
