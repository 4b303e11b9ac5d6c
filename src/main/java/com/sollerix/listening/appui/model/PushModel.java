/*
 * Wraps the audio and album HTTP endpoints. Each method puts its arguments into a map, serializes
 * the map with JsonUtil into an application/json body and posts it asynchronously through OkGo
 * with a devices header set to ANDROID; results arrive on a StringCallback. Success is judged by
 * parsing the body into a result bean and passing it to isSuccess, either on the activity or on
 * MyConfig. Data goes back through an IResponseListener or by closing the activity. What a null
 * sent to the listener means differs per method, so check each one before relying on it.
 */
package com.sollerix.listening.appui.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioEditBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.ilistener.IResponseListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class PushModel {

    /**
     * 创建专辑
     *
     * @param cover
     */
    public void createAlbum(String albumName, String albumDes, String cover, BaseActivity activity) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", albumName);
        map.put("introduction", albumDes);
        map.put("cover", cover);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://service.example/api/v1/audio/addAudioAlbum")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Loading is dismissed before parsing, so it is hidden whatever the
                        // result; the activity closes only when isSuccess accepts the ResultVo.
                        activity.dismissLoading();
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (activity.isSuccess(activity.getApplicationContext(), resultVo)) {
                            activity.closeSelf();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network failure only the loading state is cleared, and the activity
                        // stays open.
                        activity.dismissLoading();
                    }
                });
    }

    /**
     * 将音频加入到专辑
     *
     * @param audioId
     * @param albumId
     */
    public void audioJoinAlbum(long[] audioId, int albumId, IResponseListener iResponseListener) {
        Map<String, Object> map = new HashMap<>();
        // The whole id array is put under a single key.
        map.put("ids", audioId);
        map.put("album_id", albumId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://service.example/api/v1/audio/addAudioToAlbum")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (MyConfig.isSuccess(BaseApplication.getInstance(), resultVo)) {
                            // Here the listener gets the raw response on success and null on a
                            // rejection or network error, so callers treat null as failure. A
                            // rejection also shows the response's HTTP message as a toast.
                            iResponseListener.getResponse(response);
                        } else {
                            ToastUtils.makeToast(response.message());
                            iResponseListener.getResponse(null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        iResponseListener.getResponse(null);
                    }
                });
    }

    /**
     * 删除专辑
     *
     * @param albumId
     * @param activity
     * @param iResponseListener
     */
    public void delAlbum(int albumId, BaseActivity activity, IResponseListener iResponseListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("album_id", albumId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://service.example/api/v1/audio/deleteAlbum")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (activity.isSuccess(activity.getApplicationContext(), resultVo)) {
                            // Here success is signalled with null, the reverse of audioJoinAlbum;
                            // on a rejection or network error the listener is not called at all.
                            iResponseListener.getResponse(null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 全部专辑列表(选择模式)
     */
    public void getAlbumListSelect(int userId, BaseActivity activity, @NotNull IResponseListener iResponseListener) {

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));

        OkGo.<String>post("https://service.example/api/v1/audio/getAlbumList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheKey("https://service.example/api/v1/audio/getAlbumList"+userId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AlbumDataBean albumDataBean = JsonUtil.parse(response.body(), AlbumDataBean.class);
                        // The listener is called only on success; a rejection or error only logs,
                        // so callers must not wait for a reply.
                        if (activity.isSuccess(activity.getApplicationContext(), albumDataBean)) {
                            iResponseListener.getResponse(albumDataBean.getData());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached body goes through the same parse-and-check path as a fresh one,
                        // so the listener may receive cached data after a failed request.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("---------onError：" + response.body());
                    }
                });

    }

    /**
     * 全部专辑列表
     */
    public void getAlbumList(int userId, BaseActivity activity, @NotNull IResponseListener iResponseListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://service.example/api/v1/audio/getAudioAlbumList")
                .headers("devices", "ANDROID")
                .cacheKey("https://service.example/api/v1/audio/getAudioAlbumList"+userId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AlbumDataBean albumDataBean = JsonUtil.parse(response.body(), AlbumDataBean.class);
                        if (activity.isSuccess(activity.getApplicationContext(), albumDataBean)) {
                            iResponseListener.getResponse(albumDataBean.getData());
                        } else {
                            // Unlike getAlbumListSelect, this variant also answers on failure:
                            // album data on success, and null on a rejection or network error.
                            iResponseListener.getResponse(null);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("-----------onError-" + response.body());
                        iResponseListener.getResponse(null);
                    }


                });
    }

    /**
     * 发布录音作品
     *
     * @param cover
     * @param object
     * @param AlbumId
     * @param title
     * @param introduction
     * @param duration
     * @param listener
     */
    public void pushRecordAili(String cover, String object, int AlbumId, String title, final String introduction, int duration,
                               final IResponseListener listener) {

        Map<String, Object> map = new HashMap<>();

        // An AlbumId of -1 means no album and is sent as "0". Other ids, type and duration are
        // sent as strings; for example, AlbumId 12 and duration 95 become "12" and "95".
        map.put("album_id", AlbumId == -1 ? "0" : "" + AlbumId);
        map.put("type", "0");
        map.put("tag", "");
        map.put("title", title);
        map.put("introduction", introduction);
        map.put("duration", "" + duration);
        map.put("cover", cover);
        // object is sent under the sound_url key.
        map.put("sound_url", object);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://service.example/api/v1/audio/addAudio")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The raw body is passed on unparsed in both callbacks, so the listener
                        // must do its own success check and tell success from error by the
                        // content.
                        listener.getResponse(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        listener.getResponse(response.body());
                    }
                });
    }

    /**
     * 音频列表
     */
    public void getAudioList(int id, BaseActivity activity, IResponseListener listener) {
        Map<String, Object> audioMap = new HashMap<>();
        // The same id is sent as both id and user_id.
        audioMap.put("id", id);
        audioMap.put("user_id", id);
        RequestBody audioBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(audioMap));
        OkGo.<String>post("https://service.example/api/v1/audio/getAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(audioBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Parsing and the listener call run inside try, so a malformed body or an
                        // exception thrown by the listener is only logged. The listener is called
                        // only when isSuccess accepts the bean.
                        try {
                            AudioDataBean audioBean = JsonUtil.parse(response.body(), AudioDataBean.class);
                            if (activity.isSuccess(activity.getApplicationContext(), audioBean)) {
                                listener.getResponse(audioBean.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("--onError：" + e.getMessage());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * Follows the same flow as getAudioList, but sends only id and posts to a different endpoint;
     * nothing reaches the listener on a rejection or network error.
     */
    public void getDiscoverAudioList(int id, BaseActivity activity, IResponseListener listener) {
        Map<String, Object> audioMap = new HashMap<>();
        audioMap.put("id", id);
        RequestBody audioBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(audioMap));
        OkGo.<String>post("https://service.example/api/v1/audio/getAudio")
                .headers("devices", "ANDROID")
                .upRequestBody(audioBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            AudioDataBean audioBean = JsonUtil.parse(response.body(), AudioDataBean.class);
                            if (activity.isSuccess(activity.getApplicationContext(), audioBean)) {
                                listener.getResponse(audioBean.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("----------onError："+e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * 请求声音展示接口
     */
    public void getShowAudio(int id) {
        Map<String, Object> audioMap = new HashMap<>();
        audioMap.put("id", id);
        RequestBody audioBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(audioMap));
        // Nothing is returned to the caller: a successful body is ignored and failures are only
        // logged.
        OkGo.<String>post("https://service.example/api/v1/audio/showAudio")
                .headers("devices", "ANDROID")
                .upRequestBody(audioBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("-----------onError："+response.body());
                    }
                });
    }

    /**
     * 修改专辑
     */
    public void updateAlbum(int id, String title, String introduction, String cover, IResponseListener iResponseListener) {
        Map<String, Object> audioMap = new HashMap<>();
        audioMap.put("album_id", id);
        audioMap.put("title", title);
        audioMap.put("introduction", introduction);
        audioMap.put("cover", cover);
        RequestBody audioBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(audioMap));
        OkGo.<String>post("https://service.example/api/v1/audio/modifyAlbum")
                .headers("devices", "ANDROID")
                .upRequestBody(audioBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        // Uses the application instance for the success check, so no activity is
                        // needed. The listener gets the raw response on success and null
                        // otherwise.
                        if (MyConfig.isSuccess(BaseApplication.getInstance(), resultVo)) {
                            iResponseListener.getResponse(response);
                        } else {
                            iResponseListener.getResponse(null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        iResponseListener.getResponse(null);
                    }
                });
    }

    /**
     * 修改声音信息
     */
    public void updateAudio(int id, int albumId, String title, String introduction, String cover, IResponseListener listener) {
        Map<String, Object> audioMap = new HashMap<>();
        audioMap.put("id", id);
        audioMap.put("title", title);
        // albumId is sent as given, without the -1 to "0" mapping used in pushRecordAili.
        audioMap.put("album_id", albumId);
        audioMap.put("introduction", introduction);
        audioMap.put("cover", cover);

        RequestBody audioBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(audioMap));
        OkGo.<String>post("https://service.example/api/v1/audio/modifyAudio")
                .headers("devices", "ANDROID")
                .upRequestBody(audioBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AudioEditBean audioEditBean = JsonUtil.parse(response.body(), AudioEditBean.class);
                        if (MyConfig.isSuccess(BaseApplication.getInstance(), audioEditBean)) {
                            // On success the listener gets the parsed AudioEditBean data rather
                            // than the raw response; it gets null on a rejection or network error.
                            listener.getResponse(audioEditBean.getData());
                        } else {
                            listener.getResponse(null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        listener.getResponse(null);
                    }
                });
    }


}
