/*
 * Shows the user's listening history as a paged list with pull-to-refresh and load-more. initData
 * builds the adapter over mDataList and fetches the first page. Each fetch posts the current index
 * as JSON, appends the returned entries (except category 0) to mDataList, and stores the index the
 * server returns for the next call. onRefresh empties the list and resets index to 0 before
 * fetching; onLoadMore fetches with the stored index. Event bus messages update one listed item's
 * praise state or redraw it in place. setListener dereferences mAdapter, so initAdapter must have
 * run first.
 */
package com.sollerix.listening.appui.activity.homepage.mine;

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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HistoryAudioListAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioHistoryDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class NewHistoryActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srf)
    SmartRefreshLayout mSrl;
    /**
     * Paging cursor sent with each request: 0 for the first page, then replaced by the index the
     * server returns after each successful page.
     */
    private int index;
    private HistoryAudioListAdapter mAdapter;
    /**
     * The adapter holds this same list, so every add or clear here must be followed by a notify
     * call for the view to match.
     */
    private List<AudioDataBean.AudioBean> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_history);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        addStatusBar(mStatusBar);
        mTvTitle.setText("历史足迹");
        initAdapter();
        // index is still 0 here, so this loads the first page.
        getHistoryList();
        showPlayerView();
    }

    private void initAdapter() {
        mAdapter = new HistoryAudioListAdapter(R.layout.item_history, mDataList);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        mRv.addItemDecoration(DataServer.getDivider(getApplicationContext(), 18));
        mRv.setLayoutManager(manager);
        // Binding first gives the adapter the RecyclerView it needs to inflate the empty view from
        // a layout id.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mSrl.setOnRefreshLoadMoreListener(this);
        // Blocking touches while refreshing or loading keeps taps from landing on positions while
        // mDataList is being cleared or extended.
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setDisableContentWhenLoading(true);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap in quick succession is only logged, so one double tap cannot start
                // playback twice.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                } else {
                    playSound(mDataList, position);
                }
            }
        });
    }

    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public void eventBus(EventBusBean bus) {
        super.eventBus(bus);
        // Only DISCOVER_TYPE events with these two targets are handled here; everything else gets
        // just the base class handling.
        if (bus.getType() == EventType.DISCOVER_TYPE) {
            switch (bus.getTarget()) {
                case EventType.AUDIO_DETAIL_IS_PRAISE:
                    notifyPraise(bus);
                    break;
                case EventType.REFRESH_HISTORY_PLAY:
                    // The payload must be an Integer audio id; the cast throws otherwise. Only the
                    // first row with that id is changed, and the "refresh" payload reaches the
                    // adapter's partial bind instead of a full rebind.
                    int id = (int) bus.getObject();
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(i).getId() == id) {
                            mAdapter.notifyItemChanged(i, "refresh");
                            break;
                        }
                    }
                    break;
            }
        }
    }

    // The event object is "id,isPraised,praiseCount"
    private void notifyPraise(EventBusBean bus) {
        String ob = (String) bus.getObject();
        String[] split = ob.split(",");
        for (int i = 0; i < mDataList.size(); i++) {
            // Example: "42,1,7" sets isPraised 1 and praise_count 7 on the item with id 42. Fewer
            // than three parts throws ArrayIndexOutOfBoundsException, a non-numeric part throws
            // NumberFormatException, and an id not in the list changes nothing.
            if (mDataList.get(i).getId() == Integer.parseInt(split[0])) {
                mDataList.get(i).setIsPraised(Integer.parseInt(split[1]));
                mDataList.get(i).setPraise_count(Integer.parseInt(split[2]));
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void  getHistoryList() {
        // Paired with dismissLoading in finishRefreshAndLoadMore, which both the success and error
        // paths call.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("index", index);
        // The body is a JSON object holding only the cursor, e.g. {"index":20}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("历史足迹-----------------获取历史足迹列表:---参数=" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listenapp.example/api/v1/audio/getFinishAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheKey("https://api.listenapp.example/api/v1/audio/getFinishAudioList" + index + "_" + MyConfig.getMyUserId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("历史足迹-----------------获取历史足迹列表:---onSuccess：" + response.body());
                        // Spinners are stopped before parsing, so they stop even when the body is
                        // not a successful result.
                        finishRefreshAndLoadMore();
                        AudioHistoryDataBean bean = JsonUtil.parse(response.body(), AudioHistoryDataBean.class);
                        if (isSuccess(getApplicationContext(), bean)) {
                            List<AudioDataBean.AudioBean> beans = bean.getData().getAudioList();
                            // The null check in the loop condition makes a missing list add
                            // nothing.
                            for (int i = 0; beans != null && i < beans.size(); i++) {
                                // Entries of category 0 are left out of the history
                                if (beans.get(i).getCategory() != 0) {
                                    mDataList.add(beans.get(i));
                                } else {
                                    LogUtil.e("历史足迹-----------------获取历史足迹列表:---过滤掉：" + beans.get(i));
                                }
                            }
                            index = bean.getData().getIndex();
                            mAdapter.notifyDataSetChanged();
                            if (bean.getData().getAudioList() != null) {
                                // The end test counts the raw page before the category filter: 12
                                // entries marks no more data, while 20 keeps load-more enabled.
                                if (bean.getData().getAudioList().size() < 20) {
                                    mSrl.setNoMoreData(true);
                                } else {
                                    mSrl.setEnableLoadMore(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached page goes through the same path, so it is appended and advances
                        // index exactly as a live response would.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failure leaves index and mDataList unchanged, so the next load-more
                        // asks for the same page again.
                        finishRefreshAndLoadMore();
                        LogUtil.e("历史足迹-----------------获取历史足迹列表:----onError：" + response.body());
                    }
                });
    }

    private void finishRefreshAndLoadMore() {
        dismissLoading();
        // The view fields are nulled when the bindings are released, so a response arriving after
        // that only dismisses the loading indicator.
        if (mSrl == null) {
            return;
        }
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getHistoryList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The list is emptied and the view notified before index resets to 0, so stale rows never
        // show beside the fresh first page.
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        index = 0;
        getHistoryList();
    }
}
