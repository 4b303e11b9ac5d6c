// Stand-in for the app's backend server: the older book/radio screens' paths over the same state
// (a book is an album of type 2 and its sections are its audios; a radio is an audio of category
// 2): page-number lists {list, pagination}, banners and recommendations, subscribe, collect, play
// history, paid sections and gifts (1007 when coins are too few), book/section/radio comments.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.State.o;
import static stubserver.State.pageList;

class OldApi {
    static void routes(StubServer s) {
        State st = s.st;

        // ---- categories ----
        s.on("user/getAllBookTypeList", r -> children(st, 2).stream().map(c -> o("id", c.id, "name", c.name)).collect(Collectors.toList()));
        s.on("user/getHomeBookTypeList", r -> children(st, 2).stream().map(c -> o("id", c.id, "name", c.name, "icon", st.abs(c.icon))).collect(Collectors.toList()));
        s.on("radio/getRadioTypeList", r -> radioTypes(st, r.viewer()));
        s.on("radio/getHomeRadioTypeList", r -> radioTypes(st, r.viewer()));
        s.on("radio/getAlbumTypeList", r -> children(st, r.needInt("radioTypeId")).stream()
                .map(c -> o("id", c.id, "name", c.name, "desc", c.desc)).collect(Collectors.toList()));

        // ---- books ----
        s.on("book/getHomeBookList", r -> children(st, 2).stream().map(c -> o("id", c.id, "name", c.name,
                "books", st.albums.stream().filter(a -> a.classes == c.id).map(st::bookInfo).collect(Collectors.toList())))
                .collect(Collectors.toList()));
        s.on("book/getBookListByBookType", r -> {
            int type = r.needInt("bookTypeId");
            return pageList(st.albums.stream().filter(a -> a.classes == type).map(st::bookInfo).collect(Collectors.toList()), r);
        });
        s.on("book/getBookInfo", r -> {
            State.Album al = AudioApi.needAlbum(st, r.needInt("id"));
            State.User v = r.viewer(), author = st.user(al.user_id);
            List<State.Audio> sections = st.albumAudios(al.id);
            JsonObject info = st.bookInfo(al);
            info.addProperty("subscribe_amount", st.subscribeCount(al.id));
            info.addProperty("section_amount", sections.size());
            info.addProperty("section_price", sections.stream().mapToInt(a -> a.price).max().orElse(0));
            info.addProperty("is_free", sections.stream().allMatch(a -> a.price == 0) ? "Y" : "N");
            info.addProperty("purchase_notes", "付费章节用金币购买");
            State.Audio radio = st.audios.stream().filter(a -> a.user_id == al.user_id && State.kind(a) == 2).findFirst().orElse(null);
            info.addProperty("link_radio_id", radio == null ? 0 : radio.id);
            info.add("link_radio_info", radio == null ? null : st.workAudio(radio, v));
            info.add("authorUser", st.authorInfo(author));
            return o("bookInfo", info, "canExchangeFreeDuration", 0, "hasSubscribed", st.subscribed(v, al.id),
                    "hasFocusAuthor", st.follows(v, al.user_id));
        });
        s.on("book/getBookSectionList", r -> {
            State.Album al = AudioApi.needAlbum(st, r.needInt("bookId"));
            List<State.Audio> list = st.albumAudios(al.id);
            if ("desc".equalsIgnoreCase(r.s("sortType"))) list.sort(Comparator.comparingInt((State.Audio a) -> a.id).reversed());
            return pageList(works(st, list, r.viewer()), r);
        });
        s.on("book/getSameLike", r -> {
            State.Album al = AudioApi.needAlbum(st, r.needInt("id"));
            return st.albums.stream().filter(a -> a.id != al.id && a.type == al.type).map(a -> {
                JsonObject b = st.bookInfo(a);
                b.addProperty("current_play_num", st.albumPlays(a.id));
                b.addProperty("current_players", State.GSON.toJson(listeners(st, a.id)));
                b.add("author_info", st.authorInfo(st.user(a.user_id)));
                b.addProperty("name", a.title);
                b.add("tags", State.j(st.tagList(a)));
                return o("type", a.type == 1 ? "RADIO" : "BOOK", "book", b, "radio", a.type == 1 ? b : null);
            }).collect(Collectors.toList());
        });
        s.on("book/submitPlay", r -> {
            State.Audio a = AudioApi.needAudio(st, "RADIO".equals(r.s("type")) ? r.needInt("radioId") : r.needInt("sectionId"));
            a.play_amount++;
            return a.play_amount;
        });
        s.on("book/buySection", r -> {
            State.User me = r.me();
            State.Audio a = AudioApi.needAudio(st, r.needInt("sectionId"));
            if (a.price == 0 || st.purchases.contains(me.id + ":" + a.id)) return String.valueOf(me.gold_coins);
            if (me.gold_coins < a.price) throw new Req.Fail(1007, "金币不足，请充值");
            me.gold_coins -= a.price;
            st.purchases.add(me.id + ":" + a.id);
            State.Trade t = new State.Trade();
            t.id = st.newId();
            t.user_id = me.id;
            t.receive_user_id = a.user_id;
            t.channel = "BUY";
            t.total = a.price;
            t.unit = "金币";
            t.audio_id = a.id;
            t.created_at = State.now();
            st.trades.add(t);
            return String.valueOf(me.gold_coins);
        });
        s.on("book/getBookCommentsList", r -> {
            List<JsonObject> list = oldComments(st, r, 101, r.needInt("bookId"), r.i("pid"));
            JsonObject page = pageList(list, r);
            return o("bookCommentsList", page.get("list"), "pagination", page.get("pagination"));
        });
        s.on("book/getBookSectionCommentsList", r -> pageList(oldComments(st, r, 102, r.needInt("sectionId"), r.i("pid")), r));

        // ---- radios ----
        s.on("radio/getAlbumList", r -> {
            int cls = r.i("albumTypeId") > 0 ? r.i("albumTypeId") : r.i("radioTypeId");
            List<State.Album> list = st.albums.stream().filter(a -> a.type == 1 && (cls <= 0 || a.classes == cls)).collect(Collectors.toList());
            list.sort("fire".equals(r.s("newOrFire")) ? Comparator.comparingInt((State.Album a) -> -st.albumPlays(a.id))
                    : Comparator.comparingInt((State.Album a) -> -a.id));
            return pageList(list.stream().map(a -> st.workAlbum(a, r.viewer())).collect(Collectors.toList()), r);
        });
        s.on("radio/getRadioList", r -> {
            int albumId = r.i("albumId");
            int cls = r.i("albumTypeId") > 0 ? r.i("albumTypeId") : r.i("radioTypeId");
            List<State.Audio> list = st.audios.stream().filter(a -> State.kind(a) == 2
                    && (albumId > 0 ? a.album_id == albumId : cls <= 0 || a.classes == cls)).collect(Collectors.toList());
            Comparator<State.Audio> cmp = "fire".equals(r.s("newOrFire")) ? Comparator.comparingInt((State.Audio a) -> -a.play_amount)
                    : "asc".equals(r.s("sortType")) ? Comparator.comparingInt((State.Audio a) -> a.id) : Comparator.comparingInt((State.Audio a) -> -a.id);
            list.sort(cmp);
            return pageList(works(st, list, r.viewer()), r);
        });
        s.on("radio/getPromoteList", r -> {
            State.User v = r.viewer();
            List<JsonObject> list = new ArrayList<>();
            st.albums.stream().filter(a -> a.type == 2).sorted(Comparator.comparingInt((State.Album a) -> -st.albumPlays(a.id)))
                    .forEach(a -> list.add(o("type", "BOOK", "title", a.title, "book", st.workAlbum(a, v), "radio", null)));
            st.audios.stream().filter(a -> State.kind(a) == 2).sorted(Comparator.comparingInt((State.Audio a) -> -a.play_amount))
                    .forEach(a -> list.add(o("type", "RADIO", "title", a.title, "book", null, "radio", st.workAudio(a, v))));
            return pageList(list, r);
        });
        s.on("radio/getLocalHot", r -> {
            State.User v = r.viewer();
            return o("books", st.albums.stream().filter(a -> a.type == 2).sorted(Comparator.comparingInt((State.Album a) -> -st.albumPlays(a.id)))
                            .limit(6).map(a -> st.workAlbum(a, v)).collect(Collectors.toList()),
                    "radios", works(st, st.audios.stream().filter(a -> State.kind(a) == 2)
                            .sorted(Comparator.comparingInt((State.Audio a) -> -a.play_amount)).limit(6).collect(Collectors.toList()), v));
        });
        s.on("radio/checkHasFocusRadioAuthor", r -> {
            int author = r.needInt("author");
            return o("hasFocus", st.follows(r.viewer(), author), "hasBook", st.albums.stream().anyMatch(a -> a.user_id == author && a.type == 2));
        });
        s.on("radio/checkHasRadio", r -> {
            int uid = r.needInt("userId");
            return st.audios.stream().anyMatch(a -> a.user_id == uid && State.kind(a) == 2);
        });
        s.on("radio/getRadioCommentsList", r -> oldComments(st, r, 103, r.needInt("radioId"), 0));
        s.on("radio/getRadioCommentsCommentsList", r -> pageList(oldComments(st, r, 103, r.needInt("radioId"), r.needInt("pid")), r));
        s.on("radio/submitRadioComments", r -> oldComment(st, r, 103, r.needInt("radioId")));
        s.on("radio/supportRadioComments", r -> support(st, r, "support".equals(r.s("action"))));

        // ---- banners and recommendations ----
        s.on("bannerAndRecommend/getBannerList", r -> {
            State.User v = r.viewer();
            String site = r.s("site");
            return o("bannerList", st.banners.stream().filter(b -> site.isEmpty() || b.site.equals(site)).map(b -> {
                State.Album al = st.album(b.album_id);
                State.Audio a = st.audio(b.audio_id);
                return o("id", b.id, "title", b.title, "type", b.type, "image_url", st.abs(b.image), "url", b.url,
                        "book_id", b.album_id, "albumInfo", al == null ? null : st.workAlbum(al, v), "radioInfo", a == null ? null : st.workAudio(a, v));
            }).collect(Collectors.toList()));
        });
        s.on("bannerAndRecommend/getRecommendList", r -> recommend(st, r.viewer(), false));
        s.on("bannerAndRecommend/getPullRecommendList", r -> {
            List<JsonObject> all = recommend(st, r.viewer(), false);
            int page = Math.max(1, r.i("page"));
            return all.stream().skip((page - 1) * 6L).limit(6).collect(Collectors.toList());
        });
        s.on("like/getLikeList", r -> recommend(st, r.viewer(), true));

        // ---- subscribe, collect, history, gifts, rewards ----
        s.on("userAction/subscribeBook", r -> {
            State.User me = r.me();
            State.Album al = AudioApi.needAlbum(st, r.needInt("bookId"));
            if ("cancelSubscribe".equals(r.s("type"))) {
                st.subscribes.removeIf(x -> x.user_id == me.id && x.album_id == al.id);
            } else if (!st.subscribed(me, al.id)) {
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
        s.on("userAction/collectBookSection", r -> {
            State.User me = r.me();
            State.Audio a = AudioApi.needAudio(st, r.needInt("sectionId"));
            st.collects.removeIf(c -> c.user_id == me.id && c.section_id == a.id);
            if (!"cancelCollect".equals(r.s("type"))) {
                State.Collect c = new State.Collect();
                c.id = st.newId();
                c.user_id = me.id;
                c.book_id = a.album_id;
                c.section_id = a.id;
                c.created_at = State.now();
                st.collects.add(c);
            }
            return null;
        });
        s.on("userAction/submitPlayHistory", r -> {
            State.User me = r.me();
            boolean radio = "RADIO".equals(r.s("type"));
            State.Audio a = AudioApi.needAudio(st, radio ? r.needInt("radioId") : r.needInt("sectionId"));
            st.histories.removeIf(h -> h.user_id == me.id && h.audio_id == a.id && !h.kind.equals("AUDIO"));
            State.History h = new State.History();
            h.id = st.newId();
            h.user_id = me.id;
            h.audio_id = a.id;
            h.kind = radio ? "RADIO" : "BOOK";
            h.play_progress = r.has("play_progress") ? r.s("play_progress") : "0";
            h.created_at = State.now();
            st.histories.add(h);
            me.listened_duration += r.d("listenedDuration") / 60.0;
            return null;
        });
        s.on("userAction/submitBookSectionComments", r -> {
            AudioApi.needAudio(st, r.needInt("sectionId"));
            return oldComment(st, r, 102, r.i("sectionId"));
        });
        s.on("userAction/submitBookComments", r -> oldComment(st, r, 101, r.needInt("bookId")));
        s.on("userAction/supportBookSectionComments", r -> support(st, r, "support".equals(r.s("type"))));
        s.on("userAction/sendGift", r -> {
            State.User me = r.me();
            State.Gift g = st.gifts.stream().filter(x -> x.id == r.i("gift_id")).findFirst().orElse(null);
            State.User to = st.user(r.needInt("receive_user_id"));
            if (g == null || to == null) throw new Req.Fail(1002, "礼物或用户不存在");
            if (me.gold_coins < g.price) throw new Req.Fail(1007, "金币不足，请充值");
            me.gold_coins -= g.price;
            to.conch += g.price;
            State.Trade t = new State.Trade();
            t.id = st.newId();
            t.user_id = me.id;
            t.receive_user_id = to.id;
            t.channel = "GIFT";
            t.total = g.price;
            t.unit = "金币";
            t.created_at = State.now();
            st.trades.add(t);
            return String.valueOf(me.gold_coins);
        });
        s.on("userAction/applyForReward", r -> {
            State.User me = r.me();
            String type = r.need("type");
            if (!type.equals("LISTEN_TO_60")) throw new Req.Fail(1002, "没有该奖励");
            if (me.listened_duration < 60) throw new Req.Fail(1003, "收听时长未满60分钟");
            if (!st.claimed.add(me.id + ":" + type + ":" + State.now().substring(0, 10))) throw new Req.Fail(1003, "今天已领取");
            me.gold_coins += 10;
            return me.gold_coins;
        });

        // ---- the user's old lists ----
        s.on("user/getMySpace", r -> {
            State.User me = r.me();
            State.History book = lastOf(st, me, "BOOK"), radio = lastOf(st, me, "RADIO");
            JsonObject lastBook = null, lastRadio = null;
            if (book != null && st.audio(book.audio_id) != null) {
                State.Audio a = st.audio(book.audio_id);
                lastBook = o("book", st.bookInfo(st.album(a.album_id)), "book_section", o("id", a.id, "title", a.title, "duration", State.mmss(a.duration)),
                        "play_progress", book.play_progress, "hasSubscribe", st.subscribed(me, a.album_id));
            }
            if (radio != null && st.audio(radio.audio_id) != null) {
                lastRadio = o("play_progress", radio.play_progress, "radio_info", st.workAudio(st.audio(radio.audio_id), me));
            }
            List<JsonObject> updates = new ArrayList<>();
            for (State.Subscribe sub : st.subscribes) {
                State.Album al = sub.user_id == me.id ? st.album(sub.album_id) : null;
                if (al == null) continue;
                List<State.Audio> newer = st.albumAudios(al.id).stream().filter(a -> State.ms(a.created_at) > State.ms(sub.created_at)).collect(Collectors.toList());
                if (newer.isEmpty()) continue;
                State.Audio last = newer.get(newer.size() - 1);
                State.History h = st.lastHistory(me, last.id);
                updates.add(o("focus_book", st.bookInfo(al), "update_section_quantity", newer.size(),
                        "bookNewSection", o("book_id", al.id, "title", last.title, "num", st.albumAudios(al.id).indexOf(last) + 1,
                                "created_at", last.created_at, "lastPlayProgress", h == null ? null : h.play_progress)));
            }
            List<JsonObject> radios = works(st, st.audios.stream().filter(a -> State.kind(a) == 2 && st.follows(me.id, a.user_id))
                    .sorted(Comparator.comparingInt((State.Audio a) -> -a.id)).limit(10).collect(Collectors.toList()), me);
            return o("gold_coins", me.gold_coins, "conch", me.conch, "level", me.level, "listened_duration", me.listened_duration,
                    "lastListenBook", lastBook, "lastListenRadio", lastRadio, "userSubscribeUpdateBooks", updates, "userFocusUpdateRadios", radios);
        });
        s.on("user/getAlbumByUserId", r -> {
            State.User who = r.subject("userId");
            return pageList(st.albums.stream().filter(a -> a.user_id == who.id).sorted(Comparator.comparingInt((State.Album a) -> -a.id))
                    .map(a -> st.workAlbum(a, r.viewer())).collect(Collectors.toList()), r);
        });
        s.on("user/getProductionListByUserId", r -> {
            State.User who = r.subject("userId");
            // A book is one work: its latest section stands for it, under the book's id (the callers open the book page with it).
            List<JsonObject> list = new ArrayList<>();
            java.util.Set<Integer> books = new java.util.HashSet<>();
            st.audios.stream().filter(a -> a.user_id == who.id).sorted(Comparator.comparingInt((State.Audio a) -> -a.id)).forEach(a -> {
                State.Album al = st.album(a.album_id);
                boolean section = State.kind(a) != 2 && al != null && al.type == 2;
                if (section && !books.add(al.id)) return;
                JsonObject w = st.workAudio(a, r.viewer());
                if (section) w.addProperty("id", al.id);
                list.add(w);
            });
            return pageList(list, r);
        });
        s.on("user/getMyCollectBookSectionList", r -> {
            State.User me = r.me();
            List<JsonObject> list = new ArrayList<>();
            st.collects.stream().filter(c -> c.user_id == me.id).sorted((a, b) -> b.id - a.id).forEach(c -> {
                State.Audio a = st.audio(c.section_id);
                State.History h = st.lastHistory(me, c.section_id);
                if (a != null) list.add(o("id", c.id, "book", st.bookInfo(st.album(c.book_id)), "bookSection", o("id", a.id, "title", a.title),
                        "play_progress", h == null ? "0" : h.play_progress));
            });
            return pageList(list, r);
        });
        s.on("user/getMySubscribeBookList", r -> {
            State.User me = r.me();
            List<JsonObject> list = new ArrayList<>();
            st.subscribes.stream().filter(x -> x.user_id == me.id).sorted((a, b) -> b.id - a.id).forEach(x -> {
                State.Album al = st.album(x.album_id);
                if (al != null) list.add(o("id", x.id, "focus_book", st.bookInfo(al), "update_section_quantity",
                        st.albumAudios(al.id).stream().filter(a -> State.ms(a.created_at) > State.ms(x.created_at)).count()));
            });
            return pageList(list, r);
        });
        s.on("user/getUserGuessLikeList", r -> {
            State.User v = r.viewer();
            return st.albums.stream().filter(a -> a.type == 2 && !st.subscribed(v, a.id))
                    .sorted(Comparator.comparingInt((State.Album a) -> -st.albumPlays(a.id))).map(st::bookInfo).collect(Collectors.toList());
        });
        s.on("user/getUserPlayHistoryList", r -> {
            State.User me = r.me();
            String kind = r.has("type") ? r.s("type") : "BOOK";
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            long today = day.getTimeInMillis(), yesterday = today - 24L * 3600 * 1000;
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            groups.put("todayList", new ArrayList<>());
            groups.put("yesterdayList", new ArrayList<>());
            groups.put("earlierList", new ArrayList<>());
            st.histories.stream().filter(h -> h.user_id == me.id && h.kind.equals(kind)).sorted((a, b) -> b.id - a.id).forEach(h -> {
                State.Audio a = st.audio(h.audio_id);
                if (a == null) return;
                JsonObject w = st.workAudio(a, me);
                w.add("radio_info", kind.equals("RADIO") ? st.workAudio(a, me) : null);
                long t = State.ms(h.created_at);
                groups.get(t >= today ? "todayList" : t >= yesterday ? "yesterdayList" : "earlierList").add(w);
            });
            return o("todayList", groups.get("todayList"), "yesterdayList", groups.get("yesterdayList"), "earlierList", groups.get("earlierList"));
        });
        s.on("user/getFans", r -> {
            State.User who = r.subject("userId");
            State.User v = r.viewer();
            return pageList(st.follows.stream().filter(f -> f.focus_user_id == who.id).sorted((a, b) -> b.id - a.id)
                    .map(f -> st.user(f.user_id)).filter(u -> u != null).map(u -> st.workUser(u, v)).collect(Collectors.toList()), r);
        });
    }

    private static List<State.Category> children(State st, int parent) {
        return st.categories.stream().filter(c -> c.parent_id == parent).collect(Collectors.toList());
    }

    private static List<JsonObject> radioTypes(State st, State.User v) {
        return children(st, 1).stream().map(c -> o("id", c.id, "name", c.name, "icon", st.abs(c.icon),
                "radios", works(st, st.audios.stream().filter(a -> State.kind(a) == 2 && a.classes == c.id).collect(Collectors.toList()), v)))
                .collect(Collectors.toList());
    }

    private static List<JsonObject> works(State st, List<State.Audio> list, State.User v) {
        return list.stream().map(a -> st.workAudio(a, v)).collect(Collectors.toList());
    }

    private static List<String> listeners(State st, int albumId) {
        return st.histories.stream().filter(h -> { State.Audio a = st.audio(h.audio_id); return a != null && a.album_id == albumId; })
                .map(h -> st.user(h.user_id)).filter(u -> u != null).map(u -> st.abs(u.avatar)).distinct().limit(3).collect(Collectors.toList());
    }

    /** Recommended columns: books by plays, then radios; `onlyNew` leaves out what the viewer subscribed to. */
    private static List<JsonObject> recommend(State st, State.User v, boolean onlyNew) {
        List<JsonObject> out = new ArrayList<>();
        st.albums.stream().filter(a -> a.type == 2 && !(onlyNew && st.subscribed(v, a.id)))
                .sorted(Comparator.comparingInt((State.Album a) -> -st.albumPlays(a.id))).forEach(a ->
                out.add(o("id", a.id, "name", a.title, "image_url", st.abs(a.cover), "sound_type", 0, "type", "TO_BOOK", "url", "",
                        "book_id", a.id, "bookInfo", st.bookInfo(a), "albumInfo", st.workAlbum(a, v), "radioInfo", null)));
        st.audios.stream().filter(a -> State.kind(a) == 2).sorted(Comparator.comparingInt((State.Audio a) -> -a.play_amount)).forEach(a ->
                out.add(o("id", a.id, "name", a.title, "image_url", st.abs(a.cover), "sound_type", 2, "type", "TO_RADIO", "url", "",
                        "book_id", 0, "bookInfo", null, "albumInfo", null, "radioInfo", st.workAudio(a, v))));
        return out;
    }

    private static List<JsonObject> oldComments(State st, Req r, int type, int body, int pid) {
        State.User v = r.viewer();
        return st.comments.stream().filter(c -> c.type == type && c.body_id == body && c.body_comment_id == pid)
                .sorted(pid > 0 ? Comparator.comparingInt((State.Comment c) -> c.id) : Comparator.comparingInt((State.Comment c) -> -c.id))
                .map(c -> st.oldComment(c, v)).collect(Collectors.toList());
    }

    private static Object oldComment(State st, Req r, int type, int body) {
        String text = r.need("content");
        State.Comment c = CommentApi.add(st, r, type, body, r.i("pid"), r.i("reply_comments_id"));
        c.text = text;
        c.score = r.i("score");
        return c.id;
    }

    private static Object support(State st, Req r, boolean add) {
        return CommentApi.praise(st, r.me(), 0, r.needInt("commentsId"), add);
    }

    private static State.History lastOf(State st, State.User me, String kind) {
        return st.histories.stream().filter(h -> h.user_id == me.id && h.kind.equals(kind)).max(Comparator.comparingInt(h -> h.id)).orElse(null);
    }
}
