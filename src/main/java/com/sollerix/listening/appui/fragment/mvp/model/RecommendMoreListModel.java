/*
 * Contract for the more-list screen: it has two list fetches, recommend and relaxed voice, and
 * both report through OnBaseLoadListener.
 */
package com.sollerix.listening.appui.fragment.mvp.model;

import com.sollerix.listening.base.IBaseModel;

public interface RecommendMoreListModel {

    void getRecommendListData(IBaseModel.OnBaseLoadListener listener);

    void getRelaxedVoiceListData(IBaseModel.OnBaseLoadListener listener);

}
