/*
 * Presenter for composing a new plaza post. It lists and deletes files already uploaded, uploads
 * images or one sound file as multipart forms, and sends the post text with optional coordinates
 * and an address. Every request is sent directly with OkGo, and results reach the attached view,
 * cast to PushDynamicView, as raw response strings. The isPush flag given to an upload is echoed
 * back in both its success and failure callbacks, letting the view decide whether to go on and
 * call push once the upload has finished.
 */
package com.sollerix.listening.appui.activity.plaza.presenter;

import android.content.Context;
import android.media.MediaPlayer;

import com.amap.api.services.core.LatLonPoint;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.appui.activity.homepage.home.plaza.view.PushDynamicView;
import com.sollerix.listening.appui.fragment.PlazaSelectPictureFragment;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PushDynamicPresenterImp<T extends PushDynamicView> extends BasePresenter implements PushDynamicPresenter {
    /**
     * No state is kept between calls; each request builds everything it needs from its own
     * arguments.
     */
    public PushDynamicPresenterImp() {

    }

    @Override
    public void getUploadFileList() {
        // On error this request only writes a log line; the view gets no callback for a failed
        // list fetch.
        OkGo.<String>post("https://api.plaza.example//api/v1/post/getPostUpload")//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("广场--------------------------------------------------------------获取当前已上传的资源列表：" + response.body());
                        ((PushDynamicView) iView.get()).getUploadList(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("广场--------------------------------------------------------------获取当前已上传的资源列表onError：" + response.body());
                    }
                });

    }

    @Override
    public void delUploadFile(final int type, final int index) {

        LogUtil.e("广场--------------------------------------------------------------删除当前已上传的资源type：" + type + "--------index:" + index);
        // type and index identify the uploaded file and are sent as uploadType and index; both are
        // echoed back on success so the view can remove that exact entry.
        Map map = new HashMap();
        map.put("uploadType", type);
        map.put("index", index);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.plaza.example//api/v1/post/deleteUpload")//
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("广场--------------------------------------------------------------删除当前已上传的资源：" + response.body());
                        ((PushDynamicView) iView.get()).delFileResponse(response.body(),type,index);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failure calls delUploadFileFailed without type or index, so the view is
                        // not told which removal failed.
                        LogUtil.e("广场--------------------------------------------------------------删除当前已上传的资源onError：" + response.body());
                        ((PushDynamicView) iView.get()).delUploadFileFailed();
                    }
                });

    }

    @Override
    public void uploadImg(List<PlazaSelectPictureFragment.ImageItem> picturesList, Context context, final boolean isPush) {
        // The form is assembled in memory first and sent as one request, so all pictures succeed
        // or fail together.
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Each picture becomes its own part under the same field name file, in list order; an
        // empty list adds no parts, and OkHttp's build() then throws IllegalStateException before
        // any request is made.
        for (int x = 0; x < picturesList.size(); x++) {
            File file = new File(picturesList.get(x).getPath());
            LogUtil.e("发布------push-------------------------------------------------上传图片------isPush:" + isPush + "---" + file.getAbsolutePath());
            // RequestBody.create with a File streams the file only when the request is written, so
            // a missing or unreadable path shows up during the upload, not on this line.
            RequestBody image = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
            requestBody.addFormDataPart("file", file.getName(), image);
        }
        MultipartBody builder = requestBody.build();

        OkGo.<String>post("https://api.plaza.example//api/v1/post/uploadImage")//
                .headers("devices", "ANDROID")
                .upRequestBody(builder)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // isPush is final so the callbacks can hand it back and the view knows
                        // whether to continue to push after this upload.
                        LogUtil.e("发布------push-------------------------------------------------上传图片--onSuccess----isPush:" + isPush + "-----onSuccess:" + response.body());
                        ((PushDynamicView) iView.get()).uploadImgResponse(response.body(), isPush);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发布------push-------------------------------------------------上传图片------isPush:" + isPush + "-----onError:" + response.body());
                        ((PushDynamicView) iView.get()).uploadImgFailed(isPush);
                    }
                });

    }

    @Override
    public void uploadSound(String path, final boolean isPush) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(path);


        // A MediaPlayer is prepared only to read the clip's length; it is released before the
        // upload starts, and also in the catch block, so no player is left open by this method.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare() is synchronous, so the calling thread waits while the file is opened and
            // parsed before the duration can be read.
            mediaPlayer.prepare();

            // 时长以秒为单位上传
            int duration = mediaPlayer.getDuration() / 1000;
            LogUtil.e("发布------push-------------------------------------------------上传声音------isPush:" + isPush);
            RequestBody image = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
            requestBody.addFormDataPart("file", file.getName(), image);
            // getDuration() is in milliseconds and integer division truncates, so a 4750 ms clip
            // is sent as the plain form field duration "4", after the file part.
            MultipartBody builder = requestBody.addFormDataPart("duration", duration + "").build();
            // Releasing right after the duration is read frees the player; nothing later in this
            // method touches it.
            mediaPlayer.release();
            // The request is only sent when the duration was read; otherwise control jumps to the
            // catch block and no upload happens.
            OkGo.<String>post("https://api.plaza.example//api/v1/post/uploadSound")//
                    .headers("devices", "ANDROID")
                    .upRequestBody(builder)//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.e("发布------push-------------------------------------------------上传声音------isPush:" + isPush + "----------onSuccess:" + response.body());
                            ((PushDynamicView) iView.get()).uploadSoundResponse(response.body(), isPush);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            LogUtil.e("发布------push-------------------------------------------------上传声音------isPush:" + isPush + "----------onError:" + response.body());
                            ((PushDynamicView) iView.get()).uploadSoundFailed(isPush);
                        }
                    });

        } catch (IOException e) {
            // If setDataSource or prepare throws, nothing is uploaded, the player is released and
            // the view gets uploadSoundFailed.
            e.printStackTrace();
            LogUtil.e("发布------push-------------------------------------------------上传声音------获取时长IOException:" + e.getMessage());
            mediaPlayer.release();
            ((PushDynamicView) iView.get()).uploadSoundFailed(isPush);

        }

    }

    @Override
    public void push(String text, LatLonPoint latlng, String address) {
        Map map = new HashMap();
        map.put("post_text", text);
        // Without a location both coordinates become empty strings rather than numbers; with one
        // they are boxed Doubles such as 116.4 and 39.9, so the server sees either a string or a
        // number in these fields.
        map.put("longitude", latlng != null ? Double.valueOf(latlng.getLongitude()) : "");
        map.put("latitude", latlng != null ? Double.valueOf(latlng.getLatitude()) : "");
        // address is put in as given, with no check that it matches latlng.
        map.put("address", address);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("发布------push-------------------------------------------------上传文字坐标------:" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.plaza.example//api/v1/post/addNewPost")//
                .upRequestBody(requestBody)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("发布------push-------------------------------------------------上传文字坐标------response：:" + response.body());
                        ((PushDynamicView) iView.get()).pushResponse(true, response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The error branch logs response.message(), not the body, but still gives
                        // the view response.body().
                        LogUtil.e("发布------push-------------------------------------------------上传文字坐标------onError：:" + response.message());
                        ((PushDynamicView) iView.get()).pushResponse(false, response.body());
                    }
                });
    }
}
