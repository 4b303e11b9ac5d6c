/*
 * Shows the audio items of one album as a vertical list that snaps one page at a time, and plays
 * the item in view. Startup reads audio_id and album_id from the intent, builds the list, loads
 * the opened item's details, then pages through the album's items until a short batch arrives. It
 * then scrolls to the opened item and plays it. firstVisible is the shared index of the playing
 * page: the scroll listener, the album sheet, play-complete events and changeAudio all move it,
 * and notifyPlay acts on it. EventBus events from elsewhere update comments, follows, likes and
 * edits in mData, and network calls join a match, delete, like or follow.
 */
package com.sollerix.listening.appui.activity.audio;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.like.LikeButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeAudioPlayAlbumAdapter;
import com.sollerix.listening.appui.activity.audio.fragment.AudioAlbumListFragment;
import com.sollerix.listening.appui.model.DownloadCacheModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioDetailDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.HDVoteDataBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IAlbumSheetSwitchListener;
import com.sollerix.listening.ilistener.IPushLeaveListener;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.dialog.EditAudioDialog;
import com.sollerix.listening.widget.dialog.MakeSureDialog;
import com.sollerix.listening.widget.dialog.MatchConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioPlayAlbumActivity extends BaseActivity {

    @BindView(R.id.img_match)
    ImageView ivJoinMatch;
    @BindView(R.id.iv_top_shadow)
    ImageView ivShadow;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_from_album)
    TextView tvFromAlbum;
    @BindView(R.id.rl_fragment)
    RelativeLayout rlFragment;
    /**
     * Set by a comment-dialog visibility event; while true, a finished track does not advance to
     * the next page.
     */
    private boolean isCommentDialogShow;
    private AudioAlbumListFragment mAudioAlbumListFragment;
    /**
     * Paging cursor for the album list: 0 before the first batch, then the id of the last item
     * received. Its zero value is also what marks a batch as the first one.
     */
    private int index_id;
    /**
     * The item currently treated as selected: first the fetched details of the opened item, later
     * replaced by the list item being played.
     */
    private AudioDataBean.AudioBean audioBean;
    HomeAudioPlayAlbumAdapter mAdapter;
    private int audio_id;
    private int album_id;
    /**
     * Backing list shared with the adapter and the scroll listener; batches are appended here, so
     * adapter positions and indexes into mData are the same.
     */
    List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    LinearLayoutManager manager;
    /**
     * Package-visible so the scroll listener can find the settled page; created in initAdapter.
     */
    PagerSnapHelper snapHelper;
    DownloadCacheModel cacheModel;
    /**
     * Subscription state of the album, kept here so it can be copied onto whichever item becomes
     * current in changeAudio.
     */
    private int isSubscribe;
    /**
     * When the intent asks for it, the album sheet opens by itself once paging ends with at least
     * one item loaded.
     */
    private boolean is_auto_show_album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_audio_play);
        ButterKnife.bind(this);
        // Cleared before the base class uses it; this screen has its own player pages.
        isShowBottomPlayerView = false;
        // Registered here and unregistered in onDestroy; both eventBus methods receive posts only
        // between the two.
        EventBus.getDefault().register(this);
        // Resets the album-play flag on each launch; changeAudio sets it to true later.
        SPUtils.getInstance().put("is_play_album_audio", false, true);
    }

    private void setPlayer() {
    }

    @Override
    protected void initData() {
        hideBackHome(true);
        cacheModel = new DownloadCacheModel();

        // Reads the flag only when the extra is present, so an absent extra leaves it false.
        if (getIntent().hasExtra("is_auto_show_album")) {
            is_auto_show_album = getIntent().getBooleanExtra("is_auto_show_album", false);
        }
        audio_id = getIntent().getIntExtra("audio_id", -1);
        album_id = getIntent().getIntExtra("album_id", -1);
        // Without an album id neither the list nor the details load, and the screen stays empty.
        if (album_id != -1) {
            initAdapter();
            getAudioInfo();
        }
    }

    /**
     * The match button shows only when the current user owns the item and the stored opening flag
     * is exactly "1". Its image shows joined when any audio id is stored under "join_game_id" plus
     * the user id; -1 there means not joined.
     */
    private void checkMatchStatus() {
        int matchAudioId = SPUtils.getInstance().getInt("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1);
        String isOpening = SPUtils.getInstance().getString("match_is_opening", "0");
        LogUtil.e("参赛-----------------" + "isOpening：" + isOpening);
        LogUtil.e("参赛-----------------" + "matchAudioId：" + matchAudioId);
        LogUtil.e("参赛-----------------" + "audioBean.getUser_id()：" + audioBean.getUser_id());
        LogUtil.e("参赛-----------------" + "MyConfig.getMyUserId()：" + MyConfig.getMyUserId());

        ivJoinMatch.setVisibility(audioBean.getUser_id() == MyConfig.getMyUserId() && isOpening.equals("1") ? View.VISIBLE : View.GONE);
        ivJoinMatch.setImageResource(matchAudioId == -1 ? R.mipmap.pic_guofeng_match_join : R.mipmap.pic_guofeng_joined);
    }

    /**
     * Posts the opened audio id and caches the reply under a key per audio id. With
     * REQUEST_FAILED_READ_CACHE the network is tried first and the cached body is used only if
     * that fails. onCacheSuccess forwards to onSuccess, so both paths go through
     * handleAudioBeanResponse.
     */
    private void getAudioInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", audio_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("声波详情-------------获取声波详情----参数：" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/audio/getAudioInfo")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.listening.example/api/v1/audio/getAudioInfo" + audio_id)
                .tag("https://api.listening.example/api/v1/audio/getAudioInfo" + audio_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("声波详情-------------获取声波详情----onSuccess：" + response.body());
                        handleAudioBeanResponse(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // A failed request with no cache only logs; the album list is never
                        // requested, so the page stays empty.
                        LogUtil.e("声波详情-------------获取声波详情----onError：" + response.message());
                    }
                });
    }

    /**
     * The album list is requested only from here, after audioBean is set. getAudioInAlbumList
     * reads audioBean's album id for its cache key, so it must not run earlier.
     */
    private void handleAudioBeanResponse(String body) {
        AudioDetailDataBean bean = JsonUtil.parse(body, AudioDetailDataBean.class);
        if (isSuccess(getApplicationContext(), bean)) {
            audioBean = bean.getData();
            // A successful reply with no data item shows a toast and stops; nothing else loads.
            if (audioBean == null) {
                ToastUtils.makeToast("声波不存在");
                return;
            }
            checkMatchStatus();
            // An item that belongs to no album shows no list, because getAudioInAlbumList is never
            // called.
            if (audioBean.getAudioAlbum() != null) {
                isSubscribe = audioBean.getAudioAlbum().getIsSubscribe();
                getAudioInAlbumList();
                tvFromAlbum.setText("合集·" + audioBean.getAudioAlbum().getTitle());
            }
        }
    }

    /**
     * Must run before setListener and before any scroll event, since both use the snap helper,
     * manager and adapter created here.
     */
    private void initAdapter() {
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRv);

        mAdapter = new HomeAudioPlayAlbumAdapter(R.layout.item_audio_detaill, mData);
        // Passes the opened audio's id to the adapter; how the adapter uses it is not shown.
        mAdapter.setAudioId(audio_id);
        manager = new LinearLayoutManager(getApplicationContext());
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mAdapter);
        // Binds the adapter to the view; getViewByPosition, used later to edit on-screen rows,
        // looks up views through it.
        mAdapter.bindToRecyclerView(mRv);
    }

    @Override
    protected void setListener() {
        super.setListener();

        // The listener keeps a reference to this activity and reads its package fields on every
        // idle scroll.
        mRv.addOnScrollListener(new AlbumScrollListener(this));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeat taps are dropped before any request is sent.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_focus:
                        // Sends "cancelFocus" when the row's author is already followed (flag 1),
                        // otherwise "focus", so each tap toggles.
                        giveFollow(mData.get(position).getUser_id(), mData.get(position).getIsFocusAuthor() == 1 ? "cancelFocus" : "focus", position);
                        break;
                    case R.id.tv_forward:
                        if (audioBean != null) {
                            new EditAudioDialog(AudioPlayAlbumActivity.this, audioBean).show();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Sends the cursor and album id; the first call sends cursor 0. The cache key combines cursor,
     * album id and the current user's id, so each page is cached per user. Success flows to
     * handleResponse and may call this method again; a failure stops paging through
     * showAlbumOrContinueRequest(null).
     */
    private void getAudioInAlbumList() {

        Map<String, Object> map = new HashMap<>();
        map.put("id", index_id);
        map.put("album_id", album_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("发现----详情------------当前专辑里的作品列表:---参数=" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/audio/getAlbumAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheKey("https://api.listening.example/api/v1/audio/getAlbumAudioList" + index_id + "_" + audioBean.getAudioAlbum().getId() + "_" + MyConfig.getMyUserId())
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
                        showAlbumOrContinueRequest(null);
                    }
                });
    }

    /**
     * Appends a batch, then handles it one of two ways. For the first batch it refreshes the whole
     * list; for later batches it inserts rows one by one. Either way it advances the cursor to the
     * last item's id and looks for the opened item's id in the batch. If found, it scrolls there
     * after 1 s and starts playback 0.5 s after that. It ends by handing the batch to
     * showAlbumOrContinueRequest, which decides whether to fetch more.
     */
    private void handleResponse(String body) {
        AudioDataBean bean = JsonUtil.parse(body, AudioDataBean.class);
        if (isSuccess(getApplicationContext(), bean)) {
            List<AudioDataBean.AudioBean> list = bean.getData();
            LogUtil.e("发现----详情------------弹窗当前专辑里的作品列表:---isSuccess：" + list.size());

            // An empty batch ends paging here without calling showAlbumOrContinueRequest, so the
            // top shadow stays and the sheet does not open by itself.
            if (list.size() > 0) {
                mData.addAll(list);
                if (mData.size() == 0) {
                    return;
                }
                if (index_id == 0) {//第一次
                    mAdapter.notifyDataSetChanged();
                    // Cursor for the next request: for example, with ids 101..118 in the first
                    // batch, the next request sends 118.
                    index_id = mData.get(mData.size() - 1).getId();
                    // The search stops at the first match. If the opened item is not in this
                    // batch, firstVisible stays -1 and notifyPlay does nothing until a later batch
                    // or a scroll sets it.
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getId() == audioBean.getId()) {
                            firstVisible = i;
                            LogUtil.e("发现----详情------------播放合集-----找到索引：" + firstVisible);
                            // The 1 s delay leaves time for the refreshed list to lay out before
                            // scrolling. Playback follows 0.5 s after the scroll.
                            mRv.postDelayed(() -> {
                                LogUtil.e("发现----详情------------播放合集-----" +
                                        "scrollToPosition：" + firstVisible);
                                mRv.scrollToPosition(firstVisible);

                                mRv.postDelayed(() -> notifyPlay(true), 500);

                            }, 1000);
                            break;
                        }
                    }

                    // Saves the whole list and the found index, which is -1 if the opened item was
                    // not in the first batch.
                    MyConfig.savePlayAudioData(mData, firstVisible);
                    showAlbumOrContinueRequest(list);

                } else {
                    // This loop variable hides the audioBean field, so the comparison below reads
                    // the field through this.
                    for (AudioDataBean.AudioBean audioBean : list) {
                        // The rows are already in mData, so each new item's index locates the row
                        // to insert. For example, a second batch after 18 items inserts rows 18,
                        // 19 and so on.
                        mAdapter.notifyItemInserted(mData.indexOf(audioBean));
                        if (audioBean.getId() == this.audioBean.getId()) {
                            firstVisible = mData.indexOf(audioBean);
                            LogUtil.e("发现----详情------------播放合集----list>18-找到索引：" + firstVisible);
                            mRv.postDelayed(() -> {
                                LogUtil.e("发现----详情------------播放合集-------list>18---" +
                                        "scrollToPosition：" + firstVisible);
                                mRv.scrollToPosition(firstVisible);

                                mRv.postDelayed(() -> notifyPlay(true), 500);

                            }, 1000);
                        }
                    }
                    // The cursor is advanced only after all rows of this batch are inserted.
                    index_id = mData.get(mData.size() - 1).getId();
                    showAlbumOrContinueRequest(list);

                }

            }
        } else {
            // A reply that is not successful ends paging the same way a network error does.
            showAlbumOrContinueRequest(null);
        }
    }

    /**
     * Index of the page being played, or -1 before the opened item is found. It is shared with the
     * scroll listener, changeAudio, the sheet and the event handlers.
     */
    int firstVisible = -1;

    /**
     * Drives playback for the page at firstVisible and does nothing while it is -1 or past the end
     * of mData. With true, it makes that item current. In the foreground it rebinds the row with
     * payload true; in the background it asks the adapter to play without a rebind. With false, it
     * stops that row. Any exception is printed and swallowed, so a failed notify leaves playback
     * as it was.
     */
    final void notifyPlay(boolean isPlayer) {
        try {
            if (firstVisible != -1 && firstVisible < mData.size()) {
                LogUtil.e("滚动-----mViewPager切换---------------" + "切换" + isPlayer);
                if (isPlayer) {
                    audioBean = mData.get(firstVisible);
                    if (AppManager.isAppOnForeground(getApplicationContext())) {
                        LogUtil.e("发现----详情------------播放合集-----notifyItemChanged：" + firstVisible);
                        mAdapter.notifyItemChanged(firstVisible, isPlayer);
                    } else {
                        mAdapter.playBackGround(firstVisible);
                    }
                } else {
                    mAdapter.stopPlay(firstVisible);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the top shadow on the first result, then either pages on or ends. A batch of exactly
     * 18 fetches again with the updated cursor. For example, batches of 18, 18 and 5 make three
     * requests, and only the third can open the sheet. A null batch (error or failed reply) never
     * pages on.
     */
    private void showAlbumOrContinueRequest(List<AudioDataBean.AudioBean> list) {
        if (ivShadow.getVisibility() == View.VISIBLE) {
            ivShadow.setVisibility(View.GONE);
        }
        // Any batch size other than 18 ends paging, including a larger one.
        if (list != null && list.size() == 18) {
            LogUtil.e("发现----详情------------弹窗----list.size()==18");
            getAudioInAlbumList();
        } else if (is_auto_show_album && mData.size() > 0) { //弹出
            LogUtil.e("发现----详情------------弹窗----mAlbumDataList.size()>0 //弹出 ");
            showAlbumDialog();
        }
    }


    /**
     * Toolbar and overlay clicks share the same fast-tap guard as the list rows.
     */
    @OnClick({R.id.img_back, R.id.iv_cover_bg, R.id.rl_from_album, R.id.img_match})
    public void onViewClicked(View view) {

        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {

            case R.id.img_match:
                // The join confirmation is offered only while no joined id is stored for this
                // user; otherwise a toast says the user has already joined.
                if (SPUtils.getInstance().getInt("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1) == -1) {
                    new MatchConfirmDialog(this, audioBean.getCover(), new IPushLeaveListener() {
                        @Override
                        public void sure() {

                            joinGame(audioBean.getId());
                        }

                        @Override
                        public void cancel() {
                        }
                    }).show();
                } else {
                    ToastUtils.makeToast("您已参赛，无需再次点击。");
                }
                break;
            case R.id.img_back:
                closeSelf();
                break;
            // A tap on the cover background behind the sheet closes the sheet.
            case R.id.iv_cover_bg:
                hideAlbumFragment();
                break;

            case R.id.rl_from_album:
                // Before reopening an existing sheet, it gets the current index so it highlights
                // the page now playing. On the first open the index is passed when the sheet is
                // created instead.
                if (mAudioAlbumListFragment != null) {
                    mAudioAlbumListFragment.updateCurAlbumIndex(firstVisible);
                }
                showAlbumDialog();
                break;

        }
    }


    /**
     * Adds the given audio to the match whose id is stored in preferences, sending -1 when none is
     * stored. Both the success and error paths send an analytics event with the same creator and
     * item details, built from audioBean. On success it also records the joined id per user and
     * switches the button to its joined image.
     */
    public void joinGame(int audio_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("audio_id", audio_id);
        map.put("match_id", SPUtils.getInstance().getInt("match_id", -1));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("国风海棠-------------" + "选择一个作品参赛-----点赞--JSON:" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/match/addAudioToMatch")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("国风海棠-------------" + "选择一个作品参赛---------onSuccess:" + response.body());

                        HDVoteDataBean bean = JsonUtil.parse(response.body(), HDVoteDataBean.class);
                        Map<String, String> map = new HashMap<>();
                        map.put("活动名", SPUtils.getInstance().getString("match_name"));
                        map.put("创作人", audioBean.getUser_avatar().getNickname());
                        map.put("创作人id", audioBean.getUser_avatar().getId() + "");
                        map.put("作品名", audioBean.getIntroduction());
                        map.put("作品名ID", audioBean.getId() + "");
                        map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));

                        // The joined id is stored only when the reply reports success. This stored
                        // value hides the confirmation on later taps and triggers the delete
                        // warning in handleEditAudio.
                        if (isSuccess(getApplicationContext(), bean)) {
                            SPUtils.getInstance().put("join_game_id" + SPUtils.getInstance().getInt("user_id"), audioBean.getId(), true);
                            ivJoinMatch.setImageResource(R.mipmap.pic_guofeng_joined);
                            map.put("event_id", "1028");
                            map.put("event_name", "作品参赛");
                            MobclickAgent.onEvent(getApplicationContext(), "1028", JsonUtil.toJsonString(map));
                            ToastUtils.makeToast("您已成功参赛");

                        } else {

                            map.put("event_id", "1055");
                            map.put("event_name", "参赛失败");
                            // Failure events carry the server's code and message separated by a
                            // newline.
                            map.put("msg", bean.getCode() + "\n" + bean.getMessage());
                            MobclickAgent.onEvent(getApplicationContext(), "1055", JsonUtil.toJsonString(map));
                        }
                        dismissLoading();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("国风海棠-------------" + "选择一个作品参赛--------------onError:" + response.message());

                        Map<String, String> map = new HashMap<>();
                        map.put("活动名", SPUtils.getInstance().getString("match_name"));
                        map.put("创作人", audioBean.getUser_avatar().getNickname());
                        map.put("创作人id", audioBean.getUser_avatar().getId() + "");
                        map.put("作品名", audioBean.getIntroduction());
                        map.put("作品名ID", audioBean.getId() + "");
                        map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                        map.put("event_id", "1055");
                        map.put("event_name", "参赛失败");
                        // Network errors record the transport message instead of a server code.
                        map.put("msg", response.message());
                        MobclickAgent.onEvent(getApplicationContext(), "1055", JsonUtil.toJsonString(map));
                        dismissLoading();
                    }
                });

    }

    /**
     * The fragment is hidden, not removed, so showAlbumDialog can show the same instance again
     * with its state kept.
     */
    private void hideAlbumFragment() {
        if (mAudioAlbumListFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mAudioAlbumListFragment).commitAllowingStateLoss();
        }
        rlFragment.setVisibility(View.GONE);
    }

    /**
     * Does nothing while mData is empty. The first call creates the sheet from mData, the current
     * item and firstVisible, tagged by album id; later calls only show that instance. The listener
     * is set again on every call, replacing the previous one, and is set after the commit.
     */
    private void showAlbumDialog() {
        if (mData == null || mData.size() == 0) {
            return;
        }

        LogUtil.e("合集弹窗-------------首次弹出");
        FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
        if (mAudioAlbumListFragment == null) {
            mAudioAlbumListFragment = AudioAlbumListFragment.getInstance(mData, audioBean, firstVisible);
            fg.add(R.id.frame_layout, mAudioAlbumListFragment, "album" + audioBean.getAlbum_id());
        } else {
            fg.show(mAudioAlbumListFragment);
        }
        rlFragment.setVisibility(View.VISIBLE);
        fg.commitAllowingStateLoss();
        mAudioAlbumListFragment.setIAlbumSheetSwitchListener(new IAlbumSheetSwitchListener() {
            @Override
            public void switchAudio(int position, int audioId) { //点击专辑弹窗的列表
                if (mData.get(position).getId() != audioId) {
                    for (AudioDataBean.AudioBean audioBean : mData) {
                        if (audioBean.getId() == audioId) {
                            changeAudio(mData.indexOf(audioBean));
                            break;
                        }
                    }
                    hideAlbumFragment();
                    return;
                }
                changeAudio(position);
                hideAlbumFragment();

            }

            @Override
            public void upDateSubscribe(int isSubscribe) {
                // Keeps the screen's copy and the current item's album in step, so changeAudio
                // copies the new state onto later items.
                AudioPlayAlbumActivity.this.isSubscribe = isSubscribe;
                audioBean.getAudioAlbum().setIsSubscribe(isSubscribe);
            }
        });
    }


    /**
     * Switches playback to a list position. It copies the current item's avatar and album objects
     * onto the target, because the target then becomes audioBean and its album is read straight
     * away. Then it stops the old page while firstVisible still points to it, scrolls, moves the
     * index, and starts the new page after 500 ms.
     */
    public void changeAudio(int position) {
        SPUtils.getInstance().put("is_play_album_audio", true, true);
        if (!SPUtils.getInstance().getBoolean("is_play_album_audio", false)) {
            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_DETAIL_PLAY_PAUSE, false);
        }
        mData.get(position).setUser_avatar(audioBean.getUser_avatar());
        mData.get(position).setAudioAlbum(audioBean.getAudioAlbum());
        audioBean = mData.get(position);
        audioBean.getAudioAlbum().setIsSubscribe(isSubscribe);
        // Must run before firstVisible changes, otherwise the stop would hit the new page instead
        // of the old one.
        notifyPlay(false);
        mRv.scrollToPosition(position);
        firstVisible = position;

        // The delay gives the scroll time to bind the target row before notifyPlay rebinds it with
        // the play payload.
        mRv.postDelayed(() -> notifyPlay(true), 500);
    }

    /**
     * On "album_play_complete", moves to the next page, unless it is already the last one or the
     * comment dialog is open. In those cases the index stays, and the same page is notified to
     * play again after 500 ms.
     */
    @Subscribe
    public void eventBus(String action) {
        if (action.equals("album_play_complete")) {
            if (firstVisible < mData.size() - 1 && !isCommentDialogShow) {
                firstVisible++;
                mRv.scrollToPosition(firstVisible);
            }
            mRv.postDelayed(() -> notifyPlay(true), 500);
        }
    }

    /**
     * Handles only DISCOVER_TYPE events and looks at the target to decide what to update. The
     * outer catch swallows wrong payload types, bad indexes and parse errors, so a malformed event
     * changes nothing and only logs.
     */
    @Override
    @Subscribe
    public void eventBus(EventBusBean bean) {
        if (bean.getType() == EventType.DISCOVER_TYPE) {
            try {
                switch (bean.getTarget()) {
                    case EventType.AUDIO_DETAIL_EDIT:
                        handleEditAudio((Integer) bean.getObject());
                        break;
                    case EventType.UPDATE_COMMENT_NUM:
                        // The payload is "index,count,audioId": "3,12,501" sets item 3's comment
                        // count to 12 only if item 3 has id 501. This guards against an index that
                        // now points to another item.
                        String splitComment = (String) bean.getObject();
                        LogUtil.e("更新评论数量------------splitComment：" + splitComment);
                        try {
                            String[] split = splitComment.split(",");
                            int index = Integer.parseInt(split[0]);
                            int commentCount = Integer.parseInt(split[1]);
                            int audio_id = Integer.parseInt(split[2]);
                            if (mData.get(index).getId() == audio_id) { //确认
                                mData.get(index).setComment_count(commentCount);
                                // Rows that are not playing are rebound. The playing row's text is
                                // edited in place instead, so no rebind with the play payload
                                // happens. A count of 0 shows the plain label.
                                if (index != firstVisible) {
                                    LogUtil.e("更新评论数量------------notifyItemChanged：" + index);
                                    mAdapter.notifyItemChanged(index);
                                } else {
                                    LogUtil.e("更新评论数量------------setText");

                                    TextView tv_comment = (TextView) mAdapter.getViewByPosition(index, R.id.tv_comment);
                                    tv_comment.setText(commentCount > 0 ? MyConfig.numFormatK(commentCount) : "评论");
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            LogUtil.e("更新评论数量------------NumberFormatException：" + e.getMessage());
                        }
                        break;
                    case EventType.DISCOVER_COMMENT_DIALOG_IS_SHOW:
                        isCommentDialogShow = (boolean) bean.getObject();
                        break;
                    case EventType.FOCUS_USER_REFRESH:
                        // The payload is "userId,flag", and every item by that author gets the new
                        // flag, not just one. A non-numeric part throws here and is caught by the
                        // outer handler.
                        String splitFollow = (String) bean.getObject();
                        String[] split = splitFollow.split(",");
                        int user_id = Integer.parseInt(split[0]);
                        int isFocusAuthor = Integer.parseInt(split[1]);
                        LogUtil.e("关注------------------------------user_id:" + user_id);
                        for (int i = 0; i < mData.size(); i++) {
                            LogUtil.e("关注------------------------------mData.get(i).getUser_id():" + mData.get(i).getUser_id() + "---index:" + i);
                            if (mData.get(i).getUser_id() == user_id) {
                                mData.get(i).setIsFocusAuthor(isFocusAuthor);
                                // As with comments, the playing row is edited in place and the
                                // other rows are rebound.
                                if (i == firstVisible) { //当前显示的重新刷新
                                    mAdapter.getViewByPosition(i, R.id.iv_focus).setSelected(mData.get(i).getIsFocusAuthor() == 1);
                                } else {
                                    mAdapter.notifyItemChanged(i);
                                }
                                LogUtil.e("关注------------------------------User_id() == user_id:" + i);
                            }
                        }
                        break;
                    case EventType.AUDIO_CLICK_LIKE_DETAIL:
                        // The payload is a list index. The request sent is the opposite of the
                        // item's current like state.
                        int index = (int) bean.getObject();
                        LogUtil.e("发现-------点赞---------index：" + index);
                        praiseAction(index, mData.get(index).getIsPraised() == 1 ? 0 : 1);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("在详情页删除--------------------发现列表删除出错---:" + e.getMessage());
            }
        }
    }

    /**
     * Type 0 deletes the current item and type 3 opens the editor for it; any other type is
     * ignored. Deletion asks for confirmation only when the match button is showing and this
     * item's id is the stored joined id.
     */
    private void handleEditAudio(int type) {
        switch (type) {
            case 0:
                if (ivJoinMatch.getVisibility() == View.VISIBLE && SPUtils.getInstance().getInt("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1) == audioBean.getId()) {
                    new MakeSureDialog(this, "此作品已参赛，确定删除？", new IPushLeaveListener() {
                        @Override
                        public void sure() {
                            delAudio();
                        }

                        @Override
                        public void cancel() {
                        }
                    }).show();
                } else {
                    delAudio();
                }
                break;
            case 3:
                Bundle b = new Bundle();
                b.putInt("audio_id", audioBean.getId());
                openActivity(EditAudioActivity.class, b);
                break;
        }
    }

    /**
     * Deletes audioBean on the server. On success it clears the joined-match record if it pointed
     * to this item and drops the item's stored play progress. It then broadcasts the deletion and
     * removes the row at firstVisible, which it takes to be the current item. When the last row
     * goes, the screen closes. A failure shows a toast and keeps the list.
     */
    private void delAudio() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", audioBean.getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("发现详情------------------------------------------删除 声波---------参数:" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/audio/deleteAudio")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoading();
                        LogUtil.e("发现详情------------------------------------------删除 声波---------onSuccess:" + response.body());
                        ResultVo rb = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(getApplicationContext(), rb)) {

                            if (SPUtils.getInstance().getInt("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1) == audioBean.getId()) {
                                SPUtils.getInstance().put("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1, true);
                            }
                            DemoDBManager.getInstance().delProgressByAudioId(audioBean.getId());

                            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.DELETE_AUDIO_NOTIFY, audioBean.getId());

                            mData.remove(firstVisible);
                            mAdapter.notifyItemRemoved(firstVisible);
                            if (mData.size() == 0) {
                                closeSelf();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发现详情------------------------------------------删除 声波------onError---:" + response.message());
                        ToastUtils.makeToast("删除失败");
                        dismissLoading();
                    }
                });
    }

    /**
     * isPainseAction 1 posts to the add endpoint and any other value to the remove endpoint, with
     * the item's id and type 1. The index and action are captured for likeResponse, which applies
     * them only after the server agrees.
     */
    public void praiseAction(int index, int isPainseAction) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("id", mData.get(index).getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("发现fragment------------------------------------------点赞---------参数:" + JsonUtil.toJsonString(map));
        OkGo.<String>post(isPainseAction == 1 ? "https://api.listening.example/api/v1/praise/addPraise" : "https://api.listening.example/api/v1/praise/removePraise")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("发现详情------------------------------------------点赞------onSuccess-----JSON:" + response.body());
                        likeResponse(response.body(), index, isPainseAction);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发现详情------------------------------------------点赞------onError---点赞:" + response.message());
                    }
                });
    }

    /**
     * On success, stores the new like state and the count returned in the reply's data. It
     * broadcasts "id,liked,count" and posts the plain "refresh_mine_like" event. Then it updates
     * the row's like button and count directly. If the row is not bound, the view lookup fails and
     * the catch leaves only the data changed.
     */
    private void likeResponse(String body, int index, int isPainseAction) {
        PraiseBean bean = JsonUtil.parse(body, PraiseBean.class);
        if (isSuccess(getApplicationContext(), bean)) {
            mData.get(index).setIsPraised(isPainseAction);
            mData.get(index).setPraise_count(bean.getData());
            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_CLICK_LIKE_DETAIL_UPDATE_HOME
                    , mData.get(index).getId() + "," + mData.get(index).getIsPraised() + "," + mData.get(index).getPraise_count());
            EventBus.getDefault().post("refresh_mine_like");
            try {
                LikeButton btnLike = (LikeButton) mAdapter.getViewByPosition(index, R.id.btn_like);
                btnLike.setLiked(mData.get(index).getIsPraised() == 1);
                TextView tv_like = (TextView) mAdapter.getViewByPosition(index, R.id.tv_like);
                // A count of 0 shows the text label instead of a number.
                tv_like.setText(mData.get(index).getPraise_count() > 0 ? "" + mData.get(index).getPraise_count() : "喜欢");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 关注用户
     *
     * @param user_id
     * @param cancelFocus
     * @param i
     */
    public void giveFollow(int user_id, final String cancelFocus, int i) {
        // cancelFocus is the request type, either "focus" or "cancelFocus", as chosen by the row
        // click. i is the row whose flag and follow button change after a successful reply.
        Map<String, Object> map = new HashMap<>();
        map.put("focusUserId", user_id);
        map.put("type", cancelFocus);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PraiseBean bean = JsonUtil.parse(response.body(), PraiseBean.class);
                        if (isSuccess(getApplicationContext(), bean)) {
                            if (cancelFocus.equals("focus")) {
                                mData.get(i).setIsFocusAuthor(1);
                                // The "userId,1" payload matches the format that the
                                // FOCUS_USER_REFRESH case in eventBus(EventBusBean) splits and
                                // parses.
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + "," + 1);
                            } else {
                                mData.get(i).setIsFocusAuthor(0);
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + "," + 0);
                            }
                            // Only the clicked row is updated here; other items by the same author
                            // are left to the broadcast.
                            mAdapter.getViewByPosition(i, R.id.iv_focus).setSelected(mData.get(i).getIsFocusAuthor() == 1);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * The first back press closes an open album sheet; only when no sheet is showing does back
     * leave the screen.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e("详情页-------------------------onBackPressed");
        if (mAudioAlbumListFragment != null && !mAudioAlbumListFragment.isHidden()) {
            hideAlbumFragment();
        } else {
            LogUtil.e("详情页-------------------------onBackPressed");
            super.onBackPressed();
        }

    }

    /**
     * Coming back from another screen restarts the current page through notifyPlay, which does
     * nothing while firstVisible is -1.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("详情页----------分享---------------onRestart");
        notifyPlay(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters from EventBus, then broadcasts the current item's id to refresh play history. If
     * the details never loaded, audioBean is null and the catch keeps the broadcast from crashing
     * the close.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("音频播放页-------------------onPause");
        EventBus.getDefault().unregister(this);
        try {
            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.REFRESH_HISTORY_PLAY, audioBean.getId());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("---------------------" + e.getMessage());

        }
    }
}
