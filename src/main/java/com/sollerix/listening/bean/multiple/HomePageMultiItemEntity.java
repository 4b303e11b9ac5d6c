/*
 * Describes one section of a home page list, which is a banner, cv, album or discussion section
 * numbered 0 to 3. A section is built with its type code and given its list through the matching
 * setter, and getItemType returns the code that says which getter holds data. Album entries come
 * from a bean in the test package, and cv and discussion entries are plain strings.
 */
package com.sollerix.listening.bean.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.test.AlbumListTestBean;

import java.util.List;

public class HomePageMultiItemEntity implements MultiItemEntity {
    public static final int HOME_PAGE_BANNER = 0;
    public static final int HOME_PAGE_CV = 1;
    public static final int HOME_PAGE_ALBUM = 2;
    public static final int HOME_PAGE_DISCUSSION = 3;
    private int mItemType;

    private List<BannerBean.DataBean.BannerListBean> bannerList;
    private List<String> cvList;
    /**
     * The getter and setter use the albumList spelling even though the field starts with a capital
     * letter.
     */
    private List<AlbumListTestBean> AlbumList;
    private List<String> discussionList;

    public List<BannerBean.DataBean.BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean.DataBean.BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<String> getCvList() {
        return cvList;
    }

    public void setCvList(List<String> cvList) {
        this.cvList = cvList;
    }

    public List<AlbumListTestBean> getAlbumList() {
        return AlbumList;
    }

    public void setAlbumList(List<AlbumListTestBean> albumList) {
        this.AlbumList = albumList;
    }

    public List<String> getDiscussionList() {
        return discussionList;
    }

    public void setDiscussionList(List<String> discussionList) {
        this.discussionList = discussionList;
    }

    public HomePageMultiItemEntity(int mItemType) {
        this.mItemType = mItemType;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
