/*
 * Plays a list of WorkBean items through the shared MusicPlayer from inside a foreground Service,
 * reports play starts and listening history through BookNetModel, and publishes player state on
 * EventBus. The constructor restores the repeat flag and the hourly counter, shows the
 * notification, sets the player listeners and starts a one-second timer. initPlayList decides
 * whether to keep or replace the list, then play reports history for the item being left and loads
 * the new one. onPrepared decides whether to start at the saved progress or stop. Each time
 * callback advances the listen time, saves progress and moves on at the end of an item. Navigation
 * methods call submitHistory before changing mPlayIndex and initListenDurationAndCurrentId after
 * it, so each report belongs to the item being left.
 */
package com.sollerix.listening.appui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sollerix.listening.R;
import com.sollerix.listening.api.BookNetModel;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.TimeBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.ListCompareUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.MusicPlayer;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.enums.WlSampleRate;
import com.ywl5320.wlmedia.listener.WlOnPauseListener;
import com.ywl5320.wlmedia.listener.WlOnPreparedListener;
import com.ywl5320.wlmedia.listener.WlOnTimeInfoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class DjPlayModel {

    /**
     * Created on the first time callback and reused after that, so every MUSIC_TIME_INFO event
     * carries the same TimeBean object with updated fields.
     */
    private TimeBean mTimeBean;

    List<WorkBean> mPlayList = new ArrayList<>();//播放列表
    /**
     * Stays -1 until initPlayList runs. It is only compared with MUSIC_TYPE_DJ and
     * MUSIC_TYPE_LISTEN_BOOK, and several branches treat any value other than DJ as the book path.
     */
    int mCurrentType = -1;//集锦类型
    int mPlayIndex = 0;//播放索引
    private boolean mIsRepeat = false;//单曲循环

    /**
     * Because it starts at -1, the first play() call cannot take the resume-only branch unless an
     * item id is also -1.
     */
    int mCurrentId = -1;   // 当前集锦ID
    int mCurrentTime = -1; // 开始播放后累计的秒数，-1 表示不计时
    /**
     * Rises by 1 on each time callback that is not at the end of the item, and is sent in minutes
     * as mListenTime / 60. For example, 90 callbacks give 1.5.
     */
    float mListenTime = 0f;        // 当前曲目已收听的秒数

    /**
     * Counts time callbacks, wraps after reaching 3600, and is written to SPUtils on every tick,
     * so the count survives a restart of the service.
     */
    public int mLocalDuration = 0;//总播放时长
    public MusicPlayer mPlayer;
    public Context mContext;
    BookNetModel mNetModel;
    /**
     * Reused by the pause listener for every pause or resume event instead of building a new bean
     * each time.
     */
    private EventBusBean mPauseResumeEventBean;
    private EventBusBean mTimeEventBean;


    public DjPlayModel(Context context) {
        this.mContext = context;
        // Restores the values saved by refreshProgressAndDuration and onTimeInfo under these keys.
        // A missing key gives false and 0.
        mIsRepeat = SPUtils.getInstance().getBoolean("is_repeat",false);
        mLocalDuration = SPUtils.getInstance().getInt("local_duration", 0);
        mNetModel = new BookNetModel(context);
        // On API 26 and above, initNotification casts mContext to Service, so this model must be
        // built with a Service context or the cast throws ClassCastException.
        initNotification();
        // The listeners must be attached before the timer starts, because the timer task reads
        // mPlayer on its first run.
        initPlayer();

        // 启动每秒执行一次的定时任务
        mTimer = new Timer();
        // Runs at once and then every 1000 ms on the Timer's own thread, which hands each tick to
        // the main thread, so the task reads mPlayList and mPlayIndex from the main thread.
        mTimer.schedule(mTask, 0, 1000);
    }

    private Timer mTimer;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());


    /**
     * Creates a low-importance channel and starts the service in the foreground with notification
     * id 1. The same channel id string must be used for the channel and the builder. Below API 26
     * nothing is shown.
     */
    public void initNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "im_channel_id",
                    "System",
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            Notification notification = new Notification.Builder(mContext, "im_channel_id")
                    .setSmallIcon(R.mipmap.logo)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("听书")
                    .setContentText("正在运行").build();
            ((Service) mContext).startForeground(1, notification);
        }
    }


    public void initPlayer() {
        // Every listener below is attached to the instance returned by getInstance, and setPlayer
        // can later swap mPlayer without attaching them again.
        mPlayer = MusicPlayer.getInstance();
        mPlayer.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        mPlayer.setLoopPlay(true);
        mPlayer.setVolume(100);
        mPlayer.setSampleRate(WlSampleRate.SAMPLE_RATE_48000);
        mPlayer.setOnPreparedListener(new WlOnPreparedListener() {
            @Override
            public void onPrepared() {
                // 加载完成 ， 进入准备播放
                WorkBean bean = mPlayList.get(mPlayIndex);
                // For book items, playback starts only if the item is free ("Y"), bought, or
                // allowed as a test listen. Otherwise mCurrentTime is set to -1 and the player is
                // stopped. For example, is_free "N", hasBuy false and canListenTest true still
                // plays. Every other type always starts.
                if (mCurrentType == EventType.MUSIC_TYPE_LISTEN_BOOK) {
                    if (bean.getIs_free().equals("Y")) {
                        // 提报播放
                        mNetModel.submitplay(mPlayList.get(mPlayIndex).getBook_id(), 0, mPlayList.get(mPlayIndex).getId(), "BOOK");
                        seekTo(bean.getLastPlayProgress());
                        // Setting the counter to 0 starts the 9-minute history timer in mTask.
                        // Only the blocked branch below leaves it at -1.
                        mCurrentTime = 0;
                    } else {
                        if (bean.isHasBuy() || bean.isCanListenTest()) {
                            // 提报播放
                            mNetModel.submitplay(mPlayList.get(mPlayIndex).getBook_id(), 0, mPlayList.get(mPlayIndex).getId(), "BOOK");
                            seekTo(bean.getLastPlayProgress());
                            mCurrentTime = 0;
                        } else {
                            mCurrentTime = -1;
                            mPlayer.stop();
                        }
                    }
                } else {
                    Log.e("player_log", "onPrepared:提报播放 " + mPlayList.get(mPlayIndex).getId());
                    // 提报播放
                    mNetModel.submitplay(0, mPlayList.get(mPlayIndex).getId(), 0, "RADIO");
                    seekTo(bean.getLastPlayProgress());
                    mCurrentTime = 0;
                }
            }
        });


        mPlayer.setOnPauseListener(new WlOnPauseListener() {
            @Override
            public void onPause(boolean pause) {
                // Both branches set the same target and pause flag. The bean is only created once,
                // and every later pause or resume posts the same object.
                if (mPauseResumeEventBean == null) {
                    mPauseResumeEventBean = new EventBusBean();
                    if (mTimeEventBean == null) {
                        mTimeEventBean = new EventBusBean();
                    }
                    mPauseResumeEventBean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
                    mPauseResumeEventBean.setObject(pause);
                } else {
                    mPauseResumeEventBean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
                    mPauseResumeEventBean.setObject(pause);
                }
                // A pause sends the history of the current item. A resume reports a new play start
                // with the same arguments that onPrepared uses for this type.
                if (pause) {
                    // 提报
                    submitHistory();
                } else {
                    // 提报播放
                    Log.e("player_log", "onPrepared:提报播放 " + mPlayList.get(mPlayIndex).getId());
                    if (mCurrentType == EventType.MUSIC_TYPE_LISTEN_BOOK) {
                        mNetModel.submitplay(mPlayList.get(mPlayIndex).getBook_id(), 0, mPlayList.get(mPlayIndex).getId(), "BOOK");
                    } else {
                        mNetModel.submitplay(0, mPlayList.get(mPlayIndex).getId(), 0, "RADIO");
                    }
                }
                EventBus.getDefault().post(mPauseResumeEventBean);
            }
        });
        mPlayer.setOnTimeInfoListener(new WlOnTimeInfoListener() {
            @Override
            public void onTimeInfo(double current, double total) {
                // 每秒回调一次，累计满一小时后通知刷新
                if (mLocalDuration == 60 * 60) {
                    // The counter reaches 3600 on one tick and is reset to 0 on the next, which
                    // posts "refresh_area". That happens once every 3601 callbacks.
                    mLocalDuration = 0;
                    EventBus.getDefault().post("refresh_area");
                } else {
                    mLocalDuration++;
                }
                SPUtils.getInstance().put("local_duration", mLocalDuration);
                // 设置时间
                if (mTimeBean == null) mTimeBean = new TimeBean();
                // The callback's total is stored as bufferSecs, while totalSecs comes from
                // getDuration. Both values are cut to whole seconds.
                mTimeBean.setCurrSecs((int) current);
                mTimeBean.setBufferSecs((int) total);
                mTimeBean.setTotalSecs((int) mPlayer.getDuration());
                if (mTimeEventBean == null) {
                    mTimeEventBean = new EventBusBean();
                    mTimeEventBean.setTarget(EventType.MUSIC_TIME_INFO);
                    mTimeEventBean.setObject(mTimeBean);
                } else {
                    mTimeEventBean.setObject(mTimeBean);
                    mTimeEventBean.setTarget(EventType.MUSIC_TIME_INFO);
                }

                // For DJ items with repeat on, the end of an item does not advance mPlayIndex.
                // Progress "0" is saved first, so the submitted history carries progress "0" along
                // with the full mListenTime. A next event is then posted for the same index, and
                // the listen time is reset.
                if (mCurrentType == EventType.MUSIC_TYPE_DJ) {
                    if (mIsRepeat) {
                        // The end is detected when the integer part of current equals the integer
                        // part of the duration. For example, 179.6 against 179.9 counts as the
                        // end, because both become 179.
                        if ((int) current == (int) mPlayer.getDuration()) {
                            refreshProgressAndDuration("0", 0);
                            submitHistory();  // 记录总时长
                            // UI 同步
                            postNextEvent();
                            initListenDurationAndCurrentId();
                        } else {
                            mListenTime += 1;
                            refreshProgressAndDuration((int) current + "", mListenTime);
                        }
                    } else {
                        // Without repeat, DJ items use the same end-of-item handling as every
                        // other type.
                        timeInfoNext((int) current);
                    }
                    // For type 1001, every 60 counted seconds this posts target 100124 with the
                    // running duration and listen time in its own bean, so mTimeEventBean below
                    // keeps the time update.
                    if (mLocalDuration % 60 == 0) {
                        EventBusBean durationBean = new EventBusBean();
                        durationBean.setTarget(EventType.MUSIC_UPDATE_DURAION);
                        durationBean.setObject(mLocalDuration);
                        durationBean.setTime(mListenTime);
                        EventBus.getDefault().post(durationBean);
                    }
                } else {
                    timeInfoNext((int) current);
                }
                // Posted after any item change above, so the last time event of a tick can follow
                // the next event.
                EventBus.getDefault().post(mTimeEventBean);
            }
        });
        // Called only after all three listeners are set.
        mPlayer.prepared();
    }

    /**
     * Starts the player before seeking. A null or empty progress plays from the beginning.
     * Progress strings are written by refreshProgressAndDuration as whole seconds such as "42".
     * Float.valueOf throws NumberFormatException on any other text.
     */
    private void seekTo(String position) {
        Log.e("player_seek", "seekTo: " + position );
        mPlayer.start();
        if (!TextUtils.isEmpty(position))
            mPlayer.seek(Float.valueOf(position));

    }

    /**
     * At the end of an item, progress is reset to "0" and playNext(true, 3) runs. On the last
     * item, that posts a next result with tag 3 and pauses. Otherwise it moves to the following
     * item.
     */
    private void timeInfoNext(int current) {
        if (current == (int) mPlayer.getDuration()) {
            refreshProgressAndDuration("0", 0);
            playNext(true, 3);
        } else {
            mListenTime += 1;
            refreshProgressAndDuration(current + "", mListenTime);
        }
    }

    // 播放满9分钟时提交一次播放记录
    private TimerTask mTask = new TimerTask() {
        @Override
        public void run() {
            // Counts playing seconds since prepare, on the main thread. At 540 (9 × 60) history is
            // submitted and the counter restarts at 0, so a long play submits again every 9
            // minutes. A value of -1 or a paused player keeps the counter stopped.
            mMainHandler.post(() -> {
            if (mCurrentTime != -1 && !mPlayer.isPause()) mCurrentTime++;
            if (mCurrentTime == 9 * 60) {
                // DJ reports send the item id, and book reports send the book id with mCurrentId.
                // The callback sets the flag again on whichever item is at mPlayIndex when it
                // runs.
                if (mCurrentType == EventType.MUSIC_TYPE_DJ) {
                    mNetModel.submitplayhistory(true, "RADIO",
                            100005, mPlayList.get(mPlayIndex).getId(),
                            mListenTime / 60, mPlayList.get(mPlayIndex).getLastPlayProgress(), 100005,
                            () -> mPlayList.get(mPlayIndex).setCanSubmitHistory(true));
                } else {
                    mNetModel.submitplayhistory(true, "BOOK",
                            mPlayList.get(mPlayIndex).getBook_id(),
                            100006, mListenTime / 60,
                            mPlayList.get(mPlayIndex).getLastPlayProgress(), mCurrentId,
                            () -> mPlayList.get(mPlayIndex).setCanSubmitHistory(true));
                }
                mCurrentTime = 0;
            }
            });
        }
    };


    /**
     * mCurrentType is overwritten before play runs, so play compares the new type against lastType
     * to detect a switch between DJ and book.
     */
    public void initPlayList(int type, List<WorkBean> list, int index) {
        int lastType = mCurrentType;
        mCurrentType = type;


        List<Integer> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            newList.add(list.get(i).getId());
        }


        List<Integer> oldList = new ArrayList<>();
        for (int i = 0; i < mPlayList.size(); i++) {
            oldList.add(mPlayList.get(i).getId());
        }

        // Only ids are compared, in order. With the same ids in the same order, the existing mPlayList objects are kept, so
        // their saved progress and flags survive. Otherwise the new list replaces them and is
        // saved to file.
        if (newList.equals(oldList)) {
            play(false, list, index, lastType);
        } else {
            play(true, list, index, lastType);
        }

    }


    private void play(boolean newList, List<WorkBean> list, int index, int lastType) {
        // If the same item and type are requested again, the player only resumes if paused.
        // Nothing is reloaded and no init event is posted, which covers tapping the item that is
        // already playing.
        if (mCurrentId == list.get(index).getId() && mCurrentType == lastType) {
            if (mPlayer.isPause()) {
                // 恢复
                mPlayer.resume();
            }
        } else {
            // 判断当前是否有列表数据 有的话上传听的数据 然后再播放
            if (mPlayList.size() != 0) {
                if (lastType == EventType.MUSIC_TYPE_DJ) {
                    mNetModel.submitplayhistory(false, "RADIO",
                            100001, mPlayList.get(mPlayIndex).getId(),
                            mListenTime / 60, mPlayList.get(mPlayIndex).getLastPlayProgress(),
                            100001,
                            () -> mPlayList.get(mPlayIndex).setCanSubmitHistory(true));
                } else {
                    WorkBean bean = mPlayList.get(mPlayIndex);
                    if (bean.getStatus().equals("ON")) {
                        if (bean.getIs_free().equals("Y")) {
                            mNetModel.submitplayhistory(false, "BOOK",
                                    bean.getBook_id(),
                                    100002, mListenTime / 60,
                                    bean.getLastPlayProgress(), mCurrentId, () -> mPlayList.get(mPlayIndex).setCanSubmitHistory(true));
                        } else {
                            if (bean.isHasBuy() || bean.isCanListenTest()) {
                                mNetModel.submitplayhistory(false, "BOOK",
                                        bean.getBook_id(),
                                        100002, mListenTime / 60,
                                        bean.getLastPlayProgress(), mCurrentId, () -> mPlayList.get(mPlayIndex).setCanSubmitHistory(true));
                            }
                        }
                        mListenTime = 0;
                    }
                }
                mListenTime = 0;
            }
            if (newList) {
                // The passed list is stored as given and written out as JSON through
                // FileUtil.saveTxt.
                mPlayList = list;
                FileUtil.saveTxt(JsonUtil.toJsonString(mPlayList), mContext);
            }
            // When the ids match, index is valid for both lists, so the kept list can be indexed
            // the same way.
            mPlayIndex = index;

            Log.e("player_log1", "play: "+mPlayList.size() );

            // mCurrentId must change before play() and postInitEvent, so that later reports and
            // the resume check in play use the new item.
            initListenDurationAndCurrentId();
            play();
            postInitEvent();
        }
    }

    /**
     * Returns early on an empty list or an index past the end. Otherwise it writes progress to the
     * item and to SPUtils, storing radioId for DJ items or bookId with sectionId for the other
     * types.
     */
    private void refreshProgressAndDuration(String progress, float duration) {
        if (mPlayList.size() == 0) return;
        if (mPlayIndex > mPlayList.size() - 1) return;
        mPlayList.get(mPlayIndex).setLastPlayProgress(progress);
        mPlayList.get(mPlayIndex).setListenedDuration(duration);
        SPUtils.getInstance().put("lastPlayProgress", progress);
        SPUtils.getInstance().put("listenedDuration", duration);

        SPUtils.getInstance().put("currentType", mCurrentType);
        if (mCurrentType == EventType.MUSIC_TYPE_DJ) {
            SPUtils.getInstance().put("radioId", mPlayList.get(mPlayIndex).getId());
        } else {
            SPUtils.getInstance().put("bookId", mPlayList.get(mPlayIndex).getBook_id());
            SPUtils.getInstance().put("sectionId", mCurrentId);
        }
    }

    /**
     * Marks the item at index as bought and saves the list, but plays the item at mPlayIndex. That
     * reloads the current item, so onPrepared checks access again.
     */
    public void start(int index) {
        mPlayList.get(index).setHasBuy(true);
        FileUtil.saveTxt(JsonUtil.toJsonString(mPlayList), mContext);
        play();
    }


    /**
     * Loads the current item's url into the player. Callers must set mPlayIndex first, and the
     * list must not be empty.
     */
    public void play() {
        mPlayer.setSource(mPlayList.get(mPlayIndex).getUrl());
        mPlayer.next();
    }


    /**
     * Posts MUSIC_PAUSE_RESUME_RESULT itself, with true after pausing and false after resuming.
     */
    public void resumeOrPause() {
        if (mPlayer.isPause()) {
            mPlayer.resume();
            // 上报播放
            EventBusBean bean = new EventBusBean();
            bean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
            bean.setObject(false);
            EventBus.getDefault().post(bean);
        } else {
            mPlayer.pause();
            // 上报暂停
            EventBusBean bean = new EventBusBean();
            bean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
            bean.setObject(true);
            EventBus.getDefault().post(bean);
        }
    }

    public void pause(){
        mPlayer.pause();
    }

    /**
     * Does nothing when index is already current. Otherwise it sends history for the outgoing item
     * before the index changes, and resets the listen time after the new item is loaded.
     */
    public void playByIndex(int index) {
        if (mPlayIndex == index) {
            return;
        }
        submitHistory();

        mPlayIndex = index;
        play();
        postNextEvent();

        initListenDurationAndCurrentId();
    }

    /**
     * At index 0, it posts MUSIC_PLAY_LAST_RESULT with tag 0 and playback continues unchanged.
     * Otherwise it steps back, plays, and posts tag 1 with the list.
     */
    public void playLast() {
        if (mPlayIndex == 0) {
            EventBusBean bean = new EventBusBean();
            bean.setTarget(EventType.MUSIC_PLAY_LAST_RESULT);
            bean.setIndex(mPlayIndex);
            bean.setTag(0);
            EventBus.getDefault().post(bean);
        } else {
            submitHistory();
            mPlayIndex--;
            play();
            EventBusBean bean = new EventBusBean();
            bean.setTarget(EventType.MUSIC_PLAY_LAST_RESULT);
            bean.setIndex(mPlayIndex);
            bean.setTag(1);
            bean.setObject(mPlayList);
            EventBus.getDefault().post(bean);
            initListenDurationAndCurrentId();
        }
    }

    /**
     * On the last item, it posts MUSIC_PLAY_NEXT_RESULT carrying the caller's tag and pauses only
     * if pause is true. Otherwise it advances the index as playByIndex does.
     */
    public void playNext(boolean pause, int tag) {
        if (mPlayIndex == mPlayList.size() - 1) {
            EventBusBean bean = new EventBusBean();
            bean.setTarget(EventType.MUSIC_PLAY_NEXT_RESULT);
            bean.setIndex(mPlayIndex);
            bean.setTag(tag);
            bean.setObject(mPlayList);
            EventBus.getDefault().post(bean);
            if (pause) mPlayer.pause();
        } else {
            submitHistory();
            mPlayIndex++;
            play();
            postNextEvent();
            initListenDurationAndCurrentId();
        }
    }

    public void seek(int secds) {
        mPlayer.seek(secds);
    }


    /**
     * Tag -2 marks this event as the initial load, unlike tag 1 for a next event and tags 0 or 1
     * for a previous event.
     */
    private void postInitEvent() {
        EventBusBean bean = new EventBusBean();
        bean.setType(mCurrentType);
        bean.setTarget(EventType.MUSIC_INIT_DATA_RESULT);
        bean.setIndex(mPlayIndex);
        bean.setTag(-2);
        bean.setObject(mPlayList);
        EventBus.getDefault().post(bean);
    }

    private void postNextEvent() {
        EventBusBean bean = new EventBusBean();
        bean.setTarget(EventType.MUSIC_PLAY_NEXT_RESULT);
        bean.setTag(1);
        bean.setIndex(mPlayIndex);
        bean.setObject(mPlayList);
        EventBus.getDefault().post(bean);
    }


    public List<WorkBean> getItems() {
        return mPlayList;
    }

    /**
     * Changes only the index. It sends no history, loads nothing and leaves mCurrentId unchanged.
     */
    public void setIndex(int index) {
        mPlayIndex = index;
    }

    /**
     * Not saved here. The constructor reads "is_repeat" from SPUtils, so persisting the value is
     * left to the caller.
     */
    public void setRepeat(boolean isRepeat){
        mIsRepeat = isRepeat;
    }

    public MusicPlayer getPlayer() {
        return mPlayer;
    }
    public void setPlayer(MusicPlayer  player) {
        this.mPlayer = player;
    }

    /**
     * Must run after mPlayIndex changes, so that mCurrentId and the zeroed listen time belong to
     * the new item.
     */
    private void initListenDurationAndCurrentId() {
        mCurrentId = mPlayList.get(mPlayIndex).getId();
        mListenTime = 0;
    }


    private void submitHistory() {
        // Skips when the item has no saved progress yet, or when an earlier submission has not
        // called back. The flag is cleared before the request, and the callback sets it again on
        // the item that was submitted.
        if (mPlayList.get(mPlayIndex).getLastPlayProgress() == null) {
            return;
        }
        if (!mPlayList.get(mPlayIndex).isCanSubmitHistory()) {
            return;
        }
        mPlayList.get(mPlayIndex).setCanSubmitHistory(false);
        WorkBean bean = mPlayList.get(mPlayIndex);
        if (mCurrentType == EventType.MUSIC_TYPE_DJ) {
            mNetModel.submitplayhistory(false, "RADIO",
                    100003, bean.getId(),
                    mListenTime / 60, bean.getLastPlayProgress(), 100003,
                    () -> bean.setCanSubmitHistory(true));
        } else {
            if (bean.getStatus().equals("ON")) {
                if (bean.getIs_free().equals("Y")) {
                    mNetModel.submitplayhistory(false, "BOOK",
                            bean.getBook_id(),
                            100004, mListenTime / 60,
                            bean.getLastPlayProgress(), mCurrentId, () -> bean.setCanSubmitHistory(true));
                } else {
                    if (bean.isHasBuy() || bean.isCanListenTest()) {
                        mNetModel.submitplayhistory(false, "BOOK",
                                bean.getBook_id(),
                                100004, mListenTime / 60,
                                bean.getLastPlayProgress(), mCurrentId, () -> bean.setCanSubmitHistory(true));
                    }
                }
                mListenTime = 0;
            }
        }
        // Every path that gets this far resets the listen time, so the next report counts from
        // zero even if nothing was sent for a book item.
        mListenTime = 0;
    }
}
