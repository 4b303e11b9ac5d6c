/*
 * Builds the rows of a home list in four kinds: banner, classify, fixed and recommend blocks. Each
 * row is created with one of the codes 0 to 3, which getItemType returns so a multi-item adapter
 * can pick its layout. The caller then sets the list that belongs to that code. Unset lists stay
 * null, so only the getter matching the type should be read.
 */
package com.sollerix.listening.bean.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.bean.ClassifyBean;
import com.sollerix.listening.bean.FixedBean;
import com.sollerix.listening.bean.HomeBookListBean;

import java.util.List;

public class HomeQuickMultipleEntity implements MultiItemEntity {
    public static final int BANNER = 0;
    public static final int CLASSIFY = 1;
    public static final int FIXED = 2;
    /**
     * Code 3 marks rows whose data is in getRecommendBeans.
     */
    public static final int RECOMMED = 3;
    private int mItemType;
    private List<BannerBean.DataBean.BannerListBean> mBannerData;
    private List<ClassifyBean.DataBean> mClassifyData;
    private List<FixedBean.DataBean> mFixedData;
    private List<HomeBookListBean.RecommendBean> mRecommendBeans;

    public List<HomeBookListBean.RecommendBean> getRecommendBeans() {
        return mRecommendBeans;
    }

    public void setRecommendBeans(List<HomeBookListBean.RecommendBean> recommendBeans) {
        this.mRecommendBeans = recommendBeans;
    }

    /**
     * The type is only assigned here, so the recommend list and the other lists are filled
     * afterwards through their setters.
     */
    public HomeQuickMultipleEntity(int mItemType) {
        this.mItemType = mItemType;
    }


    public List<BannerBean.DataBean.BannerListBean> getBannerData() {
        return mBannerData;
    }

    public void setBannerData(List<BannerBean.DataBean.BannerListBean> bannerData) {
        this.mBannerData = bannerData;
    }

    public List<ClassifyBean.DataBean> getClassifyData() {
        return mClassifyData;
    }

    public void setClassifyData(List<ClassifyBean.DataBean> classifyData) {
        this.mClassifyData = classifyData;
    }

    public List<FixedBean.DataBean> getFixedData() {
        return mFixedData;
    }

    public void setFixedData(List<FixedBean.DataBean> fixedData) {
        this.mFixedData = fixedData;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
