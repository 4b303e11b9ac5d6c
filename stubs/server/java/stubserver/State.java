// Stand-in for the app's backend server: the in-memory state (seeded from data/seed.json), its
// look-ups, and the JSON views of users, audios, albums, comments, posts and old-style items.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

public class State {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int PAGE = 20;

    // ---- entities (field names as in seed.json) ----
    static class User {
        int id, cover_id, level = 1, exp, gold_coins, conch, isTop, uploader_state = -1;
        String mobile = "", nickname = "", avatar = "", introduction = "", signature = "",
                vip_expire_at = "", identity_label = "", group_id = "", group_name = "", created_at = "";
        double listened_duration, latitude, longitude;
        /** VIP until vip_expire_at. */
        String is_vip() { return ms(vip_expire_at) > System.currentTimeMillis() ? "Y" : "N"; }
    }
    static class Follow { int id, user_id, focus_user_id; String created_at = ""; }
    static class Category { int id, parent_id; String name = "", desc = "", icon = ""; }
    static class Album { int id, user_id, type, classes; String title = "", introduction = "", cover = "", remark = "", created_at = ""; }
    static class Audio {
        int id, user_id, album_id, type, classes, category = 1, play_amount, price;
        long duration;
        String title = "", introduction = "", cover = "", sound_url = "", sound_text = "", tag = "", transcript = "", created_at = "";
    }
    static class Subscribe { int id, user_id, album_id; String created_at = ""; }
    static class Praise { int id, user_id, type, target_id; }
    static class Comment {
        int id, type, body_id, body_comment_id, reply_id, user_id, sound_duration, score;
        String text = "", image = "", sound = "", created_at = "";
    }
    static class Post {
        int id, user_id, sound_duration;
        double latitude, longitude;
        String post_text = "", image = "", sound = "", address = "", created_at = "";
    }
    static class Draft { List<String> images = new ArrayList<>(); String sound = ""; int sound_duration; }
    static class Message {
        int id, user_id, send_user_id, category, message_type, audio_id, album_id, post_id, comment_id, packet_id;
        boolean read;
        String created_at = "";
    }
    static class Match { int id, opening; String name = "", start_time = "", end_time = ""; }
    static class MatchEntry { int id, match_id, audio_id, sound_id, user_id; Set<Integer> votes = new HashSet<>(); }
    static class Packet { int id, user_id, collected; double money; String description = "", created_at = "", invalid_at = ""; }
    static class Price { int id, vip_time, gold_coin, preferential_type; String current_price = "", original_price = "", desc = ""; }
    static class Gift { int id, price; String icon_name = "", type = ""; }
    static class Order { String outTradeNo, channel, action, status = "WAIT_BUYER_PAY", total = "", created_at; int user_id, price_id; }
    static class Trade { int id, user_id, receive_user_id, total, audio_id; String channel = "", unit = "", created_at = ""; }
    static class Task { int id, target, reward, product_id; String title = "", type = "", product_type = ""; }
    static class Bgm { int id, duration; String name = "", author = "", url = ""; }
    static class Pic { int id; String url = ""; }
    static class Level { int level, exp, reward; String name = ""; }
    static class Banner { int id, album_id, audio_id; String site = "", title = "", type = "", image = "", url = ""; }
    static class Notice { int id; String title = "", content = "", created_at = ""; }
    static class Chat { int id, user_id; String type = "", content = "", created_at = ""; }
    static class Place { String title, snippet, cityName, adName, provinceName; double lat, lng; }
    static class Emoji { int id, type; String image = "", sound = ""; }
    static class Blog { int id, user_id, type, duration; String label = "", sound = ""; }
    static class UserSound { int id, user_id, duration; String title = "", content = "", image = "", sound = "", created_at = ""; }
    static class History { int id, user_id, audio_id; String kind = "AUDIO", play_progress = "0", created_at = ""; }
    static class Collect { int id, user_id, book_id, section_id; String created_at = ""; }
    static class HotWord { String content; int count; }
    static class Version { String version = "", content = "", force_up = "N", link_url = ""; }
    static class Tok { int user_id; long expires; Tok(int u, long e) { user_id = u; expires = e; } }

