// Stand-in for the channel layer's analytics back end: funnel steps and installed-apps uploads, each
// checked against its SHA-1 sign and kept per device.
package standin;

import meltavex.utils.sdk.tools.SHA1SignUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class ChannelRoutes {
    private static final Map<String, JSONArray> STEPS = new HashMap<>();
    private static final Map<String, JSONArray> APPS = new HashMap<>();

    static void register() {
        StandInServer.route("/api/analysis/step", req -> {
            String error = check(req, "channel", "step", "device");
            if (error != null) {
                return envelope(0, error, null);
            }
            synchronized (STEPS) {
                JSONArray steps = STEPS.computeIfAbsent(req.get("device"), k -> new JSONArray());
                steps.put(Integer.parseInt(req.get("step")));
                return envelope(1, "ok", new JSONObject().put("steps", steps));
            }
        });
        StandInServer.route("/api/analysis/apps", req -> {
            String error = check(req, "channel", "device", "apps");
            if (error != null) {
                return envelope(0, error, null);
            }
            JSONArray apps = new JSONArray(req.get("apps"));
            synchronized (APPS) {
                APPS.put(req.get("device"), apps);
            }
            return envelope(1, "ok", new JSONObject().put("count", apps.length()));
        });
    }

    /** The missing parameter or a sign that doesn't match, else null. */
    private static String check(StandInServer.Req req, String... names) throws Exception {
        for (String name : names) {
            if (req.get(name) == null) {
                return "missing " + name;
            }
        }
        Map<String, Object> signed = new HashMap<>(req.params);
        String sign = (String) signed.remove("sign");
        return SHA1SignUtils.SHA1_Maps(signed).equals(sign) ? null : "bad sign";
    }

    private static String envelope(int status, String msg, JSONObject data) throws Exception {
        return new JSONObject().put("status", status).put("msg", msg).putOpt("data", data).toString();
    }
}
