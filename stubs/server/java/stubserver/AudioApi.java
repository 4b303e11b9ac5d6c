// Stand-in for the app's backend server: audios and albums of the new screens (feeds, categories,
// keyset lists by last id, album pages, publish/edit/delete, subscriptions, play counts), the old
// user works (sound/*), and the album import/browse pair used with the player SDK stand-in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static stubserver.State.keyset;
import static stubserver.State.o;

class AudioApi {
    static void routes(StubServer s) {
        State st = s.st;

        // ---- feeds ----
        s.on("audio/getAudio", r -> {
            long start = r.l("startTime") > 0 ? r.l("startTime") : System.currentTimeMillis();
            long end = r.l("endTime") > 0 ? r.l("endTime") : start;
            // works newer than the newest one the app has seen start a fresh first page: those, newest first, then
            // the newest of the others, ten in all; without them, the works older than its oldest, ten in all
            Comparator<State.Audio> newestFirst = Comparator.comparingLong((State.Audio a) -> State.ms(a.created_at)).reversed().thenComparing(a -> -a.id);
            boolean fresh = st.audios.stream().anyMatch(a -> State.kind(a) == 1 && State.ms(a.created_at) > end);
            List<State.Audio> page = st.audios.stream().filter(a -> State.kind(a) == 1 && (fresh || State.ms(a.created_at) < start))
                    .sorted(newestFirst).limit(10).collect(Collectors.toList());
            long newStart = page.isEmpty() ? start : State.ms(page.get(page.size() - 1).created_at);
            long newEnd = page.isEmpty() ? end : Math.max(end, State.ms(page.get(0).created_at));
            return o("audioList", st.audioViews(page, r.viewer()), "startTime", newStart, "endTime", newEnd);
        });
        s.on("audio/getNextAudio", r -> {
            State.Audio cur = needAudio(st, r.needInt("id"));
            State.Audio next = st.audios.stream()
                    .filter(a -> a.id > cur.id && (cur.album_id > 0 ? a.album_id == cur.album_id : a.user_id == cur.user_id))
                    .min(Comparator.comparingInt(a -> a.id)).orElse(null);
            if (next == null) throw new Req.Fail(1002, "没有下一条了");
            return st.audioView(next, r.viewer(), true);
        });
        s.on("audio/showAudio", r -> {
            State.Audio a = needAudio(st, r.needInt("id"));
            a.play_amount++;
            State.User v = r.viewer();
            if (v != null) {
                State.History h = new State.History();
                h.id = st.newId();
                h.user_id = v.id;
                h.audio_id = a.id;
                h.kind = "AUDIO";
                h.created_at = State.now();
                st.histories.add(h);
            }
            return a.play_amount;
        });
        s.on("audio/getAudioInfo", r -> st.audioView(needAudio(st, r.needInt("id")), r.viewer(), true));
        s.on("audio/getAudioList", r -> {
            State.User who = r.subject("user_id");
            int cat = r.i("category");
            return st.audioViews(keyset(st.audios, a -> a.id, a -> a.user_id == who.id && (cat == 0 || (cat == 1) == (State.kind(a) == 1)),
                    r.i("id"), false), r.viewer());
        });
        s.on("audio/getPraiseAudioList", r -> {
            // Read both as [{id, audio}] and as [AudioBean]: each row is the audio itself plus an "audio" copy.
            State.User who = r.subject("user_id");
            int cat = r.i("category");
            Set<Integer> liked = st.praises.stream().filter(p -> p.user_id == who.id && p.type == 1).map(p -> p.target_id).collect(Collectors.toSet());
            List<JsonObject> out = new ArrayList<>();
            for (State.Audio a : keyset(st.audios, a -> a.id, a -> liked.contains(a.id) && (cat == 0 || (cat == 1) == (State.kind(a) == 1)), r.i("id"), false)) {
                JsonObject row = st.audioView(a, r.viewer(), true);
                row.add("audio", st.audioView(a, r.viewer(), true));
                out.add(row);
            }
            return out;
        });
        s.on("audio/getFinishAudioList", r -> {
            State.User who = r.subject("user_id");
            Set<Integer> ids = new LinkedHashSet<>();
            st.histories.stream().filter(h -> h.user_id == who.id && h.kind.equals("AUDIO"))
                    .sorted(Comparator.comparingInt((State.History h) -> h.id).reversed()).forEach(h -> ids.add(h.audio_id));
            List<State.Audio> all = ids.stream().map(st::audio).filter(a -> a != null).collect(Collectors.toList());
            int index = Math.max(0, r.i("index"));
            List<State.Audio> page = all.stream().skip(index).limit(State.PAGE).collect(Collectors.toList());
            return o("audioList", st.audioViews(page, r.viewer()), "index", index + page.size());
        });
        s.on("audio/getFocusUserAudioList", r -> {
            State.User me = r.me();
            return st.audioViews(keyset(st.audios, a -> a.id, a -> st.follows(me.id, a.user_id), r.i("id"), false), me);
        });
        s.on("audio/getRecommandAudioList", r -> st.audioViews(st.audios.stream().filter(a -> State.kind(a) == 2)
                .sorted(Comparator.comparingInt((State.Audio a) -> -a.play_amount)).limit(5).collect(Collectors.toList()), r.viewer()));

        // ---- categories and category lists ----
        s.on("audio/getRadioAudioType", r -> types(st, 1));
        s.on("audio/getBookAlbumType", r -> types(st, 2));
        s.on("audio/getRadioAudioList", r -> {
            int type = r.i("type"), classes = r.i("classes");
            return st.audioViews(keyset(st.audios, a -> a.id, a -> State.kind(a) == 2 && (classes > 0 ? a.classes == classes : type <= 0 || a.type == type),
                    r.i("id"), false), r.viewer());
        });
        s.on("audio/getBookAlbumList", r -> {
            int type = r.i("type"), classes = r.i("classes");
            return st.albumViews(keyset(st.albums, a -> a.id, a -> classes > 0 ? a.classes == classes : a.type == (type > 0 ? type : 2),
                    r.i("id"), false), r.viewer());
        });
        s.on("audio/getUserLikeAlbum", r -> {
            State.User v = r.viewer();
            return st.albumViews(keyset(st.albums, a -> a.id, a -> a.type == 2 && !st.subscribed(v, a.id) && (v == null || a.user_id != v.id),
                    r.i("id"), false), v);
        });
        s.on("audio/getRemarkAlbum", r -> st.albumViews(keyset(st.albums, a -> a.id, a -> !a.remark.isEmpty(), r.i("id"), false), r.viewer()));
        s.on("audio/getRecommandAlbumList", r -> st.albumViews(keyset(st.albums, a -> a.id, a -> a.type == 2 && !st.albumAudios(a.id).isEmpty(),
                r.i("id"), false), r.viewer()));

        // ---- albums ----
        s.on("audio/getAlbumInfo", r -> st.albumView(needAlbum(st, r.needInt("album_id")), r.viewer(), true));
        s.on("audio/getAlbumAudioList", r -> {
            int albumId = r.needInt("album_id");
            return st.audioViews(keyset(st.audios, a -> a.id, a -> a.album_id == albumId, r.i("id"), true), r.viewer());
        });
        s.on("audio/getAudioAlbumList", r -> userAlbums(st, r));
        s.on("audio/getAlbumList", r -> userAlbums(st, r));
        s.on("audio/getUserSubscribeList", r -> {
            State.User who = r.subject("user_id");
            List<JsonObject> out = new ArrayList<>();
            for (State.Subscribe sub : keyset(st.subscribes, x -> x.id, x -> x.user_id == who.id, r.i("id"), false)) {
                State.Album al = st.album(sub.album_id);
                if (al != null) out.add(o("id", sub.id, "album_id", sub.album_id, "created_at", sub.created_at, "audioAlbum", st.albumView(al, r.viewer(), true)));
            }
            return out;
        });
        s.on("audio/getNoAlbumAudioList", r -> {
            State.User me = r.me();
            return st.audioViews(keyset(st.audios, a -> a.id, a -> a.user_id == me.id && a.album_id == 0, r.i("id"), false), me);
        });
        s.on("audio/addUserSubscribe", r -> {
            State.User me = r.me();
            State.Album al = needAlbum(st, r.needInt("album_id"));
            if (!st.subscribed(me, al.id)) {
                State.Subscribe sub = new State.Subscribe();
                sub.id = st.newId();
                sub.user_id = me.id;
                sub.album_id = al.id;
                sub.created_at = State.now();
                st.subscribes.add(sub);
                st.message(al.user_id, me.id, 3, 15).album_id = al.id;
            }
            return st.subscribeCount(al.id);
        });
        s.on("audio/removeUserSubscribe", r -> {
            State.User me = r.me();
            State.Album al = needAlbum(st, r.needInt("album_id"));
            st.subscribes.removeIf(x -> x.user_id == me.id && x.album_id == al.id);
            return st.subscribeCount(al.id);
        });
        s.on("audio/addAudioAlbum", r -> {
            State.User me = r.me();
            State.Album al = new State.Album();
            al.id = st.newId();
            al.user_id = me.id;
            al.title = r.need("title");
            al.introduction = r.s("introduction");
            al.cover = r.file(0) != null ? st.saveUpload(r.file(0)) : r.s("cover");
            al.type = r.i("type");
            al.classes = r.i("classes");
            al.created_at = State.now();
            st.albums.add(al);
            return al.id;
        });
        s.on("audio/modifyAlbum", r -> {
            State.Album al = ownAlbum(st, r);
            if (r.has("title")) al.title = r.s("title");
            if (r.p.has("introduction")) al.introduction = r.s("introduction");
            if (r.file(0) != null) al.cover = st.saveUpload(r.file(0));
            else if (r.has("cover")) al.cover = r.s("cover");
            return st.albumView(al, r.me(), false);
        });
        s.on("audio/deleteAlbum", r -> {
            State.Album al = ownAlbum(st, r);
            st.albums.remove(al);
            for (State.Audio a : st.audios) if (a.album_id == al.id) a.album_id = 0;
            st.subscribes.removeIf(x -> x.album_id == al.id);
            return null;
        });
        s.on("audio/addAudioToAlbum", r -> {
            State.Album al = ownAlbum(st, r);
            for (State.Audio a : ownAudios(st, r)) a.album_id = al.id;
            return st.albumAudios(al.id).size();
        });
        s.on("audio/removeAudioFromAlbum", r -> {
            List<State.Audio> list = ownAudios(st, r);
            for (State.Audio a : list) a.album_id = 0;
            return list.size();
        });

        // ---- audios ----
        s.on("audio/addAudio", r -> {
            State.User me = r.me();
            State.Audio a = new State.Audio();
            a.id = st.newId();
            a.user_id = me.id;
            a.album_id = r.i("album_id");
            State.Album al = a.album_id > 0 ? needAlbum(st, a.album_id) : null;
            if (al != null && al.user_id != me.id) throw new Req.Fail(1003, "无权操作该专辑");
            a.type = al == null ? 0 : al.type;
            a.classes = al == null ? 0 : al.classes;
            a.category = a.type == 1 ? 2 : a.type == 2 ? 3 : 1;
            a.title = r.need("title");
            a.introduction = r.s("introduction");
            a.tag = r.s("tag");
            a.duration = r.l("duration");
            a.cover = r.s("cover");
            a.sound_url = r.need("sound_url");
            a.created_at = State.now();
            st.audios.add(a);
            return a.id;
        });
        s.on("audio/modifyAudio", r -> {
            State.Audio a = ownAudio(st, r);
            if (r.has("title")) a.title = r.s("title");
            if (r.p.has("introduction")) a.introduction = r.s("introduction");
            if (r.has("cover")) a.cover = r.s("cover");
            if (r.has("album_id")) {
                State.Album al = r.i("album_id") > 0 ? needAlbum(st, r.i("album_id")) : null;
                if (al != null && al.user_id != a.user_id) throw new Req.Fail(1003, "无权操作该专辑");
                a.album_id = al == null ? 0 : al.id;
            }
            return st.audioView(a, r.me(), true);
        });
        s.on("audio/deleteAudio", r -> {
            State.Audio a = ownAudio(st, r);
            st.audios.remove(a);
            st.matchEntries.removeIf(e -> e.audio_id == a.id);
            return null;
        });
        s.on("audio/updateAudioText", r -> {
            State.Audio a = ownAudio(st, r);
            a.sound_text = r.s("sound_text");
            return null;
        });

        // ---- old user works ----
        s.on("sound/uploadUserSound", r -> {
            State.User me = r.me();
            State.UserSound us = new State.UserSound();
            us.id = st.newId();
            us.user_id = me.id;
            for (Req.Part f : r.files) {
                boolean image = (f.type != null && f.type.startsWith("image")) || f.filename.matches("(?i).*\\.(png|jpe?g|gif|webp)$");
                if (image) us.image = st.saveUpload(f); else us.sound = st.saveUpload(f);
            }
            if (us.sound.isEmpty()) throw new Req.Fail(1001, "缺少音频文件");
            us.title = r.need("title");
            us.content = r.s("content");
            us.duration = r.i("duration");
            us.created_at = State.now();
            st.userSounds.add(us);
            // The contest screen's upload is its entry: a work uploaded while a contest is open enters it.
            State.Match m = st.currentMatch();
            if (m != null && m.opening == 1 && State.ms(m.end_time) >= System.currentTimeMillis()) {
                State.MatchEntry e = new State.MatchEntry();
                e.id = st.newId();
                e.match_id = m.id;
                e.user_id = me.id;
                e.sound_id = us.id;
                st.matchEntries.add(e);
            }
            return us.id;
        });
        s.on("sound/getUserSoundList", r -> {
            State.User who = r.subject("user_id");
            int matchId = r.i("match_id");
            return keyset(st.userSounds, x -> x.id, x -> x.user_id == who.id, r.i("sound_id"), false).stream()
                    .map(x -> userSoundView(st, x, matchId)).collect(Collectors.toList());
        });
        s.on("sound/deleteUserSound", r -> {
            int uid = r.me().id, id = r.needInt("sound_id");
            if (!st.userSounds.removeIf(x -> x.id == id && x.user_id == uid)) throw new Req.Fail(1002, "作品不存在");
            st.matchEntries.removeIf(e -> e.sound_id == id);
            return null;
        });

        // ---- album import (test screen) ----
        s.on("XMLY/addBook", r -> {
            State.User me = r.me();
            JsonElement parsed = JsonParser.parseString(r.need("data"));
            JsonObject data = parsed.getAsJsonObject();
            if (data.has("data") && data.get("data").isJsonObject()) data = data.getAsJsonObject("data");
            if (!data.has("album_title")) throw new Req.Fail(1001, "数据缺少 album_title");
            State.Album al = new State.Album();
            al.id = st.newId();
            al.user_id = me.id;
            al.type = r.i("type") > 0 ? r.i("type") : 2;
            al.classes = st.categories.stream().filter(c -> c.parent_id == al.type).mapToInt(c -> c.id).min().orElse(0);
            al.title = str(data, "album_title");
            al.introduction = str(data, "album_intro");
            al.cover = str(data, "cover_url_large");
            al.created_at = State.now();
            st.albums.add(al);
            if (data.has("tracks")) {
                for (JsonElement e : data.getAsJsonArray("tracks")) {
                    JsonObject t = e.getAsJsonObject();
                    State.Audio a = new State.Audio();
                    a.id = st.newId();
                    a.user_id = me.id;
                    a.album_id = al.id;
                    a.type = al.type;
                    a.classes = al.classes;
                    a.category = al.type == 1 ? 2 : 3;
                    a.title = str(t, "track_title");
                    a.introduction = str(t, "track_intro");
                    a.duration = t.has("duration") ? (long) (t.get("duration").getAsDouble() * 1000) : 0;
                    a.sound_url = t.has("play_url_64") ? str(t, "play_url_64") : str(t, "play_url_32");
                    a.cover = t.has("cover_url_middle") ? str(t, "cover_url_middle") : al.cover;
                    a.created_at = State.now();
                    st.audios.add(a);
                }
            }
            return al.id;
        });
    }