    // ---- seeded collections ----
    List<User> users = new ArrayList<>();
    List<Follow> follows = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Album> albums = new ArrayList<>();
    List<Audio> audios = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    List<Praise> praises = new ArrayList<>();
    List<Subscribe> subscribes = new ArrayList<>();
    List<Bgm> bgm = new ArrayList<>();
    List<Pic> coverList = new ArrayList<>();
    List<Pic> userCovers = new ArrayList<>();
    String vipImage = "";
    List<Price> vipPrices = new ArrayList<>();
    List<Price> rechargePrices = new ArrayList<>();
    List<Gift> gifts = new ArrayList<>();
    List<Match> matches = new ArrayList<>();
    List<MatchEntry> matchEntries = new ArrayList<>();
    List<UserSound> userSounds = new ArrayList<>();
    List<Packet> moneyPackets = new ArrayList<>();
    List<Task> tasks = new ArrayList<>();
    List<Level> levels = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<HotWord> hotWords = new ArrayList<>();
    Version version = new Version();
    List<Place> places = new ArrayList<>();
    List<Emoji> emojis = new ArrayList<>();
    List<Blog> blogSounds = new ArrayList<>();

    // ---- runtime-only state ----
    transient File dataDir;
    transient String fileUrl;
    transient int lastId = 10000;
    transient List<Message> messages = new ArrayList<>();
    transient List<Order> orders = new ArrayList<>();
    transient List<Trade> trades = new ArrayList<>();
    transient List<Chat> chats = new ArrayList<>();
    transient List<History> histories = new ArrayList<>();
    transient List<Collect> collects = new ArrayList<>();
    transient Set<String> purchases = new HashSet<>();          // "user:audio"
    transient Set<String> claimed = new HashSet<>();            // "user:reward"
    transient Map<String, Integer> taskProgress = new HashMap<>(); // "user:task"
    transient Map<Integer, Draft> drafts = new HashMap<>();
    transient Map<String, String> smsCodes = new HashMap<>();
    transient Map<String, Tok> accessTokens = new HashMap<>();
    transient Map<String, Tok> refreshTokens = new HashMap<>();
    transient Map<String, byte[]> uploads = new HashMap<>();

    static State load(File dataDir, String fileUrl) throws Exception {
        State s;
        try (Reader in = new InputStreamReader(Files.newInputStream(new File(dataDir, "seed.json").toPath()), StandardCharsets.UTF_8)) {
            s = GSON.fromJson(in, State.class);
        }
        s.dataDir = dataDir;
        s.fileUrl = fileUrl;
        s.messages = new ArrayList<>(); s.orders = new ArrayList<>(); s.trades = new ArrayList<>(); s.chats = new ArrayList<>();
        s.histories = new ArrayList<>(); s.collects = new ArrayList<>(); s.purchases = new HashSet<>(); s.claimed = new HashSet<>();
        s.taskProgress = new HashMap<>(); s.drafts = new HashMap<>(); s.smsCodes = new HashMap<>();
        s.accessTokens = new HashMap<>(); s.refreshTokens = new HashMap<>(); s.uploads = new HashMap<>();
        s.lastId = 10000;
        for (Audio a : s.audios) {
            if (a.sound_text.isEmpty() && !a.transcript.isEmpty()) a.sound_text = transcriptJson(a.id, a.transcript, a.duration);
        }
        for (Packet p : s.moneyPackets) s.packetMessage(p);
        return s;
    }

    /** A speech transcript in the shape the app parses from sound_text: one sentence over the whole audio. */
    static String transcriptJson(int id, String text, long duration) {
        JsonObject sentence = o("text", text, "begin_time", 0, "end_time", duration, "channel_id", 0);
        JsonArray sentences = new JsonArray();
        sentences.add(sentence);
        return GSON.toJson(o("task_id", "audio" + id, "status", "20000000", "message", "SUCCESS",
                "flash_result", o("duration", duration, "sentences", sentences)));
    }

