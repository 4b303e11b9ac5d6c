/*
 * Shared base for the recommendation list screens. It inflates one common layout, binds its views,
 * styles the status bar and wires the back button. Subclasses create mAdapter, request data
 * through the RecommendMoreListPresenter and call finishRefreshAndLoadMore when results or
 * failures arrive.
 */
package com.sollerix.listening.appui.activity.play;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.fragment.mvp.presenter.RecommendMoreListPresenter;
import com.sollerix.listening.appui.fragment.mvp.view.RecommendMoreListView;
import com.sollerix.listening.base.BaseMVPActivity;
import com.sollerix.listening.utils.StatusBarUtils;

abstract public class RecommendListAbstractActivity extends BaseMVPActivity<RecommendMoreListPresenter, RecommendMoreListView> implements RecommendMoreListView {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Page counter for paged loading, starting at 1; subclasses reset it themselves.
     */
    protected int mPage = 1;
    /**
     * Left null here; each subclass must assign it before using it or attaching listeners to it.
     */
    protected BaseQuickAdapter mAdapter;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_des)
    TextView mDes;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.status_bar)
    View mStatusBar;

    @Override
    protected RecommendMoreListPresenter createPresenter() {
        return new RecommendMoreListPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_classify_list);
        // Binding must follow setContentView, because it searches the window for the views
        // inflated from this layout.
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        addStatusBar(mStatusBar);
    }


    @Override
    protected void setListener() {
        super.setListener();
        //加载时禁止操作内容
        mSrl.setDisableContentWhenLoading(true);
        //刷新时禁止操作内容
        mSrl.setDisableContentWhenRefresh(true);
    }


    @OnClick(R.id.img_back)
    public void onViewClicked() {
        closeSelf();
    }


    /**
     * Stops both the refresh and load-more animations; the null check skips these calls when mSrl
     * has not been bound or has been cleared.
     */
    protected void finishRefreshAndLoadMore() {
        if (mSrl != null) {
            mSrl.finishRefresh();
            mSrl.finishLoadMore();
        }
    }
}
