/*
 * Shows one user's works or albums in a paged vertical list with pull-to-refresh and load-more.
 * getInstance stores the user id and type. setData and refresh request page 1 after clearing
 * mData, while load-more increments mPage first. Both request methods post the same JSON body
 * built from mPage and route the reply to onRequestSuccess or onRequestFailed, which append to
 * mData and finish the refresh layout's indicators. Tapping a row opens an album, book or radio
 * screen depending on the type.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SelfWorkAdapter;
import com.sollerix.listening.appui.activity.play.Album2ListActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.SelfWorkBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SelfWorkFragment extends BaseFragment {
    /**
     * This is the 1-based page the next request asks for; it is read by getCommonParams when each
     * request is built.
     */
    private int mPage = 1;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    private SelfWorkAdapter mAdapter;
    private int mUserId;
    private String mType;
    /**
     * The adapter is built over this list, and each successful page is appended to it.
     */
    private List<WorkBean> mData = new ArrayList<>();

    /**
     * The type decides the endpoint: exactly "WORK" loads productions, and any other value loads
     * albums.
     */
    public static SelfWorkFragment getInstance(int userId, String type) {

        SelfWorkFragment selfWorkFragment = new SelfWorkFragment();
        selfWorkFragment.mUserId = userId;
        selfWorkFragment.mType = type;
        return selfWorkFragment;
    }

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_work, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        mAdapter = new SelfWorkAdapter(R.layout.item_time_axis, mData);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(linearLayoutManager);
        // The adapter must be attached to the RecyclerView before setEmptyView takes a layout id,
        // so this comes after setAdapter.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
        mPage = 1;
        mData.clear();
        if (mType.equals("WORK")) {
            getproductionlistbyuserid();
        } else {
            getalbumbyuserid();
        }
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; onRequestFailed lowers it again if this
                // page cannot be fetched.
                mPage++;
                if (mType.equals("WORK")) {
                    getproductionlistbyuserid();
                } else {
                    getalbumbyuserid();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                mData.clear();
                // The list is cleared and redrawn before the request, so old rows do not stay
                // visible while page 1 loads.
                mAdapter.notifyDataSetChanged();
                if (mType.equals("WORK")) {
                    getproductionlistbyuserid();
                } else {
                    getalbumbyuserid();
                }

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkBean workBean = mData.get(position);
                Bundle bundle = new Bundle();
                // Albums are handed over whole as JSON, so the next screen does not need to fetch
                // them again.
                if (mType.equals("ALBUM")) {
                    bundle.putString("json", JsonUtil.toJsonString(workBean));
                    openActivity(Album2ListActivity.class, bundle);
                } else {
                    // Only book entries are considered here. For example, with mData [RADIO 5,
                    // BOOK 7, BOOK 9], a tap on BOOK 9 gives data [7, 9] and index 1, so book_id
                    // is 9. The loop does not break, so if ids repeat, the last match wins.
                    if (workBean.getType().equals("BOOK")) {
                        List<WorkBean> data = new ArrayList<>();
                        int index = 0;
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getType().equals("BOOK")) {
                                data.add(mData.get(i));
                            }
                        }
                        for (int i = 0; i < data.size(); i++) {
                            if (workBean.getId() == data.get(i).getId()) {
                                index = i;
                            }
                        }
                        bundle.putInt("book_id", data.get(index).getId());
                        bundle.putBoolean("is_close", true);
                        openActivity(StoryInfoActivity.class, bundle);
                    } else {
                        // The full radio sublist is passed with the tapped item's index inside it.
                        // If no id matches, the index stays 0.
                        ArrayList<WorkBean> data = new ArrayList<>();
                        int index = 0;
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getType().equals("RADIO")) {
                                data.add(mData.get(i));
                            }
                        }
                        for (int i = 0; i < data.size(); i++) {
                            if (workBean.getId() == data.get(i).getId()) {
                                index = i;
                            }
                        }
                        bundle.putParcelableArrayList("list", data);
                        bundle.putInt("index", index);
                        openActivity(DjInfoNewActivity.class, bundle);
                    }
                }
            }
        });

    }

    private void getproductionlistbyuserid() {
        // With no connection, a toast is shown and the failure path runs, so a page raised by
        // load-more is rolled back and the spinners stop.
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            onRequestFailed();
            return;
        }
        PostRequest request = ((PostRequest) OkGo.post("https://api.app.example/api/v1/user/getProductionListByUserId")
                .headers("devices", "ANDROID"))
                .upRequestBody(getCommonParams());
        // The body carries whatever mPage holds at this moment, so the page bump in onLoadMore
        // must come first.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("用户信息----获取指定用户发布的作品---WORK-----onSuccess：" + response.body());
                onRequestSuccess(false, response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                onRequestFailed();
            }
        });
    }

    private void getalbumbyuserid() {
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            onRequestFailed();
            return;
        }
        PostRequest request = ((PostRequest) OkGo.post("https://api.app.example/api/v1/user/getAlbumByUserId")
                .headers("devices", "ANDROID"))
                .upRequestBody(getCommonParams());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("用户信息----获取指定用户发布的作品---ALBUM-----onSuccess：" + response.body());
                onRequestSuccess(true, response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                onRequestFailed();
            }
        });
    }

    /**
     * A failed page is asked for again on the next load-more. Both indicators are finished because
     * the request may have come from either a refresh or a load-more.
     */
    private void onRequestFailed() {
        // For example, a failed page 3 returns mPage to 2. Page 1 is never lowered.
        if (mPage > 1) {
            mPage--;
        }
        // If the view has been destroyed and unbound, there are no indicators to finish, but the
        // page rollback above has already happened.
        if (mSrl == null) {
            return;
        }
        mSrl.finishLoadMore();
        mSrl.finishRefresh();
    }

    /**
     * 获取通用参数
     */
    private RequestBody getCommonParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", mPage);
        // The page size of 10 matches the total <= 10 check in onRequestSuccess.
        map.put("pageSize", 10);
        map.put("userId", mUserId);
        String json = JsonUtil.toJsonString(map);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        return requestBody;
    }

    //请求成功的回调
    private void onRequestSuccess(boolean isAlbum, String body) {
        // A reply that arrives after the view is destroyed is dropped without parsing and without
        // touching mData.
        if (mSrl == null) {
            return;
        }
        SelfWorkBean bean = JsonUtil.parse(body, SelfWorkBean.class);
        // On failure, onRequestFailed finishes both indicators, and the return skips the
        // finishRefresh at the end.
        if (isSuccess(getContext(), bean)) {
            // An empty page means every page has been loaded; mData is left unchanged.
            if (bean.getData().getList().size() == 0) {
                mSrl.finishLoadMoreWithNoMoreData();
            } else {
                // If the total is above 10, each non-empty page only ends the load-more, and the
                // end is found by the next empty page. For example, with a total of 25, pages 1 to
                // 3 call finishLoadMore and page 4, being empty, ends the loading.
                if (bean.getData().getPagination().getTotal() <= 10) {
                    mSrl.finishLoadMoreWithNoMoreData();
                } else {
                    mSrl.finishLoadMore();
                }
                mData.addAll(bean.getData().getList());

                // Every accumulated item, including those from earlier pages, is tagged ALBUM.
                if (isAlbum) {
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setType("ALBUM");
                    }
                }

                mAdapter.setNewData(mData);
            }
        } else {
            onRequestFailed();
            return;
        }
        // This ends a pull-to-refresh that started this request once a page has been handled
        // successfully.
        mSrl.finishRefresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears mRv and mSrl, which is why the callbacks check mSrl for null.
        unbinder.unbind();
    }

}
