package meltavex.utils.sdk.platform;

import android.content.Context;

import java.util.HashMap;

import meltavex.utils.sdk.ISDKResponseListener;
import meltavex.utils.sdk.SDKUtilAction;

/**
 * A channel's adapter: the framework creates one through its (Context) constructor and hands it the
 * game's init, pay and exit calls and the activity's resume and pause.
 */
public abstract class Platform {
    protected Context context;

    public Platform(Context context) {
        this.context = context;
    }

    public abstract int id();

    public abstract int version();

    public abstract boolean isInstalled();

    public abstract void initDevInfo(HashMap<String, Object> bundle);

    public void onResume() {
        SDKUtilAction.getInstance().log("platform " + id() + " onResume");
    }

    public void onPause() {
        SDKUtilAction.getInstance().log("platform " + id() + " onPause");
    }

    /** Returns whether the channel goes on with the pay. */
    public boolean purchase(HashMap<String, Object> bundle, ISDKResponseListener listener) {
        return bundle != null;
    }

    public boolean exit(HashMap<String, Object> bundle, ISDKResponseListener listener) {
        return useSDKExit(bundle, listener);
    }

    /** Returns whether the channel's SDK handles the exit. */
    protected boolean useSDKExit(HashMap<String, Object> bundle, ISDKResponseListener listener) {
        return true;
    }
}
