/*
 * Shows a list of albums in a RecyclerView. getInstance seeds the backing list, and setData(View)
 * builds the adapter over that same list. It then asks the server for the current user's album
 * list and replaces the list contents when the reply succeeds. Both that reply and setData(List)
 * change the one mDataList the adapter holds and then notify the adapter, so the adapter must
 * exist before either runs.
 */
package com.sollerix.listening.appui.activity.homepage.search.fragment;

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
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MyAlbumListAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SearchAlbumFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private MyAlbumListAdapter mAdapter;
    Unbinder unbinder;
    /**
     * The adapter is built over this list object, so every refresh changes its contents in place
     * instead of reassigning it.
     */
    private List<AlbumDataBean.AlbumBean> mDataList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding here fills rv and srl before setData(View) uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The given list becomes the backing list itself, not a copy, and is shown until the reply
     * from getAlbumList replaces its contents.
     */
    public static SearchAlbumFragment getInstance(List<AlbumDataBean.AlbumBean> mDataList) {
        SearchAlbumFragment searchAlbumFragment = new SearchAlbumFragment();
        searchAlbumFragment.mDataList = mDataList;
        return searchAlbumFragment;

    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // initAdapter must come before getAlbumList because the reply handler calls
        // notifyDataSetChanged on mAdapter.
        initAdapter();
        getAlbumList();
    }


    private void initAdapter() {
        mAdapter = new MyAlbumListAdapter(R.layout.item_search_my_album, mDataList,-1);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter);
        // The empty view set next attaches through this binding and appears whenever mDataList has
        // no items.
        mAdapter.bindToRecyclerView(rv);
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // This uses mAdapter, so it needs setData(View) to have run first.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }


    public void getAlbumList() {
        Map<String, Object> params = new HashMap<>();
        // The body is only this key as JSON, for example {"user_id":5} when the stored id is 5.
        params.put("user_id", SPUtils.getInstance().getInt("user_id"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("合集------------获取合集列表---------------参数：" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.app.example/api/v1/audio/getAudioAlbumList").headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("合集------------获取合集列表---------------" + response.body());
                AlbumDataBean mBean = JsonUtil.parse(response.body(), AlbumDataBean.class);
                // Only a reply that isSuccess accepts replaces the list; a rejected reply leaves
                // the previous entries on screen.
                if (isSuccess(getContext(), mBean)) {
                    mDataList.clear();
                    mDataList.addAll(mBean.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Errors are only logged, so the list and adapter keep their current contents.
                super.onError(response);
                LogUtil.e("合集------------获取合集列表---------------" + response.body());
            }
        });
    }

    /**
     * Copies the given entries into the adapter's list; mAdapter must already exist, so call this
     * only after setData(View).
     */
    public void setData(List<AlbumDataBean.AlbumBean> mDataList){
        this.mDataList.clear();
        this.mDataList.addAll(mDataList);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view references so the fragment no longer holds the destroyed
        // view.
        unbinder.unbind();
    }


}
