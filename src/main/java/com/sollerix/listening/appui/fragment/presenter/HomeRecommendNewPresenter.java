/*
 * Loads the home recommend page. The banner, like list and recommend column each go through
 * HomeRecommendNewModel, are parsed from JSON into beans, and are pushed to the
 * HomeRecommendNewView taken from iView. The banner uses the model's fixed-body request, while the
 * other two pass an endpoint URL to getDataList. Only the banner reports failure to the view; the
 * other error handlers do nothing. The requests are independent, so their results can reach the
 * view in any order.
 */
package com.sollerix.listening.appui.fragment.presenter;

import com.lzy.okgo.model.Response;
import com.sollerix.listening.appui.fragment.model.HomeRecommendNewModel;
import com.sollerix.listening.appui.fragment.model.HomeRecommendNewModelImp;
import com.sollerix.listening.appui.fragment.view.HomeRecommendNewView;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

public class HomeRecommendNewPresenter<T extends HomeRecommendNewView> extends BasePresenter {
    /**
     * One model instance per presenter, shared by all the fetch methods.
     */
    HomeRecommendNewModel homeRecommendModel = new HomeRecommendNewModelImp();

    public void getClassifylist() {

    }

    public void getRecommendList2() {

    }

    public void getPicList() {
        // Returns at once when checkNet() reports false.
        if(!checkNet()){
            return;
        }

    }

    public void getbannerlist() {
        // The model posts the fixed {"site":"recommend"} body, so this method takes no arguments.
        homeRecommendModel.getBannerData(new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("首页推荐----轮播图-------"+response.body());
                // The body is parsed into a BannerBean and delivered through getBannerResult; the
                // cast is needed because iView is not typed by T.
                BannerBean bean = JsonUtil.parse(response.body(),BannerBean.class);
                ((HomeRecommendNewView) iView.get()).getBannerResult(bean);
            }
            @Override
            public void onError(Response<String> response) {
                ((HomeRecommendNewView) iView.get()).getBannerResultFailed(response.message());
            }
        });
    }

    public void getLikeList() {
        // Parsed into a BookLikeBean and delivered through getRecommendList, while the recommend
        // column uses the same bean type through getRecommendResponse.
        homeRecommendModel.getDataList("https://api.service.example/api/v1/like/getLikeList", new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                BookLikeBean bookLikeBean = JsonUtil.parse(response.body(),BookLikeBean.class);
                ((HomeRecommendNewView) iView.get()).getRecommendList(bookLikeBean);
            }

            @Override
            public void onError(Response<String> response) {

            }
        });

    }



    public void getRecommendListenerColumn() {
        // Same pattern as getLikeList with another endpoint; here the BookLikeBean goes to
        // getRecommendResponse, so the view can tell the two lists apart.
        homeRecommendModel.getDataList("https://api.service.example/api/v1/bannerAndRecommend/getRecommendList", new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                    BookLikeBean bean = JsonUtil.parse(response.body(),BookLikeBean.class);
                    ((HomeRecommendNewView) iView.get()).getRecommendResponse(bean);
            }
            @Override
            public void onError(Response<String> response) {
            }
        });

    }




}
