package com.obtatec.gameservice.gameupgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.obtatec.gameservice.utils.DeviceUtils;

/**
 * Hands network and storage changes to the running upgrade download: Wi-Fi back resumes it,
 * mobile data pauses it for the mobile-data dialog; a storage card ejected or mounted pauses or
 * resumes it.
 */
public class GameUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GameUpgradeManager manager = GameUpgradeManager.getInstance();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // On Wi-Fi the download resumes. On another network that isDownloadNetworkOk accepts
            // it pauses. Otherwise nothing happens.
            if (DeviceUtils.isWifi(DeviceUtils.getNetworkType())) {
                manager.onNetworkRestored();
            } else if (DeviceUtils.isDownloadNetworkOk()) {
                manager.onNetworkLost();
            }
        } else {
            // Every action other than a connectivity change lands here with the current connection
            // state.
            manager.onConnectivityChanged(DeviceUtils.isNetworkConnected());
        }
    }
}
