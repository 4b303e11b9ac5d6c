/*
 * Builds the "mine" profile screen: onCreateView binds the layout's views, setData fills two fixed
 * RecyclerViews from DataServer, and setListener attaches their click handlers. Login state is
 * never cached in a field; every check reads the "logined" flag from SPUtils, so visibility and
 * click routing follow whatever is stored at that moment. On each resume a logged-in user's info
 * is requested, and onRequestSuccess switches on the request URL to fill profile views and store
 * chat and user fields back into SPUtils. The fourth settings row asks the server for the latest
 * version, which can open an update dialog whose confirm button starts onlyDownload.
 */
package com.sollerix.listening.appui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.NormalAdapter;
import com.sollerix.listening.adapter.SettingAdapter;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.play.AlbumListActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.appui.activity.system.DjGuideActivity;
import com.sollerix.listening.appui.activity.system.FeedBackActivity;
import com.sollerix.listening.appui.activity.system.SettingActivity;
import com.sollerix.listening.appui.activity.system.WebviewActivity;
import com.sollerix.listening.appui.activity.user.ChatActivity;
import com.sollerix.listening.appui.activity.user.CollectActivity;
import com.sollerix.listening.appui.activity.user.FansActivity;
import com.sollerix.listening.appui.activity.user.FollowActivity;
import com.sollerix.listening.appui.activity.user.HistoryActivity;
import com.sollerix.listening.appui.activity.user.PurchaseActivity;
import com.sollerix.listening.appui.activity.user.SubscribeActivity;
import com.sollerix.listening.appui.activity.user.UserHomeActivity;
import com.sollerix.listening.appui.activity.user.VipCenterActivity;
import com.sollerix.listening.appui.activity.user.WalletActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FixedBean;
import com.sollerix.listening.bean.UpdateJsonBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.ilistener.IDialogCommonListener;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.APKVersionCodeUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.HProgressDialogUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.UpdateAppHttpUtil;
import com.sollerix.listening.utils.VipUtils;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.dialog.DialogUpdate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.AutoSize;

/**
 * Implements IRequestListener so that responses from RequestUtils.requestBy calls made with this
 * fragment arrive in onRequestSuccess or onRequestError.
 */
