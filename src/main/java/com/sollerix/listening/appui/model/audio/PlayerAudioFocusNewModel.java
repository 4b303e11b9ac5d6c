/*
 * Connects one audio item, shown in a list row's view holder, to a player manager obtained from a
 * static getInstance call, and keeps that row's views in step with playback. The constructor looks
 * up the row's views, parses the item's timed lyric JSON and wires the seek bar, and it stops
 * before the seek bar wiring if the player manager cannot be obtained. play() builds a one-track
 * list and starts it, or only reveals the seek bar if the manager already reports playing. The
 * status listener then drives the duration text, seek bar, lyric view and a one-time "shown"
 * report. clickPlay() toggles pause and resume, and pauseAndRelease() saves progress to the local
 * database and detaches the listener.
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

/**
 * Holds one row's view references and lyric list; a caller creates one per bound row and calls
 * play, clickPlay or pauseAndRelease on it.
 */
public class PlayerAudioFocusNewModel {

    /**
     * Source of the track's id, paths, cover, nickname, lyric JSON and the submit flag set once
     * per item.
     */
    private AudioDataBean.AudioBean audioBean;
    /**
     * Row holder whose views are looked up once in initModel and reused by every callback.
     */
    private BaseViewHolder helper;
    MyXmPlayerManager mPlayerManager;
    /**
     * Stays null when the item has no lyric text; every lyric step checks for null or empty first.
     */
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;
    private LrcView lrcView;
    private RelativeLayout mSeekBarRl;
    private TextView tvDuration;
    private TextView tvUserName;
    private LoadingView mLoadingView;
    SeekBar seek_bar;
    private ImageView ivPause;
    /**
     * Last path handed to the player, either the local file or the base file URL plus the sound
     * URL.
     */
    private String voice_path;
    private EventBusBean eventBusBean;

    /**
     * Assigns the fields before initModel, which reads audioBean and looks views up through
     * helper.
     */
    public PlayerAudioFocusNewModel(AudioDataBean.AudioBean audioBean, BaseViewHolder helper) {
        this.helper = helper;
        this.audioBean = audioBean;
        initModel(helper);
    }

    public BaseViewHolder getHelper() {
        return helper;
    }

