/*
 * Fetches the recommend list from the banner-and-recommend endpoint with no request body and hands
 * the raw Response to the caller's listener. A fixed cache key is used with
 * REQUEST_FAILED_READ_CACHE, so a failed request falls back to the last stored list, which reaches
 * the listener the same way a live one does.
 */
package com.sollerix.listening.appui.activity.homepage.mine.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.utils.LogUtil;

public class MineNewModel {
    public void getMyCommendList(final IBaseModel.OnBaseLoadListener listener) {
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----点赞--JSON:");
        // The key has no parameters, so every caller shares one cached entry.
        OkGo.<String>post("https://api.listening.example/api/v1/bannerAndRecommend/getRecommendList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.listening.example/api/v1/bannerAndRecommend/getRecommendList")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listener.onComplete(response);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Routes the cached body through onSuccess, so the listener sees it via
                        // onComplete like a network result.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("广场fragment------------------------------------------------------------onError---拉取帖子:" + response.message());
                        listener.onError(response);
                    }
                });
    }
}
