/*
 * Runs the bottom mini-player bar. It reads a JSON playlist and an index from SPUtils under
 * "audio_json" and "play_index", loads them into the shared MyXmPlayerManager as tracks, and
 * reflects playback in a Banner, a play/pause icon and a circular progress view. The constructor
 * wires the views and restores saved state, updatePlayList and updatePlayListDj load a new list
 * and start it, and onResumePlayList brings the bar in line with whatever another screen stored
 * meanwhile. mPlayList, mPlayIndex and mAudioBean are shared by banner page changes, click
 * handlers and the player status listener, and most paths check isPlayerIntact before touching
 * them.
 */
package com.sollerix.listening.appui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.audio.AudioPlayActivity;
import com.sollerix.listening.appui.activity.book.PlayDjActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.MyAnimationListener;
import com.sollerix.listening.jpush.OnDjPlayListener;
import com.sollerix.listening.test.banner.BottomBannerAdapter;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.xmly.MyIXmPlayerStatusListener;
import com.sollerix.listening.utils.xmly.MyXmNotificationCreater;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.widget.CircularProgressView;
import com.sollerix.listening.widget.bottomsheet.PlayListSheetFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class BasePlayModel {
    /**
     * Notification channel id that setNotification creates and uses on API 26 and above.
     */
    protected static final String CHANNEL_ID = "倾耳播放";

    /**
     * Shared player singleton, fetched with the application context, so playback outlives the
     * activity that owns this bar.
     */
    private MyXmPlayerManager mPlayerManager;
    private BaseActivity activity;
    private View mPlayView;
    private CircularProgressView seekBar;
    private ImageView mPlayStatusIv, mPlayListIv;

    /**
     * Position of the current item in mPlayList; play() and the banner click write it back to
     * "play_index" so other screens and later restores see the same item.
     */
    private int mPlayIndex;
    /**
     * While true, a banner page change starts playback of the new page. It starts false, so the
     * banner built at construction does not start audio; it is set by the update methods, the
     * play/pause click, scrollTo, and onResumePlayList when the player is already playing.
     */
    private boolean isAutoPlay;
    /**
     * Enables forwarding of start and pause events to mOnDjPlayListener; only updatePlayListDj
     * sets it, and nothing in this class clears it.
     */
    private boolean isDjListPlay;
    private PlayListSheetFragment dialogFragment;
    private BottomBannerAdapter mBannerAdapter;
    private Banner mBanner;
    private List<AudioDataBean.AudioBean> mPlayList;
    /**
     * Current item; it stays in step with mPlayIndex except after a failed parse in getPlayList,
     * which nulls it.
     */
    private AudioDataBean.AudioBean mAudioBean;
    private OnDjPlayListener mOnDjPlayListener;

    /**
     * The play view must contain banner, iv_play_status, iv_list, seek_bar and rl_record, because
     * initView and setListener look them up directly.
     */
    public BasePlayModel(View playView, BaseActivity activity) {
        this.activity = activity;
        this.mPlayView = playView;
        mPlayerManager = MyXmPlayerManager.getInstance(BaseApplication.getInstance());
        initView(playView);
    }

    private void initView(View view) {
        mBanner = view.findViewById(R.id.banner);
        mPlayStatusIv = view.findViewById(R.id.iv_play_status);
        mPlayListIv = view.findViewById(R.id.iv_list);
        seekBar = view.findViewById(R.id.seek_bar);
        LogUtil.e("播放条----------------initView");
        // Listeners are attached before the list is restored, so the buttons exist even when the
        // restore ends in the default view.
        setListener();
        initActivityPlayList();
    }

    /**
     * 初始化播放列表
     */
    private void initActivityPlayList() {
        LogUtil.e("播放条----------------initActivityPlayList");
        // An empty string means nothing was ever queued, so the placeholder banner is shown
        // instead.
        String audioJson = SPUtils.getInstance().getString("audio_json", "");
        if (!TextUtils.isEmpty(audioJson)) {
            // Replaces the player's listeners with this bar's, so status callbacks update this
            // instance's views.
            mPlayerManager.removedAllListener();
            mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
            getPlayList(audioJson);
            // getPlayList may have failed or returned early on a bad index, leaving no usable
            // item.
            if (!isPlayerIntact()) {
                setDefaultView();
                return;
            }
            if (!isPlaying() && mAudioBean != null) {

                // When idle, the ring shows the last saved percentage (0 to 100) that saveProcess
                // stored for this audio id.
                int queryProgressByAudioId = DemoDBManager.getInstance().queryProgressByAudioId(mAudioBean.getId());
                seekBar.setProgress(queryProgressByAudioId);
            }

            // Only MainActivity pushes the stored list into the player; on other screens the
            // player keeps whatever list it already holds.
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                LogUtil.e("播放条----------------MainActivity------setPlayData");
                setPlayData();
            }
            updateViewData();

        } else {
            setDefaultView();
        }

    }


    /**
     * 更新界面数据
     */
    private void updateViewData() {
        LogUtil.e("播放条----------------updateViewData--------设置当前播放UI");
        if (isPlayerIntact()) {
            // The icon is synced directly from the player state here, without the play-type check
            // that setPlayStatus applies.
            mPlayStatusIv.setSelected(isPlaying());
            setBannerData();
        }
    }

    /**
     * Shows one placeholder page whose bean has id -1, the same id the banner click handler treats
     * as nothing to open; mPlayList and mAudioBean are not touched.
     */
    private void setDefaultView() {
        LogUtil.e("播放条----------------setDefaultView--------当前没有播放数据 设置默认UI");
        setPlayStatus(false);
        List<AudioDataBean.AudioBean> list = new ArrayList<>();
        AudioDataBean.AudioBean audioBean = new AudioDataBean.AudioBean();
        audioBean.setId(-1);
        list.add(audioBean);
        mBanner.setAdapter(new BottomBannerAdapter(list));
    }

    /**
     * 设置/更新 播放列表
     */
    public void updatePlayList() {
        isAutoPlay = true;
        LogUtil.e("播放条----------------updatePlayList--------设置/更新 播放列表");
        String audioJson = SPUtils.getInstance().getString("audio_json", "");
        if (!TextUtils.isEmpty(audioJson)) {
            setPlayList(audioJson);
            if (isPlayerIntact()) {
                play();
            }
            updateViewData();
        } else {
            setDefaultView();
        }
    }

    /**
     * 设置/更新 DJ播放列表
     */
    public void updatePlayListDj() {
        isDjListPlay = true;
        isAutoPlay = true;
        LogUtil.e("播放条----------------updatePlayList--------设置/更新 播放列表");
        String audioJson = SPUtils.getInstance().getString("audio_json", "");
        if (!TextUtils.isEmpty(audioJson)) {
            setPlayList(audioJson);
            if (isPlayerIntact()) {
                play();
            }
            updateViewData();
        } else {
            setDefaultView();
        }
    }


    /**
     * 在onResume生命周期中更新播放列表
     */
    public void onResumePlayList() {
        LogUtil.e("播放条----------------onResumePlayList--------是否更新 播放列表");
        try {
            String audioJson = SPUtils.getInstance().getString("audio_json", "");
            if (!TextUtils.isEmpty(audioJson)) {
                mPlayerManager.removedAllListener();
                mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
                int index = SPUtils.getInstance().getInt("play_index", 0);
                mPlayList = new Gson().fromJson(audioJson, new TypeToken<List<AudioDataBean.AudioBean>>() {
                }.getType());
                LogUtil.e("播放条----------------onResumePlayList--------index：" + index + "------size:" + mPlayList.size());
                if (isPlayerIntact()) {
                    // First stored item, used only to tell whether the stored list is the same
                    // single audio or the same album as the current bean.
                    AudioDataBean.AudioBean temp = mPlayList.get(0);
                    // A null album marks the current bean as a standalone audio rather than part
                    // of a collection.
                    if (mAudioBean.getAudioAlbum() == null) {
                        LogUtil.e("播放条----------------onResumePlayList--------单独声波");
                        //单独声波
                        if (temp.getId() == mAudioBean.getId()) {
                            LogUtil.e("播放条----------------onResumePlayList--------是同一个");
                            // Same audio, so only the icon needs refreshing.
                            setPlayStatus(isPlaying());
                        } else {
                            LogUtil.e("播放条----------------onResumePlayList--------不是同一个");
                            mPlayerManager.removedAllListener();
                            mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
                            mPlayIndex = index;
                            mAudioBean = mPlayList.get(index);
                            updateViewData();
                        }
                    } else {
                        LogUtil.e("播放条----------------onResumePlayList--------合集内的声波");
                        if (temp.getAudioAlbum() != null) {
                            LogUtil.e("播放条----------------onResumePlayList--------切换的也是合集内的声波");
                            // Both belong to albums. Equal album ids mean the same collection, and
                            // the stored index then decides whether the track changed.
                            if (mAudioBean.getAudioAlbum().getId() == temp.getAudioAlbum().getId()) {
                                LogUtil.e("播放条----------------onResumePlayList--------一个合集内的声波");
                                // For example, with the current index 3 and stored index 3, only
                                // the icon is refreshed; with stored index 5, item 5 becomes
                                // current and the banner reopens on it.
                                if (mPlayIndex == index)
                                {
                                    LogUtil.e("播放条----------------onResumePlayList--------一个合集内的同一个音频");
                                    setPlayStatus(isPlaying());
                                } else {
                                    LogUtil.e("播放条----------------onResumePlayList--------一个合集内的不同音频");
                                    mPlayerManager.removedAllListener();
                                    mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
                                    mPlayIndex = index;
                                    mAudioBean = mPlayList.get(index);
                                    updateViewData();
                                }
                            } else {
                                //不是一个 合集内的 就重新设置
                                LogUtil.e("播放条----------------onResumePlayList--------切换的不是一个合集内服");
                                mPlayerManager.removedAllListener();
                                mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
                                mPlayIndex = index;
                                mAudioBean = mPlayList.get(index);
                                updateViewData();
                            }
                        } else {
                            LogUtil.e("播放条----------------onResumePlayList--------不是一个合集服");
                            //不是一个 合集内的 就重新设置
                            mPlayerManager.removedAllListener();
                            mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
                            mPlayIndex = index;
                            mAudioBean = mPlayList.get(index);
                            updateViewData();
                        }
                    }
                } else {
                    // No usable current item yet, so the stored item is adopted unconditionally.
                    LogUtil.e("播放条----------------onResumePlayList--------设置数据");
                    mPlayerManager.removedAllListener();
                    mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
                    mPlayIndex = index;
                    mAudioBean = mPlayList.get(index);
                    updateViewData();
                }
                // If audio is already running, later banner swipes should keep playing too.
                if (mPlayerManager.isPlaying()) {
                    LogUtil.e("播放条----------------onResumePlayList--------isAutoPlay=true");
                    isAutoPlay = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("播放条----------------onResumePlayList--------e:" + e.getMessage());
        }

    }

    /**
     * Reads the index first. A negative value returns early and leaves the previous list and item
     * unchanged.
     */
    private void getPlayList(String audioJson) {
        try {
            mPlayIndex = SPUtils.getInstance().getInt("play_index", 0);
            if (mPlayIndex < 0) {
                LogUtil.e("播放条----------------初始化播放列表---mPlayIndex异常:" + mPlayIndex);
                return;
            }
            // Gson builds an ArrayList for this List type, which the cast in showPopupWindow
            // depends on.
            mPlayList = new Gson().fromJson(audioJson, new TypeToken<List<AudioDataBean.AudioBean>>() {
            }.getType());
            // An index beyond the list throws, and the catch below handles it. For example, a
            // 3-item list with stored index 3 ends with mAudioBean null and the default view,
            // while mPlayList already holds the new list.
            mAudioBean = mPlayList.get(mPlayIndex);
            LogUtil.e("播放条----------------初始化播放列表---mPlayIndex:" + mPlayIndex + "------------播放列表:" + mPlayList.size());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("播放条----------------初始化播放列表---e:" + e.getMessage());
            mAudioBean = null;
            setDefaultView();
        }
    }


    private void setPlayList(String audioJson) {
        //设置播放数据
        getPlayList(audioJson);
        if (isPlayerIntact()) {
            // Pauses before the list is replaced, so the previous track does not keep playing
            // during the switch.
            if (isPlaying()) {
                LogUtil.e("播放条----------------isPlaying--------暂停播放");
                mPlayerManager.pause();
            }
            setPlayData();
        } else {
            setDefaultView();
        }
    }

    /**
     * 设置播放数据
     */
    private void setPlayData() {
        LogUtil.e("播放条------------------------setPlayData");
        List trackList = new ArrayList<>();
        //设置播放列表

        for (int i = 0; i < mPlayList.size(); i++) {
            AudioDataBean.AudioBean audioBean = mPlayList.get(i);
            trackList.add(MyConfig.getTrackBean("track",
                    audioBean.getIntroduction(), Url.BASE_FILE_URL + audioBean.getCover(),
                    audioBean.getUser_avatar().getNickname(), Url.BASE_FILE_URL + audioBean.getSound_url(), "" + audioBean.getId()));
        }
        mPlayerManager.setPlayList(trackList, 0);//设置播放列表
    }

    /**
     * 设置底部播放条数据
     */
    private void setBannerData() {
        // A fresh adapter is built each time. setStartPosition is called before setAdapter so the
        // banner opens on mPlayIndex instead of page 0.
        mBannerAdapter = new BottomBannerAdapter(mPlayList);
        mBanner.setStartPosition(mPlayIndex);
        mBanner.setAdapter(mBannerAdapter);
        LogUtil.e("播放条----------------setBannerData--------mPlayIndex:" + mPlayIndex);
        LogUtil.e("播放条----------------setBannerData--------列表数量:" + mPlayList.size());
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.e("播放条-------onPage---------onPageSelected--------列表数量:" + mPlayList.size());
                // Clears the ring so the previous track's percentage is not shown on the new page.
                seekBar.setProgress(0);
                mPlayIndex = position;
                mAudioBean = mPlayList.get(mPlayIndex);
                // playNext and scrollTo rely on this branch: they only move the banner, and
                // playback happens here.
                if (isAutoPlay) {
                    play();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.e("播放条-------onPage---------onPageScrollStateChanged--------state:" + state);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                LogUtil.e("播放条----------------OnBannerClick--------position:" + position);
                //跳转至播放界面
                if (isPlayerIntact()) {
                    // Placeholder page from setDefaultView; there is nothing to open.
                    if (mAudioBean.getId() == -1) {
                        return;
                    }
                    // Stores the current percentage first, so the detail screen can resume from
                    // it.
                    saveProcess();
                    // Categories below 2 open the audio screen with the id and cover. Other
                    // categories open the DJ screen, which gets its position only through
                    // "play_index", so that value is saved just before.
                    if (mAudioBean.getCategory() < 2) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("audio_id", mAudioBean.getId());
                        bundle.putString("audio_cover", mAudioBean.getCover());
                        BasePlayModel.this.activity.openActivity(AudioPlayActivity.class, bundle);
                    } else {
                        SPUtils.getInstance().put("play_index", mPlayIndex, true);
                        BasePlayModel.this.activity.openActivity(PlayDjActivity.class);
                    }
                }

            }
        });
    }

    /**
     * 播放下一个
     */
    private void playNext() {
        if (mPlayIndex != mPlayList.size() - 1) {
            //不是最后一项
            mBanner.setCurrentItem(mPlayIndex + 1);
            LogUtil.e("播放条----------------playNext--------播放下一个：" + mPlayIndex);
        } else {
            mBanner.setCurrentItem(0);
        }

    }

    /**
     * 设置播放图标显示状态
     *
     * @param isPlaying 是否 播放
     */
    private void setPlayStatus(final boolean isPlaying) {
        LogUtil.e("播放条----------------onResumePlayList------getPlayType：" + mPlayerManager.getPlayType());
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (mPlayerManager.getPlayType() <= 0) {
            return;
        }
        LogUtil.e("播放条----------------设置播放图片---isPlaying：" + isPlaying);
        activity.runOnUiThread(() -> {
            LogUtil.e("播放条----------------设置播放图片--runOnUiThread-isPlaying：" + isPlaying);
            mPlayStatusIv.setSelected(isPlaying);
        });

    }


    /**
     * 监听事件
     */
    private void setListener() {
        LogUtil.e("播放条----------------setListener");
        // Toggles playback and turns on autoplay. On pause the icon is cleared at once; on play
        // the icon is selected later by onPlayStart.
        mPlayView.findViewById(R.id.rl_record).setOnClickListener(v -> {
            if (BasePlayModel.this.isPlayerIntact()) {
                //执行播放/暂停业务
                isAutoPlay = true;
                if (BasePlayModel.this.isPlaying()) {
                    //已经播放 --点击后 暂停
                    LogUtil.e("播放条----------------pause--------暂停播放");
                    pause();
                    setPlayStatus(false);
                } else {
                    //未播放--点击后 播放
                    play();
                }
            }
        });
        // The list sheet opens only when there is a usable list and current item.
        mPlayListIv.setOnClickListener(v -> {
            if (BasePlayModel.this.isPlayerIntact()) {
                showPopupWindow();
            }
        });
    }

    /**
     * Removes any earlier sheet before creating a new one, so only one list sheet is attached. The
     * sheet gets the full list and current index as arguments. executePendingTransactions makes
     * the show take effect immediately, and showAllowingStateLoss allows it even after state has
     * been saved.
     */
    private void showPopupWindow() {

        if (dialogFragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(dialogFragment).commit();
            dialogFragment = null;
        }

        dialogFragment = new PlayListSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("play_list", (ArrayList<? extends Parcelable>) mPlayList);
        bundle.putInt("index", mPlayIndex);
        dialogFragment.setArguments(bundle);
        dialogFragment.showAllowingStateLoss(activity.getSupportFragmentManager(), "play_list");
        activity.getSupportFragmentManager().executePendingTransactions();
        dialogFragment.setCancelable(true);
    }


    public View getPlayView() {
        return mPlayView;
    }

    /**
     * 播放条显示动画
     */
    public void show() {
        // Animates in only from GONE, then syncs the icon with the player, which may have changed
        // while the bar was hidden.
        if (mPlayView != null && mPlayView.getVisibility() == View.GONE) {
            LinearInterpolator interpolator = new LinearInterpolator();
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.view_player_visible);
            animation.setInterpolator(interpolator);
            mPlayView.setVisibility(View.VISIBLE);
            mPlayView.startAnimation(animation);

            setPlayStatus(isPlaying());
        }
    }

    /**
     * 播放条隐藏动画
     */
    public void hide() {
        LogUtil.e("播放条---主页----------showBottomView---hide");
        // Hiding also pauses playback. The view stays VISIBLE while the exit animation runs and
        // becomes GONE only in onAnimationEnd; hiding it earlier would cut the animation off.
        if (mPlayView != null && mPlayView.getVisibility() == View.VISIBLE) {
            if (isPlaying()) {
                LogUtil.e("播放条---主页----------showBottomView---pause");
                pause();
                setPlayStatus(false);
            }
            LinearInterpolator interpolator = new LinearInterpolator();
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.view_player_gone);
            animation.setAnimationListener(new MyAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mPlayView.setVisibility(View.GONE);
                }
            });
            animation.setInterpolator(interpolator);
            mPlayView.setVisibility(View.VISIBLE);
            mPlayView.startAnimation(animation);
        }
    }


    /**
     * 播放
     */
    public void play() {
        // Play type 1 is the track-list path. Any other type (the radio path) switches the type to
        // 1 and reloads through updatePlayList, which calls play() again, and this time the type-1
        // branch runs, so the recursion stops after one round.
        if (mPlayerManager.getPlayType() == 1) {//是喜马拉雅 播放
            // A current index of -1 means the player holds no list yet, so the stored one is
            // pushed first.
            if (mPlayerManager.getCurrentIndex() == -1) {
                setPlayData();
            }
            LogUtil.e("播放条----------------play--------播放条播放--mPlayIndex:" + mPlayIndex + "---列表数:" + mPlayList.size());
            // The static flag makes the notification and player init run once per process; later
            // calls skip it.
            if (!NotificationColorUtils.isTargerSDKVersion24More) {
                Notification notification = MyXmNotificationCreater.getInstanse(BaseApplication.getInstance()).initNotification(BaseApplication.getInstance(), MainActivity.class);
                NotificationColorUtils.isTargerSDKVersion24More = true;
                MyXmPlayerManager.getInstance(BaseApplication.getInstance()).init(1251234, notification);
            }
            // Saves the index so a later restore or another screen starts from this item.
            SPUtils.getInstance().put("play_index", mPlayIndex, true);
            // Breakpoint resume is off and the mode is single-track, so moving to the next item is
            // handled by onSoundPlayComplete calling playNext.
            mPlayerManager.setBreakpointResume(false);
            mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);//播放模式
            mPlayerManager.setPlayType(1);
            mPlayerManager.removedAllListener();
            mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
            mPlayerManager.play(mPlayIndex);//播放位置
        } else {//是电台播放
            LogUtil.e("播放条------------电台播放--------play--------发现  关注 详情页已经播放过  重新设置播放列表");
            mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);//播放模式
            mPlayerManager.setPlayType(1);
            updatePlayList();

        }

    }

    /**
     * 保存当前 音频播放进度
     */
    public void saveProcess() {
        if (mAudioBean == null || seekBar == null) {
            return;
        }
        int progress = 0;
        if (seekBar.getProgress() == 99) {
            progress = 100;
        } else {
            progress = seekBar.getProgress();
        }

        LogUtil.e("本地声音播放进度---------------------progress:" + progress);
        if (DemoDBManager.getInstance().queryAudioIsExist(mAudioBean.getId())) {
            LogUtil.e("本地声音播放进度---------------------更新已有的");
            DemoDBManager.getInstance().updateAudioProgress(mAudioBean.getId(), progress);
        } else {
            LogUtil.e("本地声音播放进度---------------------插入新的");
            DemoDBManager.getInstance().insertIntoPlayProgress(mAudioBean.getId(), progress);
        }

    }

    /**
     * 暂停
     */
    public void pause() {
        if (isDjListPlay && mOnDjPlayListener != null) {
            mOnDjPlayListener.onPlayPause(mAudioBean.getId());
        }
        mPlayerManager.pause();

    }

    /**
     * 喜马拉雅播放监听
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            LogUtil.e("播放条----------------onPlayStart");
            // The icon is only selected when it is not already, which avoids repeated UI posts.
            if (isPlaying()) {
                if (!mPlayStatusIv.isSelected()) {//当前不是选中的图片 播放
                    LogUtil.e("播放条----------------设置播放图片---true");
                    setPlayStatus(true);
                }
            }
            if (mAudioBean == null) {
                return;
            }
            LogUtil.e("播放条------------电台播放-------onPlayStart---audio_id:" + mAudioBean.getId());
            if (isDjListPlay && mOnDjPlayListener != null) {
                mOnDjPlayListener.onPlayStart(mAudioBean.getId());
            }
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            super.onPlayProgress(currPos, duration);
            // Percentage of the track played, truncated. For example, 45000 of 180000 ms gives 25.
            seekBar.setProgress((int) ((double) currPos / (double) duration * 100));
            //设置时间显示
            if (mBannerAdapter == null || mBannerAdapter.getTextViewMap() == null) {
                return;
            }
            // The adapter keeps the time labels by page position, so the current index picks the
            // visible page's label. A missing label is skipped.
            TextView tvPlayTime = mBannerAdapter.getTextViewMap().get(mPlayIndex);
            if (tvPlayTime == null) {
                return;
            }
            // Positions arrive in milliseconds and are shown as elapsed time over total time in
            // seconds.
            tvPlayTime.setText(TimeUtils.secdsToDateFormat(currPos / 1000) + "/" + TimeUtils.secdsToDateFormat(duration / 1000));
        }

        @Override
        public void onPlayPause() {
            LogUtil.e("播放条----------------onPlayPause");
            // Pause, stop and error all store progress and clear the icon the same way.
            saveProcess();
            setPlayStatus(false);
        }

        @Override
        public void onPlayStop() {
            LogUtil.e("播放条----------------onPlayStop");
            saveProcess();
            setPlayStatus(false);
        }

        @Override
        public boolean onError(XmPlayerException e) {
            LogUtil.e("播放条----------------onError--------：" + e.getMessage());
            saveProcess();
            setPlayStatus(false);
            // The return value comes from the base listener.
            return super.onError(e);
        }

        @Override
        public void onSoundPlayComplete() {
            LogUtil.e("播放条----------------onSoundPlayComplete");
            // Progress is saved before advancing, because onPageSelected resets the ring to 0.
            if (isPlayerIntact()) {
                saveProcess();
                playNext();
            }

        }

    };

    /**
     * 喜马拉雅播放器是否 正常播放器
     *
     * @return boolean 是否完整可靠的
     */
    private boolean isPlayerIntact() {
        if (mPlayerManager == null) {
            return false;
        }
        if (mPlayList == null) {
            return false;
        }
        if (mPlayList.isEmpty()) {
            return false;
        }
        if (mAudioBean == null) {
            return false;
        }
        return true;
    }


    public boolean isPlaying() {
        LogUtil.e("播放条------------------------Type：" + mPlayerManager.getPlayType());
        LogUtil.e("播放条------------------------isPlaying：" + mPlayerManager.isPlaying());
        // True only when the manager exists and reports that it is playing.
        return mPlayerManager != null && mPlayerManager.isPlaying();
    }

    public void setOnDjPlayListener(OnDjPlayListener listener) {
        mOnDjPlayListener = listener;
    }

    public AudioDataBean.AudioBean getCurPlayAudioBean() {
        return mAudioBean;
    }

    /**
     * Posts a notification that opens MainActivity in a cleared task. On API 26 and above it first
     * creates the high-importance channel and uses a custom layout found by name; older versions
     * use a plain compat builder with default sound, vibration and lights. The fixed id 1 means
     * repeated calls replace the same notification.
     */
    public void setNotification() {
        NotificationManager mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent nfIntent = new Intent(activity, MainActivity.class);
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi = PendingIntent.getActivity(activity, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "倾耳Audio", NotificationManager.IMPORTANCE_HIGH));
            RemoteViews remoteViews = new RemoteViews(activity.getPackageName(), getResourceId("layout_home_play", "layout"));
            notification = new Notification.Builder(activity, CHANNEL_ID)
                    .setCustomContentView(remoteViews)
                    .setContentTitle("活动").setContentIntent(pi) //设置启动的意图。
                    .setContentText("您有一项新活动")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        } else {
            mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("我是标题")
                    .setContentText("我是内容")
                    .setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setContentIntent(pi);
            notification = mBuilder.build();
        }
        mNotificationManager.notify(1, notification);
    }

    private int getResourceId(String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    /**
     * Turns on autoplay before moving the banner, so selecting a page through this method starts
     * that item.
     */
    public void scrollTo(int index) {
        if (mBanner != null) {
            isAutoPlay = true;
            mBanner.setCurrentItem(index);
        }
    }
}
