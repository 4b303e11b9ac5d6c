/*
 * Keeps a per-user queue of recordings that still need subtitles and uploads them one at a time.
 * saveFile stores an audio id with its voice file path in a preferences store named after the
 * logged-in user id. pushSoundText picks one entry, runs speech recognition on it on a new thread
 * and posts the recognised text to the backend. A successful post removes the entry and starts the
 * next one, so the chain runs until the store is empty, recognition returns nothing or a post
 * fails. isUploading is set when the chain starts and cleared at each of these stops.
 */
package com.sollerix.listening.appui.model;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.ilistener.ISendTextListener;
import com.sollerix.listening.nui.SpeechFlashRecognizer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TransformModel {


    private SpeechFlashRecognizer mRecognizer;


    /**
     * Lazily creates one shared instance with a recognizer; the context is only used on the first
     * call.
     */
    public static TransformModel getInstance(Context context){
        if (mInstance ==null) {
            mInstance = new TransformModel(context);
        }
        return mInstance;
    }

    public static TransformModel mInstance;

    private TransformModel(Context context) {
        mRecognizer = new SpeechFlashRecognizer(context);

    }

    /**
     * This constructor leaves mRecognizer null, so getTransitionText on such an instance never
     * starts recognition.
     */
    public TransformModel() {

    }

    public void clearAll(){
        // The store name is the prefix plus the current user id, so each user has a separate queue
        // and clearing affects only the current user.
        SPUtils sound_text = SPUtils.getInstance("sound_text"+SPUtils.getInstance().getInt("user_id"));
        sound_text.clear(true);

    }

    /**
     * Key is the audio id and value the voice file path; pushSoundText later reads them back as
     * the id to update and the file to recognise.
     */
    public void saveFile(String key,String value){
        SPUtils spUtils = SPUtils.getInstance("sound_text"+SPUtils.getInstance().getInt("user_id"));
        spUtils.put(key,value,true);

    }

    public boolean isUploading = false;
    // Takes the first pending entry (audio id -> voice path); the callbacks continue with the next one.
    public void pushSoundText() {
        isUploading = true;
        SPUtils spUtils = SPUtils.getInstance("sound_text"+SPUtils.getInstance().getInt("user_id"));
        // The iteration order of the returned map is not defined, so the entry picked is not
        // necessarily the oldest.
        Map<String, ?> all = spUtils.getAll();
        if (!all.isEmpty()) {
            Iterator<? extends Map.Entry<String, ?>> iterator = all.entrySet().iterator();
            Map.Entry<String, ?> next = iterator.next();
            String id = next.getKey();
            // Values are cast to String, so every entry in this store must have been written as a
            // string.
            String voice_path = (String) next.getValue();
            getTransitionText(id,voice_path);
        }else {
            isUploading = false;
        }
    }

    private void getTransitionText(String id, String voice_path) {
        // Recognition runs on a fresh thread for each entry, off the caller's thread.
        new Thread(()->{
            if (mRecognizer != null) {
                mRecognizer.process(voice_path, new ISendTextListener() {
                    @Override
                    public void send(String soundText) {

                        // Empty text ends the chain and leaves the entry in the store for a later
                        // run.
                        if (!TextUtils.isEmpty(soundText)) {
                            pushSoundText(id,soundText,voice_path);
                        }else {
                            isUploading = false;
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * Posts the id with its text. Only on success is the entry removed and the next one started,
     * so an error stops the chain and keeps the entry for a later pushSoundText call.
     */
    final void pushSoundText(String id, String soundText , String voice_path) {


        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("sound_text",soundText);
        String json = JsonUtil.toJsonString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),json);
        PostRequest<String> request = OkGo.<String>post("https://backend.example/api/v1/audio/updateAudioText")//
                .headers("devices", "ANDROID")//
                .upRequestBody(body);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("音频发布---------------发布声音--------字幕后台上传---------上传成功---在spUtils中删除记录:"+voice_path);
                SPUtils spUtils = SPUtils.getInstance("sound_text"+SPUtils.getInstance().getInt("user_id"));
                spUtils.remove(id,true);
                pushSoundText();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                isUploading = false;
            }
        });
    }

    /**
     * Returns true only for codes 1000, 2000 and 2005; a null result, 1005 and any other code give
     * false.
     */
    public static Boolean isSuccess(ResultVo booleanResultVo){
        if (booleanResultVo==null){
            return false;
        }

        if (booleanResultVo.getCode() == 1000||booleanResultVo.getCode()  == 2000||booleanResultVo.getCode()  == 2005){
            return true;
        }else {
            if (booleanResultVo.getCode() ==1005){
                return false;
            }else {
                return false;

            }

        }
    }

    /**
     * Removes one pending entry, by audio id, from the current user's store.
     */
    public void delAudio(String key) {

        SPUtils spUtils = SPUtils.getInstance("sound_text"+SPUtils.getInstance().getInt("user_id"));
        spUtils.remove(key,true);
    }
}
