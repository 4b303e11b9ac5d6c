/*
 * Shows a paged list of the works one user has posted and opens a work's detail screen on tap.
 * setData builds the adapter over mDataList and sends the first request; setListener sets up
 * refresh, load-more and item clicks. getproductionlistbyuserid posts a JSON body built from mPage
 * and user_id, and both network and cached replies go to onRequestSuccess, which appends to
 * mDataList and switches between the list and the empty view. Views are bound in onCreateView and
 * unbound in onDestroyView, so the callbacks check mSrl for null before touching views.
 */
package com.sollerix.listening.appui.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MineActWorkAdapter;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.SelfWorkBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ActInWorksFragment extends BaseFragment {


    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.rv)
    RecyclerView rv;
    Unbinder unbinder;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    /**
     * Set only by the two-argument factory; when it is null, onCreateView registers nothing with a
     * pager.
     */
    private WrapContentHeightViewPager mViewPager;

    /**
     * One-based page number sent as currentPage; load-more increments it and refresh resets it to
     * 1.
     */
    private int mPage = 1;
    private String user_id;
    private MineActWorkAdapter mAdapter;
    /**
     * The adapter and the click handler both use this list, so a click position indexes straight
     * into it.
     */
    private List<WorkBean> mDataList;

    public ActInWorksFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my_work_or_sound, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // Hands the inflated view to the pager as the page at position 1, so the pager can size
        // itself to this content.
        if (mViewPager != null) {
            mViewPager.setViewForPosition(inflate, 1);
        }
        return inflate;
    }

    /**
     * user_id is stored in a field and later sent as userId in every request.
     */
    public static ActInWorksFragment getInstance(String user_id) {
        ActInWorksFragment fragment = new ActInWorksFragment();
        fragment.user_id = user_id;
        return fragment;
    }

    public static ActInWorksFragment getInstance(WrapContentHeightViewPager mViewPager, String user_id) {
        ActInWorksFragment fragment = new ActInWorksFragment();
        fragment.mViewPager = mViewPager;
        fragment.user_id = user_id;
        return fragment;
    }

    @Override
    protected void setData(View inflate) {
        super.setData(inflate);
        mDataList = new ArrayList<>();
        mAdapter = new MineActWorkAdapter(R.layout.item_mine_works_act, mDataList);
        rv.setAdapter(mAdapter);
        rv.addItemDecoration(DataServer.getDivider(getContext(), 21, R.color.color_white));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(manager);
        getproductionlistbyuserid();
    }

    @Override
    protected void setListener(View inflate) {
        super.setListener(inflate);
        // Content is locked while a refresh or load is running, and both gestures start switched
        // off here.
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setEnableLoadMore(false);
        mSrl.setEnableRefresh(false);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                getproductionlistbyuserid();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                // Clearing before page 1 is fetched keeps the refreshed results from being
                // appended after the old ones.
                mDataList.clear();
                getproductionlistbyuserid();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped work's id as book_id, plus an is_close flag, to the detail
                // screen.
                bundle.putInt("book_id", mDataList.get(position).getId());
                bundle.putBoolean("is_close", true);
                openActivity(StoryInfoActivity.class, bundle);
            }
        });
    }


    /**
     * 根据用户ID获取其发布的作品
     */
    protected void getproductionlistbyuserid() {
        OkGo.<String>post("https://api.app.example/api/v1/user/getProductionListByUserId")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/user/getProductionListByUserId" + mPage + " --- " + user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(getCommonParams())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("用户信息----获取指定用户发布的作品---WORK-----onSuccess：" + response.body());
                        onRequestSuccess(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        LogUtil.e("用户信息----获取指定用户发布的作品---WORK-----onCacheSuccess：" + response.body());
                        onRequestSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // mSrl is null once the view has been unbound, so a late reply changes
                        // nothing.
                        if (mSrl == null) {
                            return;
                        }
                        mSrl.finishLoadMore();
                        mSrl.finishRefresh();
                    }
                });
    }

    /**
     * 获取入参
     */
    private RequestBody getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", mPage);
        // The page size of 10 is the same limit that onRequestSuccess compares the total against.
        params.put("pageSize", 10);
        params.put("userId", user_id);
        return RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
    }

    private void onRequestSuccess(String body) {
        if (mSrl == null) {
            return;
        }
        SelfWorkBean soundBean = JsonUtil.parse(body, SelfWorkBean.class);
        if (isSuccess(getContext(), soundBean)) {
            // An empty page ends load-more and leaves the list as it is.
            if (soundBean.getData().getList().size() == 0) {
                mSrl.finishLoadMoreWithNoMoreData();
            } else {
                // A total of 10 or fewer means everything fit on the first page. For example, a
                // total of 8 ends load-more, while a total of 25 keeps it open for page 2.
                if (soundBean.getData().getPagination().getTotal() <= 10) {
                    mSrl.finishLoadMoreWithNoMoreData();
                } else {
                    mSrl.finishLoadMore();
                }
                mDataList.addAll(soundBean.getData().getList());
                // The adapter gets the same list instance, now holding all the pages loaded so
                // far.
                mAdapter.setNewData(mDataList);
            }
        }

        // Runs even when isSuccess fails, so a failed first load shows the empty view.
        llEmpty.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
        rv.setVisibility(mDataList.size() != 0 ? View.VISIBLE : View.GONE);
        // Ends any running refresh, whatever the outcome.
        mSrl.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
