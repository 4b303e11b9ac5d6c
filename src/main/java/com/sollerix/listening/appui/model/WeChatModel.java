/*
 * Wraps the WeChat Open SDK for one app id. regToWx creates and registers the API object, and
 * shareToWx sends a web page link with a title, description and thumbnail to a chat or to the
 * timeline. regToWx must run before sharing, since shareToWx returns silently while the API object
 * is null. The shared instance holds only the application context, and the receiver returned by
 * regToWx is registered on that context, so the caller is responsible for unregistering it.
 */
package com.sollerix.listening.appui.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sollerix.listening.utils.WxUtil;

public class WeChatModel {

    private static final int THUMB_SIZE = 150;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Only the application context of the first activity passed is kept, so no activity outlives
     * its screen here; later calls with another activity use the same instance.
     */
    public static WeChatModel getInstance(Activity activity){
        if (instance == null) {
            instance = new WeChatModel(activity);
        }
        return instance;
    }

    public static WeChatModel instance;
    public WeChatModel(Activity activity) {
        this.mContext = activity.getApplicationContext();
    }

    private Context mContext;
    private IWXAPI api;
    /**
     * 微信注册
     */
    public BroadcastReceiver regToWx() {

        // Each call creates a new API object and a new receiver, and replaces the previous api
        // field.
        api = WXAPIFactory.createWXAPI(mContext,APP_ID, true);

        api.registerApp(APP_ID);

        // Registers the app id again whenever WeChat's refresh broadcast arrives.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        };
        mContext.registerReceiver(broadcastReceiver,new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        return broadcastReceiver;
    }

    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;


    /**
     * 微信分享
     */
    public void shareToWx(String shareUrl, String shareTitle, String shareDesc, Bitmap shareIcon, boolean isShareFriendCircle) {

        if (api ==null) return;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        // Scales the icon to 150 by 150 pixels. When a new bitmap was made the original is
        // recycled, so the caller's bitmap cannot be drawn after this call.
        Bitmap thumb = Bitmap.createScaledBitmap(shareIcon, THUMB_SIZE, THUMB_SIZE, true);
        if (thumb != shareIcon) {
            shareIcon.recycle();
        }
        msg.thumbData = WxUtil.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type followed by the current time in milliseconds, which tells
        // apart requests sent at different moments.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // true posts to the timeline, false to a single chat.
        req.scene = isShareFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }




    public IWXAPI getApi() {
        return api;
    }
}
