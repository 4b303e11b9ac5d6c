/*
 * Shows one audio, or the whole album it belongs to, as a swipeable banner, and plays the page the
 * user settles on. The audio id from the intent is fetched first. If the audio has no album, it
 * alone fills mData. Otherwise album pages are requested one after another with a cursor until an
 * empty page arrives, and the banner is built once the starting audio is found. The shared index
 * firstVisible and the current audioBean drive playback through notifyPlay. EventBus handlers,
 * dialogs and network callbacks (like, follow, comment count, delete, match entry) all read or
 * update items of mData through that same index.
 */
package com.sollerix.listening.appui.activity.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundRelativeLayout;
import com.like.LikeButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.album.MyAlbumActivity;
import com.sollerix.listening.appui.activity.book.PlayDjActivity;
import com.sollerix.listening.appui.model.DownloadCacheModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioDetailDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.HDVoteDataBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.RecommentBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.IAlbumSheetSwitchListener;
import com.sollerix.listening.ilistener.IPushLeaveListener;
import com.sollerix.listening.test.banner.AudioPlayListNewAdapter;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.widget.bottomsheet.AlbumListSheetViewPagerFragment;
import com.sollerix.listening.widget.dialog.EditAudioDialog;
import com.sollerix.listening.widget.dialog.MakeSureDialog;
import com.sollerix.listening.widget.dialog.MatchConfirmDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 播放声音
 */
