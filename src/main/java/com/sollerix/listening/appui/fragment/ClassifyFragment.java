/*
 * Shows the albums for one radio type as a row of category tags, a two-segment switch between new
 * and hot, and a three-column grid with pull-to-refresh and load-more. Once the views are set up,
 * the tag list is fetched, and its success handler requests page one of albums for the tag at
 * mCurrentIndex. Tag taps, segment switches, refresh and load-more each rebuild that request from
 * mCurrentIndex, the current segment and mPage. Every album reply appends to the shared mData list
 * behind the grid, so a fresh load clears mData and resets mPage first. A sequence counter drops
 * album replies that are no longer the latest request.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.DjTagAdapter;
import com.sollerix.listening.adapter.DjWorksAdapter;
import com.sollerix.listening.appui.activity.play.AlbumListActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.BroacastBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.bean.WorksBean;
import com.sollerix.listening.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ClassifyFragment extends BaseFragment {
    @BindView(R.id.rv_tag)
    RecyclerView mRvTag;
    @BindView(R.id.tl_new_or_hot)
    SegmentTabLayout mTlNewOrHot;
    /**
     * Position in mTitleTags of the chosen tag, used as the category for every album request. It
     * is set only by tag taps and is not reset when the tag list is reloaded.
     */
    private int mCurrentIndex = 0;
    private List<BroacastBean.DataBean> mTitleTags = new ArrayList<>();
    private DjTagAdapter mDjTagAdapter;
    /**
     * Albums gathered across pages; the grid adapter is built on this same list and each reply
     * passes it back through setNewData, so clearing it empties the grid on the next redraw.
     */
    private List<WorkBean> mData = new ArrayList<>();
    private DjWorksAdapter mAdapter;
    /**
     * Page number sent as currentPage, starting at 1; load-more raises it before the request, and
     * an offline or failed album request lowers it again, but never below 1.
     */
    private int mPage = 1;
    /**
     * Counts album list requests so only the latest response is applied.
     */
    private int mAlbumListSeq;
    private EventBusBean mEventBean;
    /**
     * 广播列表id
     */
    private int mRadioTypeId;
    /**
     * 0 最新 1 最热
     */
    private String[] mTitleNewOrHot = {"最新", "最热"};
    Unbinder unbinder;

    /**
     * The radio type is stored both on the instance and in the arguments; onCreateView reads it
     * back from the arguments, so a fragment the system recreates from its arguments keeps the
     * value.
     */
    public static ClassifyFragment getInstance(int radioTypeId) {
        ClassifyFragment inner = new ClassifyFragment();
        inner.mRadioTypeId = radioTypeId;
        Bundle args = new Bundle();
        args.putInt("radioTypeId", radioTypeId);
        inner.setArguments(args);
        return inner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mRadioTypeId = getArguments().getInt("radioTypeId");
        }
        View view = inflater.inflate(R.layout.fragment_classify, container, false);
        // Fills the @BindView fields through ClassifyFragment_ViewBinding; the returned Unbinder
        // is released in onDestroyView, which nulls those fields again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;

    @BindView(R.id.tv_dj_title)
    TextView mTvDjTitle;

    @Override
    protected void setData(View view) {
        super.setData(view);
        mEventBean = new EventBusBean();
        // The tag adapter and the grid adapter are built on mTitleTags and mData, the same lists
        // that are later changed in place and handed back to setNewData.
        mDjTagAdapter = new DjTagAdapter(R.layout.item_broacast_tag, mTitleTags);
        mRvTag.setAdapter(mDjTagAdapter);
        mRvTag.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mTlNewOrHot.setTabData(mTitleNewOrHot);
        mAdapter = new DjWorksAdapter(R.layout.item_dj_recommend_inner, mData);
        mRv.setAdapter(mAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRv.setLayoutManager(layoutManager);

        // The adapter is attached to the RecyclerView before setEmptyView, so the empty layout is
        // inflated against it and appears while mData has no items.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
        // Tags must arrive before any album request, because every album request takes its
        // category id from mTitleTags.
        getalbumtypelist();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        mDjTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCurrentIndex = position;
                // Exactly one tag ends up selected: every flag is cleared, the tapped one is set,
                // and the adapter redraws from the same list.
                for (int i = 0; i < mTitleTags.size(); i++) {
                    mTitleTags.get(i).setSelected(false);
                }
                BroacastBean.DataBean item = mTitleTags.get(position);
                item.setSelected(true);
                mDjTagAdapter.setNewData(mTitleTags);
                mTvDjTitle.setText(item.getDesc());
                //第0个标签为最新，否则为最热
                String newOrFire = mTlNewOrHot.getCurrentTab() == 0 ? "new" : "hot";
                // A new category starts again at page 1 with an emptied list, so albums from the
                // previous tag are not mixed in.
                mPage = 1;
                mData.clear();
                getalbumlist(item.getId(), newOrFire, mRadioTypeId);
            }
        });
        mTlNewOrHot.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // With no tags there is no category id to query, so the tag list is requested
                // instead; its success handler then loads albums for the segment chosen now.
                if (mTitleTags.isEmpty()) {
                    getalbumtypelist();
                    return;
                }
                //第0个标签为最新，否则为最热
                String newOrFire = position == 0 ? "new" : "hot";
                mPage = 1;
                mData.clear();
                getalbumlist(mTitleTags.get(mCurrentIndex).getId(), newOrFire, mRadioTypeId);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mData directly because the grid shows that list; the album
                // is turned into JSON under the key json for AlbumListActivity.
                WorkBean bean = mData.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("json", JsonUtil.toJsonString(bean));
                openActivity(AlbumListActivity.class, bundle);
            }

        });
        /**
         * 上拉加载，下拉刷新设置*/
        mSrl.setDisableContentWhenLoading(true);//在刷新和加载时禁止操作内容视图
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without tags, the spinner is stopped at once and the tag list is fetched again
                // instead of loading another page.
                if (mTitleTags.isEmpty()) {
                    finishRefreshAndLoadMore();
                    getalbumtypelist();
                    return;
                }
                // The page is raised before the request; getalbumlist sends this value and lowers
                // it again if the request cannot be made or fails.
                mPage++;
                //第0个标签为最新，否则为最热
                String newOrFire = mTlNewOrHot.getCurrentTab() == 0 ? "new" : "hot";
                getalbumlist(mTitleTags.get(mCurrentIndex).getId(), newOrFire, mRadioTypeId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mTitleTags.isEmpty()) {
                    finishRefreshAndLoadMore();
                    getalbumtypelist();
                    return;
                }
                mPage = 1;
                mData.clear();
                //第0个标签为最新，否则为最热
                String newOrFire = mTlNewOrHot.getCurrentTab() == 0 ? "new" : "hot";
                getalbumlist(mTitleTags.get(mCurrentIndex).getId(), newOrFire, mRadioTypeId);
            }
        });
    }

    /**
     * 链接网络获取数据
     */
    private void getalbumtypelist() {
        // When offline, this returns without stopping the refresh layout; the refresh and
        // load-more callers stop it themselves before they call here.
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("radioTypeId", mRadioTypeId);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), JsonUtil.toJsonString(paramMap));
        // The tag ties the request to this fragment, so onDestroyView can cancel it.
        OkGo.<String>post("https://api.example/api/v1/radio/getAlbumTypeList")
                .tag(this)
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BroacastBean bean = JsonUtil.parse(response.body(), BroacastBean.class);
                        // An empty data list leaves the current tags as they are; a non-empty one
                        // replaces them all and selects the first.
                        if (isSuccess(getContext(), bean) && !bean.getData().isEmpty()) {
                            BroacastBean.DataBean tag = new BroacastBean.DataBean();
                            tag.setId(-1);
                            tag.setName("声音广场");
                            tag.setDesc("声音广场");
                            mTitleTags.clear();
                            mTitleTags.addAll(bean.getData());
                            mTitleTags.get(0).setSelected(true);
                            mDjTagAdapter.setNewData(mTitleTags);
                            mTvDjTitle.setText(mTitleTags.get(0).getDesc());
                            mData.clear();
                            //第0个标签为最新，否则为最热
                            String newOrFire = mTlNewOrHot.getCurrentTab() == 0 ? "new" : "hot";
                            getalbumlist(mTitleTags.get(mCurrentIndex).getId(), newOrFire, mRadioTypeId);
                        }
                        // This runs whether or not the reply succeeded, so any refresh or
                        // load-more spinner that led to the request is stopped.
                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Posts a paged query for the radios of one album within a category, with the same paging and
     * end-of-list handling as getalbumlist, but with no sequence check and no request tag.
     */
    private void getradiolist(int albumId, int albumTypeId, String newOrFire, int radioTypeId) {
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("albumId", albumId);
        paramMap.put("albumTypeId", albumTypeId);
        paramMap.put("currentPage", mPage);
        paramMap.put("newOrFire", newOrFire);
        paramMap.put("pageSize", 20);
        paramMap.put("radioTypeId", radioTypeId);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), JsonUtil.toJsonString(paramMap));
        OkGo.<String>post("https://api.example/api/v1/radio/getRadioList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WorksBean bean = JsonUtil.parse(response.body(), WorksBean.class);
                        if (isSuccess(getContext(), bean)) {
                            if (bean.getData().getList().size() == 0) {
                                mSrl.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
                            } else {
                                if (bean.getData().getPagination().getTotal() <= 10) {
                                    mSrl.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
                                } else {
                                    mSrl.finishLoadMore();
                                }
                                mData.addAll(bean.getData().getList());
                            }
                            mAdapter.setNewData(mData);
                        }
                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void getalbumlist(int albumTypeId, String newOrFire, int radioTypeId) {
        // The counter is raised before the offline check, so even a request that never leaves the
        // device replaces any pending one. For example, tapping tag A and then tag B gives seq 1
        // and 2; if A's reply arrives last, 1 is not 2 and the reply is dropped.
        final int seq = ++mAlbumListSeq;
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            // When offline, the load-more step is undone (page 3 goes back to 2), the grid is
            // redrawn from mData, which a caller may already have cleared, and the spinners are
            // stopped.
            if (mPage > 1) {
                mPage--;
            }
            mAdapter.setNewData(mData);
            finishRefreshAndLoadMore();
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("albumTypeId", albumTypeId);
        paramMap.put("currentPage", mPage);
        paramMap.put("newOrFire", newOrFire);
        paramMap.put("pageSize", 20);
        paramMap.put("radioTypeId", radioTypeId);
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), JsonUtil.toJsonString(paramMap));
        OkGo.<String>post("https://api.example/api/v1/radio/getAlbumList")
                .tag(this)
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A stale reply returns before touching mData or the spinners; the
                        // callback of the newer request finishes them.
                        if (seq != mAlbumListSeq) {
                            return;
                        }
                        WorksBean bean = JsonUtil.parse(response.body(), WorksBean.class);
                        if (isSuccess(getContext(), bean)) {
                            // An empty page marks the end of the list, yet the adapter is still
                            // reset, so a cleared list shows the empty view.
                            if (bean.getData().getList().size() == 0) {
                                mSrl.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
                            } else {
                                // A total of 10 or fewer ends paging after this page; for example,
                                // a total of 8 stops further load-more, while a total of 35 keeps
                                // it on.
                                if (bean.getData().getPagination().getTotal() <= 10) {
                                    mSrl.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
                                } else {
                                    mSrl.finishLoadMore();
                                }
                                // Replies are appended, not swapped in; page one starts from an
                                // empty list only because its callers cleared mData first.
                                mData.addAll(bean.getData().getList());
                            }
                            mAdapter.setNewData(mData);
                        }
                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // super.onError runs before the stale check. A current failure rolls back
                        // the page step, so the next load-more asks for the same page again.
                        if (seq != mAlbumListSeq) {
                            return;
                        }
                        if (mPage > 1) {
                            mPage--;
                        }
                        finishRefreshAndLoadMore();
                    }
                });
    }

    /**
     * Called on each completion path, whichever gesture started the request, so neither spinner
     * stays visible.
     */
    private void finishRefreshAndLoadMore() {
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tagged requests are cancelled, then the counter is raised so any album callback already
        // queued sees a mismatch and leaves alone the views about to be unbound. unbind runs last
        // because it nulls those view fields.
        OkGo.getInstance().cancelTag(this);
        mAlbumListSeq++;
        unbinder.unbind();
    }
}
