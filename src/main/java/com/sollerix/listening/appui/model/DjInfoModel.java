/*
 * Registers this app with the WeChat open SDK and shares a web page as a link card with a
 * thumbnail, either to a chat or to the timeline. regToWx must run first, because it creates the
 * IWXAPI that both shareToWx overloads need; until then they return without doing anything. After
 * each share request is handed to WeChat, the app reports a SHARE task to the server through
 * RequestUtils. If the reply code is neither 1000 nor 2000, it toasts the reply's data text.
 */
package com.sollerix.listening.appui.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sollerix.listening.bean.CommonStringBean;
import com.sollerix.listening.ilistener.CRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.WxUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信注册与分享
 */
public class DjInfoModel {
    private Context mContext;
    /**
     * Null until regToWx runs. Each regToWx call replaces it, and the share methods use whichever
     * api is current.
     */
    private IWXAPI api;

    public IWXAPI getApi() {
        return api;
    }

    public DjInfoModel(Context mContext) {
        this.mContext = mContext;
    }

    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Filled lazily by getInstance. It is public, so code outside the class can also read or
     * replace it.
     */
    public static DjInfoModel instance;

    /**
     * Only the application context of the first activity passed is kept, so no activity outlives
     * its screen here; later calls with another activity use the same instance.
     */
    public static DjInfoModel getInstance(Activity activity) {
        if (instance == null) {
            instance = new DjInfoModel(activity.getApplicationContext());
        }
        return instance;
    }


    /**
     * 注册
     */
    public BroadcastReceiver regToWx() {
        // Each call creates a new api and a new receiver. The caller owns the returned receiver
        // and must unregister it from mContext.
        api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(APP_ID);

        //建议动态监听微信启动广播进行注册到微信
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        };
        mContext.registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        return receiver;
    }


    public void shareMatchWork(String articleUrl, String description, String shareTitle, Bitmap defaultIco, boolean flag) {
    }

    /**
     * Thumbnails are scaled to exactly 150 by 150 pixels without keeping the aspect ratio, so a
     * 300 by 200 icon becomes a stretched 150 by 150 square.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * The chat-session scene used by the four-argument shareToWx. No method in this class
     * reassigns it, so that overload always shares to a chat.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;

    /**
     * 分享文章
     */
    public void shareToWx(String articleUrl, String shareTitle, String description, Bitmap defaultIco) {
        // Without a prior regToWx the share is dropped silently: nothing is sent to WeChat and no
        // task is reported.
        if (api == null) {
            return;
        }
        // 初始化一个WXWebpageObject对象
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = articleUrl;

        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = shareTitle;
        msg.description = description;

        //推荐图文
        Bitmap thumbBmp = Bitmap.createScaledBitmap(defaultIco, THUMB_SIZE, THUMB_SIZE, true);
        // The caller's bitmap may be recycled here, so it must not be drawn or reused after this call.
        if (thumbBmp != defaultIco) defaultIco.recycle();
        // The thumbnail bytes come from the scaled copy. createScaledBitmap may return the
        // original bitmap when it is already 150 by 150, which is why the recycle above is skipped
        // in that case.
        msg.thumbData = WxUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the word webpage followed by the current millisecond clock digits.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTargetScene;
        api.sendReq(req);

        //提交分享任务
        Map<String, Object> params = new HashMap<>();
        params.put("taskType", "SHARE");
        // The SHARE task is submitted right after sendReq, without checking its return value or
        // waiting for WeChat's reply.
        RequestUtils.requestByNoResult(mContext, "https://app-api.example/api/v1/task/submitTask", params, new CRequestListener() {
            @Override
            public void onRequestSuccess(String url, String response) {
                super.onRequestSuccess(url, response);
                CommonStringBean commonStringBean = JsonUtil.parse(response, CommonStringBean.class);
                // Codes 1000 and 2000 are accepted silently; any other code toasts the reply's
                // data field.
                if (commonStringBean.getCode() == 1000 || commonStringBean.getCode() == 2000) {

                } else {
                    Toast.makeText(mContext, commonStringBean.getData(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 分享文章
     * flag true 分享到朋友圈  false 分享给朋友
     */
    public void shareToWx(String articleUrl, String shareTitle, String description, Bitmap defaultIco, boolean flag) {
        if (api == null) {
            return;
        }
        // 初始化一个WXWebpageObject对象
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = articleUrl;

        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = shareTitle;
        msg.description = description;

        //推荐图文
        Bitmap thumbBmp = Bitmap.createScaledBitmap(defaultIco, THUMB_SIZE, THUMB_SIZE, true);
        if (thumbBmp != defaultIco) defaultIco.recycle();
        msg.thumbData = WxUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The scene is chosen per call instead of using mTargetScene; the other steps match the
        // four-argument overload.
        req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

        //提交分享任务
        Map<String, Object> params = new HashMap<>();
        params.put("taskType", "SHARE");
        RequestUtils.requestByNoResult(mContext, "https://app-api.example/api/v1/task/submitTask", params, new CRequestListener() {
            @Override
            public void onRequestSuccess(String url, String response) {
                super.onRequestSuccess(url, response);
                CommonStringBean commonStringBean = JsonUtil.parse(response, CommonStringBean.class);
                if (commonStringBean.getCode() == 1000 || commonStringBean.getCode() == 2000) {

                } else {
                    Toast.makeText(mContext, commonStringBean.getData(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    //构建会话
    private String buildTransaction(final String type) {
        // A null type yields just the millisecond digits. Two calls with the same type in the same
        // millisecond produce the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
