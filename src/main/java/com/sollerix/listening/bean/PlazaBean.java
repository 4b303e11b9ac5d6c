/*
 * Models a response whose data is a list of plaza posts, each with text, optional image and sound,
 * an author id and avatar, and interaction counters. Only praise, isPraised, isFocusUser and
 * commentReplyCount have setters, so those are the values callers may change on an entry in place.
 * The rest are read-only through getters.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class PlazaBean extends ResultVo {
    private List<PlazaDataBean> data;

    public List<PlazaDataBean> getData() {
        return data;
    }

    public static class PlazaDataBean {
        private int id;
        private int user_id;
        private String post_text;
        private String image;
        private String sound;
        /**
         * sound_duration is a plain int paired with sound, and this class fixes no unit for it.
         */
        private int sound_duration;
        private String address;
        private String created_at;
        private int praise;
        /**
         * Kept as an int rather than a boolean, and read and written only through int accessors.
         */
        private int isPraised;
        private int isFocusUser;
        private int commentReplyCount;
        /**
         * Reuses the user info type nested in RecommentBean, so any change to that nested class
         * changes what this field carries.
         */
        private RecommentBean.DataBean.ListBean.UserInfoBeanX user_avatar;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getPost_text() {
            return post_text;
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

        public String getAddress() {
            return address;
        }

        public String getCreated_at() {
            return created_at;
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

        public int getIsFocusUser() {
            return isFocusUser;
        }

        public void setIsFocusUser(int isFocusUser) {
            this.isFocusUser = isFocusUser;
        }

        public int getCommentReplyCount() {
            return commentReplyCount;
        }

        public void setCommentReplyCount(int commentReplyCount) {
            this.commentReplyCount = commentReplyCount;
        }

        public RecommentBean.DataBean.ListBean.UserInfoBeanX getUser_avatar() {
            return user_avatar;
        }
    }
}
