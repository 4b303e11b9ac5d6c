/*
 * Connects one audio row's views to the shared singleton player manager. The constructor looks up
 * the row's views and parses the optional sentence-timing text into a list for the lyric view. It
 * also wires the seek bar's drag handling. play() builds a one-track list and starts it, or only
 * restores the playing UI if the manager is already playing; clickPlay() toggles pause and resume;
 * pauseAndRelease() stores progress, pauses and detaches this row's status listener. That
 * listener, attached by play() after it clears all others, drives the seek bar, time text, lyric
 * view and completion events. While MyConfig.isBottomPlay() is true, its callbacks skip their row
 * updates.
 */
package com.sollerix.listening.appui.model.audio.old;

import android.app.Notification;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.homepage.friends.HomeContactFragment;
import com.sollerix.listening.appui.activity.homepage.home.fragment.HomeAudioFragment;
import com.sollerix.listening.appui.activity.record.lrcview.kg.LrcView;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.MyAnimationListener;
import com.sollerix.listening.ilistener.MySeekBarChangeListener;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.xmly.MyIXmPlayerStatusListener;
import com.sollerix.listening.utils.xmly.MyXmNotificationCreater;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerAudioFocusModel {
    /**
     * Chosen in play(): the local path when it is non-empty, otherwise Url.BASE_FILE_URL plus the
     * sound url. It is also saved under the preference key "audio_play_url".
     */
    private String voice_path;

    MyXmPlayerManager mPlayerManager;
    SeekBar seek_bar;
    private LinearLayout mHotCommentLl;
    private LoadingView mLoadingView;
    private LottieAnimationView mPlayLottie;
    private TextView tvDuration;
    private ImageView ivPause;
    private LrcView lrcView;
    private RelativeLayout mSeekBarRl;
    private EventBusBean eventBusBean;
    /**
     * Stays null when the audio has no sound text; otherwise it is filled by initWordList. Every
     * lyric view call first checks that the list is non-null and non-empty.
     */
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;
    private AudioDataBean.AudioBean audioBean;
    private BaseViewHolder helper;
    /**
     * The value "0" makes completion post the discover event; any other value posts the album
     * event.
     */
    private String type;

    public BaseViewHolder getHelper() {
        return helper;
    }

    public PlayerAudioFocusModel(AudioDataBean.AudioBean audioBean, BaseViewHolder helper, String type) {
        this.type = type;
        this.helper = helper;
        this.audioBean = audioBean;
        initModel(helper);
    }

    /**
     * The timing list is parsed before the views are looked up, but it is handed to the lyric view
     * only after the player manager is obtained. If getInstance or setPlayMode throws, the method
     * returns before the lyric data and the seek bar listeners are set. If getInstance itself
     * threw, mPlayerManager stays null and the public methods return at once.
     */
    private void initModel(BaseViewHolder helper) {
        if (!TextUtils.isEmpty(audioBean.getSound_text())) {
            initWordList(audioBean.getSound_text());
        }

        mLoadingView = helper.getView(R.id.loadingView);
        mSeekBarRl = helper.getView(R.id.rl_seekbar);
        mHotCommentLl = helper.getView(R.id.ll_hot_comment);
        mPlayLottie = helper.getView(R.id.lottie_animation_playing);
        tvDuration = helper.getView(R.id.tv_duration);
        lrcView = helper.getView(R.id.lrc_view);
        seek_bar = helper.getView(R.id.seek_bar);
        ivPause = helper.getView(R.id.iv_pause);
        // The pause icon starts hidden and is shown only by startPauseAnimation or
        // pauseAndRelease.
        ivPause.setVisibility(View.GONE);

        try {
            mPlayerManager = MyXmPlayerManager.getInstance(BaseApplication.getInstance());
            mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setLrcData(resultDataBeanList);
        }

        seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.DISCOVER_TYPE);
        eventBusBean.setTarget(EventType.SUBMIT_PLAY_DURATION);

        setSeekBarListener(mSeekBarRl);
    }

    //保存播放进度
    private void saveProcess() {
        // The value comes from the seek bar, not from the player. onPlayProgress truncates the
        // percentage, so a track heard to the end shows 99 (59900 of 60000 ms is 99.83, which
        // becomes 99). That 99 is stored as 100. An id already in the database gets an update; a
        // new id gets an insert.
        int progress;
        if (seek_bar.getProgress() == 99) {
            progress = 100;
        } else {
            progress = seek_bar.getProgress();
        }
        LogUtil.e("本地声音播放进度---------------------progress:" + progress);
        if (DemoDBManager.getInstance().queryAudioIsExist(audioBean.getId())) {
            LogUtil.e("本地声音播放进度---------------------更新已有的");
            DemoDBManager.getInstance().updateAudioProgress(audioBean.getId(), progress);
        } else {
            LogUtil.e("本地声音播放进度---------------------插入新的");
            DemoDBManager.getInstance().insertIntoPlayProgress(audioBean.getId(), progress);
        }
    }

    public void play() {
        if (mPlayerManager == null) {
            return;
        }
        // While the home audio list is loading, nothing is started or reset.
        if (HomeAudioFragment.isLoading) {
            return;
        }
        LogUtil.e("onRefresh--------play--------+刷新");
        mHotCommentLl.setVisibility(View.GONE);

        // Only the first play in the process does this: it builds the notification, sets the
        // static flag and initialises the manager with it, so later calls skip this block.
        if (!NotificationColorUtils.isTargerSDKVersion24More) {
            Notification notifi = MyXmNotificationCreater.getInstanse(BaseApplication.getInstance()).initNotification(BaseApplication.getInstance(), MainActivity.class);
            NotificationColorUtils.isTargerSDKVersion24More = true;
            MyXmPlayerManager.getInstance(BaseApplication.getInstance()).init(1251234, notifi);
        }

        //查询记录------------播放进度
        DemoDBManager.getInstance().queryProgressByAudioId(audioBean.getId());
        mPlayerManager.setBreakpointResume(true);
        // The manager is a singleton shared by all rows. Clearing every listener before adding
        // this one stops other rows' listeners from updating their views with this track's
        // progress.
        mPlayerManager.removedAllListener();
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);

        if (ivPause.getVisibility() == View.VISIBLE) {
            ivPause.setVisibility(View.GONE);
        }
        mPlayLottie.setVisibility(View.VISIBLE);

        // Holds one track that is played from index 0, which fits the single play mode set in
        // initModel.
        List list = new ArrayList<>();

        if (!TextUtils.isEmpty(audioBean.getLocalPath())) {
            voice_path = audioBean.getLocalPath();
        } else {
            voice_path = Url.BASE_FILE_URL + audioBean.getSound_url();
        }

        list.add(MyConfig.getTrackBean("track", audioBean.getIntroduction(), Url.BASE_FILE_URL + audioBean.getCover(),
                audioBean.getUser_avatar().getNickname(), voice_path, audioBean.getId() + ""));
        SPUtils.getInstance().put("audio_play_url", voice_path, true);

        LogUtil.e("播放生命------Play---------------当前线程：" + Thread.currentThread().getName());
        // When the manager is already playing, playList is not called. Only the row's playing
        // state is restored: the animation runs, the loading view is hidden and the seek bar is
        // shown.
        if (!mPlayerManager.isPlaying()) {
            LogUtil.e("播放生命------音频播放-进度--------------------playList  ---当前线程：" + Thread.currentThread().getName());
            mPlayerManager.setPlayType(0);
            mPlayerManager.playList(list, 0);
        } else {
            LogUtil.e("播放生命------音频播放-进度--------------------isPlaying");
            mPlayLottie.playAnimation();
            mLoadingView.setVisibility(View.GONE);
            seek_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles on isPlaying(). Pausing stops the playing animation and pops the pause icon;
     * resuming hides the icon and restores the playing UI before calling play(). onPlayStart also
     * calls this method to pause playback that began while the row's page is not shown.
     */
    public void clickPlay() {
        if (mPlayerManager == null) {
            return;
        }
        if (mPlayerManager.isPlaying()) {
            LogUtil.e("点击----------------播放  暂停-clickPlay---Playing");
            LogUtil.e("播放条----------------pause--------暂停播放");
            mPlayerManager.pause();

            mPlayLottie.cancelAnimation();
            startPauseAnimation();
        } else {
            LogUtil.e("点击----------------播放  暂停-clickPlay---play");
            if (ivPause.getVisibility() == View.VISIBLE) {
                ivPause.setVisibility(View.GONE);
            }
            mPlayLottie.playAnimation();
            mLoadingView.setVisibility(View.GONE);
            seek_bar.setVisibility(View.VISIBLE);


            mPlayerManager.setPlayType(0);
            mPlayerManager.play();
        }
    }

    //暂停图标动画
    private void startPauseAnimation() {
        final Animation animation = AnimationUtils.loadAnimation(ivPause.getContext(), R.anim.iv_anim_small);
        animation.setInterpolator(new LinearInterpolator());
        // The listener only logs when the animation ends; the icon stays visible afterwards.
        animation.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                LogUtil.e("发现-------------------热评onAnimationEnd");
            }
        });
        ivPause.setVisibility(View.VISIBLE);
        ivPause.startAnimation(animation);
    }

    /**
     * Progress is read from the seek bar and saved before pause is called. The status listener is
     * then removed so later callbacks from the shared manager stop reaching this row.
     */
    public void pauseAndRelease() {
        if (mPlayerManager == null) {
            return;
        }

        //停止动画
        mPlayLottie.cancelAnimation();
        mPlayLottie.setVisibility(View.GONE);
        mHotCommentLl.setVisibility(View.GONE);

        LogUtil.e("本地声音播放进度---------------------saveProcess-----pauseAndRelease");
        saveProcess();

        LogUtil.e("音频播放------------------显示隐藏----index：" + audioBean.getId() + "---------隐藏");
        LogUtil.e("播放条----------------pause--------暂停播放");
        mPlayerManager.pause();
        mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);//移除
        // The lyric view is hidden and paused only when timing entries exist, matching the check
        // in onPlayStart.
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setVisibility(View.GONE);
        }
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.pause();
        }

        // The pause icon is left visible so the row shows as paused until play() or clickPlay()
        // hides it.
        ivPause.setVisibility(View.VISIBLE);
    }

    // 进度条区域的触摸同时控制进度条的拖动状态和外层页面能否滑动
    private void setSeekBarListener(View view) {
        // Down returns true so that up and cancel reach this listener; the other branches return
        // false. While a drag is in progress, the outer pager is told to stop scrolling, and it is
        // re-enabled on up or cancel.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A touch on the surrounding layout calls the same start and stop handlers
                        // as the seek bar itself, so the bar grows and seeks as in a normal drag.
                        onSeekBarChangeListener.onStartTrackingTouch(seek_bar);
                        LogUtil.e("发现------设置viewpage-------ACTION_DOWN-------viewpage不能滑动");
                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_VIEW_PAGE_ENABLE, false);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onSeekBarChangeListener.onStopTrackingTouch(seek_bar);
                        LogUtil.e("发现------设置viewpage-------ACTION_CANCEL-ACTION_UP------viewpager可以滑动");
                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_VIEW_PAGE_ENABLE, true);
                        return false;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * The list is created once and cleared on reuse. If parsing returns null or has no flash
     * result, the list stays empty but non-null.
     */
    private void initWordList(String soundText) {
        if (resultDataBeanList == null) {
            resultDataBeanList = new ArrayList<>();
        } else {
            resultDataBeanList.clear();
        }
        FlashResultBean bean = JsonUtil.parse(soundText, FlashResultBean.class);
        if (bean != null) {
            FlashResultBean.FlashResult flashResult = bean.getFlash_result();
            if (flashResult != null) {
                resultDataBeanList.addAll(flashResult.getSentences());
            }
        }
    }

    private void setWord(long time) {
    }

    /**
     * This listener is shared by the seek bar and by the touch listener on mSeekBarRl, so both
     * paths seek in the same way.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new MySeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // 拖动时放大进度条和拖动点
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(40.0F));
            params.rightMargin = DisplayUtils.dip2px(65.0F);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            seek_bar.setLayoutParams(params);
            Drawable drawable = ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_play_point_touch);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            seek_bar.setThumb(drawable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            int progress = bar.getProgress();
            // Seeks by the fraction progress / max; for example, 30 of 100 seeks to 0.3 of the
            // track's duration.
            mPlayerManager.seekToByPercent((float) bar.getProgress() / bar.getMax());
            bar.setProgress(progress);
            // 松手一秒后恢复进度条原样
            seek_bar.postDelayed(() -> {
                LogUtil.e("发现---------进度条---seek_bar.isPressed():" + seek_bar.isPressed());
                // The bar is restored only if it is not pressed again within the second, so a new
                // drag keeps the enlarged look. The restore resets the height and thumb only; the
                // right margin and the centring rule stay.
                if (!seek_bar.isPressed()) {
                    seek_bar.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    seek_bar.setThumb(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_play_point));
                }
            }, 1000L);
        }
    };

    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {


        @Override
        public void onPlayStart() {
            super.onPlayStart();
            // Each callback except onError returns at once while the bottom player flag is set,
            // leaving this row's views unchanged.
            if (MyConfig.isBottomPlay()) {
                return;
            }

            LogUtil.e("缓存音频--------------onPlayStart:" + mPlayerManager.getCurPlayUrl());
            // Playback that starts while the home tab or the contact page is not at index 1 goes
            // through clickPlay. Because the manager then reports playing, clickPlay pauses it and
            // shows the pause icon.
            if (MainActivity.curHomeShow != 1 || HomeContactFragment.curPage != 1) {
                LogUtil.e("音频播放--------------不在当前页面--------------------暂停");
                clickPlay();
                return;
            }
            LogUtil.e("音频播放--------------onPlayStart--------------------开始播放");
            // The lyric view is shown and resumed only when timing entries exist; otherwise it is
            // hidden.
            if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                lrcView.setVisibility(View.VISIBLE);
                lrcView.resume();
            } else {
                lrcView.setVisibility(View.GONE);
            }

            mPlayLottie.playAnimation();
        }

        @Override
        public void onPlayPause() {
            super.onPlayPause();
            if (MyConfig.isBottomPlay()) {
                return;
            }
            //保存声音播放进度
            saveProcess();
            LogUtil.e("音频发布------音频播放------------进度-----onPlayPause---------------加载动画----结束");
        }

        @Override
        public void onBufferingStop() { //缓存停止之后显示进度条
            super.onBufferingStop();
            if (MyConfig.isBottomPlay()) {
                return;
            }

            LogUtil.e("音频发布------音频播放-进度测试------------进度-----onBufferingStop---------------加载动画----结束");
            // The seek bar is shown and the loading view hidden only once buffering stops.
            seek_bar.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }


        @Override
        public void onSoundPlayComplete() {
            if (MyConfig.isBottomPlay()) {
                return;
            }

            // Every listener is removed on completion, so no row receives further callbacks until
            // play() registers one again. The event string then tells subscribers which list
            // finished.
            mPlayerManager.removedAllListener();

            if (type.equals("0")) {
                EventBus.getDefault().post("discover_play_complete");
            } else {
                EventBus.getDefault().post("album_play_complete");
            }
        }


        @Override
        public void onPlayProgress(int currPos, int duration) {
            if (MyConfig.isBottomPlay()) {
                return;
            }

            // Positions are in milliseconds. Once the track has played past 2 seconds, the item is
            // reported once; the submit flag keeps later progress ticks from reporting it again.
            if (currPos > 2000) {
                if (!audioBean.isSubmit()) {
                    audioBean.setSubmit(true);
                    //发送显示过的声音----------------------
                    MyConfig.sendSetAudioHasShow(audioBean);
                }
            }

            if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                lrcView.updateTime(currPos);
            }

            // Both values are turned into whole seconds before formatting. For example, 65000 of
            // 180000 ms formats 65 and 180 seconds, joined by a slash.
            String durationString = TimeUtils.secdsToDateFormat(currPos / 1000) + "/" + TimeUtils.secdsToDateFormat(duration / 1000);
            tvDuration.setText(durationString);

            // Sets the truncated percentage; for example, 45000 of 180000 gives 25. A zero
            // position is skipped, so the bar keeps its last value at the start of a track.
            if (currPos != 0) {
                seek_bar.setProgress((int) (currPos / (double) duration * 100));
            }
        }


        @Override
        public boolean onError(XmPlayerException exception) {
            LogUtil.e("音频发布------音频播放-进度-----onError---------------:" + exception.getMessage());
            // When the bottom player is not active, the error toast is shown and the animation
            // stopped. The return value always comes from the parent listener.
            if (!MyConfig.isBottomPlay()) {
                ToastUtils.makeToast("播放出错");
                mPlayLottie.cancelAnimation();
            }

            return super.onError(exception);
        }
    };
}
