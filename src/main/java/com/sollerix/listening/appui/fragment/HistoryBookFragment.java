/*
 * Shows the user's book play history in three sections (today, yesterday, earlier), each backed by
 * its own list, adapter and RecyclerView. setData builds the adapters and starts a first-page
 * load. setListener wires pull-to-refresh, load-more and taps: an item tap opens a book's detail
 * screen and a child tap toggles its subscription. getuserplayhistorylist posts the current page
 * and appends each returned group to its list. mPage is shared by paging, by rollback on failure
 * and by controlView. A "refresh_subscribe" string on the event bus triggers a refresh, and
 * onDestroyView cancels this fragment's requests, unbinds the views and unregisters from the bus.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecentListenBookAdapter;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.HistoryBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HistoryBookFragment extends BaseFragment{
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.rv_today)
    RecyclerView mRvToday;
    @BindView(R.id.ll_today)
    LinearLayout mLlToday;
    @BindView(R.id.rv_yestoday)
    RecyclerView mRvYestoday;
    @BindView(R.id.ll_yestoday)
    LinearLayout mLlYestoday;
    @BindView(R.id.rv_earlaiest)
    RecyclerView mRvEarlaiest;
    @BindView(R.id.ll_earlaiest)
    LinearLayout mLlEarlaiest;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which every
     * bound view field, including mSrl, is null.
     */
    Unbinder unbinder;

    private RecentListenBookAdapter mTodayBookAdapter;
    private RecentListenBookAdapter mYestodayBookAdapter;
    private RecentListenBookAdapter mEarlierBookAdapter;

    /**
     * These lists are the adapters' backing data and are changed in place with clear and addAll,
     * so each list must stay paired with its adapter.
     */
    private List<WorkBean> mTodayList = new ArrayList<>();
    private List<WorkBean> mYestodayList = new ArrayList<>();
    private List<WorkBean> mEarlierList = new ArrayList<>();
    /**
     * One-based page sent as currentPage. It is raised before a load-more and lowered by one when
     * a load fails, but never below 1.
     */
    private int mPage = 1;


    public static HistoryBookFragment getInstance() {
        return new HistoryBookFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View inflate = inflater.inflate(R.layout.fragment_history, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Needed for eventBus below to receive posts; it is undone in onDestroyView.
        EventBus.getDefault().register(this);
        // The adapters must exist before refreshData, which calls notifyDataSetChanged on all
        // three.
        initBookAdapter();
        showLoading();
        refreshData();
    }



    /**
     * Gives each section a vertical list and an empty view. setListener attaches listeners to
     * these adapters, so this must run first or those calls hit null.
     */
    private void initBookAdapter() {
        mTodayList.clear();
        mTodayBookAdapter = new RecentListenBookAdapter(R.layout.item_recent_line, mTodayList);
        mRvToday.setAdapter(mTodayBookAdapter);
        mRvToday.setLayoutManager( new LinearLayoutManager(getContext()));
        // setEmptyView with a layout id inflates against the bound RecyclerView, so binding has to
        // come before it.
        mTodayBookAdapter.bindToRecyclerView(mRvToday);
        mTodayBookAdapter.setEmptyView(R.layout.empty_view);

        mYestodayList.clear();
        mYestodayBookAdapter = new RecentListenBookAdapter(R.layout.item_recent_line, mYestodayList);
        mRvYestoday.setAdapter(mYestodayBookAdapter);
        mRvYestoday.setLayoutManager( new LinearLayoutManager(getContext()));
        mYestodayBookAdapter.bindToRecyclerView(mRvYestoday);
        mYestodayBookAdapter.setEmptyView(R.layout.empty_view);

        mEarlierList.clear();
        mEarlierBookAdapter = new RecentListenBookAdapter(R.layout.item_recent_line, mEarlierList);
        mRvEarlaiest.setAdapter(mEarlierBookAdapter);
        mRvEarlaiest.setLayoutManager( new LinearLayoutManager(getContext()));
        mEarlierBookAdapter.bindToRecyclerView(mRvEarlaiest);
        mEarlierBookAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Blocking content while loading keeps rows from being tapped while refreshData is
        // clearing and refilling the lists.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and getuserplayhistorylist steps it
                // back on failure, so a retry asks for the same page.
                mPage++;
                getuserplayhistorylist();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        mTodayBookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the section's own list, so each section passes its matching
                // list and adapter.
                onChildItemCallBack( mTodayList, position, mTodayBookAdapter);
            }
        });

        mYestodayBookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onChildItemCallBack( mYestodayList, position, mYestodayBookAdapter);

            }
        });

        mEarlierBookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onChildItemCallBack( mEarlierList, position, mEarlierBookAdapter);
            }
        });

        mTodayBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped row's book id.
                onItemCallBack(mTodayList.get(position).getBook().getId());
            }
        });
        mYestodayBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemCallBack(mYestodayList.get(position).getBook().getId());
            }
        });
        mEarlierBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemCallBack(mEarlierList.get(position).getBook().getId());
            }
        });
    }

    //订阅事件处理
    private void onChildItemCallBack( List<WorkBean> list, int position, BaseQuickAdapter bookAdapter) {
        // The request type follows the current state: a subscribed book sends cancelSubscribe, and
        // any other book sends subscribe.
        WorkBean workBean = list.get(position);
        subscribebook(bookAdapter, position, workBean.getBook().getId(), workBean.isHasSubscribe() ? "cancelSubscribe" : "subscribe" , workBean);
    }

    //书籍详情跳转
    private void onItemCallBack(int bookId) {
        // The id travels to the detail screen in a Bundle under the key book_id.
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        openActivity(StoryInfoActivity.class, bundle);
    }

    /**
     * Posts bookId and type as JSON. On a successful result it flips the bean's flag locally
     * instead of reloading, then re-sets the row so the adapter redraws it. When offline it only
     * shows a toast and leaves everything unchanged.
     */
    private void subscribebook(BaseQuickAdapter adapter, int position, int id, String type, WorkBean workBean) {
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(),"网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("bookId", id);
        param.put("type", type);
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, JsonUtil.toJsonString(param));
        showLoading();
        // tag(this) lets cancelTag in onDestroyView drop this request together with the history
        // request.
        OkGo.<String>post("https://api.listening.example/api/v1/userAction/subscribeBook")
                .tag(this)
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // mSrl is null once the views are unbound, so a response that arrives
                        // after the view is destroyed is ignored. The history callbacks use the
                        // same check.
                        if (mSrl == null) {
                            return;
                        }
                        ResultVo from = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(getContext(), from)) {
                            // The flag and the toast text both follow the type chosen before the
                            // request, not the state at the time the reply arrives.
                            workBean.setHasSubscribe(!workBean.isHasSubscribe());
                            adapter.setData(position, workBean);
                            Toast.makeText(getContext(), type.equals("subscribe") ? "订阅成功" : "取消订阅成功", Toast.LENGTH_SHORT).show();
                        }
                        // Loading is dismissed whether or not the server reported success.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mSrl == null) {
                            return;
                        }
                        dismissLoading();
                    }
                });
    }


    /**
     * Clearing and notifying before the request makes stale rows disappear at once. Resetting
     * mPage to 1 makes controlView recompute section visibility from the reply.
     */
    private void refreshData() {
        mTodayList.clear();
        mYestodayList.clear();
        mEarlierList.clear();
        mTodayBookAdapter.notifyDataSetChanged();
        mYestodayBookAdapter.notifyDataSetChanged();
        mEarlierBookAdapter.notifyDataSetChanged();
        mPage = 1;
        getuserplayhistorylist();
    }

    /****
     *
     * 获取指定用户播放历史列表
     */
    private void getuserplayhistorylist() {
        // When offline it undoes the load-more increment and ends both the refresh and load-more
        // indicators, since no callback will run to end them.
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(),"网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            if (mPage > 1) {
                mPage--;
            }
            mSrl.finishLoadMore();
            mSrl.finishRefresh();
            dismissLoading();
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // Example: after a refresh and two load-mores, mPage has gone 1 → 2 → 3, so currentPage is
        // 3 with a fixed pageSize of 10.
        param.put("currentPage", mPage);
        param.put("pageSize", 10);
        param.put("type", "BOOK");
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, JsonUtil.toJsonString(param));
        OkGo.<String>post("https://api.listening.example/api/v1/user/getUserPlayHistoryList")
                .tag(this)
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mSrl == null) {
                            return;
                        }
                        HistoryBean from = JsonUtil.parse(response.body(), HistoryBean.class);
                        if (isSuccess(getContext(), from)) {
                            // Emptiness is judged per group for this page only. controlView
                            // applies it only when mPage is 1.
                            boolean isEmptyToday = from.getData().getTodayList().size() == 0;
                            boolean isEmptyYestoday = from.getData().getYesterdayList().size() == 0;
                            boolean isEmptyEarlier = from.getData().getEarlierList().size() == 0;
                            controlView(isEmptyToday, isEmptyYestoday, isEmptyEarlier);
                            // A page with all three groups empty is taken as the end of the
                            // history, so load-more reports no more data.
                            if (isEmptyToday && isEmptyYestoday && isEmptyEarlier) {
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else {
                                // Pages are appended, not replaced. setNewData receives the same
                                // list object the adapter already holds, which makes it redraw.
                                mTodayList.addAll(from.getData().getTodayList());
                                mTodayBookAdapter.setNewData(mTodayList);
                                mYestodayList.addAll(from.getData().getYesterdayList());
                                mYestodayBookAdapter.setNewData(mYestodayList);
                                mEarlierList.addAll(from.getData().getEarlierList());
                                mEarlierBookAdapter.setNewData(mEarlierList);
                                mSrl.finishLoadMore();
                            }
                        } else {
                            // A reply the server marks as failed ends load-more and rolls the page
                            // back, like a network error does.
                            mSrl.finishLoadMore();
                            if (mPage > 1) {
                                mPage--;
                            }
                        }
                        mSrl.finishRefresh();
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mSrl == null) {
                            return;
                        }
                        mSrl.finishLoadMore();
                        mSrl.finishRefresh();
                        // Showing all three sections on the first page lets each empty list
                        // display its empty view instead of a blank screen.
                        controlView(false, false, false);
                        if (mPage > 1) {
                            mPage--;
                        }
                        dismissLoading();
                    }
                });
    }

    // Section visibility is only decided by the first page
    private void controlView(boolean isEmptyToday, boolean isEmptyYestoday, boolean isEmptyEarlier) {
        // For example, a page 2 with no today items keeps the today rows from page 1 visible
        // rather than hiding them.
        if (mPage != 1) {
            return;
        }
        if (isEmptyToday) {
            mLlToday.setVisibility(View.GONE);
        } else {
            mLlToday.setVisibility(View.VISIBLE);
        }
        if (isEmptyYestoday) {
            mLlYestoday.setVisibility(View.GONE);
        } else {
            mLlYestoday.setVisibility(View.VISIBLE);
        }
        if (isEmptyEarlier) {
            mLlEarlaiest.setVisibility(View.GONE);
        } else {
            mLlEarlaiest.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void eventBus(String eventBusContent){
        // Any other string posted on the bus is ignored. autoRefresh shows the header and fires
        // onRefresh, which reloads from page 1.
        if(eventBusContent.equals("refresh_subscribe")){
            mSrl.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are cancelled before unbinding, and the null check on mSrl in the callbacks
        // covers any reply that still gets through.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
