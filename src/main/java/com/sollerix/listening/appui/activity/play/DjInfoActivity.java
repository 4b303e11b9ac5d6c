/*
 * Shows a radio work that is playing: its cover with a spinning animation, title, author, follow
 * button, seek bars, and a layer of listener comments drawn as scrolling danmaku. The screen does
 * not drive playback itself. It posts EventBusBean requests (start, pause or resume, next, last,
 * seek, repeat) on EventBus and updates its widgets from the result events that come back, so the
 * play buttons and animations follow those results. The current work comes from the intent JSON,
 * or from the passed list at the given index, and mItem is swapped whenever a next, last or
 * refresh result carries a new index. Fetched comment texts are kept in mDanmuData and replayed on
 * the danmaku view, while follow state, gifts and sharing each use their own server call.
 */
package com.sollerix.listening.appui.activity.play;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caption.netmonitorlibrary.netStateLib.NetChangeObserver;
import com.caption.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.flyco.roundview.RoundTextView;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.sollerix.listening.R;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.fragment.DjCommentFragment;
import com.sollerix.listening.appui.model.DjInfoModel;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseMusicActivity;
import com.sollerix.listening.bean.AuthorResult;
import com.sollerix.listening.bean.CommonStringBean;
import com.sollerix.listening.bean.DjCommentBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.EventCollect;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.SeekBean;
import com.sollerix.listening.bean.TimeBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.ilistener.IGiftPlayListener;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.BiliDanmukuParser;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.CircleSeekBar;
import com.sollerix.listening.widget.dialog.DashangDialog;
import com.sollerix.listening.widget.dialog.GlodNFullDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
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
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the seek bar listener and as the IRequestListener for the comment-count request
 * made in initData.
 */
public class DjInfoActivity extends BaseMusicActivity implements SeekBar.OnSeekBarChangeListener, IRequestListener {

