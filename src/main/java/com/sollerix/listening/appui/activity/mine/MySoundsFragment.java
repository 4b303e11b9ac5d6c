/*
 * Shows a user's published sound works as a list grouped by creation date. The user comes from
 * getInstance or, after recreation, from the JSON kept in the arguments. setData builds the
 * adapter and requests page 1 of that user's works by POST with cache fallback. Both the network
 * and cache callbacks feed onRequestSuccess, which splits the works into per-day groups, appends
 * them to mData and pushes them to the adapter. Refresh and load-more are both switched off and
 * mPage is only ever 1, so at most ten works are fetched; the async callbacks check the bound
 * views for null before touching them.
 */
package com.sollerix.listening.appui.activity.mine;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MySoundAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.SelfWorkBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.bean.WorkDayBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MySoundsFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;
    private MySoundAdapter mAdapter;
    /**
     * Day groups backing the adapter; onRequestSuccess appends to this list, and setData clears it
     * before each fetch.
     */
    private List<WorkDayBean> mData = new ArrayList<>();
    /**
     * Sent as currentPage and folded into the cache key; nothing here sets it to anything but 1.
     */
    private int mPage = 1;
    /**
     * Set only by getInstance, so it stays null on an instance the system recreates, and the view
     * is then not handed to the pager.
     */
    private WrapContentHeightViewPager mViewPager;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_work_or_sound, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A recreated instance has no userBean yet, so it is rebuilt from the JSON that
        // getInstance stored; an instance built by getInstance keeps its field.
        if (userBean == null && getArguments() != null) {
            userBean = JsonUtil.parse(getArguments().getString("user"), UserBean.class);
        }
        // Hands this fragment's view to the pager as its page at position 2.
        if (mViewPager != null) {
            mViewPager.setViewForPosition(view, 2);
        }
        return view;
    }

    /**
     * Must have a non-null getData() before any fetch, since both the cache key and
     * getCommonParams read its id.
     */
    private UserBean userBean;

    /**
     * The pager lives only in a field; the user is also kept in the arguments Bundle so a
     * recreated instance can restore it.
     */
    public static MySoundsFragment getInstance(WrapContentHeightViewPager mViewPager, UserBean userBean) {
        MySoundsFragment myWorkFragment = new MySoundsFragment();
        myWorkFragment.mViewPager = mViewPager;
        myWorkFragment.userBean = userBean;
        Bundle args = new Bundle();
        args.putString("user", JsonUtil.toJsonString(userBean));
        myWorkFragment.setArguments(args);
        return myWorkFragment;
    }


    @Override
    protected void setData(View view) {
        super.setData(view);
        mAdapter = new MySoundAdapter(R.layout.item_mine_time_my_sound, mData, userBean);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        // The adapter is tied to the RecyclerView before setEmptyView so the empty layout id can
        // be inflated against it.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_bg);
        // Starting again from page 1 with no old groups; without the clear a repeat call would
        // append a second copy of every day group.
        mPage = 1;
        mData.clear();
        getalbumbyuserid();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // With both gestures off, the list only ever shows the single page loaded in setData.
        mSrl.setEnableLoadMore(false);
        mSrl.setEnableRefresh(false);
    }


    private void getalbumbyuserid() {
        OkGo.<String>post("https://api.sample-host.example/api/v1/user/getAlbumByUserId")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.sample-host.example/api/v1/user/getAlbumByUserId" + mPage + " --- " + userBean.getData().getId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(getCommonParams())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("用户信息----获取指定用户发布的作品---ALBUM-----onSuccess：" + response.body());
                        onRequestSuccess(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        LogUtil.e("用户信息----获取指定用户发布的作品---ALBUM-----onCacheSuccess：" + response.body());
                        onRequestSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The error can arrive after onDestroyView, when unbind has already nulled
                        // the bound views.
                        if (mSrl == null) {
                            return;
                        }
                        mSrl.finishLoadMore();
                        mSrl.finishRefresh();
                    }
                });
    }

    private RequestBody getCommonParams() {
        // Serialized into one JSON object holding currentPage, a fixed pageSize of 10 and the
        // user's id.
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", mPage);
        params.put("pageSize", 10);
        params.put("userId", userBean.getData().getId());
        return RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
    }

    private void onRequestSuccess(String json) {
        // The result can only be shown through mRv and llEmpty, so nothing is parsed once the view
        // is unbound.
        if (mRv == null) {
            return;
        }
        SelfWorkBean data = JsonUtil.parse(json, SelfWorkBean.class);
        // Only a body that isSuccess accepts is grouped; otherwise mData and the views are left as
        // they were.
        if (isSuccess(getContext(), data)) {
            List<WorkBean> workList = data.getData().getList();
            List<String> compareTimes = new ArrayList<>();
            WorkDayBean workDayBean = null;
            // Group consecutive works by their creation date
            for (int i = 0; i < workList.size(); i++) {
                WorkBean workBean = workList.get(i);
                // The date is the part of created_at before the first space, and only the latest
                // group's date is compared, so dates A, A, B, A give three groups A(2), B(1),
                // A(1); a date gets one group only if the works arrive ordered by date.
                String time = workBean.getCreated_at().split(" ")[0];
                // The first work always opens a group, which is why workDayBean is non-null
                // whenever the else branch runs.
                if (compareTimes.size() == 0) {
                    compareTimes.add(time);
                    workDayBean = new WorkDayBean();
                    ArrayList<WorkBean> listWork = new ArrayList<>();
                    workDayBean.setTime(time);
                    workDayBean.setWorkBeanList(listWork);
                    workDayBean.getWorkBeanList().add(workBean);
                    mData.add(workDayBean);
                } else {
                    if (time.equals(compareTimes.get(compareTimes.size() - 1))) {
                        workDayBean.getWorkBeanList().add(workBean);
                    } else {
                        compareTimes.add(time);
                        workDayBean = new WorkDayBean();
                        ArrayList<WorkBean> listWork = new ArrayList<>();
                        workDayBean.setTime(time);
                        workDayBean.setWorkBeanList(listWork);
                        workDayBean.getWorkBeanList().add(workBean);
                        mData.add(workDayBean);
                    }
                }
            }
            // Hands over the same list the adapter already holds so it redraws with the new
            // groups.
            mAdapter.setNewData(mData);
            LogUtil.e("用户信息----获取指定用户发布的作品---WORK-----onSuccess：");
            // llEmpty shows only when there are no groups, and the list is hidden in that case.
            llEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
            mRv.setVisibility(mData.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the async callbacks test mSrl and mRv for this before use.
        unbinder.unbind();
    }
}
