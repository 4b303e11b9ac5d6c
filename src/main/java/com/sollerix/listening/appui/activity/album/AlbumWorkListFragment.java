/*
 * Shows the sections of one book as a list inside the album detail screen, and opens the player
 * when a row is tapped. setData builds the adapter and requests page 1 in ascending order. Each
 * response, whether from the network or from the OkGo cache after a failed request, goes through
 * handleResponse. handleResponse appends the page to mData, stamps every item with book-level
 * fields and an episode number, and hands the list to the adapter. A tap goes through
 * gotoPlayActivity, which may ask first on mobile data, and then gotoClass saves the chosen
 * section id and starts NewPlayActivity with a copy of the list.
 */
package com.sollerix.listening.appui.activity.album;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.sollerix.listening.adapter.AlbumWorkListAdapter;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.play.NewPlayActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.BookBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.StoryBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AlbumWorkListFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * The same list object is shared with the adapter once initAdapter runs. handleResponse
     * appends to it and edits it in place, and the click handler indexes it by adapter position.
     */
    private List<WorkBean> mData = new ArrayList<>();
    private AlbumWorkListAdapter mAdapter;
    /**
     * Set only through getInstance. While it or its book info is null, getbooksectionlist returns
     * without sending a request.
     */
    private BookBean.DataBean mBookBean;
    private int album_id = 0;
    /**
     * A 1-based page number. It is sent as currentPage, is part of the cache key, and goes up by
     * one before each load-more request.
     */
    private int mPage = 1;
    Unbinder unbinder;
    /**
     * mHasTask, mTaskDuration and mTaskId are forwarded to the player as has_task, task_duration
     * and task_id. The shown code never assigns them past their initial values.
     */
    private boolean mHasTask = false;//是否有任务

    private int mTaskDuration = 0;//任务时长
    private int mTaskId = 0; //任务id
    /**
     * Created on the first gotoClass call and reused on later taps.
     */
    private EventBusBean mEventBean;//事件总线对象

    public static AlbumWorkListFragment getInstance(BookBean.DataBean bookBean) {
        AlbumWorkListFragment fragment = new AlbumWorkListFragment();
        fragment.mBookBean = bookBean;
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_album_work_list, container, false);
        // Kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Holds "asc" or another sort value. It goes into the request and the cache key, and
     * handleResponse uses it to decide the numbering direction.
     */
    private String mSortType;

    @Override
    protected void setData(View view) {
        super.setData(view);
        mSortType = "asc";
        initAdapter();
        getbooksectionlist(mSortType);
    }

    private void initAdapter() {
        // A fresh list is given to the adapter here, so the fragment and the adapter hold one
        // instance. This must happen before the first request so that handleResponse appends to
        // the list the adapter draws.
        mData = new ArrayList<>();
        mAdapter  = new AlbumWorkListAdapter(R.layout.item_album_detail_list, mData);
        mRv.setAdapter(mAdapter);
        // Returning false from canScrollVertically stops this RecyclerView from scrolling its rows
        // on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv.addItemDecoration(DataServer.getDivider(getContext(),18));
        mRv.setLayoutManager(linearLayoutManager);
        mAdapter.bindToRecyclerView(mRv);
        // The empty view shows whenever mData is empty, including before the first response
        // arrives.
        mAdapter.setEmptyView(R.layout.empty_view);
    }
    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Pull-to-refresh is switched off, so only load-more triggers requests from this layout.
        mSrl.setEnableRefresh(false);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the list and resetting to page 1 makes the reload start again from the
                // first section.
                mData.clear();
                mPage = 1;
            getbooksectionlist(mSortType);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after page 1 has loaded this requests currentPage 2.
                mPage++;
            getbooksectionlist(mSortType);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                //点击播放
                //免费的
                if (mData.get(i).getIs_free().equals("Y")) {

                    // A free item plays only when its status is "ON". Any other status shows the
                    // off-shelf toast.
                    if (mData.get(i).getStatus().equals("ON")) {
                        //已上架
                        gotoPlayActivity(i);
                    } else {
                        Toast.makeText(getActivity(), "该作品已下架", Toast.LENGTH_SHORT).show();
                    }

                } else {    // 未免费
                    // For a paid item, every branch under status "ON" reaches gotoPlayActivity.
                    // The bought and trial flags therefore do not change the outcome here, and
                    // only the status decides.
                    if (mData.get(i).getStatus().equals("ON")) { //已上架
                        if (mData.get(i).isHasBuy()) {//已购买
                            gotoPlayActivity(i);

                        } else {
                            if (mData.get(i).isCanListenTest()) { //可试听
                                gotoPlayActivity(i);
                            } else { //不可试听

                                gotoPlayActivity(i);

                            }

                        }

                    } else {
                        Toast.makeText(getActivity(), "该作品已下架", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Posts the book id, sort type, page and a fixed page size of 100 as a JSON body. The result
     * reaches handleResponse, or onError stops the refresh indicators.
     */
    private void getbooksectionlist(String sortType) {

        // The request needs the book id, so nothing is sent until a book with info is supplied.
        if (mBookBean == null || mBookBean.getBookInfo() == null){
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("bookId", mBookBean.getBookInfo().getId());//  专辑id
        map.put("sortType", sortType);//排序类型 asc：正序 desc：倒序
        map.put("currentPage", mPage);
        map.put("pageSize", 100);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("播放-----------StoryListFragment---" + mBookBean.getBookInfo().toString());
        // The cache key combines book id, sort and page, so each page in each order is cached
        // separately. REQUEST_FAILED_READ_CACHE tries the network first and reads the cache only
        // when that fails.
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
                        LogUtil.e("播放--StoryListFragment--onCacheSuccess");
                        // A cache hit takes the same path as a network success, so cached data is
                        // parsed and stamped the same way.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The callback can arrive after unbind has set mSrl to null, so it is
                        // checked before use.
                        if (mSrl != null) {
                            mSrl.finishLoadMore();
                            mSrl.finishRefresh();
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Parses the body into StoryBean. Only when isSuccess accepts it does this update load-more
     * state and merge the page into mData.
     */
    private void handleResponse(Response<String> response) {
        StoryBean bean = JsonUtil.parse(response.body(), StoryBean.class);
        if (isSuccess(getContext(), bean)) {
            // An empty page ends paging.
            if (bean.getData().getList().size() == 0) {
                if (mSrl != null) {
                    mSrl.finishLoadMoreWithNoMoreData();
                }
            } else {
                // A total of 10 or less also ends paging. For example, total 8 gives no-more-data,
                // and total 40 leaves load-more enabled.
                if (bean.getData().getPagination().getTotal() <= 10) {
                    if (mSrl != null) {
                        mSrl.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (mSrl != null) {
                        mSrl.finishLoadMore();
                    }
                }
                // If every item of this page is already in mData, by WorkBean equality, this
                // returns before the finishRefresh and dismissLoading calls at the end.
                if (mData.containsAll(bean.getData().getList())) {
                    LogUtil.e("播放--StoryListFragment--containsAll");
                    return;
                }
                mData.addAll(bean.getData().getList());
                int total = bean.getData().getPagination().getTotal();
                // The loop covers the whole list, not just the new page, so earlier items are
                // stamped again. Each item's section_position is its index in the combined list.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setSection_price(mBookBean.getBookInfo().getSection_price());
                    mData.get(i).setImg_url(mBookBean.getBookInfo().getCover());
                    mData.get(i).setHasSubscribe(mBookBean.isHasSubscribed());
                    mData.get(i).setBook_title(mBookBean.getBookInfo().getBook_name());
                    mData.get(i).setSection_position(i);//第几集
                    mData.get(i).setSort_type(mSortType);//排序类型
                    mData.get(i).setLink_radio_id(mBookBean.getBookInfo().getLink_radio_id());
                    mData.get(i).setLink_radio_info(mBookBean.getBookInfo().getLink_radio_info());
                    mData.get(i).setDescription(mBookBean.getBookInfo().getDescription());
                    mData.get(i).setIs_free(mBookBean.getBookInfo().getIs_free());
                    // Restores the highlight for the section id that gotoClass saved earlier.
                    if (SPUtils.getInstance().getInt("sectionId", 0) == mData.get(i).getId()) {
                        mData.get(i).setSelected(true);
                    }
                    // In ascending order items are numbered 1, 2, 3 and so on. Otherwise numbering
                    // counts down from the total. For example, total 5 gives 5, 4, 3, 2, 1.
                    if (TextUtils.equals("asc", mSortType)) {

                        mData.get(i).setNo(i + 1);
                    } else {

                        mData.get(i).setNo(total);
                        total--;
                    }

                }

                mAdapter.setNewData(mData);
            }


        }
        // This runs for bodies that isSuccess rejects as well as for accepted ones.
        if (mSrl != null) {
            mSrl.finishRefresh();
        }
        dismissLoading();

    }

    /**
     * 跳转播放界面
     * @param position
     */
    private void gotoPlayActivity(int position) {
        // While something is already playing, the mobile-data prompt is skipped.
        MyXmPlayerManager playerManager = MyXmPlayerManager.getInstance(getContext());
        if (playerManager.isPlaying()) {//正在播放
            gotoClass(position);
        } else {
            // The prompt is considered only when the device is connected but not on Wi-Fi. Wi-Fi
            // or no connection goes straight to gotoClass.
            if (!isWifi(getContext()) && NetUtils.isNetworkConnected(getContext())) {//流量

                // The "isOpenHint" preference defaults to true, so the prompt shows until that
                // preference is stored as false.
                if (SPUtils.getInstance().getBoolean("isOpenHint", true)) {
                    if (NetUtils.isNetworkConnected(getContext())) {
                        // AutoSize adaptation is cancelled before the dialog is built, as the
                        // existing note says.
                        AutoSize.cancelAdapt(getActivity());//弹窗前取消AutoSize适配
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("当前非WI-FI状态，继续播放将消耗手机流量");
                        builder.setPositiveButton("确定", (dialog, which) -> gotoClass(position));
                        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // The buttons are recolored after show(), because an AlertDialog creates
                        // its buttons only when it is shown.
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.color_solid));
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                    } else {
                        gotoClass(position);
                    }

                } else {
                    gotoClass(position);
                }

            } else {//wifi或无网络
                gotoClass(position);
            }
        }
    }

    /**
     * Clears the selection on every item and then marks only the chosen one. It saves the chosen
     * section id, refreshes the adapter, and starts NewPlayActivity with the list and the index.
     */
    private void gotoClass(int position) {

        // putParcelableArrayList needs an ArrayList. It holds the same WorkBean objects as mData,
        // in the same order, so index matches.
        ArrayList<WorkBean> newList = new ArrayList<>();

        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelected(false);
            newList.add(mData.get(i));

        }
        // handleResponse reads this stored id on later loads to highlight the section again.
        SPUtils.getInstance().put("sectionId", mData.get(position).getId());
        mData.get(position).setSelected(true);
        mAdapter.setNewData(mData);
        Bundle bundle = new Bundle();
        bundle.putBoolean("has_task", mHasTask);
        //任务时长
        bundle.putInt("task_duration", mTaskDuration);
        bundle.putInt("task_id", mTaskId);
        bundle.putInt("index", position);//当前位置
        bundle.putParcelableArrayList("list", newList);
        openActivity(NewPlayActivity.class, bundle);

        // The event bean is filled with the listen-book type, init-data target, position and list.
        if (null == mEventBean) {
            mEventBean = new EventBusBean();
        }
        mEventBean.setType(EventType.MUSIC_TYPE_LISTEN_BOOK);
        mEventBean.setTarget(EventType.MUSIC_INIT_DATA);
        mEventBean.setIndex(position);
        mEventBean.setObject(mData);

    }

    /**
     * These fragment-level callbacks are empty. The anonymous listener registered in setListener
     * handles refresh and load-more.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRv and mSrl. This is why the network callbacks check mSrl before using
        // it.
        unbinder.unbind();
    }
}
