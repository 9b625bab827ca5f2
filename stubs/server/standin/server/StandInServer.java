/*
 * Stand-in for the travel service that the app talks to over HTTP (the newapp1, carapi, apptrain1,
 * jcfw, checkin, paycenter and serviceimg hosts of UrlConstants). That service can't be had here:
 * this small server answers the endpoints that the app's jobs call, each reply built from the
 * request and the data files in stubs/server/data, and keeps what the app submits in memory.
 *
 * The app's URLs stay as written: start() points the JVM's http.proxyHost/http.proxyPort at this
 * server on 127.0.0.1, so HttpURLConnection-based clients (xUtils 3) send every request here with
 * an absolute URI, and an endpoint is chosen by the URI's path.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

public final class StandInServer implements AutoCloseable {

    /** Answers one request; a String is sent as it is, anything else as JSON. */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** One request as an endpoint sees it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Request(String method, URI uri, String body) {
            this.method = method;
            this.host = uri.getHost();
            this.path = uri.getPath() == null ? "/" : uri.getPath().replaceAll("/{2,}", "/");
            this.query = parseForm(uri.getRawQuery());
            this.body = body;
        }

        /** The body as a JSON object, or an empty one when it is no JSON object. */
        public JsonObject json() {
            try {
                JsonElement element = JsonParser.parseString(body);
                return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** A value from the query string, else from a form body. */
        public String param(String name) {
            String value = query.get(name);
            return value != null ? value : parseForm(body).get(name);
        }
    }

    /** An answer sent gzipped, as the service sends the replies that the app reads through GzipStringLoader. */
    public static final class Gzipped {
        final Object answer;

        Gzipped(Object answer) {
            this.answer = answer;
        }
    }

    public static Gzipped gzip(Object answer) {
        return new Gzipped(answer);
    }

    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    private final Map<String, String> previousProperties = new LinkedHashMap<String, String>();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 and points the JVM's HTTP proxy settings at it. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        Endpoints.register(server, server.store);
        server.http.start();
        server.setProperty("http.proxyHost", "127.0.0.1");
        server.setProperty("http.proxyPort", String.valueOf(server.port()));
        server.setProperty("http.nonProxyHosts", "");
        return server;
    }

    /** The code that the SMS service would have sent to a phone (what the phone receives), or null. */
    public String smsSentTo(String mobile) {
        return store.smsCodes().get(mobile);
    }

    /** The user that a token was issued to, while it is valid, or null. */
    public String userOfToken(String token) {
        return store.userOfToken(token);
    }

    /** The records of one kind that the server holds (its data and what the app submitted), live. */
    public java.util.List<JsonObject> records(String kind) {
        return store.records(kind);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Serves path (as the app writes it, e.g. "/Passport/SignIn") on any host. */
    public void on(String path, Endpoint endpoint) {
        if (endpoints.putIfAbsent(path.replaceAll("/{2,}", "/"), endpoint) != null) {
            throw new IllegalStateException(path + " is served twice");
        }
    }

    @Override
    public void close() {
        http.stop(0);
        for (Map.Entry<String, String> entry : previousProperties.entrySet()) {
            if (entry.getValue() == null) {
                System.clearProperty(entry.getKey());
            } else {
                System.setProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    private void setProperty(String key, String value) {
        previousProperties.put(key, System.getProperty(key));
        System.setProperty(key, value);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI(),
                new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        Endpoint endpoint = endpoints.get(request.path);
        int status = 200;
        Object answer;
        if (endpoint == null) {
            status = 404;
            answer = "{\"Code\":\"404\",\"Message\":\"no such endpoint: " + request.path + "\"}";
        } else {
            try {
                answer = endpoint.answer(request);
            } catch (Exception e) {
                status = 500;
                answer = "{\"Code\":\"500\",\"Message\":\"" + e + "\"}";
            }
        }
        boolean gzipped = answer instanceof Gzipped;
        if (gzipped) {
            answer = ((Gzipped) answer).answer;
        }
        byte[] bytes = (answer instanceof byte[]) ? (byte[]) answer
                : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        if (gzipped) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(bytes);
            }
            bytes = zipped.toByteArray();
        }
        exchange.getResponseHeaders().set("Content-Type",
                answer instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty() || text.trim().startsWith("{")) {
            return result;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                result.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // not a form body
            }
        }
        return result;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Reader reader(InputStream in) {
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }
}
