/*
 * Models one audio work, book, section or radio item with a single wide set of fields, many of
 * them overlapping (title, name, book_title, totalTitle; cover, image, img_url; desc, description,
 * introduction). It nests more WorkBean objects for its book, section and linked radio, and the
 * author as a UserBean.DataBean. It crosses Android Parcels as one Gson JSON string: writeToParcel
 * writes toJson(this) and CREATOR parses it back with fromJson, so every field Gson reads, nested
 * objects included, travels without per-field parcel code. Equality and hashing use only id.
 */
package com.sollerix.listening.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class WorkBean implements Parcelable {
    /**
     * Sole key for equals and hashCode, so any two objects that both leave id at 0 compare equal.
     */
    private int id;
    private String title;
    private String name;
    private String book_name;
    private String book_title;
    private String section_title;
    /**
     * Unlike title and name, totalTitle has a setter, so it can be filled in after parsing.
     */
    private String totalTitle;
    private String cover;
    private String img_url;
    private String url;
    private String avatar;
    private String nickname;
    private int author;
    private String desc;
    private String description;
    private String introduction;
    private String content;
    private String image;
    private String sound;
    private List<String> tags;
    private String type;
    private String status;
    private int no;
    private int num;
    private String duration;
    private String created_at;
    private int play_amount;
    private int current_play_num;
    private String play_progress;
    private String lastPlayProgress;
    /**
     * Written through its setter but never read by a getter here; it still travels inside the
     * parcel because Gson serializes fields directly.
     */
    private float listenedDuration;
    private int book_id;
    private int link_book_id;
    private int sound_id;
    private int radio_type_id;
    private int album_type_id;
    private String radio_amount;
    private int section_num;
    private int section_price;
    private int section_position;
    private String sort_type;
    /**
     * Free state is a string, unlike the boolean hasBuy and canListenTest flags.
     */
    private String is_free;
    private int isMatchSound;
    private int vote_count;
    private int commentReplyCount;
    private int praise;
    private boolean hasBuy;
    private boolean hasCollect;
    private boolean hasSubscribe;
    /**
     * has_focus and has_focus_on are separate flags, and only has_focus can be set.
     */
    private boolean has_focus;
    private boolean has_focus_on;
    private boolean canListenTest;
    private boolean canSubmitHistory;
    private boolean selected;
    /**
     * Nested objects are written inside this object's JSON, so one parcel carries the whole nested
     * tree of works and the author.
     */
    private UserBean.DataBean author_info;
    private WorkBean book;
    private WorkBean book_info;
    private WorkBean book_section;
    private WorkBean radio_info;
    private WorkBean link_radio_info;
    private String current_players;
    /**
     * Like sort_type and listenedDuration, this has a setter but no getter, and it is carried
     * through a parcel for the same reason.
     */
    private int link_radio_id;

    /**
     * Reads exactly one string from the parcel and parses it with a fresh Gson, so the write side
     * has to stay a single toJson string for the two to match.
     */
    public static final Creator<WorkBean> CREATOR = new Creator<WorkBean>() {
        @Override
        public WorkBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), WorkBean.class);
        }

        @Override
        public WorkBean[] newArray(int size) {
            return new WorkBean[size];
        }
    };

    /**
     * No-arg constructor, available to Gson when it builds an object from JSON.
     */
    public WorkBean() {
    }

    /**
     * Builds a work from separate values and also copies title, image and sound into name, cover
     * and url; for example, a title of "A" makes both getTitle and getName return "A".
     */
    public WorkBean(int id, String title, String content, String image, String sound, String duration, String created_at, int commentReplyCount, int praise) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.image = image;
        this.sound = sound;
        // The screens read a work's name, cover and url.
        this.name = title;
        this.cover = image;
        this.url = sound;
        this.duration = duration;
        this.created_at = created_at;
        this.commentReplyCount = commentReplyCount;
        this.praise = praise;
    }

    @Override
    public int describeContents() {
        // Only a string is written, with no file descriptors, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, nested works included, goes out as one JSON string; the flags argument
        // is not used.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public boolean equals(Object o) {
        // Equal when it is the same instance or another WorkBean with the same id; every other
        // field is ignored, so list lookups such as contains or remove match by id.
        return this == o || (o instanceof WorkBean && ((WorkBean) o).id == id);
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which keeps it consistent with equals.
        return id;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public String getSection_title() {
        return section_title;
    }

    public String getTotalTitle() {
        return totalTitle;
    }

    public void setTotalTitle(String totalTitle) {
        this.totalTitle = totalTitle;
    }

    public String getCover() {
        return cover;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUrl() {
        return url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getAuthor() {
        return author;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getContent() {
        return content;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getNum() {
        return num;
    }

    public String getDuration() {
        return duration;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getPlay_amount() {
        return play_amount;
    }

    public int getCurrent_play_num() {
        return current_play_num;
    }

    public String getPlay_progress() {
        return play_progress;
    }

    public void setPlay_progress(String play_progress) {
        this.play_progress = play_progress;
    }

    public String getLastPlayProgress() {
        return lastPlayProgress;
    }

    public void setLastPlayProgress(String lastPlayProgress) {
        this.lastPlayProgress = lastPlayProgress;
    }

    public void setListenedDuration(float listenedDuration) {
        this.listenedDuration = listenedDuration;
    }

    public int getBook_id() {
        return book_id;
    }

    public int getLink_book_id() {
        return link_book_id;
    }

    public int getSound_id() {
        return sound_id;
    }

    public void setSound_id(int sound_id) {
        this.sound_id = sound_id;
    }

    public int getRadio_type_id() {
        return radio_type_id;
    }

    public int getAlbum_type_id() {
        return album_type_id;
    }

    public String getRadio_amount() {
        return radio_amount;
    }

    public int getSection_num() {
        return section_num;
    }

    public int getSection_price() {
        return section_price;
    }

    public void setSection_price(int section_price) {
        this.section_price = section_price;
    }

    public int getSection_position() {
        return section_position;
    }

    public void setSection_position(int section_position) {
        this.section_position = section_position;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public int getIsMatchSound() {
        return isMatchSound;
    }

    public void setIsMatchSound(int isMatchSound) {
        this.isMatchSound = isMatchSound;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public int getCommentReplyCount() {
        return commentReplyCount;
    }

    public boolean isHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(boolean hasBuy) {
        this.hasBuy = hasBuy;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public boolean isHasSubscribe() {
        return hasSubscribe;
    }

    public void setHasSubscribe(boolean hasSubscribe) {
        this.hasSubscribe = hasSubscribe;
    }

    public boolean isHas_focus() {
        return has_focus;
    }

    public void setHas_focus(boolean has_focus) {
        this.has_focus = has_focus;
    }

    public boolean isHas_focus_on() {
        return has_focus_on;
    }

    public boolean isCanListenTest() {
        return canListenTest;
    }

    public boolean isCanSubmitHistory() {
        return canSubmitHistory;
    }

    public void setCanSubmitHistory(boolean canSubmitHistory) {
        this.canSubmitHistory = canSubmitHistory;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public UserBean.DataBean getAuthor_info() {
        return author_info;
    }

    public void setAuthor_info(UserBean.DataBean author_info) {
        this.author_info = author_info;
    }

    public WorkBean getBook() {
        return book;
    }

    public WorkBean getBook_info() {
        return book_info;
    }

    public WorkBean getBook_section() {
        return book_section;
    }

    public WorkBean getRadio_info() {
        return radio_info;
    }

    public WorkBean getLink_radio_info() {
        return link_radio_info;
    }

    public void setLink_radio_info(WorkBean link_radio_info) {
        this.link_radio_info = link_radio_info;
    }

    public String getCurrent_players() {
        return current_players;
    }

    public void setLink_radio_id(int link_radio_id) {
        this.link_radio_id = link_radio_id;
    }
}
