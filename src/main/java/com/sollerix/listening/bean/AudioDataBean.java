/*
 * Holds a list of audio tracks. AudioBean is the track model shared by the album, history, detail,
 * edit, single and hot results, and it is the only bean in these files that implements Parcelable
 * so it can move between Android components. Parceling goes through Gson: writeToParcel turns the
 * whole bean into one JSON string and CREATOR parses it back. Every field therefore crosses
 * together, including the ones set only locally.
 */
package com.sollerix.listening.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class AudioDataBean extends ResultVo {
    private List<AudioBean> data;

    public List<AudioBean> getData() {
        return data;
    }

    /**
     * Besides the track data it carries localPath, selected and submit, which have setters and
     * travel through the parcel like every other field. purchase_note has a setter but no getter,
     * so its value is only visible through the parcel's JSON or reflection.
     */
    public static class AudioBean implements Parcelable {
        private int id;
        private String title;
        private String introduction;
        private String cover;
        /**
         * The remote sound location; localPath below is a separate field, and nothing here makes
         * one replace the other.
         */
        private String sound_url;
        private String sound_text;
        private int duration;
        /**
         * A long, whereas AlbumBean keeps created_at as a String, so the two cannot be copied into
         * each other directly.
         */
        private long created_at;
        private String tag;
        private int category;
        private int album_id;
        private String album_name;
        private int user_id;
        private int play_amount;
        private int praise_count;
        private int comment_count;
        /**
         * isPraised and isFocusAuthor are int flags with setters; their values have no meaning
         * fixed in this code.
         */
        private int isPraised;
        private int isFocusAuthor;
        private RecommentBean.DataBean.ListBean.UserInfoBeanX user_avatar;
        /**
         * Links to an album whose audioList holds AudioBeans again. Gson follows every field, so a
         * bean that reaches itself through this chain cannot be written to a parcel, because
         * serialization would recurse without end. The graph passed to writeToParcel has to be
         * free of loops.
         */
        private AlbumDataBean.AlbumBean audioAlbum;
        private PlazaCommentBean.CommentData topComment;
        private List<FlashResultBean.FlashResultDataBean> wordList;
        private String localPath;
        private boolean selected;
        private boolean submit;
        private String purchase_note;

        /**
         * Rebuilds a bean by reading exactly one string, the one writeToParcel wrote, and parsing
         * it with a fresh Gson. The read must stay a single readString to match that single write.
         */
        public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
            @Override
            public AudioBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), AudioBean.class);
            }

            @Override
            public AudioBean[] newArray(int size) {
                // Returns an array of nulls for the Parcel machinery to fill.
                return new AudioBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero, because the parcel holds only a string and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the whole bean as one JSON string, so new fields travel without any change
            // here. Each call builds a new Gson and reflects over all nested beans and lists.
            dest.writeString(new Gson().toJson(this));
        }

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

        public String getSound_url() {
            return sound_url;
        }

        public void setSound_url(String sound_url) {
            this.sound_url = sound_url;
        }

        public String getSound_text() {
            return sound_text;
        }

        public void setSound_text(String sound_text) {
            this.sound_text = sound_text;
        }

        public int getDuration() {
            return duration;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getCategory() {
            return category;
        }

        public int getAlbum_id() {
            return album_id;
        }

        public String getAlbum_name() {
            return album_name;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getPlay_amount() {
            return play_amount;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public int getIsPraised() {
            return isPraised;
        }

        public void setIsPraised(int isPraised) {
            this.isPraised = isPraised;
        }

        public int getIsFocusAuthor() {
            return isFocusAuthor;
        }

        public void setIsFocusAuthor(int isFocusAuthor) {
            this.isFocusAuthor = isFocusAuthor;
        }

        public RecommentBean.DataBean.ListBean.UserInfoBeanX getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(RecommentBean.DataBean.ListBean.UserInfoBeanX user_avatar) {
            this.user_avatar = user_avatar;
        }

        public AlbumDataBean.AlbumBean getAudioAlbum() {
            return audioAlbum;
        }

        public void setAudioAlbum(AlbumDataBean.AlbumBean audioAlbum) {
            this.audioAlbum = audioAlbum;
        }

        public PlazaCommentBean.CommentData getTopComment() {
            return topComment;
        }

        public void setTopComment(PlazaCommentBean.CommentData topComment) {
            this.topComment = topComment;
        }

        public List<FlashResultBean.FlashResultDataBean> getWordList() {
            return wordList;
        }

        public void setWordList(List<FlashResultBean.FlashResultDataBean> wordList) {
            this.wordList = wordList;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSubmit() {
            return submit;
        }

        public void setSubmit(boolean submit) {
            this.submit = submit;
        }

        public void setPurchase_note(String purchase_note) {
            this.purchase_note = purchase_note;
        }
    }
}
