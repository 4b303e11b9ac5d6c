/*
 * Carries out the publish flow over HTTP with OkGo; each method sends one asynchronous POST and
 * hands the raw response string to the view held in mView. Images and sound go up as multipart
 * forms, while deletion and the final post send a JSON body built from a map. The upload methods
 * take an isPush flag that decides nothing here: it is only logged and handed back to the view on
 * both success and failure. No state is shared between calls except the view reference.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sollerix.listening.appui.activity.homepage.home.plaza.view.PushDynamicView;
import com.sollerix.listening.appui.fragment.PlazaSelectPictureFragment;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.UnicodeUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 描述：发布数据
 *
 */

public class PushDynamicPresenterImp implements PushDynamicPresenter {
    /**
     * Set once in the constructor; every network callback reports its result through this view.
     */
    private PushDynamicView mView;

    public PushDynamicPresenterImp(PushDynamicView pushDynamicView){
        this.mView = pushDynamicView;
    }

    /**
     * 获取已经上传的资源列表
     */
    @Override
    public void getUploadFileList() {
        // The response body is passed to the view unparsed; the view decides how to read it.
        OkGo.<String>post("https://api.service.example//api/v1/post/getPostUpload").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场--------------------------------------------------------------获取当前已上传的资源列表："+response.body());
                mView.getUploadList(response.body());
            }

