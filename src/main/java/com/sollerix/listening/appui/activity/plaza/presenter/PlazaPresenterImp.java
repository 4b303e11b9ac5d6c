/*
 * Presenter for the plaza post feed. The list request is built and sent directly with OkGo and a
 * response cache, while like, follow and delete go through PlazaModelImp and, before that, a
 * checkNet() gate. Each method captures the caller's position or id and returns it, together with
 * the raw response string, to the attached view cast to PlazaView. For every operation here
 * success and failure end in the same view method, so the view decides from the body whether a
 * call worked.
 */
package com.sollerix.listening.appui.activity.plaza.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.appui.activity.plaza.model.PlazaModel;
import com.sollerix.listening.appui.activity.plaza.model.PlazaModelImp;
import com.sollerix.listening.appui.activity.plaza.view.PlazaView;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PlazaPresenterImp<T extends PlazaView> extends BasePresenter implements PlazaPresenter {
    private PlazaModel plazaModel;

    /**
     * The model is made once here and reused by giveALike, follow and delDynamic; getPlazaList
     * does not use it.
     */
    public PlazaPresenterImp() {
        plazaModel=new PlazaModelImp();
    }


    @Override
    public void getPlazaList(final int posi_id) {
        // The request body is a JSON object with the single key postId, so posi_id 20 is sent as
        // postId: 20.
        Map map=new HashMap();
        map.put("postId",posi_id);
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),JsonUtil.toJsonString(map));
        LogUtil.e("广场fragment-------------------拉取帖子参数："+JsonUtil.toJsonString(map));
        // The cache key appends posi_id to the URL, so each requested postId gets its own cache
        // entry; with REQUEST_FAILED_READ_CACHE, OkGo tries the network first and reads that entry
        // only when the request fails.
        OkGo.<String>post("https://api.plaza.example/api/v1/post/getPostList ")//
                .headers("devices","ANDROID")//
                .cacheKey("https://api.plaza.example/api/v1/post/getPostList "+posi_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(requestBody)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("广场fragment-------------------拉取帖子----------------onSuccess---拉取帖子:"+response.body());

                        ((PlazaView) iView.get()).getPlazaResponse(response.body(),posi_id);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached data is routed through onSuccess, so the view gets a cached list
                        // through the same call as a fresh one and cannot tell them apart.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // After a failure with no usable cache the view still receives
                        // getPlazaResponse, with whatever body the error response holds, so it
                        // must cope with a missing or non-JSON body.
                        LogUtil.e("广场fragment-------------------拉取帖子----------onError---拉取帖子:"+response.message());

                        ((PlazaView) iView.get()).getPlazaResponse(response.body(), posi_id);
                    }
                });


    }

    @Override
    public void giveALike(final int id, final int position) {
        // With no network the like is dropped here and the view gets no likeResponse at all.
        if (!checkNet()){
            return;
        }
        plazaModel.giveALike(id, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                // id and position are captured so the view can match the result to the post it
                // liked.
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---拉取帖子:"+response.body());

                ((PlazaView) iView.get()).likeResponse(response.body(),position,id);
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onError---拉取帖子:"+response.message());
                ((PlazaView) iView.get()).likeResponse(response.body(),position,id);
            }
        });
    }

    public void follow(final int userId, final int position, final String cancelFocus) {
        if (!checkNet()) {
            return;
        }
        // cancelFocus is sent to the model with userId and echoed back unchanged, so the view can
        // apply the same choice it requested to the row at position.
        plazaModel.giveFollow(userId,cancelFocus, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---关注:"+response.body());

                ((PlazaView) iView.get()).followResponse(response.body(),position,cancelFocus);
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onError---关注:"+response.message());

                ((PlazaView) iView.get()).followResponse(response.body(),position,cancelFocus);
            }
        });
    }

    public void delDynamic(int dynamicId, final int position) {
        if (!checkNet()) {
            return;
        }
        // dynamicId goes to the model; position only returns with the response so the view knows
        // which row the result refers to.
        plazaModel.delDynamic(dynamicId, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---删除动态:" + response.body());

                ((PlazaView) iView.get()).delResponse(response.body(), position);
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onError---删除动态:" + response.message());
                ((PlazaView) iView.get()).delResponse(response.body(), position);
            }
        });
    }

}
