/*
 * Result callbacks for the home recommend screen: banner success or a failure message, plus two
 * BookLikeBean lists, with the like list arriving via getRecommendList and the recommend column
 * via getRecommendResponse.
 */
package com.sollerix.listening.appui.fragment.view;

import com.sollerix.listening.base.IBaseView;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.bean.BookLikeBean;

public interface HomeRecommendNewView extends IBaseView {

    void getRecommendList(BookLikeBean bean);
   void getBannerResultFailed(String msg);

    void getRecommendResponse(BookLikeBean bean);

    void getBannerResult(BannerBean bean);

}
