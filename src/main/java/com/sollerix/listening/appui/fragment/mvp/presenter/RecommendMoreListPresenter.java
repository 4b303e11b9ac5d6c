/*
 * Drives the more-list screen. Each public method asks RecommendMoreListModel for data, parses the
 * string body with JsonUtil, and hands the bean to the view taken from iView. getRecommendList
 * produces a BookLikeBean and getRecommendSleepList produces a RelaxedBean, and each goes to its
 * own view method. Failures are only logged, and this presenter never calls the view's
 * getDataFailed.
 */
package com.sollerix.listening.appui.fragment.mvp.presenter;

import com.lzy.okgo.model.Response;
import com.sollerix.listening.appui.fragment.mvp.model.RecommendMoreListModel;
import com.sollerix.listening.appui.fragment.mvp.model.RecommendMoreListModelImp;
import com.sollerix.listening.appui.fragment.mvp.view.RecommendMoreListView;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.bean.RelaxedBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

public class RecommendMoreListPresenter<T extends RecommendMoreListView> extends BasePresenter {

    /**
     * Created with each presenter instance; both fetch methods share this one model.
     */
    RecommendMoreListModel model = new RecommendMoreListModelImp();
    public void getRecommendList() {
        model.getRecommendListData(new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("api---首页--分类--每日必听-onComplete---response="+response.body());
                // The body is parsed as a BookLikeBean. The view is then cast to
                // RecommendMoreListView, because extending the raw BasePresenter leaves iView
                // without the T type.
                BookLikeBean bean = JsonUtil.parse(response.body(),BookLikeBean.class);
                ((RecommendMoreListView) iView.get()).getRecommendList(bean);
            }

            @Override
            public void onError(Response<String> response) {
                // The error body is only logged, and the view gets no callback, so the screen
                // keeps whatever it already shows.
                LogUtil.e("api---首页--分类--每日必听-onError---response="+response.body());
            }
        });
    }

    public void getRecommendSleepList() {
        model.getRelaxedVoiceListData(new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("api---首页--分类--舒缓助眠-onComplete---response="+response.body());
                // Same flow as getRecommendList, except the body is parsed as a RelaxedBean and
                // routed to getRecommendSleepList.
                RelaxedBean bean = JsonUtil.parse(response.body(),RelaxedBean.class);
                ((RecommendMoreListView) iView.get()).getRecommendSleepList(bean);
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("api---首页--分类--舒缓助眠-onError---response="+response.body());
            }
        });
    }
}
