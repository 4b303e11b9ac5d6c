/*
 * Drives the plaza feed: loading posts, liking, following and deleting a post. getPlazaList builds
 * its own JSON request with OkGo and a cache entry for each post_id. The other calls first run the
 * inherited network check and then go through PlazaModel. Every callback, on success or failure,
 * forwards the body and the echoed arguments to the PlazaView taken from the inherited iView. Each
 * one casts that view and catches any exception, so a missing view simply drops the result.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.appui.activity.homepage.home.plaza.model.PlazaModel;
import com.sollerix.listening.appui.activity.homepage.home.plaza.model.PlazaModelImp;
import com.sollerix.listening.appui.activity.homepage.home.plaza.view.PlazaView;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Describe: 动态 Presenter layer
 */
public class PlazaPresenterImp<T extends PlazaView> extends BasePresenter implements PlazaPresenter {
    /**
     * Used by giveALike, follow and delDynamic; getPlazaList does not use it.
     */
    private PlazaModel plazaModel = new PlazaModelImp();

    //动态列表
    @Override
    public void getPlazaList(int post_id) {

        // Example: post_id 15 gives a one-entry map of postId to 15. JsonUtil turns it into the
        // request body, and the cache key ends in 15, separate from the entry for any other
        // post_id.
        Map<String, Object> map = new HashMap<>();
        map.put("postId", post_id);
        final MediaType jsonType = MediaType.parse("application/json");
        //上传json类型的params
        RequestBody body = RequestBody.create(jsonType, JsonUtil.toJsonString(map));
        LogUtil.e("广场fragment-------------------拉取帖子参数：" + JsonUtil.toJsonString(map));
          // There is no checkNet here. With REQUEST_FAILED_READ_CACHE, a failed request falls back
          // to the response cached earlier under this post_id's key.
          OkGo.<String>post("https://app.example/api/v1/post/getPostList ")
                .headers("devices", "ANDROID")
                .cacheKey( "https://app.example/api/v1/post/getPostList "  + post_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//cacheMode 如：先请求网络失败后请求缓存；
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // If iView.get() yields null or a non-PlazaView, the exception is caught
                        // and printed, and the page is dropped.
                        try {
                            ((PlazaView) iView.get()).getPlazaResponse(response.body(),post_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // A cached body takes the same path as a fresh one, so the view cannot
                        // tell by callback which one it received.
                        super.onCacheSuccess(response);
                        LogUtil.e("广场fragment-------------------拉取帖子----------------onCacheSuccess---");
                        onSuccess(response);
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("广场fragment-------------------拉取帖子----------onError---拉取帖子:" + response.message());
                        // The error body goes to the same getPlazaResponse with the same post_id,
                        // so the view decides from the body whether the load failed.
                        try {
                            ((PlazaView) iView.get()).getPlazaResponse(response.body(),post_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    //点赞
    @Override
    public void giveALike(int userId, int id, int position, int replyType) {
        // When offline, nothing is sent and likeResponse is never called.
        if (!checkNet()) {
            return;
        }
        // userId, id and replyType are sent; position is only echoed back to the view.
        plazaModel.giveALike(userId, id, replyType, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---点赞:" + response.body());
                try {
                    ((PlazaView) iView.get()).likeResponse(response.body(), position, id, replyType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onError---点赞:" + response.message());
                // An error reaches likeResponse with the same arguments as a success; only the
                // body differs.
                try {
                    ((PlazaView) iView.get()).likeResponse(response.body(), position, id, replyType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //关注
    public void follow(int userId, int publicUserId, String operation) {
        if (!checkNet()) {
            return;
        }
        // Only userId and operation go to the model. publicUserId and operation come back so the
        // view knows which user and which operation the result is for.
        plazaModel.giveFollow(userId, operation, new IBaseModel.OnBaseLoadListener() {

            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---关注:" + response.body());
                try {
                    ((PlazaView) iView.get()).followResponse(response.body(), publicUserId, operation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onError---关注:" + response.message());
                try {
                    ((PlazaView) iView.get()).followResponse(response.body(), publicUserId, operation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //删除动态
    public void delDynamic(int rowId, int position) {
        // When offline, no request is made and delResponse is not called.
        if (!checkNet()) {
            return;
        }
        // rowId goes to the model, while position returns to the view to identify the list row.
        plazaModel.delDynamic(rowId, new IBaseModel.OnBaseLoadListener() {

            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---删除动态:" + response.body());
                try {
                    ((PlazaView) iView.get()).delResponse(response.body(), position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onError---删除动态:" + response.message());
                // An error still reaches delResponse, carrying the error body and the same
                // position.
                try {
                    ((PlazaView) iView.get()).delResponse(response.body(), position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
