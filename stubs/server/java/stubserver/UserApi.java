// Stand-in for the app's backend server: users and login (SMS code, access/refresh tokens),
// profiles, follows, search, common lists and uploads, version check and voice-intro clips.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import static stubserver.State.keyset;
import static stubserver.State.o;
import static stubserver.State.pageList;

class UserApi {
    static final long ACCESS_TTL = 2L * 3600 * 1000, REFRESH_TTL = 30L * 24 * 3600 * 1000;
    private static final Random RANDOM = new Random();

    static void routes(StubServer s) {
        State st = s.st;

        // ---- login and tokens ----
        s.on("user/sendSms", r -> {
            String mobile = r.need("mobile").trim();
            if (!mobile.matches("1\\d{10}")) throw new Req.Fail(1001, "手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.smsCodes.put(mobile, code);
            System.out.println("[stubserver] SMS code for " + mobile + ": " + code);
            return null;
        });
        s.on("user/login", r -> {
            String mobile = r.need("mobile").trim();
            String code = st.smsCodes.get(mobile);
            if (code == null || !code.equals(r.s("verifyCode").trim())) throw new Req.Fail(1003, "验证码错误");
            st.smsCodes.remove(mobile);
            State.User u = st.userByMobile(mobile);
            if (u == null) {
                u = new State.User();
                u.id = st.newId();
                u.mobile = mobile;
                u.nickname = "用户" + mobile.substring(mobile.length() - 4);
                u.created_at = State.now();
                st.users.add(u);
            }
            if (r.has("latitude")) u.latitude = r.d("latitude");
            if (r.has("longitude")) u.longitude = r.d("longitude");
            return tokens(st, u.id);
        });
        s.on("user/refreshToken", r -> {
            State.Tok t = st.refreshTokens.remove(r.s("refreshToken"));
            if (t == null || t.expires < System.currentTimeMillis()) throw new Req.Fail(1006, "登录超时或已在其他设备登录");
            return tokens(st, t.user_id);
        });
        s.on("", r -> {
            State.User u = st.user(r.needInt("id"));
            if (u == null) throw new Req.Fail(1002, "用户不存在");
            return o("id", u.id, "easemob_id", "easemobqinger_" + u.id, "nickname", u.nickname);
        });

        // ---- profiles ----
        s.on("user/getUserInfo", r -> st.userView(r.me(), r.me()));
        s.on("user/getUserByUserId", r -> {
            State.User u = st.user(r.needInt("userId"));
            if (u == null) throw new Req.Fail(1002, "用户不存在");
            return st.userView(u, r.viewer());
        });
        s.on("user/update", r -> {
            State.User u = r.me();
            if (r.has("nickname")) u.nickname = r.s("nickname");
            // The edit screen sends the profile text as "signature"; the profile pages read it as "introduction".
            if (r.p.has("signature")) u.signature = u.introduction = r.s("signature");
            if (r.p.has("introduction")) u.introduction = r.s("introduction");
            return null;
        });
        s.on("user/updateUserAvatar", r -> {
            State.User u = r.me();
            u.avatar = st.saveUpload(r.needFile());
            return st.abs(u.avatar);
        });
        s.on("user/updateUserCover", r -> {
            State.User u = r.me();
            int id = r.needInt("coverId");
            if (st.userCovers.stream().noneMatch(c -> c.id == id)) throw new Req.Fail(1002, "背景不存在");
            u.cover_id = id;
            return null;
        });
        s.on("user/getUserCoverList", r -> {
            State.User u = r.me();
            List<JsonObject> list = new ArrayList<>();
            for (State.Pic p : st.userCovers) list.add(o("id", p.id, "image_url", st.abs(p.url), "front", p.id == u.cover_id));
            return pageList(list, r);
        });
        s.on("user/addUserGroup", r -> setGroup(r));
        s.on("user/updateUserGroup", r -> setGroup(r));
        s.on("user/getGroupAvatar", r -> {
            String gid = r.need("group_id");
            for (State.User u : st.users) if (gid.equals(u.group_id)) return o("id", u.id, "avatar", u.avatar, "nickname", u.group_name);
            throw new Req.Fail(1002, "群组不存在");
        });
        s.on("user/getAddressUserList", r -> {
            State.User me = r.me();
            List<String> phones = r.strings("mobile_list").stream().map(x -> x.replaceAll("[^0-9]", "")).collect(Collectors.toList());
            List<JsonObject> out = new ArrayList<>();
            for (State.User u : st.users) {
                if (u.id != me.id && phones.contains(u.mobile)) {
                    out.add(o("id", u.id, "mobile", u.mobile, "avatar", u.avatar, "nickname", u.nickname,
                            "introduction", u.introduction, "has_focus", st.follows(me.id, u.id) ? 1 : 0));
                }
            }
            return out;
        });
        s.on("user/getLevelList", r -> st.levels);
        s.on("user/submitGeoLocation", r -> {
            State.User u = r.me();
            u.latitude = r.d("latitude");
            u.longitude = r.d("longitude");
            return null;
        });
        s.on("user/addUserUploaderApply", r -> {
            State.User u = r.me();
            if (u.uploader_state != 1) u.uploader_state = 0;
            return o("state", u.uploader_state);
        });

        // ---- follows ----
        s.on("userAction/focusUser", r -> {
            State.User me = r.me();
            int to = r.needInt("focusUserId");
            if (st.user(to) == null) throw new Req.Fail(1002, "用户不存在");
            if (to == me.id) throw new Req.Fail(1003, "不能关注自己");
            if ("cancelFocus".equals(r.s("type"))) {
                st.follows.removeIf(f -> f.user_id == me.id && f.focus_user_id == to);
            } else if (!st.follows(me.id, to)) {
                State.Follow f = new State.Follow();
                f.id = st.newId();
                f.user_id = me.id;
                f.focus_user_id = to;
                f.created_at = State.now();
                st.follows.add(f);
                st.message(to, me.id, 0, 0);
            }
            return st.fansCount(to);
        });
        s.on("userAction/getFocusList", r -> {
            State.User who = r.subject("userId");
            State.User viewer = r.viewer();
            List<JsonObject> out = new ArrayList<>();
            for (State.Follow f : keyset(st.follows, f -> f.id, f -> f.user_id == who.id, r.i("id"), false)) {
                out.add(fansRow(st, f, f.focus_user_id, viewer));
            }
            return out;
        });
        s.on("userAction/getFans", r -> {
            State.User who = r.subject("userId");
            State.User viewer = r.viewer();
            List<JsonObject> out = new ArrayList<>();
            for (State.Follow f : keyset(st.follows, f -> f.id, f -> f.focus_user_id == who.id, r.i("id"), false)) {
                out.add(fansRow(st, f, f.user_id, viewer));
            }
            return out;
        });

        // ---- search ----
        s.on("search/getHotSearchList", r -> st.hotWords.stream().sorted(Comparator.comparingInt((State.HotWord h) -> -h.count))
                .limit(10).map(h -> o("content", h.content)).collect(Collectors.toList()));
        s.on("search/searchAudio", r -> {
            String kw = keyword(st, r);
            return st.audioViews(keyset(st.audios, a -> a.id, a -> a.title.contains(kw) || a.introduction.contains(kw), r.i("id"), false), r.viewer());
        });
        s.on("search/searchUser", r -> {
            String kw = r.has("content") ? keyword(st, r) : r.s("keyword").trim();
            State.User viewer = r.viewer();
            if (r.has("content")) {
                return pageList(st.users.stream().filter(u -> u.nickname.contains(kw)).map(u -> st.workUser(u, viewer)).collect(Collectors.toList()), r);
            }
            List<JsonObject> out = new ArrayList<>();
            for (State.User u : keyset(st.users, u -> u.id, u -> u.nickname.contains(kw), r.i("id"), false)) {
                out.add(o("id", u.id, "avatar", u.avatar, "nickname", u.nickname, "introduction", u.introduction,
                        "audioCount", st.audios.stream().filter(a -> a.user_id == u.id).count(), "fansCount", st.fansCount(u.id),
                        "has_focus", st.follows(viewer, u.id) ? 1 : 0));
            }
            return out;
        });
        s.on("search/searchAlbum", r -> {
            String kw = r.has("content") ? keyword(st, r) : r.s("keyword").trim();
            State.User viewer = r.viewer();
            if (r.has("content")) {
                return pageList(st.albums.stream().filter(a -> a.title.contains(kw) || a.introduction.contains(kw))
                        .map(a -> st.workAlbum(a, viewer)).collect(Collectors.toList()), r);
            }
            return st.albumViews(keyset(st.albums, a -> a.id, a -> a.title.contains(kw) || a.introduction.contains(kw), r.i("id"), false), viewer);
        });
        s.on("search/searchBook", r -> {
            String kw = keyword(st, r);
            return pageList(st.albums.stream().filter(a -> a.type == 2 && (a.title.contains(kw) || a.introduction.contains(kw)))
                    .map(a -> st.workAlbum(a, r.viewer())).collect(Collectors.toList()), r);
        });
        s.on("search/searchRadio", r -> {
            String kw = keyword(st, r);
            return pageList(st.audios.stream().filter(a -> State.kind(a) == 2 && (a.title.contains(kw) || a.introduction.contains(kw)))
                    .map(a -> st.workAudio(a, r.viewer())).collect(Collectors.toList()), r);
        });
        s.on("search/search", r -> {
            String kw = keyword(st, r);
            State.User v = r.viewer();
            return o("userList", st.users.stream().filter(u -> u.nickname.contains(kw)).map(u -> st.workUser(u, v)).collect(Collectors.toList()),
                    "bookList", st.albums.stream().filter(a -> a.type == 2 && a.title.contains(kw)).map(a -> st.workAlbum(a, v)).collect(Collectors.toList()),
                    "radioList", st.audios.stream().filter(a -> State.kind(a) == 2 && a.title.contains(kw)).map(a -> st.workAudio(a, v)).collect(Collectors.toList()),
                    "albumList", st.albums.stream().filter(a -> a.type != 2 && a.title.contains(kw)).map(a -> st.workAlbum(a, v)).collect(Collectors.toList()));
        });

        // ---- common, system ----
        s.on("common/getAudioBGMList", r -> keyset(st.bgm, b -> b.id, b -> true, r.i("id"), true).stream()
                .map(b -> o("id", b.id, "name", b.name, "author", b.author, "duration", b.duration, "url", b.url)).collect(Collectors.toList()));
        s.on("common/getAudioBackgroundList", r -> {
            int id = r.i("id");
            List<State.Pic> list = st.coverList.stream().filter(p -> id <= 0 || p.id == id).collect(Collectors.toList());
            if (list.isEmpty()) list = st.coverList;
            return list.stream().map(p -> o("id", p.id, "url", p.url)).collect(Collectors.toList());
        });
        s.on("common/getAudioType", r -> st.categories.stream()
                .map(c -> o("id", c.id, "name", c.name, "desc", c.desc, "parent_id", c.parent_id)).collect(Collectors.toList()));
        s.on("common/getSoundEmojiList", r -> st.emojis.stream().filter(e -> !r.has("type") || e.type == r.i("type"))
                .map(e -> emoji(st, e)).collect(Collectors.toList()));
        s.on("common/getSoundEmojiIdList", r -> st.emojis.stream().map(e -> e.id).collect(Collectors.toList()));
        s.on("common/getSoundEmojiById", r -> {
            List<Integer> ids = r.ids("ids");
            return st.emojis.stream().filter(e -> ids.contains(e.id)).map(e -> emoji(st, e)).collect(Collectors.toList());
        });
        s.on("common/getOssUploadToken", r -> {
            r.me();
            String base = st.fileUrl.substring(0, st.fileUrl.length() - "files/".length());
            return o("upload_url", base + "api/v1/common/uploadFile", "file_url", st.fileUrl,
                    "expiration", State.fmt(System.currentTimeMillis() + ACCESS_TTL));
        });
        s.on("common/uploadFile", r -> {
            r.me();
            return st.saveUpload(r.needFile());
        });
        s.on("system/checkVersion", r -> o("version", st.version.version, "content", st.version.content,
                "force_up", st.version.force_up, "link_url", st.abs(st.version.link_url)));

        // ---- voice-intro clips ----
        s.on("blog/getBlogSoundList", r -> {
            State.User who = r.subject("user_id");
            return st.blogSounds.stream().filter(b -> b.user_id == who.id).sorted(Comparator.comparingInt(b -> b.id))
                    .map(b -> o("id", b.id, "type", b.type, "label", b.label, "sound", st.abs(b.sound), "duration", b.duration))
                    .collect(Collectors.toList());
        });
        s.on("blog/addBlogSound", r -> {
            State.Blog b = new State.Blog();
            b.id = st.newId();
            b.user_id = r.me().id;
            b.sound = st.saveUpload(r.needFile());
            b.duration = r.i("duration");
            b.label = r.s("label");
            b.type = r.i("type");
            if (b.type == 0) st.blogSounds.removeIf(x -> x.user_id == b.user_id && x.type == 0);
            st.blogSounds.add(b);
            return b.id;
        });
        s.on("blog/deleteBlogSound", r -> {
            int uid = r.me().id, id = r.needInt("id");
            if (!st.blogSounds.removeIf(b -> b.id == id && b.user_id == uid)) throw new Req.Fail(1002, "声音不存在");
            return null;
        });
    }

    static JsonObject tokens(State st, int userId) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis();
        st.accessTokens.put(access, new State.Tok(userId, now + ACCESS_TTL));
        st.refreshTokens.put(refresh, new State.Tok(userId, now + REFRESH_TTL));
        return o("access_token", access, "refresh_token", refresh);
    }

