package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, which can't be had: one server for every host name the app calls
 * (stubs/server/hosts points them all at 127.0.0.1), http on port 80 and https on 443. It answers
 * from its {@link Store}; each area of the app registers its routes in {@link #routes}. Any image
 * path answers a plain placeholder image.
 *
 * <p>Started at most once per JVM: Robolectric loads this class once per sandbox, so the guard is
 * a System property.
 */
public final class StandInServer {
    private static final String STARTED = "stubs.server.started";
    private static final Gson GSON = new Gson();

    private StandInServer() {}

    private static void routes(Router router) {
        CommonRoutes.register(router);
        MvpRoutes.register(router);
        MvpDetailRoutes.register(router);
        MvpSearchRoutes.register(router);
        MvpAccountRoutes.register(router);
        ShopRoutes.register(router);
        StartRoutes.register(router);
        PortalRoutes.register(router);
        YiShiTingRoutes.register(router);
        ShuZiBaoRoutes.register(router);
        NewsRoutes.register(router);
        MemberRoutes.register(router);
    }

    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) {
                return;
            }
            try {
                start();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            System.setProperty(STARTED, "true");
        }
    }

    private static void start() throws Exception {
        File dir = new File(System.getProperty("stub.server.dir", "stubs/server"));
        Router router = new Router(new Store(new File(dir, "seed")));
        routes(router);
        // one thread: requests are handled one at a time, so the store needs no locks
        ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", ex -> handle(router, ex));
        http.setExecutor(worker);
        http.start();
        String keystore = System.getProperty("tsou.test.keystore");
        if (keystore != null) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
            https.createContext("/", ex -> handle(router, ex));
            https.setExecutor(worker);
            https.start();
        }
        System.out.println("[stand-in] serving on 127.0.0.1:80" + (keystore != null ? " and :443" : ""));
    }

    private static SSLContext sslContext(String path) throws Exception {
        char[] pass = System.getProperty("tsou.test.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(Router router, HttpExchange ex) {
        try {
            Request req = new Request(ex);
            Object answer = null;
            if (req.path.matches("(?i).*\\.(png|jpe?g|gif|bmp|webp)$")) {
                answer = Placeholder.PNG;
            } else {
                Router.Handler h = router.find(req);
                if (h != null) {
                    answer = h.handle(req);
                }
            }
            if (answer == null) {
                System.out.println("[stand-in] 404 " + req.method + " " + req.host + ex.getRequestURI());
                send(ex, 404, "text/plain", new byte[0]);
            } else if (answer instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) answer);
            } else if (answer instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                String json = answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the client has gone
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }
}
