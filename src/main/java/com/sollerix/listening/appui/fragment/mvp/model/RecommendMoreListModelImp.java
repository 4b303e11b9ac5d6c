/*
 * Fetches the daily recommend list with a POST that carries only the devices header and no tag.
 * The raw OkGo response goes unparsed to the caller's listener: onComplete on success and onError
 * on failure, so parsing is left to the listener.
 */
package com.sollerix.listening.appui.fragment.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.utils.LogUtil;

/**
 * 每日必听：bannerAndRecommend/getRecommendList，回复为 BookLikeBean。
 * 舒缓助眠（RelaxedBean）的地址在代码和接口表中都没有出现，所以 getRelaxedVoiceListData 不发请求。
 */
public class RecommendMoreListModelImp implements RecommendMoreListModel {

    @Override
    public void getRecommendListData(final IBaseModel.OnBaseLoadListener listener) {
        OkGo.<String>post("https://api.listening.example/api/v1/bannerAndRecommend/getRecommendList")
                .headers("devices", "ANDROID")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listener.onComplete(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The OkGo superclass handler runs before the listener is told about the
                        // failure.
                        super.onError(response);
                        listener.onError(response);
                    }
                });
    }

    @Override
    public void getRelaxedVoiceListData(IBaseModel.OnBaseLoadListener listener) {
        // This only logs and never calls the listener, so a caller waiting for onComplete or
        // onError here receives neither.
        LogUtil.e("api---首页--分类--舒缓助眠----没有接口地址");
    }
}
