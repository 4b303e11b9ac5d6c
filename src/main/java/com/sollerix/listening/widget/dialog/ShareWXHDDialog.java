/*
 * Offers two share buttons in a bottom sheet for one work and passes the share to DjInfoModel.
 * Each button calls share with a flag. share loads the work's cover as a Bitmap through OkGo,
 * using a cached copy when one exists, then calls shareToWx with the work's URL, name, content,
 * the bitmap and that flag. The dialog closes as soon as the request is started, and the share
 * itself happens later in the callback.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.model.DjInfoModel;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.LogUtil;

public class ShareWXHDDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private View mRootView;
    private DjInfoModel mDjInfoModel;
    private WorkBean workBean;

    public ShareWXHDDialog(Context context, DjInfoModel djInfoModel, WorkBean work) {
        mDjInfoModel = djInfoModel;
        mContext = context;
        workBean = work;
        initDialog();
        initDialogParams();
        initDialogView();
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
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }


    private void initDialogView() {
        TextView tvWeixin = mRootView.findViewById(R.id.tv_weixin);
        TextView tvCircle = mRootView.findViewById(R.id.tv_pengyouquan);
        tvWeixin.setOnClickListener(this);
        tvCircle.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // tv_weixin passes false and tv_pengyouquan passes true; share forwards the flag unchanged
        // to shareToWx.
        switch (view.getId()) {
            case R.id.tv_weixin:
                share(false);
                break;
            case R.id.tv_pengyouquan:
                share(true);
                break;

        }
    }

    private void share(boolean isFlag) {

        // The cover URL serves as both the request address and the cache key. With
        // IF_NONE_CACHE_REQUEST, a cached bitmap for that URL is used and the network is only
        // asked when there is none.
        GetRequest<Bitmap> request = OkGo.<Bitmap>get(workBean.getCover()).
                cacheKey(workBean.getCover()).
                cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);

        request.execute(new BitmapCallback() {
            @Override
            public void onError(Response<Bitmap> response) {
                super.onError(response);
                // A failed cover load only logs, so no share is started.
                LogUtil.e("广场--------OkGo---加载图片:onError");
            }

            @Override
            public void onSuccess(Response<Bitmap> response) {
                LogUtil.e("广场--------OkGo---加载图片:onSuccess");
                mDjInfoModel.shareToWx(workBean.getUrl(), workBean.getName(), workBean.getContent(), response.body(), isFlag);
            }

            // Cache hits are forwarded to onSuccess so a cached cover shares exactly like a
            // downloaded one.
            @Override
            public void onCacheSuccess(Response<Bitmap> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }
        });

        // Runs right after execute returns, before the asynchronous callback. The callback still
        // holds workBean and mDjInfoModel, so the share goes ahead after the dialog is gone.
        dismiss();
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
