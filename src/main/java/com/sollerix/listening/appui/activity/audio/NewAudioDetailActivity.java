/*
 * Shows one audio post and plays it through the shared player singleton. The audio id from the
 * intent is fetched, parsed into audioBean, and then drives the album setup, the player and the
 * view binding, in that order. Player callbacks update the lyric view, seek bar, loading spinner
 * and pause overlay, and save the listening percentage to the local database. When the audio
 * belongs to an album, its entries are paged into a horizontal list and an album sheet. Switching
 * entries or finishing a sound swaps audioBean and re-runs the play-and-bind step; EventBus keeps
 * follow, like, comment and subscription state in step with other screens.
 */
package com.sollerix.listening.appui.activity.audio;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.umcrash.UMCrash;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.AudioDetailAlbumAdapter;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.utils.xmly.MyXmNotificationCreater;
import com.sollerix.listening.utils.CenterLayoutManager;
import com.sollerix.listening.appui.activity.homepage.home.plaza.CommentSheetFragment;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.activity.record.lrcview.LrcViewXMLY;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioDetailDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.IAlbumSheetSwitchListener;
import com.sollerix.listening.ilistener.MyAnimationListener;
import com.sollerix.listening.ilistener.MySeekBarChangeListener;
import com.sollerix.listening.test.ImageActivity;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.xmly.MyIXmPlayerStatusListener;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.LoadingView;
import com.sollerix.listening.widget.dialog.EditAudioDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 声音详情页面
 */
