/*
 * Shows one book's sections as a paged list, lets the user buy locked sections, and opens the
 * player with the whole list. getInstance stores the book and task values, and onCreateView
 * restores them from the arguments when the fields are empty. setData registers for EventBus and
 * loads page 1 in ascending order. Pull-to-refresh, load-more and the sort toggle all share mPage
 * and mSortType and go back through getbooksectionlist, whose responses handleResponse appends to
 * mData. Tap handlers check the free flag, the status, the purchase, the trial and VIP flags
 * before gotoPlayActivity, which may first ask for confirmation on mobile data.
 */
package com.sollerix.listening.appui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.StoryAdapter;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.play.NewPlayActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.BookBean;
import com.sollerix.listening.bean.CommonStringBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.EventCollect;
import com.sollerix.listening.bean.StoryBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.ilistener.IDialogCommonListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.dialog.GlodNFullDialog;
import com.sollerix.listening.widget.dialog.PaySectionDialog;
import com.sollerix.listening.widget.dialog.SectionSuccessDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoryListFragment extends BaseFragment {
    @BindView(R.id.img_play)
    ImageView mImgPlay;
    @BindView(R.id.img_filter)
    ImageView mImgFilter;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which the bound
     * view fields are null.
     */
    Unbinder unbinder;
    /**
     * Backing list shared with the adapter: cleared on refresh and on sort change, appended by
     * handleResponse, and indexed by adapter position in every click handler.
     */
    private List<WorkBean> mData = new ArrayList<>();
    private StoryAdapter mAdapter;
    /**
     * One-based page sent as currentPage: incremented by load-more, reset to 1 by refresh and by
     * the sort toggle, and stepped back when a later page fails.
     */
    private int mPage = 1;
    private BookBean.DataBean mBookBean;
    /**
     * Holds "asc" or "desc": set to asc in setData and flipped by the filter icon; it is part of
     * the request, the cache key and the numbering.
     */
    private String mSortType;
    private boolean mIsCloseOldActivity = false;
    /**
     * The task values are not used in this list and are forwarded unchanged to the player screen
     * by gotoClass.
     */
    private boolean mHasTask = false;
    private int mTaskDuration = 0;
    private int mTaskId = 0;

    /**
     * Created on first use in gotoClass and then reused for later taps.
     */
    private EventBusBean mEventBean;

    /**
     * The values live in fields; the book and the task values are also kept in the arguments
     * Bundle so a recreated instance can restore them. mBookBean must be non-null, because every
     * request and every tap dereferences it.
     */
    public static StoryListFragment getInstance(BookBean.DataBean mBookBean, int taskId, boolean hasTask, int taskDuration, boolean isCloseOldActivity) {
        StoryListFragment mStoryListFragment = new StoryListFragment();
        mStoryListFragment.mBookBean = mBookBean;
        mStoryListFragment.mIsCloseOldActivity = isCloseOldActivity;
        mStoryListFragment.mTaskId = taskId;
        mStoryListFragment.mHasTask = hasTask;
        mStoryListFragment.mTaskDuration = taskDuration;
        Bundle args = new Bundle();
        // The book travels as a JSON string and is parsed back with JsonUtil in onCreateView.
        args.putString("book", JsonUtil.toJsonString(mBookBean));
        args.putInt("task_id", taskId);
        args.putBoolean("has_task", hasTask);
        args.putInt("task_duration", taskDuration);
        mStoryListFragment.setArguments(args);
        return mStoryListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_story_list, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Restores only when mBookBean is null, as when the framework re-creates the fragment
        // without getInstance; in that case all three task values are also read back from the
        // arguments.
        if (mBookBean == null && getArguments() != null) {
            mBookBean = JsonUtil.parse(getArguments().getString("book"), BookBean.DataBean.class);
            mTaskId = getArguments().getInt("task_id");
            mHasTask = getArguments().getBoolean("has_task");
            mTaskDuration = getArguments().getInt("task_duration");
        }
        return mView;
    }

    @Override
    protected void setData(View mView) {
        super.setData(mView);
        // Registered here and unregistered in onDestroyView, so eventBus receives EventCollect
        // posts only while the view exists.
        EventBus.getDefault().register(this);
        mSortType = "asc";
        mAdapter = new StoryAdapter(R.layout.item_fm_story, mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binding the adapter to the RecyclerView first lets setEmptyView(int) inflate the empty
        // layout against it.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
        getbooksectionlist(mSortType);
    }

    @Override
    protected void setListener(View mView) {
        super.setListener(mView);
        // Touches on the list are blocked while a refresh or load-more is running.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page with the current sort; handleResponse appends it to
                // mData.
                mPage++;
                LogUtil.e("SmartRefreshLayout----------onLoadMore-----mData.clear()");
                getbooksectionlist(mSortType);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared before the request, so the page-1 response replaces the list
                // instead of extending it.
                mData.clear();
                mPage = 1;
                LogUtil.e("SmartRefreshLayout----------onRefresh-----mData.clear()");
                getbooksectionlist(mSortType);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.e("SmartRefreshLayout----------mAdapter--onItemClick---mData.size：" + mData.size()+"-----position:"+position);
                // The free flag checked here is the book-level value that handleResponse copies
                // onto every item. A free section plays when its status is ON. A paid section with
                // status ON plays if it is bought, if trial listening is allowed, or if the stored
                // is_vip flag is true; otherwise the purchase dialog offers buysection. Any
                // section whose status is not ON only shows a toast.
                if (mData.get(position).getIs_free().equals("Y")) {
                    if (mData.get(position).getStatus().equals("ON")) {
                        gotoPlayActivity(position);
                    } else {
                        Toast.makeText(getActivity(), "该作品已下架", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (mData.get(position).getStatus().equals("ON")) {
                        if (mData.get(position).isHasBuy()) {
                            gotoPlayActivity(position);
                        } else {
                            if (mData.get(position).isCanListenTest()) {
                                gotoPlayActivity(position);
                            } else {
                                if (SPUtils.getInstance().getBoolean("is_vip", false)) {
                                    gotoPlayActivity(position);
                                } else {
                                    // The price shown is the book's section_price, the same for
                                    // every section.
                                    new PaySectionDialog(getContext(), mBookBean.getBookInfo().getSection_price() + "", new IDialogCommonListener() {
                                        @Override
                                        public void sure() {
                                            buysection(position);
                                        }

                                    }).show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "该作品已下架", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
        // Tapping tv_num always opens the purchase dialog. Tapping tv_status first requires a
        // network connection and status ON before it plays the section.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_num:
                    new PaySectionDialog(getContext(), mBookBean.getBookInfo().getSection_price() + "", new IDialogCommonListener() {
                        @Override
                        public void sure() {
                            buysection(position);
                        }

                    }).show();
                    break;
                case R.id.tv_status:
                    if (!NetUtils.isNetworkConnected(getActivity())) {
                        Toast.makeText(getActivity(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mData.get(position).getStatus().equals("ON")) {
                        gotoPlayActivity(position);
                    } else {
                        Toast.makeText(getActivity(), "该作品已下架", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        });
    }

    /**
     * Posts a JSON body of bookId, sortType, currentPage (mPage) and pageSize 100. The cache key
     * joins the book id, the sort and the page, so with REQUEST_FAILED_READ_CACHE a failed network
     * call falls back to the cached copy of that same page, which is delivered through
     * onCacheSuccess.
     */
    private void getbooksectionlist(String sortType) {
        // Returns without a request when the book has no info.
        if (mBookBean.getBookInfo() == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("bookId", mBookBean.getBookInfo().getId());
        map.put("sortType", sortType);
        map.put("currentPage", mPage);
        map.put("pageSize", 100);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("播放-----------StoryListFragment---" + mBookBean.getBookInfo().toString());
        OkGo.<String>post("https://api.example/api/v1/book/getBookSectionList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.example/api/v1/book/getBookSectionList" + mBookBean.getBookInfo().getId() + "_" + sortType + "_" + mPage)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        LogUtil.e("播放--StoryListFragment--" + "onCacheSuccess");
                        // Cached data follows the same path as a network response.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed later page is requested again on the next load-more.
                        if (mPage > 1)
                            mPage--;
                        // mSrl is null once the view has been unbound, which happens when the
                        // response arrives after the view is gone.
                        if (mSrl != null) {
                            mSrl.finishLoadMore();
                            mSrl.finishRefresh();
                        }
                        dismissLoading();
                    }
                });

    }

    /**
     * Parses a StoryBean and, only when isSuccess accepts it, updates the load-more footer,
     * appends the page to mData and restamps every item; the refresh indicator and loading dialog
     * are closed at the end.
     */
    private void handleResponse(Response<String> response) {
        StoryBean mStoryBean = JsonUtil.parse(response.body(), StoryBean.class);
        if (isSuccess(getContext(), mStoryBean)) {
            // An empty page marks the end of the list, so load-more is turned off.
            if (mStoryBean.getData().getList().size() == 0) {
                if (mSrl != null)
                    mSrl.finishLoadMoreWithNoMoreData();
            } else {
                // A server total of 10 or fewer also turns load-more off; a larger total leaves it
                // available.
                if (mStoryBean.getData().getPagination().getTotal() <= 10) {
                    if (mSrl != null)
                        mSrl.finishLoadMoreWithNoMoreData();
                } else {
                    if (mSrl != null)
                        mSrl.finishLoadMore();
                }
                // A page whose items are all already in mData, as judged by WorkBean.equals, is
                // dropped, for example the same page delivered a second time. The method then
                // returns before finishRefresh and dismissLoading.
                if (mData.containsAll(mStoryBean.getData().getList())) {
                    LogUtil.e("播放--StoryListFragment--" + "containsAll");
                    return;
                }
                mData.addAll(mStoryBean.getData().getList());
                // listSize starts at the server's total and counts down for descending numbering.
                int listSize = mStoryBean.getData().getPagination().getTotal();
                // The loop covers all of mData and not just the new page, so earlier items are
                // restamped with the current sort, positions and book data.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setSection_price(mBookBean.getBookInfo().getSection_price());
                    mData.get(i).setImg_url(mBookBean.getBookInfo().getCover());
                    mData.get(i).setHasSubscribe(mBookBean.isHasSubscribed());
                    mData.get(i).setBook_title(mBookBean.getBookInfo().getBook_name());
                    // section_position equals the index in mData, the same index gotoClass passes
                    // to the player.
                    mData.get(i).setSection_position(i);
                    mData.get(i).setSort_type(mSortType);
                    mData.get(i).setLink_radio_id(mBookBean.getBookInfo().getLink_radio_id());
                    mData.get(i).setLink_radio_info(mBookBean.getBookInfo().getLink_radio_info());
                    mData.get(i).setDescription(mBookBean.getBookInfo().getDescription());
                    mData.get(i).setIs_free(mBookBean.getBookInfo().getIs_free());
                    // Highlights the section whose id gotoClass last stored under sectionId. The
                    // flag is only set here; gotoClass is what clears it.
                    if (SPUtils.getInstance().getInt("sectionId", 0) == mData.get(i).getId()) {
                        mData.get(i).setSelected(true);
                    }
                    // Ascending lists count up from 1, descending ones count down from the total
                    if (TextUtils.equals("asc", mSortType)) {
                        mData.get(i).setNo(i + 1);
                    } else {
                        // For example, with a total of 250 the items at index 0, 1 and 2 get the
                        // numbers 250, 249 and 248; in ascending order they would get 1, 2 and 3.
                        mData.get(i).setNo(listSize);
                        listSize--;
                    }
                }
                mAdapter.setNewData(mData);
            }
        }
        if (mSrl != null)
            mSrl.finishRefresh();
        dismissLoading();
    }

    /**
     * Posts bookId, sectionId and the item's num as totalAmount. Codes 1000 and 2000 mark the item
     * as bought and redraw its row, code 1007 opens GlodNFullDialog with the server message, and
     * any other code shows that message as a toast.
     */
    final void buysection(int position) {
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> passMap = new HashMap<>();
        passMap.put("bookId", mBookBean.getBookInfo().getId());
        passMap.put("sectionId", mData.get(position).getId());
        passMap.put("totalAmount", mData.get(position).getNum());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(passMap));
        OkGo.<String>post("https://api.example/api/v1/book/buySection")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                CommonStringBean result = JsonUtil.parse(response.body(), CommonStringBean.class);
                                if (result.getCode() == 1000 || result.getCode() == 2000) {
                                    mData.get(position).setHasBuy(true);
                                    // Replaces the row at position with the same updated object so
                                    // the adapter redraws it as bought.
                                    mAdapter.setData(position, mData.get(position));
                                    new SectionSuccessDialog(getContext()).show();
                                } else if (result.getCode() == 1007) {
                                    new GlodNFullDialog(getContext(), result.getMsg()).show();
                                } else {
                                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                            }
                        }
                );
    }

    /**
     * A collect event updates the flag on the item at the event's position. A subscribe event sets
     * the book's subscribed flag and copies it to every item in mData.
     */
    @Subscribe
    public void eventBus(EventCollect mEventCollect) {
        if (mEventCollect.getType().equals("collect")) {
            // The event's position must be a valid index into the current mData.
            mData.get(mEventCollect.getPosition()).setHasCollect(mEventCollect.isCollect());
        }
        if (mEventCollect.getType().equals("subscribe")) {
            if (mEventCollect.isCollect()) {
                mBookBean.setHasSubscribed(true);
            } else {
                mBookBean.setHasSubscribed(false);
            }
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setHasSubscribe(mBookBean.isHasSubscribed());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in setData and the binding made in onCreateView.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Play all starts at index 0 and does nothing while the list is empty. The filter icon flips
     * the sort, empties the list at once and reloads from page 1.
     */
    @OnClick({R.id.ll_playall, R.id.img_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_playall:
                if (mData.size() == 0) {
                    return;
                }
                gotoPlayActivity(0);
                break;
            case R.id.img_filter:
                if (mSortType.equals("asc")) {
                    mSortType = "desc";
                } else {
                    mSortType = "asc";
                }
                LogUtil.e("SmartRefreshLayout----------onViewClicked-----mData.clear()");
                mData.clear();
                // The adapter is notified right away so it does not show the old rows while the
                // reversed list loads.
                mAdapter.notifyDataSetChanged();
                mPage = 1;
                getbooksectionlist(mSortType);
                break;
        }
    }

    /**
     * Goes straight to the player when something is already playing, on Wi-Fi, with no connection,
     * or when the isOpenHint preference is false. Only on a non-Wi-Fi connection with the hint on
     * does it ask first, and playback then starts only on the positive button.
     */
    private void gotoPlayActivity(int position) {
        if (MyXmPlayerManager.getInstance(getContext()).isPlaying()) {
            gotoClass(position);
        } else {
            if (isWifi(getContext()) || !NetUtils.isNetworkConnected(getContext())) {
                gotoClass(position);
            } else {
                if (SPUtils.getInstance().getBoolean("isOpenHint", true)) {
                    if (NetUtils.isNetworkConnected(getContext())) {
                        // Warn before playing over mobile data
                        AutoSize.cancelAdapt(getActivity());
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("当前非WI-FI状态，继续播放将消耗手机流量");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                gotoClass(position);
                            }
                        });
                        builder.setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss());
                        AlertDialog alert = builder.create();
                        // AlertDialog buttons are only available after show, so they are
                        // recoloured after it.
                        alert.show();
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.color_solid));
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                    } else {
                        gotoClass(position);
                    }
                } else {
                    gotoClass(position);
                }
            }
        }
    }

    /**
     * Clears the selected flag on every item, selects the item at position and saves its id under
     * sectionId so later loads highlight it. It then opens NewPlayActivity with the task values,
     * the index and a new ArrayList holding the same items, so the index matches that list.
     */
    private void gotoClass(int position) {
        Bundle bundle;
        ArrayList<WorkBean> list = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelected(false);
            list.add(mData.get(i));
        }
        SPUtils.getInstance().put("sectionId", mData.get(position).getId());
        mData.get(position).setSelected(true);
        mAdapter.setNewData(mData);
        bundle = new Bundle();
        bundle.putBoolean("has_task", mHasTask);
        bundle.putInt("task_duration", mTaskDuration);
        bundle.putInt("task_id", mTaskId);
        bundle.putInt("index", position);
        bundle.putParcelableArrayList("list", list);
        openActivity(NewPlayActivity.class, bundle);
        if (mEventBean == null) {
            mEventBean = new EventBusBean();
        }
        mEventBean.setType(EventType.MUSIC_TYPE_LISTEN_BOOK);
        mEventBean.setTarget(EventType.MUSIC_INIT_DATA);
        mEventBean.setIndex(position);
        mEventBean.setObject(mData);
    }
}
