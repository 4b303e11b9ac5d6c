/*
 * Builds a bottom-anchored dialog for one audio item that offers sharing to WeChat friends, WeChat
 * Moments, QQ and Qzone, plus edit actions shown only to the audio's owner. The constructor
 * derives the share link from the audio id, then creates the dialog, sizes its window and wires
 * its views, in that order. Edit buttons post an EventBus message carrying an action code. Share
 * buttons record a share event, then either hand a Bundle to the Tencent SDK or download the cover
 * image first and pass it to WeChatModel.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.model.WeChatModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EditAudioViewBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditAudioDialog implements View.OnClickListener {
    private Dialog mDialog;
    /**
     * Passed as the app id to Tencent.createInstance in getTencent.
     */
    public static final String TENCENT_APP_ID = "YOUR_QQ_APP_ID";
    private Tencent mTencent;
    private final String url;


    private Context mContext;
    private AudioDataBean.AudioBean audioBean;
    private View mRootView;
    /**
     * Bit flags. getQQShareBundle ORs in bit 1 each time a QQ bundle is built, so repeated QQ
     * shares leave the value at 1.
     */
    private int mExtarFlag = 0x00;

    public EditAudioDialog(Context context, AudioDataBean.AudioBean audioBean) {
        mContext = context;
        this.audioBean = audioBean;
        // Every share path uses this link as its target, so it is fixed once per dialog from the
        // audio id.
        url = "http://share.example/#/pages/share/index?id=" + this.audioBean.getId();
        // The order matters: the window parameters need mDialog, and the view lookups need the
        // mRootView inflated in initDialog.
        initDialog();
        initDialogParams();
        initDialogView();
    }


    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_take_photo);
        // The root is inflated once here and reused by initDialogView for all its findViewById
        // calls.
        mRootView = View.inflate(mContext, R.layout.layout_edit_audio_btn, null);
        mDialog.setContentView(mRootView);
        // Both the back key and a tap outside the dialog close it.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }

    private void initDialogParams() {
        Window window = mDialog.getWindow();
        // Full width, content height and bottom gravity make the dialog a sheet along the bottom
        // edge; setAttributes is what applies the changed params.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    private void initDialogView() {
        LinearLayout ll_edit = mRootView.findViewById(R.id.ll_edit);
        // The edit row is only visible when the audio belongs to the current user.
        if (audioBean.getUser_id() == MyConfig.getMyUserId()) {
            ll_edit.setVisibility(View.VISIBLE);
        } else {
            ll_edit.setVisibility(View.GONE);
        }
        List<EditAudioViewBean> lists = new ArrayList<>();
        // Action codes are 0 for delete, 1 for add to collection and 3 for edit. Code 1 is offered
        // only when the audio has no album. For example, an owner whose audio is already in an
        // album gets two buttons, with codes 0 and 3.
        if (audioBean.getUser_id() == MyConfig.getMyUserId()) {
            lists.add(new EditAudioViewBean("删除", R.mipmap.pic_del_audio, 0));
            if (audioBean.getAudioAlbum() == null) {
                lists.add(new EditAudioViewBean("加入合集", R.mipmap.pic_album_bottom_add_audio, 1));
            }
            lists.add(new EditAudioViewBean("修改声波", R.mipmap.pic_edit_audio, 3));
            for (int i = 0; i < lists.size(); i++) {
                // Inflating with attachToRoot false gives each item ll_edit's layout params, and
                // addView then attaches it.
                RoundTextView tv = (RoundTextView) LayoutInflater.from(mContext).inflate(R.layout.layout_edit_audio_item, ll_edit, false);
                tv.setText(lists.get(i).title);
                Drawable drawable = ContextCompat.getDrawable(mContext, lists.get(i).resId);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                tv.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp_9));
                // The loop index is copied into a final local so the lambda can capture it.
                final int index = i;
                // An edit tap only posts the event; it does not dismiss the dialog.
                tv.setOnClickListener(v -> sendEventMsg(lists.get(index).event));
                ll_edit.addView(tv);
            }
        }
        mRootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_qzone).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_qq).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_pengyouquan).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_weixin).setOnClickListener(this);
        // mTencent can come back null, which is why the QQ and Qzone branches check it before use.
        getTencent();
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before any branch runs, so it also closes when a QQ share is refused
        // for a missing Tencent instance.
        dismiss();
        LogUtil.e("分享-----------url:" + url);
        switch (view.getId()) {
            case R.id.tv_weixin:
                MyConfig.submitShareMsg("1059", "分享微信", "" + audioBean.getId());
                // share(0) goes to a WeChat chat, while share(1) below sets the Moments flag,
                // because share passes type == 1 to shareToWx.
                share(0);
                break;
            case R.id.tv_qq:
                if (mTencent == null) {
                    ToastUtils.makeToast("分享失败");
                    return;
                }
                MyConfig.submitShareMsg("1061", "分享QQ", "" + audioBean.getId());
                // The cast requires the dialog's context to be a BaseActivity; the SDK reports the
                // outcome to iUiListener.
                mTencent.shareToQQ((BaseActivity) mContext, getQQShareBundle(), iUiListener);
                dismiss();
                break;
            case R.id.tv_pengyouquan:
                MyConfig.submitShareMsg("1060", "分享朋友圈", "" + audioBean.getId());
                share(1);
                break;
            case R.id.tv_qzone:
                if (mTencent == null) {
                    ToastUtils.makeToast("分享失败");
                    return;
                }
                MyConfig.submitShareMsg("1062", "分享QQ空间", "" + audioBean.getId());
                mTencent.shareToQzone((BaseActivity) mContext, getQQShareZoneBundle(), iUiListener);
                dismiss();
                break;
        }
    }

    private void getTencent() {
        // Created against the application instance with this provider authority, so the instance
        // does not hold the dialog's context.
        mTencent = Tencent.createInstance(TENCENT_APP_ID, BaseApplication.getInstance(), "com.sollerix.listening.provider_xf");
        if (mTencent == null) {
            LogUtil.e("QQ分享-----------onComplete：Tencent instance create fail!");
        }
    }

    /* 分享 */
    private void share(int type) {
        // The cover is fetched asynchronously from the file base URL plus the cover path; WeChat
        // sharing waits for this download.
        OkGo.get(Url.BASE_FILE_URL + audioBean.getCover())
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);
                        LogUtil.e("活动----参赛作品分享---------加载图片:onError");
                        // When the download fails, no share is attempted and the user only sees
                        // the toast.
                        ToastUtils.makeToast("图片获取失败，分享失败！");
                    }

                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        LogUtil.e("活动----参赛作品分享----------加载图片:onSuccess");
                        Bitmap bitmap = response.body();
                        // Scaling happens only when both sides exceed 100 pixels, and the aspect
                        // ratio is not kept. A 640x480 cover becomes 100x100, while a 640x80 cover
                        // is passed through unchanged.
                        if (bitmap.getHeight() > 100 && bitmap.getWidth() > 100) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                        }
                        // The introduction is the title and the description is empty; type == 1
                        // selects Moments.
                        WeChatModel.getInstance((Activity) mContext).shareToWx(url, audioBean.getIntroduction(), "",
                                bitmap, type == 1);
                        dismiss();
                    }
                });
    }

    /* QQ分享空间 */
    private Bundle getQQShareZoneBundle() {
        Bundle bundle = new Bundle();
        // Both QQ bundles use request type 1 with the same title and link, but Qzone takes its
        // image as a list of URLs while QQ takes a single URL string.
        bundle.putInt("req_type", 1);
        bundle.putString("title", audioBean.getIntroduction());
        bundle.putString("summary", "");
        bundle.putString("targetUrl", url);
        ArrayList<String> images = new ArrayList<>();
        String imageUrl = Url.BASE_FILE_URL + audioBean.getCover();
        images.add(imageUrl);
        bundle.putStringArrayList("imageUrl", images);
        return bundle;
    }

    /* QQ分享 */
    private Bundle getQQShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", audioBean.getIntroduction());
        bundle.putString("summary", "");
        bundle.putString("targetUrl", url);
        String imageUrl = Url.BASE_FILE_URL + audioBean.getCover();
        bundle.putString("imageUrl", imageUrl);
        mExtarFlag |= 1;
        return bundle;
    }

    /**
     * Each callback logs the outcome and dismisses the dialog; only onError also reports through
     * submitMatchError, with code 1063 and the SDK's message.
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
            MyConfig.submitMatchError("1063", "分享QQ失败", uiError.errorMessage);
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


    /**
     * Subscribers are matched by DISCOVER_TYPE and AUDIO_DETAIL_EDIT, and the chosen action code
     * travels as the event object.
     */
    private void sendEventMsg(int event) {
        EventBusBean eb = new EventBusBean();
        eb.setType(EventType.DISCOVER_TYPE);
        eb.setTarget(EventType.AUDIO_DETAIL_EDIT);
        eb.setObject(event);
        EventBus.getDefault().post(eb);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
