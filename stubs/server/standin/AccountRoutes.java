// Stand-in for the account server (id.example): password and passkey login, tokens, verification
// pictures, one-key register by SMS session, profile and portrait. Accounts are seeded from
// accounts.json and kept in memory with what clients post. An SMS cannot reach this server, so a
// session is taken as delivered when it is first polled: a new account (number from the seed's
// prefix, generated password) is registered then. Failures answer {"r": code}: 1011 unknown
// passkey or session, 1100 number already registered, 1101 wrong account or password, 1105 wrong
// verification code ("vmt" asks for one), 1404 no portrait.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static JSONObject seed;
    private static final Map<String, String> codes = new HashMap<>();
    /** SMS session -> the user id it registered ("" while not yet polled). */
    private static final Map<String, String> sessions = new HashMap<>();

    static void register() throws Exception {
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/accounts.json")), StandardCharsets.UTF_8));
        StandInServer.route("/account/login", req -> {
            JSONObject acc = find("tn", req.get("tn"));
            if (acc == null) {
                acc = find("e", req.get("email"));
            }
            if (acc != null && acc.optInt("failures") > 0 && !req.get("vc", "").equals(codes.remove(req.get("vid", "")))) {
                return fail(1105).put("vmt", 1).put("vty", "vtext");
            }
            if (acc == null || !acc.getString("password").equals(req.get("password"))) {
                if (acc != null) {
                    acc.put("failures", acc.optInt("failures") + 1);
                }
                return fail(1101).put("vmt", 1).put("vty", "vtext");
            }
            acc.put("failures", 0);
            return login(acc, req.get("app"));
        });
        StandInServer.route("/account/autologin", req -> {
            JSONObject acc = auth(req);
            return acc == null ? fail(1011) : login(acc, req.get("app"));
        });
        StandInServer.route("/account/token", req -> {
            JSONObject acc = auth(req);
            return acc == null ? fail(1011) : new JSONObject().put("ul", acc.optInt("ul"))
                    .put("as", new JSONObject().put("tk", key()).put("u", acc.getString("u")).put("app", req.get("app", "")));
        });
        StandInServer.route("/account/gvc", req -> {
            String vid = key();
            String code = String.format("%04d", RANDOM.nextInt(10000));
            codes.put(vid, code);
            return new JSONObject().put("vid", vid).put("vty", req.get("vty", "vtext"))
                    .put("vda", Base64.getEncoder().encodeToString(picture(code)));
        });
        StandInServer.route("/account/register/sms", req -> {
            String session = key();
            sessions.put(session, "");
            return new JSONObject().put("session", session).put("sn", seed.getString("smsNumber"));
        });
        StandInServer.route("/account/register/result", req -> {
            String u = sessions.get(req.get("session", ""));
            if (u == null) {
                return fail(1011);
            }
            if (!u.isEmpty()) {
                JSONObject acc = find("u", u);
                return fail(1100).put("u", u).put("pk", acc.getString("pk"));
            }
            JSONArray accounts = seed.getJSONArray("accounts");
            int n = accounts.length() + 1;
            JSONObject acc = new JSONObject().put("u", "U" + (1000 + n)).put("pk", key()).put("ul", 10)
                    .put("tn", seed.getString("tnPrefix") + String.format("%04d", n))
                    .put("password", String.format("%06d", RANDOM.nextInt(1000000)));
            accounts.put(acc);
            sessions.put(req.get("session"), acc.getString("u"));
            return new JSONObject().put("u", acc.getString("u")).put("pk", acc.getString("pk"))
                    .put("tn", acc.getString("tn")).put("pt", acc.getString("password")).put("ul", 10);
        });
        StandInServer.route("/account/profile/get", req -> {
            JSONObject acc = auth(req);
            return acc == null ? fail(1011) : new JSONObject().put("md", md(acc));
        });
        StandInServer.route("/account/profile/set", req -> {
            JSONObject acc = auth(req);
            if (acc == null) {
                return fail(1011);
            }
            JSONObject changes = new JSONObject(req.get("md", "{}"));
            for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                String name = keys.next();
                md(acc).put(name, changes.get(name));
            }
            return new JSONObject().put("md", md(acc));
        });
        StandInServer.route("/account/portrait/upload", req -> {
            JSONObject acc = auth(req);
            if (acc == null) {
                return fail(1011);
            }
            acc.put("portrait", req.get("img", ""));
            return new JSONObject().put("ptr", "https://id.example/account/portrait/get?u=" + acc.getString("u"));
        });
        StandInServer.route("/account/portrait/get", req -> {
            JSONObject acc = auth(req);
            if (acc == null) {
                return fail(1011);
            }
            return acc.has("portrait") ? new JSONObject().put("img", acc.getString("portrait")) : fail(1404);
        });
    }

    private static JSONObject login(JSONObject acc, String app) throws Exception {
        if (!acc.has("pk")) {
            acc.put("pk", key());
        }
        JSONObject answer = new JSONObject().put("u", acc.getString("u")).put("pk", acc.getString("pk"))
                .put("tn", acc.getString("tn")).put("ul", acc.optInt("ul")).put("ply", new JSONArray());
        if (app != null) {
            JSONObject players = acc.optJSONObject("players");
            if (players == null) {
                acc.put("players", players = new JSONObject());
            }
            if (!players.has(app)) {
                players.put(app, new JSONObject().put("a", app).put("pid", "P" + acc.getString("u") + "-" + players.length())
                        .put("na", md(acc).optString("nim", acc.getString("tn"))));
            }
            answer.getJSONArray("ply").put(players.getJSONObject(app));
        }
        return answer;
    }

    private static JSONObject auth(StandInServer.Req req) throws Exception {
        JSONObject acc = find("u", req.get("u"));
        return acc != null && acc.has("pk") && acc.getString("pk").equals(req.get("pk")) ? acc : null;
    }

    private static JSONObject find(String field, String value) throws Exception {
        JSONArray accounts = seed.getJSONArray("accounts");
        for (int i = 0; value != null && i < accounts.length(); i++) {
            if (value.equals(accounts.getJSONObject(i).optString(field, null))) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject md(JSONObject acc) throws Exception {
        if (!acc.has("md")) {
            acc.put("md", new JSONObject());
        }
        return acc.getJSONObject("md");
    }

    private static JSONObject fail(int code) throws Exception {
        return new JSONObject().put("r", code);
    }

    private static String key() {
        return String.format("%016x", RANDOM.nextLong());
    }

    /** The code as seven-segment digits, black on white, as a PNG. */
    private static byte[] picture(String code) throws Exception {
        BufferedImage img = new BufferedImage(16 * code.length() + 8, 24, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        int[][] segments = {{2, 0, 8, 2}, {10, 0, 2, 9}, {10, 9, 2, 9}, {2, 16, 8, 2}, {0, 9, 2, 9}, {0, 0, 2, 9}, {2, 8, 8, 2}};
        int[] digits = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        for (int i = 0; i < code.length(); i++) {
            for (int s = 0; s < 7; s++) {
                if ((digits[code.charAt(i) - '0'] >> s & 1) != 0) {
                    int[] r = segments[s];
                    g.fillRect(4 + 16 * i + r[0], 3 + r[1], r[2], r[3]);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
