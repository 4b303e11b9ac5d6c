/*
 * Splits history entries across three rows of one list, each tagged TODAY, YESTODAY or
 * EARLIERLIST. All three lists hold the same entry type. Each row is built with one code and given
 * only that code's list through the matching setter, so getItemType decides which getter applies
 * and the other two return null.
 */
package com.sollerix.listening.bean.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollerix.listening.bean.HistoryBean;

import java.util.List;

public class HistoryQuickMultipleEntity implements MultiItemEntity {
    public static final int TODAY = 0;
    public static final int YESTODAY = 1;
    public static final int EARLIERLIST = 2;
    /**
     * The value is fixed at construction, and because the three lists below share one element
     * type, it alone tells the rows apart.
     */
    private int mItemType;
    private List<HistoryBean.DataBean.InnerListBean> mTodayList;
    private List<HistoryBean.DataBean.InnerListBean> mYestodayList;
    private List<HistoryBean.DataBean.InnerListBean> mEarlierList;

    public HistoryQuickMultipleEntity(int mItemType) {
        this.mItemType = mItemType;
    }

    public List<HistoryBean.DataBean.InnerListBean> getTodayList() {
        return mTodayList;
    }

    public void setTodayList(List<HistoryBean.DataBean.InnerListBean> todayList) {
        this.mTodayList = todayList;
    }

    public List<HistoryBean.DataBean.InnerListBean> getYestodayList() {
        return mYestodayList;
    }

    public void setYestodayList(List<HistoryBean.DataBean.InnerListBean> yestodayList) {
        this.mYestodayList = yestodayList;
    }

    public List<HistoryBean.DataBean.InnerListBean> getEarlierList() {
        return mEarlierList;
    }

    public void setEarlierList(List<HistoryBean.DataBean.InnerListBean> earlierList) {
        this.mEarlierList = earlierList;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
