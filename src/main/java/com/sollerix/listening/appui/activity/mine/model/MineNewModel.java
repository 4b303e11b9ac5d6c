/*
 * Fetches the recommendation list from the banner-and-recommend endpoint and hands the raw
 * response string to an OnBaseLoadListener. The request tries the network first and falls back to
 * the cached copy only if it fails. The cache key is the bare URL, so one entry is shared by every
 * caller.
 */
package com.sollerix.listening.appui.activity.mine.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.utils.LogUtil;

public class MineNewModel {
    /**
     * 获取推荐列表，请求失败时读取缓存
     */
    public void getMyCommendList(IBaseModel.OnBaseLoadListener listener) {
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----点赞--JSON:");
        // Sent with no request body, only the devices header.
        OkGo.<String>post("https://api.app.example/api/v1/bannerAndRecommend/getRecommendList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/bannerAndRecommend/getRecommendList")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("广场fragment------------------------------------------------------------onSuccess---拉取帖子:" + response.body());
                        listener.onComplete(response);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Reuses onSuccess so a cached list is logged and delivered through
                        // onComplete exactly like a live one.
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
