// Stand-in for the game server side: game info, server time, float-window switch, real name and
// its tip page, notice, quit-dialog drainage, gifts and recommended games, events, messages,
// feedback, lottery count-down, game upgrade, payment and consume records, and the placeholder
// files (images, packages) that their answers name. Answers come from data.json and what clients
// posted.
package standin;

import static standin.StandInServer.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class GameRoutes {
    /** An answer in the error form: success false, a code and a message. */
    static class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static void register() throws Exception {
        on("/api/Sdk_Gift/getGameInfoByPackage", r -> ok(gameInfo(game(r, "package"))));
        on("/api/Sdk_Gift/getGameInfoByAppId", r -> ok(gameInfo(game(r, "appId"))));
        on("/api/account/gettime", r -> answer(true).put("api", new JSONObject().put("Date", httpDate())).toString());
        on("/Api/Sdk_Floatconfig/getFloatconfig", r ->
                ok(new JSONObject().put("visible", game(r, "gameId").getBoolean("floatVisible"))));
        on("/Api/User/realnameSingleCheck", GameRoutes::realnameCheck);
        on("/Api/User/realname", GameRoutes::realnameCommit);
        on("/realname/tip", GameRoutes::realnameTip);
        on("/api/Sdk_Ad/newestAd", GameRoutes::notice);
        on("/Api/Sdk_Drainage/getDrainageSet", r -> {
            JSONObject set = data.getJSONObject("drainage").optJSONObject(need(r, "jarType"));
            if (set == null) {
                throw new Fail("404", text("unknownJarType"));
            }
            return ok(set);
        });
        on("/Api/Sdk_Gift/sdkGiftListByGameId", r ->
                ok(new JSONObject().put("curpage", 1).put("hasnext", false)
                        .put("list", where("gifts", "gameId", game(r, "gameId").getString("gameId")))));
        on("/api/sdk_single/recommendlist", GameRoutes::recommend);
        on("/api/Sdk_Ad/activityList", GameRoutes::events);
        on("/api/msg/getMsgTab", r -> ok(new JSONObject().put("items", data.getJSONArray("messageTabs"))));
        on("/api/msg/getMsgList", r -> ok(page(r, where("messages", "tab", need(r, "tab")), "curpage", "hasnext", "list")));
        on("/api/Sdk_Feedback/addFeedback", GameRoutes::addFeedback);
        on("/api/Sdk_Feedback/attach", GameRoutes::attach);
        on("/api/Sdk_Feedback/myFeedback", GameRoutes::myFeedback);
        on("/api/sdk_prize/countdown", GameRoutes::countdown);
        on("/api/sdk_prize/countdownend", GameRoutes::countdownEnd);
        on("/Api/Sdk_Game/gameUpgrade", GameRoutes::upgrade);
        on("/api/task/myPaymentMoneyList", r -> records(r, "payments"));
        on("/api/task/myConsumeMoneyList", r -> records(r, "consumes"));
        registerFiles();
    }

    /** Registers a route whose Fail becomes the error answer. */
    static void on(String path, StandInServer.Route route) {
        StandInServer.route(path, r -> {
            try {
                return route.handle(r);
            } catch (Fail f) {
                return answer(false).put("code", f.code).put("msg", f.getMessage()).toString();
            }
        });
    }

    // ---------------------------------------------------------------- answers

    private static JSONObject gameInfo(JSONObject game) throws Exception {
        return new JSONObject().put("appId", game.get("appId")).put("gameId", game.get("gameId"))
                .put("package", game.get("package"));
    }

    private static Object realnameCheck(StandInServer.Req r) throws Exception {
        JSONObject check = new JSONObject(game(r, "packageName").getJSONObject("realname").toString());
        if (data.getJSONObject("realnames").has(user(r))) {
            check.put("showRealname", 0);
        }
        return ok(check);
    }

    private static Object realnameCommit(StandInServer.Req r) throws Exception {
        String name = need(r, "realname");
        String id = need(r, "realname_id");
        if (!id.matches("\\d{17}[\\dXx]")) {
            throw new Fail("422", text("realnameInvalid"));
        }
        data.getJSONObject("realnames").put(user(r), new JSONObject().put("realname", name).put("realname_id", id));
        return ok(new JSONObject());
    }

    /** The game's real-name tip is a web page that the tip dialog loads: the check's contentTip is its address. */
    private static Object realnameTip(StandInServer.Req r) throws Exception {
        return StandInServer.page(game(r, "gameId").getJSONObject("realname").getString("tipText"));
    }

    /** The newest notice of the calling game; its HTML goes out Base64-encoded, as the client decodes it. */
    private static Object notice(StandInServer.Req r) throws Exception {
        JSONObject notice = new JSONObject(game(r, "client_pkg").getJSONObject("notice").toString());
        String html = notice.getString("noticeContent");
        notice.put("noticeContent", Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8)));
        return ok(notice);
    }

    private static Object recommend(StandInServer.Req r) throws Exception {
        String own = game(r, "gameId").getString("gameId");
        JSONArray list = new JSONArray();
        JSONArray games = data.getJSONArray("games");
        for (int i = 0; i < games.length(); i++) {
            JSONObject g = games.getJSONObject(i);
            if (!own.equals(g.getString("gameId"))) {
                JSONObject item = new JSONObject(g, new String[]{"iconUrl", "title", "gameId", "fileSize",
                        "downloadCount", "downUrl", "link"});
                list.put(item.put("packageName", g.get("package")));
            }
        }
        return ok(new JSONObject().put("gameList", list));
    }

    /** One page of the game's events, split into the four lists the client reads. */
    private static Object events(StandInServer.Req r) throws Exception {
        JSONObject page = page(r, where("events", "gameId", game(r, "gameId", "gamePackage").getString("gameId")),
                "curPage", "hasNext", "all");
        JSONObject answer = answer(true).put("curPage", page.get("curPage")).put("hasNext", page.get("hasNext"));
        for (String list : new String[]{"lotteryList", "activityList", "dailySignList", "costBillboardList"}) {
            answer.put(list, new JSONArray());
        }
        JSONArray all = page.getJSONArray("all");
        for (int i = 0; i < all.length(); i++) {
            answer.getJSONArray(all.getJSONObject(i).getString("list")).put(all.get(i));
        }
        return answer.toString();
    }

    private static Object addFeedback(StandInServer.Req r) throws Exception {
        JSONObject entry = new JSONObject().put("account", account(r)).put("uuid", need(r, "uuid"))
                .put("gamePackage", game(r, "gamePackage").getString("package"))
                .put("question", need(r, "content")).put("tag", need(r, "tag"))
                .put("qq", r.get("qq", "")).put("phone", r.get("phone", ""))
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date())).put("answer", "");
        data.getJSONArray("feedback").put(entry);
        return ok(new JSONObject().put("tag", entry.get("tag")));
    }

    /** Stores the picture of the feedback with this tag and serves it from then on; the entry names its URL. */
    private static Object attach(StandInServer.Req r) throws Exception {
        account(r);
        String uuid = need(r, "uuid");
        String tag = need(r, "tag");
        byte[] img = r.files.get("img");
        if (img == null) {
            throw new Fail("400", text("missingParam") + "img");
        }
        JSONArray all = data.getJSONArray("feedback");
        for (int i = 0; i < all.length(); i++) {
            JSONObject entry = all.getJSONObject(i);
            if (uuid.equals(entry.getString("uuid")) && tag.equals(entry.getString("tag"))) {
                String path = "/files/feedback-" + uuid + "-" + tag + ".jpg";
                StandInServer.route(path, q -> file(q, "image/jpeg", img));
                entry.put("image", "http://" + r.host + path);
                return ok(new JSONObject().put("image", entry.get("image")));
            }
        }
        throw new Fail("404", text("unknownFeedback"));
    }

    /** The caller's feedback on this game, newest first. */
    private static Object myFeedback(StandInServer.Req r) throws Exception {
        account(r);
        String uuid = need(r, "uuid");
        String pkg = game(r, "gamePackage").getString("package");
        JSONArray mine = new JSONArray();
        JSONArray all = data.getJSONArray("feedback");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject entry = all.getJSONObject(i);
            if (uuid.equals(entry.getString("uuid")) && pkg.equals(entry.getString("gamePackage"))) {
                mine.put(new JSONObject(entry, new String[]{"question", "time", "answer", "image"}));
            }
        }
        JSONObject page = page(r, mine, "curPage", "hasNext", "myQuestions");
        JSONObject answer = answer(true);
        for (Iterator<String> keys = page.keys(); keys.hasNext(); ) {
            String key = keys.next();
            answer.put(key, page.get(key));
        }
        return answer.toString();
    }

    /** Starts (or goes on with) the caller's count-down; once its chance is taken there is none. */
    private static Object countdown(StandInServer.Req r) throws Exception {
        JSONObject lottery = game(r, "gameId").getJSONObject("lottery");
        String key = lottery.getString("id") + "/" + user(r);
        JSONObject state = data.getJSONObject("lottery").optJSONObject(key);
        JSONObject info = new JSONObject();
        if (state == null) {
            state = new JSONObject().put("start", System.currentTimeMillis()).put("received", false);
            data.getJSONObject("lottery").put(key, state);
        }
        if (!state.getBoolean("received")) {
            long left = lottery.getLong("timeLimit") - (System.currentTimeMillis() - state.getLong("start")) / 1000;
            info.put("url", lottery.get("url")).put("id", lottery.get("id")).put("timeLimit", Math.max(0, left));
        }
        return ok(new JSONObject().put("countDownEventInfo", info));
    }

    /** A chance is given once, when the caller's count-down has run its full time. */
    private static Object countdownEnd(StandInServer.Req r) throws Exception {
        JSONObject lottery = game(r, "gameId").getJSONObject("lottery");
        JSONObject state = data.getJSONObject("lottery").optJSONObject(lottery.getString("id") + "/" + user(r));
        boolean chance = state != null && !state.getBoolean("received")
                && System.currentTimeMillis() - state.getLong("start") >= lottery.getLong("timeLimit") * 1000;
        if (chance) {
            state.put("received", true);
        }
        return ok(new JSONObject().put("receiveLotteryDrawChance", chance));
    }

    /** The upgrade type is that of the first tier the caller's version code is below, else "none". */
    private static Object upgrade(StandInServer.Req r) throws Exception {
        JSONObject game = game(r, "packageName");
        long versionCode;
        try {
            versionCode = Long.parseLong(need(r, "versionCode"));
        } catch (NumberFormatException e) {
            throw new Fail("400", text("missingParam") + "versionCode");
        }
        JSONObject up = game.getJSONObject("upgrade");
        String type = "none";
        JSONArray tiers = up.getJSONArray("tiers");
        for (int i = 0; i < tiers.length() && type.equals("none"); i++) {
            if (versionCode < tiers.getJSONObject(i).getLong("below")) {
                type = tiers.getJSONObject(i).getString("type");
            }
        }
        JSONObject info = new JSONObject(up, new String[]{"newVersionName", "newVersionCode", "appSize", "patchSize",
                "downloadUrl"});
        return ok(info.put("upgradeType", type).put("packageName", game.get("package")).put("gameId", game.get("gameId")));
    }

    /** Payment and consume records are web pages that a WebView loads: one page of rows, and a link to the next. */
    private static Object records(StandInServer.Req r, String name) throws Exception {
        JSONObject page = page(r, data.getJSONArray(name), "page", "more", "list");
        StringBuilder html = new StringBuilder("<html><body><ul>");
        JSONArray list = page.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject row = list.getJSONObject(i);
            html.append("<li>").append(row.getString("time")).append(' ').append(row.getString("subject"))
                    .append(' ').append(row.getString("amount")).append("</li>");
        }
        html.append("</ul>");
        if (page.getBoolean("more")) {
            html.append("<a href=\"?page=").append(r.page() + 1).append("\">&gt;</a>");
        }
        return new StandInServer.Reply(200, "text/html; charset=utf-8",
                html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- files

    /** The images in stubs/server/files and the packages data.json sizes, at /files/NAME on every host. */
    private static void registerFiles() throws Exception {
        for (File f : new File("stubs/server/files").listFiles()) {
            byte[] bytes = Files.readAllBytes(f.toPath());
            StandInServer.route("/files/" + f.getName(), r -> file(r, "image/png", bytes));
        }
        JSONObject packages = data.getJSONObject("packages");
        for (Iterator<String> names = packages.keys(); names.hasNext(); ) {
            String name = names.next();
            byte[] bytes = new byte[packages.getInt(name)];
            byte[] line = ("placeholder package " + name + "\n").getBytes(StandardCharsets.US_ASCII);
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = line[i % line.length];
            }
            StandInServer.route("/files/" + name, r -> file(r, "application/vnd.android.package-archive", bytes));
        }
    }

    /** A file, or from the offset a "Range: bytes=N-" asks for (206 with Content-Range). */
    static StandInServer.Reply file(StandInServer.Req r, String type, byte[] bytes) {
        List<String> range = r.headers.get("Range");
        if (range == null || !range.get(0).matches("bytes=\\d+-")) {
            return new StandInServer.Reply(200, type, bytes);
        }
        int from = Integer.parseInt(range.get(0).substring(6, range.get(0).length() - 1));
        if (from >= bytes.length) {
            StandInServer.Reply reply = new StandInServer.Reply(416, type, new byte[0]);
            reply.headers.put("Content-Range", "bytes */" + bytes.length);
            return reply;
        }
        StandInServer.Reply reply = new StandInServer.Reply(206, type, Arrays.copyOfRange(bytes, from, bytes.length));
        reply.headers.put("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        return reply;
    }

    // ---------------------------------------------------------------- helpers (other route files may use them)

    /** The envelope of every answer; "server" carries the tag the client looks for in a server answer. */
    static JSONObject answer(boolean success) throws Exception {
        return new JSONObject().put("success", success).put("server", data.getString("server"));
    }

    static String ok(Object value) throws Exception {
        return answer(true).put("data", value).toString();
    }

    static String text(String name) throws Exception {
        return data.getJSONObject("texts").getString(name);
    }

    static String need(StandInServer.Req r, String name) throws Exception {
        String value = r.get(name, "");
        if (value.isEmpty()) {
            throw new Fail("400", text("missingParam") + name);
        }
        return value;
    }

    /** The account token of a user-bound request; without one the answer is code "0", the client's "log in again". */
    static String account(StandInServer.Req r) throws Exception {
        String account = r.get("account", "");
        if (account.isEmpty()) {
            throw new Fail("0", text("notLoggedIn"));
        }
        return account;
    }

    /** Who asks: the account's uuid, or the device hash before login. */
    static String user(StandInServer.Req r) throws Exception {
        String uuid = r.get("puuid", "");
        return uuid.isEmpty() ? need(r, "imei") : uuid;
    }

    /** The game named by the first of these parameters that is given (gameId, appId, or a package name). */
    static JSONObject game(StandInServer.Req r, String... params) throws Exception {
        for (String param : params) {
            String value = r.get(param, "");
            if (!value.isEmpty()) {
                String field = param.equals("gameId") || param.equals("appId") ? param : "package";
                JSONArray games = data.getJSONArray("games");
                for (int i = 0; i < games.length(); i++) {
                    if (value.equals(games.getJSONObject(i).getString(field))) {
                        return games.getJSONObject(i);
                    }
                }
                throw new Fail("404", text("unknownGame"));
            }
        }
        throw new Fail("400", text("missingParam") + params[0]);
    }

    /** The entries of a data.json list whose field has this value. */
    static JSONArray where(String list, String field, String value) throws Exception {
        JSONArray all = data.getJSONArray(list);
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (value.equals(all.getJSONObject(i).optString(field))) {
                out.put(all.get(i));
            }
        }
        return out;
    }

    /** Page N (the "page" parameter, from 1) of pageSize entries, with its number and whether more follow. */
    static JSONObject page(StandInServer.Req r, JSONArray all, String pageKey, String nextKey, String listKey)
            throws Exception {
        int size = data.getInt("pageSize");
        int page = Math.max(1, r.page());
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) {
            list.put(all.get(i));
        }
        return new JSONObject().put(pageKey, page).put(nextKey, page * size < all.length()).put(listKey, list);
    }

    private static String httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }
}
