/*
 * Runs the player screen for one audio work: it parses a WorkBean from the "json" intent extra,
 * shows the author, a rotating cover and a follow button, and scrolls the work's comments across
 * the cover as danmaku. The transport buttons do not touch audio; they post a shared EventBusBean
 * of type 1001 with a target code, and the screen updates from EventBusBean events it receives
 * back for progress, pause state and track changes. mItem drives every request and is replaced
 * when a track-change event arrives. mDanmuData feeds createDanmu, which runs again each time the
 * danmaku view finishes drawing. initAnim must run before anything starts mRotation, and initDanmu
 * must set mContext and mParser before either danmaku builder runs.
 */
package com.sollerix.listening.appui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.flyco.roundview.RoundTextView;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.fragment.DjCommentFragment;
import com.sollerix.listening.appui.model.DjInfoModel;
import com.sollerix.listening.base.BaseActivity;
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
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.BiliDanmukuParser;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.CircleSeekBar;
import com.sollerix.listening.widget.dialog.DashangDialog;
import com.sollerix.listening.widget.dialog.GlodNFullDialog;
import com.ywl5320.wlmedia.util.WlTimeUtil;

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

public class DjInfoActivity extends com.sollerix.listening.base.BaseMusicActivity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.ll_user)
    LinearLayout mLlUser;
    @BindView(R.id.img_user)
    CircleImageView mImgUser;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_subscribe)
    RoundTextView mTvSubscribe;
    @BindView(R.id.tv_book)
    TextView mTvBook;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.rl_center)
    RelativeLayout mRlCenter;
    @BindView(R.id.circle_seek_bar)
    CircleSeekBar mCircleSeekBar;
    @BindView(R.id.img_story)
    CircleImageView mImgStory;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.img_play_click)
    ImageView mImgPlayClick;
    @BindView(R.id.sv_danmaku)
    DanmakuView mDanmakuView;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.img_last)
    ImageView mImgLast;
    @BindView(R.id.img_play)
    ImageView mImgPlay;
    @BindView(R.id.img_next)
    ImageView mImgNext;
    @BindView(R.id.img_gift)
    ImageView mImgGift;
    @BindView(R.id.img_xunhuan)
    ImageView mImgXunhuan;
    @BindView(R.id.img_dashang)
    ImageView mImgDashang;
    @BindView(R.id.img_like)
    ImageView mImgLike;
    @BindView(R.id.img_comment)
    ImageView mImgComment;
    /**
     * One instance is reused for every transport post, so fields set by an earlier click stay set
     * on later posts; for example, the boolean from the repeat toggle is still the object when
     * next or last is posted.
     */
    private EventBusBean mEventBean;
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    /**
     * Holds every comment text shown as danmaku. Server comments and live ones from addDanmu both
     * go here, and createDanmu replays the whole list, so the list must be cleared whenever mItem
     * changes.
     */
    private List<String> mDanmuData = new ArrayList<>();
    private ObjectAnimator mRotation;
    private String mJson;
    private WorkBean mItem;
    private Timer mTimer;
    /**
     * Scheduled only once, by initDanmu, and run on the Timer's own thread rather than the UI
     * thread; it fetches the first batch of comments for the current work.
     */
    private TimerTask mTask = new TimerTask() {
        @Override
        public void run() {
            getradiocommentslist();
        }
    };
    private DjCommentFragment mCommentDialog;
    private DashangDialog mDashangDialog;
    private DjInfoModel mDjInfoModel;
    /**
     * Registers with EventBus before posting "close_play_info", so this activity also receives
     * that string; eventBus(String) has no branch for it and ignores it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dj_info);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        EventBus.getDefault().post("close_play_info");
    }

    @Override
    protected void initData() {
        // The model is kept for share(), which calls shareToWx on it; regToWx is called once here,
        // before any share can happen.
        mDjInfoModel = new DjInfoModel(DjInfoActivity.this);
        mDjInfoModel.regToWx();
        addStatusBar(mStatusBar);
        mEventBean = new EventBusBean();
        mJson = getIntent().getStringExtra("json");
        // Every later request reads ids from mItem and its author info, so a null parse result or
        // missing author would fail at the first of those reads.
        mItem = JsonUtil.parse(mJson, WorkBean.class);
        // initAnim has to come first: mRotation is null until it runs, and initInfo also starts
        // it.
        initAnim();
        if (!mRotation.isStarted() || mRotation.isPaused()) {
            mRotation.start();
        }
        // The dialog reports the chosen gift id and animation name; the receiver is always the
        // current mItem author, read when the gift is sent rather than when the dialog is built.
        mDashangDialog = new DashangDialog(this, new IGiftPlayListener() {
            @Override
            public void onPlay(int giftId, String gif) {
                sendGift(giftId, mItem.getAuthor_info().getId(), gif);
            }
        });
        // The count stays hidden until the first comment response succeeds and fills it in.
        mTvCommentNum.setVisibility(View.GONE);
        initDanmu();
        initInfo();
    }

    /**
     * Refreshes the header for the current mItem and is called again on every track change. It
     * resets both play icons to unselected while making sure the cover is rotating, matching the
     * 1008 branch, which sets them selected when it pauses rotation.
     */
    @SuppressLint("SetTextI18n")
    private void initInfo() {
        // The repeat flag persists across screens through SPUtils; it defaults to false when the
        // key has never been written.
        boolean is_repeat = SPUtils.getInstance().getBoolean("is_repeat", false);
        mImgXunhuan.setSelected(is_repeat);
        mImgPlayClick.setSelected(false);
        mImgPlay.setSelected(false);
        if (!mRotation.isStarted() || mRotation.isPaused()) {
            mRotation.start();
        }
        mTvTitle.setText(mItem.getName());
        GlideUtils.loadRoundImgWithGrayHolder(this, 6, mItem.getAuthor_info().getAvatar(), mImgUser);
        mTvNickName.setText(mItem.getAuthor_info().getNickname());
        GlideUtils.loadRoundImgWithRedHolder(this, mItem.getCover(), mImgStory);
        // The follow button and book link depend on the server, so their state is left to the
        // network callback.
        checkhasfocusradioauthor();
    }

    private void initAnim() {
        // Rotates the cover from 0 to 359 degrees. The linear interpolator and infinite repeat
        // make it one steady turn every 10 seconds, restarting at 0 so that 359 to 0 shows no
        // visible jump.
        mRotation = ObjectAnimator.ofFloat(mImgStory, "rotation", 0f, 359.0f);
        mRotation.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复次数，这里-1代表无限。
        mRotation.setInterpolator(new LinearInterpolator());//匀速
        mRotation.setDuration(10 * 1000);//时间
    }

    /**
     * Builds the shared DanmakuContext and parser, prepares the view, and schedules the first
     * comment fetch. Both maps are keyed by danmaku type, so only scrolling and top-fixed items
     * get these limits.
     */
    private void initDanmu() {
        //设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        //设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        mContext = DanmakuContext.create();
        mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)// 是否去重
                .setScrollSpeedFactor(1.2f)//滚动速度
                .setScaleTextSize(1.2f)// 设置字体大小
                .setMaximumLines(maxLinesPair) //设置最大显示行数
                .preventOverlapping(overlappingEnablePair)// 设置防弹幕重叠
                .setDanmakuMargin(20);
        if (mDanmakuView != null) {
            // Seeds the view from the bundled raw comments resource; server comments are added
            // later as their own items.
            mParser = createParser(this.getResources().openRawResource(R.raw.comments));
            // prepared starts playback as soon as the view is ready. drawingFinished calls
            // createDanmu, which re-adds every entry in mDanmuData, so the comment list keeps
            // looping after each pass.
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    mDanmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void drawingFinished() {
                    createDanmu();
                }
            });
            mDanmakuView.prepare(mParser, mContext);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
        // The 5000 ms delay lets the view get ready before the first batch arrives; the timer
        // fires only once.
        mTimer = new Timer();
        //5000ms后执行一次，加载评论弹幕
        mTimer.schedule(mTask, 5000);
    }
    /**
     * A null stream yields a parser over an empty Danmakus. Otherwise the stream goes through the
     * bili loader; a parse error is only printed, and a BiliDanmukuParser is still built from
     * whatever data source the loader holds.
     */
    private BaseDanmakuParser createParser(InputStream stream) {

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
     * Adds one scrolling item per stored comment, spaced 1200 ms apart from the view's current
     * time. With three comments they start at +0, +1200 and +2400 ms. Text size is 14 times
     * (density − 0.6); at density 3.0 that is 14 × 2.4 = 33.6. It needs mContext and mParser from
     * initDanmu and a non-null view.
     */
    private void createDanmu() {
        for (int i = 0; i < mDanmuData.size(); i++) {
            final BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            danmaku.text = mDanmuData.get(i);
            danmaku.padding = 5;
            danmaku.priority = 0;
            danmaku.isLive = false;
            // The 0.6 offset shrinks text as density falls; at density 1.0 the factor is only 0.4,
            // giving 5.6.
            danmaku.textSize = (14) * (mParser.getDisplayer().getDensity() - 0.6f);
            danmaku.textColor = Color.parseColor("#aaaaaa");
            danmaku.flags = new GlobalFlagValues();
            danmaku.setTime(mDanmakuView.getCurrentTime() + i * 1200);
            mDanmakuView.addDanmaku(danmaku);
        }

    }
    /**
     * Shows one live comment 1200 ms ahead of now in larger red text (25 × (density − 0.6), so 60
     * at density 3.0). The text is appended to mDanmuData before the null checks, so it is
     * recorded even when nothing is drawn and comes back grey on the next createDanmu replay.
     */
    private void addDanmu(String data) {
        mDanmuData.add(data);
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = data;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = false;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textSize = (25) * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.RED;
        danmaku.textShadowColor = Color.WHITE;
        danmaku.borderColor = Color.GREEN;
        mDanmakuView.addDanmaku(danmaku);

    }

    /**
     * Asks the server whether the user follows the current author and whether the author has a
     * book. With no network it shows a toast and leaves the button as it was. Results are applied
     * only when isSuccess accepts the parsed AuthorResult.
     */
    private void checkhasfocusradioauthor() {
        if (!NetUtils.isNetworkConnected(DjInfoActivity.this)) {
            Toast.makeText(DjInfoActivity.this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("author", mItem.getAuthor_info().getId());
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/radio/checkHasFocusRadioAuthor")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(formBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AuthorResult result = JsonUtil.parse(response.body(), AuthorResult.class);
                        if (isSuccess(DjInfoActivity.this, result)) {
                            // Compares the author id with the stored user_id; when they match this
                            // is the user's own work, so the follow button is hidden and the
                            // follow flag is not read.
                            if (mItem.getAuthor_info().getId() == SPUtils.getInstance().getInt("user_id")) {
                                mTvSubscribe.setVisibility(View.GONE);
                            } else {
                                mTvSubscribe.setVisibility(View.VISIBLE);
                                // The button text is the only record of follow state:
                                // onViewClicked reads it back to choose between "focus" and
                                // "cancelFocus", so the text and colour must change together.
                                if (result.getData().isHasFocus()) {
                                    mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(DjInfoActivity.this, R.color.color_line));
                                    mTvSubscribe.setText("取消关注");
                                } else {
                                    mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(DjInfoActivity.this, R.color.color_solid));
                                    mTvSubscribe.setText("关注");
                                }
                            }
                            // Book visibility is set whether or not the author is the current
                            // user.
                            if (result.getData().isHasBook()) {
                                mTvBook.setVisibility(View.VISIBLE);
                            } else {
                                mTvBook.setVisibility(View.GONE);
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
     * Fetches the comments for mItem and replays them as danmaku. This is the only request tagged
     * with the activity, so it is the one cancelTag in onDestroy cancels. It appends to whatever
     * mDanmuData already holds, and callers that switch works clear the list and the screen first.
     */
    private void getradiocommentslist() {
        if (!NetUtils.isNetworkConnected(DjInfoActivity.this)) {
            ToastUtils.makeToast(DjInfoActivity.this, "网络未连接，请您检查网络后重试!");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("radioId", mItem.getId());
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/radio/getRadioCommentsList")
                .tag(this)
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(formBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        DjCommentBean result = JsonUtil.parse(response.body(), DjCommentBean.class);
                        if (isSuccess(DjInfoActivity.this, result)) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                mDanmuData.add(result.getData().get(i).getContent());
                            }
                            mTvCommentNum.setVisibility(View.VISIBLE);
                            // Shows the size of this response only, not the length of mDanmuData,
                            // which may also hold live comments.
                            mTvCommentNum.setText("" + result.getData().size());
                            // Reverses the whole list, including entries that were there before
                            // this response: [a, b] plus fetched [c, d] becomes [d, c, b, a].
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
     * Sends a follow or unfollow for the given user; type is "focus" or "cancelFocus" as chosen in
     * onViewClicked. On success the button flips to the opposite state. On failure the label is
     * unchanged, so the next tap sends the same type again.
     */
    private void focususer(int focus_USER_ID, String type) {
        if (!NetUtils.isNetworkConnected(DjInfoActivity.this)) {
            Toast.makeText(DjInfoActivity.this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("focusUserId", focus_USER_ID);
        map.put("type", type);
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/userAction/focusUser")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(formBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo result = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(DjInfoActivity.this, result)) {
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
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    @OnClick({R.id.img_back, R.id.img_share, R.id.img_user, R.id.img_play_click,
            R.id.img_like, R.id.img_last, R.id.img_xunhuan, R.id.img_next,
            R.id.img_comment, R.id.img_dashang,R.id.tv_book,R.id.tv_subscribe})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_subscribe:
                // Picks the request from the current label, so the label must always match the
                // real follow state; the follow request and the EventCollect handler both keep it
                // in step.
                if(mTvSubscribe.getText().equals("取消关注")){
                    focususer(mItem.getAuthor_info().getId(), "cancelFocus");
                }else {
                    focususer(mItem.getAuthor_info().getId(), "focus");
                }
                break;
            case R.id.tv_book:
                bundle.putInt("user_id", mItem.getAuthor_info().getId());
                bundle.putBoolean("is_self", mItem.getAuthor_info().getId() == SPUtils.getInstance().getInt("user_id"));
                openActivity(SelfMessageActivity.class, bundle);
                break;
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.img_share:
                share();
                break;
            case R.id.img_user:
                bundle.putInt("user_id", mItem.getAuthor_info().getId());
                bundle.putBoolean("is_self", mItem.getAuthor_info().getId() == SPUtils.getInstance().getInt("user_id"));
                openActivity(SelfMessageActivity.class, bundle);
                break;
            case R.id.img_play_click:
                // Both play icons flip together, so the big centre button and the bottom bar
                // always show the same state.
                mImgPlayClick.setSelected(!mImgPlayClick.isSelected());
                mImgPlay.setSelected(!mImgPlay.isSelected());
                mEventBean.setType(1001);
                mEventBean.setTarget(1006);
                EventBus.getDefault().post(mEventBean);
                break;
            case R.id.img_like:
                Toast.makeText(this, "敬请期待～", Toast.LENGTH_SHORT).show();
                break;
            case R.id.img_last:
                mEventBean.setType(1001);
                mEventBean.setTarget(1004);
                EventBus.getDefault().post(mEventBean);
                break;
            case R.id.img_xunhuan:
                mEventBean.setType(1001);
                mEventBean.setTarget(65558);
                // The new selected state becomes the persisted repeat flag and the event's object,
                // so the player, the stored value and the icon agree; initInfo reads the flag back
                // on the next track change.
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
            case R.id.img_next:
                mEventBean.setType(1001);
                mEventBean.setTarget(1005);
                EventBus.getDefault().post(mEventBean);
                break;
            case R.id.img_comment:
                // A new comment fragment is built on each tap for the current work id.
                mCommentDialog = DjCommentFragment.getInstance(mItem.getId());
                mCommentDialog.show(getSupportFragmentManager(), "djInfo");
                break;
            case R.id.img_dashang:
                mDashangDialog.show();
                break;
        }
    }

    /**
     * Loads the cover as a bitmap and shares a link built from the work id and stored user_id.
     * Only bitmaps larger than 100 px on both sides are scaled, and they go to exactly 100×100: a
     * 640×480 cover is squashed to 100×100, while 80×640 is passed through unscaled.
     */
    private void share() {
        Glide.with(this).asBitmap().load(mItem.getCover()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resource.getHeight() > 100 && resource.getWidth() > 100) {
                    resource = Bitmap.createScaledBitmap(resource, 100, 100, true);
                }
                if (resource != null) {
                    String shareUrl = "https://api.listening.example/share?id=" + mItem.getId() + "&uid=" + SPUtils.getInstance().getInt("user_id");
                    Log.e("zacrainmanlkjasdad", "onResourceReady: " + shareUrl);
                    mDjInfoModel.shareToWx(shareUrl, mItem.getName(), mItem.getAuthor_info().getNickname(), resource);
                } else {
                    Toast.makeText(DjInfoActivity.this, "图片转化失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Keeps the follow button in step when another screen changes follow state and posts an
     * EventCollect of type "subscribe"; any other type is ignored.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe
    public void eventBus(EventCollect event) {
        if (event.getType().equals("subscribe")) {
            if (event.isCollect()) {
                mTvSubscribe.setText("取消关注");
                mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_line));
            } else {
                mTvSubscribe.setText("关注");
                mTvSubscribe.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.color_solid));
            }
        }
    }

    /**
     * Dispatches on the event's target code. Target 4097 carries a TimeBean for progress. Targets
     * 1003, 1007 and 1008 carry the play list and an index when the track changes. Target 4105
     * carries a boolean pause flag, and 10010 carries a live comment string. Any other target is
     * ignored.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe
    public void eventBus(EventBusBean event) {
        if (event.getTarget() == 4097) {
            // Stores the time in an inherited field that onProgressChanged and getCurrentProgress
            // both read, so a seek can only be converted after at least one of these events.
            mTimeBean = (TimeBean) event.getObject();
            mMusicStatus = 3;
            if (mTimeBean != null) {
                // A total of zero or less hides the seek bar and total time and shows only the
                // elapsed time; this avoids dividing by zero in getCurrentProgress.
                if (mTimeBean.getTotalSecs() <= 0) {
                    if (mSeekBar.getVisibility() == View.VISIBLE) {
                        mSeekBar.setVisibility(View.GONE);
                        mTvTotalTime.setVisibility(View.GONE);
                    }
                    mTvCurrentTime.setText(WlTimeUtil.secdsToDateFormat(mTimeBean.getCurrSecs()));
                } else {
                    if (mSeekBar.getVisibility() == View.GONE) {
                        mSeekBar.setVisibility(View.VISIBLE);
                        mTvTotalTime.setVisibility(View.VISIBLE);
                    }
                    mTvTotalTime.setText(WlTimeUtil.secdsToDateFormat(mTimeBean.getTotalSecs()));
                    mTvCurrentTime.setText(WlTimeUtil.secdsToDateFormat(mTimeBean.getCurrSecs()));
                    // Both bars receive the same percent, for example 45 of 180 seconds gives 25.
                    mSeekBar.setProgress(getCurrentProgress());
                    mCircleSeekBar.setCurProcess(getCurrentProgress());
                }
            }
        } else if (event.getTarget() == 1003) {
            if (event.getTag() == 104) {
                // Each track-change branch repeats the same four steps: take the new work from the
                // list at the given index, refresh the header, wipe old comments from the list and
                // the screen, then fetch the new work's comments.
                mItem = ((List<WorkBean>) event.getObject()).get(event.getIndex());
                initInfo();
                mDanmuData.clear();
                mDanmakuView.clearDanmakusOnScreen();
                getradiocommentslist();
            }
        } else if (event.getTarget() == 4105) {
            // true pauses both the danmaku and the cover. false resumes the rotation if it was
            // started and paused, and otherwise starts it from zero.
            if ((boolean) event.getObject()) {
                mMusicStatus = 4;
                mDanmakuView.pause();
                mRotation.pause();
            } else {
                mMusicStatus = 5;
                mDanmakuView.resume();
                if (mRotation.isStarted() && mRotation.isPaused()) {
                    mRotation.resume();
                } else {
                    mRotation.start();
                }
            }
        } else if (event.getTarget() == 1007) {
            if (event.getTag() == 1) {
                mItem = ((List<WorkBean>) event.getObject()).get(event.getIndex());
                initInfo();
                mDanmuData.clear();
                mDanmakuView.clearDanmakusOnScreen();
                getradiocommentslist();
            } else {
                Toast.makeText(this, "已经是第一首了", Toast.LENGTH_SHORT).show();
            }
        } else if (event.getTarget() == 1008) {
            if (event.getTag() == 1) {
                mItem = ((List<WorkBean>) event.getObject()).get(event.getIndex());
                initInfo();
                mDanmuData.clear();
                mDanmakuView.clearDanmakusOnScreen();
                getradiocommentslist();
            }else if(event.getTag() == 3){
                Toast.makeText(this, "当前播放列表已播放完毕", Toast.LENGTH_SHORT).show();
                mImgPlay.setSelected(true);
                mImgPlayClick.setSelected(true);
                mRotation.pause();
            }  else {
                Toast.makeText(this, "已经是最后一首了", Toast.LENGTH_SHORT).show();
            }
        } else if (event.getTarget() == 10010) {
            addDanmu((String) event.getObject());
        }
    }

    // 异步加载动画
    private void showGift(String name, String data) {
        // 从assets 目录异步加载
        AssetStreamLoader loader = new AssetStreamLoader(this, name + ".png");
        APNGDrawable fromAsset = new APNGDrawable(loader);
        mImgGift.setImageDrawable(fromAsset);
        fromAsset.setLoopLimit(1);
        mImgGift.setVisibility(View.VISIBLE);
        fromAsset.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(@Nullable Drawable drawable) {
                super.onAnimationEnd(drawable);
                mImgGift.setVisibility(View.GONE);
                Toast.makeText(DjInfoActivity.this, "感谢您的打赏，钱包剩余" + data + "金币", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Sends the chosen gift to the given user. Response codes 1000 and 2000 are both handled as
     * success: the dialog reloads the wallet balance, then "hai_luo" shows only a toast with a
     * different currency label while any other name plays its animation. Code 1007 opens
     * GlodNFullDialog with the server message, and any other code shows that message as a toast.
     */
    private void sendGift(int giftId, int userId, String gif) {
        if (!NetUtils.isNetworkConnected(DjInfoActivity.this)) {
            Toast.makeText(DjInfoActivity.this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("gift_id", giftId);
        map.put("receive_user_id", userId);
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/userAction/sendGift")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(formBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommonStringBean result = JsonUtil.parse(response.body(), CommonStringBean.class);
                        if (result.getCode() == 1000 || result.getCode() == 2000) {
                            if (mDashangDialog != null) {
                                mDashangDialog.getuserwalletbalance();
                            }
                            // The gif name must match an asset file name, because showGift appends
                            // ".png" to it.
                            if (!gif.equals("hai_luo")) {
                                showGift(gif,result.getData());
                            }else {
                                Toast.makeText(DjInfoActivity.this, "感谢您的打赏，钱包剩余" + result.getData() + "海螺", Toast.LENGTH_SHORT).show();
                            }
                        } else if (result.getCode() == 1007) {
                            GlodNFullDialog dialog = new GlodNFullDialog(DjInfoActivity.this,result.getMsg());
                            dialog.show();
                        } else {
                            Toast.makeText(DjInfoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * "close_dj" and "close_dj_info" both close this screen. "refresh_comment" reloads the
     * comments for the same work, clearing first so that getradiocommentslist's append and reverse
     * start from an empty list.
     */
    @Subscribe
    public void eventBus(String event) {
        if (event.equals("close_dj")) {
            closeSelf();
        }
        if (event.equals("close_dj_info")) {
            closeSelf();
        }
        if (event.equals("refresh_comment")) {
            mDanmuData.clear();
            mDanmakuView.clearDanmakusOnScreen();
            getradiocommentslist();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 尚未收到播放时长时无法换算位置
        if (mTimeBean == null) {
            return;
        }
        // Converts the bar's percent to seconds with integer maths: 180 s at 25 gives 45, and 59 s
        // at 50 gives 2950 / 100 = 29. The value waits in the inherited mPosition until the drag
        // ends.
        mPosition = mTimeBean.getTotalSecs() * progress / 100;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mEventSeekBean == null) {
            if (mSeekBean == null) {
                mSeekBean = new SeekBean();
            }
            mSeekBean.setPosition(mPosition);
            mSeekBean.setSeekingfinished(false);
            mSeekBean.setShowTime(false);
            mEventSeekBean = new EventBusBean();
            mEventSeekBean.setType(1001);
            mEventSeekBean.setTarget(65552);
            mEventSeekBean.setObject(mSeekBean);
        } else {
            if (mSeekBean == null) {
                mSeekBean = new SeekBean();
            }
            mSeekBean.setPosition(mPosition);
            mSeekBean.setSeekingfinished(true);
            mSeekBean.setShowTime(true);
            mEventSeekBean.setType(1001);
            mEventSeekBean.setTarget(65552);
            mEventSeekBean.setObject(mSeekBean);
        }
        EventBus.getDefault().post(mEventSeekBean);
    }

    //播放进度
    public int getCurrentProgress() {
        // Elapsed seconds as a whole percent of the total, rounded down: 45 of 180 gives 4500 /
        // 180 = 25. Returns 0 before any time event or when the total is not positive.
        if (mTimeBean != null && mTimeBean.getTotalSecs() > 0) {
            return mTimeBean.getCurrSecs() * 100 / mTimeBean.getTotalSecs();
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Releases the danmaku view here and nulls it, so the null check in onDestroy skips a
        // second release.
        super.onBackPressed();
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no further events reach views that are being torn down. It then
        // cancels the tagged comment request, and finally stops the timer and its task, which is
        // why both are checked for null.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

}
