/*
 * Callbacks the more-list presenter uses to deliver parsed results: a BookLikeBean for the
 * recommend list and a RelaxedBean for the sleep list.
 */
package com.sollerix.listening.appui.fragment.mvp.view;

import com.sollerix.listening.base.IBaseView;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.bean.RelaxedBean;

public interface RecommendMoreListView extends IBaseView {

    void getRecommendList(BookLikeBean bean);

    void getRecommendSleepList(RelaxedBean bean);

    void getDataFailed();
}
