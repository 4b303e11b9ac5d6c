/*
 * Connects one audio item in a list row to the app-wide player manager. The constructor reads the
 * row's views from the view holder, turns the optional subtitle JSON into sentences for the lyric
 * view, and sets single-track play mode. play() makes this object's status listener the only one
 * on the shared manager and queues a single track built from the item. From then on, that listener
 * drives the playing animation, time text, seek bar and subtitle scrolling. clickPlay toggles
 * pause and resume, and pauseAndRelease pauses and detaches the listener. Dragging on the seek bar
 * container seeks the player, and EventBus posts tell the enclosing pager to stop or resume
 * swiping.
 */
package com.sollerix.listening.appui.model.audio.old;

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
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.MainActivity;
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

public class PlayerAlbumListAudioModel {
    /**
     * The item being shown. Its isSubmit flag makes sure the "has been shown" report is sent at
     * most once per bean instance.
     */
    private AudioDataBean.AudioBean audioBean;

    private BaseViewHolder helper;

    /**
     * Comes from MyXmPlayerManager.getInstance, so every row shares the same manager. That is why
     * play() clears all listeners before adding its own.
     */
    MyXmPlayerManager mPlayerManager;

    private ImageView ivPause;
    private LrcView lrcView;
    private LinearLayout mHotCommentLl;
    private TextView tvDuration;
    /**
     * Subtitle sentences parsed from sound_text. The list stays null when that text is empty, so
     * every use checks for null and empty first.
     */
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;

    SeekBar seek_bar;
    private LottieAnimationView mPlayLottie;
    private RelativeLayout mSeekBarRl;
    private LoadingView mLoadingView;
    private static final int PLAYING_STATUS = 0xd3;

    private EventBusBean eventBusBean;

    /**
     * Built once in the constructor as the base file URL plus the sound URL. play() uses it both
     * as the track's play URL and as the value saved under audio_play_url.
     */
    private String voice_path;
    /**
     * Only "0" makes onSoundPlayComplete post discover_play_complete; any other value posts
     * album_play_complete.
     */
    private String type;//判断播放来源

