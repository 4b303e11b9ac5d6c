/*
 * Binds one audio item's row views, taken from a BaseViewHolder, to the shared MyXmPlayerManager
 * and plays that item as a one-track list. The constructor builds the full sound URL and parses
 * the item's subtitle JSON into sentences before the views are looked up, so the lyric view is
 * wired only when sentences exist. play() calls removedAllListener and then adds this model's
 * status listener, which updates the time label, seek bar and Lottie animation and posts
 * completion events on EventBus. Progress is stored per audio id in the local database on pause
 * and in pauseAndRelease. Touching the seek bar area drives the seek listener and posts events
 * that lock or unlock paging.
 */
package com.sollerix.listening.appui.model;

import android.app.Notification;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.utils.xmly.MyXmNotificationCreater;
import com.sollerix.listening.appui.activity.homepage.home.discover.HomeAudioFragment;
import com.sollerix.listening.appui.activity.record.lrcview.LrcViewXMLY;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.MyAnimationListener;
import com.sollerix.listening.ilistener.MySeekBarChangeListener;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.xmly.MyIXmPlayerStatusListener;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerAudioModel {
    private LoadingView mLoadingView;
    private RelativeLayout mSeekBarRl;
    private LinearLayout mHotCommentLl;
    private static final int PLAYING_STATUS = 211;
    /**
     * Sentences parsed from sound_text; stays null when the item has no text, and the null or
     * empty checks elsewhere use that to decide whether the lyric view is shown.
     */
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;
    private AudioDataBean.AudioBean audioBean;
    private LrcViewXMLY lrcView;
    private TextView tvDuration;
    private String voice_path;
    private ImageView ivPause;
    private LottieAnimationView mPlayLottie;
    /**
     * Holds a percentage written by onPlayProgress; saveProcess reads it back as the stored
     * progress.
     */
    SeekBar seek_bar;
    MyXmPlayerManager mPlayerManager;
    private EventBusBean eventBusBean;
    private BaseViewHolder helper;
    private String type;

    public BaseViewHolder getHelper() {
        return helper;
    }

    /**
     * audioBean and voice_path must be set before initModel, because initModel reads the bean's
     * subtitle text.
     */
    public PlayerAudioModel(AudioDataBean.AudioBean bean, BaseViewHolder helper, String type) {
        this.type = type;
        this.helper = helper;
        audioBean = bean;
        voice_path = Url.BASE_FILE_URL + bean.getSound_url();
        initModel(helper);
    }

    /**
     * initWordList runs before the lyric view is wired, since the size check below depends on the
     * list it fills.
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
        ivPause.setVisibility(View.GONE);
        mPlayerManager = MyXmPlayerManager.getInstance(BaseApplication.getInstance());
        // The mode is set on the shared singleton, so it applies to every caller of the manager,
        // not just this item.
        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);//单曲播放
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setList(resultDataBeanList);
            lrcView.setPlayer(mPlayerManager);
        }
        seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.DISCOVER_TYPE);
        eventBusBean.setTarget(EventType.SUBMIT_PLAY_DURATION);
        setSeekBarListener(mSeekBarRl);
    }

    /**
     * The percentage is truncated when written, so the end of a track often shows 99; for example
     * 59,700 ms of 60,000 ms gives 99.5, stored as 99, which this method saves as 100.
     */
    private void saveProcess() {
        int progress = 0;
        if (seek_bar.getProgress() == 99) {
            progress = 100;
        } else {
            progress = seek_bar.getProgress();
        }
        LogUtil.e("本地声音播放进度---------------------progress:" + progress);
        // Choosing update or insert keeps a single progress row per audio id.
        if (DemoDBManager.getInstance().queryAudioIsExist(audioBean.getId())) {
            LogUtil.e("本地声音播放进度---------------------更新已有的");
            DemoDBManager.getInstance().updateAudioProgress(audioBean.getId(), progress);
        } else {
            LogUtil.e("本地声音播放进度---------------------插入新的");
            DemoDBManager.getInstance().insertIntoPlayProgress(audioBean.getId(), progress);
        }

    }

    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            super.onPlayStart();
            // Subtitle visibility is decided again on each start, from whether any sentences were
            // parsed.
            if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                LogUtil.e("音频发布------------------音频播放------------进度---------------字幕有：" + resultDataBeanList.size());
                lrcView.setVisibility(View.VISIBLE);
            } else {
                LogUtil.e("音频发布------------------音频播放------------进度---------------没有字幕");
                lrcView.setVisibility(View.GONE);
            }

            LogUtil.e("音频发布------------------音频播放------------进度---------------onPlayStart");
            mPlayLottie.playAnimation();


        }

        @Override
        public void onPlayPause() {
            super.onPlayPause();
            LogUtil.e("本地声音播放进度---------------------saveProcess-----onPlayPause");
            // Pausing through the player also saves progress, not only pauseAndRelease.
            saveProcess();
            LogUtil.e("音频发布------音频播放------------进度-----onBufferingStart---------------加载动画----结束");
        }

        @Override
        public void onBufferingStop() {
            super.onBufferingStop();
            LogUtil.e("音频发布------音频播放------------进度-----onBufferingStop---------------加载动画----结束");
            // The seek bar stays hidden behind the loading view until buffering ends; play() does
            // the same swap when the player is already playing.
            seek_bar.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }

        @Override
        public void onBufferingStart() {
            super.onBufferingStart();

            LogUtil.e("音频发布------音频播放------------进度-----onBufferingStart---------------加载动画----开始");
        }

        @Override
        public void onSoundPlayComplete() {
            // Listeners are dropped before the event is posted, so this model's views get no
            // further callbacks; type "0" posts the discover event and any other value posts the
            // album event.
            mPlayerManager.removedAllListener();//播放完毕，移除所有监听
            if (type.equals("0")) {
                EventBus.getDefault().post("discover_play_complete");
            } else {
                EventBus.getDefault().post("album_play_complete");
            }
            LogUtil.e("统计播放时长----------------播放完毕---结束计时并提交");
        }

        @Override
        public void onPlayProgress(int currPos, int totalPos) {
            // Positions are in milliseconds; the isSubmit flag on the bean makes the event fire
            // once per item, on the first tick past 2000 ms.
            if (currPos > 2000 && !audioBean.isSubmit()) {
                //超过2秒，记为有效播放
                audioBean.setSubmit(true);
                //发送事件
                EventBus.getDefault().post("SET_HAS_SHOW");
            }
            // Integer division drops the milliseconds, so 65,400 of 180,000 formats 65 and 180
            // seconds.
            String s = TimeUtils.secdsToDateFormat(currPos / 1000) + "/" + TimeUtils.secdsToDateFormat(totalPos / 1000);
            tvDuration.setText(s);
            // Position 0 leaves the bar where it is; otherwise the percentage is truncated, e.g.
            // 30,000 of 120,000 gives 25.
            if (currPos != 0) {
                seek_bar.setProgress((int) (currPos / (double) totalPos * 100));
            }


        }

        @Override
        public boolean onError(XmPlayerException exception) {
            LogUtil.e("音频发布------音频播放-进度-----onError---------------:" + exception.getMessage());
            // The views switch to the paused state. Playback is not started again here.
            mPlayLottie.cancelAnimation();
            startPauseAnimation();
            return super.onError(exception);

        }
    };
    /**
     * While a drag is in progress the bar is enlarged with a larger thumb; one second after
     * release it shrinks back unless it is pressed again.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new MySeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The dragging layout is full width minus a 65 dp right margin, 40 dp high and
            // vertically centered.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(40));
            layoutParams.rightMargin = DisplayUtils.dip2px(65);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            seek_bar.setLayoutParams(layoutParams);
            Drawable setThumb = ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.shape_rectancle_raius_20_circle);
            setThumb.setBounds(0, 0, setThumb.getIntrinsicWidth(), setThumb.getIntrinsicHeight());
            seek_bar.setThumb(setThumb);

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            // Seeks by the fraction of the bar's max, so progress 40 of max 100 seeks to 0.4 of
            // the track.
            mPlayerManager.seekToByPercent((float) seekBar.getProgress() / (float) seekBar.getMax());
            // Puts back the progress value read before the seek call.
            seekBar.setProgress(progress);
            // After the delay the height returns to wrap content and the small thumb comes back;
            // the right margin set while dragging is not removed here.
            seek_bar.postDelayed(() -> {
                LogUtil.e("发现---------进度条---seek_bar.isPressed():" + seek_bar.isPressed());
                if (!seek_bar.isPressed()) {
                    ViewGroup.LayoutParams layoutParams1 = seek_bar.getLayoutParams();
                    layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    Drawable setThumb1 = ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.shape_rectancle_raius_4_circle);
                    seek_bar.setThumb(setThumb1);
                }
            }, 1000);

        }
    };

    /**
     * Does nothing while HomeAudioFragment.isRefresh is set. The notification and player init run
     * only while the flag isTargerSDKVersion24More is false, and the flag is set to true right
     * after, so later calls skip that block.
     */
    public void play() {
        if (HomeAudioFragment.isRefresh) return;
        LogUtil.e("onRefresh--------play--------+刷新");
        mHotCommentLl.setVisibility(View.GONE);
        if (!NotificationColorUtils.isTargerSDKVersion24More) {
            Notification mNotification = MyXmNotificationCreater.getInstanse(BaseApplication.getInstance())
                    .initNotification(BaseApplication.getInstance(), MainActivity.class);
            NotificationColorUtils.isTargerSDKVersion24More = true;
            MyXmPlayerManager.getInstance(BaseApplication.getInstance()).init(1251234, mNotification);
        }
        DemoDBManager.getInstance().queryProgressByAudioId(audioBean.getId());
        // Clearing the listeners first means whichever model played before no longer receives
        // status callbacks and cannot drive views it does not own.
        mPlayerManager.removedAllListener();

        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        if (ivPause.getVisibility() == View.VISIBLE) {
            ivPause.setVisibility(View.GONE);
        }
        mPlayLottie.setVisibility(View.VISIBLE);
        // A one-item list is handed to the player with start index 0, which matches the
        // single-play mode set in initModel.
        List mPlayList = new ArrayList<>();
        mPlayList.add(MyConfig.getTrackBean("track", audioBean.getIntroduction(), Url.BASE_FILE_URL + audioBean.getCover(), audioBean.getUser_avatar().getNickname(), voice_path, type));
        //保存当前播放的路径
        SPUtils.getInstance().put("audio_play_url", voice_path, true);
        LogUtil.e("\n获取当前播放的类型--------------------type:" + MyConfig.getCurPlayType());
        LogUtil.e("发现----详情------------播放合集-----wordModel play");
        // When the player is already playing, nothing is restarted; only the playing visuals are
        // restored.
        if (!mPlayerManager.isPlaying()) {
            mPlayerManager.playList(mPlayList, 0);
        } else {
            mPlayLottie.playAnimation();
            mLoadingView.setVisibility(View.GONE);
            seek_bar.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Toggles by the player's state: pause and show the pause icon while playing, otherwise run
     * the full play() path.
     */
    public void clickPlay() {
        if (mPlayerManager.isPlaying()) {
            LogUtil.e("点击----------------播放  暂停-clickPlay---Playing");
            mPlayerManager.pause();
            mPlayLottie.cancelAnimation();
            startPauseAnimation();
        } else {
            LogUtil.e("点击----------------播放  暂停-clickPlay---play");
            play();
        }
    }

    /**
     * Shows the pause icon and runs the iv_anim_small animation on it with linear timing; the end
     * listener only logs.
     */
    private void startPauseAnimation() {
        Animation loadAnimation = AnimationUtils.loadAnimation(ivPause.getContext(), R.anim.iv_anim_small);
        loadAnimation.setInterpolator(new LinearInterpolator());
        loadAnimation.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                LogUtil.e("发现-------------------热评onAnimationEnd");
            }
        });
        ivPause.setVisibility(View.VISIBLE);
        ivPause.startAnimation(loadAnimation);

    }

    /**
     * Progress is saved before pausing so the seek bar still holds the last position; removing the
     * listener afterwards stops later callbacks from touching these views. The shared player is
     * only paused here.
     */
    public void pauseAndRelease() {
        mPlayLottie.cancelAnimation();
        mPlayLottie.setVisibility(View.GONE);
        mHotCommentLl.setVisibility(View.GONE);
        LogUtil.e("本地声音播放进度---------------------saveProcess-----pauseAndRelease");
        saveProcess();
        LogUtil.e("音频播放------------------显示隐藏----index：" + audioBean.getId() + "---------隐藏");
        mPlayerManager.pause();
        mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setVisibility(View.GONE);
        }
        ivPause.setVisibility(View.VISIBLE);

    }

    /**
     * The touch listener goes on the container around the bar and returns true for every event, so
     * the container takes the whole gesture.
     */
    private void setSeekBarListener(View rl_SeekBar) {

        rl_SeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Press enlarges the bar and posts an event that turns paging off, so a drag
                    // is not taken as a page swipe.
                    case MotionEvent.ACTION_DOWN://按下
                        onSeekBarChangeListener.onStartTrackingTouch(seek_bar);
                        LogUtil.e("发现------设置viewpage-------ACTION_DOWN-------viewpage不能滑动");
                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_VIEW_PAGE_ENABLE, false);//不许滑动
                        break;

                    // Release or cancel seeks to the bar's current progress and posts the event
                    // that turns paging back on.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: //放开或取消
                        onSeekBarChangeListener.onStopTrackingTouch(seek_bar);
                        LogUtil.e("发现------设置viewpage-------ACTION_CANCEL-ACTION_UP------viewpager可以滑动");
                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_VIEW_PAGE_ENABLE, true);//恢复滑动
                        break;
                }
                return true;
            }


        });

    }

    /**
     * Reuses the list when it exists. If parsing gives null or there is no flash_result, the list
     * is left empty rather than null, and the size checks then hide the lyric view.
     */
    private void initWordList(String audioWordList) {
        if (resultDataBeanList == null) {
            resultDataBeanList = new ArrayList<>();
        } else {
            resultDataBeanList.clear();
        }
        FlashResultBean flashResultBean = JsonUtil.parse(audioWordList, FlashResultBean.class);
        if (flashResultBean != null) {
            FlashResultBean.FlashResult flash_result = flashResultBean.getFlash_result();
            if (flash_result != null) {
                resultDataBeanList.addAll(flash_result.getSentences());
            }
        }

    }

    private void setWord(long time) {
    }
}
