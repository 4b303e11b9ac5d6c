/*
 * Lists the user's audio items that belong to no album, lets the user tick several, and adds them
 * to the album whose id came in the "album_id" intent extra. initData builds the adapter and
 * starts paging. Each page request sends the id of the last item already held as a cursor. The
 * first non-empty page immediately chains a second request, and later pages come from load-more.
 * Taps toggle adapter positions in map; the join button turns those positions into ids for
 * PushModel.audioJoinAlbum, then posts an EventBus notice and closes on a non-null reply.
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.AudioJoinAlbumListAdapter;
import com.sollerix.listening.appui.model.PushModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

//音频加入合集
public class AudioJoinAlbumActivity extends BaseActivity implements OnLoadMoreListener {
    /**
     * Backing list shared with the adapter. It only grows by appending pages, so adapter positions
     * stored in map keep pointing at the same items.
     */
    private List<AudioDataBean.AudioBean> mData;
    private AudioJoinAlbumListAdapter mAdapter;
    @BindView(R.id.tv_join_album)
    RoundTextView tvJoinAlbum;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Paging cursor sent as "id": 0 (the field default) for the first page, then the id of the
     * last item loaded. It is also part of the cache key, so each page is cached on its own.
     */
    private int audio_id;
    /**
     * Selected adapter positions: a key present means that row is ticked. The values are just the
     * position as text and are never read.
     */
    private Map<Integer, String> map = new HashMap<>();
    /**
     * Target album taken from the intent, -1 when the extra is missing, and passed to
     * audioJoinAlbum unchanged.
     */
    private int album_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_join_album);
        ButterKnife.bind(AudioJoinAlbumActivity.this);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        StatusBarUtils.StatusBarLightMode(AudioJoinAlbumActivity.this, 1);
        mTvTitle.setText("添加声波");
        addStatusBar(mStatusBar);
        album_id = getIntent().getIntExtra("album_id", -1);
        initAdapter();
        getAudioNoneAlbumList();
    }


    @Override
    protected void setListener() {
        super.setListener();
        // Load-more is on, so pages after the chained request in getAudioNoneAlbumList come from
        // the pull gesture.
        mSrl.setEnableLoadMore(true);
        mSrl.setOnLoadMoreListener(this);
        // Content touches are blocked while refreshing or loading, so the selection cannot change
        // in the middle of a load.
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setDisableContentWhenLoading(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                // Toggle: the Boolean payload passed to notifyItemChanged gives the adapter the
                // row's new state. For example, a first tap on row 3 stores 3 and sends true, and
                // a second tap removes it and sends false.
                if (map.containsKey(position)) {
                    map.remove(position);
                    mAdapter.notifyItemChanged(position, false);
                } else {
                    map.put(position, position + "");
                    mAdapter.notifyItemChanged(position, true);
                }
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_join_album})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_join_album:

                // Joining needs at least one ticked row; with none, a toast asks the user to pick
                // one.
                if (map.keySet().size() != 0) {
                    audioJoinAlbum();
                } else {
                    ToastUtils.makeToast("请选择一个声波");
                }
                break;
        }
    }

    /**
     * Re-creates mData, so it must run before any page arrives. The adapter keeps this same list
     * instance, which is why later addAll calls appear once a notify call runs.
     */
    private void initAdapter() {
        mData = new ArrayList<>();
        mAdapter = new AudioJoinAlbumListAdapter(R.layout.item_album_detail_list, mData);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        mRv.addItemDecoration(DataServer.getDivider(getApplicationContext(), 18));
        mRv.setLayoutManager(manager);
        mAdapter.bindToRecyclerView(mRv);
        // Shown while mData is empty, for example when the first page returns nothing.
        mAdapter.setEmptyView(R.layout.empty_album_join_view);
    }

    /**
     * Loads the page after cursor audio_id. With REQUEST_FAILED_READ_CACHE, a network failure
     * falls back to the page cached under the same cursor and user, and onCacheSuccess passes that
     * through onSuccess.
     */
    private void getAudioNoneAlbumList() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", audio_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("合集----------------不在专辑里的作品列表:---参数=" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.app.example/api/v1/audio/getNoAlbumAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheKey("https://api.app.example/api/v1/audio/getNoAlbumAudioList" + audio_id + "_" + MyConfig.getMyUserId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("合集----------------不在专辑里的作品列表:---onSuccess：" + response.body());
                        finishRefreshAndLoadMore();
                        AudioDataBean bean = JsonUtil.parse(response.body(), AudioDataBean.class);
                        if (isSuccess(getApplicationContext(), bean)) {
                            List<AudioDataBean.AudioBean> data = bean.getData();

                            // New rows are appended. An empty page adds nothing and leaves the
                            // cursor where it was.
                            mData.addAll(data);
                            if (mData.size() != 0) {
                                // First page (cursor still 0): the whole list is refreshed, the
                                // cursor moves to the last id, and the next page is fetched at
                                // once. The return skips the button visibility update, which the
                                // chained request then performs. For example, ids 40, 37, 31
                                // arrive, the cursor becomes 31, and the next request sends 31.
                                if (audio_id == 0) {
                                    //重新刷新
                                    mAdapter.notifyDataSetChanged();
                                    audio_id = mData.get(mData.size() - 1).getId();
                                    getAudioNoneAlbumList();
                                    return;
                                } else {
                                    //局部刷新
                                    for (AudioDataBean.AudioBean audioBean : data) {
                                        // Later pages: each new bean's index in mData gives its
                                        // inserted row. After that the cursor moves to the new
                                        // last id.
                                        mAdapter.notifyItemInserted(mData.indexOf(audioBean));
                                    }
                                    audio_id = mData.get(mData.size() - 1).getId();
                                }
                            }

                            // The join button is shown only while there is at least one row to
                            // pick.
                            tvJoinAlbum.setVisibility(mData.size() > 0 ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached pages go through the same parsing and paging steps as network
                        // ones.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // This only stops the spinners. The cursor is unchanged, so the next
                        // load-more asks for the same page again.
                        finishRefreshAndLoadMore();
                        LogUtil.e("合集----------------不在专辑里的作品列表:----onError：" + response.body());
                    }
                });
    }

    /**
     * 音频加入合集
     */
    private void audioJoinAlbum() {
        showLoading();
        tvJoinAlbum.setEnabled(false);

        // 将 Iterator 中的元素复制到一个新的列表中
        Iterator<Integer> iterator = map.keySet().iterator();
        List<Long> longs = new ArrayList<>();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            AudioDataBean.AudioBean audioBean = mData.get(next);
            longs.add(Long.valueOf(audioBean.getId()));
        }
        PushModel pushModel = new PushModel();

        // 创建一个与 List 长度相同的数组
        long[] array = new long[longs.size()];

        // 遍历 List，将每个 long 值赋值给数组中对应的元素
        for (int i = 0; i < longs.size(); i++) {
            array[i] = longs.get(i);
        }
        // The callback first restores the button and loading state, so a null reply leaves the
        // screen usable. On a non-null reply, an event with an empty AudioBean and the
        // DISCOVER_TYPE / AUDIO_JOIN_ALBUM_NOTIFY tags goes to subscribers, then the screen
        // closes.
        pushModel.audioJoinAlbum(array, album_id, vo -> {
            tvJoinAlbum.setEnabled(true);
            dismissLoading();
            if (vo == null) {
                return;
            }
            EventBusBean busBean = new EventBusBean();
            busBean.setType(EventType.DISCOVER_TYPE);
            busBean.setTarget(EventType.AUDIO_JOIN_ALBUM_NOTIFY);
            busBean.setObject(new AudioDataBean.AudioBean());
            EventBus.getDefault().post(busBean);
            ToastUtils.makeToast("加入合集成功");
            closeSelf();
        });
    }


    /**
     * Ends the loading dialog and both pull states. mSrl can be null, for example after the view
     * bindings are cleared, so it is checked first.
     */
    private void finishRefreshAndLoadMore() {
        dismissLoading();
        if (mSrl == null) {
            return;
        }
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getAudioNoneAlbumList();
    }
}
