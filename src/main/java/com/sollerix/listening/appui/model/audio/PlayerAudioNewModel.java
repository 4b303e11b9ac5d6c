/*
 * Connects one audio item's views, taken from a list view holder, to the shared player manager: it
 * plays a single track and shows its progress on a seek bar and its timed sentences in a lyric
 * view. The constructor parses any sentence text and looks up the views. After that, play()
 * registers the status listener and starts the track, clickPlay() toggles between playing and
 * paused, and pauseItem() and pauseAndRelease() save progress to the local database and then
 * pause. Every status callback does nothing while MyConfig.isBottomPlay() is true, apart from
 * onError, which still returns the parent result. Touches on the seek bar row are forwarded to the
 * seek listener, and they post events that disable or enable the page swiping.
 */
package com.sollerix.listening.appui.model.audio;

import android.annotation.SuppressLint;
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
import com.sollerix.listening.ilistener.MySeekBarChangeListener;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.xmly.MyIXmPlayerStatusListener;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance belongs to one view holder, but all instances share the singleton player manager.
 * That is why play() clears every listener before adding its own, so callbacks reach only the item
 * that last started playback.
 */
public class PlayerAudioNewModel {

    private TextView tvUserName;

    private AudioDataBean.AudioBean audioBean;
    /**
     * Stays null when getInstance throws in initModel, and every public method returns early in
     * that case.
     */
    MyXmPlayerManager mPlayerManager;
    private RelativeLayout mSeekBarRl;
    private LoadingView mLoadingView;
    private ImageView ivPause;
    private TextView tvDuration;
    private LrcView lrcView;
    SeekBar seek_bar;
    /**
     * Set in play() to either the local file path or the remote URL, and stored in preferences as
     * the current play URL.
     */
    private String voice_path;
    /**
     * The value "0" makes completion post "discover_play_complete"; any other value posts
     * "album_play_complete".
     */
    private String type;

    private EventBusBean eventBusBean;
    private BaseViewHolder helper;

    public PlayerAudioNewModel(AudioDataBean.AudioBean audioBean, BaseViewHolder helper, String type) {
        this.type = type;
        this.helper = helper;
        this.audioBean = audioBean;
        initModel(helper);
    }

    public BaseViewHolder getHelper() {
        return helper;
    }

    /**
     * Null when the bean has no sound text. When it is null or empty, the lyric view is never fed
     * data and is hidden on play start.
     */
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;