public class AudioPlayActivity extends BaseActivity {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.rl_bottom)
    RoundRelativeLayout rlBottom;
    @BindView(R.id.tv_from_album)
    TextView tvFromAlbum;
    /**
     * Match-entry button; checkMatchStatus sets its visibility and image, and a successful
     * joinGame switches it to the joined image.
     */
    @BindView(R.id.img_match)
    ImageView ivJoinMatch;
    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * Items behind the banner, in page order; firstVisible and every event index point into this
     * list. It holds the single audio, or the album items appended page by page.
     */
    List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    /**
     * Used on each page selection to call downloadCache for the item after the selected one.
     */
    DownloadCacheModel cacheModel;
    /**
     * Album sheet, created on the first showAlbumDialog call and reused afterwards.
     */
    private AlbumListSheetViewPagerFragment dialogFragment;
    /**
     * The audio being shown. It is first set from the detail response, then replaced by the mData
     * entry whenever notifyPlay or changeAudio runs.
     */
    private AudioDataBean.AudioBean audioBean;
    /**
     * Album subscription flag. It is copied from the detail response, updated by the sheet's
     * upDateSubscribe callback, and written onto the album of each audio that changeAudio switches
     * to.
     */
    private int isSubscribe;
    /**
     * Paging cursor for getAudioInAlbumList. It is 0 for the first request; after each page it
     * becomes the id of the last item in mData and is sent as "id" in the next request.
     */
    private int index_id;

    private AudioPlayListNewAdapter mAdapter;
    /**
     * Read from the intent. When true, the album sheet opens once paging ends, and initAdapter
     * skips saving the play list.
     */
    private boolean is_auto_show_album;
    /**
     * Index in mData of the current page. It stays -1 until the starting audio is located, and
     * notifyPlay does nothing while it is -1.
     */
    int firstVisible = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_banner_play);
        ButterKnife.bind(this);
        isShowBottomPlayerView = false;
        // Both @Subscribe methods below receive posts only after this registration; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Cleared on each launch; changeAudio sets it to true when the user picks an audio from
        // the album sheet.
        SPUtils.getInstance().put("is_play_album_audio", false, true);
    }

    @Override
    protected void initData() {
        // Asks AppManager to finish any open PlayDjActivity before this screen continues.
        AppManager.getAppManager().finishActivity(PlayDjActivity.class);
        mBanner.addBannerLifecycleObserver(this);
        hideBackHome(true);
        cacheModel = new DownloadCacheModel();
        // The flag keeps its default of false unless the extra is present.
        if (getIntent().hasExtra("is_auto_show_album")) {
            is_auto_show_album = getIntent().getBooleanExtra("is_auto_show_album", false);
        }
        MyXmPlayerManager xmPlayerManager = MyXmPlayerManager.getInstance(this);
        // The cover from the intent is shown right away, before the detail request returns; the
        // extra is appended to the base file URL.
        GlideUtils.loadNormalImgWithGrayHolder(this, Url.BASE_FILE_URL + getIntent().getStringExtra("audio_cover"), ivCover);
        // A missing extra gives -1, which is still sent to the server as the id.
        int audio_id = getIntent().getIntExtra("audio_id", -1);
        getAudioInfo(audio_id);
        // An empty play list, an out-of-range index or a non-numeric vdesc throws and is only
        // logged, leaving the player as it was. The player is paused only when it holds a
        // different audio, so the same audio keeps playing.
        try {
            // The announcer's vdesc holds the id of the audio that is currently playing
            List<Track> ptList = xmPlayerManager.getPlayList();
            Track currentMusic = ptList.get(xmPlayerManager.getCurrentIndex());
            int playAudio_id = Integer.parseInt(currentMusic.getAnnouncer().getVdesc());
            if (audio_id != playAudio_id) {
                xmPlayerManager.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("播放列表------------------------e:" + e.getMessage());
        }
    }


    /**
     * Builds a new adapter over mData and opens the banner at firstVisible. The start position is
     * set before the adapter. Called once the starting audio is found, and again from changeAudio.
     */
    private void initAdapter() {
        mAdapter = new AudioPlayListNewAdapter(mData, this);
        mBanner.setStartPosition(firstVisible);
        mBanner.setAdapter(mAdapter);
        // The 500 ms delay gives the banner time to show the page before notifyPlay asks the
        // adapter to play firstVisible.
        mBanner.postDelayed(() -> notifyPlay(true), 500);
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Prefetches only the following item. With 5 items, selecting page 2 caches item
                // 3; selecting page 4, the last, caches nothing.
                if (position < mData.size() - 1) {
                    cacheModel.downloadCache(mData.get(position + 1), position + 1);
                }
                // Stops the previous page's audio. firstVisible is updated before the delayed
                // notifyPlay reads it, so the new page is the one played.
                if (MyXmPlayerManager.getInstance(AudioPlayActivity.this).isPlaying()) {
                    MyXmPlayerManager.getInstance(AudioPlayActivity.this).pause();
                }
                firstVisible = position;
                mBanner.postDelayed(() -> notifyPlay(true), 500);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAdapter.setOnItemChildClickListener(new AudioPlayListNewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // iv_focus sends "cancelFocus" when the item's author is already followed
                // (isFocusAuthor 1) and "focus" otherwise. tv_forward opens the edit dialog on
                // audioBean, the current audio, and does nothing while it is null.
                switch (view.getId()) {
                    case R.id.iv_focus:
                        giveFollow(
                                mData.get(position).getUser_id(),
                                mData.get(position).getIsFocusAuthor() == 1 ?
                                        "cancelFocus" : "focus", position
                        );
                        break;
                    case R.id.tv_forward:
                        if (audioBean != null) {
                            EditAudioDialog dialog = new EditAudioDialog(AudioPlayActivity.this, audioBean);
                            dialog.show();
                        }
                        break;
                }
            }
        });
        // The play list and start index are saved only when the album sheet is not set to open on
        // its own.
        if (!is_auto_show_album) {
            MyConfig.savePlayAudioData(mData, firstVisible);
        }
    }

    /**
     * Posts {"id": audio_id} as JSON. With REQUEST_FAILED_READ_CACHE, a failed request falls back
     * to the response cached under url+id. onCacheSuccess forwards it to onSuccess, so live and
     * cached bodies both go through handleAudioBeanResponse.
     */
    private void getAudioInfo(int audio_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", audio_id);
        String json = JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        LogUtil.e("声波详情-------------获取声波详情----参数：" + JsonUtil.toJsonString(params));
        String url = "https://api.audio-app.example/api/v1/audio/getAudioInfo";
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(url + audio_id)
                .tag(url + audio_id)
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
                        // Errors are only logged; no adapter is built, so the banner stays empty.
                        LogUtil.e("声波详情-------------获取声波详情----onError：" + response.message());
                    }
                });
    }

    /**
     * Parses the detail response; nothing happens unless isSuccess passes. A successful response
     * with null data shows a toast and stops. An album audio starts paging with the cursor still
     * at 0. A plain audio becomes a one-item list with firstVisible 0, and the adapter is built at
     * once.
     */
    private void handleAudioBeanResponse(String body) {
        AudioDetailDataBean dataBean = JsonUtil.parse(body, AudioDetailDataBean.class);
        if (isSuccess(getApplicationContext(), dataBean)) {
            audioBean = dataBean.getData();
            if (audioBean == null) {
                ToastUtils.makeToast("声波不存在");
                return;
            }
            // checkMatchStatus reads audioBean, so it has to run after the assignment above.
            checkMatchStatus();
            if (audioBean.getAudioAlbum() != null) {
                rlBottom.setVisibility(View.VISIBLE);
                isSubscribe = audioBean.getAudioAlbum().getIsSubscribe();
                // getAudioInAlbumList reads audioBean's album id for its cache key, so audioBean
                // must be set before this call.
                getAudioInAlbumList();
                tvFromAlbum.setText("合集·" + audioBean.getAudioAlbum().getTitle());
            } else {
                rlBottom.setVisibility(View.GONE);
                mData.add(audioBean);
                firstVisible = 0;
                initAdapter();
            }
        }
    }

    /**
     * Requests one page of the album, sending the cursor index_id and album_id. The cache key
     * joins the cursor, album id and user id, so each page is cached separately per user. A failed
     * request with no cache ends paging through showAlbumOrContinueRequest.
     */
    private void getAudioInAlbumList() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", index_id);
        params.put("album_id", audioBean.getAlbum_id());
        String json = JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        LogUtil.e("发现----详情------------当前专辑里的作品列表:---参数=" + JsonUtil.toJsonString(params));
        String url = "https://api.audio-app.example/api/v1/audio/getAlbumAudioList";
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheKey(url + index_id + "_" + audioBean.getAudioAlbum().getId() + "_" + MyConfig.getMyUserId())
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
                        showAlbumOrContinueRequest();
                    }
                });
    }

    /**
     * Appends one album page and chains the next request. On the first page, the cursor is set
     * from the last item and mData is searched for the starting audio's id. For example, with ids
     * 10, 11 and 12 while showing 11: firstVisible becomes 1, the adapter is built, and the next
     * request sends id=12. On later pages, each new item is reported as inserted once an adapter
     * exists, and the adapter is built when the starting audio appears. An unsuccessful response
     * stops the chain without opening the sheet.
     */
    private void handleResponse(String body) {
        AudioDataBean audioDataBean = JsonUtil.parse(body, AudioDataBean.class);
        if (isSuccess(getApplicationContext(), audioDataBean)) {
            List<AudioDataBean.AudioBean> list = audioDataBean.getData();
            LogUtil.e("发现----详情------------弹窗当前专辑里的作品列表:---isSuccess：" + list.size());
            if (list.size() > 0) {
                mData.addAll(list);
                if (mData.size() != 0) {
                    if (index_id == 0) {
                        // The cursor moves to the last item before the search, so the next request
                        // continues after this page even if the starting audio was not on it.
                        index_id = mData.get(mData.size() - 1).getId();
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getId() == audioBean.getId()) {
                                firstVisible = i;
                                initAdapter();
                                break;
                            }
                        }
                    } else {
                        for (AudioDataBean.AudioBean bean : list) {
                            if (mAdapter != null) {
                                // mAdapter is still null while the starting audio has not been
                                // found, so insertions are reported only after it exists.
                                mAdapter.notifyItemInserted(mData.indexOf(bean));
                            }
                            if (bean.getId() == audioBean.getId()) {
                                firstVisible = mData.indexOf(bean);
                                LogUtil.e("发现----详情------------播放合集-----找到索引：" + firstVisible);
                                initAdapter();
                            }
                        }
                        // Moves the cursor to the last item of the grown list for the next
                        // request.
                        index_id = mData.get(mData.size() - 1).getId();
                    }
                }
                // Keep paging until the album returns an empty page
                getAudioInAlbumList();
            } else {
                // An empty page ends paging.
                showAlbumOrContinueRequest();
            }
        }
    }


    /**
     * With isLoosing true, makes mData[firstVisible] the current audio and calls the adapter's
     * playBackGround. The foreground and background branches differ only in their log line. With
     * false, the adapter's stopPlay is called for that index. It returns early while firstVisible
     * is -1 or past the end of mData. Any exception, for example from a null adapter, is printed
     * and ignored.
     */
    final void notifyPlay(boolean isLoosing) {
        try {
            if (firstVisible != -1) {
                if (firstVisible >= mData.size()) {
                    return;
                }
                LogUtil.e("滚动-----mViewPager切换---------------切换" + isLoosing);
                if (isLoosing) {
                    audioBean = mData.get(firstVisible);
                    if (AppManager.isAppOnForeground(getApplicationContext())) {
                        LogUtil.e("合计页播放------------播放合集-----notifyItemChanged：" + firstVisible);
                        mAdapter.playBackGround(firstVisible);
                    } else {
                        LogUtil.e("合计页播放------------播放合集-----playBackGround：" + firstVisible);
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
     * Ends the paging chain. The sheet opens only when auto-show was requested and at least one
     * item loaded; otherwise nothing happens.
     */
    private void showAlbumOrContinueRequest() {
        if (is_auto_show_album && mData.size() > 0) {
            LogUtil.e("发现----详情------------弹窗----mAlbumDataList.size()>0 //弹出 ");
            showAlbumDialog();
        }
    }

    @OnClick({R.id.img_back, R.id.img_match, R.id.rl_from_album})
    public void onViewClicked(View view) {
        // Clicks that ClickUtils reports as a fast double click are dropped before any branch
        // runs.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.rl_from_album:
                // An existing sheet is told the current index before it is shown again.
                if (dialogFragment != null) {
                    dialogFragment.updateCurAlbumIndex(firstVisible);
                }
                showAlbumDialog();
                break;
            case R.id.img_match:
                // The joined audio id is stored under "join_game_id" plus the user id; -1 means
                // this user has not joined. Joining always enters the current audioBean.
                int match_audio_id = SPUtils.getInstance().getInt("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1);
                if (match_audio_id == -1) {
                    MatchConfirmDialog dialog = new MatchConfirmDialog(this, audioBean.getCover(), new IPushLeaveListener() {
                        @Override
                        public void sure() {
                            joinGame(audioBean.getId());
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.makeToast("您已参赛，无需再次点击。");
                }
                break;
        }
    }

    /**
     * The match button shows only when the audio belongs to the logged-in user and
     * "match_is_opening" is "1". Its image is the join picture while the stored joined id is -1,
     * and the joined picture otherwise.
     */
    private void checkMatchStatus() {
        int match_audio_id = SPUtils.getInstance().getInt("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1);
        String isOpening = SPUtils.getInstance().getString("match_is_opening", "0");
        LogUtil.e("参赛-----------------isOpening：" + isOpening);
        LogUtil.e("参赛-----------------matchAudioId：" + match_audio_id);
        LogUtil.e("参赛-----------------audioBean.getUser_id()：" + audioBean.getUser_id());
        LogUtil.e("参赛-----------------MyConfig.getMyUserId()：" + MyConfig.getMyUserId());
        ivJoinMatch.setVisibility(audioBean.getUser_id() == MyConfig.getMyUserId() && isOpening.equals("1") ? View.VISIBLE : View.GONE);
        ivJoinMatch.setImageResource(match_audio_id == -1 ? R.mipmap.pic_guofeng_match_join : R.mipmap.pic_guofeng_joined);
    }

    /**
     * Enters the given audio into the match whose id is stored under "match_id" (-1 if none).
     * Success and failure both send an analytics event built from the current audioBean and both
     * dismiss the loading view. On success, the stored joined id blocks further entries.
     */
    public void joinGame(int option_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("audio_id", option_id);
        params.put("match_id", SPUtils.getInstance().getInt("match_id", -1));
        String json = JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        LogUtil.e("国风海棠-------------选择一个作品参赛-----点赞--JSON:" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.audio-app.example/api/v1/match/addAudioToMatch")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("国风海棠-------------选择一个作品参赛---------onSuccess:" + response.body());
                        HDVoteDataBean result = JsonUtil.parse(response.body(), HDVoteDataBean.class);
                        // The shared fields are filled before the success check, so events 1028
                        // and 1055 carry the same base data.
                        Map<String, String> sensorsMap = new HashMap<>();
                        sensorsMap.put("活动名", SPUtils.getInstance().getString("match_name"));
                        sensorsMap.put("创作人", audioBean.getUser_avatar().getNickname());
                        sensorsMap.put("创作人id", audioBean.getUser_avatar().getId() + "");
                        sensorsMap.put("作品名", audioBean.getIntroduction());
                        sensorsMap.put("作品名ID", audioBean.getId() + "");
                        sensorsMap.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                        if (isSuccess(getApplicationContext(), result)) {
                            // Saving the joined id per user makes later img_match clicks show the
                            // "already joined" toast, and makes checkMatchStatus pick the joined
                            // image.
                            SPUtils.getInstance().put("join_game_id" + SPUtils.getInstance().getInt("user_id"), audioBean.getId(), true);
                            ivJoinMatch.setImageResource(R.mipmap.pic_guofeng_joined);
                            sensorsMap.put("event_id", "1028");
                            sensorsMap.put("event_name", "作品参赛");
                            MobclickAgent.onEvent(getApplicationContext(), "1028", JsonUtil.toJsonString(sensorsMap));
                            ToastUtils.makeToast("您已成功参赛");
                        } else {
                            sensorsMap.put("event_id", "1055");
                            sensorsMap.put("event_name", "参赛失败");
                            // A rejected entry records the server's code and message, separated by
                            // a newline.
                            sensorsMap.put("msg", result.getCode() + "\n" + result.getMessage());
                            MobclickAgent.onEvent(getApplicationContext(), "1055", JsonUtil.toJsonString(sensorsMap));
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("国风海棠-------------选择一个作品参赛--------------onError:" + response.message());
                        Map<String, String> sensorsMap = new HashMap<>();
                        sensorsMap.put("活动名", SPUtils.getInstance().getString("match_name"));
                        sensorsMap.put("创作人", audioBean.getUser_avatar().getNickname());
                        sensorsMap.put("创作人id", audioBean.getUser_avatar().getId() + "");
                        sensorsMap.put("作品名", audioBean.getIntroduction());
                        sensorsMap.put("作品名ID", audioBean.getId() + "");
                        sensorsMap.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                        sensorsMap.put("event_id", "1055");
                        sensorsMap.put("event_name", "参赛失败");
                        sensorsMap.put("msg", response.message());
                        MobclickAgent.onEvent(getApplicationContext(), "1055", JsonUtil.toJsonString(sensorsMap));
                        dismissLoading();
                    }
                });
    }

    private void hideAlbumFragment() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }

    }

    /**
     * Maps an index to a banner position: 0 gives 1, mData.size() gives 0, and any other value
     * gives position + 1. With 3 items: 0→1, 1→2, 2→3, 3→0.
     */
    private int getBannerPosition(int position) {
        int currentPosition = 0;
        LogUtil.e("播放DJ详情页-------banner-------getBannerPosition---mPlayIndex:" + position);
        if (position == 0) {
            currentPosition = 1;
        } else if (position == mData.size()) {
            currentPosition = 0;
        } else {
            currentPosition = position + 1;
        }
        return currentPosition;
    }

    private void showAlbumDialog() {
        // With nothing loaded there is no list to show, so the sheet is not created.
        if (mData == null || mData.size() == 0) {
            return;
        }
        // An existing sheet is reused, and its tag includes the album id; one still added (showing)
        // stays as it is. Only the first creation passes mData, audioBean and firstVisible.
        if (dialogFragment != null) {
            if (!dialogFragment.isAdded()) {
                dialogFragment.showAllowingStateLoss(getSupportFragmentManager(), "album_list" + audioBean.getAlbum_id());
            }
            LogUtil.e("播放列表------------------showAllowingStateLoss");
        } else {
            LogUtil.e("播放列表------------------showAllowingStateLoss-----新建");
            dialogFragment = AlbumListSheetViewPagerFragment.getInstance(mData, audioBean, firstVisible);
            dialogFragment.showAllowingStateLoss(getSupportFragmentManager(), "album_list" + audioBean.getAlbum_id());
            // Runs the show transaction immediately, so the sheet is already added when
            // setCancelable and the listener are applied.
            getSupportFragmentManager().executePendingTransactions();
            dialogFragment.setCancelable(true);
            dialogFragment.setIAlbumSheetSwitchListener(new IAlbumSheetSwitchListener() {
                @Override
                public void switchAudio(int position, int audio_id) {
                    AudioDataBean.AudioBean audio = mData.get(position);
                    if (audio.getId() != audio_id) {
                        for (AudioDataBean.AudioBean bean : mData) {
                            if (bean.getId() == audio_id) {
                                changeAudio(mData.indexOf(bean));
                                break;
                            }
                        }
                    } else {
                        changeAudio(position);
                    }
                    hideAlbumFragment();
                }

                @Override
                public void upDateSubscribe(int isSubscribe) {
                    AudioPlayActivity.this.isSubscribe = isSubscribe;
                    audioBean.getAudioAlbum().setIsSubscribe(isSubscribe);
                }
            });
        }
    }

    /**
     * Switches playback to mData[position], as chosen in the album sheet.
     */
    public void changeAudio(int position) {
        SPUtils.getInstance().put("is_play_album_audio", true, true);
        // Album list items receive the current audio's user_avatar and album objects. Code that
        // reads these from audioBean after the switch (joinGame, handleEditAudio, upDateSubscribe)
        // therefore still finds them. This copy has to happen before audioBean is reassigned.
        mData.get(position).setUser_avatar(audioBean.getUser_avatar());
        mData.get(position).setAudioAlbum(audioBean.getAudioAlbum());
        audioBean = mData.get(position);
        audioBean.getAudioAlbum().setIsSubscribe(isSubscribe);
        firstVisible = position;
        // Playback is paused; the rebuilt adapter's delayed notifyPlay then starts the new item at
        // firstVisible.
        if (MyXmPlayerManager.getInstance(this).isPlaying()) {
            MyXmPlayerManager.getInstance(this).pause();
        }
        initAdapter();
    }

    /**
     * Edit codes carried by AUDIO_DETAIL_EDIT events and matched in handleEditAudio.
     */
    public static final int AUDIO_DEL = 0;
    public static final int AUDIO_JOIN_ALBUM = 1;
    public static final int AUDIO_SET_TOP = 2;
    public static final int AUDIO_EDIT = 3;
    public static final int AUDIO_JOIN_GAME = 4;

    @Subscribe
    public void eventBus(String str) {
        // Any other string posted on EventBus is ignored here.
        if (str.equals("album_play_complete")) {
            // 播放完成后播放下一个（到末尾回到第一个）；评论弹窗显示时播放同一个
            LogUtil.e("合计页播放------------播放下一个-----cur：" + firstVisible);
            LogUtil.e("合计页播放------------播放下一个-----isCommentDialogShow：" + isCommentDialogShow);
            if (!isCommentDialogShow) {
                // With 4 items, firstVisible 1 becomes 2, and 3 wraps to 0.
                if (firstVisible < mData.size() - 1) {
                    firstVisible += 1;
                    LogUtil.e("合计页播放------------播放下一个-----firstVisible：" + firstVisible);
                } else {
                    LogUtil.e("合计页播放------------播放下一个-----firstVisible：" + 0);
                    firstVisible = 0;
                }
            } else {
                LogUtil.e("合计页播放------------播放下一个-----播放同一个");
            }
            // Staying on the same page (one audio, or the comment sheet open) selects no page, so
            // nothing would play: that audio is played here.
            if (mBanner.getCurrentItem() == firstVisible) {
                notifyPlay(true);
            } else {
                mBanner.setCurrentItem(firstVisible);
            }
        }
    }

    /**
     * Set by DISCOVER_COMMENT_DIALOG_IS_SHOW events; while true, a completed audio is replayed
     * instead of advancing.
     */
    private boolean isCommentDialogShow;

    @Override
    @Subscribe
    public void eventBus(EventBusBean update) {
        // Only DISCOVER_TYPE events are handled. The whole switch sits in a try, so a bad cast, a
        // bad index or a number format error in any case is logged and the event is dropped.
        if (update.getType() == EventType.DISCOVER_TYPE) {
            try {
                int target = update.getTarget();
                int user_id = 0;
                int index = 0;
                switch (target) {
                    case EventType.NOTIFY_SUBSCRIBE_STATUS:
                    case EventType.REMOVED_AUDIO_NOTIFY:
                    case EventType.ALBUM_DEL:
                        break;
                    case EventType.AUDIO_CLICK_LIKE_DETAIL://点赞操作
                        // The payload is an index into mData. The request toggles the current
                        // state: an item already praised (1) sends 0 to remove the praise.
                        index = (int) update.getObject();
                        LogUtil.e("发现-------点赞---------index：" + index);
                        praiseAction(index, mData.get(index).getIsPraised() == 1 ? 0 : 1);
                        break;
                    case EventType.DISCOVER_COMMENT_DIALOG_IS_SHOW://评论弹窗显示状态
                        isCommentDialogShow = (boolean) update.getObject();
                        break;
                    case EventType.UPDATE_COMMENT_NUM://评论数量
                        // The payload is "index,count,audio_id". For example, "2,15,880" sets item
                        // 2's count to 15 only if item 2's id is 880. A mismatched id is ignored,
                        // and non-numeric parts are caught just below.
                        String splitComment = (String) update.getObject();
                        LogUtil.e("更新评论数量------------splitComment：" + splitComment);
                        String[] split;
                        try {
                            split = splitComment.split(",");
                            int index_adapter = Integer.parseInt(split[0]);
                            int comment_count = Integer.parseInt(split[1]);
                            int audio_id = Integer.parseInt(split[2]);
                            if (mData.get(index_adapter).getId() == audio_id) {
                                mData.get(index_adapter).setComment_count(comment_count);
                                // Other pages are rebound with notifyItemChanged. For the current
                                // page, the comment text in its holder is set directly: the count
                                // formatted by numFormatK, or "评论" for 0.
                                if (index_adapter != firstVisible) {
                                    LogUtil.e("更新评论数量------------notifyItemChanged：" + index_adapter);
                                    mAdapter.notifyItemChanged(index_adapter);
                                } else {
                                    LogUtil.e("更新评论数量-----暂时注释-------setText");
                                    AudioPlayListNewAdapter.ViewHolder holder = mAdapter.getHolderMap().get(index_adapter);
                                    if (holder != null) {
                                        ((TextView) holder.getView(R.id.tv_comment)).setText(comment_count > 0
                                                ? MyConfig.numFormatK(comment_count) : "评论");
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            LogUtil.e("更新评论数量------------NumberFormatException：" + e.getMessage());
                        }
                        break;
                    case EventType.FOCUS_USER_REFRESH://关注状态
                        // The payload is "user_id,flag". For example, "42,1" marks every item by
                        // user 42 as followed, not just one. The current page updates its holder's
                        // iv_focus directly, and the others are rebound.
                        String s = (String) update.getObject();
                        String[] split1 = s.split(",");
                        user_id = Integer.parseInt(split1[0]);
                        int did_focus = Integer.parseInt(split1[1]);
                        LogUtil.e("关注------------------------------user_id:" + user_id);
                        for (int i = 0; i < mData.size(); i++) {
                            LogUtil.e("关注------------------------------mData.get(i).getUser_id():" + mData.get(i).getUser_id() + "---index:" + i);
                            if (mData.get(i).getUser_id() == user_id) {
                                mData.get(i).setIsFocusAuthor(did_focus);
                                if (i != firstVisible) {
                                    mAdapter.notifyItemChanged(i);
                                } else {
                                    AudioPlayListNewAdapter.ViewHolder holder = mAdapter.getHolderMap()
                                            .get(firstVisible);
                                    if (holder != null) {
                                        holder.getView(R.id.iv_focus).setSelected(mData.get(i).getIsFocusAuthor() == 1);
                                    }
                                }
                                LogUtil.e("关注------------------------------User_id() == user_id:" + i);
                            }
                        }

                        break;
                    case EventType.AUDIO_DETAIL_EDIT://编辑
                        // The payload is one of the AUDIO_* edit codes above.
                        index = (int) update.getObject();
                        handleEditAudio(index);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("在详情页删除--------------------发现列表删除出错---:" + e.getMessage());
            }
        }
    }

    private void handleEditAudio(int index) {
        switch (index) {
            case AUDIO_DEL:
                // When the match button is visible and this audio is the stored joined entry, a
                // confirmation dialog comes before the delete; otherwise delAudio runs directly.
                if (ivJoinMatch.getVisibility() == View.VISIBLE &&
                        SPUtils.getInstance()
                                .getInt("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1) == audioBean.getId()) {
                    MakeSureDialog dialog = new MakeSureDialog(this, "此作品已参赛，确定删除？", new IPushLeaveListener() {
                        @Override
                        public void sure() {
                            delAudio();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.show();
                } else {
                    delAudio();
                }
                break;
            case AUDIO_JOIN_ALBUM:
                //用户信息
                RecommentBean.DataBean.ListBean.UserInfoBeanX userInfoBeanX = new RecommentBean.DataBean.ListBean.UserInfoBeanX();
                userInfoBeanX.setId(audioBean.getUser_avatar().getId());
                userInfoBeanX.setAvatar(audioBean.getUser_avatar().getAvatar());
                userInfoBeanX.setNickname(audioBean.getUser_avatar().getNickname());

                Intent intent = new Intent(this, MyAlbumActivity.class);
                intent.putExtra("user_json", JsonUtil.toJsonString(userInfoBeanX));
                // sound_text is cleared on audioBean itself before it is serialized, and it stays
                // cleared after the new activity starts.
                audioBean.setSound_text("");
                intent.putExtra("bean_json", JsonUtil.toJsonString(audioBean));
                startActivity(intent);
                break;
            case AUDIO_EDIT:
                Bundle bundle = new Bundle();
                // The edit screen receives only the audio id.
                bundle.putInt("audio_id", audioBean.getId());
                openActivity(EditAudioActivity.class, bundle);
                break;
        }
    }

    /**
     * Deletes the current audio on the server. On success, it clears the stored joined id if it
     * pointed at this audio, deletes saved progress for the id, and broadcasts
     * DELETE_AUDIO_NOTIFY. It then removes mData[firstVisible] from the list and the adapter, and
     * closes the screen when no items remain. The removal relies on firstVisible pointing at
     * audioBean, as notifyPlay sets them together.
     */
    private void delAudio() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", audioBean.getId());
        String json = JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        LogUtil.e("发现详情------------------------------------------删除 声波---------参数:" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.audio-app.example/api/v1/audio/deleteAudio")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoading();
                        LogUtil.e("发现详情------------------------------------------删除 声波---------onSuccess:" + response.body());
                        ResultVo result = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(getApplicationContext(), result)) {
                            if (SPUtils.getInstance()
                                    .getInt("join_game_id" + SPUtils.getInstance().getInt("user_id"), -1) ==
                                    audioBean.getId()) {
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
     * isLike 1 posts to the add-praise endpoint, and any other value posts to the remove-praise
     * endpoint. Both send type 1 with the item's id. Network errors are only logged, so the local
     * state stays unchanged.
     */
    public void praiseAction(int like_index, int isLike) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("id", mData.get(like_index).getId());
        String json = JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        LogUtil.e("发现fragment------------------------------------------点赞---------参数:" + JsonUtil.toJsonString(params));
        OkGo.<String>post(isLike == 1 ? "https://api.audio-app.example/api/v1/praise/addPraise"
                : "https://api.audio-app.example/api/v1/praise/removePraise")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("发现详情------------------------------------------点赞------onSuccess-----JSON:" + response.body());
                        likeResponse(response.body(), like_index, isLike);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发现详情------------------------------------------点赞------onError---点赞:" + response.message());
                    }
                });
    }

    /**
     * On success, the item takes the requested state, and the new total comes from the response
     * data. Both are broadcast as "id,isPraised,count", for example "880,1,16".
     * "refresh_mine_like" is also posted. If the page's holder exists, its like button and count
     * are updated, and a count of 0 shows "喜欢".
     */
    private void likeResponse(String body, int index, int isLike) {
        PraiseBean result = JsonUtil.parse(body, PraiseBean.class);
        if (isSuccess(getApplicationContext(), result)) {
            mData.get(index).setIsPraised(isLike);
            mData.get(index).setPraise_count(result.getData());
            // 点赞状态同步到其他页面
            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_CLICK_LIKE_DETAIL_UPDATE_HOME, mData.get(index).getId()
                    +","+mData.get(index).getIsPraised()+","+mData.get(index).getPraise_count());
            EventBus.getDefault().post("refresh_mine_like");
            try {
                AudioPlayListNewAdapter.ViewHolder holder = mAdapter.getHolderMap().get(index);
                if (holder != null) {

                    ((LikeButton) holder.getView(R.id.btn_like)).setLiked(mData.get(index).getIsPraised() == 1);
                    ((TextView) holder.getView(R.id.tv_like)).setText(mData.get(index).getPraise_count() > 0 ? "" +
                            mData.get(index).getPraise_count() : "喜欢");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * type must be "focus" or "cancelFocus". On success, the item's flag becomes 1 or 0,
     * FOCUS_USER_REFRESH is sent with "user,flag", and the holder at position updates its
     * iv_focus. Failures leave everything unchanged.
     */
    public void giveFollow(int focus_user_id, String type, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("focusUserId", focus_user_id);
        params.put("type", type);
        String json = JsonUtil.toJsonString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        OkGo.<String>post("https://api.audio-app.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PraiseBean result = JsonUtil.parse(response.body(), PraiseBean.class);
                        if (isSuccess(getApplicationContext(), result)) {
                            if (type.equals("focus")) {
                                mData.get(position).setIsFocusAuthor(1);
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, focus_user_id + "," + 1);
                            } else {
                                mData.get(position).setIsFocusAuthor(0);
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, focus_user_id + "," + 0);
                            }
                            AudioPlayListNewAdapter.ViewHolder holder = mAdapter.getHolderMap().get(position);
                            if (holder != null) {
                                holder.getView(R.id.iv_focus)
                                        .setSelected(mData.get(position).getIsFocusAuthor() == 1);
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
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("详情页----------分享---------------onRestart");
        // Coming back to the screen replays the current item through the adapter.
        notifyPlay(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("声波播放----------切换---------onDestroy");
        EventBus.getDefault().unregister(this);
        try {
            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.REFRESH_HISTORY_PLAY, audioBean.getId());
            mAdapter.getModelAlbumMap().clear();
            MyXmPlayerManager.getInstance(this).pause();
            LogUtil.e("声波播放----------切换---------不更新");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("---------------------" + e.getMessage());
        }
    }

    private void setPlayer() {
    }

}
