package com.obtatec.account.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;
import com.obtatec.account.sdk.itf.listener.GnAccountListener;
import com.obtatec.account.sdk.itf.vo.Md;

import org.json.JSONObject;

/**
 * The logged-in account's profile: saved to and read from the server on a worker thread (the
 * listener is called on the screen's thread), and kept in the preferences.
 */
public class ProfileUtil {
    private static final String KEY = "profile";

    /**
     * The network call runs off the main thread. The listener gets md on both outcomes, on the
     * activity's UI thread, so the activity must still be running.
     */
    public static void setProfile(final Activity activity, final Md md, final GnAccountListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
                SetUserPropertiesParVo parVo = new SetUserPropertiesParVo(app.getAppid(), app.getUser_id(),
                        app.getPass_key());
                parVo.setMd(md);
                // Only Boolean.TRUE counts as saved; null or any other answer is an error.
                final Object saved = new SetUserPropertiesTaskHandler(new HttpTaskCommand(
                        new HttpTaskCommandAssistInfo(), parVo)).excute();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Boolean.TRUE.equals(saved)) {
                            listener.onComplete(md);
                        } else {
                            listener.onError(md);
                        }
                    }
                });
            }
        }).start();
    }

    /** Keeps the saved profile; a new nickname (item 1) is also the current nickname. */
    public static void saveProfileRunnable(Md md, int index) {
        // Replaces the whole stored profile with this one.
        sp().edit().putString(KEY, md.toJson().toString()).commit();
        // Item 1 is the nickname.
        if (index == 1) {
            GNAccountSDKApplication.getInstance().setmCurrentNickName(md.getNim());
        }
    }

    public static void getProfileFromSP(Context context, GnAccountListener listener) {
        try {
            // No stored profile reads as "{}". Parse failures go to onError, and the listener runs
            // on the caller's thread.
            listener.onComplete(Md.fromJson(new JSONObject(sp().getString(KEY, "{}"))));
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /** Answers the server's profile, or null when it cannot be had. */
    public static void getProfileFromServer(final Activity activity, final GnAccountListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
                // The answer must be JSON text with an "md" object. Anything else, including a
                // non-String answer, ends as null.
                Object answer = new GetUserProfileParTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                        new GetUserProfileParVo(app.getAppid(), app.getUser_id(), app.getPass_key()))).excute();
                Md md = null;
                try {
                    md = Md.fromJson(new JSONObject((String) answer).getJSONObject("md"));
                    // Index 0 leaves the current nickname as it is.
                    saveProfileRunnable(md, 0);
                } catch (Exception e) {
                    md = null;
                }
                final Md result = md;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure arrives through onComplete with null, never through onError.
                        listener.onComplete(result);
                    }
                });
            }
        }).start();
    }

    private static SharedPreferences sp() {
        return GNAccountSDKApplication.getSp();
    }
}
