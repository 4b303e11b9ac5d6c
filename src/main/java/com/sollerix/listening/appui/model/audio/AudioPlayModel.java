/*
 * Binds one audio item to the widgets of a list row and drives its playback through the shared
 * MyXmPlayerManager singleton. The constructor builds the sound URL, parses the subtitle JSON into
 * sentences, looks up the row's views and wires the seek bar touch handling. play() attaches this
 * model's status listener and starts a one-track list. The listener's callbacks then move the
 * lyrics, duration text and seek bar, and save the progress on each pause. pauseAndRelease() saves
 * the progress, pauses and detaches the listener, so a model must be constructed before play(),
 * and play() must run before callbacks reach it.
 */
package com.sollerix.listening.appui.model.audio;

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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.sollerix.listening.test.banner.AudioPlayListNewAdapter;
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

public class AudioPlayModel {
    private AudioDataBean.AudioBean audioBean;
    private String voice_path;
    /**
     * Kept so getHelper() can hand back the row holder this model was bound to in the constructor.
     */
    private AudioPlayListNewAdapter.ViewHolder helper;
    /**
     * Subtitle sentences parsed from the sound text. It stays null when that text is empty and is
     * empty when parsing finds nothing, so every lyric call checks both cases.
     */
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;
    private LrcView lrcView;
    private TextView tvDuration;
    private TextView tvUserName;
    private ImageView ivPause;
    /**
     * "0" makes completion post the discover event; any other value posts the album event.
     */
    private String type;
    private EventBusBean eventBusBean;
    /**
     * One manager instance shared by every model, fetched with the application context in
     * initModel.
     */
    MyXmPlayerManager mPlayerManager;
    private LoadingView mLoadingView;
    private RelativeLayout mSeekBarRl;

    public AudioPlayListNewAdapter.ViewHolder getHelper() {
        return helper;
    }

    /**
     * voice_path is the base file URL followed by the item's sound_url, and initModel runs at
     * once, so the model is fully bound to its row on return.
     */
    public AudioPlayModel(AudioDataBean.AudioBean audioBean, AudioPlayListNewAdapter.ViewHolder helper, String type) {
        this.type = type;
        this.helper = helper;
        this.audioBean = audioBean;
        voice_path = Url.BASE_FILE_URL + audioBean.getSound_url();
        initModel(helper);
    }

    private void initModel(AudioPlayListNewAdapter.ViewHolder helper) {
        // Subtitles are parsed before the views are looked up, so resultDataBeanList is ready when
        // it is handed to lrcView below.
        if (!TextUtils.isEmpty(audioBean.getSound_text())) {
            initWordList(audioBean.getSound_text());
        } else {
            LogUtil.e("声波-------------------字幕为空");
        }
        mLoadingView = helper.getView(R.id.loadingView);
        mSeekBarRl = helper.getView(R.id.rl_seekbar);
        tvUserName = helper.getView(R.id.tv_user_name);
        tvDuration = helper.getView(R.id.tv_duration);
        lrcView = helper.getView(R.id.lrc_view);
        // seek_bar is the package-private field declared near the end of the class; every seek and
        // progress path depends on this assignment.
        seek_bar = helper.getView(R.id.seek_bar);
        ivPause = helper.getView(R.id.iv_pause);
        // The pause icon starts hidden; only pausing (animation or pauseAndRelease) shows it.
        ivPause.setVisibility(View.GONE);
        mPlayerManager = MyXmPlayerManager.getInstance(BaseApplication.getInstance());
        // Single mode, so the manager plays just the one track that play() passes in.
        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setLrcData(resultDataBeanList);
        }

