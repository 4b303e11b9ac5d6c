package com.sollerix.listening.appui.activity.homepage.home.fragment.unused;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeRecommendAdapter;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows a two-column list of recommended audio that pages by the id of the last loaded item:
 * onRefresh and onLoadMore set audio_id, getRecommendAudioList posts it, and the callback merges
 * the returned page into mData and the adapter, while curPosition links EventBus updates to the
 * row last tapped.
 */
public class HomeRecommendFragment extends BaseHomeRecommendFragment implements OnRefreshLoadMoreListener {

    //首页推荐列表的数据
    private List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    private HomeRecommendAdapter mAdapter;
    /**
     * Paging cursor sent as "id": 0 requests the first page and makes the response replace mData,
     * any other value is the id of the last item already held.
     */
    private int audio_id;
    private long startTime;
    private long endTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registers this fragment so eventBus below receives praise and subscribe updates posted
        // from other screens.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Runs once the base class has set up the view; audio_id is still 0 here, so the first
        // response replaces the list.
        getRecommendAudioList();
    }

    @Override
    public void initAdapter() {
        // The adapter starts on DataServer.getHomeDiscoverData() instead of mData; the success
        // callback swaps mData in with setNewData when the adapter list is empty or its first item
        // has id -1.
        mAdapter = new HomeRecommendAdapter(R.layout.item_home_recomment, DataServer.getHomeDiscoverData());
        mRv.setAdapter(mAdapter);
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(getContext(), 2);
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(DataServer.getDivider(getContext(), 9, R.color.color_transparent));
        mRv.setNestedScrollingEnabled(false);
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // Rapid repeated taps are dropped so playback is not started twice for one
                    // intent.
                    if (ClickUtils.isFastDoubleClick()) {
                        LogUtil.e("按钮点击------------------不能连点哦");
                        return;
                    }
                    try {
                        // Stored before playSound so eventBus can later update this row even if
                        // playback fails.
                        curPosition = position;
                        // Until the first response, the adapter shows the placeholder list while
                        // mData is still empty, so position may not exist in mData; the catch
                        // keeps such a tap from crashing.
                        playSound(mData, position);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }
        );
    }


    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Load-more stays off until a full page of 18 items turns it on.
        mSrl.setEnableLoadMore(false);
        // This fragment itself handles both gestures through onRefresh and onLoadMore.
        mSrl.setOnRefreshLoadMoreListener(this);
        // Rows are disabled during loading and refreshing so taps cannot land on mData while it is
        // being rewritten.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
    }

    private int curPosition;

    @Subscribe
    public void eventBus(EventBusBean bean) {
        // Events of any other type are ignored.
        if (bean.getType() == EventType.DISCOVER_TYPE) {
            try {
                switch (bean.getTarget()) {
                    case EventType.AUDIO_DETAIL_IS_PRAISE:
                        String data = (String) bean.getObject();
                        // Payload is "id,isPraised,praiseCount"; for example "42,1,7" marks audio
                        // 42 as praised with 7 praises.
                        String[] strings = data.split(",");
                        //判断是否是在当前列表点击的，不是直接返回
                        if (mData.get(curPosition).getId()!=Integer.parseInt(strings[0])){
                            return;
                        }
                        mData.get(curPosition).setIsPraised(Integer.parseInt(strings[1]));
                        mData.get(curPosition).setPraise_count(Integer.parseInt(strings[2]));
                        // The subscriber may run off the main thread, so the row refresh is posted
                        // to the UI thread.
                        getActivity().runOnUiThread(() -> mAdapter.notifyItemChanged(curPosition));
                        break;
                    case EventType.NOTIFY_SUBSCRIBE_STATUS:
                        String datas = (String) bean.getObject();
                        // Payload is "isSubscribe,albumId"; for example "1,5" sets the subscribe
                        // flag to 1 when the row at curPosition belongs to album 5.
                        String[] subscribe = datas.split(",");
                        LogUtil.e("订阅---更新-----推荐页更新订阅---------------已接收到消息---是否订阅:" + subscribe[0] + "--------Album_id:" + subscribe[1]);
                        if (mData.get(curPosition).getAlbum_id() == Integer.parseInt(subscribe[1])) {
                            LogUtil.e("订阅---更新-----推荐页更新订阅---------------");
                            mData.get(curPosition).getAudioAlbum().setIsSubscribe(Integer.parseInt(subscribe[0]));
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("--------------------推荐页更新订阅---:" + e.getMessage());
            }
        }
    }


    private void getRecommendAudioList() {
        Map<String, Object> params = new HashMap<>();
        // Zero means unset: the first request pins both values to the current time, and every
        // later refresh or load-more sends the same window.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("id", audio_id);
        // Body is JSON such as {"startTime":t,"endTime":t,"id":0}.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("推荐列表-------------获取推荐页的音频列表----参数：" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.example/api/v1/audio/getRecommandAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .cacheKey("https://api.example/api/v1/audio/getRecommandAudioList" + audio_id + "_" + MyConfig.getMyUserId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(getContext())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Indicators stop before parsing so they end even if parsing throws.
                            finishRefreshAndLoadMore();
                            AudioDataBean audioDataBean = JsonUtil.parse(response.body(), AudioDataBean.class);
                            if (isSuccess(getContext(), audioDataBean)) {
                                List<AudioDataBean.AudioBean> list = audioDataBean.getData();
                                if (audio_id == 0) {
                                    mData.clear();
                                }
                                // 18 items is a full page and enables load-more; any shorter page
                                // marks the end so no further load-more is offered.
                                if (list.size() == 18) {
                                    mSrl.setEnableLoadMore(true);
                                } else {
                                    mSrl.setNoMoreData(true);
                                }
                                // Bounds memory by dropping the oldest 50 rows once more than 70
                                // are held; for example 72 held becomes 22, then 40 after an
                                // 18-item page is appended.
                                if (mData.size() > 70) {
                                    LogUtil.e("推荐列表-------------移除50个");
                                    mData.removeAll(mData.subList(0, 50));
                                    mAdapter.notifyItemRangeRemoved(0, 50);
                                }
                                mData.addAll(list);
                                LogUtil.e("推荐列表-------------添加后size:" + mData.size());
                                //这个接口的空缺view参数为-1，
                                if (mAdapter.getData().isEmpty() || mAdapter.getData().get(0).getId() == -1) {
                                    mAdapter.setNewData(mData);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached bodies go through exactly the same parsing and merging as fresh
                        // ones.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("推荐-------------获取推荐页的音频列表----onError：" + response.body());
                        // Without this, a failed request with no cache would leave the refresh or
                        // load-more spinner running.
                        finishRefreshAndLoadMore();
                    }
                });

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Next page starts after the last held item; with an empty list the cursor falls back to
        // 0, which behaves like a refresh.
        audio_id = mData.isEmpty() ? 0 : mData.get(mData.size() - 1).getId();
        getRecommendAudioList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the cursor makes the response clear mData and reload from the first page.
        audio_id = 0;
        getRecommendAudioList();
    }
}
