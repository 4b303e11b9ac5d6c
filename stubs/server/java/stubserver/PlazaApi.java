// Stand-in for the app's backend server: the plaza (a per-user draft of staged pictures and voice,
// posts with text/location, the feed with keyset paging, delete) and each user's messages (follows,
// likes, comments, subscriptions, red packets, official notices, support chat; unread counts, read marks).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.State.keyset;
import static stubserver.State.o;
import static stubserver.State.pageList;

class PlazaApi {
    static void routes(StubServer s) {
        State st = s.st;

        // ---- posts ----
        s.on("post/getPostList", r -> {
            State.User v = r.viewer();
            return keyset(st.posts, p -> p.id, p -> true, r.i("postId"), false).stream().map(p -> st.postView(p, v)).collect(Collectors.toList());
        });
        s.on("post/getPostListByUser", r -> {
            State.User who = r.subject("user_id");
            State.User v = r.viewer();
            return keyset(st.posts, p -> p.id, p -> p.user_id == who.id, r.i("postId"), false).stream().map(p -> st.postView(p, v)).collect(Collectors.toList());
        });
        s.on("post/uploadImage", r -> {
            State.Draft d = draft(st, r.me());
            if (r.file(0) == null) throw new Req.Fail(1001, "缺少文件");
            for (Req.Part f : r.files) if (f.filename != null) d.images.add(st.saveUpload(f));
            return draftView(st, d);
        });
        s.on("post/uploadSound", r -> {
            State.Draft d = draft(st, r.me());
            d.sound = st.saveUpload(r.needFile());
            d.sound_duration = r.i("duration");
            return draftView(st, d);
        });
        s.on("post/getPostUpload", r -> draftView(st, draft(st, r.me())));
        s.on("post/deleteUpload", r -> {
            State.Draft d = draft(st, r.me());
            if (r.i("uploadType") == 1) {
                d.sound = "";
                d.sound_duration = 0;
            } else {
                int index = r.i("index");
                if (index < 0 || index >= d.images.size()) throw new Req.Fail(1002, "图片不存在");
                d.images.remove(index);
            }
            return draftView(st, d);
        });
        s.on("post/addNewPost", r -> {
            State.User me = r.me();
            State.Draft d = draft(st, me);
            String text = r.s("post_text");
            if (text.trim().isEmpty() && d.images.isEmpty() && d.sound.isEmpty()) throw new Req.Fail(1001, "内容不能为空");
            State.Post p = new State.Post();
            p.id = st.newId();
            p.user_id = me.id;
            p.post_text = text;
            p.image = String.join(",", d.images);
            p.sound = d.sound;
            p.sound_duration = d.sound_duration;
            p.address = r.s("address");
            p.latitude = r.d("latitude");
            p.longitude = r.d("longitude");
            p.created_at = State.now();
            st.posts.add(p);
            st.drafts.remove(me.id);
            return p.id;
        });
        s.on("post/deletePost", r -> {
            State.User me = r.me();
            State.Post p = st.post(r.needInt("post_id"));
            if (p == null) throw new Req.Fail(1002, "动态不存在");
            if (p.user_id != me.id) throw new Req.Fail(1003, "只能删除自己的动态");
            st.posts.remove(p);
            st.comments.removeIf(c -> c.type == 1 && c.body_id == p.id);
            st.praises.removeIf(x -> x.type == 2 && x.target_id == p.id);
            st.messages.removeIf(m -> m.post_id == p.id);
            return 0;
        });

        // ---- messages ----
        s.on("message/getMessageList", r -> {
            State.User me = r.me();
            int cat = r.i("category");
            List<JsonObject> out = new ArrayList<>();
            for (State.Message m : keyset(st.messages, m -> m.id, m -> m.user_id == me.id && m.category == cat, r.i("message_id"), false)) {
                out.add(messageView(st, m, me));
            }
            return out;
        });
        s.on("message/readMessage", r -> {
            State.User me = r.me();
            int id = r.needInt("message_id");
            for (State.Message m : st.messages) if (m.id == id && m.user_id == me.id) { m.read = true; return new ArrayList<>(); }
            throw new Req.Fail(1002, "消息不存在");
        });
        s.on("message/getMessageDetail", r -> {
            State.User me = r.me();
            State.Message m = null;
            for (State.Message x : st.messages) if (x.id == r.needInt("message_id") && x.user_id == me.id) m = x;
            if (m == null) throw new Req.Fail(1002, "消息不存在");
            m.read = true;
            State.Comment c = st.comment(m.comment_id);
            State.Comment replied = c == null || c.reply_id == 0 ? null : st.comment(c.reply_id);
            State.Comment thread = c == null || c.body_comment_id == 0 ? null : st.comment(c.body_comment_id);
            State.Post p = st.post(m.post_id);
            State.Audio a = st.audio(m.audio_id);
            return o("post", p == null ? null : st.postView(p, me), "comment", c == null ? null : st.commentView(c, me, true),
                    "reply", replied == null ? null : st.commentView(replied, me, false),
                    "postComment", thread == null ? (c == null ? null : st.commentView(c, me, true)) : st.commentView(thread, me, true),
                    "audio", a == null ? null : st.audioView(a, me, true));
        });
        s.on("message/getNewMessageCategoryCount", r -> {
            State.User me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (int cat = 0; cat <= 4; cat++) out.add(o("category", cat, "count", unread(st, me, cat)));
            return out;
        });
        s.on("message/getNewMessageCount", r -> {
            State.User me = r.me();
            return (int) st.messages.stream().filter(m -> m.user_id == me.id && !m.read && m.category != 4).count();
        });
        s.on("message/getMoneyPacketMessageList", r -> {
            State.User me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (State.Message m : keyset(st.messages, m -> m.id, m -> m.user_id == me.id && m.category == 4, r.i("message_id"), false)) {
                out.add(messageView(st, m, me));
            }
            return out;
        });
        s.on("message/getNewMoneyPacketMessageCount", r -> unread(st, r.me(), 4));
        s.on("message/getOfficialNotification", r -> pageList(st.notices.stream()
                .sorted((a, b) -> b.id - a.id)
                .map(n -> o("id", n.id, "title", n.title, "content", n.content, "created_at", n.created_at)).collect(Collectors.toList()), r));
        s.on("message/getCustomerMessage", r -> {
            State.User me = r.me();
            return pageList(st.chats.stream().filter(c -> c.user_id == me.id)
                    .map(c -> o("id", c.id, "type", c.type, "content", c.content, "created_at", c.created_at)).collect(Collectors.toList()), r);
        });
        s.on("message/submitCustomerMessage", r -> {
            State.Chat c = new State.Chat();
            c.id = st.newId();
            c.user_id = r.me().id;
            c.type = "ask";
            c.content = r.need("content");
            c.created_at = State.now();
            st.chats.add(c);
            return c.id;
        });
    }

