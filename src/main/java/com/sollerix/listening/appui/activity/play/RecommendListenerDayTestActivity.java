/*
 * Shows the daily must-listen list in a RecyclerView and reloads it by pull-to-refresh through the
 * inherited presenter. initData starts with the list from DataServer.getRecommendDayList() and
 * requests the server list. getRecommendList refills mData when isSuccess accepts the reply.
 * Load-more is off, and every reply, accepted or not, ends the refresh and hides the loading view.
 */
package com.sollerix.listening.appui.activity.play;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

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
 * 火爆内容-每日必听
 */
public class RecommendListenerDayTestActivity extends RecommendListAbstractActivity {
    /**
     * Backing list given to the adapter and read by the item-click handler. It is cleared and
     * refilled in place rather than reassigned.
     */
    private List<BookLikeBean.LikeDataBean> mData;

    @Override
    protected void initData() {
        super.initData();
        // The request is sent here, and its reply arrives later in getRecommendList, which refills
        // mData.
        presenter.getRecommendList();
        mTitle.setText("火爆内容，每日必听");

        mData = DataServer.getRecommendDayList();
        mAdapter = new RecommendInnerNewAdapter(R.layout.item_recommend_inner_new, mData);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        // The divider comes from DataServer, built with the application context, a value of 8 and
        // the white colour resource.
        mRv.addItemDecoration(DataServer.getDivider(this.getApplicationContext(),8, R.color.color_white));
        mPage = 1;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Only pull-to-refresh can start a request, and content is locked while a refresh or load
        // runs.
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
                // The handling is delegated to
                // RecommendNewMultipleItemQuickAdapter.setClickListener, which receives the shared
                // list and the tapped position.
                RecommendNewMultipleItemQuickAdapter.setClickListener(mData, position, RecommendListenerDayTestActivity.this);
            }
        });
    }

    @Override
    public void getRecommendList(BookLikeBean data) {
        // Only a bean accepted by isSuccess replaces the items. Otherwise the previous list stays
        // on screen.
        if (isSuccess(getApplicationContext(), data)) {
            mData.clear();
            mData.addAll(data.getData());
            mAdapter.setNewData(mData);
        }
        // Runs whether or not the data was accepted, so the refresh indicator and the loading view
        // always stop.
        finishRefreshAndLoadMore();
        dismissLoading();
    }

    @Override
    public void getDataFailed() {
        finishRefreshAndLoadMore();
        dismissLoading();
    }

    /**
     * Required by RecommendMoreListView. This screen does nothing with sleep-list results.
     */
    @Override
    public void getRecommendSleepList(RelaxedBean relaxedBean) {
    }
}
