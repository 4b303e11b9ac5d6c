/*
 * ResultVo subclass carrying a list of MatchAudioBean entries, each joining an id and praise_count
 * with an AudioDataBean.AudioBean and a user_avatar of type
 * RecommentBean.DataBean.ListBean.UserInfoBeanX. The nested objects stay null unless assigned.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class MatchAudioDataBean extends ResultVo {
    private List<MatchAudioBean> data;

    public List<MatchAudioBean> getData() {
        return data;
    }

    public static class MatchAudioBean {
        private int id;
        private int praise_count;
        private AudioDataBean.AudioBean audio;
        private RecommentBean.DataBean.ListBean.UserInfoBeanX user_avatar;

        public int getId() {
            return id;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public AudioDataBean.AudioBean getAudio() {
            return audio;
        }

        public RecommentBean.DataBean.ListBean.UserInfoBeanX getUser_avatar() {
            return user_avatar;
        }
    }
}
