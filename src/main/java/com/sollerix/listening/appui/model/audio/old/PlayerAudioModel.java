/*
 * Binds one audio item shown in a list row to the app-wide player. The constructor parses the
 * item's timed sentence JSON and looks up the row's views. After that, play(), clickPlay(),
 * pauseItem() and pauseAndRelease() drive the player and switch the playing animation, pause icon,
 * loading view and seek bar. The status listener that play() registers pushes progress into the
 * seek bar, duration text and lyric view, saves progress on pause, and posts EventBus messages.
 * Each callback returns early while MyConfig.isBottomPlay() is true. Dragging is handled by
 * PlayerSeekBarChangeListener, which reads this model's seek_bar and mPlayerManager fields
 * directly.
 */
package com.sollerix.listening.appui.model.audio.old;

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

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.homepage.home.HomeFragment;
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
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.xmly.MyIXmPlayerStatusListener;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerAudioModel {
    private AudioDataBean.AudioBean audioBean;
    private BaseViewHolder helper;
    private LottieAnimationView mPlayLottie;
    private LoadingView mLoadingView;
    private RelativeLayout mSeekBarRl;
    private LinearLayout mHotCommentLl;
    private String type;
    private LrcView lrcView;
    private EventBusBean eventBusBean;
    /**
     * Sentences parsed from the item's sound_text. The list stays null when that text is empty,
     * and a null or empty list keeps the lyric view from being fed, resumed or paused.
     */
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;
    /**
     * Package-private so PlayerSeekBarChangeListener can seek. It stays null if player setup in
     * initModel throws, and every public method then returns without doing anything.
     */
    MyXmPlayerManager mPlayerManager;
    /**
     * Package-private for the drag handler. onPlayProgress writes whole percentages from 0 to 100
     * into it.
     */
    SeekBar seek_bar;
    private TextView tvDuration;
    private ImageView ivPause;
    private static final int PLAYING_STATUS = 0xd3;
    private String voice_path;

    /**
     * All setup runs here, so helper must already hold the row's views. A type of "0" selects the
     * discover completion message and any other value selects the album one. Type must not be
     * null, because onSoundPlayComplete calls equals on it.
     */
    public PlayerAudioModel(AudioDataBean.AudioBean bean, BaseViewHolder helper, String type) {
        this.type = type;
        this.helper = helper;
        audioBean = bean;
        initModel(helper);
    }


    public BaseViewHolder getHelper() {
        return helper;
    }


    private void initModel(BaseViewHolder helper) {
        //解析歌词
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
        try {
            mPlayerManager = MyXmPlayerManager.getInstance(BaseApplication.getInstance());
            // Single-track mode keeps the player on this one item.
            mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
        } catch (Exception e) {

            e.printStackTrace();
            // On failure this returns before the seek listener, event bean and row touch handler
            // are set up, and mPlayerManager stays null.
            return;
        }
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setLrcData(resultDataBeanList);
        }
        seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.DISCOVER_TYPE);
        eventBusBean.setTarget(EventType.SUBMIT_PLAY_DURATION);
        // The touch handler goes on the surrounding container, so a press anywhere in it starts
        // and ends seek tracking.
        setSeekBarListener(mSeekBarRl);

    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when initModel attaches it.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new PlayerSeekBarChangeListener(this);

    //保存播放进度
    private void saveProcess() {
        int progress;
        // Progress comes from a truncated percentage, so a finished track can read 99. For
        // example, 179999 of 180000 ms gives 99.99, which truncates to 99 and is saved here as
        // 100.
        if (seek_bar.getProgress() == 99) {
            progress = 100;
        } else {
            progress = seek_bar.getProgress();
        }
        LogUtil.e("本地声音播放进度---------------------progress:" + progress);
        // Update-or-insert keyed by the audio id, so each item keeps a single stored progress
        // value.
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
        // Nothing happens while the home audio fragment reports that it is loading.
        if (HomeAudioFragment.isLoading) {
            return;
        }
        LogUtil.e("发现播放---------------------play");
        mHotCommentLl.setVisibility(View.GONE);
        mPlayerManager.setBreakpointResume(true);
        DemoDBManager.getInstance().queryProgressByAudioId(audioBean.getId());
        // All listeners are removed before this row's listener is added, so the removal cannot
        // drop the listener just added.
        mPlayerManager.removedAllListener();
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        if (ivPause.getVisibility() == View.VISIBLE) {
            ivPause.setVisibility(View.GONE);
        }
        mPlayLottie.setVisibility(View.VISIBLE);
        List list = new ArrayList<>();
        // A local file wins over the remote file. Otherwise the sound_url is appended to the base
        // file URL.
        if (!TextUtils.isEmpty(audioBean.getLocalPath())) {
            voice_path = audioBean.getLocalPath();
        } else {
            voice_path = Url.BASE_FILE_URL + audioBean.getSound_url();
        }
        // A one-track list whose id is the item's numeric id as a string.
        list.add(
                MyConfig.getTrackBean(
                        "track",
                        audioBean.getIntroduction(),
                        Url.BASE_FILE_URL
                                + audioBean.getCover(),
                        audioBean.getUser_avatar().getNickname(),
                        voice_path,
                        audioBean.getId() + ""
                )
        );
        SPUtils.getInstance().put("audio_play_url", voice_path, true);


        // When idle, the one-item list is started at index 0. When something is already playing,
        // only the views are switched to the playing state and the running track is not replaced.
        if (!mPlayerManager.isPlaying()) {
            mPlayerManager.setPlayType(0);
            mPlayerManager.playList(list, 0);
        } else {
            mPlayLottie.playAnimation();
            mLoadingView.setVisibility(View.GONE);
            seek_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles playback. The resume branch calls play() rather than playList, so it continues
     * whatever track the player currently holds.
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
            //show pause icon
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

    /**
     * Registered by play(). It drives only this row's views and hands off to other screens through
     * EventBus.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            super.onPlayStart();
            if (MyConfig.isBottomPlay()) {
                return;
            }
            LogUtil.e("缓存音频--------------onPlayStart:" + mPlayerManager.getCurPlayUrl());
            // The track keeps playing only when main tab 0 and the home audio page are showing.
            // Otherwise clickPlay() runs while playing, which pauses at once and shows the pause
            // icon.
            if (MainActivity.curHomeShow == 0 && HomeFragment.curShowPage == HomeFragment.AUDIO_POSITION) {
                LogUtil.e("音频播放---喜马拉雅SDK---初始化--------------onPlayStart--------------------开始播放");
                if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                    lrcView.setVisibility(View.VISIBLE);
                    lrcView.resume();
                } else {
                    lrcView.setVisibility(View.GONE);
                }
                mPlayLottie.playAnimation();
            } else {
                LogUtil.e("音频播放-----喜马拉雅SDK---初始化------------不在当前页面--------------------暂停");
                clickPlay();
            }
        }

        @Override
        public void onPlayPause() {
            super.onPlayPause();
            if (MyConfig.isBottomPlay()) {
                return;
            }
            // Every pause reported by the player stores the current seek-bar percentage.
            saveProcess();
            LogUtil.e("音频发布------音频播放------------进度-----onPlayPause---------------加载动画----结束");
        }


        @Override
        public void onBufferingStop() {
            super.onBufferingStop();
            if (MyConfig.isBottomPlay()) {
                return;
            }
            LogUtil.e("音频发布------音频播放-进度测试------------进度-----onBufferingStop---------------加载动画----结束");
            // Buffering is over, so the loading view gives way to the seek bar.
            seek_bar.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }

        @Override
        public void onSoundPlayComplete() {
            if (MyConfig.isBottomPlay()) {
                return;
            }
            // Listeners are removed before posting, so later callbacks no longer reach this row.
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
            // Fires once per item: after more than 2000 ms the item's submit flag is set, and that
            // flag blocks repeats.
            if (currPos > 2000 && !audioBean.isSubmit()) {
                audioBean.setSubmit(true);
                EventBus.getDefault().post("SET_HAS_SHOW");
            }
            if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                lrcView.updateTime(currPos);
            }
            String str_duration = TimeUtils.secdsToDateFormat(currPos / 1000)
                    + "/" + TimeUtils.secdsToDateFormat(duration / 1000);
            tvDuration.setText(str_duration);
            // Skipped at position 0. The division is done in doubles because integer division
            // would give 0 for every position short of the end. For example, 65000 of 180000 ms
            // gives 0.3611, then 36.11, then a progress of 36.
            if (currPos != 0) {
                double duration1 = duration;
                double currPos1 = currPos;
                double progressDouble = currPos1 / duration1;
                double max = 100;
                double seekBarProcess = progressDouble * max;
                int pro = (int) seekBarProcess;
                seek_bar.setProgress(pro);
            }
        }

        @Override
        public boolean onError(XmPlayerException exception) {
            // When bottom play is active, only the superclass result is returned, with no toast
            // and no animation change.
            if (!MyConfig.isBottomPlay()) {
                LogUtil.e("音频发布------音频播放-进度-----onError---------------:" + exception.getMessage());
                ToastUtils.makeToast("播放出错");
                mPlayLottie.cancelAnimation();
            }
            return super.onError(exception);
        }
    };

    /**
     * Shows the pause icon and plays the iv_anim_small animation on it at a linear rate. The end
     * listener only logs.
     */
    private void startPauseAnimation() {
        if (mPlayerManager == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(ivPause.getContext(), R.anim.iv_anim_small);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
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
     * Saves progress and pauses but keeps this row's status listener registered. It also leaves
     * the pause icon unchanged.
     */
    public void pauseItem() {
        if (mPlayerManager == null) {
            return;
        }
        mPlayLottie.cancelAnimation();
        mPlayLottie.setVisibility(View.GONE);
        mHotCommentLl.setVisibility(View.GONE);
        LogUtil.e("本地声音播放进度---------------------saveProcess-----pauseAndRelease");
        saveProcess();
        LogUtil.e("音频播放------------------显示隐藏----index：" + audioBean.getId() + "---------隐藏");
        LogUtil.e("播放条----------------pause--------暂停播放");
        mPlayerManager.pause();
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setVisibility(View.GONE);
        }
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.pause();
        }
    }

    /**
     * Like pauseItem, but it also unregisters this row's status listener and shows the pause icon.
     * After this, player callbacks no longer update this row until play() registers the listener
     * again.
     */
    public void pauseAndRelease() {
        if (mPlayerManager == null) {
            return;
        }
        mPlayLottie.cancelAnimation();
        mPlayLottie.setVisibility(View.GONE);
        mHotCommentLl.setVisibility(View.GONE);
        LogUtil.e("本地声音播放进度---------------------saveProcess-----pauseAndRelease");
        saveProcess();
        LogUtil.e("音频播放------------------显示隐藏----index：" + audioBean.getId() + "---------隐藏");
        LogUtil.e("播放条----------------pause--------暂停播放");
        mPlayerManager.pause();
        mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setVisibility(View.GONE);
        }
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.pause();
        }
        ivPause.setVisibility(View.VISIBLE);
    }

    /**
     * A press locks the enclosing pager through an EventBus event and starts tracking. Release or
     * cancel seeks the player and unlocks the pager again.
     */
    private void setSeekBarListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onSeekBarChangeListener.onStartTrackingTouch(seek_bar);
                        LogUtil.e("发现------设置viewpage-------ACTION_DOWN-------viewpage不能滑动");
                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_VIEW_PAGE_ENABLE, false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        onSeekBarChangeListener.onStopTrackingTouch(seek_bar);
                        LogUtil.e("发现------设置viewpage-------ACTION_CANCEL-ACTION_UP------viewpager可以滑动");
                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_VIEW_PAGE_ENABLE, true);
                        break;
                }
                // Returning true keeps up and cancel of a touch that began here coming here.
                return true;
            }
        });
    }

    /**
     * The list is reused and cleared first, so parsing again does not duplicate sentences. A JSON
     * string that does not parse, or one without a flash_result, leaves the list empty.
     */
    private void initWordList(String word_json) {
        if (resultDataBeanList == null) {
            resultDataBeanList = new ArrayList<>();
        } else {
            resultDataBeanList.clear();
        }
        FlashResultBean bean = JsonUtil.parse(word_json, FlashResultBean.class);
        if (bean != null) {
            FlashResultBean.FlashResult flash_result = bean.getFlash_result();
            if (flash_result != null) {
                resultDataBeanList.addAll(flash_result.getSentences());
            }
        }
    }

    private void setWord(long position) {

    }
}
