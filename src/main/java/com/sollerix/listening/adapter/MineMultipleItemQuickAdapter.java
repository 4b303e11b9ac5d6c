/*
 * Builds the profile list from four row types: a user header, a horizontal shortcut strip, an
 * optional banner and a settings list, each bound by view type in convert. Most taps read the
 * shared "logined" flag and either open the target screen through the hosting BaseActivity or send
 * the user to LoginActivity. The settings row's fourth entry starts checkversion instead, which
 * posts the platform to the server and compares the returned version with the installed one. If
 * the server version is newer, confirming the dialog hands the link to onlyDownload, which picks a
 * storage directory and downloads the APK with a progress dialog.
 */
package com.sollerix.listening.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.play.AlbumListActivity;
import com.sollerix.listening.appui.activity.ChatActivity;
import com.sollerix.listening.appui.activity.CollectActivity;
import com.sollerix.listening.appui.activity.system.DjGuideActivity;
import com.sollerix.listening.appui.activity.play.DjInfoActivity;
import com.sollerix.listening.appui.activity.user.FansActivity;
import com.sollerix.listening.appui.activity.system.FeedBackActivity;
import com.sollerix.listening.appui.activity.user.FollowActivity;
import com.sollerix.listening.appui.activity.user.HistoryActivity;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.appui.activity.user.PurchaseActivity;
import com.sollerix.listening.appui.activity.user.SelfMessageActivity;
import com.sollerix.listening.appui.activity.system.SettingActivity;
import com.sollerix.listening.appui.activity.StoryInfoActivity;
import com.sollerix.listening.appui.activity.SubscribeActivity;
import com.sollerix.listening.appui.activity.user.WalletActivity;
import com.sollerix.listening.appui.activity.system.WebviewActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.UpdateJsonBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.bean.multiple.MineQuickMultipleEntity;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.ilistener.IDialogCheckVersionCommonListener;
import com.sollerix.listening.utils.APKVersionCodeUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.HProgressDialogUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.UpdateAppHttpUtil;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.dialog.DialogUpdate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The hosting context must be a BaseActivity, since convert and checkversion cast mContext to it
 * and onlyDownload casts it to Activity.
 */
public class MineMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MineQuickMultipleEntity, BaseViewHolder> {

