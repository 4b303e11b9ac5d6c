/*
 * Shared base for the app's screens: onCreate installs a common frame with a back button, and the
 * overridden setContentView places each subclass layout inside it below the tab bar, then binds
 * views, builds the loading dialog, makes the status bar translucent, registers the screen with
 * AppManager and only then calls initData and setListener. A subclass must therefore call
 * super.onCreate before setContentView. A logged-in screen can add a bottom player bar through
 * showPlayerView; its BasePlayModel is refreshed on restart, saved on pause and scrolled by
 * EventBus events. The class also checks server ResultVo codes and offers navigation helpers with
 * slide animations.
 */
package com.sollerix.listening.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.audio.AudioPlayActivity;
import com.sollerix.listening.appui.activity.book.PlayDjActivity;
import com.sollerix.listening.appui.activity.homepage.friends.HomeContactFragment;
import com.sollerix.listening.appui.activity.homepage.home.HomeFragment;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.appui.model.BasePlayModel;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MobclickAgentUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created by initDialog inside setContentView, so it stays null if a subclass never calls
     * setContentView; showLoading and dismissLoading check for that.
     */
    protected Dialog mLoadingDialog;
    /**
     * Frame container from activity_base that receives both the subclass layout and any
     * dynamically added player bar; it is set in onCreate, so setContentView called before
     * super.onCreate adds nothing.
     */
    protected RelativeLayout mLlRoot;
    protected boolean isShowBottomPlayerView = true;

    /**
     * Runs at the end of setContentView, after ButterKnife binding and dialog creation, so bound
     * views and showLoading can be used here.
     */
    protected abstract void initData();

    //加载页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The superclass method is used because the override below inserts into mLlRoot, which is
        // still null at this point.
        super.setContentView(R.layout.activity_base);
        mLlRoot = this.findViewById(R.id.ll_basetitle_root);
        ImageView imageView = findViewById(R.id.img_back_new);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelf();
            }
        });
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated without a parent, so the RelativeLayout params built next decide the size and
        // position rather than the layout's own root params.
        View view = getLayoutInflater().inflate(layoutResID, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // BELOW keeps the subclass content under the title bar rl_tab_new instead of overlapping
        // it.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_tab_new);
        if (mLlRoot != null) {
            mLlRoot.addView(view, layoutParams);
        }
        // Binding after the view has been added lets ButterKnife find ids from both the frame and
        // the subclass layout.
        ButterKnife.bind(this);
        initDialog();
        setTranslucentStatus();
        // Registration with AppManager is undone in onDestroy through finishActivity(this).
        AppManager.getAppManager().addActivity(this);
        AppManager.getAppManager().addMemory(this);

        initData();
        setListener();
    }

    /**
     * Null until showPlayerView runs; every use checks for null, so screens without a bar skip all
     * player work.
     */
    protected BasePlayModel mPlayModel;
    /**
     * The bar view, taken from the main screen's XML or inflated here; getIvStatus searches the
     * whole window when it is null.
     */
    private View mPlayerView;

    public void showPlayerView() {
        // Only logged-in users get a bar; the early return leaves mPlayModel null.
        if (!SPUtils.getInstance().getBoolean("logined")) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Checked first because showPlayerView can run more than once and EventBus refuses a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LogUtil.e("底部播放-----------------initPlayerView");

        //主页的播放栏已在xml中，其他页面动态加载并添加到底部
        if (this.getClass().getSimpleName().equals("MainActivity")) {
            LogUtil.e("底部播放-----------------showPlayerView----xml");
            mPlayerView = this.findViewById(R.id.rl_play);
        } else {
            LogUtil.e("底部播放-----------------showPlayerView----加载");
            mPlayerView = getLayoutInflater().inflate(R.layout.layout_home_play, null);
            // The inflated bar is 62dp high and pinned to the bottom of mLlRoot, on top of the
            // subclass content.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(62.0F));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mPlayerView.setLayoutParams(layoutParams);
            mLlRoot.addView(mPlayerView, layoutParams);
        }
        // A new BasePlayModel is built on each call and replaces the previous one.
        mPlayModel = new BasePlayModel(mPlayerView, this);
    }

    public BasePlayModel getPlayModel() {
        return mPlayModel;
    }

    /**
     * The play/pause icon of the bottom player bar (on the main screen the bar is in its layout).
     */
    public ImageView getIvStatus() {
        // Before showPlayerView has run, the icon is looked up in the whole window, which finds it
        // on screens whose layout already contains the bar; findViewById returns null when no such
        // id exists.
        View root = mPlayerView != null ? mPlayerView : getWindow().getDecorView();
        return root.findViewById(R.id.iv_play_status);
    }

    protected boolean mHasTask = false;//是否有任务
    protected int mTaskDuration = 0;//任务时长
    protected int mTaskId = 0;//任务id

    /**
     * Reads the task the screen was opened for (see TaskActivity) from the Intent extras.
     */
    protected void initTaskBundle() {
        Intent intent = getIntent();
        // Missing extras give the defaults false and 0, so a screen opened without a task reads as
        // having none.
        mHasTask = intent.getBooleanExtra(DataServer.HAS_TASK, false);
        mTaskDuration = intent.getIntExtra(DataServer.TASK_DURATION, 0);
        mTaskId = intent.getIntExtra(DataServer.TASK_ID, 0);
        LogUtil.e("任务------------mHasTask:" + mHasTask + "--------mTaskDuration:" + mTaskDuration + "--------mTaskId:" + mTaskId);
    }

    /**
     * A listening task opened this screen: the server counts its progress from the play history
     * that the player submits, so nothing more is sent here.
     */
    protected void sendTask() {
        // Only logs the task; the flag and values read by initTaskBundle decide whether anything
        // is written.
        if (mHasTask) {
            LogUtil.e("任务------------收听任务:" + mTaskId + "--------时长:" + mTaskDuration);
        }
    }

    /**
     * Delivered only after showPlayerView has registered this screen; a switch in the play list's
     * position scrolls the bar to the same item.
     */
    @Subscribe
    public void eventBus(EventBusBean eb) {
        if (eb.getType() == EventType.BOTTOM_PLAY_TYPE) {
            if (eb.getTarget() == EventType.AUDIO_LIST_SWITCHOVER) {
                // The payload is cast and unboxed as an Integer, so a poster of this type and
                // target must send one.
                int position = (int) eb.getObject();
                LogUtil.e("播放条----------------在播放页切换--------position:" + position);
                if (mPlayModel != null) {
                    mPlayModel.scrollTo(position);
                }
            }
        }
    }

    private void initDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.loading_layout, null);
        LinearLayout layout = v.findViewById(R.id.loading_view);
        mLoadingDialog = new Dialog(this, R.style.style_loading);
        // The loading dialog can be closed by the back key or a touch outside it.
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = mLoadingDialog.getWindow();
        // The window is stretched to full width, wraps its height and is centered.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Hook called right after initData in setContentView.
     */
    protected void setListener() {
    }

    public void showLoading() {
        if (mLoadingDialog != null) mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
    }

    /**
     * Codes 1000, 2000 and 2005 count as success; 1005 is only reported through MobclickAgentUtil,
     * and any other code shows the server's msg as a toast. Example: code 1005 returns false with
     * no toast, code 500 returns false with a toast.
     */
    public Boolean isSuccess(Context context, ResultVo resultVo) {
        // Runs before the null check, so it receives the response even when it is null.
        Url.updateImgUrl(resultVo);
        if (resultVo == null) {
            return false;
        }
        if (resultVo.getCode() == 1000) {

            return true;
        } else if (resultVo.getCode() == 2000) {

            return true;
        } else if (resultVo.getCode() == 2005) {

            return true;
        } else if (resultVo.getCode() == 1005) {
            LogUtil.e("api---BaseActivity--1005--resultVo=" + resultVo.toString());
            MobclickAgentUtil.report1039(resultVo.getMessage(), this.getApplicationContext());
        } else {
            LogUtil.e("api---BaseActivity----resultVo=" + resultVo.toString());
            ToastUtils.makeToast(resultVo.getMsg());
        }
        return false;
    }

    /**
     * Same success codes as isSuccess, but shows no toast; on 1005 it also cancels every OkGo
     * request and pauses playback if something is playing.
     */
    public Boolean isSuccessNoToast(Context context, ResultVo resultVo) {
        Url.updateImgUrl(resultVo);
        if (null == resultVo) {
            return false;
        }
        if (resultVo.getCode() == 1000) {

            return true;
        } else if (resultVo.getCode() == 2000) {

            return true;
        } else if (resultVo.getCode() == 2005) {

            return true;
        } else if (resultVo.getCode() == 1005) {
            MobclickAgentUtil.report1039(resultVo.getMessage(), this.getApplicationContext());
            LogUtil.e("api---BaseActivity--1005----resultVo=" + resultVo.toString());
            // cancelAll stops all pending requests in the app, not only those tagged with this
            // screen.
            OkGo.getInstance().cancelAll();
            if (MyXmPlayerManager.getInstance(this.getApplicationContext()).isPlaying()) {
                LogUtil.e("播放条----------------pause--------暂停播放");
                MyXmPlayerManager.getInstance(this.getApplicationContext()).pause();
            }
        } else {
            LogUtil.e("api---BaseActivity----resultVo=" + resultVo.toString());
        }
        return false;
    }

    /**
     * 重新登录
     */
    protected void reLogin() {
        // Clears the login flag, deletes a file through FileUtil and removes the token, then
        // cancels requests, finishes every tracked screen and opens MainActivity before
        // LoginActivity so the login screen sits on top of a fresh main screen.
        LogUtil.e("api-----------BaseActivity-------------reLogin");
        SPUtils.getInstance().put("logined", false);
        FileUtil.deleteSingleFile(this);
        SPUtils.getInstance().remove("token", true);
        OkGo.getInstance().cancelAll();
        //销毁所有Activity
        AppManager.getAppManager().finishAllActivity();
        // Posted as a plain String, so only subscribers taking a String receive it.
        EventBus.getDefault().post("logout_success");
        openActivity(MainActivity.class);
        openActivity(LoginActivity.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On the main screen, play type is reset to 0 when the home tab (curHomeShow 0) is at or
        // past AUDIO_POSITION, or when the contact tab (1) is on page 1; every branch refreshes
        // the play list. Example: curHomeShow 0 with curShowPage below AUDIO_POSITION only
        // refreshes.
        if (mPlayModel != null) {
            if (this.getClass().getSimpleName().equals("MainActivity")) {
                LogUtil.e("播放条----------------onResumePlayListt--------onRestart--------curHomeShow："+MainActivity.curHomeShow+"-curShowPage："+ HomeFragment.curShowPage);
                if (MainActivity.curHomeShow ==0) {
                    if (HomeFragment.curShowPage < HomeFragment.AUDIO_POSITION) {
                        mPlayModel.onResumePlayList();
                    } else {
                        // Here the play type is set before the refresh, while in the contact-tab
                        // branch it is set after it.
                        MyXmPlayerManager.getInstance(this).setPlayType(0);
                        mPlayModel.onResumePlayList();
                    }
                }else if (MainActivity.curHomeShow==1){
                    if (HomeContactFragment.curPage==1){
                        mPlayModel.onResumePlayList();
                        MyXmPlayerManager.getInstance(this).setPlayType(0);
                    }else {
                        mPlayModel.onResumePlayList();
                    }
                } else {
                    mPlayModel.onResumePlayList();
                }
            } else {
                LogUtil.e("播放条----------------onResumePlayList--------onRestart--------更新");
                mPlayModel.onResumePlayList();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics session matches the screen's
        // foreground time.
        MobclickAgent.onResume(this);
        LogUtil.e("底部播放-----------------onResume----initPlay");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayModel != null) {
            // Progress is saved each time the screen leaves the foreground.
            mPlayModel.saveProcess();
        }
        MobclickAgent.onPause(this);
    }

    /**
     * 将视图高度设为状态栏高度
     *
     * @param view 占位视图
     */
    public void addStatusBar(View view) {
        // The view must already have layout params from its parent layout, since only their height
        // is replaced by the status bar height.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = DisplayUtils.getStatusHeight(this);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置透明状态栏
     */
    protected void setTranslucentStatus() {
        // The layout flags let content draw under the status bar; addStatusBar gives a spacer view
        // its height so content is not hidden by it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            Log.d("CP_Common", "SDK 小于19不设置状态栏透明效果");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        AppManager.getAppManager().finalize(this);
    }

    public void openActivity(Class<?> target,
                             Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // NO_ANIMATION suppresses the system transition, and overridePendingTransition then
        // supplies the slide-in from the right.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        LogUtil.e("openActivity----------------overridePendingTransition");
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void openActivity(Class<?> target) {
        openActivity(target, null);
    }

    public void openActivityAndCloseThis(Class<?> target) {
        openActivity(target);
        finish();
    }

    /**
     * Unlike openActivity it sets no NO_ANIMATION flag; the event is posted right after
     * startActivity returns, before the new screen has been created, so only subscribers already
     * registered receive it.
     */
    private void gotoClass(Class<?> clazz, Bundle bundle, EventBusBean eventBusBean, boolean isFinish) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        EventBus.getDefault().post(eventBusBean);
    }

    /**
     * Opens a screen of which only one may be open: an open copy is finished first.
     */
    public void openActivityLimit(Class<?> clazz, Bundle bundle, EventBusBean eventBusBean, boolean isFinish) {
        // AppManager finishes any open instance of the class before the new one starts.
        AppManager.getAppManager().finishActivity(clazz);
        gotoClass(clazz, bundle, eventBusBean, isFinish);
    }

    // 判断是否为wifi状态下
    public static boolean isWifi(Context mContext) {
        // Returns false when there is no active network as well as on mobile data.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public void openActivityAndCloseThis(Class<?> target,
                                         Bundle bundle) {
        openActivity(target, bundle);
        finish();
    }

    public void closeSelf() {
        // Zero leaves the screen below without an enter animation while this one slides out to the
        // right.
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    public static String getTime() {
        long time = System.currentTimeMillis();
        final Date date = new Date(time);
        // Fourteen digits from year down to second, in the default locale and time zone.
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }

    public static String getYear() {
        long time = System.currentTimeMillis();
        final Date date = new Date(time);
        final SimpleDateFormat format = new SimpleDateFormat("yyyy年");
        return format.format(date);
    }

    public static String getMonth() {
        long time = System.currentTimeMillis();
        final Date date = new Date(time);
        final SimpleDateFormat format = new SimpleDateFormat("MM月");
        return format.format(date);
    }

    public void hideBackHome(boolean isShow) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // closeSelf afterwards supplies the slide-out animation for leaving by the back key.
        this.closeSelf();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window is torn down so it does not outlive the
        // activity.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
        // Matches the conditional registration in showPlayerView; screens that never showed a bar
        // were never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels only requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 网络已连接
     */
    protected void onNetworkConnected(final NetUtils.NetType type) {
    }


    /**
     * 网络断开
     */
    protected void onNetworkDisConnected() {
    }

    public void showBottomView() {
        // The bar stays hidden on contact page 1 and on the home audio page, the same pages where
        // onRestart resets the play type; otherwise it is shown only when logged in and a bar
        // exists.
        if (MainActivity.curHomeShow==1&&HomeContactFragment.curPage==1){
            return;
        }
        if (MainActivity.curHomeShow ==0&&HomeFragment.curShowPage == HomeFragment.AUDIO_POSITION) {
            return;
        }
        if (SPUtils.getInstance().getBoolean("logined")) {
            if (mPlayModel != null) {
                mPlayModel.show();
            }
        }
    }

    public void hideBottomView() {
        if (mPlayModel != null) {
            mPlayModel.hide();
        }

    }

    /**
     * Categories 0 and 1 open AudioPlayActivity with the item's id and cover; 2 and 3 store the
     * list and position through MyConfig, close any AudioPlayActivity and open PlayDjActivity;
     * other categories do nothing. pos must be a valid index into the list.
     */
    public void playSound(List<AudioDataBean.AudioBean> audioBeanList, int pos) {
        Bundle bundle = new Bundle();
        LogUtil.e("进播放页--------playSound-----："+audioBeanList.get(pos).getCategory());
        switch (audioBeanList.get(pos).getCategory()) {
            case 0:
            case 1:
                bundle.putInt("audio_id", audioBeanList.get(pos).getId());
                bundle.putString("audio_cover", audioBeanList.get(pos).getCover());
                openActivity(AudioPlayActivity.class, bundle);
                break;
            case 2:
            case 3://dj类型
                MyConfig.savePlayAudioData(audioBeanList, pos);
                AppManager.getAppManager().finishActivity(AudioPlayActivity.class);
                openActivity(PlayDjActivity.class);
                break;
        }
    }

    /**
     * Like the list version, but each branch closes the other kind of player screen so only one
     * player page stays open, and the DJ branch stores a one-item list at position 0.
     */
    public void playSound(AudioDataBean.AudioBean audioBean,boolean isAutoShowAlbum,boolean isAutoShowComment) {
        Bundle bundle = new Bundle();
        LogUtil.e("进播放页--------playSound-----："+audioBean.getCategory());
        switch (audioBean.getCategory()) {
            case 0:
            case 1:
                // Extras read by AudioPlayActivity: the source type plus whether to open the album
                // and comment panels on arrival.
                bundle.putInt("from_type",0);
                bundle.putBoolean("is_auto_show_album",isAutoShowAlbum);
                bundle.putBoolean("is_auto_show_comment",isAutoShowComment);
                bundle.putInt("audio_id", audioBean.getId());
                AppManager.getAppManager().finishActivity(PlayDjActivity.class);// 结束之前的播放页面
                bundle.putString("audio_cover", audioBean.getCover());
                openActivity(AudioPlayActivity.class, bundle);
                break;
            case 2:
            case 3://dj类型
                List<AudioDataBean.AudioBean> audioBeanList = new ArrayList<>();
                audioBeanList.add(audioBean);
                MyConfig.savePlayAudioData(audioBeanList, 0);
                AppManager.getAppManager().finishActivity(AudioPlayActivity.class);// 结束之前的播放页面
                openActivity(PlayDjActivity.class);
                break;
        }
    }
}
