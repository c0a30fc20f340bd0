package com.obtatec.gsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;

/**
 * The pay platform's entry: init, sign-in, the environment check and the activity results the host
 * hands back.
 */
public abstract class GnCommplatform {

    public abstract void init(Context context, GnEType type, String appKey);

    /**
     * The result of this sign-in comes back with requestCode through onActivityResult.
     */
    public abstract void loginAccount(Activity activity, int requestCode, boolean isGoToMobileLogin,
            IGnUiListener listener);

    @Deprecated
    public abstract boolean checkLocalEnvironment(Activity activity, GnBaseInstallListener listener);

    /**
     * The host passes its activity's results here unchanged, so results started by the platform
     * reach it.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel position);
}
