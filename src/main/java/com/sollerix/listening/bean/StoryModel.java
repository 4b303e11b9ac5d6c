/*
 * Mutable holder for one story and its current section. It carries book and section ids, titles,
 * description, background, cover image, play URL, price, subscriber count, sort type, progress,
 * and flags for subscribe, collect and playability. Each field has only a getter and a setter,
 * with no logic. No constructor is declared, so until set the ints are 0, the booleans false and
 * the Strings null.
 */
package com.sollerix.listening.bean;

public class StoryModel {
    private int mBookId;
    private boolean mIsSubscribe;//是否在追剧
    private String mStoryTitle;
    private String mSectionTitle;
    private String mStoryDes;
    private String mStoryBg;
    private boolean mIsCollect;//是否收藏
    private String mPlayUrl;
    private int mSectionId;
    /**
     * The section position is kept apart from mSectionId, and an unset model reports position 0.
     */
    private int mSectionPostion;
    /**
     * Free status is a String here, not a boolean, like is_free in MyTrack.
     */
    private String mIsFree;
    private int mSectionPrice;
    private int mSubscribeNum;
    /**
     * The sort type is kept as a string, so its allowed values are set by whoever writes it.
     */
    private String mSortType;

    public String getProgress() {
        return mProgress;
    }

    public void setProgress(String progress) {
        mProgress = progress;
    }

    /**
     * mProgress is declared after its getter and setter, and field order makes no difference in
     * Java.
     */
    private String mProgress;
    /**
     * Nothing in this class derives mCanPlay from mIsFree or mSectionPrice, so each must be set on
     * its own.
     */
    private boolean mCanPlay;
    private String mImgUrl;

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public boolean isCanPlay() {
        return mCanPlay;
    }

    public void setCanPlay(boolean canPlay) {
        mCanPlay = canPlay;
    }

    public String getSortType() {
        return mSortType;
    }

    public void setSortType(String sortType) {
        mSortType = sortType;
    }

    public int getSectionPrice() {
        return mSectionPrice;
    }

    public void setSectionPrice(int sectionPrice) {
        mSectionPrice = sectionPrice;
    }

    public String getIsFree() {
        return mIsFree;
    }

    public void setIsFree(String isFree) {
        mIsFree = isFree;
    }

    public int getSectionPostion() {
        return mSectionPostion;
    }

    public void setSectionPostion(int sectionPostion) {
        mSectionPostion = sectionPostion;
    }

    public int getSectionId() {
        return mSectionId;
    }

    public void setSectionId(int sectionId) {
        mSectionId = sectionId;
    }

    public int getSubscribeNum() {
        return mSubscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        mSubscribeNum = subscribeNum;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public int getBookId() {
        return mBookId;
    }

    public void setBookId(int bookId) {
        mBookId = bookId;
    }

    public String getStoryTitle() {
        return mStoryTitle;
    }

    public void setStoryTitle(String storyTitle) {
        mStoryTitle = storyTitle;
    }

    public String getSectionTitle() {
        return mSectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        mSectionTitle = sectionTitle;
    }

    public boolean isCollect() {
        return mIsCollect;
    }

    public void setCollect(boolean collect) {
        mIsCollect = collect;
    }

    public String getStoryDes() {
        return mStoryDes;
    }

    public void setStoryDes(String storyDes) {
        mStoryDes = storyDes;
    }

    public String getStoryBg() {
        return mStoryBg;
    }

    public void setStoryBg(String storyBg) {
        mStoryBg = storyBg;
    }

    public boolean isSubscribe() {
        return mIsSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        mIsSubscribe = subscribe;
    }
}
