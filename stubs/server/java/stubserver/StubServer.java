// Stand-in for the app's backend server: a plain JDK HTTP server on 127.0.0.1 that routes
// /api/v1/<module>/<action> by path (any host), reads JSON, form, multipart and query values,
// answers every call with HTTP 200 and the envelope {code, msg, message, url, data}, serves the
// seeded and uploaded files under /files/, and answers the map stand-in's /poi/search.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import static stubserver.State.o;

public class StubServer {
    interface Handler { Object run(Req r) throws Exception; }

    /** Replies keep null members ("data": null), as a server serialising its beans would. */
    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService pool;
    State st;

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("[stubserver] listening on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port), seeded from stubs/server/data. */
    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.st = State.load(dataDir(), "http://127.0.0.1:" + s.server.getAddress().getPort() + "/files/");
        UserApi.routes(s);
        AudioApi.routes(s);
        CommentApi.routes(s);
        PlazaApi.routes(s);
        MatchPayApi.routes(s);
        OldApi.routes(s);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Test hook: the SMS code last sent to this phone (null if none is pending). */
    public String smsCodeFor(String phone) {
        synchronized (st) { return st.smsCodes.get(phone); }
    }

    /** Test hook: marks an order paid, as only a real payment would; returns false for an unknown order. */
    public boolean markOrderPaidForTest(String orderId) {
        synchronized (st) { return MatchPayApi.markPaid(st, orderId); }
    }

    /** Test hook: publishes a release, as the operators would; system/checkVersion answers it from then on. */
    public void publishVersionForTest(String version, String content, String forceUp) {
        synchronized (st) {
            st.version.version = version;
            st.version.content = content;
            st.version.force_up = forceUp;
        }
    }

    void on(String path, Handler h) { routes.put(path, h); }

    /** stubs/server/data, found from -Dstubserver.data or by walking up from the working directory. */
    private static File dataDir() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) return new File(prop);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/data");
            if (new File(f, "seed.json").isFile()) return f;
        }
        throw new IllegalStateException("stubs/server/data/seed.json not found; set -Dstubserver.data");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // From the request line as sent: URI parsing would read "//api/v1/..." as a host.
            String target = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int q = target.indexOf('?');
            String path = URLDecoder.decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"), "UTF-8").replaceAll("/+", "/").trim();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            JsonObject params = new JsonObject();
            List<Req.Part> files = new ArrayList<>();
            readQuery(q < 0 ? null : target.substring(q + 1), params);
            readBody(ex, params, files);
            if (path.equals("/poi/search")) {
                send(ex, "application/json; charset=utf-8", State.GSON.toJson(poi(params)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/albums/browse")) {
                Object r;
                synchronized (st) { r = AudioApi.albumBrowse(st, new Req(path, params, files, null, st)); }
                send(ex, "application/json; charset=utf-8", State.GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String key = path.startsWith("/api/v1/") ? path.substring(8) : path.substring(Math.min(1, path.length()));
            if (key.endsWith("/")) key = key.substring(0, key.length() - 1);
            Req r = new Req(key, params, files, ex.getRequestHeaders().getFirst("token"), st);
            send(ex, "application/json; charset=utf-8", OUT.toJson(call(key, r)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, "application/json; charset=utf-8", OUT.toJson(envelope(1009, "服务器错误：" + e, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject call(String key, Req r) {
        Handler h = routes.get(key);
        if (h == null) return envelope(1004, "接口不存在：" + key, null);
        try {
            Object data;
            synchronized (st) { data = h.run(r); }
            return envelope(1000, "成功", data);
        } catch (Req.Fail f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return envelope(1009, "服务器错误：" + e, null);
        }
    }

    private JsonObject envelope(int code, String msg, Object data) {
        JsonObject env = o("code", code, "msg", msg, "message", msg, "url", st.fileUrl);
        env.add("data", data == null ? JsonNull.INSTANCE : State.j(data));
        return env;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (st) { data = st.uploads.get(name); }
        if (data == null && !name.contains("..")) {
            // The recording covers (coverList) are listed under background_image/, the folder by which the app tells them from local files.
            File f = new File(st.dataDir, name.replaceFirst("^background_image/", ""));
            if (f.isFile() && !f.getName().equals("seed.json")) data = Files.readAllBytes(f.toPath());
        }
        if (data == null) {
            byte[] msg = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, msg.length);
            ex.getResponseBody().write(msg);
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif" : n.endsWith(".wav") ? "audio/wav" : n.endsWith(".mp3") ? "audio/mpeg"
                : n.endsWith(".aac") || n.endsWith(".m4a") ? "audio/mp4" : "application/octet-stream";
        send(ex, type, data);
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    // ---- request parsing ----
    private static void readQuery(String raw, JsonObject into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void readBody(HttpExchange ex, JsonObject into, List<Req.Part> files) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/")) {
            readMultipart(body, type, into, files);
        } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(body, StandardCharsets.UTF_8), into);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) into.add(e.getKey(), e.getValue());
            } else if (text.contains("=")) {
                readQuery(text, into);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void readMultipart(byte[] body, String type, JsonObject into, List<Req.Part> files) {
        String boundary = null;
        for (String piece : type.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) boundary = piece.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name"), filename = attr(head, "filename"), ctype = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
            }
            if (filename != null) files.add(new Req.Part(name, filename, ctype, data));
            else if (name != null) into.add(name, new JsonPrimitive(new String(data, StandardCharsets.UTF_8)));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String piece : head.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "").split("\r\n")[0];
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int k = 0; k < needle.length; k++) if (hay[i + k] != needle[k]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- /poi/search for the map stand-in: {"pois":[...]}, not wrapped in the envelope ----
    private JsonObject poi(JsonObject q) {
        Req r = new Req("poi/search", q, new ArrayList<>(), null, st);
        String kw = r.s("keyword").trim(), city = r.s("city").trim();
        double lat = r.d("lat"), lng = r.d("lng");
        int page = Math.max(1, r.i("page"));
        List<State.Place> found;
        synchronized (st) {
            found = st.places.stream()
                    .filter(p -> kw.isEmpty() || p.title.contains(kw) || p.snippet.contains(kw) || p.adName.contains(kw) || p.cityName.contains(kw))
                    .filter(p -> city.isEmpty() || p.cityName.contains(city) || city.contains(p.cityName.replace("市", "")))
                    .sorted(Comparator.comparingDouble(p -> (lat == 0 && lng == 0) ? 0 : Math.hypot(p.lat - lat, p.lng - lng)))
                    .skip((page - 1) * 10L).limit(10).collect(Collectors.toList());
        }
        JsonArray pois = new JsonArray();
        for (State.Place p : found) {
            pois.add(o("title", p.title, "snippet", p.snippet, "cityName", p.cityName, "adName", p.adName,
                    "provinceName", p.provinceName, "lat", p.lat, "lng", p.lng));
        }
        return o("pois", pois);
    }
}
