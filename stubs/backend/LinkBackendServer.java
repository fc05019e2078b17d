// Stand-in for the app's link-shortener backend (POST <api_domain>app/createUrl), which can't be had: a local HTTP server.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes one short link per distinct (phone, text) and answers the same link when the pair comes again.
 */
public final class LinkBackendServer {
    private final HttpServer server;
    private final Map<List<String>, String> codes = new HashMap<>();

    /** port 0 takes any free port. */
    public LinkBackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/createUrl", this::createUrl);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** What remote config's api_domain should hold (Base64-encoded there). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void createUrl(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"status\":false,\"message\":\"POST only\"}");
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(decode(pair.substring(0, eq)), decodeAgain(decode(pair.substring(eq + 1))));
            }
        }
        String phone = form.get("phone");
        if (phone == null || phone.isEmpty()) {
            answer(exchange, 400, "{\"status\":false,\"message\":\"phone is required\"}");
            return;
        }
        String code;
        synchronized (codes) {
            code = codes.computeIfAbsent(Arrays.asList(phone, form.getOrDefault("text", "")),
                key -> Integer.toString(codes.size() + 1, 36));
        }
        answer(exchange, 200, "{\"status\":true,\"short_link\":\"" + getBaseUrl() + code + "\"}");
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // The app percent-encodes each field and the form encoding adds a second layer; a lone '%' means once only.
    private static String decodeAgain(String s) {
        try {
            return s.contains("%") ? decode(s.replace("+", "%2B")) : s;
        } catch (IllegalArgumentException once) {
            return s;
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** For a person: java backend.LinkBackendServer [port], default 8080. */
    public static void main(String[] args) throws IOException {
        LinkBackendServer server = new LinkBackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("link backend at " + server.getBaseUrl() + "app/createUrl");
    }
}
