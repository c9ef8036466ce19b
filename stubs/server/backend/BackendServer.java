// Stands in for the app's HTTP backend (the servers that ApiConstant names): a small local server
// for tests and the local run, answering in the app's BackResult shape from an in-memory store.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.utils.DesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves http://127.0.0.1:&lt;port&gt;/ ; the path, less a leading "datahandler/", is the route.
 * Parameters (query, url-encoded form, multipart text fields; a file part gives its file name)
 * are merged and each DES-decoded when it decodes. One handler runs at a time.
 */
public final class BackendServer {

    /** Each part's endpoints, one entry a line. */
    private static final Runnable[] ENDPOINTS = {
            AccountEndpoints::register,
            CommonViewEndpoints::register,
            StylistBaseEndpoints::register,
            UserEndpoints::register,
            ManagerEndpoints::register,
            MgrReportsEndpoints::register,
            SettingsEndpoints::register,
            CustomersEndpoints::register,
            DiscoverEndpoints::register,
            PublishEndpoints::register,
            // after Discover: its works wall answers by the sort the app asks for
            WorksEndpoints::register,
            VideoEndpoints::register,
            MarketingEndpoints::register,
            // after the parts whose pay/* routes it extends (the coin packages)
            OpenStoreEndpoints::register,
            HomeEndpoints::register,
            TusdkEndpoints::register,
    };

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");
    private static Store store;
    private static String url;

    private BackendServer() {
    }

    /** Starts the server once; sets and returns the system property backend.url. */
    public static synchronized String start() {
        if (url != null) {
            return url;
        }
        try {
            store = new Store(Paths.get(System.getProperty("basedir", "."), "stubs/server/data.json"));
            for (Runnable r : ENDPOINTS) {
                r.run();
            }
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", BackendServer::serve);
            // started from a daemon thread so that its dispatcher thread is a daemon too
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        System.setProperty("backend.url", url);
        return url;
    }

    public static void route(String route, Handler h) {
        ROUTES.put(route, h);
    }

    /** The handler a part registered for the route (null when none), for a later part to extend it. */
    static Handler handler(String route) {
        return ROUTES.get(route);
    }

    public static Store store() {
        return store;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String route = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^datahandler/", "");
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"), params);
        }
        params.replaceAll((k, v) -> {
            String d = DesUtil.decryptDES(v, DesUtil.key);
            return d != null ? d : v;
        });
        // a picture, img/<key> less any @... size suffix: the route "img" with the key
        if (route.startsWith("img/")) {
            params.put("key", route.replaceFirst("@.*", ""));
            route = "img";
        }

        Handler h = ROUTES.get(route);
        int status = 200;
        Raw out;
        if (h == null) {
            status = 404;
            out = new Raw(result("7004", "no such route: " + route, null));
        } else {
            try {
                Object value;
                synchronized (store) {
                    value = h.handle(new Request(ex.getRequestMethod(), params, body));
                }
                out = value instanceof Raw ? (Raw) value : new Raw(result("6000", "success", value));
            } catch (Fail f) {
                out = new Raw(result(f.code, f.getMessage(), null));
            } catch (RuntimeException e) {
                System.err.println("backend: " + route + " threw " + e + " at " + Arrays.stream(e.getStackTrace())
                        .filter(f -> f.getClassName().startsWith("backend.")).findFirst().orElse(null));
                out = new Raw(result("7003", String.valueOf(e), null));
            }
        }
        System.err.println("backend: " + ex.getRequestMethod() + " " + route + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(status, out.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.bytes);
        }
    }

    private static String result(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    private static void parseQuery(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        // ISO-8859-1 keeps one char per byte, so text parts are re-read as UTF-8 below
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = DISPOSITION.matcher(split < 0 ? "" : part.substring(0, split));
            if (!m.find()) {
                continue;
            }
            String content = part.substring(split + 4).replaceFirst("\r\n$", "");
            if (m.group(2) == null) {
                into.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                into.putIfAbsent(m.group(1), m.group(2));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }
}
