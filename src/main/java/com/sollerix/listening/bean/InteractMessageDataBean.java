/*
 * ResultVo subclass carrying a list of InteractMessageBean entries. Each entry records a
 * send_user_id, an int message_type and a created_at string, plus linked objects: an
 * AudioDataBean.AudioBean, an AlbumDataBean.AlbumBean, a PlazaCommentBean.CommentData and a
 * user_avatar of type RecommentBean.DataBean.ListBean.UserInfoBeanX.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class InteractMessageDataBean extends ResultVo {
    private List<InteractMessageBean> data;

    public List<InteractMessageBean> getData() {
        return data;
    }

    public static class InteractMessageBean {
        private int id;
        private int send_user_id;
        private int message_type;
        private String created_at;
        /**
         * Each linked object is null unless assigned, so readers check each one before use.
         */
        private AudioDataBean.AudioBean audio;
        private AlbumDataBean.AlbumBean audioAlbum;
        private PlazaCommentBean.CommentData comment;
        private RecommentBean.DataBean.ListBean.UserInfoBeanX user_avatar;

        public int getId() {
            return id;
        }

        public int getSend_user_id() {
            return send_user_id;
        }

        public int getMessage_type() {
            return message_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public AudioDataBean.AudioBean getAudio() {
            return audio;
        }

        public AlbumDataBean.AlbumBean getAudioAlbum() {
            return audioAlbum;
        }

        public PlazaCommentBean.CommentData getComment() {
            return comment;
        }

        public RecommentBean.DataBean.ListBean.UserInfoBeanX getUser_avatar() {
            return user_avatar;
        }
    }
}