public class NewAudioDetailActivity extends BaseActivity {
    @BindView(R.id.iv)
    CircleImageView iv;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_forward)
    TextView tvForward;
    @BindView(R.id.iv_gs)
    ImageView ivGs;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.lrc_view)
    LrcViewXMLY lrcView;
    @BindView(R.id.lottie_animation_playing)
    LottieAnimationView mPlayLottie;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.rl_seekbar)
    RelativeLayout rlSeekbar;
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.btn_like)
    LikeButton btnLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_from_album)
    TextView tvFromAlbum;
    @BindView(R.id.rv_album)
    RecyclerView rvAlbum;
    @BindView(R.id.ll_hot_comment)
    LinearLayout llHotCommentContent;
    /**
     * Created only in initAlbumAdapter, so it stays null for an audio without an album;
     * updateCurData uses it and is reached only from changeAudio and playNext, which need loaded
     * album entries.
     */
    private AudioDetailAlbumAdapter albumAdapter;
    /**
     * This list is passed to the album adapter and to each album sheet. Pages are appended here
     * and the adapter is notified, so indexes into it are the adapter positions that changeAudio
     * and playNext use.
     */
    private List<AudioDataBean.AudioBean> mAlbumDataList = new ArrayList<>();
    private AlbumSheetFragment mAlbumDialogFragment;
    private CenterLayoutManager layoutManager;
    private AudioDataBean.AudioBean audioBean;
    /**
     * Stays -1 until the current audio's id is found in a loaded page. playNext treats -1 like any
     * index below the end, so the first advance goes to entry 0.
     */
    private int curAlbumIndex = -1;
    /**
     * Set when an album page request starts, and cleared when the request fails or the response
     * has been handled.
     */
    private boolean laodMore;//是否在上拉加载的请求中
    /**
     * Paging cursor for the album list. It is 0 for the first request; after each page it becomes
     * the id of the last loaded entry and is sent as "id" in the next request. Its zero value also
     * selects the first-page branch in handleResponse.
     */
    private int index_id;
    /**
     * Taken from the intent with -1 as the default, and used as the request id, the cache key
     * suffix and the request tag.
     */
    private int audio_id;
    /**
     * Process-wide player obtained in initData; this screen only attaches a listener to it and
     * removes it in onDestroy.
     */
    MyXmPlayerManager playerManager;
    @BindView(R.id.iv_hot_comment)
    CircleImageView ivHotComment;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_hot_comment_user_name)
    TextView tvHotCommentUserName;
    @BindView(R.id.tv_hot_comment_content)
    TextView tvHotCommentContent;
    /**
     * Registered in setPlayer. Its callbacks run for whatever track the shared player is on and
     * read the current audioBean and resultDataBeanList.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            super.onPlayStart();
            //获取当前播放类型
            int curPlayType = MyConfig.getCurPlayType();
            LogUtil.e("\n获取当前播放的类型--------------------type:"+curPlayType);
            // resultDataBeanList is rebuilt by initWordList from the audio's sound_text, so the
            // lyric view is shown only when that text parsed into at least one sentence.
            if (resultDataBeanList!=null&&resultDataBeanList.size()>0){
                LogUtil.e( "音频发布------------------音频播放------------进度---------------字幕有："+resultDataBeanList.size());

                //设置开启
                lrcView.setVisibility(View.VISIBLE);
            }else {
                LogUtil.e( "音频发布------------------音频播放------------进度---------------没有字幕");
                lrcView.setVisibility(View.GONE);
            }
            LogUtil.e("AudioDetail--------------mPlayerStatusListener--------------------onPlayStart");
            // Playback started, so the pause overlay left by startPauseAnimation is hidden.
            if (ivPause.getVisibility() == View.VISIBLE) {
                ivPause.setVisibility(View.GONE);
            }
            mPlayLottie.playAnimation();
        }
        @Override
        public void onPlayPause() {
            super.onPlayPause();
            LogUtil.e("AudioDetail--------------mPlayerStatusListener--------------------onPlayPause");
            // Stores the seek bar percentage for this audio id before the pause is reflected
            // anywhere else.
            saveProcess();
        }
        @Override
        public void onSoundPlayComplete() {
            LogUtil.e("AudioDetail--------------mPlayerStatusListener--------------------onSoundPlayComplete");
            saveProcess();
            lrcView.setVisibility(View.GONE);
            // On completion both halves show the full length; for a duration of 95000 ms each side
            // is formatted from 95 seconds.
            tvDuration.setText(TimeUtils.secdsToDateFormat(audioBean.getDuration() / 1000) + "/" +
                    TimeUtils.secdsToDateFormat(audioBean.getDuration() / 1000));
            // Without album entries there is no next item, so playback stops here; otherwise
            // playNext moves to the following entry and wraps to the first after the last.
            if (mAlbumDataList.size() == 0)return;
            playNext();
        }
        @Override
        public void onPlayProgress(int curPos, int duration) {
            LogUtil.e("AudioDetail--------------mPlayerStatusListener--------------------onPlayProgress----curDuration："
                    + curPos + "-------duration:" + duration);
            // Redrawn on every tick so the highlighted sentence follows the player position read
            // through setPlayer.
            lrcView.invalidate();
            // The first progress tick replaces the loading spinner with the seek bar.
            if (loadingView.getVisibility() == View.VISIBLE){
                loadingView.setVisibility(View.GONE);
                seek_bar.setVisibility(View.VISIBLE);
            }
            if (ivPause.getVisibility() == View.VISIBLE) {
                ivPause.setVisibility(View.GONE);
            }
            LogUtil.e( "音频发布------音频播放-进度-----"+(duration-curPos));
            // Both values arrive in milliseconds and are cut to whole seconds by integer division
            // before formatting.
            tvDuration.setText(TimeUtils.secdsToDateFormat(curPos / 1000) + "/" + TimeUtils.secdsToDateFormat(duration / 1000));
            // Progress is a 0 to 100 percentage computed in doubles, since int division would give
            // 0; curPos 30000 of 120000 gives 0.25 and a bar value of 25. A position of 0 leaves
            // the bar as it was.
            if (curPos != 0) {
                double progress = curPos;
                double total = duration;
                double process = progress / total;
                seek_bar.setProgress((int) (process * 100));
            }
        }
    };
    /**
     * Snaps the horizontal album list so it settles on one item after a fling.
     */
    private PagerSnapHelper snapHelper;
    /**
     * Sentences parsed from the current audio's sound_text; replaced by each initWordList call and
     * handed to the lyric view.
     */
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;
    /**
     * Album subscription flag taken from the first loaded audio and updated by the album sheet;
     * changeAudio writes it onto the album object of each newly selected entry.
     */
    private int isSubscribe;
    /**
     * Read from the intent only when the extra is present; otherwise it stays false.
     */
    private boolean is_from_audio_fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_audio_detail);
        ButterKnife.bind(this);
        isShowBottomPlayerView = false;
        // Registers eventBus; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Resets the flag for each new screen. changeAudio sets it to true, and clickPlayIcon only
        // broadcasts play and pause while it is still false.
        SPUtils.getInstance().put("is_play_album_audio", false, true);
    }

    @Override
    protected void initData() {
        hideBackHome(true);
        if (getIntent().hasExtra("is_from_audio_fragment")){
           is_from_audio_fragment = getIntent().getBooleanExtra("is_from_audio_fragment",false);
        }
        // Without an "audio_id" extra the request is sent with -1.
        audio_id = getIntent().getIntExtra("audio_id", -1);
        // The callback is delivered later on the main thread, so playerManager, the lyric view's
        // player and the seek bar listener below are in place before handleAudioBeanResponse runs.
        getAudioInfo();
        playerManager = MyXmPlayerManager.getInstance(getApplicationContext());
        lrcView.setPlayer(playerManager);
        // Stays disabled until setPlayList or the first tap on the play area enables it.
        seek_bar.setEnabled(false);
        seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // The row around the seek bar forwards its touches to the same listener object given to
        // the seek bar.
        setSeekBarListener();
    }

    private void getAudioInfo() {
        Map<String, Object> map = new HashMap<>();
        // The body is a JSON object holding only the audio id.
        map.put("id", audio_id);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                JsonUtil.toJsonString(map));
        String audioInfoUrl = "https://api.example/api/v1/audio/getAudioInfo";
        LogUtil.e("声波详情-------------获取声波详情----参数：" + JsonUtil.toJsonString(map));
        OkGo.<String>post(audioInfoUrl)
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(audioInfoUrl + audio_id)
                .tag(audioInfoUrl + audio_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtil.e("声波详情-------------获取声波详情----onSuccess：" + response.body());
                        handleAudioBeanResponse(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached body goes through the same onSuccess path as a fresh one, so
                        // both bind the screen identically.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only logged; audioBean stays null and nothing else on the screen is
                        // bound.
                        LogUtil.e("声波详情-------------获取声波详情----onError：" + response.message());
                    }
                });
    }

    private void handleAudioBeanResponse(String body) {
        AudioDetailDataBean audioDetailData = JsonUtil.parse(body, AudioDetailDataBean.class);
        if (isSuccess(getApplicationContext(), audioDetailData)) {
            // Every later step reads this field, so it must be set before the album setup,
            // setPlayer and setDetailView below.
            audioBean = audioDetailData.getData();
            // Album work is done only for an audio inside an album. The adapter has to exist
            // before getAlbumList, because handleResponse notifies it.
            if (audioBean.getAudioAlbum() != null) {
                isSubscribe = audioBean.getAudioAlbum().getIsSubscribe();
                initAlbumAdapter();
                getAlbumList();
            }
            // The player is configured before the views are bound; setPlayer also parses the lyric
            // sentences the player listener checks.
            setPlayer();
            setDetailView();
        }
    }

    private void setDetailView() {
        // Every binding below sits in one try, so an exception part-way, such as a missing avatar
        // object, leaves the later views and the like listener unset.
        try {
            GlideUtils.loadNormalImgWithRedHolderHead(getApplicationContext(), Url.BASE_FILE_URL + audioBean.getUser_avatar().getAvatar(), iv);
            tvUserName.setText(audioBean.getUser_avatar().getNickname());

            LogUtil.e("关注--------------是否关注---详情：" + audioBean.getIsFocusAuthor() + "-----------userid:" +
                    audioBean.getUser_id());
            // The forward button, which opens the edit dialog, is shown only when the author id
            // equals the stored "user_id".
            tvForward.setVisibility(audioBean.getUser_id() == SPUtils.getInstance().getInt("user_id") ? View.VISIBLE : View.GONE);
            ivFocus.setSelected(audioBean.getIsFocusAuthor() == 1);

            tvIntroduction.setText(audioBean.getIntroduction());
            tvDuration.setText("00:00/" + TimeUtils.secdsToDateFormat(audioBean.getDuration() / 1000));
            btnLike.setLiked(audioBean.getIsPraised() == 1);
            // A positive count is shown as a number; zero or less shows the label text instead.
            tvLike.setText(audioBean.getPraise_count() > 0 ? audioBean.getPraise_count() + "" : "喜欢");

            LogUtil.e("评论-----------------详情页评论数:" + audioBean.getComment_count());
            tvComment.setText(audioBean.getComment_count() > 0 ? MyConfig.numFormatK(audioBean.getComment_count()) : "评论");
            setCoverImg();
            if (audioBean.getAudioAlbum() != null) {
                tvFromAlbum.setText("合集·" + audioBean.getAudioAlbum().getTitle());
            }
            // Schedules the hot comment banner when the audio has a top comment.
            startAnimation(audioBean.getTopComment());
            // Like and unlike both call praiseAction, which works out the direction from
            // audioBean's isPraised value rather than from the button state. updateCurData re-runs
            // setDetailView and replaces this listener each time.
            btnLike.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    praiseAction();
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    praiseAction();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startAnimation(PlazaCommentBean.CommentData topComment) {
        // With no top comment, nothing is filled in and no animation is scheduled.
        if (topComment != null) {
            GlideUtils.loadNormalImgWithRedHolderHead(getApplicationContext(),
                    Url.BASE_FILE_URL + topComment.getUser_avatar().getAvatar(), ivHotComment);
            tvLikeNum.setText(MyConfig.numFormatK(topComment.getPraise()) + "赞");
            tvHotCommentUserName.setText(topComment.getUser_avatar().getNickname() + ":");
            tvHotCommentContent.setText(UnicodeUtil.matchUnicode(topComment.getText()));
            NewAudioDetailActivity activity = this;
            // After a 2000 ms delay the banner is made visible and slides in, and the end listener
            // hides it again, so it shows only while the animation runs.
            llHotCommentContent.postDelayed(() -> {
                LogUtil.e("发现-------------------热评onAnimationStart:");
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_right_4);
                animation.setInterpolator(new LinearInterpolator());
                animation.setAnimationListener(new MyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        LogUtil.e("发现-------------------热评onAnimationEnd");
                        llHotCommentContent.setVisibility(View.GONE);
                    }
                });
                llHotCommentContent.setVisibility(View.VISIBLE);
                llHotCommentContent.startAnimation(animation);
            }, 2000);
        }

    }

    private void setCoverImg() {
        // The cover is loaded as a bitmap and cached under its own URL. IF_NONE_CACHE_REQUEST goes
        // to the network only when no cached copy exists.
        String url = Url.BASE_FILE_URL + audioBean.getCover();
        OkGo.<Bitmap>get(url)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)//设置缓存模式
                .cacheKey(url)//设置缓存的key
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        // The same bitmap fills the cover view and, after the box blur, the
                        // background image.
                        Glide.with(BaseApplication.getInstance()).load(response.body()).into(ivCover);
                        //模糊背景
                        ivGs.setImageDrawable(ImageActivity.BoxBlurFilter(response.body()));
                    }
                });
    }

    private void initAlbumAdapter() {
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvAlbum);
        // The adapter gets the current audio id and the shared mAlbumDataList.
        albumAdapter = new AudioDetailAlbumAdapter(R.layout.item_album_list, audioBean.getId(), mAlbumDataList);
        rvAlbum.setAdapter(albumAdapter);
        layoutManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvAlbum.setLayoutManager(layoutManager);
        // Adapter positions equal indexes in mAlbumDataList, so a tap passes its position straight
        // to changeAudio.
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                changeAudio(position);
            }
        });
    }

    private void getAlbumList() {
        // Guards direct calls as well as the chained ones from showAlbumOrContinueRequest.
        if (audioBean.getAudioAlbum() == null)return;
        laodMore = true;
        Map<String, Object> map = new HashMap<>();
        map.put("id", index_id);//index_id 分页ID
        // Each request sends the paging cursor and the album id.
        map.put("album_id", audioBean.getAudioAlbum().getId());
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                JsonUtil.toJsonString(map));
        String albumAudioListUrl = "https://api.example/api/v1/audio/getAlbumAudioList";
        LogUtil.e("发现----详情------------当前专辑里的作品列表:---参数=" + JsonUtil.toJsonString(map));
        OkGo.<String>post(albumAudioListUrl)
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .cacheKey(albumAudioListUrl + index_id + "_" + audioBean.getAudioAlbum().getId() + "_" + MyConfig.getMyUserId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("发现----详情------------当前专辑里的作品列表:---onSuccess：" + response.body());
                        handleResponse(response.body());

                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发现----详情------------当前专辑里的作品列表:----onError：" + response.body());
                        // A failed page ends paging and leaves the entries already loaded; the
                        // sheet does not open automatically.
                        laodMore = false;
                    }
                });
    }

    private void handleResponse(String body) {
        AudioDataBean audioDataBean = JsonUtil.parse(body, AudioDataBean.class);
        // Stays null unless the response passes isSuccess.
        List<AudioDataBean.AudioBean> list = null;
        if (isSuccess(getApplicationContext(), audioDataBean)) {
            list = audioDataBean.getData();
            LogUtil.e("发现----详情------------弹窗当前专辑里的作品列表:---isSuccess：" + list.size());
            // An empty page appends nothing, chains no further request and opens no sheet.
            if (list.size() > 0) {
                mAlbumDataList.addAll(list);
                if (mAlbumDataList.size() == 0)return;
                // First page: the whole adapter is refreshed and the list is searched from the
                // start for the current audio's id.
                if (index_id == 0) {
                    albumAdapter.notifyDataSetChanged();
                    // The cursor becomes the last loaded entry's id, for example 512 when that
                    // entry has id 512.
                    index_id = mAlbumDataList.get(mAlbumDataList.size() - 1).getId();
                    for (int i = 0; i < mAlbumDataList.size(); i++) {
                        AudioDataBean.AudioBean bean = mAlbumDataList.get(i);
                        if (bean.getId() == audioBean.getId()) {
                            curAlbumIndex = i;
                            LogUtil.e("发现----详情------------当前专辑里的作品列表:---isSuccess--找到索引：" + curAlbumIndex);
                            NewAudioDetailActivity activity = this;
                            // The scroll to the found index is posted to run 500 ms later instead
                            // of right away.
                            rvAlbum.postDelayed(() -> {
                                activity.rvAlbum.scrollToPosition(activity.curAlbumIndex);
                            }, 500);
                            break;
                        }
                    }
                    // A first page either chains the next request or opens the album sheet, and
                    // the method returns here.
                    showAlbumOrContinueRequest(list);
                    return;
                } else {
                    // Later pages: each new entry is announced at the index where indexOf finds it
                    // in the full list. The loop has no break, so every entry is notified even
                    // after the current audio is found.
                    for (AudioDataBean.AudioBean bean : list) {
                        albumAdapter.notifyItemInserted(mAlbumDataList.indexOf(bean));
                        if (bean.getId() == audioBean.getId()) {
                            curAlbumIndex = mAlbumDataList.indexOf(bean);
                            LogUtil.e("发现----详情------------当前专辑里的作品列表:---isSuccess--找到索引：" + curAlbumIndex);
                            LogUtil.e("发现----详情------------滚动----是当前播放的声波：" + bean.getId());
                            NewAudioDetailActivity activity = this;
                            rvAlbum.postDelayed(() -> {
                                activity.rvAlbum.scrollToPosition(activity.curAlbumIndex);
                            }, 500);
                        }
                    }
                    index_id = mAlbumDataList.get(mAlbumDataList.size() - 1).getId();
                    showAlbumOrContinueRequest(list);
                }
            }
        }
        laodMore = false;
    }

    private void showAlbumOrContinueRequest(List<AudioDataBean.AudioBean> list) {
        // Exactly 18 entries chain another request with the advanced cursor, and any other count
        // opens the sheet. With 40 entries the pages are 18, 18 and 4, so the sheet opens after
        // the third response.
        if (list.size() == 18) {
            LogUtil.e("发现----详情------------弹窗----list.size()==18");
            getAlbumList();
        } else {
            if (mAlbumDataList.size() > 0) {
                LogUtil.e("发现----详情------------弹窗----mAlbumDataList.size()>0 //弹出 ");
                showAlbumDialog();
            }
        }
    }

    private void updateCurData() {
        // The old sentence list is discarded and rebuilt from the new audioBean's sound_text
        // before the track changes.
        resultDataBeanList.clear();
        resultDataBeanList = null;
        initWordList(audioBean.getSound_text());
        // The player is stopped and its list reset only while it is playing; a paused player is
        // handed the new list directly.
        if (playerManager.isPlaying()) {
            playerManager.stop();
            playerManager.resetPlayList();
        }
        //重置歌词
        lrcView.init();
        // Starts the new audio as a one-track list at index 0; getPlayList also sets single-loop
        // mode.
        playerManager.playList(getPlayList(), 0);
        // The adapter is told the new playing id and fully refreshed so the highlight moves.
        albumAdapter.setPlayingAudioId(audioBean.getId());
        albumAdapter.notifyDataSetChanged();
        // Rebinds author, counts, cover and banner for the new audioBean.
        setDetailView();
        LogUtil.e("\n获取当前播放的类型--------------------type:"+MyConfig.getCurPlayType());
    }

    @OnClick({R.id.img_back, R.id.tv_forward, R.id.rl_from_album, R.id.iv_top_shadow, R.id.iv_focus, R.id.tv_comment, R.id.iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_forward:
                showEditDialog();
                break;
            case R.id.rl_from_album:
                showAlbumDialog();
                break;
            case R.id.iv_top_shadow:
                clickPlayIcon();
                break;
            case R.id.iv_focus:
                // Sends "cancelFocus" when the author is already followed and "focus" otherwise;
                // giveFollow updates the field only after the server succeeds.
                String cancelFocus = audioBean.getIsFocusAuthor() == 1 ? "cancelFocus" : "focus";
                giveFollow(audioBean.getUser_id(), cancelFocus);
                break;
            case R.id.tv_comment:
                showCommentDialog();
                break;
            case R.id.iv:
                // A tap on your own avatar posts the "to_mine" string event; any other author
                // opens UserHomeActivity with that author's id.
                if (audioBean.getUser_id() == SPUtils.getInstance().getInt("user_id")) {
                    EventBus.getDefault().post("to_mine");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", audioBean.getUser_id());
                    openActivity(UserHomeActivity.class, bundle);
                }
                break;
            default:break;
        }
    }

    public void giveFollow( int userId,String type2) {
        Map<String, Object> map = new HashMap<>();
        // The payload holds the followed user's id and the action string.
        map.put("focusUserId", userId);//被关注的人的Id
        map.put("type", type2);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PraiseBean praiseData = JsonUtil.parse(response.body(), PraiseBean.class);
                        if (isSuccess(getApplicationContext(), praiseData)) {
                            // Only the exact string "focus" counts as follow; any other type is
                            // treated as unfollow once the server reports success.
                            if (type2.equals("focus")) {
                                // Broadcasts "userId,state", for example "42,1" after following
                                // user 42, so other screens can refresh.
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, userId + ","+1);
                                audioBean.setIsFocusAuthor(1);
                                ivFocus.setSelected(true);
                            } else {
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, userId + ","+0);
                                audioBean.setIsFocusAuthor(0);
                                ivFocus.setSelected(false);
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    private void showAlbumDialog() {
        // Nothing opens before the detail response has set audioBean.
        if (audioBean==null||mAlbumDataList==null)return;
        // A new sheet is built on every call with the current list, audio and index; its tag
        // includes the album id.
        mAlbumDialogFragment = new AlbumSheetFragment(mAlbumDataList, audioBean, curAlbumIndex);
        mAlbumDialogFragment.show(getSupportFragmentManager(), "album" + audioBean.getAlbum_id());
        // Runs the show transaction right away, so the sheet is attached before it is configured
        // below.
        getSupportFragmentManager().executePendingTransactions();
        mAlbumDialogFragment.setCancelable(true);
        mAlbumDialogFragment.setIAlbumSheetSwitchListener(new IAlbumSheetSwitchListener() {
            @Override
            public void switchAudio(int position, int audioId) {
                // The sheet is closed before the switch, so the sheet and the screen are not
                // updated at the same time.
                mAlbumDialogFragment.dismiss();
                changeAudio(position);
            }

            @Override
            public void upDateSubscribe(int isSubscribeData) {
                // Keeps the field and the current audio's album object in step, so later switches
                // copy the new value.
                isSubscribe = isSubscribeData;
                audioBean.getAudioAlbum().setIsSubscribe(isSubscribe);
            }
        });
    }
    /**
     * 切换当前音频
     *
     * @param position
     */
    public void changeAudio(int position) {
        // Marks that an album entry has been chosen, which stops clickPlayIcon from sending its
        // play and pause broadcasts.
        SPUtils.getInstance().put("is_play_album_audio", true, true);
        if (!SPUtils.getInstance().getBoolean("is_play_album_audio", false)) {
            //设置正在播放的合集
            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_DETAIL_PLAY_PAUSE, false);
        }
        curAlbumIndex = position;
        // The chosen entry gets the current bean's author and album objects, since getPlayList,
        // setDetailView and the next switch read them from audioBean.
        mAlbumDataList.get(position).setUser_avatar(audioBean.getUser_avatar());
        mAlbumDataList.get(position).setAudioAlbum(audioBean.getAudioAlbum());
        audioBean = mAlbumDataList.get(position);
        // Applies the remembered subscription flag to the album object the new audioBean now
        // shares.
        audioBean.getAudioAlbum().setIsSubscribe(isSubscribe);
        updateCurData();
        // The first and last items jump straight into place; any item in between scrolls smoothly.
        if (curAlbumIndex == 0 || curAlbumIndex == mAlbumDataList.size() - 1) {//已经是最后一项或者是第一项了
            rvAlbum.scrollToPosition(curAlbumIndex);
        } else {
            rvAlbum.smoothScrollToPosition(curAlbumIndex);
        }
    }

    //显示评论列表
    private CommentSheetFragment dialogFragment;
    private void showCommentDialog() {
        // An existing comment sheet is reused only while it is still added and for the same post
        // id. A dismissed sheet has been removed, so a new one is created with the current audio's
        // id and comment count.
        if (dialogFragment != null && dialogFragment.isAdded() && dialogFragment.getPost_id() == audioBean.getId()) {
            //当弹窗已经存在且postid一致时，直接跳转
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(dialogFragment);
            fragmentTransaction.commit();
        } else {
            dialogFragment = new CommentSheetFragment();
            Bundle args = new Bundle();
            // The sheet receives the audio id, its comment count, and 0 for both position and
            // type.
            args.putInt("body_id", audioBean.getId());
            args.putInt("commend_count", audioBean.getComment_count());
            args.putInt("position", 0);
            args.putInt("type", 0);
            dialogFragment.setArguments(args);
            dialogFragment.show(getSupportFragmentManager(), "audio_comment" + audioBean.getId());
            getSupportFragmentManager().executePendingTransactions();
            dialogFragment.setCancelable(true);
        }
    }

    /**
     * EventBus delivers on the posting thread by default, so views are changed here only when the
     * event is posted from the main thread.
     */
    @Subscribe
    public void eventBus(EventBusBean bean) {
        int type = bean.getType();
        // Only DISCOVER_TYPE events are handled; the targets are told apart by the switch below.
        if (type == EventType.DISCOVER_TYPE) {
            try {
                int target = bean.getTarget();
                switch (target) {
                    case EventType.NOTIFY_SUBSCRIBE_STATUS:
                        // The payload is "isSubscribe,albumId,subscribeCount". For "1,7,30" the
                        // current audio is updated only when its album id is 7.
                        String objest = (String) bean.getObject();
                        String[] splitAlbum = objest.split(",");
                        LogUtil.e("订阅---更新-----详情页更新订阅---------------已接收到消息---是否订阅:" + splitAlbum[0] +
                                "--------Album_id:" + splitAlbum[1]);
                        // A missing field or a non-number throws and is caught by the outer catch,
                        // so the update is skipped.
                        if (audioBean.getAlbum_id() == Integer.parseInt(splitAlbum[1])) {//是当前的合集的订阅，就要更新
                            LogUtil.e("订阅---更新-----详情页更新订阅---------------");
                            audioBean.getAudioAlbum().setIsSubscribe(Integer.parseInt(splitAlbum[0]));
                            audioBean.getAudioAlbum().setSubscribeCount(Integer.parseInt(splitAlbum[2]));
                        }
                        break;
                    case EventType.AUDIO_DETAIL_EDIT:
                        // The payload must be an Integer; handleEditAudio acts only on 0.
                        Integer object = (Integer) bean.getObject();
                        handleEditAudio(object);
                        break;
                    case EventType.REMOVED_AUDIO_NOTIFY:
                        break;
                    case EventType.ALBUM_DEL:

                        break;
                    case EventType.UPDATE_COMMENT_NUM:
                        String splitCommend = (String) bean.getObject();
                        LogUtil.e("更新评论数量------------splitComment：" + splitCommend);
                        try {
                            String[] strings = splitCommend.split(",");
                            int commentNum = Integer.parseInt(strings[1]);
                            int postId = Integer.parseInt(strings[2]);
                            // Matched against the id of the audio currently shown. The payload is
                            // "x,commentCount,postId", for example "a,12,305", and the first field
                            // is not read.
                            if (postId == audioBean.getId()) {
                                tvComment.setText(commentNum > 0 ? MyConfig.numFormatK(commentNum) : "评论");
                            }
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                            LogUtil.e("更新评论数量------------NumberFormatException：" + nfe.getMessage());
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("在详情页删除--------------------发现列表删除出错---:" + e.getMessage());
            }
        }
    }

    private void handleEditAudio(int type) {
        // Only 0 starts a delete; any other value is ignored.
        if (type == 0) {
            delAudio();
        }
    }

    private void showEditDialog() {
        new EditAudioDialog(this, audioBean).show();
    }

    public void praiseAction() {
        // The direction is the opposite of the stored state: isPraised 1 gives 0 and a removal,
        // any other value gives 1 and an addition. It is final so the callback applies the same
        // value it requested.
        final int isPraise = audioBean.getIsPraised() != 1 ? 1 : 0;

        Map<String, Object> map = new HashMap<>();
            map.put("type", 1);
        // The body holds the fixed type 1 and the audio id.
        map.put("id", audioBean.getId());//被点赞的声波的Id
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                JsonUtil.toJsonString(map));
        LogUtil.e("发现fragment------------------------------------------点赞---------参数:" + JsonUtil.toJsonString(map));
        String praise = isPraise == 1 ? "https://api.example/api/v1/praise/addPraise"
                : "https://api.example/api/v1/praise/removePraise";
        OkGo.<String>post(praise)
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("发现详情------------------------------------------点赞------onSuccess-----JSON:" + response.body());
                        PraiseBean praiseData = JsonUtil.parse(response.body(), PraiseBean.class);
                        if (isSuccess(getApplicationContext(), praiseData)) {
                            // The stored state and count change only after the server confirms;
                            // the count shown is the number the server returns.
                            audioBean.setIsPraised(isPraise);
                            audioBean.setPraise_count(praiseData.getData());
                            btnLike.setLiked(audioBean.getIsPraised() == 1);
                            tvLike.setText(praiseData.getData() > 0 ? MyConfig.numFormatK(praiseData.getData()) : "喜欢");
                            // Broadcasts "audioId,isPraise,count", for example "305,1,12",
                            // followed by a refresh string for the like list.
                            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_DETAIL_IS_PRAISE, audioBean.getId() + "," + isPraise + "," + praiseData.getData());
                            EventBus.getDefault().post("refresh_mine_like");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发现详情------------------------------------------点赞------onError---点赞:" + response.message());
                    }
                });
    }

    private void clickPlayIcon() {
        // The first tap on the play area enables seeking, even when playback was queued but not
        // started by setPlayer.
        if (!seek_bar.isEnabled()) {
            seek_bar.setEnabled(true);
        }
        if (playerManager.isPlaying()) {
            // Progress is saved before pausing so the stored percentage matches the bar.
            saveProcess();
            playerManager.pause();
            mPlayLottie.pauseAnimation();
            // Play and pause are announced only while no album entry has been picked on this
            // screen.
            if (!SPUtils.getInstance().getBoolean("is_play_album_audio", false)) {
                //设置正在播放的合集
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_DETAIL_PLAY_PAUSE, false);
            }
            // Shows the pause overlay and runs its animation.
            startPauseAnimation();
        } else {
            // The lyric view is reset before play resumes or starts the track queued by setPlayer.
            lrcView.init();
            playerManager.play();
            if (!SPUtils.getInstance().getBoolean("is_play_album_audio", false)) {
                //设置正在播放的合集
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_DETAIL_PLAY_PAUSE, true);
            }
            ivPause.setVisibility(View.GONE);
        }
    }
    private void startPauseAnimation() {
        Animation animation = AnimationUtils.loadAnimation(ivPause.getContext(), R.anim.iv_anim_small);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                LogUtil.e("发现-------------------热评onAnimationEnd");
            }
        });

        // The overlay stays visible after the animation ends, since the listener only logs;
        // onPlayStart, onPlayProgress or the next play tap hides it.
        ivPause.setVisibility(View.VISIBLE);
        ivPause.startAnimation(animation);
    }


    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new MySeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // While dragging, the bar is enlarged to 40 dp high with a 65 dp right margin, centred
            // vertically, and given the larger round thumb.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(40));
            layoutParams.rightMargin = DisplayUtils.dip2px(65);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            seek_bar.setLayoutParams(layoutParams);
            Drawable drawable = ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.shape_rectancle_raius_20_circle);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            seek_bar.setThumb(drawable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar gsSeekbar) {
            // Seeks by fraction of the maximum: progress 50 of max 100 seeks to 0.5 of the track.
            int progress = gsSeekbar.getProgress();
            playerManager.seekToByPercent(gsSeekbar.getProgress() / (float) gsSeekbar.getMax());
            gsSeekbar.setProgress(progress);
            // One second later the thin bar and small thumb come back, but only if the bar is no
            // longer pressed.
            seek_bar.postDelayed(() -> {
                LogUtil.e("发现---------进度条---seek_bar.isPressed():" + seek_bar.isPressed());
                if (!seek_bar.isPressed()) {
                    seek_bar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    seek_bar.setThumb(ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.shape_rectancle_raius_4_circle));
                }
            }, 1000);
        }
    };

    /**
     * 设置播放源
     */
    private void setPlayer() {
        initWordList(audioBean.getSound_text());
        // Removing before adding keeps exactly one registration of this listener on the shared
        // player.
        playerManager.removePlayerStatusListener(mPlayerStatusListener);
        playerManager.addPlayerStatusListener(mPlayerStatusListener);
        String curPlayUrl = playerManager.getCurPlayUrl();
        String url = Url.BASE_FILE_URL + audioBean.getSound_url();
        // Four cases: nothing played yet in the process (null URL), another sound playing, this
        // sound playing, or this sound loaded but paused, which changes nothing until the play
        // tap.
        if (curPlayUrl != null) {
            // Another sound is replaced by this one and playback starts immediately.
            if (!curPlayUrl.equals(url)) {
                playerManager.stop();
                playerManager.resetPlayList();
                setPlayList();
                //切换播放，改为列表播放，采用单曲循环模式
                playerManager.playList(getPlayList(), 0);
            } else {
                if (playerManager.isPlaying()) {
                    // This sound is already playing, so only the playing-state UI is applied.
                    setPlayList();
                }
            }
        } else {
            // The notification and player initialisation run once per process, guarded by this
            // static flag.
            if (!NotificationColorUtils.isTargerSDKVersion24More) {
                Notification notification = MyXmNotificationCreater.getInstanse(BaseApplication.getInstance()).initNotification(BaseApplication.getInstance(), MainActivity.class);
                NotificationColorUtils.isTargerSDKVersion24More = true;
                MyXmPlayerManager.getInstance(BaseApplication.getInstance()).init(1251234, notification);
            }
            // Nothing has played yet: the track is queued, and the play button starts it.
            playerManager.setPlayList(getPlayList(), 0);
        }
    }

    /**
     * Applies only the playing-state UI; the callers set the player's list.
     */
    public void setPlayList() {
        //重置歌词
        lrcView.init();
        seek_bar.setEnabled(true);
        ivPause.setVisibility(View.GONE);
        mPlayLottie.playAnimation();
    }

    private List<Track> getPlayList() {
        //新建一个播放播放列表
        List<Track> playTrackList = new ArrayList<Track>();
        //将播放方式设为单曲循环
        playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
        //创建一个单曲
        playTrackList.add(MyConfig.getTrackBean("track", audioBean.getIntroduction(),
                Url.BASE_FILE_URL + audioBean.getCover(), audioBean.getUser_avatar().getNickname(),
                Url.BASE_FILE_URL + audioBean.getSound_url(), "3"));
        return playTrackList;
    }

    /**
     * 设置进度条的滑动状态
     */
    private void setSeekBarListener() {
        // Returning true keeps up and cancel of a touch that began here coming here. ACTION_CANCEL
        // is handled like ACTION_UP so the enlarged bar is restored when a gesture is cancelled.
        rlSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // Cancel is grouped with up, so the same stop handling, which seeks and
                    // restores the bar, runs for both.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP://停止滑动
                        onSeekBarChangeListener.onStopTrackingTouch(seek_bar);
                        break;
                    case MotionEvent.ACTION_DOWN://开始滑动
                        onSeekBarChangeListener.onStartTrackingTouch(seek_bar);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void setWord(long total) {
    }

    /**
     * 录音播放记录保存
     */
    private void saveProcess() {
        // Before the detail response arrives, audioBean is null and nothing is stored.
        if (audioBean == null) return;
        //进度为99时按100保存
        final int progress = seek_bar.getProgress() == 99 ? 100 : seek_bar.getProgress();
        LogUtil.e("本地声音播放进度---------------------progress:" + progress);
        // An update or insert keyed by audio id keeps a single progress row per audio.
        if (DemoDBManager.getInstance().queryAudioIsExist(audioBean.getId())) {
            LogUtil.e("本地声音播放进度---------------------更新已有的");
            DemoDBManager.getInstance().updateAudioProgress(audioBean.getId(), progress);
        } else {
            LogUtil.e("本地声音播放进度---------------------插入新的");
            DemoDBManager.getInstance().insertIntoPlayProgress(audioBean.getId(), progress);
        }
    }

    private void playNext() {
        try {
            //重置下一条的位置
            if (curAlbumIndex < mAlbumDataList.size() - 1) {
                curAlbumIndex++;
            } else {
                curAlbumIndex = 0;
            }
            rvAlbum.scrollToPosition(curAlbumIndex);
            // Same author and album copy as changeAudio, then updateCurData plays and rebinds the
            // entry.
            mAlbumDataList.get(curAlbumIndex).setUser_avatar(audioBean.getUser_avatar());
            mAlbumDataList.get(curAlbumIndex).setAudioAlbum(audioBean.getAudioAlbum());
            audioBean = mAlbumDataList.get(curAlbumIndex);
            updateCurData();
        } catch (IndexOutOfBoundsException e) {
            UMCrash.generateCustomLog("播放页切换:"+e.getMessage()+"\n所在页面："+getClass().getSimpleName(),
                    "声波切换");
            e.printStackTrace();
        }
    }

    private void initWordList(String sound_text) {
        // A fresh list on every call; if sound_text does not parse, or has no flash result, the
        // lyric view gets an empty list.
        resultDataBeanList = new ArrayList<>();
        FlashResultBean result = JsonUtil.parse(sound_text, FlashResultBean.class);
        if (result != null) {
            FlashResultBean.FlashResult flashResult = result.getFlash_result();
            if (flashResult != null) {
                resultDataBeanList.addAll(flashResult.getSentences());
            }
        }
        lrcView.setList(resultDataBeanList);
    }

    private void delAudio() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", audioBean.getId());
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                JsonUtil.toJsonString(params));
        LogUtil.e("发现详情------------------------------------------删除 声波---------参数:" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.example/api/v1/audio/deleteAudio")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Deletion closes this screen only on server success, after removing the
                        // stored progress and broadcasting the deleted id.
                        dismissLoading();
                        LogUtil.e("发现详情------------------------------------------删除 声波---------onSuccess:" + response.body());
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(getApplicationContext(), resultVo)) {
                            DemoDBManager.getInstance().delProgressByAudioId(audioBean.getId());
                            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.DELETE_AUDIO_NOTIFY, audioBean.getId());
                            closeSelf();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发现详情------------------------------------------删除 声波------onError---:" + response.message());
                        // A failed request only shows a toast; the screen stays open.
                        ToastUtils.makeToast("删除失败");
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("音频播放页-------------------onPause");
        NewAudioDetailActivity activity = this;
        // After 100 ms the player is paused only if the app is still in the foreground, so going
        // to another screen of the app pauses, while going to the background keeps playing.
        new Handler().postDelayed(() -> {
            boolean appOnForeground = AppManager.isAppOnForeground(activity.getApplicationContext());
            LogUtil.e("首页----------前台-----appOnForeground:"+appOnForeground);
            if (appOnForeground) {
                playerManager.pause();
            }
        }, 100);
        // Progress is saved at once, before the delayed check runs.
        saveProcess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("音频播放页-------------------onPause");
        // Unregistered first so no event reaches the screen during teardown.
        EventBus.getDefault().unregister(this);
        // Wrapped so a failure, for instance audioBean still null when the id is read, is logged
        // instead of thrown.
        try {
            saveProcess();
            // Tells other screens to refresh play history for this audio id.
            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE,EventType.REFRESH_HISTORY_PLAY,audioBean.getId());
            playerManager.removePlayerStatusListener(mPlayerStatusListener);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e( "---------------------" + e.getMessage());
        }
    }
}