        // The same listener object is also invoked by hand from the container's touch handler set
        // up below.
        seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.DISCOVER_TYPE);
        eventBusBean.setTarget(EventType.SUBMIT_PLAY_DURATION);
        // Touches on the seek bar's container, not only on the bar itself, drive seeking.
        setSeekBarListener(mSeekBarRl);

    }

    /**
     * Reads the seek bar's progress, which onPlayProgress keeps as a 0 to 100 percentage, and
     * stores it per audio id. For example, a bar at 99 is stored as 100, and a bar at 42 is stored
     * as 42.
     */
    private void saveProcess() {
        int progress;
        // 99% is stored as fully played
        if (seek_bar.getProgress() == 99) {
            progress = 100;
        } else {
            progress = seek_bar.getProgress();
        }
        LogUtil.e("本地声音播放进度---------------------progress:" + progress);
        // Update when a row exists and insert otherwise, so each audio id keeps a single progress
        // row.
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
        // Runs the notification setup only while the static flag is false; setting it true means
        // later calls from any model skip building a notification and re-initialising the manager.
        if (!NotificationColorUtils.isTargerSDKVersion24More) {
            Notification notification = MyXmNotificationCreater.getInstanse(BaseApplication.getInstance()).initNotification(
                    BaseApplication.getInstance(), MainActivity.class);
            NotificationColorUtils.isTargerSDKVersion24More = true;
            MyXmPlayerManager.getInstance(BaseApplication.getInstance()).init(1251234, notification);
        }
        DemoDBManager.getInstance().queryProgressByAudioId(audioBean.getId());
        mPlayerManager.setBreakpointResume(true);
        // All listeners are dropped first so that only this model's listener gets callbacks from
        // the shared manager; otherwise a previous row would keep updating its own views.
        mPlayerManager.removedAllListener();
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        if (ivPause.getVisibility() == View.VISIBLE) {
            ivPause.setVisibility(View.GONE);
        }
        // A one-element list whose track is built from this item's intro, cover URL, author
        // nickname, sound URL and id as a string.
        List tracks = new ArrayList<>();
        tracks.add(MyConfig.getTrackBean("track",
                audioBean.getIntroduction(),
                Url.BASE_FILE_URL + audioBean.getCover(),
                audioBean.getUser_avatar().getNickname(),
                voice_path,
                "" + audioBean.getId()));
        // The current sound URL is written to preferences under "audio_play_url".
        SPUtils.getInstance().put("audio_play_url", voice_path, true);
        LogUtil.e("发现----详情------------播放合集-----wordModel play");
        // Only starts the list when nothing is playing. If the manager is already playing, this
        // call does not switch tracks; it just hides the loading view and shows the seek bar.
        if (!mPlayerManager.isPlaying()) {
            mPlayerManager.setPlayType(2);
            mPlayerManager.playList(tracks, 0);
        } else {
            mLoadingView.setVisibility(View.GONE);
            seek_bar.setVisibility(View.VISIBLE);
        }
        // The name's selected state follows playback: true here and in clickPlay's play branch,
        // false on pause.
        tvUserName.setSelected(true);
    }

    /**
     * Toggles on the manager's own playing state. The play branch resumes whatever the manager has
     * loaded and does not rebuild the track list, so play() must have loaded this item first.
     */
    public void clickPlay() {
        if (mPlayerManager.isPlaying()) {
            LogUtil.e("点击----------------播放  暂停-clickPlay---Playing");
            LogUtil.e("播放条----------------pause--------暂停播放");
            mPlayerManager.pause();
            tvUserName.setSelected(false);
            startPauseAnimation();
        } else {
            LogUtil.e("点击----------------播放  暂停-clickPlay---play");
            if (ivPause.getVisibility() == View.VISIBLE) {
                ivPause.setVisibility(View.GONE);
            }
            tvUserName.setSelected(true);
            mLoadingView.setVisibility(View.GONE);
            seek_bar.setVisibility(View.VISIBLE);
            mPlayerManager.play();
        }
    }

    /**
     * Makes the pause icon visible before starting the shrink animation, so the animation is seen.
     * The end listener only logs.
     */
    private void startPauseAnimation() {
        Animation collectAnim = AnimationUtils.loadAnimation(ivPause.getContext(), R.anim.iv_anim_small);
        collectAnim.setInterpolator(new LinearInterpolator());
        collectAnim.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                LogUtil.e("发现-------------------热评onAnimationEnd");
            }
        });
        ivPause.setVisibility(View.VISIBLE);
        ivPause.startAnimation(collectAnim);
    }

    /**
     * Progress is saved from the seek bar before pausing, and the listener is removed afterwards,
     * so later callbacks no longer touch this row's views.
     */
    public void pauseAndRelease() {
        tvUserName.setSelected(false);
        LogUtil.e("本地声音播放进度---------------------saveProcess-----pauseAndRelease");
        saveProcess();
        LogUtil.e("音频播放------------------显示隐藏----index：" + audioBean.getId() + "---------隐藏");

        LogUtil.e("播放条----------------pause--------暂停播放");
        mPlayerManager.pause();
        mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        // The lyric view is hidden and paused only when subtitles exist; without them onPlayStart
        // already hid it.
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setVisibility(View.GONE);
        }
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.pause();
        }
        ivPause.setVisibility(View.VISIBLE);

    }

    /**
     * Receives events from the shared manager while play() has it attached; onSoundPlayComplete
     * and pauseAndRelease detach it.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            super.onPlayStart();
            // Lyrics are shown and resumed only when sentences were parsed; otherwise the view is
            // hidden for this track.
            if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                LogUtil.e("音频发布------------------音频播放------------进度---------------字幕有："+ resultDataBeanList.size());
                lrcView.setVisibility(View.VISIBLE);
                lrcView.resume();
            } else {
                LogUtil.e("音频发布------------------音频播放------------进度---------------没有字幕");
                lrcView.setVisibility(View.GONE);

            }
            LogUtil.e("音频发布------------------音频播放------------进度---------------onPlayStart");
        }

        @Override
        public void onPlayPause() {
            super.onPlayPause();
            LogUtil.e("本地声音播放进度---------------------saveProcess-----onPlayPause");
            // Every pause, whether from the user or the player, writes the current percentage to
            // the database.
            saveProcess();
            LogUtil.e("音频发布------音频播放------------进度-----onBufferingStart---------------加载动画----结束");

        }

        @Override
        public void onBufferingStop() {
            super.onBufferingStop();
            LogUtil.e("\n当前播放的状态----------------------------------onBufferingStop");
            LogUtil.e("音频发布------音频播放------------进度-----onBufferingStop---------------加载动画----结束");
            // The end of buffering is the point where the loading indicator gives way to the seek
            // bar.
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
            // Removing every listener on completion stops further callbacks. A plain string event
            // tells subscribers which screen finished, chosen by type.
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
            // Past 2000 ms of position, the item is reported once. The submit flag is set before
            // sending, so later progress callbacks skip it.
            if ((currPos > 2000) && !audioBean.isSubmit()) {
                audioBean.setSubmit(true);
                MyConfig.sendSetAudioHasShow(audioBean);
            }
            if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                lrcView.updateTime(currPos);
            }
            // Positions arrive in milliseconds and are formatted as seconds. For example, 65000
            // and 185000 become the formats of 65 and 185 seconds, joined by a slash.
            String time = TimeUtils.secdsToDateFormat(currPos / 1000) + "/" +
                    TimeUtils.secdsToDateFormat(duration / 1000);
            tvDuration.setText(time);
            // Position 0 is skipped. Otherwise the value is a percentage: 45000 of 180000 gives
            // 0.25 × 100 = 25.
            if (currPos != 0) {
                seek_bar.setProgress((int) (currPos / ((double) duration) * 100));
            }


        }

        @Override
        public boolean onError(XmPlayerException exception) {
            LogUtil.e("音频发布------音频播放-进度-----onError---------------:" + exception.getMessage());
            ToastUtils.makeToast("播放出错");
            // After the toast, the return value is left to the base listener.
            return super.onError(exception);
        }
    };

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new MySeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {


            // During a touch the bar is widened to 40 dp high with a 65 dp right margin, centred
            // vertically, and given the touch thumb. The bounds are set to the drawable's
            // intrinsic size so it draws at its natural size.
            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(40));
            lp.rightMargin = DisplayUtils.dip2px(65);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            seek_bar.setLayoutParams(lp);
            Drawable d = ContextCompat.getDrawable(BaseApplication.getInstance(),
                    R.mipmap.pic_audio_play_point_touch);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            seek_bar.setThumb(d);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks by the fraction progress/max, so 30 of 100 seeks to 0.3 of the track. The
            // progress is then reapplied so the bar keeps the released position.
            int i = seekBar.getProgress();
            mPlayerManager.seekToByPercent((float) seekBar.getProgress() / seekBar.getMax());
            seekBar.setProgress(i);
            // restore the normal seek bar look unless it is touched again
            seek_bar.postDelayed(() -> {
                LogUtil.e("发现---------进度条---seek_bar.isPressed():" + seek_bar.isPressed());
                // Checked after 1000 ms, so a new press within that time keeps the enlarged look.
                if (!seek_bar.isPressed()) {
                    seek_bar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    seek_bar.setThumb(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_play_point));
                }
            }, 1000);
        }
    };

    private void setSeekBarListener(View v) {
        // A press disables the view pager's swiping through an event bus message, and release or
        // cancel re-enables it. This keeps horizontal drags on the bar from flipping pages.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onSeekBarChangeListener.onStartTrackingTouch(seek_bar);
                        LogUtil.e("发现------设置viewpage-------ACTION_DOWN-------viewpage不能滑动");
                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_VIEW_PAGE_ENABLE, false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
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
     * Package-private and assigned in initModel.
     */
    SeekBar seek_bar;

    private void setWord(long progress) {
    }

    /**
     * Reuses the list by clearing it, so a second call replaces the old sentences instead of
     * appending to them. If the JSON yields no bean or no flash result, the list stays empty and
     * the lyric paths skip it.
     */
    private void initWordList(String text) {
        if (resultDataBeanList == null) {
            resultDataBeanList = new ArrayList<>();
        } else {
            resultDataBeanList.clear();
        }
        LogUtil.e("声波-------------------字幕:" + resultDataBeanList.size());
        FlashResultBean bean = JsonUtil.parse(text, FlashResultBean.class);
        if (bean != null) {
            FlashResultBean.FlashResult flash_result = bean.getFlash_result();
            if (flash_result != null) {
                resultDataBeanList.addAll(flash_result.getSentences());
            }
        }
    }
}
