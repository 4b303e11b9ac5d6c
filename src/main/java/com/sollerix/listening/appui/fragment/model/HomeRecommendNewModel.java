/*
 * Contract for loading the home banner and any list from a caller-supplied URL, reporting raw
 * responses through OnBaseLoadListener.
 */
package com.sollerix.listening.appui.fragment.model;

import com.sollerix.listening.base.IBaseModel;

public interface HomeRecommendNewModel extends IBaseModel {

    void getBannerData(OnBaseLoadListener listener);

    void getDataList(String dataUrl,OnBaseLoadListener listener);


}