    /** GET /albums/browse?album_id= : an album and its tracks in the player SDK's album-browse shape (not enveloped). */
    static JsonObject albumBrowse(State st, Req r) {
        State.Album al = st.album(r.i("album_id"));
        if (al == null) return o("error_no", 604, "error_code", "604", "error_desc", "album not found");
        JsonArray tracks = new JsonArray();
        for (State.Audio a : st.albumAudios(al.id)) {
            tracks.add(o("id", a.id, "kind", "track", "track_title", a.title, "track_intro", a.introduction,
                    "duration", a.duration / 1000, "play_count", a.play_amount, "play_url_32", st.abs(a.sound_url),
                    "play_url_64", st.abs(a.sound_url), "cover_url_middle", st.abs(a.cover)));
        }
        return o("album_id", al.id, "album_title", al.title, "album_intro", al.introduction,
                "cover_url_middle", st.abs(al.cover), "cover_url_large", st.abs(al.cover),
                "total_count", tracks.size(), "total_page", 1, "current_page", 1, "tracks", tracks);
    }

    static JsonObject userSoundView(State st, State.UserSound x, int matchId) {
        boolean inMatch = st.matchEntries.stream().anyMatch(e -> e.sound_id == x.id && (matchId <= 0 || e.match_id == matchId));
        return o("id", x.id, "title", x.title, "content", x.content, "image", st.abs(x.image), "sound", st.abs(x.sound),
                "duration", x.duration, "created_at", x.created_at, "commentReplyCount", st.commentCount(104, x.id),
                "praise", st.praiseCount(4, x.id), "isMatchSound", inMatch ? 1 : 0);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static List<JsonObject> types(State st, int parent) {
        return st.categories.stream().filter(c -> c.parent_id == parent)
                .map(c -> o("id", c.id, "name", c.name, "desc", c.desc, "parent_id", c.parent_id)).collect(Collectors.toList());
    }

    private static List<JsonObject> userAlbums(State st, Req r) {
        State.User who = r.subject("user_id");
        return st.albumViews(st.albums.stream().filter(a -> a.user_id == who.id)
                .sorted(Comparator.comparingInt((State.Album a) -> a.id).reversed()).collect(Collectors.toList()), r.viewer());
    }

    static State.Audio needAudio(State st, int id) {
        State.Audio a = st.audio(id);
        if (a == null) throw new Req.Fail(1002, "音频不存在");
        return a;
    }

    static State.Album needAlbum(State st, int id) {
        State.Album a = st.album(id);
        if (a == null) throw new Req.Fail(1002, "专辑不存在");
        return a;
    }

    private static State.Album ownAlbum(State st, Req r) {
        State.Album al = needAlbum(st, r.needInt("album_id"));
        if (al.user_id != r.me().id) throw new Req.Fail(1003, "无权操作该专辑");
        return al;
    }

    private static State.Audio ownAudio(State st, Req r) {
        State.Audio a = needAudio(st, r.needInt("id"));
        if (a.user_id != r.me().id) throw new Req.Fail(1003, "无权操作该音频");
        return a;
    }

    private static List<State.Audio> ownAudios(State st, Req r) {
        List<State.Audio> list = new ArrayList<>();
        for (int id : r.ids("ids")) {
            State.Audio a = needAudio(st, id);
            if (a.user_id != r.me().id) throw new Req.Fail(1003, "无权操作该音频");
            list.add(a);
        }
        return list;
    }
}
