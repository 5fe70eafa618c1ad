// Stand-in for the shop backend the app talks to (its real server cannot be had): an in-memory
// replacement built on com.sun.net.httpserver and Gson, answering the requests the app makes.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: routing on the last two path segments (case-insensitive), parameter parsing
 * (query, urlencoded form, JSON body, multipart), the response envelopes and the bearer token.
 * Start with {@link #start(int)}; state is in {@link #state()}.
 */
public class ShopServer {

    /** Thrown by handlers to answer with a bare HTTP status (401 on a bad token). */
    public static class HttpStatus extends RuntimeException {
        public final int status;

        public HttpStatus(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    /** Thrown by a handler's helper to end the handler with this reply. */
    public static class Reply extends RuntimeException {
        public final transient Object body;

        public Reply(Object body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    /** One handler per endpoint. The returned object is serialised as the JSON body. */
    public interface Handler {
        Object handle(Req r);
    }

    /** An 8x8 grey PNG, served for every /img/ path. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mM4gwMwDC0JAMg9mQGdaa52AAAAAElFTkSuQmCC");

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;
    private final Map<String, Handler> routes = new HashMap<>();

    private ShopServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        this.pool = Executors.newFixedThreadPool(8);
        App.register(this);
        Members.register(this);
        Catalogue.register(this);
        Orders.register(this);
        Extras.register(this);
        Promotions.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts on 127.0.0.1:port (0 = a free port), seeded from /shop-seed.json on the class path. */
    public static ShopServer start(int port) {
        return start(port, null);
    }

    /** Starts with the seed read from the given file (null = class path). */
    public static ShopServer start(int port, String seedPath) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            State state = new State(Seed.load(seedPath));
            ShopServer server = new ShopServer(http, state);
            http.start();
            state.baseUrl = server.url();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("shop server could not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server until killed. args[0] = port (default 8080), args[1] = seed file (optional). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = start(port, args.length > 1 ? args[1] : null);
        System.out.println("shop server on " + server.url());
    }

    /** The handler registered for a key (null if none): lets a later module handle part of a call and hand on the rest. */
    Handler route(String key) {
        return routes.get(key.toLowerCase(Locale.ROOT));
    }

    void on(Handler h, String... keys) {
        for (String k : keys) {
            routes.put(k.toLowerCase(Locale.ROOT), h);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/img/")) {
                reply(ex, 200, "image/png", PNG);
                return;
            }
            if (path.startsWith("/files/")) {
                byte[] f = state.files.get(path.substring(7));
                reply(ex, f == null ? 404 : 200, "application/octet-stream", f == null ? new byte[0] : f);
                return;
            }
            if (path.startsWith("/html/") || path.startsWith("/product/detail/")) {
                String html;
                synchronized (state) {
                    // the shop's web pages link a product as /product/detail/ID
                    html = state.page(path.startsWith("/html/") ? path.substring(6) : "product/" + path.substring(16));
                }
                reply(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = parse(ex);
            Handler h = routes.get(r.key);
            if (h == null && r.segs.length > 0) {
                h = routes.get(r.segs[r.segs.length - 1].toLowerCase(Locale.ROOT));
            }
            if (h == null && r.segs.length > 2) {
                // an id last (payments/paymentrequests/ID): the two segments before it, then "*"
                h = routes.get((r.segs[r.segs.length - 3] + "/" + r.segs[r.segs.length - 2] + "/*").toLowerCase(Locale.ROOT));
            }
            Object out;
            if (h == null) {
                out = Json.fail(404, "Unknown endpoint " + path);
            } else {
                synchronized (state) {
                    try {
                        out = h.handle(r);
                    } catch (Reply x) {
                        out = x.body;
                    }
                }
            }
            String body = GSON.toJson(out).replace("\"@/", "\"" + url() + "/");
            if (System.getProperty("shop.trace") != null) {
                System.out.println("shop " + path + " " + r.params + " -> " + (body.length() > 400 ? body.substring(0, 400) : body));
            }
            reply(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (HttpStatus s) {
            // a body, so that the client's HttpURLConnection has an error stream to read
            reply(ex, s.status, "text/plain", ("HTTP " + s.status).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        String p = r.path.replaceAll("^/+|/+$", "");
        r.segs = p.isEmpty() ? new String[0] : p.split("/+");
        int n = r.segs.length;
        r.key = (n >= 2 ? r.segs[n - 2] + "/" + r.segs[n - 1] : p).toLowerCase(Locale.ROOT);
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        r.state = state;
        // GET values arrive unencoded (raw JSON, spaces): split on '&' and decode leniently.
        form(r.params, ex.getRequestURI().getRawQuery(), true);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                // the boundary is case-sensitive: the header as sent, not the lower-cased type
                Multipart.parse(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (type.contains("json") || text.startsWith("{")) {
                    try {
                        JsonElement el = new JsonParser().parse(text);
                        if (el.isJsonObject()) {
                            r.json = el.getAsJsonObject();
                            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                                JsonElement v = e.getValue();
                                r.params.put(e.getKey(), v.isJsonNull() ? null
                                        : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                            }
                        }
                    } catch (RuntimeException ignored) {
                        form(r.params, text, false);
                    }
                } else {
                    form(r.params, text, false);
                }
            }
        }
        return r;
    }

    static void form(Map<String, String> into, String raw, boolean lenient) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, lenient), decode(v, lenient));
        }
    }

    private static String decode(String s, boolean lenient) {
        try {
            // Query values are sent unencoded, so a '+' there is a plus sign, not a space.
            return URLDecoder.decode(lenient ? s.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replace("+", "%2B") : s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A parsed request: path, routing key, all parameters merged, JSON body and uploaded files. */
    public static class Req {
        public String method;
        public String path;
        public String[] segs;
        public String key;
        public String auth;
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonObject json;
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        State state;

        public String p(String name) {
            String v = params.get(name);
            if (v == null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(name)) {
                        return e.getValue() == null ? "" : e.getValue();
                    }
                }
                return "";
            }
            return v;
        }

        public int i(String name, int def) {
            try {
                return (int) Double.parseDouble(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean has(String name) {
            return !p(name).isEmpty();
        }

        /** The member named by the memberId parameter, or null (guest / unknown / deleted). */
        public State.Member member() {
            return state.member(p("memberId"));
        }

        /** For the calls that carry Authorization: a valid bearer token for memberId, else HTTP 401. */
        public State.Member authed() {
            String id = p("memberId");
            if (id.isEmpty() || "0".equals(id)) {
                return null;
            }
            String t = auth == null ? "" : auth.trim();
            if (t.regionMatches(true, 0, "Bearer ", 0, 7)) {
                t = t.substring(7).trim();
            }
            State.Member m = state.member(state.tokens.get(t));
            if (m == null || !m.memberId.equals(id)) {
                throw new HttpStatus(401);
            }
            return m;
        }
    }
}
