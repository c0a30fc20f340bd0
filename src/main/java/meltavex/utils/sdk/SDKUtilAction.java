package meltavex.utils.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import meltavex.utils.sdk.platform.Platform;

/**
 * The engine-neutral side of the channel framework: the game creates its channel's Platform here by
 * class name and sends it init, pay, exit, resume and pause; the responses come back through the
 * engine's binding.
 */
public class SDKUtilAction implements ISDKResponseListener {
    private static final String TAG = "SDKUtilAction";
    private static SDKUtilAction instance;

    private Platform platform;

    protected SDKUtilAction() {
        instance = this;
    }

    public static SDKUtilAction getInstance() {
        if (instance == null) {
            new SDKUtilAction();
        }
        return instance;
    }

    public void log(String msg) {
        Log.v(TAG, msg);
    }

    public Platform setPlatform(Context context, String className) throws Exception {
        platform = (Platform) Class.forName(className).getConstructor(Context.class).newInstance(context);
        log("platform " + platform.id() + " version " + platform.version());
        return platform;
    }

    public void initDevInfo(HashMap<String, Object> params) {
        platform.initDevInfo(params);
    }

    public boolean purchase(HashMap<String, Object> params) {
        return platform.purchase(params, this);
    }

    public boolean exit(HashMap<String, Object> params) {
        return platform.exit(params, this);
    }

    public void onResume() {
        if (platform != null) {
            platform.onResume();
        }
    }

    public void onPause() {
        if (platform != null) {
            platform.onPause();
        }
    }
}
