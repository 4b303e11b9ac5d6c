/*
 * Model contract for the two home-page lists; each call reports back through the given
 * OnBaseLoadListener.
 */
package com.sollerix.listening.appui.activity.mvp.model;

import com.sollerix.listening.base.IBaseModel;

public interface RecommendMoreListModel {
    /**
     * 获取首页---每日必听内容
     */
    void getRecommendListData(IBaseModel.OnBaseLoadListener listener);

    /**
     * 获取首页---助眠内容
     */
    void getRelaxedVoiceListData(IBaseModel.OnBaseLoadListener listener);

}
