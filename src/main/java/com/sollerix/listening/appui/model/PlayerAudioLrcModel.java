/*
 * Binds one audio item's row views to the shared player singleton and keeps them in step with
 * playback. The constructor parses the item's optional subtitle JSON into a sentence list, looks
 * up the row's views, forces single-track play mode and wires the seek bar and its container's
 * touch handling. play() clears the player's listeners, adds this model's status listener and
 * submits a one-track list unless something is already playing. That listener then drives the time
 * text, the seek bar, subtitle scrolling and the saving of progress. pauseAndRelease() pauses,
 * saves progress and detaches the listener, so play() must be called again before this row reacts
 * to the player.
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
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.LrcAdapter;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.utils.xmly.MyXmNotificationCreater;
import com.sollerix.listening.utils.CenterLayoutManager;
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

public class PlayerAudioLrcModel {
    private static final int PLAYING_STATUS = 211;
    private EventBusBean eventBusBean;
    private RelativeLayout mSeekBarRl;
    private LinearLayout mHotCommentLl;
    private LottieAnimationView mPlayLottie;
    SeekBar seek_bar;
    private ImageView ivPause;
    private TextView tvDuration;
    private RecyclerView lrcView;
    private LoadingView mLoadingView;
    /**
     * Subtitle sentences parsed from sound_text. It stays null when the item has no text and may
     * be empty when parsing yields nothing, so every use checks for null and empty first.
     */
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;
    /**
     * Shared singleton: the play mode and listeners set here apply to every other user of the
     * manager too.
     */
    MyXmPlayerManager mPlayerManager;
    private BaseViewHolder helper;
    private String type;
    /**
     * Full file URL, built from Url.BASE_FILE_URL plus the item's sound_url; play() also stores it
     * under "audio_play_url".
     */
    private String voice_path;
    private AudioDataBean.AudioBean audioBean;
    /**
     * Only assigned when subtitles exist, so it stays null for items without sentences.
     */
    private CenterLayoutManager layoutManager;

    public BaseViewHolder getHelper() {
        return helper;
    }


    /**
     * 按钮所在的主视图
     */
    public PlayerAudioLrcModel(AudioDataBean.AudioBean audioBean, BaseViewHolder helper, String type) {
        this.type = type;
        this.helper = helper;
        this.audioBean = audioBean;
        this.voice_path = Url.BASE_FILE_URL + audioBean.getSound_url();

        // initModel reads audioBean, so the fields above must be assigned before it runs.
        initModel(helper);
    }

    private void initModel(BaseViewHolder helper) {
        if (!TextUtils.isEmpty(audioBean.getSound_text())) {
            // Must run before the adapter check below, since that check reads the list this call
            // fills.
            initWordList(audioBean.getSound_text());//歌词
        }

        mLoadingView = helper.getView(R.id.loadingView);
        mSeekBarRl = helper.getView(R.id.rl_seekbar);
        mHotCommentLl = helper.getView(R.id.ll_hot_comment);
        mPlayLottie = helper.getView(R.id.lottie_animation_playing);
        tvDuration = helper.getView(R.id.tv_duration);
        lrcView = helper.getView(R.id.lrc_view);
        seek_bar = helper.getView(R.id.seek_bar);
        ivPause = helper.getView(R.id.iv_pause);
        // The pause icon starts hidden; only clickPlay's pause path, pauseAndRelease and onError
        // show it.
        ivPause.setVisibility(View.GONE);


        mPlayerManager = MyXmPlayerManager.getInstance(BaseApplication.getInstance());
        // Set on every construction, so creating any row model switches the shared player back to
        // single-track mode.
        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
        // Without sentences no adapter or layout manager is attached and lrcView is simply hidden
        // once playback starts.
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            initLrcAdapter();
        }
        seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.DISCOVER_TYPE);
        eventBusBean.setTarget(EventType.SUBMIT_PLAY_DURATION);
        // The touch listener goes on the container, so presses anywhere in it act as seek-bar
        // tracking.
        setSeekBarListener(mSeekBarRl);
    }


    /**
     * setWord later scrolls this RecyclerView by sentence index, so the adapter's item order must
     * match resultDataBeanList.
     */
    private void initLrcAdapter() {
        LrcAdapter adapter = new LrcAdapter(R.layout.item_lrc_text, resultDataBeanList);
        layoutManager = new CenterLayoutManager(BaseApplication.getInstance());
        lrcView.setLayoutManager(layoutManager);
        lrcView.setAdapter(adapter);
    }

    /**
     * 保存播放进度
     */
    private void saveProcess() {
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
        mHotCommentLl.setVisibility(View.GONE);

        // Static flag, so the notification is built and passed to the player's init only once per
        // process; later plays skip this block.
        if (!NotificationColorUtils.isTargerSDKVersion24More) {
            Notification mNotification = MyXmNotificationCreater.getInstanse(BaseApplication.getInstance()).initNotification(BaseApplication.getInstance(), MainActivity.class);
            NotificationColorUtils.isTargerSDKVersion24More = true;
            MyXmPlayerManager mXmPlayerManager = MyXmPlayerManager.getInstance(BaseApplication.getInstance());
            int notifyId = 1251234;
            mXmPlayerManager.init(notifyId, mNotification);
        }
        DemoDBManager.getInstance().queryProgressByAudioId(audioBean.getId());
        // Dropping every listener first leaves only this row's listener, so a row that played
        // earlier no longer updates its views or saves progress from player callbacks.
        mPlayerManager.removedAllListener();
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        if (ivPause.getVisibility() == View.VISIBLE) {
            ivPause.setVisibility(View.GONE);
        }
        mPlayLottie.setVisibility(View.VISIBLE);
        List<Track> list = new ArrayList<>();
        // getUser_avatar() must be non-null here, because its nickname is read directly.
        list.add(MyConfig.getTrackBean("track", audioBean.getIntroduction(), Url.BASE_FILE_URL + audioBean.getCover(), audioBean.getUser_avatar().getNickname(), voice_path, type));
        SPUtils.getInstance().put("audio_play_url", voice_path, true);
        LogUtil.e("\n获取当前播放的类型--------------------type:" + MyConfig.getCurPlayType());
        LogUtil.e("发现----详情------------播放合集-----wordModel play");
        // When the player is already playing, no new list is submitted; only the animation,
        // loading view and seek bar are put into their playing state.
        if (!mPlayerManager.isPlaying()) {
            mPlayerManager.playList(list, 0);
        } else {
            mPlayLottie.playAnimation();
            mLoadingView.setVisibility(View.GONE);
            seek_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles on the player's state: it pauses and shows the animated pause icon when playing, and
     * otherwise goes through the full play() path.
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
     * Shows the pause icon and runs R.anim.iv_anim_small on it with a linear interpolator; the end
     * callback only logs.
     */
    private void startPauseAnimation() {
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
     * Saves from the seek bar directly instead of relying on onPlayPause, because the status
     * listener is removed in this same call.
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
        //判断是否有字幕
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setVisibility(View.GONE);
        }
        ivPause.setVisibility(View.VISIBLE);
    }


    /**
     * Attached by play() and detached by pauseAndRelease() or removedAllListener(), so its
     * callbacks only update this row while it is the active one.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {

        @Override
        public void onPlayStart() {
            super.onPlayStart();
            // Visibility is recomputed on each start, which restores subtitles hidden by
            // pauseAndRelease.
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
            // Progress is saved at every pause, including pauses triggered by clickPlay, using the
            // seek bar value last set in onPlayProgress.
            saveProcess();
            LogUtil.e("音频发布------音频播放------------进度-----onPlayPause---------------加载动画----结束");
        }

        @Override
        public void onBufferingStop() {
            super.onBufferingStop();
            LogUtil.e("音频发布------音频播放------------进度-----onBufferingStop---------------加载动画----结束");
            seek_bar.setVisibility(View.VISIBLE);
            // The loading view is hidden and the seek bar shown only here or in play()'s
            // already-playing branch.
            mLoadingView.setVisibility(View.GONE);
        }

        @Override
        public void onBufferingStart() {
            super.onBufferingStart();
            LogUtil.e("音频发布------音频播放------------进度-----onBufferingStart---------------加载动画----开始");
        }

        @Override
        public void onSoundPlayComplete() {
            // Clears all listeners, so this row gets no more callbacks until play() adds its
            // listener again. The string event posted depends on whether type is "0".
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
            // The isSubmit flag on the bean makes SET_HAS_SHOW post at most once per item, the
            // first time playback passes 3000 ms.
            if (currPos > 3000 && !audioBean.isSubmit()) {
                audioBean.setSubmit(true);
                EventBus.getDefault().post("SET_HAS_SHOW");
            }
            //进度条
            String str = TimeUtils.secdsToDateFormat(currPos / 1000) + "/" + TimeUtils.secdsToDateFormat(duration / 1000);
            tvDuration.setText(str);

            if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                // Subtitle tracking runs on every progress tick, so setWord's linear scan repeats
                // at the callback rate.
                setWord(currPos);
            }

            // A zero position is skipped so the bar keeps its last value. Otherwise the percentage
            // is truncated: 45000 of 180000 gives 25.
            if (currPos != 0) {
                seek_bar.setProgress((int) (currPos * 1.0 / duration * 100));
            }
        }

        @Override
        public boolean onError(XmPlayerException e) {
            LogUtil.e("音频发布------音频播放-进度-----onError---------------:" + e.getMessage());
            // On error playback is not restarted; the animation stops and the pause icon is shown,
            // so a tap through clickPlay can start it again.
            mPlayLottie.cancelAnimation();
            ivPause.setVisibility(View.VISIBLE);
            return super.onError(e);
        }
    };


    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new MySeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Also called directly on ACTION_DOWN from the container listener. It enlarges the bar
            // to 40 dp height with a 65 dp right margin, centred vertically, and swaps in the
            // radius-20 thumb, whose bounds are set to its intrinsic size before use.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(40));
            layoutParams.rightMargin = DisplayUtils.dip2px(65);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            seek_bar.setLayoutParams(layoutParams);
            Drawable dr = ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.shape_rectancle_raius_20_circle);
            dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
            seek_bar.setThumb(dr);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks by fraction of max, so progress 30 of max 100 seeks to 0.3 of the track.
            int progress = seekBar.getProgress();
            mPlayerManager.seekToByPercent((float) seekBar.getProgress() / seekBar.getMax());
            seekBar.setProgress(progress);
            // After one second, unless the bar is pressed again, it goes back to wrap-content
            // height and the radius-4 thumb; a quick second drag keeps the enlarged look.
            seek_bar.postDelayed(() -> {
                LogUtil.e("发现---------进度条---seek_bar.isPressed():" + seek_bar.isPressed());
                if (!seek_bar.isPressed()) {
                    seek_bar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    Drawable dr = ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.shape_rectancle_raius_4_circle);
                    seek_bar.setThumb(dr);
                }
            }, 1000);
        }
    };

    /**
     * 防止滑动与点击冲突----设置ViewPager不能滑动
     */
    private void setSeekBarListener(RelativeLayout rlSeekbar) {
        rlSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down disables the page swipe through an AUDIO_VIEW_PAGE_ENABLE event with false,
                // and up or cancel sends true, so swiping is blocked only for the length of one
                // touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onSeekBarChangeListener.onStartTrackingTouch(seek_bar);  //ACTION_DOWN的时候调用开始滑动
                        LogUtil.e("发现------设置viewpage-------ACTION_DOWN-------viewpage不能滑动");
                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_VIEW_PAGE_ENABLE, false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:  //ACTION_CANCEL的时候，事件响应被打断，也要调用结束滑动的方法
                        onSeekBarChangeListener.onStopTrackingTouch(seek_bar);  //ACTION_UP的时候调用结束滑动
                        LogUtil.e("发现------设置viewpage-------ACTION_CANCEL-ACTION_UP------viewpager可以滑动");
                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_VIEW_PAGE_ENABLE, true);
                        break;
                }
                // Returning true keeps up and cancel of a touch that began here coming here.
                return true;
            }
        });
    }


    //歌词
    private void setWord(long currPos) {
        // The list is non-empty here. Before the first sentence begins it scrolls to 0; after the
        // last one begins it scrolls to the last index. Otherwise it picks the first sentence
        // whose begin-to-end range holds the position. With [0,2000) and [2500,5000), position
        // 2200 matches none and the scroll stays where it was.
        try {
            // Begin and end times are compared directly with the player position in milliseconds,
            // so the sentence data must use the same unit.
            if (currPos < resultDataBeanList.get(0).getBegin_time()) {
                lrcView.smoothScrollToPosition(0);
            } else if (currPos > resultDataBeanList.get(resultDataBeanList.size() - 1).getBegin_time()) {
                int size = resultDataBeanList.size() - 1;
                lrcView.smoothScrollToPosition(size);
            } else {
                for (int i = 0; i < resultDataBeanList.size(); i++) {
                    if (currPos >= resultDataBeanList.get(i).getBegin_time() && currPos < resultDataBeanList.get(i).getEnd_time()) {
                        lrcView.smoothScrollToPosition(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("音频发布------设置文字----e:" + e.getMessage());
        }
    }



    /**
     * Reuses the existing list instance, clearing it first. A parse result of null, or a null
     * flash result, leaves the list empty, and the caller then treats the item as having no
     * subtitles.
     */
    private void initWordList(String wordJson) {
        if (resultDataBeanList == null) {
            resultDataBeanList = new ArrayList<>();
        } else {
            resultDataBeanList.clear();
        }
        FlashResultBean flashResultBeanList = JsonUtil.parse(wordJson, FlashResultBean.class);
        if (flashResultBeanList != null) {
            FlashResultBean.FlashResult FlashResult = flashResultBeanList.getFlash_result();
            if (FlashResult != null) {
                resultDataBeanList.addAll(FlashResult.getSentences());
            }
        }

    }


}
