/*
 * Runs SDK initialization off the calling thread via ThreadUtils. It initializes
 * GameServiceManager with a fixed app key and the device's SDK type, then records a tracking
 * event.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.statistics.EventTracker;

public class SdkInitializer {

    public static void initSdk(final Context context) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                GameServiceManager.getInstance().init(context, "APP_KEY_PLACEHOLDER", DeviceUtils.getSdkType());
                EventTracker.getInstance().track("SDK接入", "没有初始化SDK");
            }
        });
    }

}