    /**
     * Sentences are parsed first so the list is already filled when the lyric view receives it
     * further down.
     */
    private void initModel(BaseViewHolder helper) {
        if (!TextUtils.isEmpty(audioBean.getSound_text())) {
            initWordList(audioBean.getSound_text());
        }
        tvUserName = helper.getView(R.id.tv_user_name);
        mLoadingView = helper.getView(R.id.loadingView);
        mSeekBarRl = helper.getView(R.id.rl_seekbar);
        tvDuration = helper.getView(R.id.tv_duration);
        lrcView = helper.getView(R.id.lrc_view);
        seek_bar = helper.getView(R.id.seek_bar);
        ivPause = helper.getView(R.id.iv_pause);
        ivPause.setVisibility(View.GONE);
        try {
            mPlayerManager = MyXmPlayerManager.getInstance(BaseApplication.getInstance());
            //设置播放模式  单曲播放
            mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
        } catch (Exception e) {
            e.printStackTrace();

            // Returning here also skips the lyric data, the seek bar listener and the touch
            // forwarding. The views are already looked up, so later calls still find them
            // non-null.
            return;
        }
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setLrcData(resultDataBeanList);
        }
        seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.DISCOVER_TYPE);
        eventBusBean.setTarget(EventType.SUBMIT_PLAY_DURATION); //设置ViewPager状态
        setSeekBarListener(mSeekBarRl);
    }

    /**
     * Attached only through play() and detached by pauseAndRelease() or on track completion.
     * Callbacks are ignored while the bottom player owns playback.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {



        @Override
        public void onPlayStart() {
            super.onPlayStart();

            if (MyConfig.isBottomPlay()) {
                return;
            }
            LogUtil.e("缓存音频--------------onPlayStart:" + mPlayerManager.getCurPlayUrl());

            // Playback continues only while the main activity shows home tab 0 and the home
            // fragment shows its audio page. Otherwise clickPlay() runs, and because the player is
            // playing, that call pauses it and shows the pause icon.
            if (MainActivity.curHomeShow == 0 && HomeFragment.curShowPage == HomeFragment.AUDIO_POSITION) {
                LogUtil.e("音频播放---喜马拉雅SDK---初始化--------------onPlayStart--------------------开始播放");
                if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                    lrcView.setVisibility(View.VISIBLE);
                    lrcView.resume();
                } else {
                    lrcView.setVisibility(View.GONE);
                }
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
            // Progress is read from the seek bar at this point, so it stores the last percentage
            // that onPlayProgress set.
            saveProcess();
            LogUtil.e("音频发布------音频播放------------进度-----onPlayPause---------------加载动画----结束");
        }

        /**
         * 缓冲结束
         *
         */
        @Override
        public void onBufferingStop() {
            super.onBufferingStop();

            if (MyConfig.isBottomPlay()) {
                return;
            }
            LogUtil.e("音频发布------音频播放-进度测试------------进度-----onBufferingStop---------------加载动画----结束");
            // Buffering is over, so the seek bar replaces the loading indicator.
            seek_bar.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }


        @Override
        public void onSoundPlayComplete() {
            if (MyConfig.isBottomPlay()) {
                return;
            }
            // Removing every listener stops further callbacks from reaching this item after the
            // track ends. The posted string lets the list move on.
            mPlayerManager.removedAllListener();

            if (type.equals("0")) {
                EventBus.getDefault().post("discover_play_complete");
            } else {
                EventBus.getDefault().post("album_play_complete");
            }

        }

        //当前进度
        @Override
        public void onPlayProgress(int currPos, int duration) {
            if (MyConfig.isBottomPlay()) {
                return;
            }

            // The submit flag on the bean makes "SET_HAS_SHOW" post only once per bean, the first
            // time the position passes 2000.
            if (currPos > 2000 && !audioBean.isSubmit()) {
                audioBean.setSubmit(true);
                EventBus.getDefault().post("SET_HAS_SHOW");
            }
            if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
                lrcView.updateTime(currPos);
            }
            if (currPos != 0) {
                // Converts the position to a percentage of 100. For example, position 30000 with
                // duration 120000 gives 25. A position of zero is skipped, so the bar keeps its
                // previous value.
                seek_bar.setProgress((int) ((double) currPos / (double) duration * 100));
            }


        }

        @Override
        public boolean onError(XmPlayerException e) {
            if (!MyConfig.isBottomPlay()) {
                LogUtil.e("音频发布------音频播放-进度-----onError---------------:" + e.getMessage());

                // A toast is shown only while this item owns playback, but the parent's error
                // result is returned either way.
                ToastUtils.makeToast("播放出错");
            }

            return super.onError(e);
        }
    };


    /**
     * Does nothing while the audio fragment reports that it is loading, so a tap during loading
     * cannot start a track.
     */
    public void play() {
        if (mPlayerManager == null) {
            return;
        }
        if (HomeAudioFragment.isLoading) {
            return;
        }
        LogUtil.e("发现播放---------------------play");

        //设置断点续播
        mPlayerManager.setBreakpointResume(true);
        DemoDBManager.getInstance().queryProgressByAudioId(audioBean.getId());


        // Clearing first keeps listeners from several list items from piling up on the shared
        // manager.
        mPlayerManager.removedAllListener();
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        if (ivPause.getVisibility() == View.VISIBLE) {
            ivPause.setVisibility(View.GONE);
        }
        List localTrackList = new ArrayList();


        // A local copy is preferred. Without one, the file base URL is joined with the bean's
        // sound path.
        if (!TextUtils.isEmpty(audioBean.getLocalPath())) {
            voice_path = audioBean.getLocalPath();
        } else {
            voice_path = Url.BASE_FILE_URL + audioBean.getSound_url();
        }
        // The list always holds one track, and it is played from index 0, which matches the
        // single-play mode set in initModel.
        localTrackList.add(MyConfig.getTrackBean(
                "track",
                audioBean.getIntroduction(),
                Url.BASE_FILE_URL + audioBean.getCover(),
                audioBean.getUser_avatar().getNickname(),
                voice_path, "" + audioBean.getId()));
        //当前播放的播放地址存起来
        SPUtils.getInstance().put("audio_play_url", voice_path, true);
        // If something is already playing, the track is not restarted; only the seek bar is shown.
        if (!mPlayerManager.isPlaying()) {
            mPlayerManager.setPlayType(0);
            mPlayerManager.playList(localTrackList, 0);
        } else {
            seek_bar.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);

        }

        tvUserName.setSelected(true);

    }


    /**
     * Toggles on the manager's own playing state rather than on a flag kept here. Pausing shows
     * the animated pause icon, and resuming hides it.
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
            LogUtil.e("点击----------------播放  暂停-clickPlay---play");
            if (ivPause.getVisibility() == View.VISIBLE) {
                ivPause.setVisibility(View.GONE);
            }
            tvUserName.setSelected(true);
            seek_bar.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mPlayerManager.setPlayType(0);
            mPlayerManager.play();
        }


    }

    /**
     * Makes the pause icon visible and plays the shrink animation on it with a linear
     * interpolator.
     */
    private void startPauseAnimation() {

        if (mPlayerManager == null) {
            return;
        }
        Animation operatingAnim = AnimationUtils.loadAnimation(ivPause.getContext(), R.anim.iv_anim_small);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        MyAnimationListener myAnimationListener = new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                LogUtil.e("发现-------------------热评onAnimationEnd");
            }
        };
        operatingAnim.setAnimationListener(myAnimationListener);
        ivPause.setVisibility(View.VISIBLE);
        ivPause.startAnimation(operatingAnim);


    }

    /**
     * Saves progress before pausing and hides and pauses the lyric view, but it keeps the status
     * listener registered. pauseAndRelease() below also removes the listener and shows the pause
     * icon.
     */
    public void pauseItem() {
        if (mPlayerManager == null) {
            return;
        }
        LogUtil.e("本地声音播放进度---------------------saveProcess-----pauseAndRelease");
        saveProcess();
        LogUtil.e("音频播放------------------显示隐藏----index：" + audioBean.getId() + "---------隐藏");
        LogUtil.e("播放条----------------pause--------暂停播放");
        mPlayerManager.pause();
        tvUserName.setSelected(false);
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.setVisibility(View.GONE);
        }
        if (resultDataBeanList != null && resultDataBeanList.size() > 0) {
            lrcView.pause();
        }

    }

    /**
     * Use this when the item goes off screen. Once the listener is removed, this item receives no
     * callbacks until play() is called again.
     */
    public void pauseAndRelease() {
        if (mPlayerManager == null) {
            return;
        }
        LogUtil.e("本地声音播放进度---------------------saveProcess-----pauseAndRelease");
        saveProcess();
        LogUtil.e("音频播放------------------显示隐藏----index：" + audioBean.getId() + "---------隐藏");
        LogUtil.e("播放条----------------pause--------暂停播放");
        tvUserName.setSelected(false);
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
     * Starting a drag enlarges the bar to 40dp high with a 65dp right margin and switches it to
     * the touch drawables. Stopping a drag seeks, then restores the normal look after one second
     * unless the bar is pressed again.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new MySeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(40));
            layoutParams.rightMargin = DisplayUtils.dip2px(65);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            seek_bar.setLayoutParams(layoutParams);
            Drawable pointWhite = ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_seek_white_point);
            pointWhite.setBounds(0, 0, pointWhite.getIntrinsicWidth(), pointWhite.getIntrinsicHeight());
            Drawable roundOrange = ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.seekbar_audio_play_touch);
            seek_bar.setProgressDrawable(roundOrange);
            seek_bar.setThumb(pointWhite);

        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {

            int progress = seekBar.getProgress();

            // Seeks by fraction of the bar. For example, progress 50 of max 100 seeks to 0.5 of
            // the track.
            mPlayerManager.seekToByPercent((float) seekBar.getProgress() / (float) seekBar.getMax());
            // Puts back the progress value read before the seek.
            seekBar.setProgress(progress);


            // The one-second delay keeps the enlarged bar visible during quick repeated touches.
            // The isPressed check skips restoring it while a new touch is down.
            seek_bar.postDelayed(() -> {
                LogUtil.e("发现---------进度条---seek_bar.isPressed():" + seek_bar.isPressed());
                if (!seek_bar.isPressed()) {
                    ViewGroup.LayoutParams layoutParams = seek_bar.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    Drawable roundOrange = ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.seekbar_audio_play_normal);
                    seek_bar.setProgressDrawable(roundOrange);
                    Drawable pointGreey = ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_seek_white_greey);
                    seek_bar.setThumb(pointGreey);
                }
            }, 1000);


        }


    };


    /**
     * Saves the seek bar percentage for this audio id. It inserts a row when none exists and
     * updates it otherwise.
     */
    private void saveProcess() {
        int progress;
        // Integer truncation in onPlayProgress can stop the bar at 99 near the end. For example,
        // 119500 out of 120000 gives 99.58, which becomes 99. That value is counted as finished,
        // so 100 is stored.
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
     * Touches on the surrounding layout are forwarded to the seek bar listener. Down starts
     * tracking and sends the flag false; up or cancel stops tracking and sends it true. Down
     * returns true so that the up or cancel of that touch arrives here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setSeekBarListener(View view) {
        //响应SeekBar滑动

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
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

                }

                return false;
            }


        });

    }

    /**
     * Reuses the list when it already exists. If the JSON cannot be parsed or has no flash result,
     * the list is left empty, and no lyrics are shown.
     */
    private void initWordList(String content) {
        if (resultDataBeanList == null) {
            resultDataBeanList = new ArrayList<>();
        } else {
            resultDataBeanList.clear();
        }
        FlashResultBean flashResultBeanDB = JsonUtil.parse(content, FlashResultBean.class);
        if (flashResultBeanDB == null) {
            return;
        }
        FlashResultBean.FlashResult flash_result = flashResultBeanDB.getFlash_result();
        if (flash_result == null) {
            return;
        }
        resultDataBeanList.addAll(flash_result.getSentences());
    }


}
