/*
 * Implements each PlazaModel call as an OkGo POST with a "devices: ANDROID" header. The request
 * body is either a JSON object serialized by JsonUtil from a HashMap, or, for sound and image
 * uploads, a multipart form. Requests finish asynchronously, and each StringCallback passes the
 * raw OkGo Response to the caller's listener, so callers parse the body themselves. The four
 * list-loading calls set a cache key and REQUEST_FAILED_READ_CACHE, so a stored response reaches
 * the listener through the same onSuccess path as a network one. The class has no fields, so calls
 * share no state and need no particular order.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.model;

import android.media.MediaPlayer;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Each call builds its own map, body and callback, so separate calls cannot interfere through this
 * object.
 */
public class PlazaModelImp implements PlazaModel {
    /**
     * Sends a JSON object with type and id to the add-praise or remove-praise endpoint. For
     * example, type 2 and id 15 send exactly those two fields. The listener gets onComplete with
     * the raw response on success and onError after StringCallback's default error handling.
     */
    @Override
    public void giveALike(int type, int id, int add, IBaseModel.OnBaseLoadListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        // The map is serialized once for the body and again for the log line, and it does not
        // change in between, so both strings match.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----点赞--JSON:" + JsonUtil.toJsonString(map));
        // Both branches of the if below assign this variable, so execute is never called on null.
        PostRequest<String> post = null;
        // add == 1 likes, anything else removes the like
        if (add == 1) {
            post = OkGo.<String>post("https://api.app.example/api/v1/praise/addPraise").headers("devices", "ANDROID");
        } else {
            post = OkGo.<String>post("https://api.app.example/api/v1/praise/removePraise").headers("devices", "ANDROID");
        }
        // execute returns at once; OkGo later calls onSuccess for a successful response and
        // onError otherwise, and each forwards the response unchanged.
        post.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---点赞:" + response.body());
                listener.onComplete(response);
            }

