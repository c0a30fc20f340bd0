package com.obtatec.gsp.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.util.GnLogUtil;

import java.io.File;

/**
 * Hands the package at the "filePath" extra to the system installer and, when the installer
 * returns, lets the waiting job check the pay app again.
 */
public class AssistActivity extends Activity {
    private static final int INSTALL_REQUEST_CODE = 1;
    /**
     * Static so the waiting job outlives this activity until the installer returns; it is cleared
     * on first use.
     */
    private static GnBaseInstallListener sGnBaseInstallListener;

    public static void setGnBaseInstallListener(GnBaseInstallListener listener) {
        sGnBaseInstallListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File apk = new File(getIntent().getStringExtra("filePath"));
        try {
            startActivityForResult(DeviceUtils.buildInstallIntent(apk, this, new Intent(Intent.ACTION_VIEW)),
                    INSTALL_REQUEST_CODE);
        } catch (Exception e) {
            GnLogUtil.w("GSPSDK", "无法打开安装界面:" + e);
            // Without an installer screen the same path as its return runs, so the waiting job
            // still rechecks.
            onActivityResult(INSTALL_REQUEST_CODE, RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
        // Taken and cleared before the call, so a second result cannot make the job recheck twice.
        GnBaseInstallListener listener = sGnBaseInstallListener;
        sGnBaseInstallListener = null;
        if (listener != null) {
            listener.onReCheck();
        }
    }
}
