/*
 * Plays a list of audio works passed in the launching Intent and shows the current one with a
 * rotating cover, seek bars, scrolling bullet comments, follow state, gifts, comments and sharing.
 * initData reads the list and start index, builds the gift dialog and the bullet view, then
 * initPlayer loads the list into the shared MyXmPlayerManager. play() then starts or resumes the
 * item at mPlayIndex and refreshes the screen through updateInfo. playList and mPlayIndex are the
 * shared state: click handlers, the player status listener and EventBus subscribers all move
 * mPlayIndex and call play(). submitHistory reports listening progress before manual switches and
 * on pause, stop and completion, and pause or resume state is also posted and received over
 * EventBus.
 */
package com.sollerix.listening.appui.activity.play;

import android.animation.ObjectAnimator;
import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetChangeObserver;
import com.caption.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.flyco.roundview.RoundTextView;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.sollerix.listening.R;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.hd.HuodongActivity;
import com.sollerix.listening.appui.activity.homepage.home.plaza.PlazaCommentDialogFragment;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.fragment.DjCommentFragment;
import com.sollerix.listening.appui.model.BookNetModel;
import com.sollerix.listening.appui.model.DjInfoModel;
import com.sollerix.listening.base.BaseMusicActivity;
import com.sollerix.listening.bean.AuthorResult;
import com.sollerix.listening.bean.CommonStringBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.EventCollect;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.ilistener.IGiftPlayListener;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.BiliDanmukuParser;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.CircularProgressView;
import com.sollerix.listening.widget.dialog.DashangDialog;
import com.sollerix.listening.widget.dialog.GlodNFullDialog;
import com.sollerix.listening.widget.dialog.ShareWXNewDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.GlobalFlagValues;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the seek bar listener itself, so a drag updates the time label as the thumb moves and
 * the player seeks only when the touch ends.
 */