    // 播放器状态的监听器
    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            super.onPlayStart();
            // The lyric view is shown and resumed only when sentences exist; otherwise it is
            // hidden for this track.
            if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                LogUtil.e("音频发布------------------音频播放------------进度---------------字幕有：" + resultDataBeanList.size());
                lrcView.setVisibility(View.VISIBLE);
                lrcView.resume();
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
            // A pause reported by the player also stores the seek bar percentage, not just an
            // explicit pauseAndRelease.
            saveProcess();
            LogUtil.e("音频发布------音频播放------------进度-----onBufferingStart---------------加载动画----结束");
        }

        @Override
        public void onBufferingStop() {
            super.onBufferingStop();
            LogUtil.e("\n当前播放的状态----------------------------------onBufferingStop");
            LogUtil.e("音频发布------音频播放------------进度-----onBufferingStop---------------加载动画----结束");
            // Once buffering ends, the seek bar is shown and the loading view is hidden.
            seek_bar.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }

        @Override
        public void onBufferingStart() {
            super.onBufferingStart();
            LogUtil.e("\n当前播放的状态----------------------------------onBufferingStart");
            LogUtil.e("音频发布------音频播放------------进度-----onBufferingStart---------------加载动画----开始");
        }

        @Override
        public void onSoundPlayComplete() {
            // Removes every listener from the shared manager, so no row gets further callbacks
            // until play() registers one again.
            mPlayerManager.removedAllListener();
            if (type.equals("0")) {
                EventBus.getDefault().post("discover_play_complete");
            } else {
                EventBus.getDefault().post("album_play_complete");
            }
            LogUtil.e("统计播放时长----------------播放完毕---结束计时并提交");
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            // The first progress tick past 2000 ms sets the flag before sending the report, so
            // later ticks skip it.
            if (currPos > 2000 && !audioBean.isSubmit()) {
                audioBean.setSubmit(true);
                MyConfig.sendSetAudioHasShow(audioBean);
            }
            if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                lrcView.updateTime(currPos);
            }
            // Example: currPos 65000 and duration 180000 format as 65 s and 180 s joined by "/".
            // The bar is set to (65000/180000)*100 = 36.1, truncated to 36. A position of 0 leaves
            // the bar as it is.
            String duration1 = TimeUtils.secdsToDateFormat(currPos / 1000);
            duration1 = duration1 + "/" + TimeUtils.secdsToDateFormat(duration / 1000);
            tvDuration.setText(duration1);
            if (currPos != 0)
                seek_bar.setProgress((int) (((double) currPos / duration) * 100));
        }

        @Override
        public boolean onError(XmPlayerException exception) {
            LogUtil.e("音频发布------音频播放-进度-----onError---------------:" + exception.getMessage());
            ToastUtils.makeToast("播放出错");
            // The animation is stopped before the parent class decides the return value of
            // onError.
            mPlayLottie.cancelAnimation();
            return super.onError(exception);
        }
    };

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new MySeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // While touched, the seek bar gets a 40dp-high layout with a 65dp right margin,
            // centred vertically, and a larger touch thumb.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(40));
            params.rightMargin = DisplayUtils.dip2px(65);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            seek_bar.setLayoutParams(params);
            Drawable drawable = ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_play_point_touch);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            seek_bar.setThumb(drawable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks by fraction: progress 50 of max 100 gives 0.5. The captured progress is
            // applied again after the seek call.
            final int progress = seekBar.getProgress();
            mPlayerManager.seekToByPercent((float) seekBar.getProgress() / seekBar.getMax());
            seekBar.setProgress(progress);
            // After one second, if the bar is no longer pressed, only its height goes back to
            // wrap_content and the thumb to the normal drawable. The right margin set on touch
            // stays.
            seek_bar.postDelayed(() -> {
                LogUtil.e("发现---------进度条---seek_bar.isPressed():" + seek_bar.isPressed());
                if (!seek_bar.isPressed()) {
                    seek_bar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    seek_bar.setThumb(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_play_point));
                }
            }, 1000);
        }
    };

    public BaseViewHolder getHelper() {
        return helper;
    }

    /**
     * The view holder must contain all the view ids read in initModel, and audioBean must be
     * non-null because its sound URL is read here.
     */
    public PlayerAlbumListAudioModel(AudioDataBean.AudioBean audioBean, BaseViewHolder helper, String type) {
        this.type = type;

        this.helper = helper;
        this.audioBean = audioBean;
        voice_path = Url.BASE_FILE_URL + audioBean.getSound_url();
        initModel(helper);
    }

    private void initModel(BaseViewHolder holder) {
        // Subtitles are parsed before the views are read, so resultDataBeanList is ready for the
        // setLrcData check below.
        if (!TextUtils.isEmpty(audioBean.getSound_text())) {
            initWordList(audioBean.getSound_text());
        }
        mLoadingView = holder.getView(R.id.loadingView);
        mSeekBarRl = holder.getView(R.id.rl_seekbar);
        mHotCommentLl = holder.getView(R.id.ll_hot_comment);
        mPlayLottie = holder.getView(R.id.lottie_animation_playing);
        tvDuration = holder.getView(R.id.tv_duration);
        lrcView = holder.getView(R.id.lrc_view);
        seek_bar = holder.getView(R.id.seek_bar);
        ivPause = holder.getView(R.id.iv_pause);
        ivPause.setVisibility(View.GONE);
        // The manager is a shared singleton, so single-track mode set here applies to every row.
        mPlayerManager =
                MyXmPlayerManager.getInstance(BaseApplication.getInstance());
        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setLrcData(resultDataBeanList);
        }
        // The container's touch listener below calls the same seek bar listener, so dragging the
        // container and dragging the bar share one code path.
        seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.DISCOVER_TYPE);
        eventBusBean.setTarget(EventType.SUBMIT_PLAY_DURATION);
        setSeekBarListener(mSeekBarRl);
    }

    //保存播放进度
    private void saveProcess() {
        // Progress is a truncated percentage, so a finished track can read 99. For example, 179500
        // of 180000 ms gives 99.7, which is stored as 99. This method stores 99 as 100.
        int progress = 0;
        //99的时候变为100
        if (seek_bar.getProgress() == 99) {
            progress = 100;
        } else {
            progress = seek_bar.getProgress();
        }
        LogUtil.e("本地声音播放进度---------------------progress:" + progress);
        // Saves into the local database, keyed by audio id: it updates an existing row, or inserts
        // one the first time.
        boolean queryMsgIsExist = DemoDBManager.getInstance().queryAudioIsExist(audioBean.getId());
        if (queryMsgIsExist) {
            LogUtil.e("本地声音播放进度---------------------更新已有的");
            DemoDBManager.getInstance().updateAudioProgress(audioBean.getId(), progress);
        } else {
            LogUtil.e("本地声音播放进度---------------------插入新的");
            DemoDBManager.getInstance().insertIntoPlayProgress(audioBean.getId(),
                    progress);
        }
    }

    public void play() {
        LogUtil.e("onRefresh--------play--------+刷新");
        mHotCommentLl.setVisibility(View.GONE);
        // The static flag limits the notification setup and the manager's init call to the first
        // play() in the process, or until something else resets the flag.
        if (!NotificationColorUtils.isTargerSDKVersion24More) {
            Notification notification = MyXmNotificationCreater.getInstanse(BaseApplication.getInstance()).initNotification(BaseApplication.getInstance(),
                    MainActivity.class);
            NotificationColorUtils.isTargerSDKVersion24More = true;
            MyXmPlayerManager.getInstance(BaseApplication.getInstance()).init(1251234, notification);
        }
        DemoDBManager.getInstance().queryProgressByAudioId(audioBean.getId());
        // Removing all listeners before adding this one means only the row that called play()
        // reacts to player callbacks.
        mPlayerManager.setBreakpointResume(true);
        mPlayerManager.removedAllListener();
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        if (ivPause.getVisibility() == View.VISIBLE) {
            ivPause.setVisibility(View.GONE);
        }
        mPlayLottie.setVisibility(View.VISIBLE);
        // The queue is a one-element list built from the item's introduction, cover URL, uploader
        // nickname, voice_path and id.
        List<Track> videoList = new ArrayList<>();
        Track track = MyConfig.getTrackBean("track", audioBean.getIntroduction(),
                Url.BASE_FILE_URL + audioBean.getCover(),
                audioBean.getUser_avatar().getNickname(), voice_path, audioBean.getId() + "");
        videoList.add(track);
        SPUtils.getInstance().put("audio_play_url", voice_path, true);
        LogUtil.e("发现----详情------------播放合集-----wordModel play");
        // When the manager is already playing, no new list is queued; only the playing animation
        // and seek bar are restored.
        if (!mPlayerManager.isPlaying()) {
            mPlayerManager.setPlayType(1);
            mPlayerManager.playList(videoList, 0);
        } else {
            mPlayLottie.playAnimation();
            mLoadingView.setVisibility(View.GONE);
            seek_bar.setVisibility(View.VISIBLE);
        }
    }

    public void clickPlay() {
        // When paused, the running animation stops and the pause icon appears with a shrink
        // animation. When resuming, the icon hides, the seek bar shows and playback continues from
        // the manager's current track.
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
            mPlayerManager.play();
        }
    }

    /**
     * The pause icon is made visible before the animation starts so the animation has something to
     * draw. A linear interpolator gives it a constant speed, and the end listener only logs.
     */
    private void startPauseAnimation() {
        Animation animation = AnimationUtils.loadAnimation(ivPause.getContext(),
                R.anim.iv_anim_small);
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
     * Progress is saved before pausing, and only this object's listener is removed, so other
     * listeners on the shared manager stay.
     */
    public void pauseAndRelease() {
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
        // Unlike clickPlay, the pause icon is shown here without the shrink animation.
        ivPause.setVisibility(View.VISIBLE);
    }

    /**
     * Touches on the container are passed on to the seek bar's start/stop tracking. An event is
     * posted with false on down and true on up or cancel. Returning true keeps the rest of the
     * gesture, including up or cancel, coming to this container.
     */
    private void setSeekBarListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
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
                return true;
            }
        });
    }

    private void initWordList(String sound_text) {
        // The list is created once and cleared on later calls. If parsing returns null or there is
        // no flash_result, the list stays empty, and every check treats that the same as having no
        // subtitles.
        if (resultDataBeanList == null) {
            resultDataBeanList = new ArrayList<>();
        } else {
            resultDataBeanList.clear();
        }
        FlashResultBean flashResultBean = JsonUtil.parse(sound_text, FlashResultBean.class);
        if (flashResultBean != null) {
            FlashResultBean.FlashResult flashResult = flashResultBean.getFlash_result();
            if (flashResult != null) {
                resultDataBeanList.addAll(flashResult.getSentences());
            }
        }
    }

    private void setWord(long id) {
    }
}
