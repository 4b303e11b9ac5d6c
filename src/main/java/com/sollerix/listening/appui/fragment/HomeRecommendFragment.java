/*
 * Runs the recommend tab as a multi-type list seeded from DataServer, where row 0 is replaced by
 * banners and row 1 by a paged list of promoted items. Banners load once, in setData. The promoted
 * list loads only through the refresh layout: onRefresh resets mPage to 1 and clears the stored
 * items, and onLoadMore moves to the next page. Each page is appended to mRRcommendData, which row
 * 1 shows in full, and an offline or failed load steps mPage back so the next try asks for the
 * same page.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecommendMultipleItemQuickAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.bean.RRecommendBean;
import com.sollerix.listening.bean.multiple.RecommendQuickMultipleEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 首页推荐
 */

public class HomeRecommendFragment extends BaseFragment {


    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    Unbinder unbinder;
    private RecommendMultipleItemQuickAdapter mAdapter;
    private List<RecommendQuickMultipleEntity> mData = new ArrayList<>();
    /**
     * Holds every page loaded so far; it is emptied only by a refresh.
     */
    private List<RRecommendBean.DataBean.ListBean> mRRcommendData = new ArrayList<>();

    private String mAddress;
    private double mLat;
    private double mLon;
    /**
     * 1-based page number, sent as currentPage.
     */
    private int mPage = 1;
    private String mAddressCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Banners are fetched only here; neither refresh nor load-more requests them again.
        getbannerlist();
        mData.clear();
        mData.addAll(DataServer.getHomeRecommendData());
        mAdapter = new RecommendMultipleItemQuickAdapter(mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // List touches are blocked while either the header or the footer is active.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page before the request; getpromotelist undoes this if the
                // load fails or there is no network.
                mPage += 1;
                getpromotelist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and drops old items before sending the request, so the new
                // first page is not appended after stale data.
                mPage = 1;
                mRRcommendData.clear();
                getpromotelist();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private int mSize = 0;

    private void getbannerlist() {

        // When offline, a toast is shown and the method returns without sending the request or
        // changing refresh state.
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("site", "recommend");
        MediaType JSON = MediaType.parse("application/json");
        RequestBody parambody = RequestBody.create(JSON, JsonUtil.toJsonString(map));


        ((PostRequest) OkGo.post("https://api.example/api/v1/bannerAndRecommend/getBannerList").upRequestBody(parambody)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BannerBean bannerBean = JsonUtil.parse(response.body(), BannerBean.class);
                if (isSuccess(getContext(), bannerBean)) {
                    // View type 0 is the banner row, placed at position 0.
                    RecommendQuickMultipleEntity bannerEntity = new RecommendQuickMultipleEntity(0);
                    bannerEntity.setBannerData(bannerBean.getData().getBannerList());
                    mAdapter.setData(0, bannerEntity);
                }
                finishRefreshAndLoadMore();
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure only the loading dialog is closed; the refresh layout is not touched
                // here.
                dismissLoading();
            }
        });

    }

    /**
     * Closes the header and the footer together, whichever one is active; mSrl is null if a
     * response arrives after unbind.
     */
    private void finishRefreshAndLoadMore() {
        if (mSrl == null) {
            return;
        }
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }


    private void getpromotelist() {
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            // Undoes load-more's increment: if page 2 is attempted offline, mPage drops back to 1
            // and the next pull asks for page 2 again. It never goes below 1.
            if (mPage > 1) {
                mPage -= 1;
            }
            finishRefreshAndLoadMore();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The body is {currentPage: mPage, pageSize: 10}.
        map.put("currentPage", mPage);
        map.put("pageSize", 10);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody parambody = RequestBody.create(JSON, JsonUtil.toJsonString(map));
        ((PostRequest) ((PostRequest) OkGo.post("https://api.example/api/v1/radio/getPromoteList").headers("devices", "ANDROID")).upRequestBody(parambody)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("首页--推荐--https://api.example/api/v1/radio/getPromoteList\n" + response.body());
                RRecommendBean rRecommendBean = JsonUtil.parse(response.body(), RRecommendBean.class);
                if (isSuccess(getContext(), rRecommendBean)) {
                    // An empty page ends paging: the footer shows no more data and nothing is
                    // appended.
                    if (rRecommendBean.getData().getList().size() == 0) {
                        if (mSrl != null) {
                            mSrl.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (mSrl == null) {
                            // The view is already unbound.
                        } else if (rRecommendBean.getData().getPagination().getTotal() <= 10) {
                            mSrl.finishLoadMoreWithNoMoreData();
                        } else {
                            mSrl.finishLoadMore();
                        }
                        // Items are appended even when mSrl has already been cleared.
                        mRRcommendData.addAll(rRecommendBean.getData().getList());
                    }

                    // The new row wraps the whole accumulated list, so row 1 always shows every
                    // page loaded so far, including after an empty page.
                    RecommendQuickMultipleEntity recommendEntity = new RecommendQuickMultipleEntity(1);
                    recommendEntity.setRecommendBeans(mRRcommendData);
                    mAdapter.setAddress(mAddress);
                    mAdapter.setAddressCode(mAddressCode);
                    mAdapter.setData(1, recommendEntity);
                }

                // Runs for every response, whether or not isSuccess accepted it.
                finishRefreshAndLoadMore();
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Same step-back as the offline case, so a failed load-more retries the same page
                // next time.
                if (mPage > 1) {
                    mPage -= 1;
                }
                finishRefreshAndLoadMore();
                dismissLoading();
            }
        });

    }

}
