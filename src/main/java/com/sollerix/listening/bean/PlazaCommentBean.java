/*
 * Models a response whose data is a list of comments, where each comment can hold its own list of
 * replies of the same type, giving a tree of CommentData. Besides text and media, each comment
 * carries several ids linking it to a body and to other comments, plus its praise state. Setters
 * exist only for praise, isPraised, reply_count, replyList and user_avatar, so those are what
 * callers may update or attach on an existing comment.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class PlazaCommentBean extends ResultVo {
    private List<CommentData> data;

    public List<CommentData> getData() {
        return data;
    }

    public static class CommentData {
        private int id;
        private int user_id;
        private String text;
        private String image;
        private String sound;
        private int sound_duration;
        private int praise;
        private int isPraised;
        private String created_at;
        private int reply_count;
        private int body_id;
        private int body_comment_id;
        private int reply_comment_id;
        private int post_comment_id;
        /**
         * replyInfo is a raw String array, and this class does not define what its elements mean.
         */
        private String[] replyInfo;
        /**
         * This list refers back to the same type: each reply is another CommentData, so nesting
         * depth is bounded only by the data, and the list is null until it is set.
         */
        private List<CommentData> replyList;
        private RecommentBean.DataBean.ListBean.UserInfoBeanX user_avatar;
        /**
         * Separate from reply_count: nothing here keeps the two in step, and this one has no
         * setter.
         */
        private int commentReplyCount;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getSound() {
            return sound;
        }

        public int getSound_duration() {
            return sound_duration;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getIsPraised() {
            return isPraised;
        }

        public void setIsPraised(int isPraised) {
            this.isPraised = isPraised;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getReply_count() {
            return reply_count;
        }

        public void setReply_count(int reply_count) {
            this.reply_count = reply_count;
        }

        public int getBody_id() {
            return body_id;
        }

        public int getBody_comment_id() {
            return body_comment_id;
        }

        public int getReply_comment_id() {
            return reply_comment_id;
        }

        public int getPost_comment_id() {
            return post_comment_id;
        }

        public String[] getReplyInfo() {
            return replyInfo;
        }

        public List<CommentData> getReplyList() {
            return replyList;
        }

        public void setReplyList(List<CommentData> replyList) {
            this.replyList = replyList;
        }

        public RecommentBean.DataBean.ListBean.UserInfoBeanX getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(RecommentBean.DataBean.ListBean.UserInfoBeanX user_avatar) {
            this.user_avatar = user_avatar;
        }

        public int getCommentReplyCount() {
            return commentReplyCount;
        }
    }
}
