/*
 * Shows the listen tab as a multi-type list. mData is seeded with placeholder rows from
 * DataServer, then three POST requests (banners, book categories, book list) replace rows 0, 1 and
 * 3 with parsed results. Each request uses REQUEST_FAILED_READ_CACHE under its own cache key, so a
 * failed call falls back to the last stored response. Pull-to-refresh repeats all three requests,
 * and finishRefresh counts completions in mLoadNum so the indicator stops only after the third. A
 * "play_success" bus message reloads only the book list, outside that count.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeMultipleItemQuickAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.bean.ClassifyBean;
import com.sollerix.listening.bean.HomeBookListBean;
import com.sollerix.listening.bean.multiple.HomeQuickMultipleEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 首页页面
 */

public class HomeListenFragment extends BaseFragment {


    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    Unbinder unbinder;
    private HomeMultipleItemQuickAdapter mAdapter;
    /**
     * Shared with the adapter; setData(index, ...) replaces existing rows 0, 1 and 3, so
     * DataServer.getHomeData() has to supply at least four rows.
     */
    private List<HomeQuickMultipleEntity> mData = new ArrayList<>();
    /**
     * Completed requests in the current round, from 0 to 2; it returns to 0 as soon as it reaches
     * 3.
     */
    private int mLoadNum = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listen, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Registered here, and unregistered in onDestroyView.
        EventBus.getDefault().register(HomeListenFragment.this);
        // Clearing first means a repeated setData rebuilds the placeholder rows instead of
        // appending a second copy.
        mData.clear();
        mData.addAll(DataServer.getHomeData());
        mAdapter = new HomeMultipleItemQuickAdapter(mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // setEmptyView(int) inflates the empty layout against the bound RecyclerView, so the
        // adapter must be bound before that call.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
        // The first load also sends all three requests, so the counter finishes a full cycle and
        // resets to 0 even though no refresh is showing.
        getbannerlist();
        gethomebooktypelist();
        gethomebooklist();
    }


    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Only pull-down refresh is used; if load-more ever fires, onLoadMore just closes the
        // footer.
        mSrl.setEnableLoadMore(false);
        // Blocks touches on the list while rows are being replaced during a refresh.
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // All three requests must be re-sent, because finishRefresh closes the indicator
                // only on its third call.
                getbannerlist();
                gethomebooktypelist();
                gethomebooklist();
            }
        });
    }

    private void getbannerlist() {

        // The body {"site":"listen"} selects this site's banners, and the cache key adds the site
        // value to the URL so the cached entry is specific to it.
        Map<String, Object> map = new HashMap<>();
        map.put("site", "listen");
        MediaType JSON = MediaType.parse("application/json");
        RequestBody parambody = RequestBody.create(JSON, JsonUtil.toJsonString(map));


        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post("https://api.example/api/v1/bannerAndRecommend/getBannerList").upRequestBody(parambody)).cacheKey("https://api.example/api/v1/bannerAndRecommend/getBannerListlisten")).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BannerBean bannerBean = JsonUtil.parse(response.body(), BannerBean.class);
                // Row 0 is replaced only when isSuccess accepts the parsed bean; either way the
                // request counts once toward the refresh.
                if (isSuccess(getContext(), bannerBean)) {
                    HomeQuickMultipleEntity bannerEntity = new HomeQuickMultipleEntity(HomeQuickMultipleEntity.BANNER);
                    bannerEntity.setBannerData(bannerBean.getData().getBannerList());
                    mAdapter.setData(0, bannerEntity);
                }
                finishRefresh();
                dismissLoading();
            }


            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Cached bodies go through the same onSuccess path, so they also replace the row
                // and count toward mLoadNum.
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                // A failure still counts; otherwise the refresh indicator would never stop if any
                // one of the three requests failed.
                super.onError(response);
                finishRefresh();
                dismissLoading();
            }
        });

    }

    /**
     * Sends no body, only a devices header; an accepted result replaces row 1.
     */
    private void gethomebooktypelist() {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post("https://api.example/api/v1/user/getHomeBookTypeList").headers("devices", "ANDROID")).cacheKey("https://api.example/api/v1/user/getHomeBookTypeList")).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ClassifyBean classifyBean = JsonUtil.parse(response.body(), ClassifyBean.class);
                if (isSuccess(getContext(), classifyBean)) {
                    HomeQuickMultipleEntity classifyEntity = new HomeQuickMultipleEntity(HomeQuickMultipleEntity.CLASSIFY);
                    classifyEntity.setClassifyData(classifyBean.getData());
                    mAdapter.setData(1, classifyEntity);
                }
                finishRefresh();
                dismissLoading();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                finishRefresh();
                dismissLoading();
            }
        });
    }

    private void gethomebooklist() {
        gethomebooklist(true);
    }

    /**
     * Passing false keeps a reload outside a refresh round from advancing mLoadNum. Without it, a
     * play_success reload would raise the count from 0 to 1, and the next refresh would close
     * after only two of its three responses.
     */
    private void gethomebooklist(final boolean countsToRefresh) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post("https://api.example/api/v1/book/getHomeBookList").headers("devices", "ANDROID")).cacheKey("https://api.example/api/v1/book/getHomeBookList")).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HomeBookListBean bookListBean = JsonUtil.parse(response.body(), HomeBookListBean.class);
                if (isSuccess(getContext(), bookListBean)) {
                    HomeQuickMultipleEntity recommendEntity = new HomeQuickMultipleEntity(HomeQuickMultipleEntity.RECOMMED);
                    recommendEntity.setRecommendBeans(bookListBean.getData());
                    // Row 3 is replaced; row 2 keeps whatever DataServer put there.
                    mAdapter.setData(3, recommendEntity);
                }

                if (countsToRefresh) {
                    finishRefresh();
                }

                // The loading dialog is dismissed whether or not this response counts toward the
                // refresh.
                dismissLoading();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (countsToRefresh) {
                    finishRefresh();
                }
                dismissLoading();
            }
        });
    }

    // Ends the refresh once all three requests have reported back
    private void finishRefresh() {
        // Example: banners arrive (1), categories arrive (2), book list arrives (3); the layout
        // finishes refreshing and the count returns to 0. The null check covers responses that
        // land after unbind has cleared mSrl, and the count still resets then.
        mLoadNum += 1;
        if (mLoadNum == 3) {
            if (mSrl != null) {
                mSrl.finishRefresh();
            }
            mLoadNum = 0;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, play_success messages no longer trigger reloads for a view that is gone.
        EventBus.getDefault().unregister(HomeListenFragment.this);
        unbinder.unbind();
    }

    /**
     * Every String posted on the default bus arrives here; only "play_success" has any effect.
     */
    @Subscribe
    public void eventBus(String msg) {
        // Reloads only the book list; this single response does not count toward mLoadNum.
        if (msg.equals("play_success")) {
            gethomebooklist(false);
        }
    }


}
