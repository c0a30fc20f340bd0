// Stand-in for the game, account and pay servers that the SDK calls (all host names under .example,
// pointed at this machine by stubs/hosts). One small program: it serves http on 127.0.0.1:80 and
// https on :443, and answers each endpoint from data.json and from what clients have posted.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    /** One endpoint: returns a String (JSON or page text), byte[] or a Reply. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A reply with its own status, content type and headers. */
    public static class Reply {
        public int status = 200;
        public String type = "application/json; charset=utf-8";
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** What a client sent: the query and form fields in one map, multipart files apart. */
    public static class Req {
        public String method, host, path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, List<String>> headers;
        public byte[] body;

        Req(HttpExchange ex) throws Exception {
            method = ex.getRequestMethod();
            host = ex.getRequestHeaders().getFirst("Host");
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            parseForm(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0 && (type == null || type.contains("urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int page() {
            return Integer.parseInt(get("page", "1"));
        }

        private void parseForm(String form) throws Exception {
            if (form == null) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        private void parseMultipart(String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) {
                    continue;
                }
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(head + 4, part.length() - 2);
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, head).contains("filename=")) {
                    files.put(key, bytes);
                } else {
                    params.put(key, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    /** The seed data (data.json), changed in place by what clients post. */
    public static JSONObject data;

    /** Registers an endpoint by its path, matched without regard to case and host. */
    public static void route(String path, Route route) {
        ROUTES.put(path.toLowerCase(), route);
    }

    public static void main(String[] args) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        ChannelRoutes.register();
        GameRoutes.register();
        AccountRoutes.register();
        CommonRoutes.register();
        PayRoutes.register();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", StandInServer::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new FileInputStream(args[0]), "changeit".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", StandInServer::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        System.out.println("stand-in server up");
    }

    private static void serve(HttpExchange ex) {
        try {
            Route route = ROUTES.get(ex.getRequestURI().getPath().toLowerCase());
            Req req = route == null ? null : new Req(ex);
            Object out;
            // requests are read and answered on a pool, but the routes' state changes one at a time
            synchronized (ROUTES) {
                out = route == null ? page(ex.getRequestURI().getPath()) : route.handle(req);
            }
            Reply reply = out instanceof Reply ? (Reply) out
                    : out instanceof byte[] ? new Reply(200, "application/octet-stream", (byte[]) out)
                    : new Reply(200, "application/json; charset=utf-8", ascii(String.valueOf(out)).getBytes(StandardCharsets.UTF_8));
            reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            ex.getResponseHeaders().add("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            ex.getResponseBody().write(reply.body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** A plain page of one paragraph: web pages that WebViews load are not parsed, so any other path gets its path. */
    static Reply page(String text) {
        return new Reply(200, "text/html; charset=utf-8",
                ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** JSON text with each non-ASCII character escaped (backslash, u, four hex digits): the client reads answers byte by byte. */
    static String ascii(String json) {
        StringBuilder out = new StringBuilder();
        for (char c : json.toCharArray()) {
            out.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return out.toString();
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
