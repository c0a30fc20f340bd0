package meltavex.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import meltavex.utils.sdk.tools.CommonTool;
import meltavex.utils.sdk.tools.PostRequest;
import meltavex.utils.sdk.tools.SHA1SignUtils;

/**
 * The build's channel id, read from the channel file in assets, and the funnel ("user lost") steps
 * of the start, each sent as a signed event.
 */
public class UserLostAnalysis {
    private static final String TAG = "SDKUtilAction";
    private static final String CHANNEL_FILE = "channel.txt";
    private static final String STEP_URL = "http://api.example/api/analysis/step";

    public static int channelID;

    public static void setChannelIDByTxtFile(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CHANNEL_FILE)))) {
            channelID = Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            Log.e(TAG, "channel file not read: " + e);
        }
    }

    public static void triggerStep(Context context, final int step) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("channel", channelID);
        params.put("step", step);
        params.put("device", CommonTool.getDeviceID(context));
        params.put("package", context.getPackageName());
        PostRequest.getInstance().startPost(STEP_URL, signedBody(params), new PostRequest.RequestCallback() {
            @Override
            public void OnSucess(String result) {
                Log.v(TAG, "step " + step + " sent: " + result);
            }

            @Override
            public void OnError(String err) {
                Log.e(TAG, "step " + step + " not sent: " + err);
            }
        });
    }

    /** The form body of the params with their SHA-1 sign. */
    static String signedBody(Map<String, Object> params) {
        StringBuilder body = new StringBuilder();
        try {
            params.put("sign", SHA1SignUtils.SHA1_Maps(params));
            for (Map.Entry<String, Object> e : params.entrySet()) {
                body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            Log.e(TAG, "params not signed: " + e);
        }
        return body.toString();
    }
}
