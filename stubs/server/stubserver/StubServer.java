// Stand-in for the SDK's own backends (accounts, sign-in, orders, reports): one plain server on
// loopback, http on 127.0.0.1:80 and https on 127.0.0.1:443. The hosts the code names resolve to
// 127.0.0.1 through the JVM setting jdk.net.hosts.file (stubs/server/hosts); the https
// certificate is made at build time and trusted through javax.net.ssl.trustStore. State lives in
// memory and every reply is computed from the request and that state.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** One request as received: its route and its parameters (query, form or JSON body). */
    public static final class Received {
        public final String host;
        public final String route;
        public final String scheme;
        public final Map<String, String> params;

        Received(String host, String route, String scheme, Map<String, String> params) {
            this.host = host;
            this.route = route;
            this.scheme = scheme;
            this.params = params;
        }
    }

    private static final List<Received> RECEIVED = new ArrayList<>();
    /** Replies set for the next request on a route; a null reply fails it with status 500. */
    private static final Map<String, String> NEXT = new LinkedHashMap<>();
    private static HttpServer http;
    private static HttpsServer https;

    private StubServer() {
    }

    /** Starts both listeners once per JVM. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
        http.createContext("/", StubServer::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("stubserver.keystore.password", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "target/stub-server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StubServer::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
    }

    /** The requests received on a route (the "r" of index.php, else the path), oldest first. */
    public static synchronized List<Received> received(String route) {
        List<Received> out = new ArrayList<>();
        for (Received r : RECEIVED) {
            if (r.route.equals(route)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The last request received on a route, or null. */
    public static Received last(String route) {
        List<Received> all = received(route);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The next request on a route gets this body instead of its computed reply (null: status 500). */
    public static synchronized void answerNext(String route, String body) {
        NEXT.put(route, body);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            String route = path.equals("/index.php") || path.equals("/v1.php") ? String.valueOf(p.get("r")) : path;
            synchronized (StubServer.class) {
                RECEIVED.add(new Received(host, route, ex instanceof com.sun.net.httpserver.HttpsExchange ? "https" : "http", p));
                if (NEXT.containsKey(route)) {
                    String body = NEXT.remove(route);
                    send(ex, body == null ? 500 : 200, "application/json; charset=utf-8", String.valueOf(body).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            if (host.equals("api.65.example") || host.startsWith("pay.")) {
                ChannelApi.handle(ex, path, p);
            } else if (host.equals("api.dc.example")) {
                DcApi.handle(ex, path, p);
            } else if (host.equals("api.only.example")) {
                OnlyApi.handle(ex, path, p);
            } else if (host.equals("api.report.example")) {
                ReportApi.handle(ex, p);
            } else if (path.equals("/index.php") || path.startsWith("/custom/question_list")) {
                JdApi.handle(ex, route, p);
            } else {
                page(ex, host + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Parameters of the query string, then of a form or JSON body (top-level values as text). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        String text = body.toString("UTF-8").trim();
        if (text.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(text);
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    p.put(key, json.isNull(key) ? null : String.valueOf(json.get(key)));
                }
            } catch (Exception e) {
                p.put("_body", text);
            }
        } else if (!text.isEmpty()) {
            decodeForm(text, p);
        }
        return p;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return text;
        }
    }

    static void json(HttpExchange ex, JSONObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A reply {"code": code, "message": message, "msg": message}, with "result" when given. */
    static JSONObject reply(Object code, String message, JSONObject result) {
        try {
            JSONObject o = new JSONObject().put("code", code).put("message", message).put("msg", message);
            return result == null ? o : o.put("result", result);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain page for the web views, naming what was asked for. */
    static void page(HttpExchange ex, String what) throws IOException {
        String html = "<html><body><h3>" + what + "</h3></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A value of one of the SDK's configuration files in src/main/assets, or null. */
    static String config(String file, String key) {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/" + file)) {
            props.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        return props.getProperty(key);
    }

    static String md5(String text) {
        return md5Bytes(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5Bytes(byte[] data) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
