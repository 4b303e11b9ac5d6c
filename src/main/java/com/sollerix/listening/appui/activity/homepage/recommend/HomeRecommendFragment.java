/*
 * Loads recommended audio items page by page from the server and shows them in a two-column grid,
 * opening the album player or the audio detail screen on tap. A request sends fixed start and end
 * times plus the cursor audio_id. A refresh sets the cursor to 0 and load-more sets it to the last
 * loaded item's id. onSuccess clears the list on a refresh, appends the page, and enables
 * load-more only after a full page of 18. If the network request fails, a cached response for the
 * same page and user goes through the same onSuccess path. EventBus messages update the subscribe
 * or praise state of the item last tapped.
 */
package com.sollerix.listening.appui.activity.homepage.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeRecommendAdapter;
import com.sollerix.listening.appui.activity.audio.AudioPlayAlbumActivity;
import com.sollerix.listening.appui.activity.audio.NewAudioDetailActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * des:推荐界面的推荐 Fragment
 */
public class HomeRecommendFragment extends BaseHomeRecommendFragment implements OnRefreshLoadMoreListener {
    /**
     * Starts on the list from DataServer.getHomeDiscoverData(); onSuccess moves it onto mData
     * through setNewData when the adapter's first item has id -1, and otherwise only notifies it.
     */
    private HomeRecommendAdapter mAdapter;
    /**
     * Items in server order; the click and event handlers index it by adapter position, so it has
     * to match what the adapter shows.
     */
    private List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    /**
     * Position of the last tapped item; eventBus applies updates to this item only, and only after
     * its id matches the one in the message.
     */
    private int curPosition;
    /**
     * Zero means a refresh: onSuccess then clears the list. The request body carries it as "id",
     * and it is also part of the cache key.
     */
    private int audio_id;//上一页最后一个音频的id
    /**
     * Set to the current time on the first request and then reused unchanged by every later page
     * and refresh of this fragment.
     */
    private long startTime, endTime;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Lets eventBus receive DISCOVER_TYPE updates for the item that was opened from this list.
        EventBus.getDefault().register(this);//注册
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // First load, with audio_id still 0, so onSuccess treats it as a refresh.
        getRecommendAudioList();
    }

    @Override
    public void initAdapter() {
        mAdapter = new HomeRecommendAdapter(R.layout.item_home_recomment, DataServer.getHomeDiscoverData());
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 2));
        mRv.addItemDecoration(DataServer.getDivider(getContext(), 9, R.color.color_transparent));
        mRv.setNestedScrollingEnabled(false);
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
        // The adapter may still be showing the DataServer list, so a tapped position that mData
        // does not have is ignored.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mData.size()) {
                return;
            }
            curPosition = position;
            Bundle bundle = new Bundle();
            bundle.putInt("audio_id", mData.get(position).getId());
            // Items with an album object open the album player and also pass album_id; the rest
            // open the single-audio detail screen.
            if (mData.get(position).getAudioAlbum() != null) {
                bundle.putInt("album_id", mData.get(position).getAlbum_id());
                openActivity(AudioPlayAlbumActivity.class, bundle);
            } else {
                openActivity(NewAudioDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Stays off until a page with exactly 18 items arrives.
        mSrl.setEnableLoadMore(false);
        mSrl.setOnRefreshLoadMoreListener(this);

        //禁止刷新时触摸其它控件
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
    }

    /**
     * Payloads are comma-separated strings, for example "1,42" for a subscribe change to album 42,
     * or "42,1,7" for audio 42 now praised with 7 praises. Bad payloads, an empty list or a
     * missing album all end up in the catch block, which logs the error.
     */
    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        if (eventBusBean.getType() == EventType.DISCOVER_TYPE) {
            try {
                int target = eventBusBean.getTarget();
                if (target == EventType.NOTIFY_SUBSCRIBE_STATUS) {
                    String[] str = ((String) eventBusBean.getObject()).split(",");
                    LogUtil.e("订阅---更新-----推荐页更新订阅---------------已接收到消息---是否订阅:" + str[0] + "--------Album_id:" + str[1]);
                    if (mData.get(curPosition).getAlbum_id() == Integer.parseInt(str[1])) {
                        LogUtil.e("订阅---更新-----推荐页更新订阅---------------");
                        mData.get(curPosition).getAudioAlbum().setIsSubscribe(Integer.parseInt(str[0]));
                    }
                } else if (target == EventType.AUDIO_DETAIL_IS_PRAISE) {
                    String[] str = ((String) eventBusBean.getObject()).split(",");
                    if (mData.get(curPosition).getId() == (Integer.parseInt(str[0]))) {
                        mData.get(curPosition).setIsPraised(Integer.parseInt(str[1]));
                        mData.get(curPosition).setPraise_count(Integer.parseInt(str[2]));
                        // A default @Subscribe method runs on the poster's thread, so the adapter
                        // update is posted to the UI thread.
                        getActivity().runOnUiThread(() -> mAdapter.notifyItemChanged(curPosition));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("--------------------推荐页更新订阅---:" + e.getMessage());
            }
        }
    }

    /**
     * 获取推荐页的音频列表
     *
     */
    private void getRecommendAudioList() {
        HashMap<String, Object> map = new HashMap<>();
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("id", audio_id);
        // The map is sent as a JSON body, for example {"startTime":…,"endTime":…,"id":0} for the
        // first page.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("推荐-------------获取推荐页的音频列表----参数：" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.audio-app.example/api/v1/audio/getRecommandAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheKey("https://api.audio-app.example/api/v1/audio/getRecommandAudioList" + audio_id + "_" + MyConfig.getMyUserId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(getContext())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Ends the refresh or load-more animation before parsing, so it stops even
                        // when the body fails isSuccess.
                        finishRefreshAndLoadMore();
                        AudioDataBean bean = JsonUtil.parse(response.body(), AudioDataBean.class);
                        if (isSuccess(getContext(), bean)) {
                            List<AudioDataBean.AudioBean> list = bean.getData();
                            if (audio_id == 0) {
                                mData.clear();
                            }
                            // A full page means more may follow; any other size, for example 7,
                            // tells the layout there is no more data.
                            if (list.size() == 18) {
                                mSrl.setEnableLoadMore(true);
                            } else {
                                mSrl.setNoMoreData(true);
                            }
                            mData.addAll(list);
                            if (!mAdapter.getData().isEmpty() && mAdapter.getData().get(0).getId() == -1) {
                                mAdapter.setNewData(mData);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Sends cached data through the same clear, append and notify steps as
                        // live data.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("推荐-------------获取推荐页的音频列表----onError：" + response.body());
                        // Only stops the animation; the list keeps what it had.
                        finishRefreshAndLoadMore();

                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The last loaded item's id becomes the cursor, so the server returns items after it.
        audio_id = mData.get(mData.size() - 1).getId();
        getRecommendAudioList();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Cursor 0 makes onSuccess replace the list instead of appending to it.
        audio_id = 0;
        getRecommendAudioList();
    }


}
