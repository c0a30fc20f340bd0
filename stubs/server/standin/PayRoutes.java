// Stand-in for the pay platform's servers: the upgrade server that names the newest package of the
// pay app (gsp/checkUpgrade.do) and the order server that creates orders (order/create). Answers come
// from data.json ("gspProducts", "packages", the games' appId as merchants) and the orders created.
package standin;

import static standin.StandInServer.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PayRoutes {
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();

    static void register() {
        StandInServer.route("/gsp/checkUpgrade.do", PayRoutes::checkUpgrade);
        StandInServer.route("/order/create", PayRoutes::createOrder);
    }

    /** The product's newest package if it is newer than the asker's version, else an empty answer; 404 for an unknown game (app_id) or product. */
    private static Object checkUpgrade(StandInServer.Req r) throws Exception {
        JSONObject product = data.getJSONObject("gspProducts").optJSONObject(r.get("product", ""));
        String version = r.get("version", "");
        if (product == null || !version.matches("\\d+(\\.\\d+)*")
                || GameRoutes.where("games", "appId", r.get("app_id", "")).length() == 0) {
            return new StandInServer.Reply(404, "text/plain", "unknown app, product or version".getBytes(StandardCharsets.UTF_8));
        }
        if (compareVersion(product.getString("version"), version) <= 0) {
            return "";
        }
        String path = product.getString("path");
        int size = data.getJSONObject("packages").getInt(path.substring(path.lastIndexOf('/') + 1));
        JSONObject info = new JSONObject(product, new String[]{"version", "displayVersion", "releaseNote", "productName"});
        return info.put("models", new JSONArray().put(new JSONObject().put("path", path).put("size", String.valueOf(size))))
                .toString();
    }

    /** Status 200010000 with the order and its number, or the status code of the first fault found. */
    private static Object createOrder(StandInServer.Req r) throws Exception {
        String status = fault(r);
        if (status != null) {
            return new JSONObject().put("status", status).toString();
        }
        JSONObject order = new JSONObject();
        for (String name : new String[]{"api_key", "out_order_no", "subject", "total_fee", "deal_price", "submit_time", "channel"}) {
            order.put(name, r.get(name, ""));
        }
        order.put("order_no", "GSP" + r.get("submit_time") + String.format("%04d", ORDERS.size() + 1));
        ORDERS.put(r.get("api_key") + "/" + r.get("out_order_no"), order);
        return new JSONObject(order.toString()).put("status", "200010000").toString();
    }

    private static String fault(StandInServer.Req r) throws Exception {
        String apiKey = r.get("api_key", "");
        String subject = r.get("subject", "");
        String outOrderNo = r.get("out_order_no", "");
        String total = r.get("total_fee", "");
        String deal = r.get("deal_price", "");
        String money = "\\d+(\\.\\d{1,2})?";
        if (apiKey.isEmpty()) return "400010008";
        if (GameRoutes.where("games", "appId", apiKey).length() == 0) return "400010026";
        if (r.get("sign", "").isEmpty()) return "400010009";
        if (subject.isEmpty()) return "400010001";
        if (subject.length() > 32) return "400010007";
        if (subject.contains("+") || subject.contains("&")) return "400010002";
        if (!outOrderNo.matches("[A-Za-z0-9_-]+")) return "400010012";
        if (outOrderNo.length() > 32) return "400010013";
        if (!r.get("submit_time", "").matches("\\d{14}")) return "400010014";
        if (!r.get("deliver_type", "1").equals("1")) return "400010015";
        if (!total.matches(money)) return "400010016";
        if (!deal.matches(money)) return "400010017";
        if (Double.parseDouble(deal) <= 0) return "400010024";
        if (Double.parseDouble(total) != Double.parseDouble(deal)) return "400010022";
        if (ORDERS.containsKey(apiKey + "/" + outOrderNo)) return "400010100";
        return null;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
