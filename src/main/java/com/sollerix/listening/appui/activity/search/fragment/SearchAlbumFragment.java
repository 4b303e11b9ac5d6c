/*
 * Shows album search results in a list and pages through more of them. The public setData(List,
 * String) replaces the list with a new keyword's results and resets the paging id. Each load-more
 * takes the last album's id as the cursor, posts a JSON body holding id and keyword, and appends
 * the parsed albums. Tapping an album posts SEARH_AUDIO_CLICK_DETAIL and opens BookDetailActivity
 * with that album's id.
 */
package com.sollerix.listening.appui.activity.search.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SearchAlbumListAdapter;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SearchAlbumFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;

    private SearchAlbumListAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is only ever changed in place with clear and addAll,
     * never replaced.
     */
    private List<AlbumDataBean.AlbumBean> mDataList = new ArrayList<>();

    /**
     * Keyword and cursor for the next load-more request; setData(List, String) sets both.
     */
    private String keyword;
    private int album_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new SearchAlbumListAdapter(R.layout.item_search_my_album, mDataList, -1);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter);
        // Binding the adapter to the RecyclerView lets it show empty_view whenever the list has no
        // items.
        mAdapter.bindToRecyclerView(rv);
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        if (mSrl != null) {
            // Pull-to-refresh is off, so the only fetch this fragment makes is load-more.
            mSrl.setEnableRefresh(false);
            mSrl.setDisableContentWhenLoading(true);
            mSrl.setDisableContentWhenRefresh(true);
            mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    try {
                        // The cursor is the id of the last album shown, so a list ending with
                        // album 57 sends id 57. An empty list makes get(-1) throw; the catch
                        // prints it and no request is sent.
                        album_id = mDataList.get(mDataList.size() - 1).getId();
                        getAlbumList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // setListener uses mAdapter, which initAdapter creates from setData(View).
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                // Lets NewSearchActivity save the current search text to history when a result is
                // opened.
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.SEARH_AUDIO_CLICK_DETAIL, position);
                Bundle b = new Bundle();
                // The id is read from mDataList, the list the adapter displays, so position
                // indexes the tapped row.
                b.putInt("album_id", mDataList.get(position).getId());
                openActivity(BookDetailActivity.class, b);
            }
        });
    }

    public void getAlbumList() {
        Map<String, Object> param = new HashMap<>();
        param.put("id", album_id);
        param.put("keyword", keyword);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, JsonUtil.toJsonString(param));
        String url = "https://api.app.example/api/v1/search/searchAlbum";
        LogUtil.e("搜索-----------------------------搜合集-"
                + "加载更多" + "--url：" + url);
        LogUtil.e("搜索-----------------------------搜合集---参数：" + JsonUtil.toJsonString(param));
        // The cache key joins the url, cursor and keyword, so each page of each keyword is cached
        // on its own; for keyword "rain" and id 57 the key ends in "57_rain".
        // REQUEST_FAILED_READ_CACHE tries the network first and uses that cached entry only when
        // the request fails.
        OkGo.<String>post(url).headers("devices", "ANDROID")
                .tag(url)
                .cacheKey(url + album_id + "_" + keyword)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("搜索-----------------------搜合集---onRequestSuccess:" + response.body());
                AlbumDataBean bean = JsonUtil.parse(response.body(), AlbumDataBean.class);
                // Albums are appended only when isSuccess accepts the parsed bean; finishLoadMore
                // runs either way so the footer stops loading.
                if (isSuccess(BaseApplication.getInstance(), bean)) {
                    mDataList.addAll(bean.getData());
                    mAdapter.notifyDataSetChanged();
                }
                // The null check covers replies that arrive after onDestroyView, when unbind has
                // already nulled mSrl.
                if (mSrl != null) {
                    mSrl.finishLoadMore();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure nothing is appended; only the load-more state is closed.
                if (mSrl != null) {
                    mSrl.finishLoadMore();
                }
                LogUtil.e("搜索-----------------搜合集---onRequestError:");
            }


        });
    }

    public void setData(List<AlbumDataBean.AlbumBean> mDataList, String searchContent) {
        try {
            // Old results are cleared before the new ones go in, so keywords never mix, and the
            // adapter is told to redraw.
            this.mDataList.clear();
            this.mDataList.addAll(mDataList);
            this.keyword = searchContent;
            this.album_id = 0;
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rv and mSrl once the view is gone, which the null checks on mSrl rely on.
        unbinder.unbind();
    }


}
