/*
 * Shows one audio album: the album id from the launching intent drives a request for the album's
 * details, whose success fills the header views and subscribe button and only then starts paging
 * the album's audio items into a horizontal list. The album info in albumBean is shared by the
 * views, the subscribe toggle and the list requests, so nothing that reads it runs before that
 * first request succeeds. The loaded items live in mSelectionData, the same list the adapter
 * displays, and each page appended there is announced to the adapter. On each resume the item the
 * player is currently playing is looked up by id and highlighted. Subscribing or unsubscribing
 * goes to the server, updates the button and broadcasts the new state on the event bus.
 */
package com.sollerix.listening.appui.activity.book;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.BookSelectionAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AlbumInfoDataBean;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.RecommentBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.widget.NiceImageView;
import com.sollerix.listening.widget.dialog.DialogBookIntroduction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class BookDetailActivity extends BaseActivity {

    @BindView(R.id.iv_cover_bg)
    ImageView ivCoverBg;
    @BindView(R.id.iv_cover)
    NiceImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_play_num)
    TextView tvPlayNum;
    @BindView(R.id.tv_zhuiju_num)
    TextView tvZhuijuNum;
    @BindView(R.id.tv_zhuiju)
    TextView tvZhuiju;
    @BindView(R.id.rl_zhuiju)
    RelativeLayout rlZhuiju;
    @BindView(R.id.rv_selections)
    RecyclerView rvSelections;
    @BindView(R.id.tv_new_update)
    TextView tvNewUpdate;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_selections_more)
    TextView tvSelectionsMore;
    @BindView(R.id.tv_introduction_more)
    TextView tvIntroductionMore;
    /**
     * Built over the same mSelectionData instance, so appending to that list and notifying is all
     * it takes to show new items.
     */
    private BookSelectionAdapter mAdapter;
    /**
     * Paging cursor sent as "id": 0 asks for the first page, and after each page it holds the id
     * of the last item loaded so far.
     */
    private int index_id;
    /**
     * Falls back to 0 when the intent carries no "album_id" extra.
     */
    private int album_id;
    private List<AudioDataBean.AudioBean> mSelectionData;
    /**
     * Stays null until the album info request succeeds with data; the list request and the
     * subscribe toggle read it.
     */
    private AlbumDataBean.AlbumBean albumBean;
    /**
     * True when the album's owner id equals the "user_id" kept in SPUtils.
     */
    private boolean isMyAlbum;
    private RecommentBean.DataBean.ListBean.UserInfoBeanX userInfoBeanX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before ButterKnife.bind so the bound views can be found.
        setContentView(R.layout.activity_book_detail_actvity);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        // Created before the adapter so both share the one list.
        mSelectionData = new ArrayList<>();
        album_id = getIntent().getIntExtra("album_id", 0);
        // Issues the request; the adapter it later notifies is built by initAdapter in this same
        // call.
        getAlbumInfo();
        initAdapter();
        showPlayerView();
    }

    /**
     * 获取专辑详情
     */
    protected void getAlbumInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("album_id", album_id);
        // The body is the JSON object {"album_id": n}.
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("有声书-----------------参数：" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/audio/getAlbumInfo")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.listening.example/api/v1/audio/getAlbumInfo" + album_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("有声书-------------进合集详情页----onSuccess：" + response.body());
                        AlbumInfoDataBean albumInfoDataBean = JsonUtil.parse(response.body(), AlbumInfoDataBean.class);
                        // Fields are filled only when isSuccess accepts the parsed bean and its
                        // data is non-null; otherwise the views keep their layout defaults.
                        if (isSuccess(getApplicationContext(), albumInfoDataBean)) {
                            albumBean = albumInfoDataBean.getData();
                            if (albumBean != null) {
                                isMyAlbum = albumBean.getUser_id() == SPUtils.getInstance().getInt("user_id");
                                userInfoBeanX = albumBean.getUser_avatar();
                                setViewData();
                                // Started only here because the list request needs albumBean's id.
                                getAlbumList();
                            }
                        }
                        // The loading indicator is dismissed whether or not the data was usable.
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Replays the cached body through onSuccess, so cached data fills the
                        // views and starts paging just like a network response.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("有声书-------------进合集详情页----onError：" + response.message());
                        dismissLoading();
                    }
                });
    }


    /**
     * Loads every item of the album one page at a time: each non-empty page is appended, the
     * cursor moves to the last item's id and the next page is requested at once, until the server
     * answers with an empty page. E.g. a first page with ids 10, 11, 12 sets index_id to 12, and
     * the next request sends id 12.
     */
    private void getAlbumList() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", index_id);
        map.put("album_id", albumBean.getId());
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("有声书-----------------获取当前合集里的作品列表:---参数=" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/audio/getAlbumAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("有声书-----------------获取当前合集里的作品列表:---onSuccess：" + response.body());
                        // Dismisses loading after every page, not only the last.
                        finishRefreshAndLoadMore();
                        AudioDataBean audioDataBean = JsonUtil.parse(response.body(), AudioDataBean.class);
                        if (isSuccess(getApplicationContext(), audioDataBean)) {
                            List<AudioDataBean.AudioBean> data = audioDataBean.getData();
                            // A null data list would throw here; only size zero ends the paging.
                            if (data.size() > 0) {
                                mSelectionData.addAll(data);
                                // The first page refreshes the whole list; later pages report each
                                // new item at the position indexOf finds for it in the shared
                                // list.
                                if (index_id == 0) {
                                    mAdapter.notifyDataSetChanged();
                                    index_id = mSelectionData.get(mSelectionData.size() - 1).getId();
                                } else {
                                    for (AudioDataBean.AudioBean audioBean : data) {
                                        mAdapter.notifyItemInserted(mSelectionData.indexOf(audioBean));
                                    }
                                    index_id = mSelectionData.get(mSelectionData.size() - 1).getId();
                                }
                                // keep paging until the server returns an empty page
                                getAlbumList();
                            } else {
                                // Reached on the empty page that ends paging; the "more" link
                                // shows only when at least 4 items were loaded, e.g. 3 items hide
                                // it.
                                tvSelectionsMore.setVisibility(mSelectionData.size() < 4 ? View.GONE : View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        finishRefreshAndLoadMore();
                        LogUtil.e("有声书-----------------获取当前合集里的作品列表----onError：" + response.body());
                    }
                });
    }

    /**
     * Only dismisses loading; both the success and error paths of the list request call it.
     */
    private void finishRefreshAndLoadMore() {
        dismissLoading();
    }

    private void setViewData() {
        // The cover path is appended to the base file URL, and the same URL feeds both the
        // background and the cover image.
        String imgUrl = Url.BASE_FILE_URL + albumBean.getCover();
        GlideUtils.showGSIv(imgUrl, ivCoverBg);
        GlideUtils.loadNormalImgWithGrayHolder(this, imgUrl, ivCover);

        upDateSubscribe();

        // The count is formatted by numFormatK before the suffix is added.
        tvPlayNum.setText(MyConfig.numFormatK(albumBean.getTotalPlayAmount()) + "次播放");
        tvTitle.setText(albumBean.getTitle());
        // TextUtils.isEmpty covers null as well as "", so an album without an introduction hides
        // the "more" link.
        tvIntroductionMore.setVisibility(TextUtils.isEmpty(albumBean.getIntroduction()) ? View.GONE : View.VISIBLE);
        tvIntroduction.setText(albumBean.getIntroduction());


    }

    /**
     * Redraws the subscriber count and button from albumBean; called on first load and after each
     * successful toggle. An isSubscribe of 1 shows the subscribed style, any other value the
     * subscribe style with its icon.
     */
    private void upDateSubscribe() {
        tvZhuijuNum.setText(MyConfig.numFormatK(albumBean.getSubscribeCount()) + "人追剧");
        if (albumBean.getIsSubscribe() == 1) {
            rlZhuiju.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_4d686868_4dp));
            // Removes the icon that the unsubscribed state sets.
            tvZhuiju.setCompoundDrawables(null, null, null, null);
            tvZhuiju.setText("已订阅");
        } else {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.pic_zhuiju);
            rlZhuiju.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_ffff8cb8_fffd6c94_4dp));
            // The intrinsic-bounds variant is needed because a drawable passed to
            // setCompoundDrawables is not drawn unless its bounds were set.
            tvZhuiju.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvZhuiju.setCompoundDrawablePadding((int) getApplicationContext().getResources().getDimension(R.dimen.dp_3));
            tvZhuiju.setText("订阅");

        }
    }


    /**
     * Position in mSelectionData of the highlighted playing item; -1 means none has been found
     * yet.
     */
    private int playBookIndex = -1;

    @Override
    protected void onResume() {
        super.onResume();
        // Any failure (no current track, no announcer, a non-numeric id) is caught and logged,
        // leaving the highlight as it was.
        try {
            MyXmPlayerManager xmPlayerManager = MyXmPlayerManager.getInstance(this);
            int currentIndex = xmPlayerManager.getCurrentIndex();
            Track track = xmPlayerManager.getTrack(currentIndex);
            // the announcer's vdesc carries the id of the playing item
            int cur_play_id = Integer.parseInt(track.getAnnouncer().getVdesc());

            LogUtil.e("返回更新选中-------------cur_play_id:" + cur_play_id + "----------" + track.getTrackTitle());
            LogUtil.e("返回更新选中-------------playBookIndex:" + playBookIndex);
            // Rescans only when nothing is highlighted or the playing id moved to another item;
            // the scan stops at the first id match, and if none matches the old highlight stays.
            if (playBookIndex == -1 || cur_play_id != mSelectionData.get(playBookIndex).getId()) {

                for (int i = 0; i < mSelectionData.size(); i++) {
                    if (mSelectionData.get(i).getId() == cur_play_id) {
                        playBookIndex = i;
                        rvSelections.smoothScrollToPosition(playBookIndex);
                        mAdapter.setPlayIndex(playBookIndex);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if (cur_play_id == mSelectionData.get(playBookIndex).getId()) {
                LogUtil.e("返回更新选中-------------list_id:" + mSelectionData.get(playBookIndex).getId() + "----------" + mSelectionData.get(playBookIndex).getIntroduction());
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("返回更新选中-----------返回更新正在播放的item------e:" + e.getMessage());
        }

    }

    private void initAdapter() {
        mAdapter = new BookSelectionAdapter(R.layout.item_book_selections, mSelectionData);
        // Horizontal, not reversed.
        rvSelections.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSelections.setAdapter(mAdapter);
        // A tap hands the whole loaded list and the tapped position to playSound, so playback can
        // continue through the album.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LogUtil.e("返回更新选中-------------进详情:" + mSelectionData.get(position).getId() + "----------" + mSelectionData.get(position).getIntroduction());
            playSound(mSelectionData, position);
        });
        // Attaches the adapter to the RecyclerView after the adapter and layout manager are set.
        mAdapter.bindToRecyclerView(rvSelections);
    }

    @OnClick({R.id.img_back, R.id.rl_zhuiju, R.id.tv_introduction_more, R.id.tv_selections_more})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.rl_zhuiju:
                subscribeAudio();
                break;
            case R.id.tv_introduction_more:
                new DialogBookIntroduction(this, albumBean.getIntroduction()).show();
                break;
            case R.id.tv_selections_more:
                // Opens the full list only once at least one item has loaded, which also means
                // albumBean has been set.
                if (mSelectionData == null || mSelectionData.size() <= 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The next screen receives the album id and title through the bundle.
                bundle.putInt("album_id", albumBean.getId());
                bundle.putString("album_title", albumBean.getTitle());
                openActivity(BookSelectionsActivity.class, bundle);
                break;
            default:
                break;

        }
    }

    /**
     * 订阅、取消订阅
     */
    private void subscribeAudio() {
        // Taps before the album info loads do nothing.
        if (albumBean == null) {
            return;
        }
        // Disabled until the request finishes so repeated taps cannot send overlapping toggles;
        // both callbacks enable it again.
        rlZhuiju.setEnabled(false);
        // Holds the action to perform, not the current state: true when not yet subscribed (0).
        // E.g. 0 picks addUserSubscribe and a success stores 1.
        boolean isSubscribe = albumBean.getIsSubscribe() == 0;
        Map<String, Object> map = new HashMap<>();
        map.put("album_id", albumBean.getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        showLoading();
        String url = isSubscribe ? "https://api.listening.example/api/v1/audio/addUserSubscribe" : "https://api.listening.example/api/v1/audio/removeUserSubscribe";
        LogUtil.e("有声书------------订阅操作---------------" + (isSubscribe ? "订阅" : "取消订阅") + "------------url:" + url);
        LogUtil.e("有声书------------订阅操作---------------" + (isSubscribe ? "订阅" : "取消订阅") + "------------参数:" + JsonUtil.toJsonString(map));
        OkGo.<String>post(url).headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                PraiseBean praiseBean = JsonUtil.parse(response.body(), PraiseBean.class);
                LogUtil.e("合集-------------订阅---更新列表----------------" + (isSubscribe ? "订阅" : "取消订阅") + "----onSuccess:" + response.body());
                if (isSuccess(BookDetailActivity.this, praiseBean)) {
                    albumBean.setIsSubscribe(isSubscribe ? 1 : 0);
                    // The server's data is taken as the new subscriber count.
                    albumBean.setSubscribeCount(praiseBean.getData());
                    // Broadcasts before redrawing; both read the values just stored.
                    sendMsgToList();
                    upDateSubscribe();
                }
                // Enabled again even when isSuccess rejects the response.
                rlZhuiju.setEnabled(true);
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("合集----------------" + (isSubscribe ? "订阅" : "取消订阅") + "----onError:" + response.body());
                dismissLoading();
                rlZhuiju.setEnabled(true);

            }
        });


    }

    /**
     * 发消息到列表
     */
    private void sendMsgToList() {
        // The payload is "state,albumId,count", e.g. "1,42,1200" after subscribing to album 42
        // with 1200 subscribers.
        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.NOTIFY_SUBSCRIBE_STATUS, albumBean.getIsSubscribe() + "," + albumBean.getId() + "," + albumBean.getSubscribeCount());


    }

    @Override
    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        super.eventBus(eventBusBean);
        eventBusBean.getTarget();


    }
}
