/*
 * Models one row of a multi-type list as a banner, a classify strip or a recommend block. The kind
 * is chosen by the code passed to the constructor and reported by getItemType. The caller creates
 * the row with a code and then calls the setter for that code's list, and the other lists stay
 * null.
 */
package com.sollerix.listening.bean.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.bean.DjTypeBean;

import java.util.List;

public class DjQuickMultipleEntity implements MultiItemEntity {
    public static final int BANNER = 0;
    public static final int CLASSIFY = 1;
    public static final int RECOMMEND = 2;
    private int mItemType;
    private List<BannerBean.DataBean.BannerListBean> mBannerData;
    /**
     * Classify and recommend rows share the same element type, so only the row type tells which of
     * the two lists a row holds.
     */
    private List<DjTypeBean.DataBean> mClassifyData;
    private List<DjTypeBean.DataBean> mRecommendBeans;

    public DjQuickMultipleEntity(int mItemType) {
        this.mItemType = mItemType;
    }

    public List<BannerBean.DataBean.BannerListBean> getBannerData() {
        return mBannerData;
    }

    public void setBannerData(List<BannerBean.DataBean.BannerListBean> bannerData) {
        this.mBannerData = bannerData;
    }

    public List<DjTypeBean.DataBean> getClassifyData() {
        return mClassifyData;
    }

    public void setClassifyData(List<DjTypeBean.DataBean> classifyData) {
        this.mClassifyData = classifyData;
    }

    public List<DjTypeBean.DataBean> getRecommendBeans() {
        return mRecommendBeans;
    }

    public void setRecommendBeans(List<DjTypeBean.DataBean> recommendBeans) {
        this.mRecommendBeans = recommendBeans;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