    /**
     * Type ids 0 to 3 must match the item types the entities report, because convert switches on
     * the same numbers.
     */
    public MineMultipleItemQuickAdapter(List<MineQuickMultipleEntity> data) {
        super(data);
        addItemType(0, R.layout.layout_message);
        addItemType(1, R.layout.layout_normal);
        addItemType(2, R.layout.layout_new);
        addItemType(3, R.layout.layout_setting);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MineQuickMultipleEntity item) {
        // The cast throws ClassCastException if the context is not a BaseActivity; the click
        // lambdas below capture this reference to open screens.
        BaseActivity activity = (BaseActivity) mContext;
        switch (helper.getItemViewType()) {
            case 0:

                // Login state is read from SPUtils on every bind, so refreshing the adapter after
                // login or logout swaps between the filled header and the login prompt.
                if (SPUtils.getInstance().getBoolean("logined")) {
                    helper.setVisible(R.id.ll_message_nologin, false)
                            .setVisible(R.id.rl_message, true);

                    RelativeLayout rl_message = helper.getView(R.id.rl_message);
                    rl_message.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        // The profile screen gets its id from the bound user bean with is_self
                        // set, while the fans link below reads user_id from SPUtils instead.
                        bundle.putInt("user_id", item.getUserBean().getData().getId());
                        bundle.putBoolean("is_self", true);
                        activity.openActivity(SelfMessageActivity.class, bundle);
                    });

                    ImageView img = helper.getView(R.id.img);
                    // Only a null avatar falls back to the bundled image; an empty but non-null
                    // URL still goes to Glide.
                    if (item.getUserBean().getData().getAvatar() == null) {
                        img.setImageResource(R.mipmap.mrtx);
                    } else {
                        String img_url = item.getUserBean().getData().getAvatar();
                        GlideUtils.loadNormalImgWithGrayHolder(mContext, img_url, img);

                    }
                    helper.setText(R.id.tv_name, item.getUserBean().getData().getNickname());
                    SpannableTextView tv_time = helper.getView(R.id.tv_time);
                    double listened_duration = item.getUserBean().getData().getUser_info().getListened_duration();
                    // The number is concatenated as a double, so 2.5 gives a label ending "2.5 h"
                    // and 3 gives "3.0 h"; the same number string is passed as the part to recolor
                    // at size 14.
                    tv_time.setSpecifiedTextsColor("已听 " + listened_duration + " h",
                            listened_duration + "", ContextCompat.getColor(mContext, R.color.color_333333), 14);
                    SpannableTextView tv_num = helper.getView(R.id.tv_num);
                    int fans_num = item.getUserBean().getData().getUser_info().getFans_num();
                    tv_num.setSpecifiedTextsColor("粉丝  " + fans_num,
                            fans_num + "", ContextCompat.getColor(mContext, R.color.color_333333), 14);
                    tv_num.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_id", SPUtils.getInstance().getInt("user_id"));
                        activity.openActivity(FansActivity.class, bundle);
                    });


                } else {
                    // addOnClickListener registers the prompt as a child view, so its tap reaches
                    // the item-child click listener set on this adapter by its owner, not a
                    // handler here.
                    helper.setVisible(R.id.ll_message_nologin, true)
                            .setVisible(R.id.rl_message, false)
                            .addOnClickListener(R.id.ll_message_nologin);
                }
                break;
            case 1:
                RecyclerView rv_normal = helper.getView(R.id.rv_normal);
                // A new inner adapter and layout manager are created on every bind, replacing
                // whatever a recycled holder carried.
                NormalAdapter normalAdapter = new NormalAdapter(R.layout.item_normal, item.getNormalData());
                rv_normal.setAdapter(normalAdapter);
                LinearLayoutManager ms = new LinearLayoutManager(mContext);
                ms.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_normal.setLayoutManager(ms);
                // Shortcut positions index this four-entry array, so the normal data must hold at
                // most four items in the same order; a fifth would index past the end.
                Class[] cs = {PurchaseActivity.class, SubscribeActivity.class, HistoryActivity.class, FollowActivity.class};
                normalAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (SPUtils.getInstance().getBoolean("logined")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_id", SPUtils.getInstance().getInt("user_id"));
                        activity.openActivity(cs[position], bundle);
                    } else {
                        activity.openActivity(LoginActivity.class);
                    }
                });


                break;
            case 2:
                LinearLayout ll_root = helper.getView(R.id.ll_root);
                // An empty image URL hides the banner; the click listener below is attached either
                // way.
                if (!TextUtils.isEmpty(item.getNewBean().getImage_url())) {

                    ll_root.setVisibility(View.VISIBLE);
                    ImageView img = helper.getView(R.id.img);
                    GlideUtils.loadRoundImgWithPinkHolder(mContext, item.getNewBean().getImage_url(), img);

                } else {
                    ll_root.setVisibility(View.GONE);
                }

                ll_root.setOnClickListener(v -> {

                    if (SPUtils.getInstance().getBoolean("logined")) {
                        Bundle bundle = new Bundle();

                        // The banner type picks the destination: TO_H5 opens a web page with url
                        // and title, TO_BOOK a story by book_id, TO_ALBUM an album from its JSON,
                        // TO_RADIO a radio screen; an empty or unrecognised type does nothing.
                        if (!TextUtils.isEmpty(item.getNewBean().getType())) {

                            if (item.getNewBean().getType().equals("TO_H5")) {

                                bundle.putString("url", item.getNewBean().getUrl());
                                bundle.putString("title", item.getNewBean().getName());
                                activity.openActivity(WebviewActivity.class, bundle);
                            } else if (item.getNewBean().getType().equals("TO_BOOK")) {


                                bundle.putInt("book_id", item.getNewBean().getBook_id());
                                activity.openActivity(StoryInfoActivity.class, bundle);


                            } else if (item.getNewBean().getType().equals("TO_ALBUM")) {
                                bundle.putString("json", JsonUtil.toJsonString(item.getNewBean().getAlbumInfo()));
                                activity.openActivity(AlbumListActivity.class, bundle);

                            } else if (item.getNewBean().getType().equals("TO_RADIO")) {
                                // The event carries a one-element list holding this radio item at
                                // index 0, tagged as DJ music initialisation, and
                                // openActivityLimit receives both the event and the item's JSON.
                                WorkBean workBean = item.getNewBean().getRadioInfo();

                                List<WorkBean> radioList = new ArrayList<>();
                                radioList.clear();
                                radioList.add(workBean);
                                EventBusBean eventBusBean = new EventBusBean();
                                eventBusBean.setType(EventType.MUSIC_TYPE_DJ);
                                eventBusBean.setTarget(EventType.MUSIC_INIT_DATA);
                                eventBusBean.setTag(JumpTag.TAG_HOME_AUDIO_GC);
                                eventBusBean.setIndex(0);
                                eventBusBean.setObject(radioList);

                                bundle.putString("json", JsonUtil.toJsonString(workBean));
                                activity.openActivityLimit(DjInfoActivity.class, bundle,
                                        eventBusBean, false);
                            }
                        }


                    } else {
                        activity.openActivity(LoginActivity.class);
                    }

                });
                break;
            case 3:
                RecyclerView rv_setting = helper.getView(R.id.rv_setting);
                SettingAdapter settingAdapter = new SettingAdapter(R.layout.item_setting, item.getSettingData());
                rv_setting.setAdapter(settingAdapter);
                LinearLayoutManager ms2 = new LinearLayoutManager(mContext);
                rv_setting.setLayoutManager(ms2);
                // Settings positions index these seven entries, except position 3, which runs
                // checkversion and never reaches the array, so the settings data must list items
                // in this same order.
                Class[] classes2 = {WalletActivity.class, DjGuideActivity.class, ChatActivity.class,
                        CollectActivity.class, FeedBackActivity.class,
                        CollectActivity.class, SettingActivity.class};
                settingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The version check sits before the login test, so it works while signed
                        // out.
                        if (position == 3) {
                            checkversion();
                        } else {
                            if (SPUtils.getInstance().getBoolean("logined")) {
                                activity.openActivity(classes2[position]);
                            } else {
                                activity.openActivity(LoginActivity.class);
                            }
                        }

                    }

                });


                break;
            default:
                break;
        }
    }


    /**
     * Asks the server for the latest release and offers an update when it is newer than the
     * installed version name; without a network connection it only shows a toast and sends
     * nothing.
     */
    private void checkversion() {
        if (!NetUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseActivity activity = (BaseActivity) mContext;
        Map<String, String> map = new HashMap<>();
        map.put("platform", "ANDROID");

        // The body is the JSON object {"platform":"ANDROID"} sent as application/json, with the
        // stored token and a devices header added to the request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));


        OkGo.<String>post("https://api.example/api/v1/system/checkVersion")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(body).
                execute(new StringCallback() {

                            @Override
                            public void onSuccess(Response<String> response) {
                                UpdateJsonBean dataBean = JsonUtil.parse(response.body(), UpdateJsonBean.class);
                                // Only when activity.isSuccess accepts the parsed bean does the
                                // comparison run; otherwise this callback does nothing further
                                // itself.
                                if (activity.isSuccess(mContext, dataBean)) {
                                    String newversion = dataBean.getData().getVersion();
                                    String oldversion = APKVersionCodeUtils.getVerName(mContext);
                                    // A positive compareVersion(server, installed) result opens
                                    // the update dialog, made forced when force_up is exactly "Y";
                                    // zero or negative shows the up-to-date toast.
                                    if (APKVersionCodeUtils.compareVersion(newversion, oldversion) > 0) {

                                        DialogUpdate dialog = new DialogUpdate(mContext,
                                                "版本更新", dataBean.getData().getContent(), dataBean.getData().getForce_up().equals("Y"),
                                                new IDialogCheckVersionCommonListener() {
                                                    @Override
                                                    public void sure() {
                                                        // Confirming passes the server's link_url to
                                                        // onlyDownload; dismissing does nothing.
                                                        onlyDownload(dataBean.getData().getLink_url());
                                                    }

                                                    @Override
                                                    public void dismiss() {
                                                    }
                                                });
                                        dialog.show();

                                    } else {
                                        Toast.makeText(activity, "已经是最新版本啦~", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // After the base callback runs, the host's loading indicator is
                                // dismissed; no message is shown.
                                super.onError(response);
                                activity.dismissLoading();
                            }
                        }


                );


    }

    /**
     * Log tag shared by the download callbacks below.
     */
    private static final String TAG = "OnlyDownloadActivity";

    /**
     * Downloads the APK at url through UpdateAppManager into a chosen directory, showing a
     * horizontal progress dialog from start until finish or error; mContext must be an Activity
     * for the dialog and AutoSize calls.
     */
    public void onlyDownload(String url) {

        UpdateAppBean updateApp = new UpdateAppBean();
        updateApp.setApkFileUrl(url);
        String targetPath = "";
        // External storage is used when mounted or not removable; otherwise the app's internal
        // cache directory is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
            //优先保存到SD卡中
            try {
                // getExternalCacheDir can return null, making getAbsolutePath throw; the catch
                // leaves targetPath empty so the public Downloads directory is used next.
                targetPath = mContext.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(targetPath)) {
                targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .getAbsolutePath();
            }
        } else {
            //保存到手机自带存储空间中
            targetPath = mContext.getCacheDir().getAbsolutePath();
        }
        updateApp.setTargetPath(targetPath);
        updateApp.setHttpManager(new UpdateAppHttpUtil());
        //不要对Activity进行适配
        AutoSize.cancelAdapt((Activity) (mContext));
        UpdateAppManager.download(mContext, updateApp, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog((Activity) (mContext), "下载进度", false);
                Log.d(TAG, "onStart() called");
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                // Progress is scaled by 100 and rounded for the dialog, so 0.374 shows 37.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
                Log.d(TAG, "onProgress() called with: progress = [" + progress + "], totalSize = [" + totalSize + "]");
            }

            @Override
            public void setMax(long totalSize) {
                Log.d(TAG, "setMax() called with: totalSize = [" + totalSize + "]");
            }

            @Override
            public boolean onFinish(File file) {
                // The dialog is closed on both finish and error so it never stays open after the
                // download ends.
                HProgressDialogUtils.cancel();
                Log.d(TAG, "onFinish() called with: file = [" + file.getAbsolutePath() + "]");
                return true;
            }

            @Override
            public void onError(String msg) {
                HProgressDialogUtils.cancel();
                Log.e(TAG, "onError() called with: msg = [" + msg + "]");
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                Log.d(TAG, "onInstallAppAndAppOnForeground() called with: file = [" + file + "]");
                return false;
            }
        });
    }
}