    int newId() { return ++lastId; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String fmt(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    static long ms(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Full file address of a stored path; empty stays empty, full URLs stay as they are. */
    String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return fileUrl + path;
    }

    // ---- JSON helpers ----
    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(j(x));
            return a;
        }
        if (v instanceof Object[]) {
            JsonArray a = new JsonArray();
            for (Object x : (Object[]) v) a.add(j(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) obj.add((String) kv[i], j(kv[i + 1]));
        return obj;
    }

    /** Keyset page: items sorted by id (newest first unless asc), those past the cursor `last` (0 = first page). */
    static <T> List<T> keyset(Collection<T> items, ToIntFunction<T> id, Predicate<T> keep, int last, boolean asc) {
        Comparator<T> cmp = Comparator.comparingInt(id);
        return items.stream().filter(keep)
                .filter(x -> last <= 0 || (asc ? id.applyAsInt(x) > last : id.applyAsInt(x) < last))
                .sorted(asc ? cmp : cmp.reversed()).limit(PAGE).collect(Collectors.toList());
    }

    /** Old-style page: {list, pagination{total, currentPage, pageSize}} with 1-based currentPage. */
    static JsonObject pageList(List<?> all, Req r) {
        int size = r.i("pageSize") > 0 ? r.i("pageSize") : PAGE;
        int page = Math.max(1, r.i("currentPage"));
        List<?> slice = all.stream().skip((long) (page - 1) * size).limit(size).collect(Collectors.toList());
        return o("list", slice, "pagination", o("total", all.size(), "currentPage", page, "pageSize", size));
    }

    // ---- look-ups ----
    User user(int id) { for (User u : users) if (u.id == id) return u; return null; }
    User userByMobile(String m) { for (User u : users) if (u.mobile.equals(m)) return u; return null; }
    Album album(int id) { for (Album a : albums) if (a.id == id) return a; return null; }
    Audio audio(int id) { for (Audio a : audios) if (a.id == id) return a; return null; }
    Post post(int id) { for (Post p : posts) if (p.id == id) return p; return null; }
    Comment comment(int id) { for (Comment c : comments) if (c.id == id) return c; return null; }
    Category category(int id) { for (Category c : categories) if (c.id == id) return c; return null; }
    Match match(int id) { for (Match m : matches) if (m.id == id) return m; return null; }
    Packet packet(int id) { for (Packet p : moneyPackets) if (p.id == id) return p; return null; }
    UserSound userSound(int id) { for (UserSound s : userSounds) if (s.id == id) return s; return null; }
    Order order(String no) { for (Order o : orders) if (o.outTradeNo.equals(no)) return o; return null; }

    Match currentMatch() {
        Match best = null;
        for (Match m : matches) if (m.opening == 1 && (best == null || m.id > best.id)) best = m;
        if (best == null) for (Match m : matches) if (best == null || m.id > best.id) best = m;
        return best;
    }

    boolean follows(int from, int to) {
        for (Follow f : follows) if (f.user_id == from && f.focus_user_id == to) return true;
        return false;
    }
    boolean follows(User viewer, int to) { return viewer != null && follows(viewer.id, to); }
    int fansCount(int id) { int n = 0; for (Follow f : follows) if (f.focus_user_id == id) n++; return n; }
    int focusCount(int id) { int n = 0; for (Follow f : follows) if (f.user_id == id) n++; return n; }

    boolean praised(User viewer, int type, int id) {
        if (viewer == null) return false;
        for (Praise p : praises) if (p.user_id == viewer.id && p.type == type && p.target_id == id) return true;
        return false;
    }
    int praiseCount(int type, int id) { int n = 0; for (Praise p : praises) if (p.type == type && p.target_id == id) n++; return n; }

    boolean subscribed(User viewer, int albumId) {
        if (viewer == null) return false;
        for (Subscribe s : subscribes) if (s.user_id == viewer.id && s.album_id == albumId) return true;
        return false;
    }
    int subscribeCount(int albumId) { int n = 0; for (Subscribe s : subscribes) if (s.album_id == albumId) n++; return n; }

    int commentCount(int type, int body) { int n = 0; for (Comment c : comments) if (c.type == type && c.body_id == body) n++; return n; }
    int replyCount(int commentId) { int n = 0; for (Comment c : comments) if (c.body_comment_id == commentId) n++; return n; }

    List<Audio> albumAudios(int albumId) {
        return audios.stream().filter(a -> a.album_id == albumId).sorted(Comparator.comparingInt(a -> a.id)).collect(Collectors.toList());
    }
    int albumPlays(int albumId) { int n = 0; for (Audio a : audios) if (a.album_id == albumId) n += a.play_amount; return n; }

    /** A message shown to `to`; nothing is sent to oneself. */
    Message message(int to, int from, int category, int type) {
        Message m = new Message();
        m.id = newId();
        m.user_id = to;
        m.send_user_id = from;
        m.category = category;
        m.message_type = type;
        m.created_at = now();
        if (to != from && to > 0) messages.add(m);
        return m;
    }

    void packetMessage(Packet p) {
        Message m = message(p.user_id, 0, 4, 16);
        m.packet_id = p.id;
        m.created_at = p.created_at;
    }

    Packet grantPacket(int userId, double money, String description) {
        Packet p = new Packet();
        p.id = newId();
        p.user_id = userId;
        p.money = money;
        p.description = description;
        p.created_at = now();
        p.invalid_at = fmt(System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        moneyPackets.add(p);
        packetMessage(p);
        return p;
    }

    String saveUpload(Req.Part part) {
        String name = part.filename == null ? "" : part.filename;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : (part.type != null && part.type.startsWith("image") ? ".png" : ".bin");
        String path = "upload/" + newId() + ext.toLowerCase();
        uploads.put(path, part.data);
        return path;
    }

    // ---- new-generation views (file fields relative to `url`) ----
    JsonObject brief(User u) {
        if (u == null) return null;
        return o("id", u.id, "avatar", u.avatar, "nickname", u.nickname);
    }

    JsonObject userView(User u, User viewer) {
        JsonObject group = o("group_id", u.group_id, "name", u.group_name);
        int audioCount = (int) audios.stream().filter(a -> a.user_id == u.id).count();
        int finished = (int) histories.stream().filter(h -> h.user_id == u.id).map(h -> h.audio_id).distinct().count();
        int plays = audios.stream().filter(a -> a.user_id == u.id).mapToInt(a -> a.play_amount).sum();
        JsonObject info = o("user_id", u.id, "fans_num", fansCount(u.id), "focus_num", focusCount(u.id),
                "listened_duration", u.listened_duration,
                "short_count", count(u.id, 1), "radio_count", count(u.id, 2), "book_count", count(u.id, 3),
                "like_short_count", likeCount(u.id, 1), "like_radio_count", likeCount(u.id, 2), "like_book_count", likeCount(u.id, 3),
                "audio_finish_count", finished, "audio_play_amount", plays, "user_group", group);
        Pic cover = null;
        for (Pic p : userCovers) if (p.id == u.cover_id) cover = p;
        return o("id", u.id, "avatar", u.avatar, "nickname", u.nickname, "introduction", u.introduction,
                "signature", u.signature, "cover", cover == null ? "" : abs(cover.url), "cover_id", u.cover_id,
                "mobile", u.mobile, "easemob_id", "easemobqinger_" + u.id, "is_vip", u.is_vip(),
                "vip_expire_at", u.vip_expire_at, "identity_label", u.identity_label, "level", u.level, "exp", u.exp,
                "has_focus", follows(viewer, u.id) ? 1 : 0, "audioCount", audioCount, "fansCount", fansCount(u.id),
                "user_group", group, "user_uploader_info", u.uploader_state < 0 && u.isTop == 0 ? null : o("isTop", u.isTop, "state", u.uploader_state),
                "user_info", info);
    }

    private int count(int uid, int category) {
        return (int) audios.stream().filter(a -> a.user_id == uid && kind(a) == category).count();
    }

    private int likeCount(int uid, int category) {
        int n = 0;
        for (Praise p : praises) {
            Audio a = p.type == 1 && p.user_id == uid ? audio(p.target_id) : null;
            if (a != null && kind(a) == category) n++;
        }
        return n;
    }

    /** 1 = short audio, 2 = radio (DJ), 3 = book episode. */
    static int kind(Audio a) { return a.category <= 1 ? 1 : a.category; }

    JsonObject audioView(Audio a, User viewer, boolean deep) {
        User u = user(a.user_id);
        Album al = album(a.album_id);
        JsonObject ua = brief(u);
        if (ua != null) ua.addProperty("has_focus", follows(viewer, a.user_id));
        JsonObject v = o("id", a.id, "title", a.title, "introduction", a.introduction, "cover", a.cover,
                "sound_url", a.sound_url, "sound_text", a.sound_text, "duration", a.duration, "created_at", ms(a.created_at),
                "tag", a.tag, "category", a.category, "type", a.type, "classes", a.classes,
                "album_id", a.album_id, "album_name", al == null ? "" : al.title, "user_id", a.user_id,
                "play_amount", a.play_amount, "praise_count", praiseCount(1, a.id), "comment_count", commentCount(0, a.id),
                "isPraised", praised(viewer, 1, a.id) ? 1 : 0, "isFocusAuthor", follows(viewer, a.user_id) ? 1 : 0,
                "user_avatar", ua);
        if (deep) {
            v.add("audioAlbum", al == null ? JsonNull.INSTANCE : albumView(al, viewer, false));
            Comment top = comments.stream().filter(c -> c.type == 0 && c.body_id == a.id && c.body_comment_id == 0)
                    .max(Comparator.comparingInt((Comment c) -> praiseCount(0, c.id)).thenComparingInt(c -> c.id)).orElse(null);
            v.add("topComment", top == null ? JsonNull.INSTANCE : commentView(top, viewer, false));
        }
        return v;
    }

    List<JsonObject> audioViews(List<Audio> list, User viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (Audio a : list) out.add(audioView(a, viewer, true));
        return out;
    }

    JsonObject albumView(Album al, User viewer, boolean withAudios) {
        List<Audio> list = albumAudios(al.id);
        JsonObject v = o("id", al.id, "title", al.title, "introduction", al.introduction, "cover", al.cover,
                "created_at", al.created_at, "remark", al.remark, "user_id", al.user_id, "type", al.type, "classes", al.classes,
                "audioCount", list.size(), "subscribeCount", subscribeCount(al.id), "totalPlayAmount", albumPlays(al.id),
                "isSubscribe", subscribed(viewer, al.id) ? 1 : 0, "user_avatar", brief(user(al.user_id)));
        if (withAudios) {
            List<JsonObject> items = new ArrayList<>();
            for (Audio a : list) items.add(audioView(a, viewer, false));
            v.add("audioList", j(items));
        }
        return v;
    }

    List<JsonObject> albumViews(List<Album> list, User viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (Album al : list) out.add(albumView(al, viewer, true));
        return out;
    }

    JsonObject commentView(Comment c, User viewer, boolean withReplies) {
        User u = user(c.user_id);
        Comment replied = c.reply_id > 0 ? comment(c.reply_id) : null;
        User ru = replied == null ? null : user(replied.user_id);
        JsonObject v = o("id", c.id, "user_id", c.user_id, "text", c.text, "image", abs(c.image), "sound", abs(c.sound),
                "sound_duration", c.sound_duration, "praise", praiseCount(0, c.id), "isPraised", praised(viewer, 0, c.id) ? 1 : 0,
                "created_at", c.created_at, "reply_count", replyCount(c.id), "type", c.type, "body_id", c.body_id,
                "body_comment_id", c.body_comment_id, "reply_comment_id", c.reply_id, "post_comment_id", c.body_comment_id,
                "replyInfo", ru == null ? null : new String[]{ru.nickname, u == null ? "" : u.nickname},
                "user_avatar", brief(u));
        if (withReplies) {
            List<JsonObject> replies = new ArrayList<>();
            comments.stream().filter(x -> x.body_comment_id == c.id).sorted(Comparator.comparingInt(x -> x.id)).limit(3)
                    .forEach(x -> replies.add(commentView(x, viewer, false)));
            v.add("replyList", j(replies));
        }
        return v;
    }

    JsonObject postView(Post p, User viewer) {
        List<String> images = new ArrayList<>();
        for (String s : p.image.split(",")) if (!s.isEmpty()) images.add(abs(s));
        return o("id", p.id, "user_id", p.user_id, "post_text", p.post_text, "image", String.join(",", images),
                "sound", abs(p.sound), "sound_duration", p.sound_duration, "address", p.address,
                "latitude", p.latitude, "longitude", p.longitude, "created_at", p.created_at,
                "praise", praiseCount(2, p.id), "isPraised", praised(viewer, 2, p.id) ? 1 : 0,
                "isFocusUser", follows(viewer, p.user_id) ? 1 : 0, "commentReplyCount", commentCount(1, p.id),
                "user_avatar", brief(user(p.user_id)));
    }

    JsonObject packetView(Packet p) {
        boolean expired = ms(p.invalid_at) > 0 && ms(p.invalid_at) < System.currentTimeMillis();
        String status = p.collected == 1 ? "COLLECTED" : expired ? "EXPIRED" : "WAIT";
        return o("id", p.id, "money", (int) Math.round(p.money * 100), "state", 0, "status", status, "collected", p.collected,
                "created_at", p.created_at, "invalid_at", p.invalid_at, "moneyPacketType", o("description", p.description));
    }

    // ---- old-generation views (book/radio screens hand file fields straight to Glide: full URLs) ----
    JsonObject authorInfo(User u) {
        if (u == null) return null;
        return o("id", u.id, "avatar", abs(u.avatar), "nickname", u.nickname, "easemob_id", "easemobqinger_" + u.id);
    }

    static String mmss(long durationMs) {
        long s = durationMs / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    JsonObject bookInfo(Album al) {
        if (al == null) return null;
        return o("id", al.id, "book_name", al.title, "cover", abs(al.cover), "description", al.introduction,
                "introduction", al.introduction, "play_amount", albumPlays(al.id), "tags", tagOf(al));
    }

    String tagOf(Album al) { Category c = category(al.classes); return c == null ? "" : c.name; }

    History lastHistory(User viewer, int audioId) {
        if (viewer == null) return null;
        History best = null;
        for (History h : histories) if (h.user_id == viewer.id && h.audio_id == audioId && (best == null || h.id > best.id)) best = h;
        return best;
    }

    /** A section, episode or radio as the old screens' WorkBean. */
    JsonObject workAudio(Audio a, User viewer) {
        Album al = album(a.album_id);
        User u = user(a.user_id);
        List<Audio> siblings = albumAudios(a.album_id);
        int no = a.album_id > 0 ? siblings.indexOf(a) + 1 : 1;
        boolean free = a.price == 0;
        History h = lastHistory(viewer, a.id);
        return o("id", a.id, "title", a.title, "name", a.title, "section_title", a.title,
                "book_name", al == null ? "" : al.title, "book_title", al == null ? "" : al.title, "totalTitle", a.title,
                "cover", abs(a.cover), "img_url", abs(a.cover), "url", abs(a.sound_url),
                "avatar", u == null ? "" : abs(u.avatar), "nickname", u == null ? "" : u.nickname, "author", a.user_id,
                "desc", a.introduction, "description", a.introduction, "introduction", a.introduction, "content", a.introduction,
                "tags", a.tag == null || a.tag.isEmpty() ? new ArrayList<String>() : java.util.Collections.singletonList(a.tag), "type", kind(a) == 2 ? "RADIO" : "BOOK", "status", "ON", "no", no, "num", a.price,
                "duration", mmss(a.duration), "created_at", a.created_at, "play_amount", a.play_amount,
                "current_play_num", a.play_amount, "play_progress", h == null ? "0" : h.play_progress,
                "lastPlayProgress", h == null ? null : h.play_progress,
                "book_id", a.album_id, "link_book_id", a.album_id, "sound_id", a.id, "radio_type_id", a.classes,
                "album_type_id", a.classes, "section_price", a.price, "is_free", free ? "Y" : "N",
                "hasBuy", free || (viewer != null && purchases.contains(viewer.id + ":" + a.id)),
                "canListenTest", free, "canSubmitHistory", viewer != null,
                "hasCollect", viewer != null && collects.stream().anyMatch(c -> c.user_id == viewer.id && c.section_id == a.id),
                "hasSubscribe", al != null && subscribed(viewer, al.id),
                "has_focus", follows(viewer, a.user_id), "has_focus_on", viewer != null && follows(a.user_id, viewer.id),
                "commentReplyCount", commentCount(0, a.id), "author_info", authorInfo(u), "book", workBook(al),
                "book_info", al == null ? null : o("book_name", al.title, "cover", abs(al.cover), "description", al.introduction, "section_price", a.price),
                "book_section", o("id", a.id, "title", a.title, "duration", mmss(a.duration)));
    }

    /** A book or radio album as the old screens' WorkBean. */
    JsonObject workAlbum(Album al, User viewer) {
        User u = user(al.user_id);
        List<Audio> list = albumAudios(al.id);
        return o("id", al.id, "title", al.title, "name", al.title, "book_name", al.title, "book_title", al.title,
                "cover", abs(al.cover), "img_url", abs(al.cover), "desc", al.introduction, "description", al.introduction,
                "introduction", al.introduction, "tags", tagList(al),
                "type", al.type == 1 ? "RADIO" : "BOOK", "status", "ON",
                "avatar", u == null ? "" : abs(u.avatar), "nickname", u == null ? "" : u.nickname, "author", al.user_id,
                "created_at", al.created_at, "play_amount", albumPlays(al.id), "current_play_num", albumPlays(al.id),
                "section_num", list.size(), "radio_amount", list.size(), "num", list.size(), "book_id", al.id,
                "radio_type_id", al.classes, "album_type_id", al.classes, "is_free", list.stream().allMatch(a -> a.price == 0) ? "Y" : "N",
                "hasSubscribe", subscribed(viewer, al.id), "has_focus", follows(viewer, al.user_id),
                "author_info", authorInfo(u), "book", workBook(al));
    }

    /** The album's tag as WorkBean holds tags: a list. */
    List<String> tagList(Album al) { return tagOf(al).isEmpty() ? new ArrayList<>() : java.util.Collections.singletonList(tagOf(al)); }

    /** bookInfo as the nested WorkBean `book` reads it (tags as a list). */
    JsonObject workBook(Album al) {
        JsonObject b = bookInfo(al);
        if (b != null) b.add("tags", j(tagList(al)));
        return b;
    }

    /** A user as the old screens' WorkBean/fans row. */
    JsonObject workUser(User u, User viewer) {
        return o("id", u.id, "nickname", u.nickname, "name", u.nickname, "avatar", abs(u.avatar), "introduction", u.introduction,
                "has_focus", follows(viewer, u.id), "has_focus_on", viewer != null && follows(u.id, viewer.id),
                "fans_num", fansCount(u.id), "author_info", authorInfo(u));
    }

    /** Book, section and radio comments of the old screens. */
    JsonObject oldComment(Comment c, User viewer) {
        User u = user(c.user_id);
        JsonObject ui = u == null ? null : o("id", u.id, "avatar", abs(u.avatar), "nickname", u.nickname,
                "identity_label", u.identity_label, "is_vip", u.is_vip(), "level", u.level);
        Comment rc = c.reply_id > 0 ? comment(c.reply_id) : null;
        User ru = rc == null ? null : user(rc.user_id);
        JsonObject reply = rc == null ? null : o("id", rc.id, "content", rc.text,
                "user", ru == null ? null : o("id", ru.id, "nickname", ru.nickname), "user_info", ru == null ? null : o("id", ru.id, "nickname", ru.nickname));
        boolean support = praised(viewer, 0, c.id);
        Audio a = c.type == 102 || c.type == 103 ? audio(c.body_id) : null;
        return o("id", c.id, "content", c.text, "created_at", c.created_at, "score", c.score,
                "book_id", c.type == 101 ? c.body_id : a == null ? 0 : a.album_id, "section_id", c.type == 102 ? c.body_id : 0,
                "radio_id", c.type == 103 ? c.body_id : 0, "pid", c.body_comment_id,
                "support_num", praiseCount(0, c.id), "reply_qty", replyCount(c.id), "hasSupport", support, "has_support", support,
                "reply_comments", reply, "user", ui, "user_info", ui);
    }
}
