/*
 * List screen with fixed title text that shows books in a RecyclerView with pull-to-refresh and
 * load-more. The rows come from local data. initData takes a template list from the intent extra
 * "list" and a container from DataServer. getRecommendList then rebuilds the container by
 * repeating the template once per page. Refresh resets the page to 1, load-more adds one, and both
 * end by closing the refresh layout's indicators. A presenter request also fires in initData, but
 * the view callbacks that receive its results leave the list unchanged.
 */
package com.sollerix.listening.appui.activity.play;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecommendInnerNewAdapter;
import com.sollerix.listening.appui.activity.mvp.presenter.RecommendMoreListPresenter;
import com.sollerix.listening.appui.activity.mvp.view.RecommendMoreListView;
import com.sollerix.listening.base.BaseMVPActivity;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.bean.HomeRecommendNewListBean;
import com.sollerix.listening.bean.RelaxedBean;
import com.sollerix.listening.constants.DataServer;

public class RecommendListenerDayListActivity extends BaseMVPActivity<RecommendMoreListPresenter, RecommendMoreListView> implements RecommendMoreListView {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_des)
    TextView mDes;
    protected BaseQuickAdapter mAdapter;
    /**
     * Container whose book list is cleared and refilled on every page change; the adapter is built
     * over this same list.
     */
    private HomeRecommendNewListBean.RecommendNewBean mData;
    /**
     * Number of template copies currently shown, starting at 1.
     */
    protected int mPage = 1;
    private HomeRecommendNewListBean.RecommendNewBean itemData;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_classify_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        presenter.getRecommendList();
        mTitle.setText("每日必听");
        mDes.setText("这是每日必听页面介绍。。。");
        // Requires the caller to have put a Parcelable extra under "list".
        itemData= getIntent().getParcelableExtra("list");
        mData= DataServer.getHomeRecommendMoreData();
        // setListener uses mAdapter, so it needs initData to have run first.
        mAdapter = new RecommendInnerNewAdapter(R.layout.item_recommend_inner_new, mData.getBooks());
        mRv.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(DataServer.getDivider(getApplicationContext(), 8, R.color.color_white));
        mPage = 1;
        getRecommendList();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Blocks touches on the content while loading or refreshing, so the list is not scrolled
        // or tapped during a rebuild.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage += 1;
                getRecommendList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                getRecommendList();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Shows only the zero-based position, e.g. "2" for the third row.
                Toast.makeText(RecommendListenerDayListActivity.this,String.valueOf(position),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds rather than appends. With 5 template books and mPage 3, the list is cleared and
     * filled with 15 books (three copies); a refresh back to page 1 leaves 5. An empty template
     * gives an empty list for any page.
     */
    private void getRecommendList() {
        mData.getBooks().clear();
        for (int i = 0; i < mPage; i++) {
            mData.getBooks().addAll(itemData.getBooks());
        }
        mAdapter.setNewData(mData.getBooks());
        // Closes both indicators, because this one method serves both refresh and load-more.
        finishRefreshAndLoadMore();
    }

    @Override
    protected RecommendMoreListPresenter createPresenter() {
        return new RecommendMoreListPresenter();
    }

    protected void finishRefreshAndLoadMore() {
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    @Override
    public void getDataFailed() {

    }

    /**
     * Presenter results arrive here but are not applied to the list.
     */
    @Override
    public void getRecommendList(BookLikeBean bean) {

    }

    @Override
    public void getRecommendSleepList(RelaxedBean bean) {

    }
}
