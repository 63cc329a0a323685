// Stand-in for the shop's server: a small working shop on 127.0.0.1 (routing, envelope, test API).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every host the app names is pointed here; the original host comes in X-Forwarded-Host. /api
 * endpoints answer {"code","message","data"}; the search host, the update JSON and the log
 * collector answer their own shapes. Requests are handled one at a time against one Store.
 */
public class ShopServer {

    /** A handler returns the envelope's data, a Raw answer, or throws ApiError. */
    interface Handler {
        Object handle(Req r);
    }

    /** An answer outside the envelope. */
    static class Raw {
        int status = 200;
        String type;
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Raw json(Object o) {
            return new Raw("application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Raw text(String type, String s) {
            return new Raw(type, s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A non-zero code with its message, as the app's callers handle it. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One multipart file part. */
    static class Part {
        String name, filename;
        byte[] data;
    }

    /** What a handler sees of a request. */
    static class Req {
        String method, path, host;
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new LinkedHashMap<>();
        List<Part> parts = new ArrayList<>();
        Store.Account account;
        String token;

        String p(String name) {
            return params.get(name);
        }

        String p(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        int i(String name, int def) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean b(String name) {
            String v = params.get(name);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        String lang() {
            return "3".equals(header("lang")) ? "3" : "1";
        }

        String country() {
            String c = header("country");
            return c == null || c.isEmpty() ? "1876" : c;
        }

        String currency() {
            String c = header("currencycode");
            return c == null || c.isEmpty() ? "SAR" : c;
        }

        String device() {
            String d = header("device-code");
            return d == null ? "" : d;
        }

        /** The signed-in account, or 1001 for a call that needs one. */
        Store.Account acc() {
            if (account == null) throw new ApiError(1001, "Please sign in again");
            return account;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new java.util.concurrent.ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private boolean echo;
    volatile String lastCode;
    final Store store;
    volatile PaymentGateway gateway = new UnpaidGateway();

    private ShopServer(int port) throws IOException {
        store = Store.load(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        Accounts accounts = new Accounts(this);
        Catalog catalog = new Catalog(this);
        accounts.register();
        catalog.register();
        new Orders(this, catalog, accounts).register();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the shop server on port " + port, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer s = start(port);
        s.echo = true;
        System.out.println("Shop server stand-in serving on " + s.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The log lines so far (sign-up and SMS codes, collected logs, feedback, every request). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last log line containing the text, or null. */
    public String lastLog(String containing) {
        List<String> lines = log();
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).contains(containing)) return lines.get(i);
        }
        return null;
    }

    /** The last code the server "sent" by e-mail (password reset) or SMS (cash on delivery), or null. */
    public String lastCode() {
        return lastCode;
    }

    /** Hands the payment pages another gateway (tests only; the stand-in's own answers unpaid). */
    public void setPaymentGateway(PaymentGateway gateway) {
        this.gateway = gateway == null ? new UnpaidGateway() : gateway;
    }

    /** Sets the versions the update JSON announces (the app prompts above 30). */
    public void setAppVersion(int serverVersion, int forceVersion) {
        synchronized (store) {
            store.seed.version.serverVersion_android = serverVersion;
            store.seed.version.forceVersion_android = forceVersion;
        }
    }

    /** Moves an order to another status id (1 unpaid, 2 preparing, 4 shipped, 6 delivered, 7 cancelled). */
    public void setOrderStatus(int orderId, int statusId) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderId);
            if (o == null) throw new IllegalArgumentException("no order " + orderId);
            o.status = statusId;
        }
    }

    /** Status id of an order, or -1. */
    public int orderStatus(int orderId) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderId);
            return o == null ? -1 : o.status;
        }
    }

    /** Stock left of a product option, or -1. */
    public int stock(int productId, int optionId) {
        synchronized (store) {
            Store.Opt o = store.option(store.product(productId), optionId);
            return o == null ? -1 : o.quantity;
        }
    }

    /** Sets the stock of a product option. */
    public void setStock(int productId, int optionId, int quantity) {
        synchronized (store) {
            Store.Opt o = store.option(store.product(productId), optionId);
            if (o == null) throw new IllegalArgumentException("no option " + productId + "/" + optionId);
            o.quantity = quantity;
        }
    }

    /** Number of lines in the cart of the account holding this token, or -1. */
    public int cartLines(String token) {
        synchronized (store) {
            Store.Account a = store.tokens.get(token);
            return a == null ? -1 : a.cart.size();
        }
    }

    /** The e-mail of the account holding this token ("" for a guest), or null. */
    public String accountEmail(String token) {
        synchronized (store) {
            Store.Account a = store.tokens.get(token);
            return a == null ? null : a.email == null ? "" : a.email;
        }
    }

    /** Wallet balance (in SAR) of the account with this e-mail, or -1. */
    public double wallet(String email) {
        synchronized (store) {
            Store.Account a = store.byEmail(email);
            return a == null ? -1 : a.wallet;
        }
    }

    void log(String line) {
        log.add(line);
        if (echo) System.out.println(line);
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    static String normalize(String path) {
        String p = path == null ? "/" : path.replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) p = "/" + p;
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        Raw answer;
        try {
            r.method = ex.getRequestMethod();
            // The raw target keeps a leading "//" that URI parsing would read as an authority.
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            r.path = normalize(q < 0 ? target : target.substring(0, q));
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
            r.host = r.header("x-forwarded-host");
            if (r.host == null) r.host = r.header("host");
            parseQuery(q < 0 ? null : target.substring(q + 1), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = r.header("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            }
            answer = dispatch(r);
        } catch (RuntimeException e) {
            log("ERROR " + r.path + " " + e);
            answer = Raw.json(envelope(500, "Server error: " + e.getMessage(), null));
            answer.status = 500;
        }
        answer.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().add("Content-Type", answer.type);
        ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Raw dispatch(Req r) {
        Handler h = routes.get(r.path);
        int slash = r.path.indexOf('/', 1);
        if (h == null && slash > 0) h = routes.get(r.path.substring(0, slash) + "/*");
        if ("/api/register".equals(r.path) && isPushHost(r)) h = routes.get("push:/api/register");
        if (h == null) {
            log(r.method + " " + r.host + r.path + " -> 404");
            Raw raw = Raw.json(envelope(404, "No such endpoint: " + r.path, null));
            raw.status = 404;
            return raw;
        }
        synchronized (store) {
            String auth = r.header("authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                r.token = auth.substring(7).trim();
                r.account = store.tokens.get(r.token);
            }
            try {
                Object data = h.handle(r);
                log(r.method + " " + r.host + r.path + " " + shown(r.params) + " -> 0");
                return data instanceof Raw ? (Raw) data : Raw.json(envelope(0, "", data));
            } catch (ApiError e) {
                log(r.method + " " + r.host + r.path + " " + shown(r.params) + " -> " + e.code + " " + e.getMessage());
                return Raw.json(envelope(e.code, e.getMessage(), null));
            }
        }
    }

    /** The parameters as logged, passwords left out. */
    private static String shown(Map<String, String> params) {
        Map<String, String> m = new LinkedHashMap<>(params);
        m.replaceAll((k, v) -> k.contains("password") ? "***" : v);
        return m.toString();
    }

    /** push.storefront.example's /api/register registers a device; the shop's signs up an account. */
    private static boolean isPushHost(Req r) {
        String forwarded = r.header("x-forwarded-host");
        if (forwarded != null) return forwarded.startsWith("push.");
        return r.p("email") == null && (r.p("device_id") != null || r.p("player_id") != null || r.p("firebase_token") != null);
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message == null ? "" : message);
        m.put("data", data);
        return m;
    }

    /** A JSON object from key/value pairs, in order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Splits a multipart body: plain fields go to params, files to parts. */
    private static void parseMultipart(byte[] body, String type, Req r) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Part part = new Part();
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition")) {
                    part.name = attr(line, "name");
                    part.filename = attr(line, "filename");
                }
            }
            part.data = data;
            if (part.filename == null && part.name != null) {
                r.params.put(part.name, new String(data, StandardCharsets.UTF_8));
            } else {
                r.parts.add(part);
            }
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        int i = line.indexOf(" " + name + "=\"");
        if (i < 0) i = line.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        int e = line.indexOf('"', s);
        return e < 0 ? null : line.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
