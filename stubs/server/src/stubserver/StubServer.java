package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (every http(s)://*.example/api/... URL and the literal host of four
 * guide tasks), for Qiniu storage (token, zone query, form upload, the stored files), for the
 * static picture/APK host and for the AMap cloud data ("yuntu") of the malls. One server on
 * 127.0.0.1:80 and :443 answers every host name; stubs/hosts maps the names here. Requests are POST
 * with a raw JSON body; replies are {"code":1,"msg":"...","content":...}, code 1 meaning success.
 */
public final class StubServer {
    static final String STORE_PASS = "stubpass";
    static final Object LOCK = new Object();
    static final Map<String, Route> ROUTES = new HashMap<>();
    private static boolean started, local;

    interface Route { Map<String, Object> run(Req r); }

    /** A refused request: the reply carries this code (never 1) and message. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final class Req {
        final String path;
        final Map<String, Object> in;
        Req(String path, Map<String, Object> in) { this.path = path; this.in = in; }
        String s(String k) { return Json.toStr(in.get(k)).trim(); }
        int i(String k) { return Json.toInt(in.get(k), 0); }
        int i(String k, int def) { return Json.toInt(in.get(k), def); }
        boolean has(String k) { return in.containsKey(k); }
        /** The calling user; user_id and the login_key of the last login must match. */
        Db.User user() {
            Db.User u = Db.users.get(i("user_id"));
            if (u == null || u.loginKey.isEmpty() || !u.loginKey.equals(s("login_key")))
                throw new Fail(-1, "登录已失效，请重新登录");
            return u;
        }
    }

    static final class Resp {
        final int status; final String type; final byte[] body;
        Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Resp json(Object o) { return new Resp(200, "application/json", Json.write(o).getBytes(StandardCharsets.UTF_8)); }
    }

    static Map<String, Object> ok(String msg, Object content) {
        Map<String, Object> m = Json.obj("code", 1, "msg", msg);
        if (content != null) m.put("content", content);
        return m;
    }

    static {
        Accounts.register(ROUTES);
        Notices.register(ROUTES);
        Talk.register(ROUTES);
        Shops.register(ROUTES);
    }

    /**
     * Starts HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (daemon threads); later calls do nothing.
     * When the ports are already held by a running stub server (another class loader, such as a second
     * Robolectric sandbox, or another process), that one is used: reset and takePushes go to it over HTTP.
     */
    public static synchronized void start() {
        if (started) return;
        Exception[] err = new Exception[1];
        // Threads inherit daemon status, so the servers' dispatcher threads made here are daemons too.
        Thread t = new Thread(() -> {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64);
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore",
                        "stubs/server/stub-keystore.p12"))) {
                    ks.load(in, STORE_PASS.toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, STORE_PASS.toCharArray());
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                https.setHttpsConfigurator(new HttpsConfigurator(ctx));
                for (HttpServer s : new HttpServer[]{http, https}) {
                    s.createContext("/", StubServer::handle);
                    s.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread th = new Thread(r, "stub-server");
                        th.setDaemon(true);
                        return th;
                    }));
                    s.start();
                }
            } catch (Exception e) {
                err[0] = e;
            }
        });
        t.setDaemon(true);
        t.start();
        try { t.join(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        String pong;
        try { pong = err[0] instanceof BindException ? remote("/stub/ping") : ""; } catch (IllegalStateException e) { pong = ""; }
        if (pong.equals("stub")) {
            started = true;
            return;
        }
        if (err[0] != null) throw new IllegalStateException("stub server failed to start", err[0]);
        local = started = true;
        reset();
    }

    /** Clears every stored record; only the reference lists stay. */
    public static void reset() {
        if (started && !local) {
            remote("/stub/reset");
            return;
        }
        synchronized (LOCK) {
            Db.clear();
            Qiniu.files.clear();
        }
    }

    /** Takes the messages pushed to a user since the last call (pass-through JSON strings). */
    @SuppressWarnings("unchecked")
    public static List<String> takePushes(int userId) {
        if (started && !local)
            return (List<String>) ((Map<String, Object>) Json.parse(remote("/push/pull?user_id=" + userId))).get("content");
        synchronized (LOCK) {
            List<String> l = Db.pushes.remove(userId);
            return l == null ? new ArrayList<>() : l;
        }
    }

    /** GET http://localhost/path on the stub server that holds the ports. */
    private static String remote(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost" + path).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub server at localhost:80 unreachable", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    static final long LATENCY_MS = 50;

    private static void handle(HttpExchange ex) {
        Resp r;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            synchronized (LOCK) {
                r = dispatch(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), body,
                        Json.toStr(ex.getRequestHeaders().getFirst("Content-Type")));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            r = new Resp(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        try (OutputStream out = ex.getResponseBody()) {
            // A reply takes a moment, as over a network: the app's screens draw their first frame
            // (and options menu) before it comes.
            Thread.sleep(LATENCY_MS);
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.getResponseHeaders().set("X-Reqid", "stub" + System.nanoTime());
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            out.write(r.body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    static Resp dispatch(String method, String path, Map<String, String> q, byte[] body, String ctype) {
        if (path.startsWith("/api/")) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            Map<String, Object> in = text.isEmpty() ? new LinkedHashMap<>() : (Map<String, Object>) Json.parse(text);
            Route route = ROUTES.get(path);
            if (route == null) {
                System.err.println("stub server: no route " + path);
                return Resp.json(Json.obj("code", 0, "msg", "接口不存在：" + path));
            }
            try {
                return Resp.json(route.run(new Req(path, in)));
            } catch (Fail f) {
                return Resp.json(Json.obj("code", f.code, "msg", f.getMessage()));
            }
        }
        if (path.equals("/push/pull")) return Resp.json(Talk.pull(q));
        if (path.equals("/stub/ping")) return new Resp(200, "text/plain", "stub".getBytes(StandardCharsets.UTF_8));
        if (path.equals("/stub/reset")) {
            Db.clear();
            Qiniu.files.clear();
            return new Resp(200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/datamanage/") || path.startsWith("/datasearch/")) return Resp.json(Shops.yuntu(path, q));
        return Qiniu.serve(method, path, q, body, ctype);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            int k = p.indexOf('=');
            if (k > 0) m.put(p.substring(0, k), URLDecoder.decode(p.substring(k + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
