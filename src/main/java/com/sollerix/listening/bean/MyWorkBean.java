/*
 * ResultVo subclass carrying a list of MyWorkDataBean entries, each with an id, title, content,
 * image, sound, duration, created_at, commentReplyCount, praise and an int isMatchSound.
 * MatchTakeBean reuses the entry type as user_sound.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class MyWorkBean extends ResultVo {
    private List<MyWorkDataBean> data;

    public List<MyWorkDataBean> getData() {
        return data;
    }

    public static class MyWorkDataBean {
        private int id;
        private String title;
        private String content;
        private String image;
        private String sound;
        /**
         * duration is a String here, not a number, so any arithmetic on it needs the caller to
         * parse it first.
         */
        private String duration;
        private String created_at;
        private int commentReplyCount;
        private int praise;
        private int isMatchSound;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getSound() {
            return sound;
        }

        public String getDuration() {
            return duration;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getCommentReplyCount() {
            return commentReplyCount;
        }

        public int getPraise() {
            return praise;
        }

        public int getIsMatchSound() {
            return isMatchSound;
        }
    }
}