    private static Object setGroup(Req r) {
        State.User u = r.me();
        u.group_id = r.need("group_id");
        u.group_name = r.s("name");
        return o("group_id", u.group_id, "name", u.group_name);
    }

    /** A row of the follow and fans lists: focus_user is the other person; hasFocus/hasFocusOn are seen from the viewer. */
    private static JsonObject fansRow(State st, State.Follow f, int otherId, State.User viewer) {
        State.User other = st.user(otherId);
        return o("id", f.id, "user_id", f.user_id, "focus_user_id", f.focus_user_id, "created_at", f.created_at,
                "hasFocus", st.follows(viewer, otherId) ? 1 : 0, "hasFocusOn", viewer != null && st.follows(otherId, viewer.id) ? 1 : 0,
                "focus_user", other == null ? null : o("id", other.id, "avatar", other.avatar, "nickname", other.nickname,
                        "introduction", other.introduction));
    }

    /**
     * The search word (`keyword` or `content`), counted for the hot list once per search when it
     * finds an audio, user or album. The app's search sends searchAudio, searchUser and searchAlbum
     * with `keyword`; of those only searchAudio counts it.
     */
    private static String keyword(State st, Req r) {
        String kw = (r.has("keyword") ? r.s("keyword") : r.s("content")).trim();
        if (!kw.isEmpty() && r.i("id") <= 0 && r.i("currentPage") <= 1
                && (st.audios.stream().anyMatch(a -> a.title.contains(kw) || a.introduction.contains(kw))
                || st.users.stream().anyMatch(u -> u.nickname.contains(kw)) || st.albums.stream().anyMatch(a -> a.title.contains(kw) || a.introduction.contains(kw)))) {
            State.HotWord hit = null;
            for (State.HotWord h : st.hotWords) if (h.content.equals(kw)) hit = h;
            if (hit == null) {
                hit = new State.HotWord();
                hit.content = kw;
                st.hotWords.add(hit);
            }
            hit.count++;
        }
        return kw;
    }

    private static JsonObject emoji(State st, State.Emoji e) {
        return o("id", e.id, "type", e.type, "image", st.abs(e.image), "sound", st.abs(e.sound));
    }
}
