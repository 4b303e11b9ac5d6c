/*
 * Bundles seven separately set lists for one screen: two lists of praise entries, one of
 * subscriptions, two of audio items and two of albums. Each getter returns exactly the reference
 * its setter stored, with no copying and no empty-list default, so an unset list reads as null.
 */
package com.sollerix.listening.bean;

import java.util.List;

public class MineDataListBean {

    /**
     * Shares its element type with mDJLikeList, so only the setter that was called decides which
     * of the two lists an entry lands in.
     */
    private List<PraiseAudioDataBean.PraiseAudioBean> mAudioLikeList;
    private List<PraiseAudioDataBean.PraiseAudioBean> mDJLikeList;
    private List<SubscribeDataBean.SubscribeBean> mLikeBookList;
    /**
     * Shares its element type with mDJList; the two are told apart only by which field holds them.
     */
    private List<AudioDataBean.AudioBean> mAudioList;
    private List<AudioDataBean.AudioBean> mDJList;
    /**
     * Shares its element type with mBookList; nothing in the type itself marks an album as a book.
     */
    private List<AlbumDataBean.AlbumBean> mAlbumList;
    private List<AlbumDataBean.AlbumBean> mBookList;

    public List<PraiseAudioDataBean.PraiseAudioBean> getAudioLikeList() {
        return mAudioLikeList;
    }

    public void setAudioLikeList(List<PraiseAudioDataBean.PraiseAudioBean> mAudioLikeList) {
        this.mAudioLikeList = mAudioLikeList;
    }

    public List<PraiseAudioDataBean.PraiseAudioBean> getDJLikeList() {
        return mDJLikeList;
    }

    public void setDJLikeList(List<PraiseAudioDataBean.PraiseAudioBean> mDJLikeList) {
        this.mDJLikeList = mDJLikeList;
    }

    public List<SubscribeDataBean.SubscribeBean> getLikeBookList() {
        return mLikeBookList;
    }

    public void setLikeBookList(List<SubscribeDataBean.SubscribeBean> mLikeBookList) {
        this.mLikeBookList = mLikeBookList;
    }

    public List<AudioDataBean.AudioBean> getAudioList() {
        return mAudioList;
    }

    public void setAudioList(List<AudioDataBean.AudioBean> mAudioList) {
        this.mAudioList = mAudioList;
    }

    public List<AudioDataBean.AudioBean> getDJList() {
        return mDJList;
    }

    public void setDJList(List<AudioDataBean.AudioBean> mDJList) {
        this.mDJList = mDJList;
    }

    public List<AlbumDataBean.AlbumBean> getAlbumList() {
        return mAlbumList;
    }

    public void setAlbumList(List<AlbumDataBean.AlbumBean> mAlbumList) {
        this.mAlbumList = mAlbumList;
    }

    public List<AlbumDataBean.AlbumBean> getBookList() {
        return mBookList;
    }

    public void setBookList(List<AlbumDataBean.AlbumBean> mBookList) {
        this.mBookList = mBookList;
    }
}
