// Stand-in for the DK pay SDK (a billing service, not part of this project). Init answers with
// function_code 5001 and a session for this device; the pay centre is never paid: it answers
// 3014 (closed) unless a test's own call to answerPayCenter sets another status.
package com.bridetra.platform.single;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.GamePropsInfo;

import org.json.JSONObject;

import java.util.UUID;

public class DKPlatform {
    private static final DKPlatform INSTANCE = new DKPlatform();
    private static int payCenterStatus = 3014;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String token;
    private boolean paused;

    public static DKPlatform getInstance() {
        return INSTANCE;
    }

    /** For tests only: the status the pay centre answers next (3010 is paid). */
    public static void answerPayCenter(int status) {
        payCenterStatus = status;
    }

    public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, IDKSDKCallBack callback) {
        token = UUID.randomUUID().toString();
        answer(callback, new String[] {"function_code", "5001", "bd_uid", token.substring(0, 8),
                "bd_token", token, "bd_oauthid", token.substring(24)});
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
        answer(callback, new String[] {"function_code", token == null ? "5002" : "5001"});
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object payInfo, Object extra,
            IDKSDKCallBack callback) {
        int status = payCenterStatus;
        payCenterStatus = 3014;
        if (status == 3010) {
            answer(callback, new String[] {"function_status_code", "3010", "bd_order_id", props.getUserData(),
                    "bd_order_status", "1", "bd_order_product_id", props.getPropsId(),
                    "bd_order_price", props.getPrice(), "bd_order_price_original", props.getPrice()});
        } else {
            answer(callback, new String[] {"function_status_code", String.valueOf(status)});
        }
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
        token = null;
        answer(callback, new String[] {"function_code", "5003"});
    }

    public void resumeBaiduMobileStatistic(Activity activity) {
        paused = false;
    }

    public void pauseBaiduMobileStatistic(Activity activity) {
        paused = true;
    }

    public void bdgamePause(Activity activity, IDKSDKCallBack callback) {
        answer(callback, new String[] {"function_code", "5004", "paused", String.valueOf(paused)});
    }

    private void answer(final IDKSDKCallBack callback, String[] fields) {
        final JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < fields.length; i += 2) {
                json.put(fields[i], fields[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(json.toString());
            }
        });
    }
}
