/*
 * Loads the home-page daily-listen and relaxing-sleep lists through the model and hands the parsed
 * beans to the attached view. Each public method starts a request on the shared model with its own
 * OnBaseLoadListener. On completion the listener logs the body, parses it with JsonUtil into
 * BookLikeBean or RelaxedBean, and passes the result to the matching RecommendMoreListView method
 * through iView. On error it logs the body.
 */
package com.sollerix.listening.appui.activity.mvp.presenter;

import com.lzy.okgo.model.Response;
import com.sollerix.listening.appui.activity.mvp.model.RecommendMoreListModel;
import com.sollerix.listening.appui.activity.mvp.model.RecommendMoreListModelImp;
import com.sollerix.listening.appui.activity.mvp.view.RecommendMoreListView;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.bean.RelaxedBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

public class RecommendMoreListPresenter<T extends RecommendMoreListView> extends BasePresenter {
    /**
     * One model instance per presenter, created with it and used by both load methods.
     */
    RecommendMoreListModel model = new RecommendMoreListModelImp();


    /**
     * 获取首页---每日必听
     */
    public void getRecommendList() {
        model.getRecommendListData(new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("api---首页--分类--每日必听-onComplete---response="+response.body() );
                // The body is parsed once here, and iView.get() must return an attached
                // RecommendMoreListView, since it is cast to that type before delivery.
                BookLikeBean bookLikeBean = JsonUtil.parse(response.body(), BookLikeBean.class);
                ((RecommendMoreListView) iView.get()).getRecommendList(bookLikeBean);
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("api---首页--分类--每日必听-onError---response="+response.body() );
            }
        });
    }

    /**
     * 获取首页---舒缓助眠内容
     */
    public void getRecommendSleepList() {
        model.getRelaxedVoiceListData(new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("api---首页--分类--舒缓助眠-onComplete---response="+response.body() );
                // Same flow as the daily list, but the body is parsed as a RelaxedBean.
                RelaxedBean relaxedBean = JsonUtil.parse(response.body(), RelaxedBean.class);
                ((RecommendMoreListView) iView.get()).getRecommendSleepList(relaxedBean);
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("api---首页--分类--舒缓助眠-onError---response="+response.body() );
            }
        });
    }

}
