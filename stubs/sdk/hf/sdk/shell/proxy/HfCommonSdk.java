// Stand-in for the Hanfeng channel SDK's shell (a sign-in and billing service, not served on Maven
// Central): it takes the Application lifecycle that the app forwards to it and keeps its last state.
package hf.sdk.shell.proxy;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class HfCommonSdk {
    private static final HfCommonSdk INSTANCE = new HfCommonSdk();
    String state = "new";

    public static HfCommonSdk getInstance() {
        return INSTANCE;
    }

    public void onApplicationAttachBaseContextInApplication(Application app, Context base) {
        state = "attached";
    }

    public void onApplicationCreate(Application app) {
        state = "created";
    }

    public void onApplicationConfigurationChanged(Application app, Configuration config) {
        state = "configured";
    }

    public void onApplicationTerminate(Application app) {
        state = "terminated";
    }
}
