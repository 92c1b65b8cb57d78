// Stand-in for the app's merchant backend: the HTTP side (loopback, proxy-form requests, files it serves).
package com.evredex.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes by path only, so the app's three hosts (reached through http.proxyHost/http.proxyPort)
 * and plain paths on 127.0.0.1 all land here. API answers are HTTP 200 JSON; GET /static/*.png,
 * /upload/* and /app/download/* serve files.
 */
public class StubServer {
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    final Backend backend;
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(HttpServer http, Backend backend) {
        this.http = http;
        this.backend = backend;
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on loopback with stubs/server-seed.json (relative to the working dir); port 0 = a free port. */
    public static StubServer start(int port) throws IOException {
        return start(port, null);
    }

    public static StubServer start(int port, String seedPath) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        try {
            return new StubServer(http, new Backend(new JSONObject(readSeed(seedPath))));
        } catch (JSONException e) {
            throw new IOException("bad seed: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** A copy of everything the server now holds (users, tokens, sites with portals, messages, visits, uploads). */
    public JSONObject state() {
        return backend.state();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        System.out.println("StubServer listening on http://127.0.0.1:" + s.port()
                + " (set http.proxyHost=127.0.0.1 http.proxyPort=" + s.port() + ")");
    }

    static String readSeed(String path) throws IOException {
        File f = new File(path != null ? path : "stubs/server-seed.json");
        return new String(Files.readAllBytes(f.toPath()), UTF8);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            // Base for the URLs the server issues: the host the client asked for (proxy form), else Host.
            String base = uri.getHost() != null ? "http://" + uri.getRawAuthority()
                    : "http://" + ex.getRequestHeaders().getFirst("Host");
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod()) && serveFile(ex, path)) return;
            Map<String, String> params;
            byte[] file = null;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                params = new LinkedHashMap<>();
                file = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                params = parseQuery("GET".equals(ex.getRequestMethod()) ? uri.getRawQuery() : new String(body, UTF8));
            }
            String json = backend.call(path, params, base, file);
            if (json == null) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF8));
            } else {
                System.out.println("stub server: " + ex.getRequestMethod() + " " + path + " -> "
                        + (json.length() > 200 ? json.substring(0, 200) + "..." : json));
                send(ex, 200, "application/json;charset=utf-8", json.getBytes(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    /** URL-encoded key=value&...: split on '&', then on the first '=', then decoded as UTF-8. */
    static Map<String, String> parseQuery(String q) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null) return m;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    /** Puts the form fields into params and returns the bytes of the file part. */
    static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String all = new String(body, LATIN1);
        byte[] file = new byte[0];
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) file = value.getBytes(LATIN1);
            else params.put(name.group(1), new String(value.getBytes(LATIN1), UTF8));
        }
        return file;
    }

    private boolean serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data = null;
        String type = "image/png";
        if (path.startsWith("/static/") && path.endsWith(".png")) {
            data = png(path.hashCode());
        } else if (path.startsWith("/upload/")) {
            data = backend.files.get(path);
            if (data != null && data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) type = "image/jpeg";
        } else if (path.startsWith("/app/download/")) {
            // An empty zip archive: small, with Content-Length, which ApkDownloadTask needs.
            data = new byte[22];
            data[0] = 'P'; data[1] = 'K'; data[2] = 5; data[3] = 6;
            type = "application/vnd.android.package-archive";
        } else {
            return false;
        }
        if (data == null) send(ex, 404, "text/plain", "not found".getBytes(UTF8));
        else send(ex, 200, type, data);
        return true;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** A 16x16 PNG in one colour derived from seed. */
    static byte[] png(int seed) throws IOException {
        int w = 16, r = seed & 0xff, g = (seed >> 8) & 0xff, b = (seed >> 16) & 0xff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) { raw.write(r); raw.write(g); raw.write(b); }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream d = new DeflaterOutputStream(z);
        d.write(raw.toByteArray());
        d.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(LATIN1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24); out.write(v >>> 16); out.write(v >>> 8); out.write(v);
    }
}
