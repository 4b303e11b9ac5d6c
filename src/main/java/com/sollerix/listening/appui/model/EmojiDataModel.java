/*
 * Fetches sound-emoji data from the server and stores it in the local database through
 * DemoDBManager. getEmoJiSoundIdList decides between two paths. When the emoji table is empty it
 * posts the "get_all_emoji_list" event for a subscriber; otherwise it asks the database manager to
 * update by id. getEmoJiSoundList and getEmoJiSoundListByIds fetch emoji lists and insert them.
 * Each database call runs on a new thread so the network callback is not blocked. A response
 * rejected by the activity's isSuccess check is dropped silently.
 */
package com.sollerix.listening.appui.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.HDUnReadNumBean;
import com.sollerix.listening.bean.SoundDataBean;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class EmojiDataModel {
    /**
     * Lazily created shared instance; the model keeps no per-call state, so one instance serves
     * every caller.
     */
    private static EmojiDataModel mInstance;

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public static synchronized EmojiDataModel getInstance() {
        if (mInstance == null) {
            mInstance = new EmojiDataModel();
        }
        return mInstance;
    }

    public void getEmoJiSoundList(int groupId, BaseActivity activity) {
        Map<String, Object> objectMap = new HashMap<>();
        // groupId is sent as the request's "type" field.
        objectMap.put("type", groupId);
        String jsonParam = JsonUtil.toJsonString(objectMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParam);
        OkGo.<String>post("https://api.app.example/api/v1/common/getSoundEmojiList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SoundDataBean bean = JsonUtil.parse(response.body(), SoundDataBean.class);
                        // On a rejected response nothing is stored.
                        if (!activity.isSuccess(activity.getApplicationContext(), bean)) return;
                        // Raw List: the element type comes from SoundDataBean and is passed
                        // unchanged to insertIntoEmojiList.
                        List emojiBeanList = bean.getData();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DemoDBManager.getInstance().insertIntoEmojiList(emojiBeanList);
                            }
                        }).start();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    public void getEmoJiSoundIdList( BaseActivity activity) {
        OkGo.<String>post("https://api.app.example/api/v1/common/getSoundEmojiIdList")
                .headers("devices", "ANDROID")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String name = Thread.currentThread().getName();
                        // The body is parsed only to check success; its data is not read here.
                        HDUnReadNumBean bean = JsonUtil.parse(response.body(), HDUnReadNumBean.class);
                        if (!activity.isSuccess(activity.getApplicationContext(), bean)) return;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A count of zero means nothing is stored yet, so the event is
                                // posted; otherwise the stored rows are updated by id.
                                if (DemoDBManager.getInstance().getEmojiMagicCount() == 0) {
                                    EventBus.getDefault().post("get_all_emoji_list");
                                } else {
                                    DemoDBManager.getInstance().updateEmojiListById();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors are only logged; no retry is made.
                        LogUtil.e("----------onError-" + response.body());
                    }
                });
    }

    public void getEmoJiSoundListByIds(List<Long> ids, BaseActivity activity) {
        // The ids are copied into a Long array so the JSON body holds an "ids" array; an empty
        // list sends an empty array.
        Long[] idArray = new Long[ids.size()];
        ids.toArray(idArray);
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("ids", idArray);
        String jsonParam = JsonUtil.toJsonString(objectMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParam);
        OkGo.<String>post("https://api.app.example/api/v1/common/getSoundEmojiById")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SoundDataBean bean = JsonUtil.parse(response.body(), SoundDataBean.class);
                        if (!activity.isSuccess(activity.getApplicationContext(), bean)) return;
                        List emojiBeanList = bean.getData();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DemoDBManager.getInstance().insertIntoEmojiList(emojiBeanList);
                            }
                        }).start();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("------------onError-"+response.body());
                    }
                });
    }
}
