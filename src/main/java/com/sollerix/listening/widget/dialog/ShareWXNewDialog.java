/*
 * Builds a bottom share sheet that sends one link, with its title, description and image, to
 * WeChat chat, WeChat Moments, QQ or Qzone. WeChat shares go through whichever model the
 * constructor received, with a DjInfoModel taking priority over a WeChatModel. QQ and Qzone shares
 * go through a Tencent instance created while the views are wired. Every share path dismisses the
 * sheet itself. For QQ and Qzone, iUiListener dismisses it again when the SDK reports back.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.model.DjInfoModel;
import com.sollerix.listening.appui.model.WeChatModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;

public class ShareWXNewDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog mDialog;
    private View mRootView;
    private WeChatModel mWeChatModel;
    private DjInfoModel mDjInfoModel;//分享作品：分享后提交分享任务
    private String url;
    private String imageUrl;
    private String title;
    private String des;
    private Bitmap bitmap;

    private Tencent mTencent;

    private int mExtarFlag = 0x00;

    public ShareWXNewDialog(Context context, WeChatModel weChatModel, String url, String imageUrl, String title, String des, Bitmap bitmap) {
        mWeChatModel = weChatModel;
        mContext = context;
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.des = des;
        this.bitmap = bitmap;
        initDialog();
        initDialogParams();
        initDialogView();
    }

    public ShareWXNewDialog(Context context, DjInfoModel djInfoModel, String url, String imageUrl, String title, String des, Bitmap bitmap) {
        // This constructor delegates with a null WeChatModel and sets mDjInfoModel only after the
        // views are built. share checks mDjInfoModel first, so the null WeChatModel is not used on
        // this path.
        this(context, (WeChatModel) null, url, imageUrl, title, des, bitmap);
        mDjInfoModel = djInfoModel;
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_take_photo);
        mRootView = View.inflate(mContext, R.layout.layout_share_bottom, null);
        mDialog.setContentView(mRootView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }

    private void initDialogParams() {
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet is pinned to the bottom at full width and content height.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    private void initDialogView() {
        TextView weixinTv = mRootView.findViewById(R.id.tv_weixin);
        TextView pengyouquanTv = mRootView.findViewById(R.id.tv_pengyouquan);
        TextView qqTv = mRootView.findViewById(R.id.tv_qq);
        TextView qzoneTv = mRootView.findViewById(R.id.tv_qzone);
        weixinTv.setOnClickListener(this);
        pengyouquanTv.setOnClickListener(this);
        qqTv.setOnClickListener(this);
        qzoneTv.setOnClickListener(this);
        mRootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        getTencent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weixin:
                // Flag 0 shares to a WeChat chat and 1 to Moments; share turns the flag into the
                // boolean passed to shareToWx.
                share(0);
                break;
            case R.id.tv_pengyouquan:
                share(1);
                break;
            case R.id.tv_qq:
                // Without a Tencent instance the tap shows a failure toast and returns early, so
                // the sheet stays open.
                if (null == mTencent) {
                    ToastUtils.makeToast("分享失败");
                    return;
                }
                // The cast requires mContext to be a BaseActivity, and the outcome arrives through
                // iUiListener.
                mTencent.shareToQQ((BaseActivity) mContext, getQQShareBundle(), iUiListener);
                dismiss();
                break;
            case R.id.tv_qzone:
                if (null == mTencent) {
                    ToastUtils.makeToast("分享失败");
                    return;
                }
                mTencent.shareToQzone((BaseActivity) mContext, getQQShareZoneBundle(), iUiListener);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void getTencent() {
        // createInstance takes the QQ app id, the application context and the FileProvider
        // authority the SDK uses for local files. A null result is only logged, and both QQ
        // buttons then refuse to share.
        mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", BaseApplication.getInstance(), "com.sollerix.listening.provider_xf");
        if (null == mTencent) {
            LogUtil.e("QQ分享-----------onComplete：Tencent instance create fail!");
        }
    }

    /**
     * QQ and Qzone share this listener. Every outcome (success, error, cancel or warning) is
     * logged and closes the sheet, and dismissing a dialog that is already closed does nothing.
     */
    IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            LogUtil.e("QQ分享-----------onComplete：" + o.toString());
            dismiss();
        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.e("QQ分享-----------onError：" + uiError.errorMessage);
            dismiss();
        }

        @Override
        public void onCancel() {
            LogUtil.e("QQ分享-----------onCancel：");
            dismiss();
        }

        @Override
        public void onWarning(int i) {
            LogUtil.e("QQ分享----onWarning-------i：" + i);
            dismiss();
        }
    };



    private void share(int flag) {
        Bitmap thumb = null;
        // Both sides must exceed 100 px for the image to be shrunk to a 100x100 thumbnail. A
        // 400x300 image becomes 100x100, ignoring its aspect ratio, while a 400x80 image is sent
        // at its original size.
        if(bitmap.getHeight() > 100 && bitmap.getWidth() > 100){
            thumb = Bitmap.createScaledBitmap(bitmap,100,100,true);
        }else{
            thumb = bitmap;
        }
        if (mDjInfoModel != null) {
            mDjInfoModel.shareToWx(url, title, des, thumb, flag == 1);
        } else {
            mWeChatModel.shareToWx(url, title, des, thumb, flag == 1);
        }
        dismiss();
    }

    private Bundle getQQShareBundle() {
        final Bundle params = new Bundle();
        // Request type 1 with a title, summary, target URL and a single image URL string makes an
        // image-and-text share to QQ.
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", des);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        mExtarFlag |= 1;
        return params;
    }


    private Bundle getQQShareZoneBundle() {
        Bundle params = new Bundle();
        //分享类型-图文分享
        params.putInt("req_type", 1);
        //标题
        params.putString("title", title);
        //摘要
        params.putString("summary", des);
        //跳转链接
        params.putString("targetUrl", url);
        //图片地址，以ArrayList<String>的类型传入
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imageUrl);
        // Qzone reads imageUrl as a list, unlike the single string in getQQShareBundle, so the one
        // URL is wrapped.
        params.putStringArrayList("imageUrl", imageUrls);
        return params;
    }


    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
