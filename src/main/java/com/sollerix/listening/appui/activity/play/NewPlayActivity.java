/*
 * Plays a list of book sections through the shared player manager and runs the comment thread for
 * the current section. initData reads the list and start index from the intent, builds one player
 * Track per section at the same position, and playCheck gates each play it starts on free, trial,
 * bought or VIP status before updateInfo refreshes views and comments. mPlayerStatusListener keeps
 * mPlayIndex in step with the manager, drives the seek bar and submits listen history. Comment
 * requests share post_id, comment_id, reply_id and type, and the emoji and recorder panels feed
 * input back through EventBus.
 */
package com.sollerix.listening.appui.activity.play;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetChangeObserver;
import com.caption.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaCommentsDialogAdapter;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.PlazaSelectEmojiFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.sound.PlazaRecorderFragment;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.model.BookNetModel;
import com.sollerix.listening.appui.model.PlayCommentModel;
import com.sollerix.listening.base.BaseMusicActivity;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.bean.CommentReplyBean;
import com.sollerix.listening.bean.CommonStringBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.LocalData;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.ilistener.IClockListener;
import com.sollerix.listening.ilistener.IDialogCommonListener;
import com.sollerix.listening.ilistener.IPlayListener;
import com.sollerix.listening.ilistener.ISendTextListener;
import com.sollerix.listening.ilistener.IUnfoldClickListener;
import com.sollerix.listening.ilistener.IUserImgClickListener;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.xmly.MyIXmPlayerStatusListener;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.widget.dialog.ClockDialog;
import com.sollerix.listening.widget.dialog.GlodNFullDialog;
import com.sollerix.listening.widget.dialog.InputDialog;
import com.sollerix.listening.widget.dialog.PaySectionDialog;
import com.sollerix.listening.widget.dialog.PlayListDialog;
import com.sollerix.listening.widget.dialog.SectionSuccessDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 播放界面
 */
public class NewPlayActivity extends BaseMusicActivity implements SeekBar.OnSeekBarChangeListener, IPlayListener, IClockListener, IUnfoldClickListener {

