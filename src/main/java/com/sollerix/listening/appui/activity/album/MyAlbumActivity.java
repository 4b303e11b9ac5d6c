/*
 * Lists the current user's albums in one of two modes, chosen by whether the launching intent
 * carries an audio item. In join mode a row tap marks that album as the target, and the join
 * button adds the audio to it. In browse mode a row tap opens the album's detail screen, and the
 * right-hand button leads to album creation. The list is fetched over HTTP on every resume and on
 * pull-to-refresh, refilling the mDataList object that the adapter also holds. selectPosition
 * indexes into that list, so each reload re-maps it by album id; getAlbumList needs initData to
 * have created mAdapter and mDataList first.
 */
package com.sollerix.listening.appui.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MyAlbumListAdapter;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.appui.model.PushModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.RecommentBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 我的合集列表
 */
public class MyAlbumActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.receiver_album)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.tv_join_album)
    RoundTextView tvJoinAlbum;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private MyAlbumListAdapter mAdapter;
    /**
     * Same list object that is handed to mAdapter; it is only ever cleared and refilled in place,
     * so the adapter keeps reading the current rows.
     */
    private List<AlbumDataBean.AlbumBean> mDataList;
    private PushModel model;
    //类型分类
    private int category;
    private int album_id = -1;
    /**
     * Index into mDataList of the album picked as the join target, or -1 when none; only set in
     * join mode and re-mapped by id after each reload.
     */
    private int selectPosition = -1;
    /**
     * Id of the passed-in audio, or -1; it decides both what a row tap does and which bottom or
     * title button is visible.
     */
    private int audio_id;
    /**
     * Raw user JSON from the intent, parsed on every row tap in browse mode.
     */
    private String user_json;
    /**
     * Audio parsed from the bean_json extra, played once a join succeeds.
     */
    private AudioDataBean.AudioBean audioBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        // Fills the @BindView fields and wires onViewClicked; every view access below needs this
        // to have run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mDataList = new ArrayList();
        StatusBarUtils.StatusBarLightMode(this, 1);
        hideBackHome(true);
        addStatusBar(mStatusBar);
        model = new PushModel();
        audioBean = JsonUtil.parse(getIntent().getStringExtra("bean_json"), AudioDataBean.AudioBean.class);
        // An id of -1 switches the screen to browse mode: rows open album details and the join
        // button is hidden. The mine page passes no "bean_json", which is browse mode too.
        audio_id = audioBean == null ? -1 : audioBean.getId();
        user_json = getIntent().getStringExtra("user_json");
        initAdapter();
        // The two buttons are mutually exclusive: join mode shows only the join button, browse
        // mode only the create entry in the title bar.
        tvJoinAlbum.setVisibility(audio_id != -1 ? View.VISIBLE : View.GONE);
        tvRight.setVisibility(audio_id == -1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so an album made in CreateAlbumActivity shows up when the user
        // comes back.
        getAlbumList();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The request carries no page parameter, so there is nothing further to load; only
        // pull-to-refresh triggers a reload.
        srf.setEnableLoadMore(false);
        srf.setOnRefreshLoadMoreListener(this);
        srf.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        srf.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
    }

    private void initAdapter() {
        // The adapter receives the same list object plus audio_id, so later changes to mDataList
        // reach the screen through the notify calls.
        mAdapter = new MyAlbumListAdapter(R.layout.item_my_album, mDataList, audio_id);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(DataServer.getDivider(getApplicationContext(), 20, R.color.color_white));
        rv.setAdapter(mAdapter);
        // BaseQuickAdapter's setEmptyView(layoutId) inflates against the bound RecyclerView, so
        // binding must come before it.
        mAdapter.bindToRecyclerView(rv);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that ClickUtils treats as too soon after the previous one is only logged
                // and otherwise ignored.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                } else {
                    if (audio_id == -1) {
                        //可以查看合集列表
                        RecommentBean.DataBean.ListBean.UserInfoBeanX userInfoBeanX = JsonUtil.parse(user_json, RecommentBean.DataBean.ListBean.UserInfoBeanX.class);
                        // The tapped album gets the parsed user attached, but only its id travels
                        // to BookDetailActivity in the bundle.
                        mDataList.get(position).setUser_avatar(userInfoBeanX);
                        Bundle bundle = new Bundle();
                        bundle.putInt("album_id", mDataList.get(position).getId());
                        openActivity(BookDetailActivity.class, bundle);
                    } else {

                        // Keeps a single selection: the old row is redrawn with payload false and
                        // the new one with true. Tapping row 2 and then row 5 sends false to 2 and
                        // true to 5; tapping row 5 again sends false, then true, so it stays
                        // chosen.
                        if (selectPosition != -1) {
                            mAdapter.notifyItemChanged(selectPosition, false);
                        }
                        selectPosition = position;
                        mAdapter.notifyItemChanged(selectPosition, true);
                    }
                }
            }
        });

    }

    @OnClick({R.id.img_back, R.id.tv_join_album, R.id.tv_right})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
        } else {
            switch (view.getId()) {
                case R.id.img_back:
                    closeSelf();
                    break;
                case R.id.tv_join_album:
                    // Joining needs a chosen row; otherwise a toast asks the user to pick an
                    // album.
                    if (selectPosition != -1) {
                        joinAlbum(mDataList.get(selectPosition).getId());
                    } else {
                        ToastUtils.makeToast("请选择一个要加入的合集");
                    }

                    break;
                case R.id.tv_right:
                    //跳转创建合集
                    openActivity(CreateAlbumActivity.class);
                    break;
            }
        }
    }

    /**
     * Sends the audio to the album with the given id. The join button stays disabled until the
     * callback arrives, so no second request can be started meanwhile. A null result leaves the
     * screen open with the button re-enabled. A non-null one clears the selected album's audio
     * list, posts JOIN_ALBUM_SUCCESS on EventBus, plays audioBean and closes the screen.
     */
    private void joinAlbum(int album_id) {
        showLoading();
        tvJoinAlbum.setEnabled(false);
        model.audioJoinAlbum(new long[]{audio_id}, album_id, data -> {
            dismissLoading();
            tvJoinAlbum.setEnabled(true);
            if (data != null) {
                mDataList.get(selectPosition).getAudioList().clear();
                EventBus.getDefault().post("JOIN_ALBUM_SUCCESS");
                playSound(audioBean,false,false);
                finish();
            }
        });
    }

    /**
     * @desc:获取合集列表
     */
    private void getAlbumList() {
        // The loading overlay shown here is dismissed in finishRefreshAndLoadMore, which both
        // onSuccess and onError reach.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // Posts the stored user id as a JSON body. The cache key appends that id, so each user has
        // a separate cached copy. With REQUEST_FAILED_READ_CACHE, that copy is read only after the
        // network request fails.
        map.put("user_id", SPUtils.getInstance().getInt("user_id"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("合集------------获取合集列表---------------参数：" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.audio-app.example/api/v1/audio/getAudioAlbumList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.audio-app.example/api/v1/audio/getAudioAlbumList" + SPUtils.getInstance().getInt("user_id"))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("合集------------获取合集列表---------------" + response.body());
                        AlbumDataBean model = JsonUtil.parse(response.body(), AlbumDataBean.class);
                        if (isSuccess(getApplicationContext(), model)) {
                            // The whole list is replaced, not appended. A failed parse or an
                            // unsuccessful status leaves the old rows in place. The selection
                            // follows the chosen album's id into the new list, or is cleared.
                            int selectedId = selectPosition != -1 ? mDataList.get(selectPosition).getId() : -1;
                            mDataList.clear();
                            mDataList.addAll(model.getData());
                            selectPosition = -1;
                            // If album id 7 sat at position 3 before the reload and lands at
                            // position 1 after, selectPosition becomes 1; if id 7 is missing, it
                            // stays -1.
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (mDataList.get(i).getId() == selectedId) {
                                    selectPosition = i;
                                }
                            }
                            // The full-set notify matches the full replacement above; per-item
                            // notifies would not cover rows that shifted.
                            mAdapter.notifyDataSetChanged();
                        }
                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached body goes through the same parse and refresh path as a live
                        // response.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("合集------------获取合集列表---------------" + response.body());
                        // On failure the old rows stay in place; only the loading and refresh
                        // indicators are ended.
                        finishRefreshAndLoadMore();
                    }
                });

    }

    /**
     * Ends the overlay, then any refresh or load-more animation. srf is set to null by the view
     * binding's unbind, so a late response returns after dismissing the overlay without touching
     * the layout.
     */
    private void finishRefreshAndLoadMore() {
        dismissLoading();
        if (srf == null) {
            return;
        }
        srf.finishRefresh();
        srf.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more is disabled in setListener, so this runs only if it is re-enabled; it then
        // reloads the whole list rather than a next page.
        getAlbumList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the whole list; the spinner is stopped in
        // finishRefreshAndLoadMore once the request completes.
        getAlbumList();
    }
}
