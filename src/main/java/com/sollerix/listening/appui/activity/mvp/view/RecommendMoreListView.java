/*
 * Screen callbacks that receive the parsed daily-listen list, the relaxing-sleep list, or a load
 * failure.
 */
package com.sollerix.listening.appui.activity.mvp.view;

import com.sollerix.listening.base.IBaseView;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.bean.RelaxedBean;

public interface RecommendMoreListView  extends IBaseView {
    void getRecommendList(BookLikeBean data);

    void getDataFailed();

    void getRecommendSleepList(RelaxedBean relaxedBean);

}