    /**
     * Request kinds for playCheck. PLAY_INIT hands the whole track list to the manager. PLAY_PRO,
     * PLAY_NEXT and PLAY_OTHER reset the seek bar and play mPlayIndex. PLAY_RESTART toggles pause
     * and play of the loaded section without refreshing the screen.
     */
    private static final int PLAY_INIT = 0x00;
    private static final int PLAY_PRO = 0x01;
    private static final int PLAY_NEXT = 0x02;
    private static final int PLAY_OTHER = 0x03;
    private static final int PLAY_RESTART = 0x04;
    public boolean mIsThisOver = false;
    /**
     * Passed with the built notification to mPlayerManager.init in initData.
     */
    public static final int NOTIFICATION_ID = 123;
    /**
     * The views below are filled by ButterKnife.bind in onCreate, so they can't be used before
     * setContentView and binding have run.
     */
    @BindView(R.id.img_last)
    ImageView mImgLast;
    @BindView(R.id.img_play)
    ImageView mImgPlay;
    @BindView(R.id.img_next)
    ImageView mImgNext;
    @BindView(R.id.img_list)
    ImageView mImgList;
    @BindView(R.id.img_icon)
    ImageView mImgIcon;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_title_total)
    TextView mTvTitleTotal;
    @BindView(R.id.tv_time_total)
    TextView mTvTimeTotal;
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_des_total)
    TextView mTvDesTotal;
    @BindView(R.id.img_thumb)
    ImageView mImgThumb;
    @BindView(R.id.ll_play)
    LinearLayout mLlPlay;
    @BindView(R.id.img_clock)
    ImageView mImgClock;
    @BindView(R.id.tv_clock)
    TextView mTvClock;
    @BindView(R.id.tv_tab_1)
    TextView mTvTab1;
    @BindView(R.id.tv_tab_2)
    TextView mTvTab2;
    @BindView(R.id.tv_subscribe_num)
    TextView mTvSubscribeNum;
    @BindView(R.id.srf)
    SmartRefreshLayout mSrf;
    @BindView(R.id.tv_subscribe)
    RoundTextView mTvSubscribe;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.frame_layout_dialog)
    FrameLayout mFrameLayout;
    @BindView(R.id.tv_replace)
    TextView mTvReplace;
    @BindView(R.id.iv_plaza_voice)
    ImageView ivPlazaVoice;
    @BindView(R.id.iv_plaza_emoji)
    ImageView ivPlazaEmoji;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_send)
    TextView mSendTv;
    /**
     * Holds the comment draft. InputDialog and UPDATE_INPUT_TEXT events write it, emoji picks are
     * appended to it, and both send paths read it.
     */
    @BindView(R.id.ed_input)
    TextView editInput;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.ll_recommend)
    LinearLayout mLlRecommend;
    @BindView(R.id.tv_comment_hot)
    TextView mTvComment;
    @BindView(R.id.rl_msg)
    RelativeLayout mRlMsg;

    /**
     * Sections from the intent's "list" extra. getTrackList builds the player's tracks in the same
     * order, so an index into this list is also the manager's track index.
     */
    private List<WorkBean> playList;
    private MyXmPlayerManager mPlayerManager;
    private PlayListDialog mPlayDialog;
    /**
     * Index of the section shown and played. The buttons, the list dialog and onSoundSwitch move
     * it, and getCurrentItem reads it without a bounds check, so it must stay inside playList.
     */
    private int mPlayIndex;
    private PlayCommentModel mCommentModel;
    private BookNetModel mNetModel;
    /**
     * Id of the section updateInfo last showed. onPlay compares a tapped row against it to tell a
     * new section from a tap on the one already loaded.
     */
    private int mCurrentId = -1;
    /**
     * Grows by one on every onPlayProgress callback, is sent divided by 60 with the listen
     * history, and is reset to 0 by submitHistory and by updateInfo.
     */
    private float mListenTime;
    private InputDialog inputDialog;
    private EventBusBean mEventBean;
    private PlazaSelectEmojiFragment mPlazaSelectEmojiFragment;
    private PlazaRecorderFragment mPlazaRecorderFragment;
    /**
     * Records which bottom panel clickOpition has open: 0 for the recorder, 1 for emoji, -1 for
     * none. Opening the same value twice closes the panel.
     */
    private int currentSelectPosition = -1;
    /**
     * Read in initData. When true, updatePlayIndex may replace the intent's index with the
     * manager's current one.
     */
    private boolean is_need_update_index;
    /**
     * Sent as the first half of the "position,count" UPDATE_COMMENT_NUM payload in
     * pushCommentTextResponse. Parameters called position elsewhere in this class shadow it.
     */
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowBottomPlayerView = false;
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        // Registers the two @Subscribe handlers; onDestroy unregisters them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the whole initData setup again, which also calls addPlayerStatusListener again and
        // rebuilds the adapter and the list dialog.
        initData();
    }

    @Override
    protected void initData() {
        initTaskBundle();
        playList = getIntent().getParcelableArrayListExtra("list");
        // Without a section list, getCurrentItem and the play path have nothing to index into, so
        // the activity closes itself.
        if (playList == null) {
            closeSelf();
            return;
        }
        // Defaults to 0, the first section, when the extra is absent.
        mPlayIndex = getIntent().getIntExtra("index", 0);
        //界面更新需要
        is_need_update_index = getIntent().getBooleanExtra("is_need_update_index", false);
        StatusBarUtils.StatusBarLightMode(this, 1);
        initBroacast();
        // Resetting the counter makes the next onNetConnected only count instead of posting
        // MUSIC_START; see initBroacast.
        mCount = 0;
        mNetModel = new BookNetModel(this);
        mPlayerManager = MyXmPlayerManager.getInstance(this);
        // The manager plays the list in loop mode. When it changes track by itself, onSoundSwitch
        // copies its index into mPlayIndex.
        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
        // The manager comes from getInstance and is shared, so this listener is removed again in
        // onDestroy.
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        Notification notification = XmNotificationCreater.getInstanse(getApplicationContext()).initNotification(getApplicationContext(),NewPlayActivity.class);

        NotificationColorUtils.isTargerSDKVersion24More = true;
        // The manager is initialised with NOTIFICATION_ID and the notification built above, after
        // the color flag has been set.
        mPlayerManager.init(NOTIFICATION_ID, notification);

        // mDataList backs the adapter, so getCommentResponse and the reply loaders change it in
        // place and then notify the adapter.
        mDataList = new ArrayList<>();
        adapter = new PlazaCommentsDialogAdapter(R.layout.item_plaza_dialog_comments, mDataList, -1, this);
        rv.setAdapter(adapter);
        manager1 = new LinearLayoutManager(getApplicationContext());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager1);
        initClocking();
        //兼容界面跳转
        updatePlayIndex();


        // Created before playCheck because updateInfo calls mPlayDialog.selected.
        mPlayDialog = new PlayListDialog(this, playList, this);
        playCheck(PLAY_INIT);

    }

    private void initClocking() {
        int clock_type = SPUtils.getInstance().getInt("clock_type", -1);
        if (clock_type != -1 && clock_type != 100) {
            System.currentTimeMillis();
        }
    }

    /**
     * Single entry point for starting or toggling playback. When the current section can't be
     * played, getCanListen has already shown the pay dialog; the manager is stopped and updateInfo
     * still runs, so the screen shows the locked section.
     */
    private void playCheck(int type) {
        //播放检测
        if (!getCanListen()) {
            mPlayerManager.stop();
            updateInfo();
            return;
        }
        switch (type) {
            case PLAY_INIT:
                playWorkList(getTrackList());
                break;
            case PLAY_PRO:
            case PLAY_NEXT:
            case PLAY_OTHER:
                mSeekBar.setProgress(0);
                mSeekBar.setSecondaryProgress(0);
                mPlayerManager.play(mPlayIndex);
                break;
            case PLAY_RESTART:
                // Toggle only: the section is unchanged, so it returns before updateInfo and views
                // and comments are not reloaded.
                if (mPlayerManager.isPlaying()) {
                    mPlayerManager.pause();
                } else {
                    mPlayerManager.play();
                }
                return;
        }

        updateInfo();
    }

    /**
     * Refreshes everything tied to mPlayIndex. It resets the listen counter and current id,
     * highlights the dialog row, rebuilds the recommendation model, reloads images and labels, and
     * restarts the comment list for the section.
     */
    private void updateInfo() {
        initListenDurationAndCurrentId();
        mPlayDialog.selected(mPlayIndex);
        // Guests keep their last section only in local prefs, through updateSPHistory.
        if (!SPUtils.getInstance().getBoolean("logined")) {
            updateSPHistory();
        }
        setBlurBg();
        // A new PlayCommentModel is built on each call from the tab and pager views.
        mCommentModel = new PlayCommentModel(this, mViewPager, mTvReplace, mTvTab1, mTvTab2);
        mCommentModel.initRecommend(getCurrentItem().getBook_id(), getSupportFragmentManager());
        GlideUtils.loadRoundImgWithGrayHolder(this, 6, getCurrentItem().getImg_url(), mImgIcon);
        GlideUtils.loadRoundImgWithGrayHolder(this, 6, getCurrentItem().getImg_url(), mImgThumb);
        mTvTitleTotal.setText(getCurrentItem().getBook_title());
        mTvDesTotal.setText(getCurrentItem().getDescription());
        mTvTitle.setText(getCurrentItem().getTitle());
        mTvDes.setText(getCurrentItem().getAuthor_info().getNickname());
        // These labels double as state. onCollect chooses collect or cancel, and subscribe or
        // cancel, by comparing the current text, so the strings must match there exactly.
        mTvSubscribe.setText(getCurrentItem().isHasCollect() ? "已收藏" : "收藏本节");
        mTvSubscribeNum.setText(getCurrentItem().getNum() + "");
        mTvStatus.setText(getCurrentItem().isHasSubscribe() ? "已订阅" : "订阅本书");
        // Selected while the book is not subscribed.
        mTvStatus.setSelected(!getCurrentItem().isHasSubscribe());

        getbooksectioncommentslist();
    }

    /**
     * When the manager is already playing and the caller asked for it, the manager's own index
     * wins if that list entry has the same URL. Example: the intent says 0, the manager plays
     * index 3 with URL X, and playList[3] has URL X, so mPlayIndex becomes 3. An index past the
     * list end is logged and mPlayIndex is kept.
     */
    private void updatePlayIndex() {
        if (mPlayerManager.isPlaying() && is_need_update_index) {
            String url = mPlayerManager.getCurPlayUrl();
            LogUtil.e("播放--切换---------当前播放url=" + url);
            int index = mPlayerManager.getCurrentIndex();
            LogUtil.e("播放--切换---------当前播放Index=" + index);
            LogUtil.e("播放--切换---------本地记录Index=" + mPlayIndex);
            try{
                String list_Url = playList.get(index).getUrl();
                LogUtil.e("播放--切换---------list_Url=" + list_Url);
                if (list_Url.equals(url)) {
                    LogUtil.e("播放--切换---------修正INDEX");
                    mPlayIndex = index;
                }
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
                LogUtil.e("播放--切换---------"+e.getMessage());
            }

        }
    }

    /**
     * 播放item
     *
     * @param trackList
     */
    private void playWorkList(List<Track> trackList) {
        // If the manager's current URL equals this section's URL, the section is already loaded,
        // so playback resumes and keeps its position. Otherwise any playback is stopped, the seek
        // bar is reset and the whole list is handed over, starting at mPlayIndex. The comparison
        // works because getTrackList stores each section's url as playUrl32.
        if (!TextUtils.isEmpty(mPlayerManager.getCurPlayUrl())
                && mPlayerManager.getCurPlayUrl().equals(trackList.get(mPlayIndex).getPlayUrl32())) {

            LogUtil.e("播放-------PlayerModelMediaPlayer--已经播放-----.getPlayCurrPositon:");
            mPlayerManager.play();
        } else {
            LogUtil.e("播放-------PlayerModelMediaPlayer--已经播放-----.else");
            if (mPlayerManager.isPlaying()) {
                LogUtil.e("播放-------PlayerModelMediaPlayer--已经播放-----.stop");
                mPlayerManager.stop();
            }
            mSeekBar.setProgress(0);
            mSeekBar.setSecondaryProgress(0);
            mPlayerManager.playList(trackList, mPlayIndex);
        }
    }


    /**
     * Builds one Track per section in list order, so indexes match between playList and the
     * manager.
     */
    private List<Track> getTrackList() {
        List<Track> trackList = new ArrayList<>();
        Track track;
        for (WorkBean w : playList) {
            track = new Track();
            track.setKind("track");
            track.setTrackTitle(w.getTitle());
            // The free flag comes from getCanListen(WorkBean), which has no dialog side effect.
            track.setFree(getCanListen(w));
            track.setCoverUrlMiddle(w.getImg_url());
            Announcer a = new Announcer();
            // The book title is stored as the announcer nickname.
            a.setNickname(w.getBook_title());
            track.setAnnouncer(a);
            track.setPlayUrl32(w.getUrl());
            // The data id is the section id negated, so section 12 becomes -12.
            track.setDataId(-w.getId());
            trackList.add(track);
        }
        return trackList;
    }

    /**
     * Sends listen history for the section at mPlayIndex. It returns early when the list is empty,
     * when no progress has been recorded, or while an earlier submit for this section is still
     * pending.
     */
    private void submitHistory() {
        LogUtil.e("播放-------提交播放历史-------submitHistory：");
        if (playList.size() == 0) return;
        if (playList.get(mPlayIndex).getLastPlayProgress() == null) return;
        // canSubmitHistory is cleared before the request and set back by the callback, so a pause
        // followed quickly by a stop or a section change sends the history once.
        if (!playList.get(mPlayIndex).isCanSubmitHistory()) return;/*移除重复提交*/
        playList.get(mPlayIndex).setCanSubmitHistory(false);/*移除重复提交*/
        WorkBean bean = playList.get(mPlayIndex);
        // Progress is capped by the manager's duration. A lastPlayProgress of "125" with a
        // duration of 300000 gives Math.min(125.0f, 300000), which is sent as "125.0".
        String progress = "" + Math.min(
                Float.valueOf(bean.getLastPlayProgress()), mPlayerManager.getDuration());
        // History is sent only for sections with status "ON". Free sections send the capped
        // progress. Paid sections send the raw progress string when bought, in trial, or played by
        // a VIP.
        if (bean.getStatus().equals("ON")) {
            if (bean.getIs_free().equals("Y")) {

                mNetModel.submitplayhistory(false, "BOOK",
                        bean.getBook_id(), 100002, mListenTime / 60,
                        progress, playList.get(mPlayIndex).getId(), () -> playList.get(mPlayIndex).setCanSubmitHistory(true)  /*移除重复提交*/
                );
            } else if (bean.isHasBuy() || bean.isCanListenTest() || SPUtils.getInstance().getBoolean("is_vip")) {
                mNetModel.submitplayhistory(false, "BOOK",
                        bean.getBook_id(), 100002, mListenTime / 60,
                        bean.getLastPlayProgress(), playList.get(mPlayIndex).getId(), () -> playList.get(mPlayIndex).setCanSubmitHistory(true)  /*移除重复提交*/
                );
            }

            mListenTime = 0;
        }
        mListenTime = 0;
    }

    /**
     * Called at the start of updateInfo, so the id and the listen counter describe the section now
     * being shown.
     */
    private void initListenDurationAndCurrentId() {
        mCurrentId = playList.get(mPlayIndex).getId();
        mListenTime = 0;
    }


    /**
     * Formats a millisecond count as HH:mm:ss in GMT so it reads as a duration rather than a local
     * clock time: 3725000 gives "01:02:05". Spans of 24 hours or more wrap, because only the hour
     * of day is printed.
     */
    public static String getFormatterTime(int time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");   //要转换的时间格式
        TimeZone time_zone = TimeZone.getTimeZone("GMT+00:00");
        formatter.setTimeZone(time_zone);                  //时区定义并进行时间获取
        return formatter.format(time);
    }

    /**
     * Sets the blurred background from the section cover. With no URL, the bundled placeholder is
     * shown at once. Otherwise the work starts on a new thread and the image load is posted back
     * with runOnUiThread, because views may only be touched on the UI thread.
     */
    private void setBlurBg() {

        String url = getCurrentItem().getImg_url();
        Log.e("zacsetBlurBg", "setBlurBg: " + url);
        if (TextUtils.isEmpty(url)) {
            mImgBg.setScaleType(ImageView.ScaleType.FIT_XY); //将图片全部显示，如果图片的宽或者高大于imageView的宽或者高则对图片进行压缩，压缩比例以宽高中的小值为准
            mImgBg.setImageResource(R.mipmap.zwfbg);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int mScale = TextUtils.isEmpty("0") ? 0 : Integer.parseInt("0");
                LogUtil.e("模拟器————————url=" + url);
                if (mScale <= 0) {
                    mScale = 10;
                }
                final int finalMScale = mScale;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImgBg.setScaleType(ImageView.ScaleType.FIT_XY); //将图片全部显示，如果图片的宽或者高大于imageView的宽或者高则对图片进行压缩，压缩比例以宽高中的小值为准
                        FileUtil.loadImgLocal(mImgBg, url, finalMScale, 8);
                    }
                });
            }
        }).start();
    }

    /**
     * Wires the seek bar and the comment list. Pull-to-refresh is off, and load-more triggers only
     * once the content fills the list. The adapter is created in initData; if it doesn't exist
     * yet, the comment listeners are not attached.
     */
    @Override
    protected void setListener() {
        super.setListener();
        mSeekBar.setOnSeekBarChangeListener(this);
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMoreWhenContentNotFull(false);
        mSrf.setEnableOverScrollDrag(true);
        if (adapter == null) return;
        adapter.setIUserImgClickListener(new IUserImgClickListener() {
            @Override
            public void userImgClick(int userId, boolean isMine) {
                // Ids of 0 or less open no profile.
                if (userId > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", userId);
                    openActivity(UserHomeActivity.class, bundle);
                }
            }

            @Override
            public void giveLike(int id, int position, int isPraise, boolean isReply, int replyPosition) {
                giveALikeComment(id, position, isPraise, isReply, replyPosition);
            }

            @Override
            public void delPost(int id, int position) {

            }

            @Override
            public void follow(int position, String action) {

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.e("键盘------------------onTouch");
                // Tapping any comment closes the emoji or recorder panel.
                hideFragment();
            }
        });
        mSrf.setEnableRefresh(false);
        mSrf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no comments loaded there is no cursor, so load-more sends nothing.
                if (mDataList.size() > 0) {

                    LogUtil.e("广场fragment------------------------------------------评论弹窗--------onLoadMore-获取评论列表");
                    // The id of the last loaded comment is passed as the paging cursor;
                    // getCommentResponse appends when comment_id is non-zero.
                    getCommentListNew(mDataList.get(mDataList.size() - 1).getId());
                }
            }
        });
    }

    /**
     * Closes the bottom panel. It hides the container and both fragments if they exist, and drops
     * any chosen sound so the next send uses typed text. It also clears the icon selection and
     * resets currentSelectPosition, so the next clickOpition opens a panel instead of toggling it.
     */
    private void hideFragment() {
        LogUtil.e("输入框----------hideFragment:");
        mFrameLayout.setVisibility(View.GONE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mPlazaSelectEmojiFragment != null) {
            transaction.hide(mPlazaSelectEmojiFragment);
        }
        if (mPlazaRecorderFragment != null) {
            transaction.hide(mPlazaRecorderFragment);
        }

        transaction.commit();
        soundText = null;
        ivPlazaVoice.setSelected(false);
        ivPlazaEmoji.setSelected(false);
        currentSelectPosition = -1;
    }

    @OnClick({R.id.img_last,
            R.id.img_next,
            R.id.img_list,
            R.id.img_clock,
            R.id.sl_author,
            R.id.ed_input,
            R.id.ll_play,
            R.id.tv_status,
            R.id.tv_send,
            R.id.iv_plaza_emoji,
            R.id.iv_plaza_voice,
            R.id.tv_subscribe
    })
    public void onCollect(View view) {
        // Click hub for the bound views. Most branches end with hideFragment, so an open emoji or
        // recorder panel closes.
        switch (view.getId()) {
            case R.id.ll_play:
                playCheck(PLAY_RESTART);
                hideFragment();
                break;
            case R.id.img_clock:
                ClockDialog dialog = new ClockDialog(this, this);
                dialog.show();
                hideFragment();
                break;
            case R.id.img_last:
                // Previous stops at index 0 with a toast instead of wrapping; playCheck(PLAY_PRO)
                // then plays the new index from its start.
                if (mPlayIndex > 0) {
                    if (mPlayIndex < playList.size() - 1) {
                        submitHistory();
                    }
                    mPlayIndex--;
                    LogUtil.e("播放-------PlayerModelMediaPlayer-------mPlayIndex--：" + mPlayIndex);
                    playCheck(PLAY_PRO);
                } else {
                    Toast.makeText(this, "已经是第一首了", Toast.LENGTH_SHORT).show();
                }
                hideFragment();
                break;
            case R.id.img_list:
                // A fresh dialog is built from playList each time, so its rows reflect purchases
                // and collect changes made since initData.
                mPlayDialog = new PlayListDialog(this, playList, this);
                mPlayDialog.selected(mPlayIndex);
                mPlayDialog.show();
                hideFragment();
                break;
            case R.id.img_next:
                LogUtil.e("播放-------PlayerModelMediaPlayer-------播放下一首");
                // Next submits history for the section being left before mPlayIndex moves, and
                // stops at the last index with a toast.
                if (mPlayIndex < playList.size() - 1) {
                    submitHistory();
                    mPlayIndex++;
                    LogUtil.e("播放-------PlayerModelMediaPlayer-------mPlayIndex++：" + mPlayIndex);
                    playCheck(PLAY_NEXT);
                } else {
                    Toast.makeText(this, "已经是最后一首了", Toast.LENGTH_SHORT).show();
                }
                hideFragment();

                break;

            case R.id.tv_right:
                ArrayList list = new ArrayList<>();
                list.add(getCurrentItem().getLink_radio_info());
                EventBusBean bean = new EventBusBean();
                bean.setType(EventType.MUSIC_TYPE_DJ);
                bean.setTarget(EventType.MUSIC_INIT_DATA);
                bean.setTag(JumpTag.TAG_HOME_DJ);
                bean.setIndex(0);
                bean.setObject(list);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                bundle.putParcelableArrayList("list", list);
                openActivityLimit(DjInfoNewActivity.class, bundle, bean, false);
                hideFragment();
                break;
            case R.id.ed_input:
                showInput();
                hideFragment();
                break;
            case R.id.tv_subscribe:
                hideFragment();

                // Collect or cancel is chosen from the label text, and the label and playList are
                // passed along to the model.
                mNetModel.collectBookSection(getCurrentItem().getBook_id(),
                        getCurrentItem().getId(),
                        mTvSubscribe.getText().toString().equals("收藏本节") ? "collect" : "cancelCollect",
                        getCurrentItem().getSection_position(),
                        mTvSubscribe, playList);
                break;
            case R.id.tv_status:
                // Subscribe or cancel is chosen from the status label text, as with the collect
                // label.
                if (mTvStatus.getText().toString().equals("订阅本书")) {
                    mNetModel.subscribebook("subscribe", mTvStatus, playList, mPlayIndex);
                } else {
                    mNetModel.subscribebook("cancelSubscribe", mTvStatus, playList, mPlayIndex);
                }
                hideFragment();

                break;
            case R.id.sl_author:
                hideFragment();

                break;
            case R.id.tv_send:
                // A chosen sound id takes precedence over typed text; with neither, only a toast
                // is shown. Sending a sound also logs analytics event 1030 with the user, the
                // sound id and whether it is a reply, that is, whether comment_id is non-zero.
                boolean isSound = !TextUtils.isEmpty(soundText);
                if (TextUtils.isEmpty(editInput.getText().toString().trim()) && !isSound) {
                    ToastUtils.makeToast("发送内容不能为空");
                } else {
                    pushCommentText(isSound ? soundText : editInput.getText().toString());
                    if (isSound) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("event_id", "1030");
                        params.put("user_id", SPUtils.getInstance().getInt("user_id") + "");
                        params.put("user_name", SPUtils.getInstance().getString("ChatUserNick"));
                        params.put("魔性音ID", soundText);
                        params.put("被评论用户", editInput.getText().toString());
                        params.put("评论方式", "广场评论");
                        params.put("是否回评", comment_id == 0 ? "否" : "是");
                        params.put("event_name", "发送魔性音");
                        params.put("私聊用户ID", "");
                        params.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                        MobclickAgent.onEvent(getApplicationContext(), "1030", JsonUtil.toJsonString(params));
                    }
                }
                hideFragment();

                break;
            case R.id.iv_plaza_voice:
                ivPlazaVoice.setSelected(true);
                ivPlazaEmoji.setSelected(false);
                // The recorder panel opens only after both storage and record-audio permissions
                // are granted.
                requestPermissionsRECORD_AUDIO();

                break;
            case R.id.iv_plaza_emoji:
                soundText = null;
                ivPlazaVoice.setSelected(false);
                ivPlazaEmoji.setSelected(true);
                // Choosing emoji drops any selected sound, so the next send is text.
                clickOpition(1);

                break;
        }
    }

    /**
     * Opens InputDialog seeded with the current draft. On send, it disables the send button,
     * dismisses the dialog and posts the sound id or the text, as the tv_send branch does. With
     * empty input and no sound, the dialog stays open.
     */
    private void showInput() {
        // The text typed in the dialog goes into editInput, which is what gets sent.
        inputDialog = new InputDialog(this, editInput.getText().toString(), new ISendTextListener() {
            @Override
            public void send(String s) {
                editInput.setText(s);
                boolean isSound = !TextUtils.isEmpty(soundText);
                if (!TextUtils.isEmpty(editInput.getText().toString().trim()) || isSound) {
                    mSendTv.setEnabled(false);
                    inputDialog.dismiss();
                    pushCommentText(isSound ? soundText : editInput.getText().toString());
                    if (isSound) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("event_id", "1030");
                        params.put("user_id", SPUtils.getInstance().getInt("user_id") + "");
                        params.put("user_name", SPUtils.getInstance().getString("ChatUserNick"));
                        params.put("魔性音ID", soundText);
                        params.put("被评论用户", editInput.getText().toString());
                        params.put("评论方式", "广场评论");
                        params.put("是否回评", comment_id == 0 ? "否" : "是");
                        params.put("event_name", "发送魔性音");
                        params.put("私聊用户ID", "");
                        params.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                        MobclickAgent.onEvent(getApplicationContext(), "1030", JsonUtil.toJsonString(params));
                    }

                }
            }
        });
        inputDialog.show();
    }


    /**
     * Hides the keyboard for whichever view of the activity has focus; with no focused view it
     * does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens the recorder (0) or emoji (1) panel in frame_layout_dialog after hiding the keyboard.
     * Both fragments are hidden first; if the requested one was already open, the panel closes and
     * selection, sound and send state are reset. Example: emoji is open and voice is tapped, so
     * emoji hides and the recorder shows; tapping voice again hides both and sets
     * currentSelectPosition to -1.
     */
    private void clickOpition(int position) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editInput.getWindowToken(), 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mFrameLayout.setVisibility(View.VISIBLE);
        boolean isCur = currentSelectPosition == position;
        LogUtil.e("fragment----------isCur-" + isCur);
        currentSelectPosition = position;
        if (mPlazaSelectEmojiFragment != null) {
            transaction.hide(mPlazaSelectEmojiFragment);
        }
        if (mPlazaRecorderFragment != null) {
            transaction.hide(mPlazaRecorderFragment);
        }
        if (isCur) {
            transaction.commit();
            mFrameLayout.setVisibility(View.GONE);
            currentSelectPosition = -1;
            soundText = null;
            mSendTv.setEnabled(true);
            ivPlazaVoice.setSelected(false);
            ivPlazaEmoji.setSelected(false);
            return;
        }

        // Each fragment is created and added once, then only shown or hidden, so it keeps its
        // state between openings.
        if (position == 0) {
            if (mPlazaRecorderFragment == null) {
                mPlazaRecorderFragment = new PlazaRecorderFragment();
                transaction.add(R.id.frame_layout_dialog, mPlazaRecorderFragment);
            } else {
                transaction.show(mPlazaRecorderFragment);
            }

        } else {
            if (mPlazaSelectEmojiFragment == null) {
                mPlazaSelectEmojiFragment = new PlazaSelectEmojiFragment();
                transaction.add(R.id.frame_layout_dialog, mPlazaSelectEmojiFragment);
            } else {
                transaction.show(mPlazaSelectEmojiFragment);
            }

        }

        transaction.commit();
    }

    /**
     * Posts a text or sound-id comment. With no network it returns before anything changes.
     * post_id, comment_id and reply_id decide whether it is a top-level comment or a reply, and
     * the send button stays disabled until a response arrives.
     */
    private void pushCommentText(String text) {
        if (!BasePresenter.checkNet()) return;
        // Non-empty text goes through UnicodeUtil.stringToUnicode before it is put into the JSON
        // body.
        if (!TextUtils.isEmpty(text)) {
            text = UnicodeUtil.stringToUnicode(text);
        }
        mSendTv.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("body_id", post_id);
        params.put("body_comment_id", comment_id);
        params.put("reply_id", reply_id);
        params.put("text", text);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("广场fragment-----------------------------------------发布评论/回复评论------------------onError---听书评论:" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.audiobook.example/api/v1/comment/addComment").headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场fragment----------------------------------------发布评论/回复评论--------------------onSuccess---听书评论:" + response.body());
                pushCommentTextResponse(response.body());
                // Reset only after pushCommentTextResponse has used comment_id to choose between
                // refreshing one comment's replies and reloading the whole list.
                comment_id = 0;
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("广场fragment-----------------------------------------发布评论/回复评论------------------onError---听书评论:" + response.getException());
                pushCommentTextFailed();
                comment_id = 0;
            }
        });
    }

    /**
     * On success, it clears the draft, closes the panels, resets reply_id, and reloads either the
     * replied comment's replies or the first page. It then posts UPDATE_COMMENT_NUM as
     * "position,count", for example "0,5" when the response reports 5 replies.
     */
    public void pushCommentTextResponse(String response) {
        // Send is re-enabled and the sound cleared whether or not the server accepted the comment.
        mSendTv.setEnabled(true);
        soundText = null;
        CommentReplyBean bean = JsonUtil.parse(response, CommentReplyBean.class);
        if (isSuccess(getApplicationContext(), bean)) {

            editInput.setText("");
            editInput.setHint("爱评论的人，一定很有趣");
            hideFragment();
            reply_id = 0;
            if (comment_id != 0) {

                loadReplyCommentNew(comment_id);
                comment_id = 0;//回复回复后评论id变为0，统一刷新评论列表
                Map<String, Object> params = new HashMap<>();
                params.put("event_id", "1026");
                params.put("event_name", "回复评论");
                params.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getApplicationContext(), "1026", JsonUtil.toJsonString(params));
            } else {
                getCommentListNew(0);
            }

            int commentReplyCount = bean.getData().getCommentReplyCount();
            EventBusBean eventBusBean = new EventBusBean();
            eventBusBean.setTarget(EventType.UPDATE_COMMENT_NUM);
            eventBusBean.setObject(position + "," + commentReplyCount);
            EventBus.getDefault().post(eventBusBean);
        }
    }

    public void pushCommentTextFailed() {
        ToastUtils.makeToast("发送失败");
        LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复评论--pushCommentTextFailed");
        editInput.setHint("爱评论的人，一定很有趣");
        mSendTv.setEnabled(true);
    }

    /**
     * Refreshes after an uploaded recording the same way pushCommentTextResponse does, without
     * resetting the draft or the send button.
     */
    public void pushSoundResponse(String response) {

        ResultVo vo = JsonUtil.parse(response, ResultVo.class);
        if (isSuccess(getApplicationContext(), vo)) {
            reply_id = 0;
            if (comment_id != 0) {
                loadReplyCommentNew(comment_id);
                comment_id = 0;//回复回复后评论id变为0，统一刷新评论列表
            } else {
                getCommentListNew(0);
            }
        }
    }

    public void pushSoundFailed() {
        ToastUtils.makeToast("声音发布失败");
    }

    /**
     * Buys the current section for its listed price. Codes 1000 and 2000 count as success: the
     * section, the manager's copy of its Track and its dialog row are marked as bought or free, so
     * the next playCheck lets it play. Code 1007 opens GlodNFullDialog with the server message,
     * and any other code shows that message as a toast.
     */
    private void buysection() {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", getCurrentItem().getBook_id());
        params.put("sectionId", getCurrentItem().getId());
        params.put("totalAmount", getCurrentItem().getNum());//听书总价
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.audiobook.example/api/v1/book/buySection").headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                CommonStringBean bean = JsonUtil.parse(response.body(), CommonStringBean.class);
                if (bean.getCode() == 1000 || bean.getCode() == 2000) {
                    EventBus.getDefault().post("pay");
                    getCurrentItem().setHasBuy(true);
                    // getTrackList set this track's free flag when the list was built, so it is
                    // updated here to match.
                    mPlayerManager.getTrack(mPlayIndex).setFree(true);
                    playList.get(mPlayIndex).setHasBuy(true);
                    mPlayDialog.update(mPlayIndex);
                    new SectionSuccessDialog(NewPlayActivity.this).show();
                } else if (bean.getCode() == 1007) {
                    new GlodNFullDialog(NewPlayActivity.this, bean.getMsg()).show();
                } else {
                    Toast.makeText(NewPlayActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Called from PlayListDialog. Choosing a different section submits the previous section's
     * history and starts the new one from the beginning; choosing the section already loaded just
     * toggles pause and play.
     */
    @Override
    public void onPlay(int position) {
        if (mCurrentId != playList.get(position).getId()) {
            submitHistory();
            mPlayIndex = position;
            playCheck(PLAY_OTHER);
        } else {
            playCheck(PLAY_RESTART);
        }
    }

    /**
     * While the user drags, only the time label previews the target; the seek itself waits for
     * onStopTrackingTouch. Progress is treated as 0 to 100, so 40 with a 300000 ms duration gives
     * 120000 ms, shown as 120 seconds.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            LogUtil.e("播放-------onProgressChanged-------progress:" + progress + "-------mPlayerManager.getDuration():" + mPlayerManager.getDuration());
            float percent = Float.valueOf(progress) / 100;
            int gotoDurtion = (int) (percent * mPlayerManager.getDuration());
            mTvTime.setText(TimeUtils.secdsToDateFormat(gotoDurtion / 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        LogUtil.e("播放-------PlayerModelMediaPlayer--拖动----------------" + progress);
        // Seeks by a fraction of the bar's max, so 40 out of 100 seeks to 0.4 of the section.
        mPlayerManager.seekToByPercent((float) seekBar.getProgress() / seekBar.getMax());
        mSeekBar.setProgress(progress);
    }


    /**
     * Comments follow the current section: post_id becomes its id, the old list is dropped and
     * paging is open again before loading.
     */
    public void getbooksectioncommentslist() {
        post_id = getCurrentItem().getId();
        mDataList.clear();
        mSrf.setNoMoreData(false);
        getCommentListNew(0);
    }

    /**
     * Overwrites "book_history" with a single entry for the current section, with 0 as its last
     * value, so only the latest section is kept.
     */
    private void updateSPHistory() {
        WorkBean bean = getCurrentItem();
        LocalData data = new LocalData();
        List<LocalData.LocalPlayBean> list = new ArrayList<>();
        list.add(0, new LocalData.LocalPlayBean(
                bean.getBook_title(), bean.getBook_id(), bean.getTitle(), bean.getId(), 0));
        data.setList(list);
        String jsonString = JsonUtil.toJsonString(data);
        SPUtils.getInstance().put("book_history", jsonString);
        LogUtil.e("播放-----------PlayActivity---jsonString:" + jsonString);
    }

    /**
     * Two string values are ignored here. The has-comment and has-no-comment values switch between
     * the recommendation block and the comment header.
     */
    @Subscribe
    public void eventBus(String s) {
        if (s.equals("https://api.audiobook.example/api/v1/userAction/submitBookSectionComments") || s.equals("stop")) {
            return;
        }
        if (s.equals("book_has_comment")) {

            LogUtil.e("听书-----评论--------------------book_has_comment");
            mLlRecommend.setVisibility(View.GONE);
            mTvComment.setVisibility(View.VISIBLE);
        } else if (s.equals("book_has_no_comment")) {

            LogUtil.e("听书-----评论--------------------book_has_comment");
            mLlRecommend.setVisibility(View.VISIBLE);
            mTvComment.setVisibility(View.GONE);
        }
    }


    /**
     * Only PLAZA_TYPE_PUSH events are handled: input, emoji, sound and recording updates, and
     * pause requests.
     */
    @Subscribe
    public void eventBus(EventBusBean bean) {

        LogUtil.e("选择图片----------getType-" + bean.getType() + "-----getTarget-" + bean.getTarget());
        //类型判断
        if (bean.getType() == EventType.PLAZA_TYPE_PUSH) {
            switch (bean.getTarget()) {
                // A true payload pauses playback and shows the paused button.
                case EventType.MUSIC_PAUSE_RESUME_RESULT:
                    boolean isPlay = (boolean) bean.getObject();
                    if (isPlay) {
                        mImgPlay.setSelected(true);
                        mPlayerManager.pause();
                    }
                    break;
                case EventType.UPDATE_INPUT_TEXT:
                    String content = (String) bean.getObject();
                    LogUtil.e("输入框-------EventType.UPDATE_INPUT_TEXT：-" + content);
                    mSendTv.setEnabled(!TextUtils.isEmpty(content));
                    editInput.setText(content);
                    break;
                case EventType.PLAZA_SELECTOR_EMOJI:
                    Spannable spannable = (Spannable) bean.getObject();
                    editInput.append(spannable);
                    break;
                // A picked sound replaces the draft: the text is cleared and soundText holds the
                // sound id, which the send paths post instead of text.
                case EventType.PLAZA_SELECTOR_SOUND:
                    mSendTv.setEnabled(true);
                    editInput.setText("");
                    editInput.setHint("发送语音表情包");
                    soundText = (String) bean.getObject();
                    break;
                case EventType.PLAZA_SELECTOR_SOUND_HIDE:

                    mSendTv.setEnabled(true);
                    soundText = null;
                    break;
                case EventType.PLAZA_SELECTOR_VOICE:


                    String url = (String) bean.getObject();
                    LogUtil.e("结束录制好的音频---发送音频--------------" + url);
                    // 同一段录音只上传一次
                    if (TextUtils.isEmpty(url) || !url.equals(voicePath)) {
                        voicePath = url;
                        LogUtil.e("结束录制好的音频---发送音频--------------" + voicePath);
                        LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 声音--录制完:" + voicePath);
                        pushCommentSound(voicePath);

                        if (mPlazaRecorderFragment != null) {
                            getSupportFragmentManager().beginTransaction().hide(mPlazaRecorderFragment).commit();
                            mFrameLayout.setVisibility(View.GONE);
                        }
                        mSendTv.setEnabled(true);
                    }
                    break;
            }


        }
    }


    /**
     * Requests storage and record-audio together. clickOpition(0) runs only when all are granted;
     * a partial or full denial shows the same toast.
     */
    private void requestPermissionsRECORD_AUDIO() {
        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            clickOpition(0);
                        } else {
                            ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                        }

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                        ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                    }
                });
    }


    private PlazaCommentsDialogAdapter adapter;
    private List<PlazaCommentBean.CommentData> mDataList;
    /**
     * Id of the section whose comments are shown. getbooksectioncommentslist sets it, and every
     * comment request sends it as body_id.
     */
    private int post_id = 0;
    /**
     * The comment replied to; 0 means a top-level comment.
     */
    private int comment_id = 0;//评论id
    /**
     * Reply being answered inside comment_id's thread, 0 otherwise; it is reset after a successful
     * send.
     */
    private int reply_id = 0;//回复id
    /**
     * Sent as type with every comment request and included in the cache keys.
     */
    private int type = 0;
    /**
     * Row in mDataList that loadReplyCommentNew writes replies into; onUnfold and reply set it.
     */
    private int currentPosition = -1;
    private LinearLayoutManager manager1;
    /**
     * Sound id picked in the panel. While it is non-empty, sends post it instead of typed text.
     */
    private String soundText;
    /**
     * Path of the last recording uploaded, used to skip repeats.
     */
    private String voicePath = "";


    /**
     * Free sections (is_free "Y") may play, as may sections in trial, bought, or played by a VIP.
     * Otherwise the play button shows paused, a pay dialog with the price opens and calls
     * buysection on confirm, and false is returned.
     */
    private boolean getCanListen() {
        if (getCurrentItem().getIs_free().equals("Y")) {
            return true;
        }
        if ((getCurrentItem().isCanListenTest() || getCurrentItem().isHasBuy() || SPUtils.getInstance().getBoolean("is_vip"))) {
            return true;
        } else {
            mImgPlay.setSelected(true);
            new PaySectionDialog(this, getCurrentItem().getNum() + "", new IDialogCommonListener() {
                @Override
                public void sure() {
                    buysection();
                }
            }).show();
        }
        return false;
    }

    /**
     * Applies the same rule without the dialog; getTrackList uses it to set each Track's free
     * flag.
     */
    private boolean getCanListen(WorkBean work) {
        if (work.getIs_free().equals("Y")) {
            return true;
        }
        return (work.isCanListenTest() || work.isHasBuy() || SPUtils.getInstance().getBoolean("is_vip"));
    }

    /**
     * No bounds check: callers rely on mPlayIndex being a valid index into playList.
     */
    private WorkBean getCurrentItem() {
        return playList.get(mPlayIndex);
    }


    @Override
    protected void onDestroy() {
        // Removes the status listener from the shared manager, then unregisters EventBus and the
        // network receiver.
        super.onDestroy();
        LogUtil.e("倒计时---------------------onDestroy");
        if (mPlayerManager != null) {
            mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        }
        EventBus.getDefault().unregister(this);
        NetStateReceiver.unRegisterNetworkStateReceiver(this);
    }

    /**
     * Clock dialog callbacks. close passes 0 and cur passes -1 to pausePlayInMillis. open turns a
     * relative delay into an absolute time, so 1800000 ms becomes the current time plus 1800000.
     */
    @Override
    public void close() {
        MyXmPlayerManager.getInstance(getApplicationContext()).pausePlayInMillis(0);

    }

    @Override
    public void open(long millis) {
        MyXmPlayerManager.getInstance(getApplicationContext()).pausePlayInMillis(System.currentTimeMillis() + millis);

    }

    @Override
    public void cur() {
        MyXmPlayerManager.getInstance(getApplicationContext()).pausePlayInMillis(-1);
    }

    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {
        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            // When the manager changes section by itself, its index is copied in and the screen
            // refreshed. Switches started by this activity already match mPlayIndex and skip the
            // refresh.
            int index = mPlayerManager.getCurrentIndex();
            LogUtil.e("播放-------PlayerModelMediaPlayer-------onSoundSwitch---currentIndex：" + index + "----------mPlayIndex:" + mPlayIndex);
            if (index != mPlayIndex) {
                mPlayIndex = index;
                updateInfo();
            }
        }

        @Override
        public void onSoundPlayComplete() {
            mSeekBar.setProgress(100);
            WorkBean w = playList.get(mPlayIndex);
            // On completion the stored progress becomes the full duration in seconds, for example
            // "300" for 300000 ms, before history is submitted.
            w.setLastPlayProgress(
                    mPlayerManager.getDuration() / 1000 + "");
            mTvTime.setText(TimeUtils.secdsToDateFormat(mPlayerManager.getDuration() / 1000));
    submitHistory();
            LogUtil.e("播放-------PlayerModelMediaPlayer---定时关闭----mIsThisOver：" + mIsThisOver);
            int clock_type = SPUtils.getInstance().getInt("clock_type", -1);
            // Advances to the next section unless this was the last one or clock_type is 100. A
            // clock_type of 100 is reset to -1 here, so it stops playback once; at the end, the
            // paused state is posted and shown.
            if (clock_type != 100&&mPlayIndex < playList.size() - 1) {
                mPlayIndex++;
                LogUtil.e("播放-------PlayerModelMediaPlayer----定时关闭---mPlayIndex--：" + mPlayIndex);
                playCheck(PLAY_NEXT);
            } else {
                if (clock_type == 100) {
                    SPUtils.getInstance().put("clock_type", -1);
                }
                EventBusBean bean = new EventBusBean();
                bean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
                bean.setObject(true);
                EventBus.getDefault().post(bean);
                LogUtil.e("播放-------PlayerModelMediaPlayer----播放完成---停止旋转");
                mImgPlay.setSelected(true);
                             }
        }

        @Override
        public void onPlayStop() {

            LogUtil.e("播放-------PlayerModelMediaPlayer-------onPlayStop");
            // Stop and pause both post MUSIC_PAUSE_RESUME_RESULT with true and submit history.
            EventBusBean bean = new EventBusBean();
            bean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
            bean.setObject(true);
            EventBus.getDefault().post(bean);
            LogUtil.e("播放-------PlayerModelMediaPlayer----播放停止---停止旋转");
            submitHistory();
        }

        @Override
        public void onPlayStart() {
            //当播放器 开始播放 的时候该回调被调用

            if (mImgPlay.isSelected()) {
                mImgPlay.setSelected(false);
            }
            // Each start posts the list and index through postInitEvent and saves playList as JSON
            // through FileUtil.saveTxt.
            postInitEvent();
            FileUtil.saveTxt(JsonUtil.toJsonString(playList), getApplicationContext());
            LogUtil.e("播放-------PlayerModelMediaPlayer-------onPlayStart");
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            //播放器播放进度回调

            mListenTime++;
            // Integer percentage for the 0 to 100 bar: 45000 ms of 300000 gives 15. The integer
            // division needs a non-zero duration.
            int progress = currPos * 100 / duration;

            mSeekBar.setProgress(progress);
            WorkBean w = playList.get(mPlayIndex);
            // Progress is kept in whole seconds as a string, which submitHistory later reads and
            // caps.
            w.setLastPlayProgress(currPos / 1000 + "");
            // The value stored as listened duration is the section's total duration as reported,
            // not the position.
            playList.get(mPlayIndex).setListenedDuration(duration);
            mTvTime.setText(TimeUtils.secdsToDateFormat(currPos / 1000));
            mTvTimeTotal.setText(TimeUtils.secdsToDateFormat(duration / 1000));
        }

        @Override
        public void onPlayPause() {
            mImgPlay.setSelected(true);
            EventBusBean bean = new EventBusBean();
            bean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
            bean.setObject(true);
            EventBus.getDefault().post(bean);
            LogUtil.e("播放-------PlayerModelMediaPlayer----播放暂停---停止旋转");
            submitHistory();

            LogUtil.e("播放-------PlayerModelMediaPlayer-------onPlayPause");
        }

        @Override
        public void onBufferingStop() {
            mSeekBar.setEnabled(true);
            LogUtil.e("播放-------PlayerModelMediaPlayer-------onBufferingStop");

        }

        @Override
        public void onBufferingStart() {
            // Seeking is blocked while buffering and re-enabled by onBufferingStop.
            mSeekBar.setEnabled(false);
            LogUtil.e("播放-------PlayerModelMediaPlayer-------onBufferingStart");

        }

        @Override
        public void onBufferProgress(int progress) {
            // The buffered amount is shown on the secondary bar.
            mSeekBar.setSecondaryProgress(progress);
        }
    };

    /**
     * The first connect after initData resets mCount only raises the counter. Later reconnects
     * post MUSIC_START with mPlayIndex, reusing one EventBusBean. Every connect re-enables the
     * seek bar and unpauses the play button, and losing the network disables seeking.
     */
    private void initBroacast() {
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                if (mCount == 0) {
                    mCount++;
                } else {
                    if (mEventBean == null) {
                        mEventBean = new EventBusBean();
                    }
                    mEventBean.setTarget(EventType.MUSIC_START);
                    mEventBean.setIndex(mPlayIndex);
                    EventBus.getDefault().post(mEventBean);
                }

                mSeekBar.setEnabled(true);
                mImgPlay.setSelected(false);
            }

            @Override
            public void onNetDisConnect() {
                mSeekBar.setEnabled(false);

            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }


    protected NetChangeObserver mNetChangeObserver = null;
    private int mCount = 0;

    /**
     * 发送eventbus
     */
    private void postInitEvent() {
        // Broadcasts the whole list and the current index as a book-listening
        // MUSIC_INIT_DATA_RESULT event with tag -2.
        LogUtil.e("播放-------PlayerModel-------postInitEvent：");
        final EventBusBean bean = new EventBusBean();
        bean.setType(EventType.MUSIC_TYPE_LISTEN_BOOK);
        bean.setTarget(EventType.MUSIC_INIT_DATA_RESULT);
        bean.setIndex(mPlayIndex);
        bean.setTag(-2);
        bean.setObject(playList);
        EventBus.getDefault().post(bean);
    }

    /**
     * Loads one page of top-level comments. A comment_id of 0 asks for the first page; any other
     * value is the id of the last comment shown, used as a cursor. Responses are cached under the
     * endpoint followed by type_post_cursor, for example 0_57_0. With REQUEST_FAILED_READ_CACHE a
     * failed request falls back to that cache, and onCacheSuccess forwards to onSuccess so cached
     * data takes the same path.
     */
    public void getCommentListNew(int comment_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("body_id", post_id);
        params.put("id", comment_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----获取评论列表  一级--JSON:" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.audiobook.example/api/v1/comment/getCommentList").headers("devices", "ANDROID"
        ).cacheKey("https://api.audiobook.example/api/v1/comment/getCommentList" + type + "_" + post_id + "_" + comment_id).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getCommentResponse(response.body(), comment_id);
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });


    }

    /**
     * The recommendation and comment header are switched only when nothing was shown before, based
     * on whether this page has comments.
     */
    public void getCommentResponse(String response, int comment_id) {
        PlazaCommentBean bean = JsonUtil.parse(response, PlazaCommentBean.class);
        if (isSuccess(getApplicationContext(), bean)) {

            List<PlazaCommentBean.CommentData> commentList = bean.getData();
            if (mDataList.size() == 0) {
                if (commentList.size() > 0) {
                    mLlRecommend.setVisibility(View.GONE);
                    mTvComment.setVisibility(View.VISIBLE);
                } else {
                    mLlRecommend.setVisibility(View.VISIBLE);
                    mTvComment.setVisibility(View.GONE);
                }
            }
            // The first page replaces the list. Later pages append only comments older than the
            // cursor: with cursor 120 and a page of 125, 118 and 110, only 118 and 110 are added.
            // An empty later page marks the list as having no more data.
            if (comment_id == 0) {
                mDataList.clear();
                mDataList.addAll(commentList);
                adapter.setNewData(mDataList);
            } else {
                if (commentList.size() == 0) {
                    mSrf.setNoMoreData(true);
                } else {
                    for (int i = 0; i < commentList.size(); i++) {
                        PlazaCommentBean.CommentData commentBean = commentList.get(i);
                        if (commentBean.getId() < comment_id) {
                            mDataList.add(commentBean);
                            adapter.notifyItemInserted(mDataList.size() - 1);
                        }
                    }
                    mSrf.finishLoadMore();
                }
            }
        }
    }


    /**
     * Stores the row so loadReplyCommentNew can write the replies into it.
     */
    @Override
    public void onUnfold(int position, int comment_id, int reply_id) {
        LogUtil.e("回复--------------position:" + position + "--------comment_id:" + comment_id + "--------reply_id:" + reply_id);
        rv.scrollToPosition(position);
        currentPosition = position;
        // With comment_id kept set, the next send is posted as a reply to this comment until a
        // send response resets it to 0.
        this.comment_id = comment_id;
        loadReplyCommentNew(comment_id);
    }

    @Override
    public void reply(int comment_id, int reply_id, String name, int position) {
        // A negative position keeps the row chosen earlier; the reply target and hint are set
        // before the input dialog opens.
        if (position >= 0) {
            currentPosition = position;
        }
        this.comment_id = comment_id;
        this.reply_id = reply_id;
        editInput.setHint("回复 @" + name);
        showInput();

    }


    /**
     * An isSuccess of 1 calls the add-praise endpoint and any other value calls the remove one.
     * The same value is stored as the row's praised state when the response succeeds.
     */
    public void giveALikeComment(int id, int position, int isSuccess, boolean isReply, int replyPosition) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        OkGo.<String>post(isSuccess == 1 ? "https://api.audiobook.example/api/v1/praise/addPraise" : "https://api.audiobook.example/api/v1/praise/removePraise").headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---点赞评论或 回复:" + response.body());
                likeResponse(response.body(), position, id, isReply, replyPosition, isSuccess);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("广场fragment------------------------------------------------------------onError---点赞评论或 回复:" + response.message());

            }
        });
    }

    /**
     * Fetches the full reply list for comment_id and writes it into the row at currentPosition,
     * setting the row's reply count to the number returned. currentPosition must already point at
     * that comment's row, which onUnfold and reply arrange. Responses are cached the same way as
     * the comment pages.
     */
    public void loadReplyCommentNew(int comment_id) {

        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("body_id", post_id);
        params.put("id", comment_id);
        params.put("reply_id", reply_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----加载更多评论回复 二级--JSON:" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.audiobook.example/api/v1/comment/getCommentReplyList").headers("devices", "ANDROID"
        ).cacheKey("https://api.audiobook.example/api/v1/comment/getCommentReplyList" + type + "_" + post_id + "_" + comment_id + "_" + reply_id).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                PlazaCommentBean bean = JsonUtil.parse(response.body(), PlazaCommentBean.class);
                if (isSuccess(getApplicationContext(), bean)) {
                    List<PlazaCommentBean.CommentData> commentList = bean.getData();
                    mDataList.get(currentPosition).setReply_count(commentList.size());
                    mDataList.get(currentPosition).setReplyList(commentList);
                    adapter.notifyItemChanged(currentPosition);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }

    /**
     * Top-level likes update the row and notify with payloads for the like icon, the count and the
     * row. Reply likes update the reply inside the row's reply list, found by replyPosition. A
     * successful like also logs analytics event 1025.
     */
    public void likeResponse(String response, int position, int comment_id, boolean isReply, int replyPosition, int isSuccess) {


        LogUtil.e("广场fragment------------------------------------------评论弹窗-----------------------------comment_id：" + comment_id);
        PraiseBean bean = JsonUtil.parse(response, PraiseBean.class);
        if (isSuccess(getApplicationContext(), bean)) {
            if (!isReply) {
                mDataList.get(position).setPraise(bean.getData());
                mDataList.get(position).setIsPraised(isSuccess);
                adapter.notifyItemChanged(position, R.id.iv_like);
                adapter.notifyItemChanged(position, R.id.tv_like_num);
                adapter.notifyItemChanged(position, mDataList.get(position));
            } else {
                PlazaCommentBean.CommentData replyBean = mDataList.get(position).getReplyList().get(replyPosition);
                replyBean.setPraise(bean.getData());
                replyBean.setIsPraised(isSuccess);


                adapter.notifyItemChanged(position, replyPosition);
            }
            Map<String, Object> params = new HashMap<>();
            params.put("event_id", "1025");
            params.put("event_name", "动态评论");
            params.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
            MobclickAgent.onEvent(getApplicationContext(), "1025", JsonUtil.toJsonString(params));
        }
    }

    public void loadReplyCommentNew(int comment_id, int reply_id, IBaseModel.OnBaseLoadListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("body_id", post_id);
        params.put("id", comment_id);
        params.put("reply_id", reply_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----加载更多评论回复 二级--JSON:" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.audiobook.example/api/v1/comment/getCommentReplyList").headers("devices", "ANDROID"
        ).cacheKey("https://api.audiobook.example/api/v1/comment/getCommentReplyList" + type + "_" + post_id + "_" + comment_id + "_" + reply_id).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }


    /**
     * Reads the recording's length with a MediaPlayer in whole seconds, so 7450 ms gives 7, and
     * uploads it with the file. On an IOException nothing is sent, the player is released and
     * pushSoundFailed is called.
     */
    public void pushCommentSound(final String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(path);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            int duration = mediaPlayer.getDuration() / 1000;
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/octet-stream"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
            // The file and its duration go with the same type, body_id, body_comment_id and
            // reply_id fields a text comment sends.
            MultipartBody multipartBody = builder.addFormDataPart("type", type + "").addFormDataPart("sound_duration", duration + "").addFormDataPart("body_id", post_id + "").addFormDataPart("body_comment_id", comment_id + "").addFormDataPart("reply_id", reply_id + "").build();
            // The MediaPlayer only served to read the length, so it is released before the upload
            // starts.
            mediaPlayer.release();
            LogUtil.e("广场fragment------------------------------------------评论弹窗-----PlazaModelImp----发布评论/回复 声音--JSON:" + builder.toString() + "----\nurl=https://api.audiobook.example/api/v1/post/addPostSoundComment");

            OkGo.<String>post("https://api.audiobook.example/api/v1/comment/addSoundComment").headers("devices", "ANDROID").upRequestBody(multipartBody)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.e("广场fragment----------------------------------------发布发布评论/回复 声音--------------------onSuccess---:" + response.body());
                            pushSoundResponse(response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            LogUtil.e("广场fragment-----------------------------------------发布发布评论/回复 声音------------------onError---:" + response.getException());
                            pushSoundFailed();

                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("发布------push-------------------------------------------------上传声音------获取时长IOException:" + e.getMessage());
            mediaPlayer.release();
            pushSoundFailed();
        }
    }
}