public class DjInfoNewActivity extends BaseMusicActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Bullet comment surface; release() and onBackPressed release it and set it to null, which is
     * why later code checks it before use.
     */
    @BindView(R.id.sv_danmaku)
    DanmakuView mDanmakuView;//弹幕
    @BindView(R.id.rl_center)
    RelativeLayout mRlCenter;
    @BindView(R.id.status_bar)
    View mStatusBar;

    @BindView(R.id.img_back)
    ImageView mImgBack;//返回
    @BindView(R.id.tv_title)
    TextView mTvTitle;//标题
    @BindView(R.id.tv_right)
    TextView mTvRight;

    @BindView(R.id.img_story)
    CircleImageView mImgStory;//封面
    @BindView(R.id.circle_seek_bar)
    CircularProgressView mCircleSeekBar;

    @BindView(R.id.ll_user)
    LinearLayout mLlUser;
    @BindView(R.id.img_user)
    CircleImageView mImgUser;//用户头像
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_subscribe)
    RoundTextView mTvSubscribe;//关注
    @BindView(R.id.img_comment)
    ImageView mImgComment;//评论
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;//评论数


    @BindView(R.id.img_xunhuan)
    ImageView mImgXunhuan;//循环
    @BindView(R.id.img_last)
    ImageView mImgLast;//上一首
    @BindView(R.id.img_play_click)
    ImageView mImgPlayClick;//暂停
    @BindView(R.id.img_next)
    ImageView mImgNext;//下一首
    @BindView(R.id.img_like)
    ImageView mImgLike;//敬请期待
    @BindView(R.id.img_gift)
    ImageView mImgGift;//送礼动画
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;//当前播放时间
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;//总时间

    @BindView(R.id.img_dashang)
    ImageView mImgDashang;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.tv_match)
    TextView mTvMatch;//大赛入口
    @BindView(R.id.tv_book)
    TextView mTvBook;//关联书籍

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    /**
     * Built from the bundled raw comments resource; its displayer density also scales the text
     * size of every bullet added at runtime.
     */
    private BaseDanmakuParser mParser;
    private DanmakuContext mContext;
    /**
     * Texts of the current item's bullets. updateInfo clears it on each item change, and
     * createDanmu queues every entry again each time the view finishes drawing.
     */
    private List<String> mDanmuData = new ArrayList<>();
    /**
     * Work shown on screen; play() resets it from playList at mPlayIndex before anything reads it.
     */
    private WorkBean mItem;
    /**
     * Sends play history in submitHistory.
     */
    private BookNetModel mNetModel;

    /**
     * Reused for the pause and start posts from the play button and from the network observer.
     */
    private EventBusBean mEventBean;
    /**
     * Rebuilt for each item by initAnim; paused and resumed with the play state.
     */
    private ObjectAnimator mRotation;
    /**
     * Shared player instance; it outlives this screen because onDestroy only removes the listener.
     */
    private MyXmPlayerManager mPlayerManager;
    /**
     * -1 when the Intent has no match_sound_id extra.
     */
    private int match_sound_id;//大赛进入

    /**
     * Same order as the tracks handed to the player, so one index addresses both lists.
     */
    private List<WorkBean> playList;//列表数据
    /**
     * Index into playList of the item on screen; onSoundSwitch keeps it equal to the player's
     * current index.
     */
    private int mPlayIndex;//播放索引
    /**
     * Holds the one-shot task scheduled in initDanmu; cancelled on network loss and in release.
     */
    private Timer mTimer;



    private DjCommentFragment mCommentDialog;
    /**
     * Incremented once per onPlayProgress callback, divided by 60 when submitted, and reset by
     * submitHistory.
     */
    private float mListenTime;//听的时长
    /**
     * When true, every updateInfo opens the comment dialog one second later, including after track
     * changes.
     */
    private boolean isAutoShowComment;
    private DashangDialog mDashangDialog;
    /**
     * Lets updatePlayIndex adopt the player's current index instead of replacing the player's
     * list.
     */
    private boolean is_need_update_index;

    /**
     * EventBus registration here pairs with the unregister in onDestroy, so the subscribers below
     * receive posts for the whole life of the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dj_info);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the Intent extras, then builds the screen in a fixed order: network observer, status
     * bar, gift dialog, bullet view and finally the player. The player comes last because play()
     * needs playList, mPlayIndex and the bound views to be ready.
     */
    @Override
    protected void initData() {
        LogUtil.e("用户信息------eventBus--------DjInfoActivity--------initData");
        initTaskBundle();
        isAutoShowComment = getIntent().getBooleanExtra("is_auto_show_comment", false);

        match_sound_id = getIntent().getIntExtra("match_sound_id", -1);

        playList = getIntent().getParcelableArrayListExtra("list");
        mPlayIndex = getIntent().getIntExtra("index", 0);
        is_need_update_index = getIntent().getBooleanExtra("is_need_update_index", false);

        initBroacast();
        sendTask();
        StatusBarUtils.StatusBarLightMode(this, 1);
        mNetModel = new BookNetModel(this);
        addStatusBar(mStatusBar);
        mEventBean = new EventBusBean();
        mPlayIndex = getIntent().getIntExtra("index", 0);
        LogUtil.e("用户信息------eventBus--------------mIndex:" + mPlayIndex);
        playList = getIntent().getParcelableArrayListExtra("list");
        // The start index defaults to 0 when the index extra is missing.
        mItem = playList.get(mPlayIndex);

        // With a list extra the list is read again and the start item picked; without one,
        // playList becomes a one-item list holding mItem.
        if (getIntent().hasExtra("list")) {//列表不为空
            playList = getIntent().getParcelableArrayListExtra("list");
            mItem = playList.get(mPlayIndex);
            LogUtil.e("用户信息------eventBus--------------mItem:" + (mItem == null));
        } else {
            playList = new ArrayList<>();
            playList.add(mItem);
        }
        // The callback reads mItem when the gift is chosen, so the gift goes to the author of
        // whichever item is current at that moment.
        mDashangDialog = new DashangDialog(DjInfoNewActivity.this, new IGiftPlayListener() {
            @Override
            public void onPlay(int giftId, String giftName) {
                sendGift(giftId, mItem.getAuthor_info().getId(), giftName);
            }
        });


        // Hidden until getradiocommentslist or an UPDATE_COMMENT_NUM event supplies a count.
        mTvCommentNum.setVisibility(View.GONE);
        initDanmu();
        initPlayer();
    }


    /**
     * Sets list-loop mode, attaches the status listener and a notification whose tap opens
     * NewPlayActivity, then loads the tracks and starts playback. The listener is added before
     * play() so start and progress callbacks for the first item reach this screen.
     */
    private void initPlayer() {
        mPlayerManager = MyXmPlayerManager.getInstance(this);
        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        Notification notification = XmNotificationCreater.getInstanse(getApplicationContext()).
                initNotification(getApplicationContext(), NewPlayActivity.class);
        NotificationColorUtils.isTargerSDKVersion24More = true;
        mPlayerManager.init(123, notification);
        initPlayList();

        play();
    }


    /**
     * If updatePlayIndex finds the player already on a track of this same list, the player's list
     * is left as it is. Otherwise each WorkBean becomes a free Track with its name, URL, cover and
     * author nickname, and the whole list replaces the player's list.
     */
    private void initPlayList() {
        LogUtil.e("播放--切换---------initPlayList");
        if (!updatePlayIndex()) {
            LogUtil.e("播放--切换---------不是一个播放列表");
            List<Track> list = new ArrayList<>();
            for (int i = 0; i < playList.size(); i++) {
                WorkBean bean = playList.get(i);
                Track track = new Track();
                track.setKind("track");
                track.setTrackTitle(bean.getName());
                track.setPlayUrl32(bean.getUrl());
                track.setFree(true);
                track.setCoverUrlMiddle(bean.getCover());
                Announcer announcer = new Announcer();
                announcer.setNickname(bean.getAuthor_info().getNickname());
                track.setAnnouncer(announcer);
                // The data id is the negated work id; for example, work 57 is stored as -57.
                track.setDataId(-bean.getId());
                list.add(track);
            }
            // Position 0 here only loads the list; play() then starts the chosen item with
            // play(mPlayIndex).
            mPlayerManager.setPlayList(list, 0);
        } else {
            LogUtil.e("播放--切换---------是一个播放列表");
        }
    }

    /**
     * 是否是一个播放列表
     */
    private boolean updatePlayIndex() {
        LogUtil.e("播放--切换---------updatePlayIndex");
        // Runs only while the player is playing and the caller set the flag. If playList's entry
        // at the player's current index has the URL now playing, that index is adopted and true is
        // returned. Example: the player is at index 3 playing URL U and playList[3] has URL U, so
        // mPlayIndex becomes 3 and initPlayList keeps the player's list.
        if (mPlayerManager.isPlaying() && is_need_update_index) {
            int currentIndex = mPlayerManager.getCurrentIndex();
            try {
                String url = playList.get(currentIndex).getUrl();
                LogUtil.e("播放--切换---------list_Url=" + url);
                LogUtil.e("播放--切换---------getCurPlayUrl=" + mPlayerManager.getCurPlayUrl());
                if (url.equals(mPlayerManager.getCurPlayUrl())) {
                    LogUtil.e("播放--切换---------修正INDEX");
                    mPlayIndex = currentIndex;
                    return true;
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                LogUtil.e("播放--切换---------修正INDEX:" + e.getMessage());
            }
        }

        return false;
    }

    /**
     * If the player's current URL already equals this item's URL, it only resumes when paused, so
     * opening the screen on the playing track does not restart it. Otherwise any playback is
     * stopped, both bar values are zeroed and the player starts at mPlayIndex. updateInfo runs in
     * both cases.
     */
    private void play() {
        mItem = playList.get(mPlayIndex);
        LogUtil.e("播放-------发现-----已经播放--------mPlayIndex：" + mPlayIndex);
        LogUtil.e("播放-------发现-----已经播放----mPlayerManager.getCurPlayUrl():" + mPlayerManager.getCurPlayUrl());
        LogUtil.e("播放-------发现-----已经播放---mItem.getUrl():" + mItem.getUrl());
        // The emptiness check covers the state where nothing has played yet and the player has no
        // current URL.
        if (!TextUtils.isEmpty(mPlayerManager.getCurPlayUrl()) && mPlayerManager.getCurPlayUrl().equals(mItem.getUrl())) {
            LogUtil.e("播放-------发现-----已经播放--------1");
            if (!mPlayerManager.isPlaying()) {
                LogUtil.e("播放-------发现-----已经播放--------!mPlayerManager.isPlaying()");
                mPlayerManager.play();
            }
        } else {
            LogUtil.e("播放-------发现-----已经播放--------2");

            if (mPlayerManager.isPlaying()) {
                LogUtil.e("播放-------发现-----已经播放--------mPlayerManager.isPlaying()----stop");

                mPlayerManager.stop();
            }
            // Clears the previous item's progress and buffer before the new item reports any.
            mSeekBar.setProgress(0);
            mSeekBar.setSecondaryProgress(0);
            mPlayerManager.play(mPlayIndex);
        }
        updateInfo();
    }

    /**
     * Drops the previous item's bullets, then recreates the animator before initInfo starts it,
     * then shows the comment count.
     */
    private void updateInfo() {
        mDanmuData.clear();
        if (mDanmakuView != null) {
            mDanmakuView.clearDanmakusOnScreen();
        }
        initAnim();
        initInfo();
        getradiocommentslist();
    }

    /**
     * Skips when the list is empty, when the item has no progress yet, or while a report for this
     * item is still pending. The flag is cleared before the request and set again by its
     * completion callback, so repeated pause, stop or complete calls send only one report at a
     * time. Example: 180 counted ticks are sent as 3.0.
     */
    private void submitHistory() {
        LogUtil.e("播放-------发现--------提交播放历史-------submitHistory：");
        if (playList.size() == 0) {
            return;
        }
        // Progress is only set by onPlayProgress and onSoundPlayComplete, so null means the item
        // never reported playback.
        if (playList.get(mPlayIndex).getLastPlayProgress() == null) {
            return;
        }
        if (!playList.get(mPlayIndex).isCanSubmitHistory()) {
            return;
        }
        WorkBean submitted = playList.get(mPlayIndex);
        submitted.setCanSubmitHistory(false);
        mNetModel.submitplayhistory(false,
                "RADIO",
                100001,
                playList.get(mPlayIndex).getId(), mListenTime / 60f,
                playList.get(mPlayIndex).getLastPlayProgress(),
                100001, () -> submitted.setCanSubmitHistory(true));
        // Starts the count for the next stretch of listening at zero.
        mListenTime = 0;
    }


    /**
     * Restores the repeat toggle from SPUtils, shows the playing state, starts the new rotation
     * and fills the header from mItem. The title falls back to the book name when the item's name
     * is empty. The book link is shown only for a non-zero linked book id, and the follow state is
     * fetched from the server.
     */
    private void initInfo() {
        mImgXunhuan.setSelected(SPUtils.getInstance().getBoolean("is_repeat", false));
        mImgPlayClick.setSelected(false);
        // Starts the new animator unless it is already running and not paused.
        if (!mRotation.isStarted() || mRotation.isPaused()) {
            mRotation.start();
        }
        if (mItem != null) {
            mTvTitle.setText(!TextUtils.isEmpty(mItem.getName()) ? mItem.getName() : mItem.getBook_name());
            GlideUtils.loadRoundImgWithGrayHolder(this, 6, mItem.getAuthor_info().getAvatar(), mImgUser);
            if (mItem.getLink_book_id() == 0) {
                mTvBook.setVisibility(View.GONE);
            } else {
                mTvBook.setVisibility(View.VISIBLE);
            }
            mTvNickName.setText(mItem.getAuthor_info().getNickname());
            GlideUtils.loadNormalImgWithGrayHolder(this, mItem.getCover(), mImgStory);
            checkhasfocusradioauthor();
        }
    }

    /**
     * The old animator is paused before being replaced, since it targets the same cover view and
     * would otherwise keep running. Each new one turns the cover from 0 to 359 degrees every 10
     * seconds at constant speed, repeating without end (-1 is ObjectAnimator's infinite repeat
     * count).
     */
    private void initAnim() {
        if (mRotation != null && mRotation.isRunning()) {
            mRotation.pause();
        }
        mRotation = ObjectAnimator.ofFloat(mImgStory, "rotation", 0f, 359f);
        mRotation.setRepeatCount(-1);
        mRotation.setInterpolator(new LinearInterpolator());
        mRotation.setDuration(10000);
    }

    /**
     * Scheduled once, 5 seconds after initDanmu, and cancelled in release and when the network is
     * lost.
     */
    private TimerTask mTask = new TimerTask() {
        @Override
        public void run() {

        }
    };

    /**
     * Configures scrolling right-to-left bullets capped at 5 lines, overlap prevention for
     * scrolling and top-fixed bullets, stroked text, no merging of duplicates, 1.2 times speed and
     * text size, and a margin of 20. The view is then prepared with the parser from the raw
     * comments resource.
     */
    private void initDanmu() {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // 滚动弹幕最大显示5行
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);
        //弹幕重叠状态
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        mContext = DanmakuContext.create();
        mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(20);
        if (mDanmakuView != null) {
            mParser = createParser(this.getResources().openRawResource(R.raw.comments));
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {
                    // Each time drawing finishes, all stored texts are queued again, spaced 1200
                    // ms apart from the view's current time.
                    createDanmu();
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    // Rendering starts only once preparation with the parser has completed.
                    mDanmakuView.start();
                }
            });
            mDanmakuView.prepare(mParser, mContext);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
        mTimer = new Timer();
        // One-shot timer that runs mTask after 5000 ms.
        mTimer.schedule(mTask, 5000);
    }

    /**
     * 本地弹幕初始化
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        // A null stream yields a parser with an empty set, so prepare still works with no bundled
        // bullets.
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }
        // Loads the stream with the TAG_BILI loader and hands its data source to
        // BiliDanmukuParser. A load failure is only printed, and the parser is still built from
        // whatever data source the loader holds.
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;
    }


    /**
     * Adds every stored text as a grey scrolling bullet, with the i-th one timed i * 1200 ms after
     * the view's current time; three texts land 0, 1200 and 2400 ms ahead. The text size is
     * (density - 0.6) * 14, so density 3.0 gives 33.6.
     */
    private void createDanmu() {
        for (int i = 0; i < mDanmuData.size(); i++) {
            BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null) {
                danmaku.text = mDanmuData.get(i);
                danmaku.padding = 5;
                danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
                danmaku.isLive = false;
                danmaku.textSize = (mParser.getDisplayer().getDensity() - 0.6f) * 14;
                danmaku.textColor = Color.parseColor("#aaaaaa");
                danmaku.flags = new GlobalFlagValues();
                // A released view is null; the bullet is then built but not shown.
                if (mDanmakuView != null) {
                    danmaku.setTime(mDanmakuView.getCurrentTime() + i * 1200);  //配置时间轴
                    mDanmakuView.addDanmaku(danmaku);
                }
            }
        }
    }

    /**
     * Keeps the text for later replays before any null check, then shows it once, 1200 ms ahead of
     * the view's current time. It is drawn red with a white shadow and a green border at (density
     * - 0.6) * 25, so density 3.0 gives 60.
     */
    private void addDanmu(String comment) {
        mDanmuData.add(comment);
        BaseDanmaku danmaku;
        danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = comment;
        danmaku.padding = 5;
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = false;
        Log.e("zacreainamsndadasdsad", "addDanmu1: " + danmaku);
        Log.e("zacreainamsndadasdsad", "addDanmu2: " + mDanmakuView);
        Log.e("zacreainamsndadasdsad", "addDanmu3: " + mDanmakuView.getCurrentTime());
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);  //配置时间轴
        float DensityU = mParser.getDisplayer().getDensity();
        danmaku.textSize = (DensityU - 0.6f) * 25;
        danmaku.textColor = Color.RED;
        danmaku.textShadowColor = Color.WHITE;
        danmaku.borderColor = Color.GREEN;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * 验证是否关注了作者
     */
    private void checkhasfocusradioauthor() {
        // Posts the author id as JSON. REQUEST_FAILED_READ_CACHE with a cache key per author makes
        // a failed request fall back to the last stored answer for that author.
        Map<String, Object> map = new HashMap<>();
        map.put("author", mItem.getAuthor_info().getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/radio/checkHasFocusRadioAuthor")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.example/api/v1/radio/checkHasFocusRadioAuthor" + mItem.getAuthor_info().getId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AuthorResult result = JsonUtil.parse(response.body(), AuthorResult.class);
                        if (isSuccess(DjInfoNewActivity.this, result)) {
                            // The button is hidden when the author is the signed-in user, whose id
                            // is read as user_id from SPUtils.
                            if (mItem.getAuthor_info().getId() == SPUtils.getInstance().getInt("user_id")) {
                                mTvSubscribe.setVisibility(View.GONE);
                            } else {
                                mTvSubscribe.setVisibility(View.VISIBLE);
                                // Following shows the cancel label on the line colour, and not
                                // following shows the follow label on the solid colour. The click
                                // handler decides by this exact text, and focususer and the
                                // EventCollect handler set the same pairs.
                                if (result.getData().isHasFocus()) {
                                    mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(DjInfoNewActivity.this, R.color.color_line));
                                    mTvSubscribe.setText("取消关注");
                                } else {
                                    mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(DjInfoNewActivity.this, R.color.color_solid));
                                    mTvSubscribe.setText("关注");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });
    }

    /**
     * 显示评论条数
     */
    private void getradiocommentslist() {
        // Uses only the count already held by mItem; no request is made here.
        LogUtil.e("设置评论条数：--------------------------------" + mItem.getCommentReplyCount());
        // The badge is shown only for a positive count.
        if (mItem.getCommentReplyCount() > 0) {
            mTvCommentNum.setVisibility(View.VISIBLE);
            mTvCommentNum.setText(mItem.getCommentReplyCount() + "");
        }
        if (isAutoShowComment) {
            // Posted on the badge view with a 1000 ms delay, and repeated on every updateInfo
            // while the flag is set.
            mTvCommentNum.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCommentDialog();
                }
            }, 1000);
        }
    }

    /**
     * Without a network connection it only shows a toast. On success the button switches to the
     * state just requested; the success branch treats "cancelFocus" as unfollow and any other type
     * as follow. On error the button is left unchanged.
     */
    private void focususer(int focusUserId, String type) {
        if (!NetUtils.isNetworkConnected(this)) {
            ToastUtils.makeToast("网络未连接，请您检查网络后重试!");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("focusUserId", focusUserId);
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo result = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(DjInfoNewActivity.this, result)) {
                            if (type.equals("cancelFocus")) {
                                mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(DjInfoNewActivity.this, R.color.color_solid));
                                mTvSubscribe.setText("关注");
                            } else {
                                mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(DjInfoNewActivity.this, R.color.color_line));
                                mTvSubscribe.setText("取消关注");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // During a drag only the time label follows the thumb, and progress is read as a
        // percentage of the player's duration in ms. Example: progress 25 on a 240000 ms track
        // gives 60000 ms, shown as 60 seconds.
        if (fromUser) {
            LogUtil.e("播放-------onProgressChanged-------progress:" + progress + "-------mPlayerManager.getDuration():" + mPlayerManager.getDuration());
            int currePosition = (int) (Float.valueOf(progress) / 100 * mPlayerManager.getDuration());
            mTvCurrentTime.setText(TimeUtils.secdsToDateFormat(currePosition / 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress1 = seekBar.getProgress();
        LogUtil.e("播放-------发现-----拖动----------------" + progress1);
        mPlayerManager.seekToByPercent((float) seekBar.getProgress() / (float) seekBar.getMax());
        mSeekBar.setProgress(progress1);
        mCircleSeekBar.setProgress(progress1);
    }

    @OnClick({R.id.img_back, R.id.img_dashang, R.id.img_share, R.id.img_user, R.id.tv_subscribe, R.id.img_comment, R.id.img_xunhuan, R.id.img_last, R.id.img_play_click, R.id.img_next, R.id.img_like, R.id.tv_match, R.id.tv_book})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_back://返回
                closeSelf();
                break;
            case R.id.img_dashang://打赏
                mDashangDialog.show();
                break;
            case R.id.img_comment:
                showCommentDialog();
                break;
            case R.id.img_share://分享
                share();
                break;
            case R.id.tv_match:
                openActivity(HuodongActivity.class);
                break;
            case R.id.tv_subscribe://关注、取消关注
                // The current label decides the action, so it must match the text set by
                // checkhasfocusradioauthor, focususer and the EventCollect handler.
                if (mTvSubscribe.getText().equals("取消关注")) {
                    focususer(mItem.getAuthor_info().getId(), "cancelFocus");
                } else {
                    focususer(mItem.getAuthor_info().getId(), "focus");
                }
                break;
            case R.id.img_user://跳转到主页
                // Tapping one's own avatar closes this screen and posts the string event to_mine;
                // other authors open UserHomeActivity with their id.
                boolean isMine = mItem.getAuthor_info().getId() == SPUtils.getInstance().getInt("user_id");
                if (isMine) {
                    finish();
                    EventBus.getDefault().post("to_mine");
                } else {
                    bundle.putInt("user_id", mItem.getAuthor_info().getId());
                    openActivity(UserHomeActivity.class, bundle);
                }
                break;
            case R.id.tv_book://跳转到书籍
                bundle.putInt("book_id", mItem.getLink_book_id());
                openActivity(StoryInfoActivity.class, bundle);
                break;
            case R.id.img_xunhuan://是否循环
                mEventBean.setType(EventType.MUSIC_TYPE_DJ);
                mEventBean.setTarget(EventType.MUSCI_PLAY_REPEAT);
                // The toggle only stores is_repeat, which onSoundPlayComplete reads to choose
                // between replaying and moving on.
                mImgXunhuan.setSelected(!mImgXunhuan.isSelected());
                if (mImgXunhuan.isSelected()) {
                    SPUtils.getInstance().put("is_repeat", true, true);
                } else {
                    SPUtils.getInstance().put("is_repeat", false, true);
                }
                break;
            case R.id.img_last://上一首
                LogUtil.e("播放-------发现----------播放上一首");
                // Previous and next stop at the ends of the list with a toast instead of wrapping,
                // and both submit history for the item being left before mPlayIndex moves.
                if (mPlayIndex > 0) {
                    submitHistory();
                    mPlayIndex--;
                    LogUtil.e("播放-------发现----------mPlayIndex--：" + mPlayIndex);
                    play();
                } else {
                    ToastUtils.makeToast("已经是第一首了");
                }
                break;
            case R.id.img_play_click://播放、暂停
                // With no network the tap is refused and the button keeps its state.
                if (!NetUtils.isNetworkConnected(this)) {
                    ToastUtils.makeToast("网络未连接，请您检查网络后重试!");
                    return;
                }
                mImgPlayClick.setSelected(!mImgPlayClick.isSelected());
                // Decides by the player's state rather than the button. Pausing posts
                // MUSIC_PAUSE_RESUME_RESULT with true, which this screen's own EventBusBean
                // subscriber also receives. Resuming posts MUSIC_START with the current index.
                if (MyXmPlayerManager.getInstance(getApplicationContext()).isPlaying()) {
                    mEventBean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
                    mEventBean.setObject(true);
                    EventBus.getDefault().post(mEventBean);
                    mDanmakuView.pause();
                    mRotation.pause();
                    mImgPlayClick.setSelected(true);
                    mPlayerManager.pause();
                } else {
                    mEventBean.setTarget(EventType.MUSIC_START);
                    mEventBean.setIndex(mPlayIndex);
                    EventBus.getDefault().post(mEventBean);
                    mDanmakuView.resume();
                    // A paused animator is resumed so the cover keeps its angle; otherwise it
                    // starts again from 0.
                    if (mRotation.isStarted() && mRotation.isPaused()) {
                        mRotation.resume();
                    } else {
                        mRotation.start();
                    }
                    mPlayerManager.play();
                }
                break;
            case R.id.img_next://下一首
                LogUtil.e("播放-------发现----------播放下一首");
                if (mPlayIndex < playList.size() - 1) {
                    submitHistory();
                    mPlayIndex++;
                    LogUtil.e("播放-------发现----------mPlayIndex++：" + mPlayIndex);
                    play();
                } else {
                    ToastUtils.makeToast("已经是最后一首了");
                }
                break;
            case R.id.img_like:
                ToastUtils.makeToast("敬请期待～");
                break;
        }
    }


    private void showCommentDialog() {
        // Removes any earlier comment dialog first, so at most one is attached. Items whose sound
        // id is 0 get no dialog. The visible badge number, or 0 when it is hidden, is passed as
        // the starting count. An IllegalStateException from the fragment transactions is caught
        // and printed.
        try {
            Bundle bundle = new Bundle();
            if (dialogFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(dialogFragment).commit();
                dialogFragment = null;
            }
            LogUtil.e("评论-----设置评论条数-------id：" +mItem.getSound_id());
            if(mItem.getSound_id()==0){
                return;
            }
            dialogFragment = new PlazaCommentDialogFragment();
            bundle.putInt("body_id", mItem.getSound_id());
            bundle.putInt("commend_count", mTvCommentNum.getVisibility() == View.VISIBLE ? Integer.parseInt(mTvCommentNum.getText().toString()) : 0);
            bundle.putInt("position", 0);
            bundle.putInt("type", 2);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getSupportFragmentManager(), "comment");
            // Runs the show transaction now, so the fragment is attached when setCancelable is
            // called.
            getSupportFragmentManager().executePendingTransactions();
            dialogFragment.setCancelable(true);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void share() {
        // Fetches the cover bitmap, reusing the cached copy keyed by its URL when one exists, and
        // opens the share dialog only after it loads; a failed fetch only logs.
        OkGo.<Bitmap>get(mItem.getCover())
                .cacheKey(mItem.getCover())
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);
                        LogUtil.e("广场--------OkGo---加载图片:onError");
                    }

                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        LogUtil.e("广场--------OkGo---加载图片:onSuccess");
                        // The link carries the sound id, the user id, and type=1 for a positive
                        // sound id or type=0 otherwise; a positive sound id also selects the fixed
                        // text instead of the author's nickname.
                        String url = "https://api.example/share" + "?id=" + mItem.getSound_id() + "&uId=" + SPUtils.getInstance().getInt("user_id") + (mItem.getSound_id() > 0 ? "&type=1" : "&type=0");
                        ShareWXNewDialog dialog = new ShareWXNewDialog(DjInfoNewActivity.this,
                                DjInfoModel.getInstance(DjInfoNewActivity.this),
                                url,
                                mItem.getCover(),
                                !TextUtils.isEmpty(mItem.getName()) ? mItem.getName() : mItem.getBook_name(),
                                mItem.getSound_id() > 0 ? "我正在参加先声夺人比赛，快来为我投票！" : mItem.getAuthor_info().getNickname(),
                                response.body());
                        dialog.show();
                    }
                });
    }

    @Subscribe
    public void eventBus(String eventbus) {

    }

    @Subscribe
    public void eventBus(EventCollect bean) {
        if (bean.getType().equals("subscribe")) {
            if (bean.isCollect()) {
                mTvSubscribe.setText("取消关注");
                mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_line));
            } else {
                mTvSubscribe.setText("关注");
                mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_solid));
            }
        }
    }


    @Subscribe
    public void eventBus(EventBusBean bean) {
        LogUtil.e("用户信息------eventBus--------Target:" + bean.getTarget() + "--------Type:" + bean.getType() + "---------Tag:" + bean.getTag());
        if (bean.getTarget() == EventType.UPDATE_COMMENT_NUM) {
            String comment = (String) bean.getObject();
            try {
                int abc = Integer.parseInt(comment.split(",")[1]);
                if (mTvCommentNum.getVisibility() == View.GONE) {
                    mTvCommentNum.setVisibility(View.VISIBLE);
                }
                mTvCommentNum.setText(abc + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtil.e("更新评论数量------------NumberFormatException：" + comment);
            }
        } else if (bean.getTarget() == EventType.ADD_DANMU_TEXT) {

        } else if (bean.getTarget() == EventType.MUSIC_INIT_DATA) {//音频初始化数据
            LogUtil.e("用户信息------eventBus--------MUSIC_INIT_DATA:");
        } else if (bean.getTarget() == EventType.MUSIC_PAUSE_RESUME_RESULT) {//通知主页暂定
            if ((boolean) bean.getObject()) {
                mDanmakuView.pause();
                mRotation.pause();
                if (mPlayerManager.isPlaying()) {
                    mPlayerManager.pause();
                }
                mImgPlayClick.setSelected(true);
            } else {
                mImgPlayClick.setSelected(false);
                mDanmakuView.resume();
                if (mRotation.isStarted() && mRotation.isPaused()) {
                    mRotation.resume();
                } else {
                    mRotation.start();
                }
            }
        } else if (bean.getTarget() == EventType.MUSIC_PLAY_LAST_RESULT) {//上一首
            LogUtil.e("播放-------发现-------播放上一首---MUSIC_PLAY_LAST_RESULT");
        } else if (bean.getTarget() == EventType.MUSIC_PLAY_NEXT_RESULT) {

        } else if (bean.getTarget() == EventType.MUSIC_ADD_DANMU) {//播放弹幕
            addDanmu((String) bean.getObject());
        }
    }

    private void showGift(String key, String balance) {
        // Plays the asset named giftName plus ".png" as an animated PNG in mImgGift; the end
        // callback hides it and thanks the user with the remaining balance.
        AssetStreamLoader loader = new AssetStreamLoader(this, key + ".png");
        APNGDrawable drawable = new APNGDrawable(loader);
        mImgGift.setImageDrawable(drawable);
        // A loop limit of 1 makes onAnimationEnd fire after a single pass.
        drawable.setLoopLimit(1);
        mImgGift.setVisibility(View.VISIBLE);
        drawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                mImgGift.setVisibility(View.GONE);
                ToastUtils.makeToast("感谢您的打赏，钱包剩余" + balance + "金币");
            }
        });
    }

    private void sendGift(int giftId, int receiveUserId, String giftName) {
        // Posts the gift id and receiver. Codes 1000 and 2000 count as success: the dialog's
        // balance is refreshed, and the gift animation plays with the balance from the response
        // data, except for "hai_luo", which only gets a toast. Code 1007 opens GlodNFullDialog
        // with the server message, and any other code shows the message as a toast.
        if (!NetUtils.isNetworkConnected(this)) {
            ToastUtils.makeToast("网络未连接，请您检查网络后重试!");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("gift_id", giftId);
        map.put("receive_user_id", receiveUserId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/userAction/sendGift")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommonStringBean result = JsonUtil.parse(response.body(), CommonStringBean.class);

                        if (result.getCode() == 1000 || result.getCode() == 2000) {
                            if (mDashangDialog != null) {
                                mDashangDialog.getuserwalletbalance();
                            }
                            if (!giftName.equals("hai_luo")) {
                                showGift(giftName, result.getData());
                            } else {
                                ToastUtils.makeToast("感谢您的打赏，钱包剩余" + result.getData() + "金币");
                            }

                        } else if (result.getCode() == 1007) {
                            GlodNFullDialog dialog = new GlodNFullDialog(DjInfoNewActivity.this, result.getMsg());
                            dialog.show();
                        } else {
                            Toast.makeText(DjInfoNewActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Tracks the single comment dialog; showCommentDialog removes the old one before assigning a
     * new one.
     */
    private PlazaCommentDialogFragment dialogFragment;
    private static final int noCrashNotifation = 10000;

    public int getCurrentProgress() {
        // Integer percentage currSecs * 100 / totalSecs; 45 of 120 seconds gives 37. It is 0 when
        // there is no time bean or its total is zero.
        return mTimeBean != null && mTimeBean.getTotalSecs() > 0 ? mTimeBean.getCurrSecs() * 100 / mTimeBean.getTotalSecs() : 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        EventBus.getDefault().unregister(this);
        release();
        NetStateReceiver.unRegisterNetworkStateReceiver(this);
    }

    private void release() {
        OkGo.getInstance().cancelTag(this);
        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.release();
            mDanmakuView = null;
        }
        // Both references are set to null after cancelling, so a repeated call does nothing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }

    }


    /**
     * Player callbacks that drive the screen and mPlayIndex; added in initPlayer and removed in
     * onDestroy.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            if (mImgPlayClick.isSelected()) {
                mImgPlayClick.setSelected(false);
            }
            postInitEvent();
            LogUtil.e("通知栏----------------------------------------onPlayStart：" + MyXmPlayerManager.getInstance(getApplicationContext()).getCurrentIndex());
            playList.get(mPlayIndex).setHasBuy(true);
            FileUtil.saveTxt(JsonUtil.toJsonString(playList), getApplicationContext());
            LogUtil.e("播放-------发现----------onPlayStart");
        }

        @Override
        public void onPlayPause() {
            // A pause also reports history for the current item.
            mImgPlayClick.setSelected(true);
            if (mDanmakuView != null) {
                mDanmakuView.pause();
            }
            mRotation.pause();
            submitHistory();
            LogUtil.e("播放-------发现----------onPlayPause");
        }

        @Override
        public void onPlayStop() {
            submitHistory();
            LogUtil.e("播放-------发现----------onPlayStop");
        }

        @Override
        public void onSoundPlayComplete() {
            mSeekBar.setProgress(100);
            mCircleSeekBar.setProgress(100);
            playList.get(mPlayIndex).setLastPlayProgress(mPlayerManager.getDuration() / 1000 + "");
            mTvCurrentTime.setText(TimeUtils.secdsToDateFormat(mPlayerManager.getDuration() / 1000));
            submitHistory();
            if (SPUtils.getInstance().getBoolean("is_repeat", false)) {//是否是循环模式
                mPlayerManager.resetPlayList();
                mPlayerManager.play();
            } else {//如果不是播放下一首
                if (mPlayIndex < playList.size() - 1) {//有下一首
                    mPlayIndex++;
                    LogUtil.e("播放-------发现-------单曲循环---mPlayIndex--：" + mPlayIndex);
                    play();
                } else {//没有下一首
                    EventBusBean bean = new EventBusBean();
                    bean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
                    bean.setObject(true);
                    EventBus.getDefault().post(bean);
                    if (mDanmakuView != null) {
                        mDanmakuView.pause();
                    }
                    mRotation.pause();
                    mImgPlayClick.setSelected(true);
                }
            }

        }

        @Override
        public void onSoundPrepared() {
            LogUtil.e("播放-------发现----------onSoundPrepared");
        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel model) {
            LogUtil.e("通知栏----------------------------------------onSoundSwitch：" + MyXmPlayerManager.getInstance(getApplicationContext()).getCurrentIndex());
            int currentModelIndex = mPlayerManager.getCurrentIndex();
            LogUtil.e("播放-------PlayerModelMediaPlayer-------onSoundSwitch---currentIndex：" + currentModelIndex + "----------mPlayIndex:" + mPlayIndex);
            if (currentModelIndex != mPlayIndex) {
                mPlayIndex = currentModelIndex;
                play();
            }
        }

        @Override
        public void onBufferingStart() {
            mSeekBar.setEnabled(false);
            LogUtil.e("播放-------发现----------onBufferingStart");
        }

        @Override
        public void onBufferingStop() {
            mSeekBar.setEnabled(true);
            LogUtil.e("播放-------发现----------onBufferingStop");
        }

        @Override
        public void onBufferProgress(int progress) {
            // The buffer progress value is passed straight to the bar's secondary progress.
            mSeekBar.setSecondaryProgress(progress);
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            mListenTime++;
            int progress = duration > 0 ? currPos * 100 / duration : 0;
            if (duration <= 0) {
                if (mSeekBar.getVisibility() == View.VISIBLE) {
                    mSeekBar.setVisibility(View.GONE);
                    mTvTotalTime.setVisibility(View.GONE);
                }
            } else {
                if (mSeekBar.getVisibility() == View.GONE) {
                    mSeekBar.setVisibility(View.VISIBLE);
                    mTvTotalTime.setVisibility(View.VISIBLE);
                }
            }
            mSeekBar.setProgress(progress);
            mCircleSeekBar.setProgress(progress);
            WorkBean bean = playList.get(mPlayIndex);
            bean.setLastPlayProgress(currPos / 1000 + "");
            playList.get(mPlayIndex).setListenedDuration(duration);
            mTvCurrentTime.setText(TimeUtils.secdsToDateFormat(currPos / 1000));
            mTvTotalTime.setText(TimeUtils.secdsToDateFormat(duration / 1000));
        }

        @Override
        public boolean onError(XmPlayerException exception) {
            LogUtil.e("播放-------发现----------onError播放出错：" + exception.getMessage());
            Toast.makeText(getApplication(), "播放出错：" + exception.getMessage(), Toast.LENGTH_SHORT).show();
            mImgPlayClick.setSelected(true);
            if (mDanmakuView != null) {
                mDanmakuView.pause();
            }
            mRotation.pause();
            mImgPlayClick.setSelected(true);
            return false;
        }
    };

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        super.onNetworkConnected(type);
        mImgPlayClick.setSelected(false);
        mSeekBar.setEnabled(true);
    }

    @Override
    protected void onNetworkDisConnected() {
        super.onNetworkDisConnected();
        mSeekBar.setEnabled(false);
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
    }

    /**
     * Registered with NetStateReceiver in initBroacast and unregistered in onDestroy.
     */
    protected NetChangeObserver mNetChangeObserver = null;
    /**
     * The first onNetConnected only increments this count; each later one posts MUSIC_START with
     * mPlayIndex.
     */
    private int mCount = 0;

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
                mImgPlayClick.setSelected(false);
            }

            @Override
            public void onNetDisConnect() {
                mSeekBar.setEnabled(false);
            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }


    /**
     * Posts MUSIC_INIT_DATA_RESULT of type MUSIC_TYPE_DJ with the current index, tag -2 and the
     * list itself as the object; onPlayStart calls it on every start.
     */
    private void postInitEvent() {
        LogUtil.e("播放-------发现---------postInitEvent：");
        EventBusBean bean = new EventBusBean();
        bean.setType(EventType.MUSIC_TYPE_DJ);
        bean.setTarget(EventType.MUSIC_INIT_DATA_RESULT);
        bean.setIndex(mPlayIndex);
        bean.setTag(-2);
        bean.setObject(playList);
        EventBus.getDefault().post(bean);
    }
}
