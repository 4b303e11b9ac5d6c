// Stand-in for the app's backend server: one parsed request (JSON, form, multipart or query
// values, uploaded files, the `token` header) with lenient readers for its values.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class Req {
    /** A failed call: answered as HTTP 200 with this code and message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static class Part {
        final String name, filename, type;
        final byte[] data;
        Part(String name, String filename, String type, byte[] data) {
            this.name = name; this.filename = filename; this.type = type; this.data = data;
        }
    }

    final String path;
    final JsonObject p;
    final List<Part> files;
    final String token;
    final State st;

    Req(String path, JsonObject p, List<Part> files, String token, State st) {
        this.path = path; this.p = p; this.files = files; this.token = token; this.st = st;
    }

    boolean has(String k) {
        JsonElement e = p.get(k);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().trim().isEmpty());
    }

    String s(String k) { return has(k) ? (p.get(k).isJsonPrimitive() ? p.get(k).getAsString() : p.get(k).toString()) : ""; }

    double d(String k) {
        try { return has(k) ? Double.parseDouble(s(k).trim()) : 0; } catch (NumberFormatException e) { return 0; }
    }

    int i(String k) { return (int) d(k); }

    long l(String k) {
        try { return has(k) ? Long.parseLong(s(k).trim()) : 0; } catch (NumberFormatException e) { return (long) d(k); }
    }

    boolean b(String k) { String v = s(k); return v.equals("true") || v.equals("1") || v.equalsIgnoreCase("Y"); }

    String need(String k) {
        if (!has(k)) throw new Fail(1001, "缺少参数：" + k);
        return s(k);
    }

    int needInt(String k) { need(k); return i(k); }

    /** Ids sent as a JSON array, or as a comma-separated string. */
    List<Integer> ids(String k) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = p.get(k);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) e = JsonParser.parseString(e.getAsString());
        if (e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) out.add((int) x.getAsDouble());
        } else {
            for (String x : e.getAsString().split(",")) if (!x.trim().isEmpty()) out.add((int) Double.parseDouble(x.trim()));
        }
        return out;
    }

    List<String> strings(String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = p.get(k);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) e = JsonParser.parseString(e.getAsString());
        if (e.isJsonArray()) for (JsonElement x : (JsonArray) e) out.add(x.getAsString());
        else for (String x : e.getAsString().split(",")) out.add(x.trim());
        return out;
    }

    Part file(int n) {
        int seen = 0;
        for (Part f : files) if (f.filename != null && seen++ == n) return f;
        return null;
    }

    Part needFile() {
        Part f = file(0);
        if (f == null) throw new Fail(1001, "缺少文件");
        return f;
    }

    /** The logged-in user, from the `token` header; 1005 when missing, unknown or expired. */
    State.User me() {
        State.User u = viewer();
        if (u == null) throw new Fail(1005, "登录失效，请重新登录");
        return u;
    }

    /** The logged-in user or null: for replies that only mark "mine"/"liked"/"followed". */
    State.User viewer() {
        if (token == null || token.isEmpty()) return null;
        State.Tok t = st.accessTokens.get(token);
        if (t == null || t.expires < System.currentTimeMillis()) return null;
        return st.user(t.user_id);
    }

    /** The user a list is about: `key` when sent, else the logged-in user. */
    State.User subject(String key) {
        if (i(key) > 0) {
            State.User u = st.user(i(key));
            if (u == null) throw new Fail(1002, "用户不存在");
            return u;
        }
        return me();
    }
}
