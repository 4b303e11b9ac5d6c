/*
 * Row model for a multi-type list. The int type is fixed in the constructor and returned by
 * getItemType, which the MultiItemEntity adapter library uses to pick a row layout. Three
 * constants, 0 to 2, name the album sections. Each section's list is set separately, and nothing
 * ties which list is filled to the type, so the caller must set the list that matches the type it
 * chose.
 */
package com.sollerix.listening.bean.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollerix.listening.bean.AlbumDataBean;

import java.util.List;

public class HomeRecommendAlbumMultiItemEntity implements MultiItemEntity {

    public static final int HOME_ALBUM_RECOMMEND = 0;
    public static final int HOME_ALBUM_PRIVATE = 1;
    public static final int HOME_ALBUM_LIKE = 2;
    private int mItemType;
    /**
     * All three lists hold AlbumDataBean.AlbumBean, including likeAudioList.
     */
    private List<AlbumDataBean.AlbumBean> recommendAlbumList,privateAlbumList,likeAudioList;


    public List<AlbumDataBean.AlbumBean> getRecommendAlbumList() {
        return recommendAlbumList;
    }

    public void setRecommendAlbumList(List<AlbumDataBean.AlbumBean> recommendAlbumList) {
        this.recommendAlbumList = recommendAlbumList;
    }

    public List<AlbumDataBean.AlbumBean> getPrivateAlbumList() {
        return privateAlbumList;
    }

    public void setPrivateAlbumList(List<AlbumDataBean.AlbumBean> privateAlbumList) {
        this.privateAlbumList = privateAlbumList;
    }

    public List<AlbumDataBean.AlbumBean> getLikeAudioList() {
        return likeAudioList;
    }

    public void setLikeAudioList(List<AlbumDataBean.AlbumBean> likeAudioList) {
        this.likeAudioList = likeAudioList;
    }

    /**
     * Accepts any int without checking it against the three constants. All three lists start null.
     */
    public HomeRecommendAlbumMultiItemEntity(int mItemType) {
        this.mItemType = mItemType;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
