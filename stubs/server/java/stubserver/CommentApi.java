// Stand-in for the app's backend server: comments with replies (text, voice, image) on audios,
// posts and books, and likes that count and read back; each one leaves a message for the owner.
package stubserver;

import java.util.List;
import java.util.stream.Collectors;

import static stubserver.State.keyset;
import static stubserver.State.o;

class CommentApi {
    /** Praise types: 0 = a comment, 1 = an audio, 2 = a post (as the app sends them). */
    static void routes(StubServer s) {
        State st = s.st;

        s.on("comment/getCommentList", r -> topLevel(st, r, r.i("type"), r.needInt("body_id"), r.i("id")));
        s.on("comment/getCommentReplyList", r -> replies(st, r, r.needInt("id"), r.i("reply_id")));
        s.on("comment/addComment", r -> {
            String text = r.need("text");
            State.Comment c = add(st, r, r.i("type"), r.needInt("body_id"), r.i("body_comment_id"), r.i("reply_id"));
            c.text = text;
            return o("commentReplyCount", st.commentCount(c.type, c.body_id));
        });
        s.on("comment/addSoundComment", r -> {
            State.Comment c = add(st, r, r.i("type"), r.needInt("body_id"), r.i("body_comment_id"), r.i("reply_id"));
            c.sound = st.saveUpload(r.needFile());
            c.sound_duration = r.i("sound_duration");
            return o("commentReplyCount", st.commentCount(c.type, c.body_id));
        });

        // older plaza comment paths: the same comments, on a post (type 1)
        s.on("post/getPostCommentList", r -> topLevel(st, r, 1, r.needInt("post_id"), r.i("comment_id")));
        s.on("post/getPostCommentReplyList", r -> replies(st, r, r.needInt("comment_id"), r.i("reply_id")));
        s.on("post/addPostComment", r -> {
            String text = r.need("text");
            State.Comment c = add(st, r, 1, r.needInt("post_id"), r.i("comment_id"), r.i("reply_id"));
            c.text = text;
            return o("commentReplyCount", st.commentCount(1, c.body_id));
        });
        s.on("post/addPostImageComment", r -> {
            State.Comment c = add(st, r, 1, r.needInt("post_id"), r.i("comment_id"), r.i("reply_id"));
            c.image = st.saveUpload(r.needFile());
            return o("commentReplyCount", st.commentCount(1, c.body_id));
        });
        s.on("post/addPostSoundComment", r -> {
            State.Comment c = add(st, r, 1, r.needInt("post_id"), r.i("comment_id"), r.i("reply_id"));
            c.sound = st.saveUpload(r.needFile());
            c.sound_duration = r.i("sound_duration") > 0 ? r.i("sound_duration") : r.i("duration");
            return o("commentReplyCount", st.commentCount(1, c.body_id));
        });

        s.on("praise/addPraise", r -> praise(st, r.me(), r.i("type"), r.needInt("id"), true));
        s.on("praise/removePraise", r -> praise(st, r.me(), r.i("type"), r.needInt("id"), false));
        s.on("post/addPostPraise", r -> praise(st, r.me(), 2, r.needInt("postId"), true));
    }

    private static List<Object> topLevel(State st, Req r, int type, int body, int last) {
        State.User v = r.viewer();
        return keyset(st.comments, c -> c.id, c -> c.type == type && c.body_id == body && c.body_comment_id == 0, last, false)
                .stream().map(c -> st.commentView(c, v, true)).collect(Collectors.toList());
    }

    private static List<Object> replies(State st, Req r, int commentId, int last) {
        State.User v = r.viewer();
        return keyset(st.comments, c -> c.id, c -> c.body_comment_id == commentId, last, true)
                .stream().map(c -> st.commentView(c, v, false)).collect(Collectors.toList());
    }

    /**
     * A new comment on (type, body); body_comment_id is the top-level comment of the thread (0 for a new
     * top-level one), reply_id the comment answered. The owner of the body, or the author answered, gets a message.
     */
    static State.Comment add(State st, Req r, int type, int body, int bodyCommentId, int replyId) {
        State.User me = r.me();
        checkBody(st, type, body);
        if (bodyCommentId > 0 && st.comment(bodyCommentId) == null) throw new Req.Fail(1002, "评论不存在");
        State.Comment c = new State.Comment();
        c.id = st.newId();
        c.type = type;
        c.body_id = body;
        c.body_comment_id = bodyCommentId;
        c.reply_id = bodyCommentId > 0 ? (replyId > 0 ? replyId : bodyCommentId) : 0;
        c.user_id = me.id;
        c.created_at = State.now();
        st.comments.add(c);
        State.Message m;
        if (c.reply_id > 0) {
            State.Comment answered = st.comment(c.reply_id);
            m = st.message(answered == null ? 0 : answered.user_id, me.id, 2, 2);
        } else {
            m = st.message(owner(st, type, body), me.id, 2, type == 1 ? 5 : type == 0 ? 9 : 13);
        }
        m.comment_id = c.id;
        if (type == 0 || type == 2) m.audio_id = body;
        if (type == 1) m.post_id = body;
        if (type == 101) m.album_id = body;
        return c;
    }

    private static void checkBody(State st, int type, int body) {
        boolean ok = type == 0 || type == 2 || type == 102 || type == 103 ? st.audio(body) != null
                : type == 1 ? st.post(body) != null
                : type == 101 ? st.album(body) != null
                : type != 104 || st.userSound(body) != null;
        if (!ok) throw new Req.Fail(1002, "评论对象不存在");
    }

    static int owner(State st, int type, int body) {
        if (type == 0 || type == 2 || type == 102 || type == 103) { State.Audio a = st.audio(body); return a == null ? 0 : a.user_id; }
        if (type == 1) { State.Post p = st.post(body); return p == null ? 0 : p.user_id; }
        if (type == 101) { State.Album a = st.album(body); return a == null ? 0 : a.user_id; }
        if (type == 104) { State.UserSound u = st.userSound(body); return u == null ? 0 : u.user_id; }
        return 0;
    }

    /** Adds or removes the viewer's like and answers the new count. */
    static int praise(State st, State.User me, int type, int id, boolean add) {
        int owner;
        if (type == 0) { State.Comment c = st.comment(id); owner = c == null ? -1 : c.user_id; }
        else if (type == 1) { State.Audio a = st.audio(id); owner = a == null ? -1 : a.user_id; }
        else if (type == 2) { State.Post p = st.post(id); owner = p == null ? -1 : p.user_id; }
        else owner = 0;
        if (owner < 0) throw new Req.Fail(1002, "点赞对象不存在");
        if (add && !st.praised(me, type, id)) {
            State.Praise p = new State.Praise();
            p.id = st.newId();
            p.user_id = me.id;
            p.type = type;
            p.target_id = id;
            st.praises.add(p);
            State.Message m = st.message(owner, me.id, 1, type == 1 ? 1 : type == 2 ? 3 : 4);
            if (type == 1) m.audio_id = id;
            if (type == 2) m.post_id = id;
            if (type == 0) {
                State.Comment c = st.comment(id);
                m.comment_id = id;
                if (c.type == 0) m.audio_id = c.body_id;
                if (c.type == 1) m.post_id = c.body_id;
            }
        } else if (!add) {
            st.praises.removeIf(p -> p.user_id == me.id && p.type == type && p.target_id == id);
        }
        return st.praiseCount(type, id);
    }
}