            @Override
            public void onError(Response<String> response) {
                // super.onError runs StringCallback's own error handling before the listener is
                // told.
                super.onError(response);
                LogUtil.e("广场fragment------------------------------------------------------------onError---点赞:" + response.message());
                listener.onError(response);
            }
        });
    }

    /**
     * Builds the same request as giveALike and sends it to the same add and remove praise
     * endpoints; only the log text differs, so what gets liked is set only by the type and id the
     * caller passes.
     */
    @Override
    public void giveALikeComment(int type, int id, int add, IBaseModel.OnBaseLoadListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----点赞评论或 回复--JSON:" + JsonUtil.toJsonString(map));
        PostRequest<String> post = null;
        if (add == 1) {
            post = OkGo.<String>post("https://api.app.example/api/v1/praise/addPraise").headers("devices", "ANDROID");
        } else {
            post = OkGo.<String>post("https://api.app.example/api/v1/praise/removePraise").headers("devices", "ANDROID");
        }
        post.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---点赞评论或 回复:" + response.body());
                listener.onComplete(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("广场fragment------------------------------------------------------------onError---点赞评论或 回复:" + response.message());
                listener.onError(response);
            }
        });
    }

    /**
     * Posts focusUserId and type as JSON to the follow endpoint. Here type is a String, so it is
     * serialized as JSON text rather than as the integer that the like calls send.
     */
    @Override
    public void giveFollow(int focusUserId, String type, IBaseModel.OnBaseLoadListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("focusUserId", focusUserId);
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));

        OkGo.<String>post("https://api.app.example/api/v1/userAction/focusUser").headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---关注:" + response.body());
                listener.onComplete(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("广场fragment------------------------------------------------------------onError---关注:" + response.message());
                listener.onError(response);
            }
        });
    }

    /**
     * Posts a text comment for a post to the post-comment endpoint. post_id, comment_id and
     * reply_id are all sent exactly as given, so the caller decides whether this is a top-level
     * comment or a reply by the ids it fills in.
     */
    @Override
    public void pushCommentText(int post_id, int comment_id, int reply_id, String text, IBaseModel.OnBaseLoadListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("post_id", post_id);
        map.put("comment_id", comment_id);
        map.put("reply_id", reply_id);
        map.put("text", text);
        // Like the other JSON calls, the body is one flat object, here with four fields: the three
        // ids and the text.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----发布评论/回复评论---文字--JSON:" + JsonUtil.toJsonString(map) + "----\nurl=https://api.app.example/api/v1/post/addPostComment");
        OkGo.<String>post("https://api.app.example/api/v1/post/addPostComment").headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场fragment----------------------------------------发布评论/回复评论--------------------onSuccess---拉取帖子:" + response.body());
                listener.onComplete(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("广场fragment-----------------------------------------发布评论/回复评论------------------onError---拉取帖子:" + response.getException());
                listener.onError(response);
            }
        });
    }


    /**
     * Posts a text comment to the generic comment endpoint, with the five fields sent under the
     * same names as the parameters. type and body_id pick the target, and body_comment_id and
     * reply_id place the text within its thread.
     */
    @Override
    public void pushCommentTextNew(int type, int body_id, int body_comment_id, int reply_id, String text, IBaseModel.OnBaseLoadListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("body_id", body_id);
        map.put("body_comment_id", body_comment_id);
        map.put("reply_id", reply_id);
        map.put("text", text);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----发布评论/回复评论---文字--JSON:" + JsonUtil.toJsonString(map) + "----\nurl=https://api.app.example/api/v1/comment/addComment");
        OkGo.<String>post("https://api.app.example/api/v1/comment/addComment").headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场fragment----------------------------------------发布评论/回复评论--------------------onSuccess---:" + response.body());
                listener.onComplete(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("广场fragment-----------------------------------------发布评论/回复评论------------------onError---:" + response.getException());
                listener.onError(response);
            }
        });
    }

    /**
     * Uploads a sound comment as a multipart form made of a file part plus type, sound_duration,
     * body_id, body_comment_id and reply_id as text fields. The duration is measured on the device
     * before anything is sent, so the file must open and prepare in MediaPlayer; if it does not,
     * the catch path reports an error and sends nothing.
     */
    @Override
    public void pushCommentSound(int type, int body_id, int body_comment_id, int reply_id, String file_path, IBaseModel.OnBaseLoadListener listener) {
        // The FORM type makes the body multipart/form-data, so each field below becomes its own
        // named part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(file_path);
        // This value is only sent after prepare succeeds, so the starting 0 never reaches the
        // server.
        int duration = 0;
        MediaPlayer player = new MediaPlayer();
        try {
            // read the clip length in seconds
            player.setDataSource(file_path);
            player.prepare();
            // getDuration is in milliseconds, and integer division drops the remainder, so 5800 ms
            // is sent as 5 and a clip shorter than one second is sent as 0.
            duration = player.getDuration() / 1000;
            // The file itself is read when OkHttp writes the request body, not here.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
            builder.addFormDataPart("file", file.getName(), fileBody);
            // Each int is turned into text by concatenating it with an empty string, because form
            // parts carry strings, for example body_id 42 becomes "42".
            RequestBody requestBody = builder.addFormDataPart("type", "" + type)
                    .addFormDataPart("sound_duration", "" + duration)
                    .addFormDataPart("body_id", "" + body_id)
                    .addFormDataPart("body_comment_id", "" + body_comment_id)
                    .addFormDataPart("reply_id", "" + reply_id)
                    .build();
            // The player is only needed to read the duration, so it is released before the upload
            // starts and is not held during the network call.
            player.release();

            LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----发布评论/回复 声音--JSON:" + builder.toString() + "----\nurl=https://api.app.example/api/v1/post/addPostSoundComment");
            OkGo.<String>post("https://api.app.example/api/v1/comment/addSoundComment").headers("devices", "ANDROID").upRequestBody(requestBody).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    LogUtil.e("广场fragment----------------------------------------发布发布评论/回复 声音--------------------onSuccess---:" + response.body());
                    listener.onComplete(response);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("广场fragment-----------------------------------------发布发布评论/回复 声音------------------onError---:" + response.getException());
                    listener.onError(response);
                }
            });
        } catch (IOException e) {
            // If the audio cannot be opened or prepared, no request is sent, the player is
            // released and the listener receives an error.
            e.printStackTrace();
            LogUtil.e("发布------push-------------------------------------------------上传声音------获取时长IOException:" + e.getMessage());
            player.release();
            // Response.error wraps the IOException in the same Response type a network failure
            // would produce, so the listener handles both through onError.
            listener.onError(Response.<String>error(e, null));
        }
    }

    /**
     * Uploads an image comment as a multipart form with the file part plus post_id, comment_id and
     * reply_id as text fields. Unlike the sound upload, nothing is checked on the device first, so
     * a problem reading the file can only show up once OkGo sends the request.
     */
    @Override
    public void pushCommentImg(int post_id, int comment_id, int reply_id, String file_path, IBaseModel.OnBaseLoadListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(file_path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
        // The part is named "file" and carries the file's own name, so the server sees the
        // original file name.
        builder.addFormDataPart("file", file.getName(), fileBody);
        RequestBody requestBody = builder
                .addFormDataPart("post_id", "" + post_id)
                .addFormDataPart("comment_id", "" + comment_id)
                .addFormDataPart("reply_id", "" + reply_id)
                .build();

        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----发布评论/回复 图片--JSON:" + builder.toString() + "----\nurl=https://api.app.example/api/v1/post/addPostImageComment");
        OkGo.<String>post("https://api.app.example/api/v1/post/addPostImageComment").headers("devices", "ANDROID").upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场fragment----------------------------------------发布发布评论/回复 图片--------------------onSuccess---:" + response.body());
                listener.onComplete(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("广场fragment-----------------------------------------发布发布评论/回复 图片------------------onError---:" + response.getException());
                listener.onError(response);
            }
        });
    }

    /**
     * Loads top-level comments for a post by sending post_id and comment_id as JSON. The cache key
     * contains both ids, so each id pair has its own stored entry. When a request fails and no
     * entry exists for that pair, the call ends in onError.
     */
    @Override
    public void getCommentList(int post_id, int comment_id, IBaseModel.OnBaseLoadListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("post_id", post_id);
        map.put("comment_id", comment_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----获取评论列表  一级--JSON:" + JsonUtil.toJsonString(map));


        // REQUEST_FAILED_READ_CACHE tries the network first and falls back to the stored response
        // for this key. The key is the URL with the ids appended as decimal text separated by "_",
        // for example post_id 12 and comment_id 3 give ".../getPostCommentList12_3".
        OkGo.<String>post("https://api.app.example/api/v1/post/getPostCommentList").headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/post/getPostCommentList" + post_id + "_" + comment_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                listener.onComplete(response);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // A cached response is passed to onSuccess, so the listener gets it through
                // onComplete exactly like a fresh one and cannot tell them apart by which callback
                // fires.
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                listener.onError(response);
            }
        });
    }

    /**
     * Loads comments for the target given by type and body_id. last_id goes into both the request
     * and the cache key, so each last_id value is cached separately and a failure falls back only
     * to the entry for that same value.
     */
    @Override
    public void getCommentListNew(int type, int body_id, int last_id, IBaseModel.OnBaseLoadListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("body_id", body_id);
        // The method's last_id parameter is sent under the field name "id".
        map.put("id", last_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----获取评论列表  一级--JSON:" + JsonUtil.toJsonString(map));


        // The key appends type, body_id and last_id in that order, separated by "_". For example,
        // 1, 5 and 20 give ".../getCommentList1_5_20".
        OkGo.<String>post("https://api.app.example/api/v1/comment/getCommentList").headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/comment/getCommentList" + type + "_" + body_id + "_" + last_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                listener.onComplete(response);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // As in the other list calls, cached data reaches the listener through onComplete,
                // not through a separate callback.
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                listener.onError(response);
            }
        });
    }

    /**
     * Loads replies under one comment of a post, sending post_id, comment_id and reply_id as JSON.
     * All three also form the cache key, so changing any one of them misses the earlier stored
     * entry.
     */
    @Override
    public void loadReplyComment(int post_id, int comment_id, int reply_id, IBaseModel.OnBaseLoadListener listener) {

        Map<String, Object> map = new HashMap<>();
        map.put("post_id", post_id);
        map.put("comment_id", comment_id);
        map.put("reply_id", reply_id);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----加载更多评论回复 二级--JSON:" + JsonUtil.toJsonString(map));


        // Cache key is the URL followed by post_id, comment_id and reply_id separated by "_".
        OkGo.<String>post("https://api.app.example/api/v1/post/getPostCommentReplyList").headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/post/getPostCommentReplyList" + post_id + "_" + comment_id + "_" + reply_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                listener.onComplete(response);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Routing the cached copy through onSuccess keeps a single delivery path to
                // listener.onComplete.
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                listener.onError(response);
            }
        });

    }

    /**
     * Loads replies for the type and body_id form of addressing. The four values sent in the body
     * are the same four used in the cache key, so type 1, body 5, comment 9 and reply 0 are stored
     * apart from the same call with reply 3.
     */
    @Override
    public void loadReplyCommentNew(int type, int body_id, int comment_id, int reply_id, IBaseModel.OnBaseLoadListener listener) {

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("body_id", body_id);
        // comment_id goes out under the server field name "id"; reply_id keeps its own name.
        map.put("id", comment_id);
        map.put("reply_id", reply_id);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----加载更多评论回复 二级--JSON:" + JsonUtil.toJsonString(map));


        // Cache key is the URL followed by type, body_id, comment_id and reply_id as text,
        // separated by "_".
        OkGo.<String>post("https://api.app.example/api/v1/comment/getCommentReplyList").headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/comment/getCommentReplyList" + type + "_" + body_id + "_" + comment_id + "_" + reply_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                listener.onComplete(response);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                listener.onError(response);
            }
        });

    }

    /**
     * Deletes a post by sending a JSON object holding only post_id to the delete endpoint, with no
     * cache key or cache mode set.
     */
    @Override
    public void delDynamic(int postId, IBaseModel.OnBaseLoadListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("post_id", postId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("广场fragment------------------------------------------我的动态-----PlazaModelImp----删除动态--JSON:" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.app.example/api/v1/post/deletePost").headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---删除动态:" + response.body());

                listener.onComplete(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("广场fragment------------------------------------------------------------onError---删除动态:" + response.message());
                listener.onComplete(response);
            }
        });
    }
}
