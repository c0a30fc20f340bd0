package meltavex.utils.sdk.engine.unity3d;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import meltavex.utils.sdk.SDKUtilAction;
import meltavex.utils.sdk.platform.Platform;

/**
 * The Unity binding of the channel framework: the C# side reaches the framework through
 * {@link #instance}, and each action's result goes back to its game object as a JSON message with the
 * platform's id, the action's id and the data or error.
 */
public class UnitySDKUtilAction extends SDKUtilAction {
    public static final UnitySDKUtilAction instance = new UnitySDKUtilAction();

    private static final String GAME_OBJECT = "SDKUtilAction";

    public void actionForeignly(Platform platform, int actionId, HashMap<String, Object> data) {
        send("OnActionSuccess", platform, actionId, new JSONObject(data));
    }

    public void ationError(Platform platform, int actionId, Throwable error) {
        send("OnActionError", platform, actionId, error.getMessage());
    }

    public void ationCancel(Platform platform, int actionId) {
        send("OnActionCancel", platform, actionId, null);
    }

    private void send(String method, Platform platform, int actionId, Object data) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("platform", platform.id());
            msg.put("action", actionId);
            msg.put("data", data);
        } catch (JSONException e) {
            log(e.getMessage());
        }
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, msg.toString());
    }
}
