/*
 * Holds a result carrying a list of albums. Each AlbumBean embeds the uploader's avatar type from
 * RecommentBean and a list of AudioDataBean.AudioBean, and AudioBean can in turn point back to an
 * AlbumBean, so the two types nest inside each other.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class AlbumDataBean extends ResultVo {
    /**
     * No setter or constructor assigns this list, so it stays null unless something fills it
     * reflectively; getData can therefore return null as well as an empty list.
     */
    private List<AlbumBean> data;

    public List<AlbumBean> getData() {
        return data;
    }

    /**
     * One album. Only id, title, introduction, cover, created_at, subscribeCount, isSubscribe and
     * user_avatar have setters, so only those can be patched in place. remark, user_id,
     * audioCount, totalPlayAmount and audioList keep whatever was filled in.
     */
    public static class AlbumBean {
        private int id;
        private String title;
        private String introduction;
        private String cover;
        private String created_at;
        private String remark;
        private int user_id;
        private int audioCount;
        private int subscribeCount;
        private int totalPlayAmount;
        /**
         * Held as an int, not a boolean, and it has a setter; the code here gives its values no
         * meaning, so callers set and read it by their own convention.
         */
        private int isSubscribe;
        private RecommentBean.DataBean.ListBean.UserInfoBeanX user_avatar;
        /**
         * The album's tracks, of the same AudioBean type the other audio lists use; no setter
         * exists, so the list can only be replaced by reflective filling.
         */
        private List<AudioDataBean.AudioBean> audioList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getRemark() {
            return remark;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public int getSubscribeCount() {
            return subscribeCount;
        }

        public void setSubscribeCount(int subscribeCount) {
            this.subscribeCount = subscribeCount;
        }

        public int getTotalPlayAmount() {
            return totalPlayAmount;
        }

        public int getIsSubscribe() {
            return isSubscribe;
        }

        public void setIsSubscribe(int isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public RecommentBean.DataBean.ListBean.UserInfoBeanX getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(RecommentBean.DataBean.ListBean.UserInfoBeanX user_avatar) {
            this.user_avatar = user_avatar;
        }

        public List<AudioDataBean.AudioBean> getAudioList() {
            return audioList;
        }
    }
}
