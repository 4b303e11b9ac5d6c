/*
 * Shows the home radio page as one RecyclerView with a multi-type adapter, seeded from
 * DataServer.getHomeDjData. The banner request fills position 0, and the radio type request fills
 * positions 1 (classify) and 2 (recommend) from the same data. Both requests use
 * REQUEST_FAILED_READ_CACHE with fixed cache keys, and cached responses go through the same
 * onSuccess path as network ones. Pull-to-refresh fetches the type list again, and load-more is
 * turned off.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.DjMultipleItemQuickAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.bean.DjTypeBean;
import com.sollerix.listening.bean.multiple.DjQuickMultipleEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeDjFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private DjMultipleItemQuickAdapter mAdapter;
    /**
     * setData at 0, 1 and 2 replaces entries by position, so it relies on the seed list from
     * DataServer.getHomeDjData holding at least three entries.
     */
    private List<DjQuickMultipleEntity> mData = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dj, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void setData(View view) {
        super.setData(view);
        initAdapter();
        // Both requests start together; each callback writes its own positions, so the order in
        // which they arrive does not matter.
        getbannerlist();
        gethomeradiotypelist();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh only requests the type list again; the banner is loaded once, from
                // setData.
                gethomeradiotypelist();
            }
        });
    }

    private void initAdapter() {
        // Load-more is off because nothing on this page is paged.
        mSrl.setEnableLoadMore(false);
        mData.clear();
        mData.addAll(DataServer.getHomeDjData());
        mAdapter = new DjMultipleItemQuickAdapter(mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // setEmptyView with a layout id inflates into the bound RecyclerView, so binding has to
        // come first.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    private void getbannerlist() {
        Map<String, String> map = new HashMap<>();
        map.put("site", "radio");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        // The body is a JSON object whose site field is "radio".
        OkGo.<String>post("https://api.app.example/api/v1/bannerAndRecommend/getBannerList")
                .upRequestBody(body)
                .cacheKey("https://api.app.example/api/v1/bannerAndRecommend/getBannerListradio")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BannerBean bean = JsonUtil.parse(response.body(), BannerBean.class);
                        if (isSuccess(getContext(), bean)) {
                            DjQuickMultipleEntity mEntity = new DjQuickMultipleEntity(DjQuickMultipleEntity.BANNER);
                            mEntity.setBannerData(bean.getData().getBannerList());
                            mAdapter.setData(0, mEntity);
                        }
                        finishRefreshAndLoadMore();
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached data is parsed and placed exactly as a network response would be.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });

    }

    private void gethomeradiotypelist() {
        // No body is sent; a devices header is sent, and the cache key is the bare URL.
        OkGo.<String>post("https://api.app.example/api/v1/radio/getHomeRadioTypeList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/radio/getHomeRadioTypeList")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        DjTypeBean bean = JsonUtil.parse(response.body(), DjTypeBean.class);
                        if (isSuccess(getContext(), bean)) {
                            DjQuickMultipleEntity mEntityClaasify = new DjQuickMultipleEntity(DjQuickMultipleEntity.CLASSIFY);
                            // The same bean.getData() feeds both the classify entry and the
                            // recommend entry below.
                            mEntityClaasify.setClassifyData(bean.getData());
                            mAdapter.setData(1, mEntityClaasify);

                            DjQuickMultipleEntity mEntityRecommend = new DjQuickMultipleEntity(DjQuickMultipleEntity.RECOMMEND);
                            mEntityRecommend.setRecommendBeans(bean.getData());
                            mAdapter.setData(2, mEntityRecommend);
                        }
                        finishRefreshAndLoadMore();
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
                        finishRefreshAndLoadMore();
                        dismissLoading();
                    }
                });
    }

    /**
     * After unbind mSrl is null, so late callbacks finish nothing; otherwise both indicators are
     * stopped.
     */
    private void finishRefreshAndLoadMore() {
        if (mSrl == null) {
            return;
        }
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRv and mSrl, which finishRefreshAndLoadMore checks for.
        unbinder.unbind();
    }

}
