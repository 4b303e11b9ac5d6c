/*
 * Sends the app's book actions to the server: subscribing to or unsubscribing from a book, play
 * and play-history reports, section comments, section favourites and following a user. Each one is
 * a JSON POST through OkGo with a devices: ANDROID header. Every public action first checks
 * connectivity, and when offline it only toasts and returns, with no callback. The screen-bound
 * actions cast the held context to BaseActivity so they can show a loading indicator before the
 * request and dismiss it in both onSuccess and onError. Replies are parsed into ResultVo and
 * judged by isSuccess, which also toasts the reason for a failure.
 */
package com.sollerix.listening.appui.model;

import android.content.Context;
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
import com.sollerix.listening.ilistener.ISubscribeCallBack;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MobclickAgentUtil;
import com.sollerix.listening.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有关于book的操作在这里 关注 评论 收藏 取消收藏
 */
public class BookNetModel {

    /**
     * Given at construction. unSubscribebook, both subscribebook overloads,
     * submitbooksectioncomments and collectBookSection cast it to BaseActivity, so for them it
     * must be a BaseActivity or the cast throws ClassCastException. It is also the context that
     * isSuccess uses for analytics reports.
     */
    private Context mContext;

    public BookNetModel(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Always sends type cancelSubscribe for book_id. callBack must be non-null, because it is
     * called without a check on success. Unlike subscribebook, a success here also posts the plain
     * string event refresh_user_msg before the EventCollect with collect false.
     */
    public void unSubscribebook(final int book_id, final ISubscribeCallBack callBack) {
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastUtils.makeToast("网络未连接，请您检查网络后重试!");
            return;
        }
        BaseActivity baseActivity = (BaseActivity) mContext;
        // The indicator is shown only after the connectivity check passes, so the early return
        // above leaves nothing to dismiss.
        baseActivity.showLoading();
        Map map = new HashMap<>();
        map.put("bookId", book_id);
        map.put("type", "cancelSubscribe");
        // The map is serialized into a JSON object with the keys bookId and type and sent as the
        // raw request body, not as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        ((PostRequest) OkGo.post("https://app-api.example/api/v1/userAction/subscribeBook")
                .headers("devices", "ANDROID"))
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("空间------订阅----refresh_user_msg");

                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(mContext, resultVo)) {
                            callBack.cancelSubscribe();
                            // This is a plain string event, so subscribers must match the exact
                            // text refresh_user_msg.
                            EventBus.getDefault().post("refresh_user_msg");
                            Toast.makeText(mContext, "取消订阅成功", Toast.LENGTH_SHORT).show();
                            EventCollect eventCollect = new EventCollect();
                            eventCollect.setCollect(false);
                            eventCollect.setType("subscribe");
                            EventBus.getDefault().post(eventCollect);
                        }
                        // Runs after the result branch whether or not isSuccess accepted the code,
                        // so the indicator closes on every HTTP success. onError closes it on
                        // transport failures.
                        baseActivity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        baseActivity.dismissLoading();
                    }
                });
    }

    /**
     * type包括：subscribe （订阅） cancelSubscribe： 取消订阅
     */
    public void subscribebook(final int book_id, final String type, final TextView tv_status, final ISubscribeCallBack callBack) {
        // Only the exact string subscribe takes the subscribe branch; any other type,
        // cancelSubscribe included, is handled as a cancel. tv_status and callBack may be null and
        // are then skipped. type must not be null, because equals is called on it when the
        // response arrives.
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastUtils.makeToast("网络未连接，请您检查网络后重试!");
            return;
        }
        BaseActivity baseActivity = (BaseActivity) mContext;
        baseActivity.showLoading();
        Map map = new HashMap<>();
        map.put("bookId", book_id);
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        ((PostRequest) OkGo.post("https://app-api.example/api/v1/userAction/subscribeBook")
                .headers("devices", "ANDROID"))
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("空间------订阅-----response:" + response.body());
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(mContext, resultVo)) {
                            if (type.equals("subscribe")) {//说明是订阅
                                if (tv_status != null) {
                                    tv_status.setSelected(false);
                                    tv_status.setText("已订阅");
                                }
                                if (callBack != null) {
                                    callBack.subscribe();
                                }
                                Toast.makeText(mContext, "订阅成功", Toast.LENGTH_SHORT).show();
                            } else {//取消订阅
                                if (tv_status != null) {
                                    tv_status.setSelected(true);
                                    tv_status.setText("订阅本书");
                                }
                                if (callBack != null) {
                                    callBack.cancelSubscribe();
                                }
                                Toast.makeText(mContext, "取消订阅成功", Toast.LENGTH_SHORT).show();
                            }
                            EventCollect eventCollect = new EventCollect();
                            // collect is true only for a subscribe, so listeners get the new
                            // state. The subscribe tag sets these events apart from the section
                            // favourites that collectBookSection posts with the tag collect.
                            eventCollect.setCollect(type.equals("subscribe"));
                            eventCollect.setType("subscribe");
                            EventBus.getDefault().post(eventCollect);
                        }
                        baseActivity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        baseActivity.dismissLoading();
                    }
                });
    }


    /**
     * The list-based variant. The book id is read from workBeanList at position when the request
     * is built, and the same index is read again when the response arrives, so the list must still
     * hold that item there. Unlike the other overload, tv_status must be non-null.
     */
    public void subscribebook(final String type, final TextView tv_status, final List<WorkBean> workBeanList, final int position) {
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastUtils.makeToast("网络未连接，请您检查网络后重试!");
            return;
        }
        BaseActivity baseActivity = (BaseActivity) mContext;
        baseActivity.showLoading();
        Map map = new HashMap<>();
        map.put("bookId", workBeanList.get(position).getBook_id());
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        ((PostRequest) OkGo.post("https://app-api.example/api/v1/userAction/subscribeBook")
                .headers("devices", "ANDROID"))
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(mContext, resultVo)) {
                            if (type.equals("subscribe")) {//说明是订阅
                                tv_status.setSelected(false);
                                tv_status.setText("已订阅");
                                ToastUtils.makeToast("订阅成功");
                            } else {//取消订阅
                                tv_status.setSelected(true);
                                tv_status.setText("订阅本书");
                                ToastUtils.makeToast("取消订阅成功");
                            }
                            EventCollect eventCollect = new EventCollect();
                            eventCollect.setCollect(type.equals("subscribe"));
                            eventCollect.setType("subscribe");
                            // Flips the stored flag instead of setting it from type, so it ends
                            // correct only if it held the opposite state before the call; for
                            // example, hasSubscribe false with type subscribe becomes true.
                            workBeanList.get(position).setHasSubscribe(!workBeanList.get(position).isHasSubscribe());
                            EventBus.getDefault().post(eventCollect);
                        }
                        baseActivity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        baseActivity.dismissLoading();
                    }
                });
    }

    /**
     * 提交播放
     */
    public void submitplay(final int book_id, final int radio_id, final int sectionId, final String bookType) {
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastUtils.makeToast("网络未连接，请您检查网络后重试!");
            return;
        }
        // A bookType of BOOK sends bookId, sectionId and type BOOK. Any other value sends only
        // radioId with type RADIO, so radio_id is ignored for books, and book_id and sectionId are
        // ignored for radios. bookType must be non-null. This call shows no loading indicator.
        Map map = new HashMap<>();
        if (bookType.equals("BOOK")) {
            map.put("bookId", book_id);
            map.put("sectionId", sectionId);
            map.put("type", "BOOK");
        } else {
            map.put("radioId", radio_id);
            map.put("type", "RADIO");
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        ((PostRequest) OkGo.post("https://app-api.example/api/v1/book/submitPlay")
                .headers("devices", "ANDROID"))
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        // Nothing happens on success; the check only lets isSuccess toast a
                        // failing code.
                        if (isSuccess(mContext, resultVo)) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * Comments on one section of a book. content is sent as given, and the loading indicator is
     * closed on both the success and the error path.
     */
    public void submitbooksectioncomments(int bookId, int sectionId, String content) {
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastUtils.makeToast("网络未连接，请您检查网络后重试!");
            return;
        }
        BaseActivity baseActivity = (BaseActivity) mContext;
        baseActivity.showLoading();
        Map map = new HashMap<>();
        map.put("bookId", bookId);
        map.put("sectionId", sectionId);
        map.put("content", content);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        ((PostRequest) OkGo.post("https://app-api.example/api/v1/userAction/submitBookSectionComments")
                .headers("devices", "ANDROID"))
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(mContext, resultVo)) {
                            ToastUtils.makeToast("评论成功");
                            // The event posted is the endpoint URL string itself, so subscribers
                            // recognise a new comment by comparing against exactly this string.
                            EventBus.getDefault().post("https://app-api.example/api/v1/userAction/submitBookSectionComments");
                        }
                        baseActivity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        baseActivity.dismissLoading();
                    }
                });
    }


    /**
     * 提交播放历史
     */
    public void submitplayhistory(boolean status, final String type, int book_id, int radio_id, float long_time, String current_time, int book_section_id, final ISubmitHistoryListener listener) {
        LogUtil.e("提交播放历史------------submitplayhistory: onListening:" + status + ",type:" + type + ",bookId:" + book_id + ",radioId:" + radio_id + ",listenedDuration:" + long_time + ",playProgress:" + current_time + ",sectionId:" + book_section_id);
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastUtils.makeToast("网络未连接，请您检查网络后重试!");
            return;
        }
        // Every field is sent whatever type is, so bookId and radioId both go up. The position is
        // under the key play_progress, while the other keys are camelCase. long_time is sent as a
        // float and current_time as the given string.
        Map map = new HashMap<>();
        map.put("bookId", book_id);
        map.put("onListening", status);
        map.put("type", type);
        map.put("radioId", radio_id);
        map.put("listenedDuration", long_time);
        map.put("play_progress", current_time);
        map.put("sectionId", book_section_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        ((PostRequest) OkGo.post("https://app-api.example/api/v1/userAction/submitPlayHistory")
                .headers("devices", "ANDROID"))
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("提交播放历史-----------------response:" + response.body());
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        // The submit_history event and the listener both fire before the result
                        // code is checked, so they run on every HTTP success, even when isSuccess
                        // then reports a failure. listener must be non-null. Neither one fires in
                        // onError.
                        EventBus.getDefault().post("submit_history");
                        listener.submitPlayHistorySuccess();
                        if (isSuccess(mContext, resultVo)) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("提交播放历史-----------------onError:" + response.body());

                    }
                });
    }


    /**
     * Adds or removes one section as a favourite. type collect means add, and any other value is
     * reported as a removal. Unlike the other actions, it judges the reply with BaseActivity's own
     * isSuccess instead of the static one in this class.
     */
    public void collectBookSection(final int book_id, final int sectionId, final String type, final int position, final TextView tv_status, final List<WorkBean> workBeanList) {
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastUtils.makeToast("网络未连接，请您检查网络后重试!");
            return;
        }
        Map map = new HashMap<>();
        map.put("bookId", book_id);
        map.put("sectionId", sectionId);
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        BaseActivity baseActivity = (BaseActivity) mContext;
        baseActivity.showLoading();
        ((PostRequest) OkGo.post("https://app-api.example/api/v1/userAction/collectBookSection")
                .headers("devices", "ANDROID"))
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (baseActivity.isSuccess(mContext, resultVo)) {
                            // The label toggles from its current text, not from type: 收藏本节 becomes
                            // 已收藏, and any other text becomes 收藏本节.
                            tv_status.setText(tv_status.getText().toString().equals("收藏本节") ? "已收藏" : "收藏本节");
                            ToastUtils.makeToast(type.equals("collect") ? "已成功" : "取消收藏成功");
                            EventCollect eventCollect = new EventCollect();
                            eventCollect.setCollect(type.equals("collect"));//收藏
                            // The event carries position, and the WorkBean at that index has
                            // hasCollect flipped. It follows the same toggle rule as the
                            // list-based subscribebook, so position must still point to the same
                            // item when the response arrives.
                            eventCollect.setPosition(position);
                            eventCollect.setType("collect");
                            workBeanList.get(position).setHasCollect(!workBeanList.get(position).isHasCollect());
                            EventBus.getDefault().post(eventCollect);
                        }

                        baseActivity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        baseActivity.dismissLoading();
                    }
                });
    }


    /**
     * Turns a server result code into a boolean. 1000, 2000 and 2005 return true. 1005 and 1006
     * each send getMessage to MobclickAgentUtil, toast a login warning and return false. Any other
     * code toasts getMsg and returns false. resultVo must be non-null, because getCode is called
     * on it first.
     */
    public static Boolean isSuccess(Context mContext, ResultVo resultVo) {
        if (resultVo.getCode() == 1000 || resultVo.getCode() == 2005 || resultVo.getCode() == 2000) {
            return true;
        } else if (resultVo.getCode() == 1005) {
            MobclickAgentUtil.report1039(resultVo.getMessage(), mContext);
            ToastUtils.makeToast("登录失效");
            return false;
        } else if (resultVo.getCode() == 1006) {
            MobclickAgentUtil.report1038(resultVo.getMessage(), mContext);
            ToastUtils.makeToast("登录超时或已在其他设备登录,请重新登录");
            return false;
        } else {
            ToastUtils.makeToast(resultVo.getMsg());
            return false;
        }
    }


    /**
     * Sends a follow action for focusUserId with the given type. On success it calls
     * callBack.cancelSubscribe whatever type was, so callBack must be non-null and the caller must
     * tell follow from unfollow. This call shows no loading indicator.
     */
    public void focususer(final int focusUserId, final String type, final ISubscribeCallBack callBack) {
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastUtils.makeToast("网络未连接，请您检查网络后重试!");
            return;
        }
        Map map = new HashMap<>();
        map.put("focusUserId", focusUserId);
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        ((PostRequest) OkGo.post("https://app-api.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID"))
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(mContext, resultVo)) {
                            callBack.cancelSubscribe();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


}
