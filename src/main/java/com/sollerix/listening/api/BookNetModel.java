/*
 * Sends listening-app user actions to a JSON REST backend: book subscription, play reports,
 * section comments, play-history snapshots and section collection. Every request method first
 * checks connectivity with NetUtils, shows a toast and returns if offline, then builds a parameter
 * map, serializes it to a JSON body and posts it through OkGo with the stored token and a devices
 * header. Responses are parsed into ResultVo and checked by isSuccess, which shows its own toasts
 * for failure codes. Four methods cast the stored Context to BaseActivity to show and dismiss a
 * loading overlay, so the model must be built with a BaseActivity for them. Success paths update
 * the given TextView and list item, then post EventBus events so other screens can react.
 */
package com.sollerix.listening.api;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventCollect;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.ilistener.ISubmitHistoryListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class BookNetModel {
    /**
     * Held for the model's lifetime and used for toasts, the network check and, in four methods,
     * the BaseActivity cast.
     */
    private Context mContext;

    public BookNetModel(Context context) {
        mContext = context;
    }

    /**
     * type is sent unchanged, but in the UI branch only the exact value "subscribe" counts as
     * subscribing, and any other value takes the unsubscribe branch.
     */
    public void subscribebook(int book_id,String type,TextView tvStatus) {
        if (!NetUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Precondition: the cast is unchecked, so mContext must really be a BaseActivity or this
        // line throws ClassCastException before any request is made.
        BaseActivity activity= (BaseActivity) mContext;
        activity.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", book_id);
        params.put("type", type);
        // With book_id 12 the body looks like {"bookId":12,"type":"subscribe"}, though HashMap
        // gives no fixed key order.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(params));
        // The token is read from SPUtils on every call, so a token saved after login is used by
        // the next request without rebuilding the model.
        PostRequest request = OkGo.<String>post("https://api.listening.example/api/v1/userAction/subscribeBook")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID");
        request.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                // There is no else branch because isSuccess already shows a toast for every
                // failure code.
                if (isSuccess(mContext,resultVo)) {
                     if (type.equals("subscribe")){
                         // The selected state runs opposite to the subscription: it becomes false
                         // once subscribed and true once unsubscribed, and the label switches to
                         // the other action.
                         tvStatus.setSelected(false);
                         tvStatus.setText("取消订阅");
                         Toast.makeText(mContext, "订阅成功", Toast.LENGTH_SHORT).show();
                     }else {
                         tvStatus.setSelected(true);
                         tvStatus.setText("订阅本书");
                         Toast.makeText(mContext, "取消订阅成功", Toast.LENGTH_SHORT).show();
                     }

                    EventCollect eventCollect=new EventCollect();
                    // The collect flag is true only for "subscribe", while the event type stays
                    // "subscribe" in both cases, so listeners use the type to tell it apart from
                    // section-collect events.
                    eventCollect.setCollect(type.equals("subscribe"));
                    eventCollect.setType("subscribe");
                    EventBus.getDefault().post(eventCollect);
                }
                // The overlay is dismissed for any parsed response, whether the server code meant
                // success or failure.
                activity.dismissLoading();
            }


            @Override
            public void onError(Response<String> response) {
                // Transport or HTTP failures only dismiss the overlay, so the label and the toasts
                // stay unchanged.
                super.onError(response);
                activity.dismissLoading();
            }
        });
    }

    /**
     * The book id comes from recommendDataList at position, so position must be a valid index when
     * this is called, or get throws before the request is sent.
     */
    public void subscribebook(String type,TextView tvStatus,List<WorkBean> recommendDataList,int position) {
        if (!NetUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseActivity activity= (BaseActivity) mContext;
        activity.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", recommendDataList.get(position).getBook_id());
        params.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(params));
        PostRequest request = OkGo.<String>post("https://api.listening.example/api/v1/userAction/subscribeBook")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID");
        request.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                if (isSuccess(mContext,resultVo)) {
                    if (type.equals("subscribe")){
                        tvStatus.setSelected(false);
                        tvStatus.setText("取消订阅");
                        Toast.makeText(mContext, "订阅成功", Toast.LENGTH_SHORT).show();
                    }else {
                        tvStatus.setSelected(true);
                        tvStatus.setText("订阅本书");
                        Toast.makeText(mContext, "取消订阅成功", Toast.LENGTH_SHORT).show();
                    }

                    EventCollect eventCollect=new EventCollect();
                    eventCollect.setCollect(type.equals("subscribe"));
                    eventCollect.setType("subscribe");
                    // The flag is toggled, not set from type, so it stays right only if the item
                    // matched the server before the call; for example, true becomes false after a
                    // successful unsubscribe.
                    recommendDataList.get(position).setHasSubscribe(!recommendDataList.get(position).isHasSubscribe());
                    EventBus.getDefault().post(eventCollect);
                }
                activity.dismissLoading();
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                activity.dismissLoading();
            }
        });
    }

    /**
     * type "BOOK" sends bookId and sectionId, and any other type sends only radioId with type
     * forced to "RADIO"; for example, type "radio" with radio_id 5 sends
     * {"radioId":5,"type":"RADIO"}.
     */
    public void submitplay(int book_id, int radio_id,int section_id,String type) {
        if (!NetUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (type.equals("BOOK")){
            params.put("bookId", book_id);
            params.put("sectionId", section_id);
            params.put("type", "BOOK");
        }else {
            params.put("radioId", radio_id);
            params.put("type", "RADIO");
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(params));
        PostRequest request = OkGo.<String>post("https://api.listening.example/api/v1/book/submitPlay")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID");
        // This is fire and forget: there is no loading overlay and no callback to the caller, and
        // only error toasts can come back.
        request.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                // Called only for its error toasts
                isSuccess(mContext,resultVo);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }
        });
    }

    /**
     * Posts a comment on one section of a book and shows the overlay until the response arrives.
     */
    public void submitbooksectioncomments(int book_id, int section_id,String content) {
        if (!NetUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }

        BaseActivity activity= (BaseActivity) mContext;
        activity.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", book_id);
        params.put("sectionId", section_id);
        params.put("content", content);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(params));
        PostRequest request = OkGo.<String>post("https://api.listening.example/api/v1/userAction/submitBookSectionComments")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID");
        request.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                if (isSuccess(mContext,resultVo)) {
                    Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                    // The event is the endpoint URL string itself, so subscribers must match on
                    // exactly this string to refresh comments.
                    EventBus.getDefault().post("https://api.listening.example/api/v1/userAction/submitBookSectionComments");
                }
                activity.dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                activity.dismissLoading();
            }
        });
    }

    /**
     * All seven values are sent whatever type is, unlike submitplay, and Log.e writes every call's
     * arguments to the log.
     */
    public void submitplayhistory(boolean onListening,String type,int book_id,int radio_id,float listened_duration,String play_progress,int section_id,ISubmitHistoryListener listener) {
         Log.e("submitplayhistory", "submitplayhistory: onListening:"+onListening+",type:"+type+",bookId:"+book_id+",radioId:"+radio_id+",listenedDuration:"+listened_duration+",playProgress:"+play_progress+",sectionId:"+section_id );
        if (!NetUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("bookId", book_id);
        params.put("onListening", onListening);
        params.put("type", type);
        params.put("radioId", radio_id);
        params.put("listenedDuration", listened_duration);
        // This is the only snake_case key, and renaming it changes the JSON field name that is
        // sent.
        params.put("play_progress", play_progress);
        params.put("sectionId", section_id);


        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(params));
        PostRequest request = OkGo.<String>post("https://api.listening.example/api/v1/userAction/submitPlayHistory")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID");
        request.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);

                // The event and the listener both fire for any parsed response, before isSuccess
                // runs and whatever its result, so only the error toasts depend on the code.
                EventBus.getDefault().post("submit_history");
                // listener is called without a null check, so callers must pass one.
                listener.submitPlayHistorySuccess();
                // Called only for its error toasts
                isSuccess(mContext,resultVo);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }
        });
    }

    /**
     * Collects or uncollects one section, where type "collect" means collect and any other value
     * means uncollect. position indexes mWorkList and must be valid when the response arrives.
     */
    public void collectBookSection(int book_id,int section_id,String type,int position,TextView tvStatus,List<WorkBean> mWorkList){
        if (!NetUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("bookId", book_id);
        params.put("sectionId", section_id);
        params.put("type", type);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(params));

        BaseActivity activity = (BaseActivity) mContext;
        // The overlay is shown only after the body is built, but still before the request, and
        // both callbacks dismiss it.
        activity.showLoading();

        PostRequest request = OkGo.<String>post("https://api.listening.example/api/v1/userAction/collectBookSection")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID");
        request.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                // Uses the activity's own isSuccess rather than the static one below.
                if (activity.isSuccess(mContext,resultVo)) {
                    // The label is toggled by its current text, not by type: "收藏本节" becomes
                    // "取消收藏", and any other text becomes "收藏本节".
                    tvStatus.setText(tvStatus.getText().toString().equals("收藏本节")?"取消收藏":"收藏本节");
                    Toast.makeText(mContext, type.equals("collect") ? "收藏成功":"取消收藏成功", Toast.LENGTH_SHORT).show();
                    EventCollect eventCollect=new EventCollect();
                    eventCollect.setCollect(type.equals("collect"));
                    // The position lets list listeners update the right row.
                    eventCollect.setPosition(position);
                    eventCollect.setType("collect");
                    // This toggles like the subscribe flag, so it relies on the item matching
                    // server state before the call.
                    mWorkList.get(position).setHasCollect(!mWorkList.get(position).isHasCollect());
                    EventBus.getDefault().post(eventCollect);

                }
                activity.dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                activity.dismissLoading();
            }
        });
    }

    /**
     * Codes 1000 and 2000 mean success, and every other code returns false after a toast. It is
     * static so the callbacks, and activities such as BaseActivity, can call it without an
     * instance. resultVo is dereferenced at once, so a null parse result throws here. The boxed
     * Boolean it returns is never null.
     */
    public static Boolean isSuccess(Context context,ResultVo resultVo) {

        if (resultVo.getCode() == 1000 || resultVo.getCode() == 2000) {
            return true;
        } else {
            // 1005 and 1006 get fixed messages, so a bad token or a login from another device
            // shows the same text whatever msg the server sent.
            if (resultVo.getCode() == 1005) {
                Toast.makeText(context, "tokens失效", Toast.LENGTH_SHORT).show();
                return false;
            } else if (resultVo.getCode() == 1006) {
                Toast.makeText(context, "登录超时或已在其他设备登录,请重新登录", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // Any other code, for example 1001, shows the server's msg text unchanged.
                Toast.makeText(context, resultVo.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }


        }
    }
}
