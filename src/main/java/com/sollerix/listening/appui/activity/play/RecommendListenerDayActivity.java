/*
 * Daily must-listen list screen. It shows a locally supplied starter list in a vertical
 * RecyclerView and asks the presenter for the server list, then on a successful response replaces
 * the list contents in place. Pull-to-refresh repeats the same request while load-more is switched
 * off. Tapping a row hands the shared list and the position to
 * RecommendNewMultipleItemQuickAdapter.setClickListener.
 */
package com.sollerix.listening.appui.activity.play;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecommendInnerNewAdapter;
import com.sollerix.listening.adapter.RecommendNewMultipleItemQuickAdapter;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.bean.RelaxedBean;
import com.sollerix.listening.constants.DataServer;

import java.util.List;

/**
 * describe 每日必听
 */

public class RecommendListenerDayActivity extends RecommendListAbstractActivity {

    /**
     * The same list object is given to the adapter and refilled by getRecommendList, so item
     * clicks index into the rows that are shown.
     */
    private List<BookLikeBean.LikeDataBean> mData;


    @Override
    protected void initData() {
        super.initData();
        presenter.getRecommendList();
        mTitle.setText("火爆内容，每日必听");
        // The starter rows come from DataServer and stay on screen until a successful server reply
        // replaces them.
        mData = DataServer.getRecommendDayList();
        mAdapter = new RecommendInnerNewAdapter(R.layout.item_recommend_inner_new, mData);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        mRv.addItemDecoration(DataServer.getDivider(getApplicationContext(), 8, R.color.color_white));
        mPage = 1;

    }


    @Override
    protected void setListener() {
        // Relies on initData having already created mAdapter; otherwise the item-click
        // registration below would throw a NullPointerException.
        super.setListener();
        // Paging is switched off, so onLoadMore below is not expected to fire and is left empty.
        mSrl.setEnableLoadMore(false);
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getRecommendList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendNewMultipleItemQuickAdapter.setClickListener(mData, position, RecommendListenerDayActivity.this);
            }
        });
    }


    @Override
    public void getRecommendList(final BookLikeBean bean) {
        // On failure the old rows stay visible; either way the refresh indicator and loading
        // dialog are closed afterwards, so the disabled content is released.
        if (isSuccess(getApplicationContext(), bean)) {
            mData.clear();
            mData.addAll(bean.getData());
            // mData is the adapter's own list, cleared and refilled in place, then passed back to
            // setNewData to redraw it.
            mAdapter.setNewData(mData);
        }
        finishRefreshAndLoadMore();
        dismissLoading();
    }


    /**
     * Required by the shared view interface; this screen does not request the sleep list, so there
     * is nothing to do.
     */
    @Override
    public void getRecommendSleepList(RelaxedBean bean) {

    }

    /**
     * Ends the refresh and dismisses loading without touching mData, so the previously shown rows
     * remain.
     */
    @Override
    public void getDataFailed() {
        finishRefreshAndLoadMore();
        dismissLoading();
    }


}
