/*
 * Plays one audio item inside a list row and keeps that row's views in step with the shared
 * player. At construction the row's views are looked up, subtitle sentences are parsed from the
 * item's sound text, and seek-bar touch handling is wired. play() builds a one-track list, clears
 * every player listener and registers this instance's listener. From then on, player callbacks
 * drive the play animation, the loading and seek bar visibility, the time label, the percentage
 * progress and the subtitle view. The played percentage is saved per audio id in the local
 * database on pause and in pauseAndRelease.
 */
package com.sollerix.listening.appui.model.audio;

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
import com.sollerix.listening.test.banner.AudioPlayListAdapter;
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

/**
 * One instance is bound to one audio item and one view holder, but the player manager is a
 * singleton. After play() runs, only this instance's status listener is registered, so only this
 * row reacts to player callbacks until another instance calls play().
 */
public class PlayerBannerListAudioModel {
    private AudioDataBean.AudioBean audioBean;
    private EventBusBean eventBusBean;
    MyXmPlayerManager mPlayerManager;
    private LoadingView mLoadingView;

    private LrcView lrcView;
    private ImageView ivPause;
    private LinearLayout mHotCommentLl;
    private RelativeLayout mSeekBarRl;
    private LottieAnimationView mPlayLottie;
    SeekBar seek_bar;
    /**
     * Full URL built once in the constructor by prefixing the base file URL. It is reused as the
     * track's play address and stored in preferences under "audio_play_url".
     */
    private String voice_path;

    /**
     * Stays null when the item has no sound text. Every subtitle call checks for null or empty
     * first, and in that case the lyric view is hidden or left untouched.
     */
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;
    private AudioPlayListAdapter.ViewHolder helper;
    /**
     * "0" makes completion post "discover_play_complete"; any other value posts
     * "album_play_complete".
     */
    private String type;
    private TextView tvDuration;

    public PlayerBannerListAudioModel(AudioDataBean.AudioBean bean, AudioPlayListAdapter.ViewHolder helper, String type) {
        this.type = type;
        this.helper = helper;
        audioBean = bean;
        voice_path = Url.BASE_FILE_URL + bean.getSound_url();
        // audioBean must be assigned before this call, because initModel reads its sound text to
        // build the subtitle list.
        initModel(helper);
    }

    /**
     * Registered only in play() and removed on completion or in pauseAndRelease. Its callbacks use
     * the views that initModel found, so they rely on construction having finished.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {

        //播放开始
        @Override
        public void onPlayStart() {
            super.onPlayStart();
            // The lyric view is shown and resumed only when parsed sentences exist; otherwise it
            // is hidden for this playback.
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

        //播放暂停，保存播放进度
        @Override
        public void onPlayPause() {
            super.onPlayPause();
            LogUtil.e("本地声音播放进度---------------------saveProcess-----onPlayPause");
            // Persists the current seek bar percentage so it is stored under this audio id when
            // the player pauses, whatever caused the pause.
            saveProcess();
            LogUtil.e("音频发布------音频播放------------进度-----onBufferingStart---------------加载动画----结束");
        }

        //开始缓冲
        @Override
        public void onBufferingStart() {
            super.onBufferingStart();
            LogUtil.e("\n当前播放的状态----------------------------------onBufferingStart");
            LogUtil.e("音频发布------音频播放------------进度-----onBufferingStart---------------加载动画----开始");
        }

        //结束缓冲
        @Override
        public void onBufferingStop() {
            super.onBufferingStop();
            LogUtil.e("\n当前播放的状态----------------------------------onBufferingStop");
            LogUtil.e("音频发布------音频播放------------进度-----onBufferingStop---------------加载动画----结束");
            // Buffering end is the point where the loading view gives way to the seek bar for a
            // freshly started track. play() does the same directly only when the player was
            // already playing.
            seek_bar.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }

        //播放进度更新回调
        @Override
        public void onPlayProgress(int currPos, int duration) {
            // After more than 2000 ms of playback the item is reported once. The submit flag lives
            // on the bean, so later plays of the same bean do not report it again.
            if (currPos > 2000 && !audioBean.isSubmit()) {
                audioBean.setSubmit(true);
                MyConfig.sendSetAudioHasShow(audioBean);
            }
            if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                lrcView.updateTime(currPos);
            }

            // Positions arrive in milliseconds and are turned into seconds before formatting. For
            // example, currPos 65000 and duration 180000 give formatted 65 s "/" formatted 180 s.
            String s = TimeUtils.secdsToDateFormat(currPos / 1000) + "/" + TimeUtils.secdsToDateFormat(duration / 1000);
            tvDuration.setText(s);
            // A zero position is skipped, so the bar keeps its value at the very start. Otherwise
            // the fraction is truncated to a whole percent: 45000/180000 gives 25, and
            // 179000/180000 = 0.994 gives 99.
            if (currPos != 0) {
                int progress = 0;
                double playedFraction = (double) currPos / (double) duration;
                progress = (int) (playedFraction * 100);
                seek_bar.setProgress(progress);
            }
        }

        //播放完成
        @Override
        public void onSoundPlayComplete() {
            // Removes every listener, this one included, so no further callbacks reach this row
            // until play() registers it again.
            mPlayerManager.removedAllListener();
            if (type.equals("0")) {
                EventBus.getDefault().post("discover_play_complete");
            } else {
                EventBus.getDefault().post("album_play_complete");
            }
            LogUtil.e("统计播放时长----------------播放完毕---结束计时并提交");
        }

        //播放错误
        @Override
        public boolean onError(XmPlayerException exception) {
            LogUtil.e("音频发布------音频播放-进度-----onError---------------:" + exception.getMessage());
            ToastUtils.makeToast("播放出错");
            mPlayLottie.cancelAnimation();
            // Only the animation is stopped here; the boolean handed back is whatever the base
            // listener returns.
            return super.onError(exception);
        }
    };

    public AudioPlayListAdapter.ViewHolder getHelper() {
        return helper;
    }

    /**
     * Subtitles are parsed before the views are read so that setLrcData below already sees the
     * sentence list. The play-mode change applies to the shared player, not just this row.
     */
    private void initModel(AudioPlayListAdapter.ViewHolder helper) {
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
        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setLrcData(resultDataBeanList);
        }

        seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.DISCOVER_TYPE);
        eventBusBean.setTarget(EventType.SUBMIT_PLAY_DURATION);
        // The touch handler goes on the layout around the seek bar and forwards to the same
        // listener the seek bar uses, so touches anywhere in that area start and stop a seek.
        setSeekBarListener(mSeekBarRl);
    }

    private void saveProcess() {
        int progress = 0;
        // Because onPlayProgress truncates, a track that is nearly done shows 99 and may never
        // reach 100. A stored 99 is therefore saved as 100, for example after 179.5 s of a 180 s
        // track.
        if (seek_bar.getProgress() == 99) {
            progress = 100;
        } else {
            progress = seek_bar.getProgress();
        }
        LogUtil.e("本地声音播放进度---------------------progress:" + progress);
        // Updates the row if the audio id already exists and inserts one otherwise, so there is
        // one progress entry per id.
        if (DemoDBManager.getInstance().queryAudioIsExist(audioBean.getId())) {
            LogUtil.e("本地声音播放进度---------------------更新已有的");
            DemoDBManager.getInstance().updateAudioProgress(audioBean.getId(), progress);
        } else {
            LogUtil.e("本地声音播放进度---------------------插入新的");
            DemoDBManager.getInstance().insertIntoPlayProgress(audioBean.getId(), progress);
        }
    }

    public void play() {
        LogUtil.e("onRefresh--------play--------+刷新");
        mHotCommentLl.setVisibility(View.GONE);
        //通知栏尚未初始化时，创建通知并初始化播放器
        if (!NotificationColorUtils.isTargerSDKVersion24More) {
            Notification notification = MyXmNotificationCreater.getInstanse(BaseApplication.getInstance())
                    .initNotification(BaseApplication.getInstance(), MainActivity.class);
            NotificationColorUtils.isTargerSDKVersion24More = true;
            MyXmPlayerManager.getInstance(BaseApplication.getInstance()).init(1251234, notification);
        }

        //根据音频ID查询播放进度
        DemoDBManager.getInstance().queryProgressByAudioId(audioBean.getId());
        //设置是否断点播放
        mPlayerManager.setBreakpointResume(true);
        // Clearing all listeners before adding this one stops a previously playing row from
        // receiving this track's progress and completion callbacks.
        mPlayerManager.removedAllListener();
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        if (ivPause.getVisibility() == View.VISIBLE) {
            ivPause.setVisibility(View.GONE);
        }
        mPlayLottie.setVisibility(View.VISIBLE);
        // A single-entry list played from index 0. It holds the introduction as title, the cover
        // URL, the uploader's nickname, the voice URL and the id as a string.
        List mPlayList = new ArrayList<>();
        mPlayList.add(MyConfig.getTrackBean("track", audioBean.getIntroduction(), Url.BASE_FILE_URL + audioBean.getCover(),
                audioBean.getUser_avatar().getNickname(), voice_path, audioBean.getId() + ""));
        SPUtils.getInstance().put("audio_play_url", voice_path, true);
        LogUtil.e("发现----详情------------播放合集-----wordModel play");
        // If the player is already playing, the new list is not submitted. Only the row's UI is
        // switched to the playing state, and the track the player already has keeps playing.
        if (!mPlayerManager.isPlaying()) {
            mPlayerManager.setPlayType(2);
            mPlayerManager.playList(mPlayList, 0);
        } else {
            mPlayLottie.playAnimation();
            mLoadingView.setVisibility(View.GONE);
            seek_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles playback. Resuming calls play() on the player without rebuilding the list, so it
     * continues whatever track the player currently holds.
     */
    public void clickPlay() {
        if (mPlayerManager.isPlaying()) {
            LogUtil.e("点击----------------播放  暂停-clickPlay---Playing");
            LogUtil.e("播放条----------------pause--------暂停播放");
            mPlayerManager.pause();
            mPlayLottie.cancelAnimation();
            // Pausing shows the pause icon with its shrink animation; resuming hides it again.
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
     * The icon is made visible before the animation starts so the animation is drawn. The end
     * callback only logs, so the icon stays visible afterwards.
     */
    private void startPauseAnimation() {
        Animation mFadeOutAnim = AnimationUtils.loadAnimation(ivPause.getContext(), R.anim.iv_anim_small);
        mFadeOutAnim.setInterpolator(new LinearInterpolator());
        mFadeOutAnim.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                LogUtil.e("发现-------------------热评onAnimationEnd");
            }
        });
        ivPause.setVisibility(View.VISIBLE);
        ivPause.startAnimation(mFadeOutAnim);

    }

    /**
     * Called when the row stops being the active one. Progress is saved before pausing, and only
     * this instance's listener is detached, unlike play(), which clears all listeners. The lyric
     * view is hidden and paused, and the pause icon is left visible.
     */
    public void pauseAndRelease() {
        mPlayLottie.cancelAnimation();
        mPlayLottie.setVisibility(View.GONE);
        mHotCommentLl.setVisibility(View.GONE);
        LogUtil.e("本地声音播放进度---------------------saveProcess-----pauseAndRelease");
        saveProcess();
        LogUtil.e("音频播放------------------显示隐藏----index：" + audioBean.getId()  + "---------隐藏");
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
     * A down touch enlarges the seek bar and posts an event that disables the page swipe. Up or
     * cancel seeks to the bar's percentage and posts the event that re-enables it. Move events do
     * nothing.
     */
    private void setSeekBarListener(View rlSeekbar) {
        rlSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onSeekBarChangeListener.onStartTrackingTouch(seek_bar);   //拦截区域内部分事件，使滑动条可以滑动
                        LogUtil.e("发现------设置viewpage-------ACTION_DOWN-------viewpage不能滑动");
                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_VIEW_PAGE_ENABLE, false);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onSeekBarChangeListener.onStopTrackingTouch(seek_bar);   //拦截区域内部分事件，使滑动条可以滑动
                        LogUtil.e("发现------设置viewpage-------ACTION_CANCEL-ACTION_UP------viewpager可以滑动");
                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_VIEW_PAGE_ENABLE, true);
                        break;
                }
                // Returns true so that up and cancel of a touch that began here also arrive here.
                return true;
            }
        });
    }

    /**
     * Shared by the seek bar itself and by the layout's touch handler, so a single gesture can
     * trigger these methods from both paths.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new MySeekBarChangeListener() {

        public void onStartTrackingTouch(SeekBar seekBar) {

            // The bar becomes 40 dp tall with a 65 dp right margin, vertically centred, and gets
            // the larger touch thumb. The thumb's bounds are set to its intrinsic size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(40));
            layoutParams.rightMargin = DisplayUtils.dip2px(65);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            seek_bar.setLayoutParams(layoutParams);
            Drawable drawable = ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_play_point_touch);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            seek_bar.setThumb(drawable);
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            // The seek position is a fraction of the bar's maximum; progress 30 of a maximum of
            // 100 seeks to 0.3 of the track.
            float position = (float) seekBar.getProgress() / seekBar.getMax();
            //控制进度条,byPercent方法是 拖动播放
            mPlayerManager.seekToByPercent(position);
            seekBar.setProgress(progress);

            // One second after release, the normal height and thumb come back only if the bar is
            // no longer pressed; a new press keeps the enlarged look. The 65 dp margin set on
            // touch is not reset.
            seek_bar.postDelayed(() -> {
                LogUtil.e("发现---------进度条---seek_bar.isPressed():" + seek_bar.isPressed());
                if (!seek_bar.isPressed()) {
                    seek_bar.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    Drawable drawable = ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_play_point);
                    seek_bar.setThumb(drawable);
                }

            }, 1000);
        }
    };


    /**
     * The list is created or cleared first, so repeated calls replace the earlier sentences. If
     * parsing yields no bean or no flash result, the list stays empty and the subtitles stay
     * hidden.
     */
    private void initWordList(String soundText) {
        if (resultDataBeanList == null) {
            resultDataBeanList = new ArrayList<>();
        } else {
            resultDataBeanList.clear();
        }
        FlashResultBean bean = JsonUtil.parse(soundText, FlashResultBean.class);
        if (bean != null) {
            FlashResultBean.FlashResult flash_result = bean.getFlash_result();
            if (flash_result != null) {
                List<FlashResultBean.FlashResultDataBean> sentences = flash_result.getSentences();
                resultDataBeanList.addAll(sentences);
            }
        }
    }


    private void setWord(long millisecond) {
    }

}
