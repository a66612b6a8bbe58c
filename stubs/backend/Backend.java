// Part of the stand-in for the app's backend (stubs/backend; see Backend.java and the README).
package backend;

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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (api and static hosts): a small HTTP server on 127.0.0.1.
 * It serves only the endpoints that the app's jobs call, each registered by an area class
 * (HomeApi, CommunityApi, ServerApi, UserApi, TownApi), over an in-memory {@link Store} seeded
 * from the data files in backend/data. Files that the app uploads are kept in the store and served
 * back from the same host, which also serves the pages and images that the app loads.
 */
public final class Backend {

    /** One endpoint: reads the request, works on the store, returns the object to send as JSON. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Raw bytes to send as they are (images, pages). */
    public static final class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static HttpServer server;
    private static String base;

    private Backend() {
    }

    /** Registers a handler for a path such as "front/user/login" (slashes at either end ignored). */
    public static void route(String path, Handler handler) {
        if (ROUTES.put(normalize(path), handler) != null) {
            throw new IllegalStateException("two handlers for " + path);
        }
    }

    /** Starts the server once per JVM on a free port; returns its base URL, e.g. http://127.0.0.1:40123. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            PublicApi.register();
            HomeApi.register();
            CommunityApi.register();
            ServerApi.register();
            UserApi.register();
            TownApi.register();
            Store.reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Backend::serve);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return base;
    }

    public static String baseUrl() {
        return base;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Request request = Request.read(exchange);
            Handler handler = ROUTES.get(request.path);
            Object result;
            if (handler != null) {
                synchronized (Store.class) {
                    result = handler.handle(request);
                }
            } else {
                result = Store.file(request.path);
                if (result == null) {
                    status = 404;
                    System.err.println("backend: no endpoint or file for " + request.path);
                    result = new Raw("text/plain", ("no such path: " + request.path).getBytes(StandardCharsets.UTF_8));
                }
            }
            if (result instanceof Raw) {
                type = ((Raw) result).type;
                body = ((Raw) result).body;
            } else if (result instanceof String) {
                body = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else {
                body = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