    private static int unread(State st, State.User me, int cat) {
        return (int) st.messages.stream().filter(m -> m.user_id == me.id && !m.read && m.category == cat).count();
    }

    static JsonObject messageView(State st, State.Message m, State.User me) {
        State.User from = st.user(m.send_user_id);
        State.Audio a = st.audio(m.audio_id);
        State.Album al = st.album(m.album_id);
        State.Comment c = st.comment(m.comment_id);
        State.Post p = st.post(m.post_id);
        State.Packet pk = st.packet(m.packet_id);
        return o("id", m.id, "message_type", m.message_type, "category", m.category, "send_user_id", m.send_user_id,
                "created_at", m.created_at, "is_read", m.read ? 1 : 0, "user_avatar", st.brief(from),
                "audio", a == null ? null : st.audioView(a, me, false), "audioAlbum", al == null ? null : st.albumView(al, me, false),
                "comment", c == null ? null : st.commentView(c, me, false), "post", p == null ? null : st.postView(p, me),
                "moneyPacket", pk == null ? null : st.packetView(pk));
    }

    private static State.Draft draft(State st, State.User me) {
        return st.drafts.computeIfAbsent(me.id, k -> new State.Draft());
    }

    private static JsonObject draftView(State st, State.Draft d) {
        return o("image", d.images.stream().map(st::abs).collect(Collectors.joining(",")), "sound", st.abs(d.sound),
                "sound_duration", d.sound.isEmpty() ? "" : String.valueOf(d.sound_duration));
    }
}
