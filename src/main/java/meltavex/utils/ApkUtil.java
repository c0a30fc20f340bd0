package meltavex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.tendcloud.tenddata.TalkingDataGA;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import meltavex.utils.sdk.tools.PostRequest2;

/**
 * Uploads the list of installed apps, with the TalkingData device id, once per install.
 */
public class ApkUtil {
    private static final String TAG = "SDKUtilAction";
    private static final String APPS_URL = "http://api.example/api/analysis/apps";
    private static final String PREFS = "apk_util";
    private static final String KEY_UPLOADED = "apps_uploaded";
    private static final ApkUtil INSTANCE = new ApkUtil();

    private Context context;

    public static ApkUtil getIntance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void uploadAppsInfo() {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_UPLOADED, false)) {
            return;
        }
        JSONArray apps = new JSONArray();
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                apps.put(new JSONObject().put("package", info.packageName).put("version", info.versionName)
                        .put("name", info.applicationInfo == null ? ""
                                : String.valueOf(info.applicationInfo.loadLabel(context.getPackageManager()))));
            }
        } catch (Exception e) {
            Log.e(TAG, "apps not listed: " + e);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("channel", UserLostAnalysis.channelID);
        params.put("device", TalkingDataGA.getDeviceId());
        params.put("apps", apps.toString());
        PostRequest2.getInstance().startPost(APPS_URL, UserLostAnalysis.signedBody(params), new PostRequest2.RequestCallback() {
            @Override
            public void OnSucess(String result) {
                prefs.edit().putBoolean(KEY_UPLOADED, true).apply();
                Log.v(TAG, "apps uploaded: " + result);
            }

            @Override
            public void OnError(String err) {
                Log.e(TAG, "apps not uploaded: " + err);
            }
        });
    }
}
