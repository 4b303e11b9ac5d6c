/*
 * Shows a paged, pull-to-refresh list of books for one book type and opens a detail screen when an
 * item is tapped. The type id comes from getInstance through the fragment arguments and is read
 * back in onCreate. setData builds the adapter over the shared mData list and fetches page 1, and
 * setListener then hooks refresh, load-more and item clicks. Each fetch posts the current mPage
 * with a page size of 10 and appends the results to mData. The response callback drives the
 * refresh layout's finish states.
 */
package com.sollerix.listening.appui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecommendInnerAdapter;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.BookTypeInfoBean;
import com.sollerix.listening.bean.RecommendInnerBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressLint("ValidFragment")
public class StoryFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Sent with every request and part of the cache key; set by getInstance and restored from the
     * arguments in onCreate.
     */
    private int mBookTypeId;
    /**
     * One-based page number: incremented on load-more, reset to 1 on refresh, and stepped back
     * after a failed request past page 1.
     */
    private int mPage = 1;
    private RecommendInnerAdapter mAdapter;
    /**
     * The single list handed to the adapter, so appending here and notifying the adapter is how
     * rows appear; item-click positions index straight into it.
     */
    private List<RecommendInnerBean> mData = new ArrayList<>();
    Unbinder unbinder;

    /**
     * The id goes both into the field and into the arguments under "book_type_id"; the Bundle copy
     * survives the system recreating the fragment, when the field would start at 0.
     */
    public static StoryFragment getInstance(int bookTypeId) {
        StoryFragment fragment = new StoryFragment();
        fragment.mBookTypeId = bookTypeId;
        Bundle args = new Bundle();
        args.putInt("book_type_id", bookTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to the current field value if the key is absent.
            mBookTypeId = getArguments().getInt("book_type_id", mBookTypeId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story, null);
        // The returned Unbinder must be paired with unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        mAdapter = new RecommendInnerAdapter(R.layout.item_recommend_inner, mData);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(linearLayoutManager);
        mRv.addItemDecoration(DataServer.getDivider(getContext(), DividerItemDecoration.VERTICAL, R.color.color_line));
        // Resetting page and data means a repeated setData starts again from page 1 instead of
        // appending to old rows.
        mPage = 1;
        mData.clear();
        getBookListByBookType();
    }

    @Override
    protected void setListener(View view) {
        // This uses mAdapter, so it relies on setData having created the adapter first.
        super.setListener(view);
        // Blocking the content while loading stops taps on rows while mData is being cleared or
        // appended.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                getBookListByBookType();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                // Clearing and notifying before the fetch empties the list at once, so no stale
                // row can be tapped against a changed mData.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getBookListByBookType();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes mData directly because the adapter is backed by that same
                // list.
                bundle.putInt("book_id", mData.get(position).getId());
                openActivity(StoryInfoActivity.class, bundle);
            }
        });

    }

    private void getBookListByBookType() {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", mPage);
        map.put("pageSize", 10);
        map.put("bookTypeId", mBookTypeId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        // The cache key joins the page and the type id, so page 2 of type 5 ends in "2_5" and each
        // page caches separately; REQUEST_FAILED_READ_CACHE serves the cached body only when the
        // network request fails.
        OkGo.<String>post("https://api.example/api/v1/book/getBookListByBookType").headers("devices", "ANDROID").cacheKey("https://api.example/api/v1/book/getBookListByBookType" + mPage + "_" + mBookTypeId).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // unbind nulls mSrl when the view is destroyed, so a response that arrives after
                // that is dropped.
                if (mSrl == null) {
                    return;
                }
                BookTypeInfoBean infoBean = JsonUtil.parse(response.body(), BookTypeInfoBean.class);
                if (isSuccess(getContext(), infoBean)) {
                    // An empty page marks the end of the list.
                    if (infoBean.getData().getList().size() == 0) {
                        mSrl.finishLoadMoreWithNoMoreData();
                    } else {
                        // Decided by the overall total: a total of 8 marks the end at once, while
                        // a total of 25 leaves load-more enabled.
                        if (infoBean.getData().getPagination().getTotal() <= 10) {
                            mSrl.finishLoadMoreWithNoMoreData();
                        } else {
                            mSrl.finishLoadMore();
                        }
                        mData.addAll(infoBean.getData().getList());
                        mAdapter.setNewData(mData);

                    }
                }
                // Runs for every outcome, including a failed isSuccess check, so the
                // pull-to-refresh spinner never stays stuck.
                mSrl.finishRefresh();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Cached bodies go through the same parsing and paging path as live responses.
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissLoading();
                // Undoes the load-more increment so the next load-more retries the same page; page
                // 1 is never taken below 1.
                if (mPage > 1) {
                    mPage--;
                }
                if (mSrl == null) {
                    return;
                }
                mSrl.finishLoadMore();
                mSrl.finishRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; mSrl becomes null, which the request callbacks check for.
        unbinder.unbind();
    }
}
