/*
 * Row model for the recommendation screen's multi-type list. The constructor fixes one of six type
 * constants (0 to 5), and getItemType hands that type to the adapter library to choose a layout.
 * Each type has its own data field (banners, classifications, picture items, liked items,
 * recommendations, XMLY items), plus a separate matchTopBean. Only the fields a caller sets are
 * non-null, so the adapter code for a type must read the field that matches it.
 */
package com.sollerix.listening.bean.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.bean.DjTypeBean;
import com.sollerix.listening.bean.HomeRecommendNewListBean;
import com.sollerix.listening.bean.MatchTopDataBean;

import java.util.List;

public class RecommendNewQuickMultipleEntity implements MultiItemEntity {

    public static final int BANNER = 0;
    public static final int CLASSIFY = 1;
    public static final int PIC_LIST = 2;
    public static final int LIKE = 3;
    public static final int RECOMMEND = 4;
    public static final int XMLY_LIST = 5;
    private int mItemType;
    /**
     * Used by BANNER rows, read and written only through getBannerData and setBannerData.
     */
    private List<BannerBean.DataBean.BannerListBean> mBannerData;
    /**
     * Shares its element type with mXMLYData; RECOMMEND and XMLY_LIST rows are told apart only by
     * which field was set.
     */
    private List<HomeRecommendNewListBean.RecommendNewBean> mRecommendBeans;
    private List<DjTypeBean.DataBean> mClassifyData;
    /**
     * Shares its element type with mLikeData, so PIC_LIST and LIKE rows differ only by field and
     * item type.
     */
    private List<BookLikeBean.LikeDataBean> mPicData;
    private List<BookLikeBean.LikeDataBean> mLikeData;
    private List<HomeRecommendNewListBean.RecommendNewBean> mXMLYData;
    /**
     * No type constant is dedicated to this field; any row can carry it if setMatchTopBean is
     * called.
     */
    private MatchTopDataBean.MatchTopBean matchTopBean;

    /**
     * The type is not checked, and a value outside 0 to 5 passes straight through to getItemType.
     */
    public RecommendNewQuickMultipleEntity(int mItemType) {
        this.mItemType = mItemType;
    }

    public List<BannerBean.DataBean.BannerListBean> getBannerData() {
        return mBannerData;
    }

    public void setBannerData(List<BannerBean.DataBean.BannerListBean> mBannerData) {
        this.mBannerData = mBannerData;
    }

    public List<HomeRecommendNewListBean.RecommendNewBean> getRecommendBeans() {
        return mRecommendBeans;
    }

    public void setRecommendBeans(List<HomeRecommendNewListBean.RecommendNewBean> mRecommendBeans) {
        this.mRecommendBeans = mRecommendBeans;
    }

    public MatchTopDataBean.MatchTopBean getMatchTopBean() {
        return matchTopBean;
    }

    public void setMatchTopBean(MatchTopDataBean.MatchTopBean matchTopBean) {
        this.matchTopBean = matchTopBean;
    }

    public List<DjTypeBean.DataBean> getClassifyData() {
        return mClassifyData;
    }

    public void setClassifyData(List<DjTypeBean.DataBean> mClassifyData) {
        this.mClassifyData = mClassifyData;
    }

    public List<BookLikeBean.LikeDataBean> getPicData() {
        return mPicData;
    }

    public void setPicData(List<BookLikeBean.LikeDataBean> mPicData) {
        this.mPicData = mPicData;
    }

    public List<BookLikeBean.LikeDataBean> getLikeData() {
        return mLikeData;
    }

    public void setLikeData(List<BookLikeBean.LikeDataBean> mLikeData) {
        this.mLikeData = mLikeData;
    }

    public List<HomeRecommendNewListBean.RecommendNewBean> getXMLYData() {
        return mXMLYData;
    }

    public void setXMLYData(List<HomeRecommendNewListBean.RecommendNewBean> mXMLYData) {
        this.mXMLYData = mXMLYData;
    }

    /**
     * Constant for the life of the object, since no setter changes mItemType.
     */
    @Override
    public int getItemType() {
        return mItemType;
    }
}
