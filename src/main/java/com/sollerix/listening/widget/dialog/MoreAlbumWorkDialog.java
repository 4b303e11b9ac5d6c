/*
 * Shows a bottom sheet, 68% of the screen tall, listing an album's audio items in a two-column
 * grid. It also offers a subscribe toggle and a link to the album's detail screen. The constructor
 * takes the current audio's id and album and the list to show, then builds the dialog. Picking an
 * item hands it to OnSoundClickListener.playSound and closes the sheet. The subscribe button posts
 * a JSON request to an add or a remove endpoint, chosen by the album's current flag; on success it
 * flips albumBean's flag and redraws the button through upDateFocusTv, which also sets the
 * button's first look.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.DiscoverMoreWorkAdapter;
import com.sollerix.listening.appui.activity.album.AlbumDetailActivity;
import com.sollerix.listening.appui.model.BookNetModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MoreAlbumWorkDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog; //dialog本体
    private TextView mTvWechat, mTvAlipay;
    private String mNum;
    private View mRootView;
    private OnSoundClickListener mOnSoundClickListener;
    private final UserBean.DataBean userBean;
    private int playingID;
    private final AlbumDataBean.AlbumBean albumBean;
    private List<AudioDataBean.AudioBean> mDataList;
    private TextView tvSubscribe;

    public MoreAlbumWorkDialog(Context context,
                               AudioDataBean.AudioBean audioBean,
                               List<AudioDataBean.AudioBean> dataList,
                               OnSoundClickListener onSoundClickListener) {
        this.mOnSoundClickListener = onSoundClickListener;
        this.mContext = context;
        // Builds a UserBean from the uploader fields in audioBean.getUser_avatar(), so that call
        // must return a non-null object.
        userBean = new UserBean.DataBean();
        userBean.setAvatar(audioBean.getUser_avatar().getAvatar());
        userBean.setNickname(audioBean.getUser_avatar().getNickname());
        userBean.setId(audioBean.getUser_avatar().getId());
         // playingID goes to the adapter, which gets it together with the list.
         playingID = audioBean.getId();
        albumBean = audioBean.getAudioAlbum();
        // The list is kept by reference, and the item-click handler looks up the tapped position
        // in the same list. The adapter and the handler therefore see the same items.
        mDataList= dataList;
        //初始化部分
        initDialog();
        initDialogParams();
        initDialogView();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_take_photo);
        mRootView = View.inflate(mContext, R.layout.layout_more_album, null);
        mDialog.setContentView(mRootView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }

    private void initDialogParams() {
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//获取屏幕宽高

        // The height is a fraction of the screen height; for example, 2000 px high gives
        // (int)(2000 * 0.68) = 1360 px.
        layoutParams.height = (int) (displayMetrics.heightPixels * 0.68);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    private void initDialogView() {
        TextView tvTitle = mRootView.findViewById(R.id.tv_album_name);
        TextView tvNum = mRootView.findViewById(R.id.tv_num);
        tvTitle.setText("来自合集·" + albumBean.getTitle());
        // The count is joined to the suffix; a count of 12 shows as "12声波".
        tvNum.setText(albumBean.getAudioCount() + "声波");
        tvSubscribe = mRootView.findViewById(R.id.tv_subscribe);
        // tvSubscribe must be assigned just above, because upDateFocusTv calls its setters.
        upDateFocusTv();
        SmartRefreshLayout smartRefreshLayout = mRootView.findViewById(R.id.srf);
        // Both pull-to-refresh and load-more are off, so the sheet shows only the list passed in
        // and never pages.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        tvTitle.setOnClickListener(this);
        mRootView.findViewById(R.id.tv_subscribe).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        //初始化RecyclerView
        RecyclerView recyclerView = mRootView.findViewById(R.id.rv);
        DiscoverMoreWorkAdapter adapter = new DiscoverMoreWorkAdapter(R.layout.item_album_more_work, playingID, mDataList);
        recyclerView.addItemDecoration(DataServer.getDivider(mContext, 15, R.color.color_white));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(
                new GridLayoutManager(mContext, 2));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mOnSoundClickListener is not null-checked here, so the constructor needs a
                // non-null listener or a tap throws.
                mOnSoundClickListener.playSound(mDataList.get(position));
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_subscribe:
                subscribeAudio();
                break;

            case R.id.tv_album_name:
                // The cast throws ClassCastException unless the dialog was created with a
                // BaseActivity context.
                BaseActivity baseActivity = (BaseActivity) mContext;
                // The album is saved as JSON under "album_bean" before the activity is opened. The
                // dialog itself stays open.
                SPUtils.getInstance().put("album_bean", JsonUtil.toJsonString(albumBean), true);
                baseActivity.openActivity(AlbumDetailActivity.class);
                break;

        }
    }
    /**
     * 订阅或取消订阅专辑，成功后刷新订阅按钮
     */
    private void subscribeAudio() {
        // true means the album is not yet subscribed (flag 0), so the request subscribes; any
        // other flag value takes the remove path.
        boolean isSubscribe = albumBean.getIsSubscribe() == 0;
        Map<String, Object> map=new HashMap<>();
        map.put("album_id", albumBean.getId());

        // The body is a JSON object holding only the album id, for example {"album_id": 42}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        String url = isSubscribe ? "https://api.example/api/v1/audio/addUserSubscribe" : "https://api.example/api/v1/audio/removeUserSubscribe";
        LogUtil.e("专辑详情-------------------" + (isSubscribe ? "订阅" : "取消订阅") + "------------url:" + url);
        LogUtil.e("专辑详情-------------------" + (isSubscribe ? "订阅" : "取消订阅") + "------------参数:" + JsonUtil.toJsonString(map));
        OkGo.<String>post(url).
                headers("devices", "ANDROID").
                upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);

                LogUtil.e("专辑详情-------------------" + (isSubscribe ? "订阅" : "取消订阅") + "----onSuccess:" + response.body());
                if (BookNetModel.isSuccess(mContext, resultVo)) {
                    // The flag becomes 1 after a subscribe and 0 after an unsubscribe. This
                    // happens only when BookNetModel.isSuccess accepts the result, so a rejected
                    // call leaves the button as it was.
                    albumBean.setIsSubscribe(isSubscribe?1:0);
                    upDateFocusTv();
                    ToastUtils.makeToast(isSubscribe ? "订阅成功" : "已取消订阅");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error is only logged; the flag and button stay unchanged.
                LogUtil.e("专辑详情-------------------" + (isSubscribe ? "订阅" : "取消订阅") + "----onError:" + response.body());
            }
        });
    }
    private void upDateFocusTv() {
        // Only a flag of exactly 1 shows the grey subscribed style; every other value shows the
        // red subscribe style.
        if (albumBean.getIsSubscribe() == 1) {
            tvSubscribe.  setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectancle_raius_13_f8f8f8));
            // Clears the leading icon that the unsubscribed style adds, so switching states does
            // not leave it behind.
            tvSubscribe.setCompoundDrawables(null, null, null, null);
            tvSubscribe.setText("已订阅");
            tvSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.color_81859f));
        } else {
            Drawable closeDrawable = ContextCompat.getDrawable(mContext, R.mipmap.pic_plaza_add_follow);
            tvSubscribe.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectancle_raius_13_fff1f1));
            // Sets the icon with its own size as bounds, and sets padding between it and the text.
            tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(closeDrawable, null, null, null);
            tvSubscribe.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp_3));
            tvSubscribe.setText("订阅");
            tvSubscribe.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff1059));
        }
    }
    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Implemented by the caller to play the item picked from the grid; the dialog dismisses itself
     * right after the call.
     */
    public  interface OnSoundClickListener {
        void playSound(AudioDataBean.AudioBean mAudioBean);
    }
}
