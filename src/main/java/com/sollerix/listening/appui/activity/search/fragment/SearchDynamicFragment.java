/*
 * Shows a vertical list of posts for the search screen's dynamic tab. Building the view creates
 * the adapter over mDataList and at once requests the post list, then appends whatever arrives.
 * setData(list) instead replaces the list contents. The request is tagged with the fragment, so
 * onDestroyView can cancel it before the views are unbound. It is set to fall back to a cached
 * copy when the network request fails.
 */
package com.sollerix.listening.appui.activity.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.PlazaBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 搜索--动态
 */

public class SearchDynamicFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    Unbinder unbinder;
    private PlazaAdapter adapter;
    /**
     * Backs the adapter. getInstance replaces it with the caller's list, so setData and responses
     * change that same list.
     */
    private List<PlazaBean.PlazaDataBean> mDataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_plaza, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public static SearchDynamicFragment getInstance(List<PlazaBean.PlazaDataBean> data) {
        SearchDynamicFragment fragment = new SearchDynamicFragment();
        fragment.mDataList = data;
        return fragment;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        initAdapter();
        // The fetch starts only after the adapter exists, because getPlazaResponse notifies it.
        getPlazaList();
    }

    private void initAdapter() {
        adapter = new PlazaAdapter(R.layout.item_plaza, mDataList, getChildFragmentManager(), true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        adapter.bindToRecyclerView(rv);
        adapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
    }

    /**
     * 获取帖子列表
     */
    public void getPlazaList() {
        Map<String, Object> params = new HashMap<>();
        // The body carries only postId 0 and no search term, so every call asks for the same
        // posts.
        params.put("postId", 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        OkGo.<String>post("https://backend.example/api/v1/post/getPostList ")
                .tag(this)
                .headers("devices", "ANDROID")
                .cacheKey("https://backend.example/api/v1/post/getPostList 0")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getPlazaResponse(response.body());
                    }
                });
    }

    public void getPlazaResponse(String response) {
        LogUtil.e("首页加载-----------广场贴子返回---getPlazaResponse");

        PlazaBean bean = JsonUtil.parse(response, PlazaBean.class);
        // A failed result leaves the list and views untouched.
        if (!isSuccess(getContext(), bean)) {
            return;
        }
        List<PlazaBean.PlazaDataBean> data = bean.getData();
        LogUtil.e("获取帖子----------------数量：" + data.size());
        // Results are appended to whatever setData put there. Load-more is then turned off, since
        // this single fetch is the only page, and the list scrolls back to the top.
        mDataList.addAll(data);
        srl.setEnableLoadMore(false);
        adapter.notifyDataSetChanged();
        rv.scrollToPosition(0);
    }

    public void setData(List<PlazaBean.PlazaDataBean> data) {
        mDataList.clear();
        mDataList.addAll(data);
        // Needs the adapter from initAdapter, so it must not be called before the view is built.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Tagged requests are cancelled first, so a late response does not reach getPlazaResponse
        // after unbind has nulled rv and srl.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
        unbinder.unbind();
    }
}