    @BindView(R.id.img_story)
    CircleImageView mImgStory;
    @BindView(R.id.img_next)
    ImageView mImgNext;
    @BindView(R.id.img_play_click)
    ImageView mImgPlayClick;
    @BindView(R.id.img_last)
    ImageView mImgLast;
    @BindView(R.id.img_play)
    ImageView mImgPlay;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.ll_user)
    LinearLayout mLlUser;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.circle_seek_bar)
    CircleSeekBar mCircleSeekBar;
    @BindView(R.id.tv_subscribe)
    RoundTextView mTvSubscribe;
    @BindView(R.id.rl_center)
    RelativeLayout mRlCenter;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.img_comment)
    ImageView mImgComment;
    @BindView(R.id.img_user)
    CircleImageView mImgUser;
    @BindView(R.id.img_like)
    ImageView mImgLike;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.tv_book)
    TextView mTvBook;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.img_xunhuan)
    ImageView mImgXunhuan;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.sv_danmaku)
    DanmakuView mDanmakuView;
    @BindView(R.id.img_dashang)
    ImageView mImgDashang;
    @BindView(R.id.img_gift)
    ImageView mImgGift;
    /**
     * One outgoing event bean reused by every control click and by the network observer, so type,
     * target, object and index set by one action stay on it for the next post unless overwritten.
     */
    private EventBusBean mEventBean;
    private String mJson;
    /**
     * The work currently shown; it is replaced when a next, last or refresh event selects another
     * index in items.
     */
    private WorkBean mItem;//作品实体类
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    /**
     * Comment texts to show as danmaku; createDanmu replays the whole list, so entries stay here
     * until a refresh clears them.
     */
    private List<String> mDanmuData = new ArrayList<>();


    /**
     * Runs mTask once, 5 seconds after initDanmu, on the Timer's own thread rather than the UI
     * thread.
     */
    private Timer mTimer;
    private TimerTask mTask = new TimerTask() {
        @Override
        public void run() {
            getradiocommentslist();
        }
    };
    /**
     * Gift dialog whose play callback sends the chosen gift to the current author via sendGift.
     */
    private DashangDialog mDashangDialog;
    private DjCommentFragment mCommentDialog;
    private DjInfoModel mDjInfoModel;
    /**
     * Counts network-connected callbacks so the observer can skip the first one and only restart
     * playback on later reconnects.
     */
    private int mCount = 0;
    private MyXmPlayerManager mPlayerManager;
    private static final int noCrashNotifation = 10000;
    /**
     * Position of mItem in items; also sent with MUSIC_START so the player knows which entry to
     * start.
     */
    private int mIndex;
    /**
     * Optional list passed as the "list" extra; null when the intent carries only the JSON of a
     * single work.
     */
    private ArrayList<WorkBean> items;
    /**
     * Endless rotation of the cover image, paused and resumed together with playback.
     */
    private ObjectAnimator mRotation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dj_info);
        // Binding must come first, because every later method reads the injected view fields and
        // they are null until bound.
        ButterKnife.bind(this);
        // Registers the three @Subscribe handlers below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        LogUtil.e("用户信息------eventBus--------DjInfoActivity--------initData");
        initTaskBundle();
        initBroacast();
        sendTask();
        StatusBarUtils.StatusBarLightMode(this, 1);
        mDjInfoModel = new DjInfoModel(this);
        // Registration is done up front so that share() can later call shareToWx on the same
        // model.
        mDjInfoModel.regToWx();
        addStatusBar(mStatusBar);
        mEventBean = new EventBusBean();
        mJson = getIntent().getStringExtra("json");
        mIndex = getIntent().getIntExtra("index", 0);
        LogUtil.e("用户信息------eventBus--------------mIndex:" + mIndex);
        LogUtil.e("用户信息------eventBus--------------json:" + mJson);
        // The JSON extra is parsed first; if a list extra is present, the item at mIndex then
        // replaces it.
        mItem = JsonUtil.parse(mJson, WorkBean.class);
        if (getIntent().hasExtra("list")) {
            items = getIntent().getParcelableArrayListExtra("list");
            // mIndex defaults to 0 when the extra is absent, so a list without an index shows its
            // first entry.
            mItem = items.get(mIndex);
            LogUtil.e("用户信息------eventBus--------------mItem:" + (mItem == null));
        }
        // initAnim must run before this check and before initInfo, since both call methods on
        // mRotation.
        initAnim();
        if (!mRotation.isStarted() || mRotation.isPaused()) {
            mRotation.start();
        }
        mDashangDialog = new DashangDialog(this, new IGiftPlayListener() {
            @Override
            public void onPlay(int id, String name) {
                sendGift(id, mItem.getAuthor_info().getId(), name);
            }
        });
        // Stays hidden until a comment request succeeds and fills in the count.
        mTvCommentNum.setVisibility(View.GONE);
        initDanmu();
        initInfo();
        if (mItem != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("radioId", mItem.getId());
            // The reply reaches onRequestSuccess, which only sets the comment count; the danmaku
            // texts come from the later timer-driven getradiocommentslist call.
            RequestUtils.requestBy(this, "https://api.radio.example/api/v1/radio/getRadioCommentsList", map, this);
        }
        mPlayerManager = MyXmPlayerManager.getInstance(this);
        Notification notification =
                XmNotificationCreater.getInstanse(getApplicationContext())
                        .initNotification(getApplicationContext(), NewPlayActivity.class);
        NotificationColorUtils.isTargerSDKVersion24More = true;

        // The narrowing cast keeps the low 32 bits of the clock, so the id can be any int value,
        // including a negative one.
        int notifyId = (int) System.currentTimeMillis();
        // The same id and notification are passed to both calls so the player uses a single
        // notification entry.
        mPlayerManager.init(notifyId, notification);
        mPlayerManager.setNotificationForNoCrash(notifyId, notification);

    }

    private void initInfo() {
        // Restores the repeat toggle from the persisted "is_repeat" flag, which the repeat button
        // writes; it defaults to off.
        boolean repeat_play = SPUtils.getInstance().getBoolean("is_repeat", false);
        mImgXunhuan.setSelected(repeat_play);

        // Unselected is the look used while playing; the pause result handler sets both buttons to
        // selected.
        mImgPlayClick.setSelected(false);//播放按钮
        mImgPlay.setSelected(false);//中间播放按钮

        if (!mRotation.isStarted() || mRotation.isPaused()) {
            mRotation.start();
        }
        if (mItem != null) {
            // Falls back to the book name when the work has no name of its own.
            mTvTitle.setText(!TextUtils.isEmpty(mItem.getName()) ? mItem.getName() : mItem.getBook_name());
            GlideUtils.loadRoundImgWithGrayHolder(this, 6, mItem.getAuthor_info().getAvatar(), mImgUser);
            // The book link is shown only for a non-zero linked book id, which is what the tv_book
            // click opens.
            if (mItem.getLink_book_id() == 0) {
                mTvBook.setVisibility(View.GONE);
            } else {
                mTvBook.setVisibility(View.VISIBLE);
            }
            mTvNickName.setText(mItem.getAuthor_info().getNickname());
            GlideUtils.loadRoundImgWithRedHolder(this, mItem.getCover(), mImgStory);
            checkhasfocusradioauthor();//检查当前用户是否关注了该电台
        }

    }

    private void initAnim() {
        // Rotates from 0 to 359 degrees rather than 360, so the first and last frames of each loop
        // are not the same angle.
        mRotation = ObjectAnimator.ofFloat(mImgStory, "rotation", 0.0f, 359.0f);
        mRotation.setRepeatCount(ValueAnimator.INFINITE);
        mRotation.setInterpolator(new LinearInterpolator());
        // One full turn every 10 seconds; with the linear interpolator and infinite repeats the
        // cover spins at a constant speed.
        mRotation.setDuration(10000);
    }


    private void initDanmu() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // preventOverlapping is set for both scrolling and top-fixed danmaku.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        mContext = DanmakuContext.create();
        // Duplicate merging is off, so identical comment texts each get their own danmaku.
        mContext.setDanmakuStyle(2, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair).setDanmakuMargin(20);

        if (mDanmakuView != null) {
            // Parses the bundled raw comments resource; the live comments are added later through
            // createDanmu and addDanmu.
            mParser = createParser(this.getResources().openRawResource(R.raw.comments));
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {
                    // Each time the view reports drawing finished, the whole mDanmuData list is
                    // queued again, so the stored comments repeat in a loop.
                    createDanmu();
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    // Drawing starts only after the view reports it is prepared; calling start
                    // before prepare completes would have nothing to draw.
                    mDanmakuView.start();

                }
            });
            mDanmakuView.prepare(mParser, mContext);
            // This setting is applied after prepare has been called.
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
        mTimer = new Timer();
        // Single delayed run, not a repeating schedule; the comment list is fetched once after 5
        // seconds and after that only on refresh events.
        mTimer.schedule(mTask, 5000);
    }

    //创建弹幕解析器
    private BaseDanmakuParser createParser(InputStream stream) {

        // A null stream yields a parser that returns an empty Danmakus, so the view still prepares
        // with no preloaded items.
        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            // On IllegalDataException only the stack trace is printed, and the parser is still
            // built from whatever data source the loader holds.
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        parser.load(loader.getDataSource());
        return parser;

    }

    //创建弹幕
    private void createDanmu() {
        // Items are spaced 1200 ms apart from the view's current time. For example, with three
        // entries at time t they start at t, t+1200 and t+2400.
        for (int i = 0; i < mDanmuData.size(); i++) {
            BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            danmaku.text = mDanmuData.get(i);
            danmaku.padding = 5;
            danmaku.priority = 0;
            danmaku.isLive = false;
            // Scales with screen density. At density 3.0 the size is (3.0 - 0.6) * 14 = 33.6,
            // while at density 0.6 or lower it would be zero or negative.
            danmaku.textSize = (mParser.getDisplayer().getDensity() - 0.6f) * (14);
            danmaku.textColor = Color.parseColor("#aaaaaa");
            danmaku.flags = new GlobalFlagValues();
            // Items are created even when the view has been released, but only added while the
            // view is non-null.
            if (mDanmakuView != null) {
                danmaku.setTime(mDanmakuView.getCurrentTime() + 1200 * i);//设置弹幕显示的起始时间
                mDanmakuView.addDanmaku(danmaku);
            }
        }
    }

    //创建一条弹幕
    private void addDanmu(String danmu) {
        // The text is stored before the null checks, so it appears again in later createDanmu
        // replays even when it cannot be shown now.
        mDanmuData.add(danmu);
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = danmu;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = false;
        Log.e("zacreainamsndadasdsad", "addDanmu1: " + danmaku);
        Log.e("zacreainamsndadasdsad", "addDanmu2: " + mDanmakuView);
        Log.e("zacreainamsndadasdsad", "addDanmu3: " + mDanmakuView.getCurrentTime());


        // A single new item starts 1200 ms after the view's current time.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        // Uses a factor of 25 instead of the 14 used in createDanmu, plus red text with a white
        // shadow and a green border, so a comment just posted stands out from the list. At density
        // 3.0 the size is (3.0 - 0.6) * 25 = 60.
        danmaku.textSize = (mParser.getDisplayer().getDensity() - 0.6f) * (25);
        danmaku.textColor = Color.RED;
        danmaku.textShadowColor = Color.WHITE;
        danmaku.borderColor = Color.GREEN;
        mDanmakuView.addDanmaku(danmaku);

    }

    /**
     * 查询用户是否关注了该作家
     */
    private void checkhasfocusradioauthor() {
        // When offline the button keeps its current visibility and label.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // mItem and its author info must be non-null here; initInfo calls this only inside its
        // mItem null check.
        map.put("author", mItem.getAuthor_info().getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.radio.example/api/v1/radio/checkHasFocusRadioAuthor")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AuthorResult authorResult = JsonUtil.parse(response.body(), AuthorResult.class);
                        if (isSuccess(DjInfoActivity.this, authorResult)) {
                            // The button is hidden when the author is the signed-in user, whose id
                            // is read from SPUtils "user_id", so no one can follow themselves.
                            if (mItem.getAuthor_info().getId() == SPUtils.getInstance().getInt("user_id")) {
                                mTvSubscribe.setVisibility(View.GONE);
                            } else {
                                mTvSubscribe.setVisibility(View.VISIBLE);
                                // The label text set here is what onViewClicked compares to choose
                                // between "cancelFocus" and "focus".
                                if (authorResult.getData().isHasFocus()) {
                                    mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(DjInfoActivity.this, R.color.color_line));
                                    mTvSubscribe.setText("取消关注");
                                } else {
                                    mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(DjInfoActivity.this, R.color.color_solid));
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
     * 获取弹幕列表
     */
    private void getradiocommentslist() {
        // This can run on the Timer thread, so the toast is posted to the UI thread. A missing
        // mItem also shows the network message.
        if (!NetUtils.isNetworkConnected(this) || mItem == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DjInfoActivity.this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("radioId", mItem.getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.radio.example/api/v1/radio/getRadioCommentsList")
                .tag(this)
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        DjCommentBean djCommentBean = JsonUtil.parse(response.body(), DjCommentBean.class);
                        if (isSuccess(DjInfoActivity.this, djCommentBean)) {
                            // New texts are appended to whatever is already in mDanmuData; callers
                            // that refresh clear the list first.
                            for (int i = 0; i < djCommentBean.getData().size(); i++) {
                                mDanmuData.add(djCommentBean.getData().get(i).getContent());
                            }
                            mTvCommentNum.setVisibility(View.VISIBLE);
                            // Shows the size of this reply only, not the total length of
                            // mDanmuData.
                            mTvCommentNum.setText(djCommentBean.getData().size() + "");
                            // Reverses the whole list, so the last comment in the reply plays
                            // first. For example, a reply [a, b, c] becomes [c, b, a] and c starts
                            // first in createDanmu.
                            Collections.reverse(mDanmuData);
                            createDanmu();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 关注（取消关注）作家
     */
    private void focususer(int id, String type) {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("focusUserId", id);
        // The value sent here also decides, in onSuccess, which label and colour the button
        // switches to.
        map.put("type", type);//focus（关注）    cancelFocus（取消关注）
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.radio.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(DjInfoActivity.this, resultVo)) {
                            // The button changes only after the server confirms, so a failed call
                            // leaves the previous state showing.
                            if (type.equals("cancelFocus")) {
                                mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(DjInfoActivity.this, R.color.color_solid));
                                mTvSubscribe.setText("关注");
                            } else {
                                mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(DjInfoActivity.this, R.color.color_line));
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
        // Progress changes are routed to this activity's onProgressChanged and
        // onStopTrackingTouch.
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    @OnClick({R.id.img_back, R.id.img_next, R.id.img_play_click, R.id.img_last, R.id.tv_subscribe, R.id.img_share, R.id.img_like,
            R.id.img_comment, R.id.img_user, R.id.img_xunhuan, R.id.img_dashang, R.id.tv_book})
    public void onViewClicked(View view) {
        // The bundle is only filled and used by the img_user and tv_book cases.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_subscribe:
                // The current label decides the action: the unfollow label sends "cancelFocus",
                // and any other text sends "focus".
                if (mTvSubscribe.getText().equals("取消关注")) {
                    focususer(mItem.getAuthor_info().getId(), "cancelFocus");

                } else {
                    focususer(mItem.getAuthor_info().getId(), "focus");
                }
                break;
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.img_like:
                Toast.makeText(this, "敬请期待～", Toast.LENGTH_SHORT).show();
                break;
            case R.id.img_xunhuan:

                mEventBean.setType(EventType.MUSIC_TYPE_DJ);
                mEventBean.setTarget(EventType.MUSCI_PLAY_REPEAT);
                // Toggles the selection first, then persists and posts the new value, so the
                // player, the stored flag and the icon agree.
                mImgXunhuan.setSelected(!mImgXunhuan.isSelected());
                if (mImgXunhuan.isSelected()) {
                    mEventBean.setObject(true);
                    SPUtils.getInstance().put("is_repeat", true);
                } else {
                    mEventBean.setObject(false);
                    SPUtils.getInstance().put("is_repeat", false);
                }
                EventBus.getDefault().post(mEventBean);
                break;
            case R.id.img_share:
                share();
                break;
            case R.id.img_comment:
                mCommentDialog = DjCommentFragment.getInstance(mItem.getId());
                mCommentDialog.show(getSupportFragmentManager(), "djInfo");
                break;
            case R.id.img_user:
                bundle.putInt("user_id", mItem.getAuthor_info().getId());
                openActivity(UserHomeActivity.class, bundle);
                break;
            case R.id.img_next:
                mEventBean.setType(EventType.MUSIC_TYPE_DJ);
                mEventBean.setTarget(EventType.MUSIC_PLAY_NEXT);
                EventBus.getDefault().post(mEventBean);
                break;
            case R.id.img_last:
                mEventBean.setType(EventType.MUSIC_TYPE_DJ);
                mEventBean.setTarget(EventType.MUSIC_PLAY_LAST);
                EventBus.getDefault().post(mEventBean);
                break;
            case R.id.img_play_click:
                // Both buttons are flipped before the player is asked. When it is playing,
                // mImgPlay is flipped back and stays unchanged while mImgPlayClick toggles. The
                // final state is then set by the MUSIC_PAUSE_RESUME_RESULT handler.
                mImgPlayClick.setSelected(!mImgPlayClick.isSelected());
                mImgPlay.setSelected(!mImgPlay.isSelected());
                if (MyXmPlayerManager.getInstance(getApplicationContext()).isPlaying()) {
                    mImgPlay.setSelected(!mImgPlay.isSelected());
                    // The type is not set in this branch, so the bean keeps whatever type an
                    // earlier click left on it.
                    mEventBean.setTarget(EventType.MUSIC_PAUSE_OR_RESUME);
                    EventBus.getDefault().post(mEventBean);
                } else {
                    // When nothing is playing, a start request is sent for mIndex and the centre
                    // button is shown in its playing look.
                    mImgPlay.setSelected(false);
                    mEventBean.setTarget(EventType.MUSIC_START);
                    mEventBean.setIndex(mIndex);
                    EventBus.getDefault().post(mEventBean);
                }
                break;
            case R.id.img_dashang:
                mDashangDialog.show();
                break;
            case R.id.tv_book:
                bundle.putInt("book_id", mItem.getLink_book_id());
                openActivity(StoryInfoActivity.class, bundle);
                break;
            default:
                break;
        }

    }

    private void share() {
        // The cover is loaded through the application context, so the load is not tied to this
        // activity's lifecycle.
        Glide.with(BaseApplication.getInstance())
                .asBitmap()
                .load(mItem.getCover())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = resource;
                        // Scaling happens only when both sides exceed 100. A 300x200 cover becomes
                        // 100x100, while an 80x300 cover is sent unchanged.
                        if (bitmap.getHeight() > 100 && bitmap.getWidth() > 100) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                        }
                        if (bitmap != null) {
                            String url = "https://api.radio.example/share?id=" + mItem.getId() + "&uId=" + SPUtils.getInstance().getInt("user_id") + "&type=0";
                            Log.e("zacrainmanlkjasdad", "onResourceReady: " + url);
                            // The title falls back to the book name when the work has no name, and
                            // the author nickname is used as the description.
                            mDjInfoModel.shareToWx(url, TextUtils.isEmpty(mItem.getName()) ? mItem.getBook_name() : mItem.getName(), mItem.getAuthor_info().getNickname(), bitmap);
                        } else {
                            Toast.makeText(DjInfoActivity.this, "图片转化失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Subscribe
    public void eventBus(EventCollect collect) {
        // Only events of type "subscribe" are handled; they update the follow button to match a
        // change made elsewhere.
        if (collect.getType().equals("subscribe")) {
            if (collect.isCollect()) {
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
        // Progress is sent as a percentage through getCurrentProgress, and the linear and circular
        // bars both show the same value.
        if (bean.getTarget() == EventType.MUSIC_TIME_INFO) {
            mTimeBean = (TimeBean) bean.getObject();
            mMusicStatus = 3;
            if (mTimeBean != null) {
                // A total of zero or less hides the seek bar and total time, so there is no
                // position to drag to.
                if (mTimeBean.getTotalSecs() <= 0) {
                    if (mSeekBar.getVisibility() == View.VISIBLE) {
                        mSeekBar.setVisibility(View.GONE);
                        mTvTotalTime.setVisibility(View.GONE);
                    }
                } else {
                    if (mSeekBar.getVisibility() == View.GONE) {
                        mSeekBar.setVisibility(View.VISIBLE);
                        mTvTotalTime.setVisibility(View.VISIBLE);
                    }
                    mSeekBar.setProgress(getCurrentProgress());
                    mCircleSeekBar.setCurProcess(getCurrentProgress());
                }
            }
        } else if (bean.getTarget() == EventType.MUSIC_INIT_DATA) {
            LogUtil.e("用户信息------eventBus--------MUSIC_INIT_DATA:");
            // Only the refresh-item tag switches to the work at the event's index, reloads the
            // header, clears the danmaku and fetches the new comments.
            if (bean.getTag() == JumpTag.TAG_REFRESH_PLAY_ITEM) {
                if (items != null) {
                    mItem = items.get(bean.getIndex());
                }
                initInfo();
                mDanmuData.clear();
                mDanmakuView.clearDanmakusOnScreen();
                getradiocommentslist();
            }

        } else if (bean.getTarget() == EventType.MUSIC_PAUSE_RESUME_RESULT) {
            // true means playback is now paused: the danmaku and rotation stop and both buttons
            // show their selected look.
            if ((boolean) bean.getObject()) {
                mMusicStatus = 4;
                mDanmakuView.pause();
                mRotation.pause();
                mImgPlay.setSelected(true);
                mImgPlayClick.setSelected(true);
            } else {
                mImgPlay.setSelected(false);
                mImgPlayClick.setSelected(false);
                mMusicStatus = 5;
                mDanmakuView.resume();
                // resume only applies to a rotation that was started and paused; otherwise the
                // rotation is started from the beginning.
                if (mRotation.isStarted() && mRotation.isPaused()) {
                    mRotation.resume();
                } else {
                    mRotation.start();
                }
            }
        } else if (bean.getTarget() == EventType.MUSIC_PLAY_LAST_RESULT) {
            LogUtil.e("播放-------PlayerModel----播放上一首---MUSIC_PLAY_LAST_RESULT");
            // Tag 1 means the move succeeded; any other tag means there was no earlier entry.
            if (bean.getTag() == 1) {
                if (items != null) {
                    mItem = items.get(bean.getIndex());
                }
                initInfo();
                mDanmuData.clear();
                mDanmakuView.clearDanmakusOnScreen();
                getradiocommentslist();
            } else {
                Toast.makeText(this, "已经是第一首了", Toast.LENGTH_SHORT).show();
            }
        } else if (bean.getTarget() == EventType.MUSIC_PLAY_NEXT_RESULT) {
            if (bean.getTag() == 1) {
                if (items != null) {
                    mItem = items.get(bean.getIndex());
                }
                initInfo();
                mDanmuData.clear();
                mDanmakuView.clearDanmakusOnScreen();
                getradiocommentslist();
            } else if (bean.getTag() == 3) {
                Toast.makeText(this, "当前播放列表已播放完毕", Toast.LENGTH_SHORT).show();
                mImgPlay.setSelected(true);
                mImgPlayClick.setSelected(true);
                mRotation.pause();
            } else {
                Toast.makeText(this, "已经是最后一首了", Toast.LENGTH_SHORT).show();
            }

        } else if (bean.getTarget() == EventType.MUSIC_ADD_DANMU) {
            // The event object must be a String, since it is cast directly before being shown as a
            // highlighted danmaku.
            addDanmu((String) bean.getObject());
        }
    }

    private void showGift(String giftName, String balance) {
        //设置图片的资源文件名称
        final AssetStreamLoader loader = new AssetStreamLoader(this, giftName + ".png");
        final APNGDrawable drawable = new APNGDrawable(loader);
        mImgGift.setImageDrawable(drawable);
        // Plays the animation once; the end callback hides the image again and shows the remaining
        // balance.
        drawable.setLoopLimit(1);
        mImgGift.setVisibility(View.VISIBLE);
        drawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            //结束动画的回调，添加打赏成功提示框
            @Override
            public void onAnimationEnd(@NonNull Drawable drawable) {
                super.onAnimationEnd(drawable);
                mImgGift.setVisibility(View.GONE);
                Toast.makeText(DjInfoActivity.this, "感谢您的打赏，钱包剩余" + balance + "金币", Toast.LENGTH_SHORT).show();

            }
        });


    }

    //打赏的逻辑
    private void sendGift(int id, int receive_user_id, String giftName) {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("gift_id", id);
        map.put("receive_user_id", receive_user_id);//被打赏的人的ID
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.radio.example/api/v1/userAction/sendGift")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommonStringBean commonStringBean = JsonUtil.parse(response.body(), CommonStringBean.class);
                        // Both 1000 and 2000 count as success. The wallet balance is refreshed and
                        // the data field is taken as the new balance.
                        if (commonStringBean.getCode() == 1000 || commonStringBean.getCode() == 2000) {
                            if (mDashangDialog != null) {
                                mDashangDialog.getuserwalletbalance();
                            }
                            // The "hai_luo" gift has no animation and only shows a toast with the
                            // remaining balance; every other gift plays its animation first.
                            if (!giftName.equals("hai_luo")) {
                                showGift(giftName, commonStringBean.getData());
                            } else {
                                Toast.makeText(DjInfoActivity.this, "感谢您的打赏，钱包剩余" + commonStringBean.getData() + "海螺", Toast.LENGTH_SHORT).show();
                            }
                        } else if (commonStringBean.getCode() == 1007) {
                            // Code 1007 opens a dedicated dialog with the server message instead
                            // of a toast.
                            new GlodNFullDialog(DjInfoActivity.this, commonStringBean.getMsg()).show();
                        } else {
                            Toast.makeText(DjInfoActivity.this, commonStringBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    @Subscribe
    public void eventBus(String tag) {
        // Posted after comments change; clears the current list and shown items before fetching
        // again, so no text appears twice.
        if (tag.equals("refresh_comment")) {
            mDanmuData.clear();
            mDanmakuView.clearDanmakusOnScreen();
            getradiocommentslist();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Turns the bar percentage into seconds. For example, with a 180 s track and progress 25,
        // 180 * 25 / 100 = 45 s. The integer division rounds down.
        mPosition = mTimeBean.getTotalSecs() * progress / 100;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The first drag builds the shared seek bean with seeking-finished and show-time set to
        // false; every later drag reuses it with both set to true.
        if (mEventSeekBean == null) {
            if (mSeekBean == null) {
                mSeekBean = new SeekBean();
            }
            mSeekBean.setPosition(mPosition);
            mSeekBean.setSeekingfinished(false);
            mSeekBean.setShowTime(false);
            mEventSeekBean = new EventBusBean();
            mEventSeekBean.setType(EventType.MUSIC_TYPE_DJ);
            mEventSeekBean.setTarget(EventType.MUSIC_SEEK_TIME);
            mEventSeekBean.setObject(mSeekBean);
        } else {
            if (mSeekBean == null) {
                mSeekBean = new SeekBean();
            }
            mSeekBean.setPosition(mPosition);
            mSeekBean.setSeekingfinished(true);
            mSeekBean.setShowTime(true);
            mEventSeekBean.setType(EventType.MUSIC_TYPE_DJ);
            mEventSeekBean.setTarget(EventType.MUSIC_SEEK_TIME);
            mEventSeekBean.setObject(mSeekBean);
        }
        // The same bean object is posted on every drag, with only its position and flags updated.
        EventBus.getDefault().post(mEventSeekBean);
    }

    /**
     * Integer percentage of the current position. For example, 45 s of 180 s gives 45 * 100 / 180
     * = 25, and a null bean or non-positive total gives 0.
     */
    public int getCurrentProgress() {
        int totalSecs;
        if (mTimeBean != null) {
            totalSecs = mTimeBean.getTotalSecs();
            if (totalSecs > 0) {
                return mTimeBean.getCurrSecs() * 100 / totalSecs;
            }
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mDanmakuView != null) {
            // Clearing the field here makes the release in onDestroy skip the view, so it is not
            // released twice.
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the tagged request and stops the view and timer after unregistering, so no later
        // event reaches released objects.
        release();
        NetStateReceiver.unRegisterNetworkStateReceiver(this);
        // Removes the observer added in initBroacast.
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);


    }

    /**
     * 释放资源
     */
    private void release() {
        OkGo.getInstance().cancelTag(this);
        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.release();
            mDanmakuView = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            // Both fields are nulled after cancel, so any later release or disconnect call skips
            // them.
            mTimer = null;
        }

        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }


    @Override
    public void onRequestSuccess(String url, String result) {
        // The url argument is not checked, because this activity makes only one RequestUtils
        // request and it is for the comment list.
        DjCommentBean djCommentBean = JsonUtil.parse(result, DjCommentBean.class);
        if (isSuccess(this, djCommentBean)) {
            mTvCommentNum.setVisibility(View.VISIBLE);
            mTvCommentNum.setText(djCommentBean.getData().size() + "");
        }
    }

    @Override
    public void onRequestError() {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        super.onNetworkConnected(type);
        mImgPlay.setSelected(false);
        mImgPlayClick.setSelected(false);
        // Re-enables seeking and resets both buttons to the playing look when the connection
        // returns; onNetworkDisConnected disables seeking.
        mSeekBar.setEnabled(true);
    }

    @Override
    protected void onNetworkDisConnected() {
        super.onNetworkDisConnected();
        mSeekBar.setEnabled(false);
        // Cancelling means the pending one-time comment fetch will not run, and the Timer cannot
        // be scheduled again after this.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
    }

    /*网络变化监听*/
    protected NetChangeObserver mNetChangeObserver = null;

    /* 初始化广播 */
    private void initBroacast() {
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                // The first connected callback only increments the counter. Later callbacks,
                // counted as reconnects, post MUSIC_START for mIndex to resume playback.
                if (mCount == 0) {
                    mCount++;
                } else {
                    if (mEventBean == null) {
                        mEventBean = new EventBusBean();
                    }
                    mEventBean.setTarget(EventType.MUSIC_START);
                    mEventBean.setIndex(mIndex);
                    EventBus.getDefault().post(mEventBean);
                }
                // These run on every connected callback, including the first, so seeking is
                // enabled and the buttons show the playing look.
                mSeekBar.setEnabled(true);
                mImgPlay.setSelected(false);
                mImgPlayClick.setSelected(false);
            }

            @Override
            public void onNetDisConnect() {
                mSeekBar.setEnabled(false);
                Toast.makeText(DjInfoActivity.this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();

            }
        };
        // Registered in initData and removed in onDestroy.
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }
}
