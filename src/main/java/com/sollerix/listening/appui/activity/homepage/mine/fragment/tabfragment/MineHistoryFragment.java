/*
 * Shows one user's listening history as a paged list and starts playback when an entry is tapped.
 * getInstance keeps the user id in a field and in the arguments bundle, so onCreateView can
 * recover it when the field is null. setData registers with EventBus and builds the adapter.
 * refresh resets the page cursor and the list, then fetches; each successful response appends
 * items and stores the cursor the server returns. Success and error both post a
 * "finish_refresh_and_loadmore" string on EventBus and hide the loading indicator, and
 * onDestroyView unregisters and unbinds.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.tabfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HistoryAudioListAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioHistoryDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//我的历史
public class MineHistoryFragment extends BaseFragment {


    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * The adapter is built over this list, and the code below changes it in place and then calls
     * notifyDataSetChanged so the RecyclerView shows the change.
     */
    private List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    private HistoryAudioListAdapter mAdapter;

    /**
     * Only getInstance sets this and it is not read back from the arguments, so it stays null when
     * the fragment is created any other way; onCreateView checks for that.
     */
    private WrapContentHeightViewPager mViewPager;
    private String user_id;
    Unbinder unbinder;

    /**
     * Creates the page with the pager and user id; the id is also put in the arguments so it
     * survives when the field is lost.
     */
    public static MineHistoryFragment getInstance(WrapContentHeightViewPager viewPager, String user_id) {
        MineHistoryFragment mineHistoryFragment = new MineHistoryFragment();
        mineHistoryFragment.mViewPager = viewPager;
        mineHistoryFragment.user_id = user_id;
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        mineHistoryFragment.setArguments(args);
        return mineHistoryFragment;
    }

    /**
     * Inflates the list layout and binds the RecyclerView; the Unbinder returned here is released
     * in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rv_padding_4, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Prefers the id set by getInstance and falls back to the bundle copy, for example when
        // the fragment was rebuilt from its arguments.
        if (user_id == null && getArguments() != null) {
            user_id = getArguments().getString("user_id");
        }
        if (mViewPager != null) {
            // Hands this page's root view to the pager as position 0.
            mViewPager.setViewForPosition(view, 0);
        }
        return view;
    }


    @Override
    protected void setData(View view) {
        super.setData(view);
        // Paired with unregister in onDestroyView; EventBus throws if the same instance is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);

        initAdapter();


    }

    /**
     * Paging cursor sent with each request. It starts at 0, refresh and update set it back to 0,
     * and it is replaced by the index the server returns after each successful page.
     */
    private int index;

    private void initAdapter() {
        mAdapter = new HistoryAudioListAdapter(R.layout.item_history, mData);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRv.addItemDecoration(DataServer.getDivider(getContext(), 18));
        mRv.setLayoutManager(manager);
        // Binding first lets setEmptyView inflate its layout against this RecyclerView.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_album_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a tap that comes too soon after the previous one, so a double tap does
                // not start playback twice.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                // Passes the whole list along with the tapped position.
                playSound(mData, position);
            }
        });
    }


    //获取历史列表
    private void getHistoryList() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // The body is a JSON object holding user_id and index, for example
        // {"user_id":"42","index":0} for a first page.
        map.put("user_id", user_id);
        map.put("index", index);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("个人主页--------------------获取历史足迹列表:---参数=" + JsonUtil.toJsonString(map));
        // The cache key combines the page index with the requested user_id. The network is tried
        // first, and the cached body is used only when the request fails.
        OkGo.<String>post("https://api.example/api/v1/audio/getFinishAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheKey("https://api.example/api/v1/audio/getFinishAudioList" + index + "_" + user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("个人主页--------------------获取历史足迹列表:---onSuccess：" + response.body());
                        // Runs before parsing, so the loading indicator and the refresh state end
                        // even when the body is not accepted.
                        finishRefreshAndLoadMore();
                        AudioHistoryDataBean bean = JsonUtil.parse(response.body(), AudioHistoryDataBean.class);
                        // Items are appended only when isSuccess accepts the parsed bean.
                        if (isSuccess(getContext(), bean)) {
                            List<AudioDataBean.AudioBean> audioList = bean.getData().getAudioList();
                            // Appends rather than replaces. refresh and update clear the list
                            // first, so the next fetch starts a new list and later fetches add
                            // pages to it.
                            mData.addAll(audioList);
                            // If a request sent index 0 and the reply carries index 20, the next
                            // request sends 20.
                            index = bean.getData().getIndex();
                            mAdapter.notifyDataSetChanged();
                        }


                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Sends a cached body through onSuccess, so it is parsed and appended the
                        // same way as a network body.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Nothing is appended and index keeps its value, so the next fetch asks
                        // for the same page again.
                        finishRefreshAndLoadMore();
                        LogUtil.e("个人主页--------------------获取历史足迹列表:----onError：" + response.body());
                    }
                });
    }


    @Subscribe
    public void eventBus(EventBusBean bean) {
        switch (bean.getType()) {
            case EventType.DISCOVER_TYPE:
                bean.getTarget();
                break;
        }
    }

    @Subscribe
    public void eventBus(String str) {
    }


    private void finishRefreshAndLoadMore() {
        // Any String subscriber receives this, including this fragment's own String handler.
        EventBus.getDefault().post("finish_refresh_and_loadmore");
        dismissLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Resets the cursor, empties the list and view, then fetches the first page. getHistoryList
     * also calls showLoading.
     */
    public void refresh() {
        showLoading();
        index = 0;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        getHistoryList();
    }


    /**
     * Empties the list and removes the RecyclerView's child views without fetching; index and
     * user_id keep their values.
     */
    public void release() {
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mRv.removeAllViews();
    }

    //刷新user_id
    public void update(String user_id) {
        // Points the fragment at another user and resets the cursor and list. It does not fetch; a
        // later refresh loads the new user's first page.
        try {
            this.user_id = user_id;
            if (getArguments() != null) {
                // Keeping the bundle in step means a fragment rebuilt from its arguments reads the
                // new id, not the one given to getInstance.
                getArguments().putString("user_id", user_id);
            }
            index = 0;
            mData.clear();
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