public class MineFragment extends BaseFragment implements IRequestListener {
    @BindView(R.id.status_bar)
    View mStatusBar;
    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, which sets every bound
     * view field back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_message_nologin)
    LinearLayout mLlMessageNologin;
    @BindView(R.id.img_user)
    CircleImageView mImgUser;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    SpannableTextView mTvTime;
    @BindView(R.id.tv_num)
    SpannableTextView mTvNum;
    @BindView(R.id.rl_message)
    RelativeLayout mRlMessage;
    @BindView(R.id.tv_des_vip)
    TextView mTvDes;
    @BindView(R.id.ll_vip_root)
    LinearLayout mLlVipRoot;
    @BindView(R.id.rv_normal)
    RecyclerView mRvNormal;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    /**
     * Adapter for the horizontal row; its item positions are used directly as indexes into
     * mClasses1.
     */
    private NormalAdapter mNormalAdapter;

    /**
     * Indexed by click position in the horizontal row, so the order must match
     * DataServer.getNormalData and that list must not have more than four items.
     */
    private Class<?>[] mClasses1 = new Class<?>[]{PurchaseActivity.class, SubscribeActivity.class, HistoryActivity.class, FollowActivity.class};
    /**
     * Indexed by click position in the settings list, except that position 3 is intercepted for
     * the version check before any lookup.
     */
    private Class<?>[] mClasses2 = new Class<?>[]{WalletActivity.class, DjGuideActivity.class, ChatActivity.class, CollectActivity.class, FeedBackActivity.class, SettingActivity.class};
    private SettingAdapter mSettingAdapter;
    @BindView(R.id.rv_setting)
    RecyclerView mRvSetting;
    /**
     * Stays null until the first user-info response is parsed; the rl_message click does nothing
     * while it is null.
     */
    private UserBean mUserBean;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.img_id)
    ImageView mImgId;
    @BindView(R.id.img_honor)
    ImageView mImgHonor;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    /**
     * Set only from the first item of a successful recommend-list response with a non-empty data
     * list.
     */
    private FixedBean.DataBean mBannerBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must happen before setData and setListener touch any of the @BindView fields.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setData(View v) {
        super.setData(v);
        addStatusBar(mStatusBar);
        // Sends no request; its only effect here is hiding mLlRoot.
        getRecommendList();
        // Creates both adapters; setListener dereferences them, so it must not run before this
        // method.
        setListData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the profile is fetched again each time the user comes back to
        // this screen while logged in.
        if (SPUtils.getInstance().getBoolean("logined")) {
            RequestUtils.requestBy(getContext(), "https://api.service.example/api/v1/user/getUserInfo", this);
        }
        // Visibility follows the stored flag at once, without waiting for the user-info response.
        controlLoginViewVisible();//控制视图显示(登录 未登录)
    }

    /**
     * 控制视图显示(登录 未登录)
     */
    private void controlLoginViewVisible() {
        if (SPUtils.getInstance().getBoolean("logined")) {
            // When logged in, the not-logged-in prompt becomes INVISIBLE and keeps its space; when
            // logged out, the VIP row is GONE and frees its space.
            mRlMessage.setVisibility(View.VISIBLE);
            mLlVipRoot.setVisibility(View.VISIBLE);
            mLlMessageNologin.setVisibility(View.INVISIBLE);
        } else {
            mRlMessage.setVisibility(View.INVISIBLE);
            mLlVipRoot.setVisibility(View.GONE);
            mLlMessageNologin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置列表数据
     */
    private void setListData() {
        /*上半部分*/
        mNormalAdapter = new NormalAdapter(R.layout.item_normal, DataServer.getNormalData());
        mRvNormal.setAdapter(mNormalAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the shortcut entries out in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvNormal.setLayoutManager(layoutManager);
        /*下半部分*/
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        mSettingAdapter = new SettingAdapter(R.layout.item_setting, DataServer.getSettingData());
        mRvSetting.setAdapter(mSettingAdapter);
        mRvSetting.setLayoutManager(layoutManager1);
    }

    @Override
    protected void setListener(View v) {
        super.setListener(v);
        // A logged-in click passes the stored user_id to the matching mClasses1 screen; otherwise
        // the login screen opens instead.
        mNormalAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (SPUtils.getInstance().getBoolean("logined")) {
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", SPUtils.getInstance().getInt("user_id"));
                openActivity(mClasses1[position], bundle);
            } else {
                openActivity(LoginNewActivity.class);
            }
        });
        mSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The version check is the only settings entry that works without login; it posts
                // platform=ANDROID and the answer arrives in the checkVersion case of
                // onRequestSuccess.
                if (position == 3) {//检查版本更新
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("platform", "ANDROID");
                    RequestUtils.requestBy(getContext(), "https://api.service.example/api/v1/system/checkVersion", paramsMap, MineFragment.this);
                } else {
                    if (SPUtils.getInstance().getBoolean("logined")) {
                        // Any other position opens the screen at that index of mClasses2 only
                        // after the login flag is confirmed.
                        openActivity(mClasses2[position]);
                    } else {
                        openActivity(LoginNewActivity.class);
                    }
                }
            }
        });
    }

    /**
     * 推荐列表（当前只隐藏该区域）
     */
    private void getRecommendList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("siteId", 2);
        LogUtil.e("api----------getrecommendlist");
        mLlRoot.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners set up by the binding.
        unbinder.unbind();
    }

    /**
     * 各种状态-各种点击事件
     *
     * @param view 被点击的视图
     */
    @OnClick({R.id.tv_num, R.id.rl_message, R.id.ll_message_nologin, R.id.ll_vip_root, R.id.img, R.id.ll_root})
    public void onViewClicked(View view) {
        // One bundle serves every case; each branch puts in only the keys its target screen reads.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_message:
                // rl_message is clickable only after user info has loaded, because the id comes
                // from mUserBean rather than SPUtils.
                if (mUserBean == null) {
                    return;
                }
                bundle.putInt("user_id", mUserBean.getData().getId());
                bundle.putBoolean("is_self", true);
                openActivity(UserHomeActivity.class, bundle);
                break;
            case R.id.ll_vip_root:
                openActivity(VipCenterActivity.class);
                break;
            case R.id.tv_num:
                // Opens the fans list for the id stored in SPUtils by the last user-info response.
                bundle.putInt("user_id", SPUtils.getInstance().getInt("user_id"));
                openActivity(FansActivity.class, bundle);
                break;
            case R.id.ll_message_nologin:
                openActivity(LoginNewActivity.class);
                break;
            case R.id.img:
                if (SPUtils.getInstance().getBoolean("logined")) {
                    // The banner's type selects the target: TO_H5 opens a web page, TO_BOOK a
                    // book, TO_ALBUM an album and TO_RADIO the DJ player; an empty or unrecognized
                    // type does nothing.
                    if (TextUtils.isEmpty(mBannerBean.getType())) {
                        break;
                    } else if (mBannerBean.getType().equals("TO_H5")) {
                        bundle.putString("url", mBannerBean.getUrl());
                        bundle.putString("title", mBannerBean.getName());
                        openActivity(WebviewActivity.class, bundle);
                        break;
                    } else if (mBannerBean.getType().equals("TO_BOOK")) {
                        bundle.putInt("book_id", mBannerBean.getBook_id());
                        openActivity(StoryInfoActivity.class, bundle);
                        break;
                    } else if (mBannerBean.getType().equals("TO_ALBUM")) {
                        // The album object is passed as a JSON string under "json" rather than as
                        // a Parcelable.
                        bundle.putString("json", JsonUtil.toJsonString(mBannerBean.getAlbumInfo()));
                        openActivity(AlbumListActivity.class, bundle);
                        break;
                    } else if (mBannerBean.getType().equals("TO_RADIO")) {
                        // The single radio item is wrapped in a one-element list, sent both in the
                        // bundle and as the event object, with index 0 pointing at that item.
                        WorkBean workBean = mBannerBean.getRadioInfo();
                        ArrayList<WorkBean> list = new ArrayList<>();
                        list.clear();
                        list.add(workBean);
                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setType(EventType.MUSIC_TYPE_DJ);
                        eventBusBean.setTarget(EventType.MUSIC_INIT_DATA);
                        eventBusBean.setTag(JumpTag.TAG_HOME_AUDIO_GC);
                        eventBusBean.setIndex(0);
                        eventBusBean.setObject(list);
                        bundle.putParcelableArrayList("list", list);
                        openActivityLimit(DjInfoNewActivity.class, bundle, eventBusBean, false);
                        break;
                    }
                    break;
                } else {
                    openActivity(LoginNewActivity.class);
                    break;
                }
            case R.id.ll_root:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String url, String json) {
        switch (url) {
            // Parses the profile, saves the chat id, avatar, nickname, user id and VIP flag to
            // SPUtils for other screens, then fills the header views.
            case "https://api.service.example/api/v1/user/getUserInfo": {
                //会员信息获取
                mUserBean = JsonUtil.parse(json, UserBean.class);
                UserBean.DataBean data = mUserBean.getData();
                SPUtils.getInstance().put("ChatUserId", data.getEasemob_id());
                SPUtils.getInstance().put("ChatUserPic", data.getAvatar());
                SPUtils.getInstance().put("ChatUserNick", data.getNickname());
                SPUtils.getInstance().put("user_id", data.getUser_info().getUser_id());
                // Only the exact string "Y" counts as VIP; any other value stores false.
                SPUtils.getInstance().put("is_vip", data.getIs_vip().equals("Y") ? true : false);
                // Only a null avatar falls back to the bundled default image; any other string,
                // including an empty one, goes to Glide.
                if (data.getAvatar() == null) {
                    mImgUser.setImageResource(R.mipmap.mrtx);
                } else {
                    String userAvatar = data.getAvatar();
                    GlideUtils.loadNormalImgWithGrayHolder(getContext(), userAvatar, mImgUser);
                }
                mTvName.setText(data.getNickname());
                double listened_duration = data.getUser_info().getListened_duration();
                // For a duration of 12.5 the full text becomes "已听 12.5 h", and "12.5" is passed
                // as the part to show in color_333333 at size 14.
                mTvTime.setSpecifiedTextsColor("已听 " + listened_duration + " h", listened_duration + "", ContextCompat.getColor(getContext(), R.color.color_333333), 14);
                int fans_num = data.getUser_info().getFans_num();
                mTvNum.setSpecifiedTextsColor("粉丝  " + fans_num, fans_num + "", ContextCompat.getColor(getContext(), R.color.color_333333), 14);
                // Sets the VIP, identity and honor badge images from the VIP flag, identity label
                // and level.
                VipUtils.controlVipIdAndHonor(mUserBean.getData().getIs_vip(), mUserBean.getData().getIdentity_label(), mUserBean.getData().getLevel(), mImgVip, mImgId, mImgHonor);
                // VIP users are shown the privileges prompt; other users see the VIP price inside
                // the offer text.
                if (mUserBean.getData().getIs_vip().equals("Y")) {
                    mTvDes.setText("查看特权");
                } else {
                    mTvDes.setText("无限畅听仅需" + mUserBean.getData().getVip_price() + "元");
                }
                // Hides the loading indicator; onRequestError does the same when a request fails.
                dismissLoading();
                break;
            }
            case "https://api.service.example/api/v1/system/checkVersion": {
                //检查更新
                UpdateJsonBean updateJsonBean = JsonUtil.parse(json, UpdateJsonBean.class);
                if (isSuccess(getContext(), updateJsonBean)) {
                    // Versions are compared by removing the dots and reading the rest as an
                    // integer: local "1.2.3" becomes 123, server "1.2.4" becomes 124, and since
                    // 124 > 123 the update dialog is shown.
                    String version = APKVersionCodeUtils.getVerName(getContext()).replace(".", "");//本地版本
                    int u1 = Integer.valueOf(updateJsonBean.getData().getVersion().replace(".", ""));//服务器版本
                    int u2 = Integer.valueOf(version);
                    if (u1 > u2) {
                        // Only force_up equal to "Y" makes the dialog forced; confirming downloads
                        // the APK from link_url, while dismissing does nothing.
                        new DialogUpdate(getContext(), "版本更新", updateJsonBean.getData().getContent(), updateJsonBean.getData().getForce_up().equals("Y") ? true : false, new com.sollerix.listening.ilistener.IDialogCheckVersionCommonListener() {
                            @Override
                            public void sure() {
                                onlyDownload(updateJsonBean.getData().getLink_url());
                            }

                            @Override
                            public void dismiss() {
                            }
                        }).show();
                    } else {
                        Toast.makeText(getContext(), "已经是最新版本啦~", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "https://api.service.example/api/v1/bannerAndRecommend/getRecommendList": {
                // An empty data list hides the banner image; otherwise the first item becomes
                // mBannerBean and its image is loaded. A failed response leaves the image as it
                // was.
                FixedBean fixedBean = JsonUtil.parse(json, FixedBean.class);
                if (isSuccess(getContext(), fixedBean)) {
                    if (fixedBean.getData().size() == 0) {
                        mImg.setVisibility(View.GONE);
                        break;
                    }
                    mImg.setVisibility(View.VISIBLE);
                    mBannerBean = fixedBean.getData().get(0);
                    GlideUtils.loadRoundImgWithNullHolder(getContext(), mBannerBean.getImage_url(), mImg);
                }
                break;
            }
        }
    }

    @Override
    public void onRequestError() {
        // A failed request only ends the loading state and leaves the current views unchanged.
        dismissLoading();
    }

    /**
     * 下载
     */
    public void onlyDownload(String apkUrl) {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(apkUrl);
        String path = "";
        // Uses the external cache when storage is mounted or not removable; if getting that
        // directory throws, path stays empty and the internal cache directory is used instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            try {
                path = getContext().getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(path)) {
                path = getContext().getCacheDir().getAbsolutePath();
            }
        } else {
            path = getContext().getCacheDir().getAbsolutePath();
        }
        updateAppBean.setTargetPath(path);
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());
        // Turns off AutoSize adaptation for the host before the progress dialog is shown; this
        // cast, like the ones in the callback, needs the fragment's context to be an Activity.
        AutoSize.cancelAdapt((Activity) getContext());
        UpdateAppManager.download(getContext(), updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog((Activity) getContext(), "下载进度", false);
            }

            @Override
            public void onProgress(float progress, long total) {
                // Progress arrives as a fraction from 0 to 1 and is scaled to a whole percent, for
                // example 0.456 becomes 46.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
            }

            @Override
            public void setMax(long total) {

            }

            @Override
            public boolean onFinish(File file) {
                // The progress dialog is closed both when the download finishes and when it fails,
                // so it never stays open after either outcome.
                HProgressDialogUtils.cancel();
                return true;
            }

            @Override
            public void onError(String msg) {
                HProgressDialogUtils.cancel();
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                return false;
            }
        });
    }

}
