package com.elrivio.scan.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for the licence and signature server, which is outside this project. A JDK HttpServer on
 * 127.0.0.1 (loopback only), on the given port or a free one (0).
 * - POST /license/activate: always refuses, 403 {"success":false,"message":"Licencia no válida"}.
 * - GET /signatures?since=v: {"version":N,"signatures":[...]} with the signatures handed to start()
 *   whose version is greater than v (N: the highest version held).
 * It counts the requests and records the last "since". Point the app at it with the license_prefs
 * key license_server_url = url().
 */
public final class LicenseServerStandIn {
    /** One signature row as the app stores it. */
    public static final class Signature {
        public final int version;
        public final String category, pattern, manufacturer, description;

        public Signature(int version, String category, String pattern, String manufacturer, String description) {
            this.version = version;
            this.category = category;
            this.pattern = pattern;
            this.manufacturer = manufacturer;
            this.description = description;
        }
    }

    public final AtomicInteger requests = new AtomicInteger();
    public volatile int lastSince = -1;
    private final HttpServer server;
    private final Signature[] signatures;

    private LicenseServerStandIn(int port, Signature[] signatures) throws IOException {
        this.signatures = signatures;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static LicenseServerStandIn start(int port, Signature... signatures) throws IOException {
        return new LicenseServerStandIn(port, signatures);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/license/activate")) {
            send(exchange, 403, "{\"success\":false,\"message\":\"Licencia no válida\"}");
        } else if (path.equals("/signatures")) {
            String query = exchange.getRequestURI().getQuery();
            int since = query != null && query.startsWith("since=") ? Integer.parseInt(query.substring(6)) : 0;
            lastSince = since;
            int version = since;
            StringBuilder list = new StringBuilder();
            for (Signature s : signatures) {
                version = Math.max(version, s.version);
                if (s.version <= since) continue;
                if (list.length() > 0) list.append(',');
                list.append("{\"version\":").append(s.version).append(",\"category\":").append(quote(s.category))
                        .append(",\"pattern\":").append(quote(s.pattern)).append(",\"manufacturer\":")
                        .append(quote(s.manufacturer)).append(",\"description\":").append(quote(s.description)).append('}');
            }
            send(exchange, 200, "{\"version\":" + version + ",\"signatures\":[" + list + "]}");
        } else {
            send(exchange, 404, "{}");
        }
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