            // On failure only a log line is written, so the view gets no callback and keeps
            // whatever list it already had.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("广场--------------------------------------------------------------获取当前已上传的资源列表onError："+response.body());
            }
        });
    }

    /**
     * 删除已经上传的资源
     * @param type  上传类型
     * @param index 资源索引
     */
    @Override
    public void delUploadFile(final int type, final int index) {
        LogUtil.e("广场--------------------------------------------------------------删除当前已上传的资源type："+type+"--------index:"+index);
        // The map holds the upload type and index to delete, serialized to JSON and posted as an
        // application/json body.
        Map map = new HashMap();
        map.put("uploadType",type);
        map.put("index",index);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        PostRequest postRequest = (PostRequest) OkGo.post("https://api.service.example//api/v1/post/deleteUpload").upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场--------------------------------------------------------------删除当前已上传的资源："+response.body());
                // type and index are final so the callback can echo them back, letting the view
                // remove the matching entry once the server answers.
                mView.delFileResponse(response.body(), type, index);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("广场--------------------------------------------------------------删除当前已上传的资源onError："+response.body());
                // Unlike the success path, the failure callback carries neither type nor index.
                mView.delUploadFileFailed();
            }
        });
    }

    /**
     * 上传图片
     * @param imageItems 图片列表
     * @param context 上下文
     * @param isPush 发布标记，回传给视图
     */
    @Override
    public void uploadImg(List<PlazaSelectPictureFragment.ImageItem> imageItems, Context context, final boolean isPush) {
        // Every selected image goes into one multipart form request, so all images are uploaded
        // together in a single call.
        MultipartBody.Builder type = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int i = 0; i <imageItems.size(); i++) {
            File file = new File(imageItems.get(i).getPath());
            LogUtil.e("发布------push-------------------------------------------------上传图片------isPush:" + isPush + "---" + file.getAbsolutePath());
            RequestBody body = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
            // Each image is added under the same field name "file", once per image; for two images
            // the form holds two "file" parts named after their files.
            type.addFormDataPart("file",file.getName(),body);
        }
        // OkHttp refuses to build a multipart body with no parts, so imageItems must hold at least
        // one item.
        MultipartBody multipartBody = type.build();
        OkGo.<String>post("https://api.service.example//api/v1/post/uploadImage")
                .headers("devices","ANDROID")
                .upRequestBody(multipartBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("发布------push-------------------------------------------------上传图片--onSuccess----isPush:" + isPush + "-----onSuccess:" + response.body() );
                        // isPush is returned unchanged in both outcomes.
                        mView.uploadImgResponse(response.body(), isPush);
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发布------push-------------------------------------------------上传图片------isPush:" + isPush + "-----onError:" + response.body() );
                        mView.uploadImgFailed(isPush);
                    }
                });
    }

    /**
     * 上传语音
     * @param url    本地路径
     * @param isPush 发布标记，回传给视图
     */
    @Override
    public void uploadSound(String url, final boolean isPush) {
        // The request carries the audio file plus its duration in whole seconds, which must be
        // read locally before sending.
        MultipartBody.Builder type = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(url);
        // If reading the duration throws IOException, nothing is uploaded; the exception is
        // logged and uploadSoundFailed is called.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            //获取音频长度
            mediaPlayer.setDataSource(url);
            // prepare() loads the file synchronously so getDuration() can report its length in
            // milliseconds.
            mediaPlayer.prepare();
            // Integer division drops the fraction: a 2500 ms clip is sent as 2 seconds, and a clip
            // under one second as 0.
            int duration = mediaPlayer.getDuration() / 1000; //秒
            LogUtil.e("发布------push-------------------------------------------------上传声音------isPush:" + isPush );

            RequestBody body = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
            type.addFormDataPart("file",file.getName(),body);
            // The duration is sent as a plain text form field next to the file part.
            MultipartBody multipartBody = type.addFormDataPart("duration",duration+"").build();
            // The player is only used to measure length, so it is released before the upload
            // starts.
            mediaPlayer.release();

            OkGo.<String>post("https://api.service.example//api/v1/post/uploadSound")
                    .headers("devices","ANDROID")
                    .upRequestBody(multipartBody)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.e("发布------push-------------------------------------------------上传声音------isPush:"+isPush+"----------onSuccess:"+response.body());
                            mView.uploadSoundResponse(response.body(), isPush);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            LogUtil.e("发布------push-------------------------------------------------上传声音------isPush:"+isPush+"----------onError:"+response.body());
                            mView.uploadSoundFailed(isPush);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("发布------push-------------------------------------------------上传声音------获取时长IOException:"+e.getMessage());
            // The player is released on the error path too, since the release above is skipped
            // when an exception is thrown.
            mediaPlayer.release();
            mView.uploadSoundFailed(isPush);
        }
    }

    /**
     * 上传文字
     * @param contentText 文字内容
     * @param latLonPoint 坐标，可为空
     * @param address 地址
     */
    @Override
    public void push(String contentText, LatLonPoint latLonPoint, final String address) {
        // Empty or null text skips the conversion and is put in the map as it is.
        if(!TextUtils.isEmpty(contentText)){
            // The lookbehind split cuts after every code point, so a character outside the Basic
            // Multilingual Plane, such as an emoji, stays together as a two-char surrogate pair.
            for (String s : contentText.split("(?s)(?<=.)")) {
                // Only those two-char pieces are rewritten; ordinary one-char characters,
                // including Chinese text, are left untouched.
                if(s.length()==2){
                    // replace() rewrites every occurrence at once, so a repeated emoji is
                    // converted on its first match and later matches of the same piece are no-ops.
                    contentText = contentText.replace(s, UnicodeUtil.stringToUnicode(s));
                }
            }
            LogUtil.e("发布------push------unicodeToString------发送-----------content:"+contentText);
        }
        Map map = new HashMap();
        map.put("post_text",contentText);    //text
        // Without a location point, longitude and latitude are sent as empty strings rather than
        // left out of the JSON.
        map.put("longitude",latLonPoint!=null?latLonPoint.getLongitude():"");  //地图坐标
        map.put("latitude",latLonPoint!=null?latLonPoint.getLatitude():"");
        map.put("address",address);  //地址
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("发布------push-------------------------------------------------上传文字坐标------:"+JsonUtil.toJsonString(map));
        PostRequest postRequest = (PostRequest) OkGo.post("https://api.service.example//api/v1/post/addNewPost").upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("发布------push-------------------------------------------------上传文字坐标------response：:"+response.body());
                // The boolean tells the view whether the request succeeded; the body is forwarded
                // in both cases.
                mView.pushResponse(true,response.body());

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("发布------push-------------------------------------------------上传文字坐标------onError：:"+response.message());
                // On error the log records the response message, but the view still receives the
                // body.
                mView.pushResponse(false,response.body());
            }
        });
    }

}
