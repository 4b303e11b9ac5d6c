/*
 * Represents one row of a two-kind list, either a banner or a recommend block, coded 0 and 1. The
 * constructor fixes the kind, which getItemType reports. The caller fills the matching list with
 * setBannerData or setRecommendBeans, and the other list stays null.
 */
package com.sollerix.listening.bean.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.bean.RRecommendBean;

import java.util.List;

public class RecommendQuickMultipleEntity implements MultiItemEntity {
    public static final int BANNER = 0;
    public static final int RECOMMEND = 1;
    private int mItemType;
    private List<BannerBean.DataBean.BannerListBean> mBannerData;
    private List<RRecommendBean.DataBean.ListBean> mRecommendBeans;

    public RecommendQuickMultipleEntity(int mItemType) {
        this.mItemType = mItemType;
    }

    public List<BannerBean.DataBean.BannerListBean> getBannerData() {
        return mBannerData;
    }

    public void setBannerData(List<BannerBean.DataBean.BannerListBean> bannerData) {
        this.mBannerData = bannerData;
    }

    public List<RRecommendBean.DataBean.ListBean> getRecommendBeans() {
        return mRecommendBeans;
    }

    /**
     * The parameter shadows the field, so the this qualifier is what makes the assignment reach
     * the field.
     */
    public void setRecommendBeans(List<RRecommendBean.DataBean.ListBean> mRecommendBeans) {
        this.mRecommendBeans = mRecommendBeans;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