    /**
     * Lyric parsing runs first so the list is ready when the lyric view is filled further down.
     */
    private void initModel(BaseViewHolder helper) {
        if (!TextUtils.isEmpty(audioBean.getSound_text())) {
            initWordList(audioBean.getSound_text());
        }
        mLoadingView = helper.getView(R.id.loadingView);
        tvUserName = helper.getView(R.id.tv_user_name);
        mSeekBarRl = helper.getView(R.id.rl_seekbar);
        tvDuration = helper.getView(R.id.tv_duration);
        lrcView = helper.getView(R.id.lrc_view);
        seek_bar = helper.getView(R.id.seek_bar);
        ivPause = helper.getView(R.id.iv_pause);
        ivPause.setVisibility(View.GONE);
        // If the manager cannot be obtained, the method returns early and leaves mPlayerManager
        // null, so the seek bar listeners are never attached and play, clickPlay and
        // pauseAndRelease all return at once.
        try {
            mPlayerManager = MyXmPlayerManager.getInstance(BaseApplication.getInstance());
            // 设置播放模式：单曲播放
            mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Only a non-empty parse result reaches the lyric view; with no lyrics it is left without
        // data.
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setLrcData(resultDataBeanList);
        }
        seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.DISCOVER_TYPE);
        eventBusBean.setTarget(EventType.SUBMIT_PLAY_DURATION);
        // The touch listener goes on the surrounding layout, not on the seek bar, so touches on
        // that area start and end the enlarged drag style.
        setSeekBarListener(mSeekBarRl);
    }

    private void setWord(long time) {
    }

    /**
     * Kept in a field so pauseAndRelease can remove this same instance from the shared manager.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {
        // Every callback except onError returns early while MyConfig.isBottomPlay() is true, so
        // this row leaves the player alone then.
        @Override
        public void onPlayStart() {
            super.onPlayStart();
            if (MyConfig.isBottomPlay()) {
                return;
            }
            LogUtil.e("缓存音频--------------onPlayStart:" + mPlayerManager.getCurPlayUrl());
            //如果不在当前页面，就暂停播放
            if (MainActivity.curHomeShow == 1 && HomeContactFragment.curPage == 1) {
                // Both static page flags equal 1 here; the lyric view shows and resumes only when
                // the parsed list has entries, and otherwise it is hidden.
                LogUtil.e("音频播放--------------onPlayStart--------------------开始播放");
                if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                    lrcView.setVisibility(View.VISIBLE);
                    lrcView.resume();
                } else {
                    lrcView.setVisibility(View.GONE);
                }
            } else {
                LogUtil.e("音频播放--------------不在当前页面--------------------暂停");
                // Playback started while another page is showing; clickPlay pauses it when the
                // manager reports playing and runs the pause animation.
                clickPlay();
            }

        }

        // Each pause writes the current seek bar percentage to the local database through
        // saveProcess.
        @Override
        public void onPlayPause() {
            super.onPlayPause();
            if (MyConfig.isBottomPlay()) {
                return;
            }
            saveProcess();
            LogUtil.e("音频发布------音频播放------------进度-----onPlayPause---------------加载动画----结束");
        }

        // The loader stays visible until buffering ends, and then the seek bar replaces it.
        @Override
        public void onBufferingStop() {
            super.onBufferingStop();
            if (MyConfig.isBottomPlay()) {
                return;
            }
            LogUtil.e("音频发布------音频播放-进度测试------------进度-----onBufferingStop---------------加载动画----结束");
            seek_bar.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }

        // Removing all listeners also removes this one, so this row gets no more callbacks until
        // play() adds it again; the string event is posted for subscribers on the default bus.
        @Override
        public void onSoundPlayComplete() {
            if (MyConfig.isBottomPlay()) {
                return;
            }
            mPlayerManager.removedAllListener();
            EventBus.getDefault().post("discover_play_complete");
        }

        // The submit flag is set before the report is sent, so later ticks past 2000 ms do not
        // send it again; for example, currPos 30000 and totalDuration 120000 give
        // "secdsToDateFormat(30)/secdsToDateFormat(120)" and progress (int)(0.25 * 100) = 25.
        @Override
        public void onPlayProgress(int currPos, int totalDuration) {
            if (MyConfig.isBottomPlay()) {
                return;
            }
            if (currPos > 2000 && !audioBean.isSubmit()) {
                audioBean.setSubmit(true);
                MyConfig.sendSetAudioHasShow(audioBean);
            }
            if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                lrcView.updateTime(currPos);
            }
            String time = TimeUtils.secdsToDateFormat(currPos / 1000) + "/" + TimeUtils.secdsToDateFormat(totalDuration / 1000);
            tvDuration.setText(time);
            // A zero position leaves the bar where it was instead of moving it to the start.
            if (currPos != 0) {
                seek_bar.setProgress((int) ((double) currPos / (double) totalDuration * 100d));
            }
        }

        // The error toast shows only when bottom play is off, but the logging and the parent's
        // return value apply in both cases.
        @Override
        public boolean onError(XmPlayerException exception) {
            LogUtil.e("音频发布------音频播放-进度-----onError---------------:" + exception.getMessage());
            if (!MyConfig.isBottomPlay()) {
                ToastUtils.makeToast("播放出错");
            }
            return super.onError(exception);
        }
    };

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new MySeekBarChangeListener() {

        /**
         * 触发操作，拖动
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // While dragging, the bar becomes 40dp tall, centred, with a 65dp right margin, and
            // takes the larger touch thumb. Bounds are set to the drawable's own size before it is
            // used as the thumb.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(40));
            layoutParams.rightMargin = DisplayUtils.dip2px(65);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            seek_bar.setLayoutParams(layoutParams);
            // 设置图片的矩形边界Rect
            Drawable drawable = ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_play_point_touch);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // 重新设置图片
            seek_bar.setThumb(drawable);
        }

        /**
         * 释放的时候
         *
         * @param seekBar
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The float cast keeps the ratio fractional; with a max of 100 and progress 40, it
            // seeks to 0.4, whereas integer division would give 0.
            int progres = seekBar.getProgress();   //拖动的刻度
            mPlayerManager.seekToByPercent((float) seekBar.getProgress() / seekBar.getMax());
            seekBar.setProgress(progres);
            //延时操作
            seek_bar.postDelayed(() -> {
                //一秒钟后没有按住就恢复原来的样式
                LogUtil.e("发现---------进度条---seek_bar.isPressed():" + seek_bar.isPressed());
                // After 1000 ms, the small style comes back only if the bar is no longer pressed,
                // so a new press within that second keeps the large thumb.
                if (!seek_bar.isPressed()) {
                    seek_bar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    Drawable mSmallTxtSelect = ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_play_point);
                    seek_bar.setThumb(mSmallTxtSelect);
                }
            }, 1000);
        }

    };

    /**
     * Reads the seek bar's percentage, so it must run before anything resets the bar. It updates
     * the row for this audio id if one exists and inserts a row otherwise.
     */
    private void saveProcess() {
        int progress;
        // A bar that stops at 99 because of truncation is saved as 100; for example, 119 s of 120
        // s gives (int)(99.17) = 99, which is stored as 100.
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

    /**
     * Returns without doing anything while the manager is null or HomeAudioFragment.isLoading is
     * true.
     */
    public void play() {
        if (mPlayerManager == null) {
            return;
        }
        // The loading check comes before any listener or notification work, so a blocked call
        // changes no state.
        if (HomeAudioFragment.isLoading) {
            return;
        }
        LogUtil.e("onRefresh--------play--------+刷新");
        // The notification is built and the manager initialised only while the static flag is
        // false; setting the flag first makes every later call skip this block.
        if (!NotificationColorUtils.isTargerSDKVersion24More) {
            Notification notification = MyXmNotificationCreater.getInstanse(BaseApplication.getInstance()).initNotification(BaseApplication.getInstance(), MainActivity.class);
            NotificationColorUtils.isTargerSDKVersion24More = true;
            MyXmPlayerManager.getInstance(BaseApplication.getInstance()).init(1251234, notification);
        }
        DemoDBManager.getInstance().queryProgressByAudioId(audioBean.getId());
        mPlayerManager.setBreakpointResume(true);
        // Clearing every listener before adding this one means only this row's listener, among
        // those added here, receives the callbacks that follow.
        mPlayerManager.removedAllListener();
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        if (ivPause.getVisibility() == View.VISIBLE) {
            ivPause.setVisibility(View.GONE);
        }
        List list = new ArrayList<>();
        //设置播放路径（本地 和 网络）
        if (!TextUtils.isEmpty(audioBean.getLocalPath())) {
            // A non-empty local path takes priority; otherwise the stream URL is the base file URL
            // joined to the sound URL.
            voice_path = audioBean.getLocalPath();
        } else {
            voice_path = Url.BASE_FILE_URL + audioBean.getSound_url();
        }
        // The list always holds exactly one track, which playList starts at index 0.
        list.add(MyConfig.getTrackBean("track", audioBean.getIntroduction(), Url.BASE_FILE_URL + audioBean.getCover()
                , audioBean.getUser_avatar().getNickname(), voice_path, audioBean.getId() + ""));
        // The chosen path is also stored in shared preferences under "audio_play_url".
        SPUtils.getInstance().put("audio_play_url", voice_path, true);
        LogUtil.e("播放生命------Play---------------当前线程：" + Thread.currentThread().getName());
        //没有在播放时才开始播放列表
        if (!mPlayerManager.isPlaying()) {
            LogUtil.e("播放生命------音频播放-进度--------------------playList  ---当前线程：" + Thread.currentThread().getName());
            // When the manager already reports playing, nothing is restarted; the else branch only
            // swaps the loader for the seek bar.
            mPlayerManager.setPlayType(0);
            mPlayerManager.playList(list, 0);
        } else {
            LogUtil.e("播放生命------音频播放-进度--------------------isPlaying");
            mLoadingView.setVisibility(View.GONE);
            seek_bar.setVisibility(View.VISIBLE);
        }
        tvUserName.setSelected(true);

    }

    /**
     * Toggles playback based on isPlaying(). Pausing also clears the name's selected state and
     * plays the pause icon animation, while resuming hides that icon and the loader.
     */
    public void clickPlay() {
        if (mPlayerManager == null) {
            return;
        }
        if (mPlayerManager.isPlaying()) {
            LogUtil.e("点击----------------播放  暂停-clickPlay---Playing");
            LogUtil.e("播放条----------------pause--------暂停播放");
            mPlayerManager.pause();
            tvUserName.setSelected(false);
            startPauseAnimation();

        } else {
            // Resuming calls play() on the current track instead of rebuilding the list, so it
            // depends on play() having queued this item earlier.
            LogUtil.e("点击----------------播放  暂停-clickPlay---play");
            if (ivPause.getVisibility() == View.VISIBLE) {
                ivPause.setVisibility(View.GONE);
            }
            tvUserName.setSelected(true);
            mLoadingView.setVisibility(View.GONE);
            seek_bar.setVisibility(View.VISIBLE);
            mPlayerManager.setPlayType(0);
            mPlayerManager.play();
            return;
        }
    }

    /**
     * The listener on the shrink animation only logs; visibility is set before the animation
     * starts so it can be seen.
     */
    private void startPauseAnimation() {
        Animation animationsmall = AnimationUtils.loadAnimation(ivPause.getContext(), R.anim.iv_anim_small);
        animationsmall.setInterpolator(new LinearInterpolator());
        animationsmall.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                LogUtil.e("发现-------------------热评onAnimationEnd");
            }
        });
        // The icon stays visible after the animation ends, until play or clickPlay hides it.
        ivPause.setVisibility(View.VISIBLE);
        ivPause.startAnimation(animationsmall);
    }

    /**
     * Does nothing when the manager is null. Otherwise it saves progress, pauses, detaches this
     * row's listener, hides and pauses lyrics, and shows the pause icon without animating it.
     */
    public void pauseAndRelease() {
        if (mPlayerManager == null) {
            return;
        }
        LogUtil.e("本地声音播放进度---------------------saveProcess-----pauseAndRelease");
        // Saving comes before pause so that the percentage stored is the one shown at the moment
        // of release.
        saveProcess();
        tvUserName.setSelected(false);
        LogUtil.e("音频播放------------------显示隐藏----index：" + audioBean.getId() + "---------隐藏");
        LogUtil.e("播放条----------------pause--------暂停播放");
        mPlayerManager.pause();
        // With the listener detached, later callbacks from the manager no longer update this row's
        // views.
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
     * Only down, up and cancel are handled; moves fall through and are still consumed by the
     * return.
     */
    private void setSeekBarListener(View view) {
        //触摸进度条区域时转发给进度条监听，并通知viewpager能否滑动
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Down enlarges the bar and sends an event that disables the pager's swiping; up
                // or cancel seeks, restores the bar and re-enables swiping.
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
     * Reuses the list by clearing it, so parsing again never leaves sentences from a previous
     * parse.
     */
    private void initWordList(String word) {
        if (resultDataBeanList == null) {
            resultDataBeanList = new ArrayList<>();
        } else {
            resultDataBeanList.clear();
        }
        // When parsing gives null or no flash result, the list stays empty and play start hides
        // the lyric view.
        FlashResultBean bean = JsonUtil.parse(word, FlashResultBean.class);
        if (bean != null) {
            FlashResultBean.FlashResult result = bean.getFlash_result();
            if (result != null) {
                // Sentences are appended in the order the parsed result gives them, and the lyric
                // view receives that same list.
                resultDataBeanList.addAll(result.getSentences());
            }
        }
    }
}
