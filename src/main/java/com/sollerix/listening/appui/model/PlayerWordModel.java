/*
 * Plays one list item's audio through the shared MyXmPlayerManager and mirrors the player's
 * callbacks onto that item's views: seek bar, time label, loading and playing animations, pause
 * overlay and a caption line. The constructor binds the views from the BaseViewHolder and parses
 * timed sentences from the item's sound text. play() registers mPlayerStatusListener and starts a
 * one-track list. pauseAndRelease() saves the seek-bar percentage to the local database, removes
 * the listener and resets the views. Between those two calls, each progress callback updates the
 * bar and the time label and picks the caption whose time window holds the position.
 */
package com.sollerix.listening.appui.model;

import android.app.Notification;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.sollerix.listening.R;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.utils.xmly.MyXmNotificationCreater;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.MySeekBarChangeListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.xmly.MyIXmPlayerStatusListener;
import com.sollerix.listening.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlayerWordModel {
    private static final int PLAYING_STATUS = 211;
    ConstraintLayout mPauseCons;
    LottieAnimationView mLloadingLottie, mPlayLottie;
    RoundLinearLayout mRLlLoading;
    private BaseViewHolder helper;
    MyXmPlayerManager mPlayerManager;
    private String voice_path;

    TextView tvDuration;
    private TextView tvWord;
    SeekBar seekBar;
    /**
     * Timed caption sentences, compared in setWord against the player position in milliseconds;
     * stays null when the item has no sound text.
     */
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;
    private EventBusBean eventBusBean;
    private RoundTextView tvCloseVoluntarily;

    private RoundTextView tvCloseDanmu;
    private ImageView ivBigPlay;
    /**
     * Current item; its submit flag makes the SET_HAS_SHOW event fire only once per bean.
     */
    AudioDataBean.AudioBean audioBean;


    /**
     * 播放器状态的监听器
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {
        /**
         * 播放开始
         */
        @Override
        public void onPlayStart() {
            super.onPlayStart();
            LogUtil.e("音频发布------------------音频播放------------进度---------------onPlayStart");
            // The bar is disabled again by pauseAndRelease, so seeking is only possible after
            // playback has actually started.
            seekBar.setEnabled(true);
            mPlayLottie.playAnimation();
        }

        /**
         * 播放暂停
         */
        @Override
        public void onPlayPause() {
            super.onPlayPause();
            LogUtil.e("本地声音播放进度---------------------saveProcess-----onPlayPause");
            // Stores the bar's current percentage, so pausing from the player side also keeps the
            // resume point.
            saveProcess();
            LogUtil.e("音频发布------音频播放-进度-----onBufferingStart---------------加载动画----结束");
            hideLoadingAnimation();
        }


        /**
         * 播放错误
         */
        @Override
        public boolean onError(XmPlayerException exception) {
            return false;
        }


        /**
         * 缓冲开始
         */
        @Override
        public void onBufferingStart() {
            super.onBufferingStart();
            // 延迟一秒后仍在缓冲才显示加载动画
            if (mRLlLoading == null) {
                return;
            }
            mRLlLoading.postDelayed(() -> {
                // Shows the loader only if buffering is still going on after the delay and the
                // pause overlay is hidden, so short stalls never flash it.
                if (mPlayerManager.isBuffering() && mPauseCons.getVisibility() == View.GONE) {
                    LogUtil.e("音频发布------音频播放-进度-----onBufferingStart---------------加载动画----开始");
                    mRLlLoading.setVisibility(View.VISIBLE);
                    mLloadingLottie.playAnimation();
                }
            }, 1000);
        }

        /**
         * 缓冲结束
         */
        @Override
        public void onBufferingStop() {
            super.onBufferingStop();
            LogUtil.e("音频发布------音频播放-进度-----onBufferingStart---------------加载动画----结束");

            hideLoadingAnimation();
        }


        /**
         * 播放完成
         */
        @Override
        public void onSoundPlayComplete() {
            // Plain string event on the default EventBus; any subscriber to that string reacts to
            // the end of playback.
            EventBus.getDefault().post("discover_play_complete");

            LogUtil.e("统计播放时长----------------播放完毕---结束计时并提交");

        }

        /**
         * 播放进度
         */
        @Override
        public void onPlayProgress(int position, int duration) {

            // Fires once the position passes 3000 ms, then marks the bean so later callbacks skip
            // it; a new bean passed to updateData can fire again.
            if (position > 3000 && !audioBean.isSubmit()) {
                audioBean.setSubmit(true);
                EventBus.getDefault().post("SET_HAS_SHOW");
            }


            // Positions arrive in milliseconds and are turned into whole seconds, e.g. 65000 of
            // 180000 ms formats 65 and 180 seconds.
            tvDuration.setText(TimeUtils.secdsToDateFormat(position / 1000) + "/" +
                    TimeUtils.secdsToDateFormat(duration / 1000));
            setWord(position);


            // Percent of duration, truncated: 45000 of 180000 ms gives 25. A zero position leaves
            // the bar where it was.
            if (position != 0) {
                seekBar.setProgress((int) (((double) position) / duration * 100));
            }

        }

    };
    /**
     * 进度条的值改变监听者
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new MySeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Converts the dropped bar position into a fraction of max, e.g. 50 of 100 seeks to
            // 0.5, then puts the thumb back at the touched value until the next progress callback
            // moves it.
            int touchProgress = seekBar.getProgress();
            mPlayerManager.seekToByPercent(((float) seekBar.getProgress() / (float) seekBar.getMax()));
            seekBar.setProgress(touchProgress);

        }

    };


    /**
     * Binds views and parses captions at once, so helper must already hold the item layout with
     * all the ids used in initModel.
     */
    public PlayerWordModel(AudioDataBean.AudioBean audioBean, BaseViewHolder helper) {
        this.helper = helper;
        this.audioBean = audioBean;
        voice_path = Url.BASE_FILE_URL + audioBean.getSound_url();
        initModel(helper);
    }

    /**
     * Only the bean and URL change; captions and bound views stay those set up by the constructor.
     */
    public void updateData(AudioDataBean.AudioBean audioBean) {
        this.audioBean = audioBean;
        voice_path = Url.BASE_FILE_URL + audioBean.getSound_url();
    }

    public BaseViewHolder getHelper() {
        return helper;
    }


    /**
     * Captions are parsed before the views are bound. The single-track play mode is set on the
     * shared manager, so it applies to every model using it.
     */
    private void initModel(BaseViewHolder helper) {

        if (!TextUtils.isEmpty(audioBean.getSound_text())) {
            initWordList(audioBean.getSound_text());
        }
        mPlayLottie =helper.getView(R.id.lottie_animation_playing);
        mRLlLoading =helper.getView(R.id.rl_loading);
        mLloadingLottie = helper.getView(R.id.lottie_animation_loading);
        mPauseCons = helper.getView(R.id.cons_audio);
        tvDuration = helper.getView(R.id.tv_duration);
        tvWord = helper.getView(R.id.tv_word);
        seekBar = helper.getView(R.id.seek_bar);
        tvCloseVoluntarily = helper.getView(R.id.tv_close_play);
        tvCloseDanmu = helper.getView(R.id.tv_close_danmu);
        ivBigPlay = helper.getView(R.id.iv_big_play);

        this.mPlayerManager = MyXmPlayerManager.getInstance(BaseApplication.getInstance());
        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);

        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.DISCOVER_TYPE);
        eventBusBean.setTarget(EventType.SUBMIT_PLAY_DURATION);
    }


    /**
     * The bar value comes from a truncating cast, e.g. 179500 of 180000 ms gives 99, which is why
     * 99 counts as finished.
     */
    final void saveProcess() {
        //进度为99时按100记录
        int progress;
        if (seekBar.getProgress() == 99) {
            progress = 100;
        } else {
            progress = seekBar.getProgress();
        }

        LogUtil.e("本地声音播放进度---------------------progress:" + progress);


        // Upsert keyed by audio id: an existing row is updated, otherwise one is inserted, so each
        // id has one progress row.
        if (DemoDBManager.getInstance().queryAudioIsExist(audioBean.getId())) {
            LogUtil.e("本地声音播放进度---------------------更新已有的");
            DemoDBManager.getInstance().updateAudioProgress(audioBean.getId(), progress);
        } else {
            LogUtil.e("本地声音播放进度---------------------插入新的");
            DemoDBManager.getInstance().insertIntoPlayProgress(audioBean.getId(), progress);
        }

    }

    private void submitPlayDuration() {
    }

    /**
     * 隐藏 Loading动画
     */

    final void hideLoadingAnimation() {
        // No-op when the loader is already hidden; otherwise it hides it and stops its animation.
        if (mRLlLoading.getVisibility() == View.VISIBLE) {
            mRLlLoading.setVisibility(View.GONE);
            mLloadingLottie.cancelAnimation();
        }
    }


    /**
     * 根据当前播放状态调整加载动画和播放界面
     */

    public void visibilityC() {
        if (mPlayerManager.isBuffering()) {
            LogUtil.e("音频发布------音频播放-进度-----onBufferingStart---------------加载动画----结束");

            hideLoadingAnimation();
        }
        if (mPlayerManager.isPlaying()) {
            LogUtil.e("点击----------------播放  暂停----Playing");

            onThreadVisibility(mPauseCons, true);
        } else {
            LogUtil.e("点击----------------播放  暂停----visibilityC----not-Playing");
        }
    }

    /**
     * 播放
     */
    public void play() {
        // One-time player setup guarded by a static flag. The flag is set before init, so later
        // play() calls in the process skip this block.
        if (!NotificationColorUtils.isTargerSDKVersion24More) {
            //初始化播放器通知
            Notification notification = MyXmNotificationCreater.getInstanse(BaseApplication.getInstance()).initNotification(BaseApplication.getInstance(), MainActivity.class);
            NotificationColorUtils.isTargerSDKVersion24More = true;
            MyXmPlayerManager.getInstance(BaseApplication.getInstance()).init(1251234, notification);
        }
        int xmProgress=0;

        //设置断点续播
        mPlayerManager.setBreakpointResume(true);
        //查询已有的进度
        DemoDBManager.getInstance().queryProgressByAudioId(audioBean.getId());

        // Added on every play and removed only in pauseAndRelease, which keeps callbacks flowing
        // to this model while it plays.
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);

        LogUtil.e("发现列表------音频播放----clickPlay----start");

        // Switches the item to its playing look: big play button and pause overlay hidden, playing
        // animation shown.
        onThreadVisibility(ivBigPlay, false);
        onThreadVisibility(mPauseCons, false);
        mPlayLottie.setVisibility(View.VISIBLE);
        List<Track> list = new ArrayList<>();
        Track track = new Track();
        track.setKind("track");
        track.setTrackTitle(audioBean.getIntroduction());
        track.setCoverUrlMiddle(Url.BASE_FILE_URL + audioBean.getCover());
        Announcer announcer = new Announcer();
        announcer.setNickname(audioBean.getUser_avatar().getNickname());
        track.setAnnouncer(announcer);
        track.setPlayUrl32(voice_path);
        // Id derived from the title, so getIntroduction must not return null here. The result is
        // zero or negative, e.g. hash 12345 gives -12345; even Integer.MIN_VALUE stays negative,
        // because abs and the negation both overflow back to it.
        track.setDataId(Math.abs(track.getTrackTitle().hashCode()) * -1);
        list.add(track);
        LogUtil.e("音频播放------------------显示隐藏----index：" + audioBean.getId() +
                "---------显示");

        // Makes the thumb visible; pauseAndRelease sets alpha 0 to hide it.
        seekBar.getThumb().setAlpha(255);
        mPlayerManager.playList(list, xmProgress);

    }

    /**
     * 播放或者暂停
     */
    public void clickPlay() {
        // Checks the shared player's state, not whether this item's track is the one playing.
        if (mPlayerManager.isPlaying()) {
            LogUtil.e("点击----------------播放  暂停-clickPlay---Playing");
            mPlayerManager.pause();
            mPlayLottie.pauseAnimation();
            onThreadVisibility(ivBigPlay, true);
        } else {
            LogUtil.e("点击----------------播放  暂停-clickPlay---play");

            play();
        }
    }

    /**
     * Linear scan for the first sentence with begin <= position < end, so with windows 0–2000 and
     * 2000–4500 a position of 2000 picks the second. When no window matches, the previous caption
     * stays on screen.
     */
    final void setWord(long position) {
        if (resultDataBeanList == null) {
            return;
        }
        if (resultDataBeanList.size() == 0) {
            return;
        }
        for (int index = 0; index < resultDataBeanList.size(); index++) {
            long beginTime = resultDataBeanList.get(index).getBegin_time();
            long endTime = resultDataBeanList.get(index).getEnd_time();

            //在指定范围的文字
            if (position >= beginTime && position < endTime) {
                if (tvWord.getVisibility() == View.GONE) {
                    tvWord.setVisibility(View.VISIBLE);
                }
                String curText = tvWord.getText().toString();
                String text = resultDataBeanList.get(index).getText();

                LogUtil.e("音频发布------设置文字----curDuration:" + position + "-----------text" + curText);

                //这里需要保持和界面文字一致
                if (!curText.equals(text)) {
                    tvWord.setText(text);
                }
                break;
            }
        }
    }

    private void onThreadVisibility(final View view, final boolean visibility) {
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 变为暂停
     */
    public void pauseAndRelease() {
        mPlayLottie.cancelAnimation();
        mPlayLottie.setVisibility(View.GONE);

        if (mRLlLoading.getVisibility() == View.VISIBLE) {
            mRLlLoading.setVisibility(View.GONE);
            mLloadingLottie.cancelAnimation();
        }
        LogUtil.e("本地声音播放进度---------------------saveProcess-----pauseAndRelease");
        saveProcess();

        LogUtil.e("音频播放------------------显示隐藏----index：" + audioBean.getId() +
                "---------隐藏");

        seekBar.getThumb().setAlpha(0);
        seekBar.setEnabled(false);
        mPlayerManager.pause();
        mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        this.tvWord.setText("");
        onThreadVisibility(this.tvWord, false);
        onThreadVisibility(this.ivBigPlay, true);
        onThreadVisibility(this.mPauseCons, false);

    }


    /**
     * Reuses the list. An unparsable bean or a missing flash_result leaves it empty, and setWord
     * then returns at once.
     */
    private void initWordList(String json) {
        if (resultDataBeanList == null) {
            resultDataBeanList = new ArrayList<>();
        } else {
            resultDataBeanList.clear();
        }
        FlashResultBean bean = JsonUtil.parse(json, FlashResultBean.class);
        if (bean == null) {
            return;
        } else {
            FlashResultBean.FlashResult result = bean.getFlash_result();
            if (result == null) {
                return;
            } else {
                List<FlashResultBean.FlashResultDataBean> sentences = result.getSentences();
                resultDataBeanList.addAll(sentences);
            }
        }

    }


}
