/*
 * Shows a paged list of EXCHANGE-channel trade records for a year and month the user picks.
 * initData fills the year and month labels and sets up the adapter, then getData builds the
 * request from those labels. RequestUtils sends the reply back to onRequestSuccess or
 * onRequestError on this activity, and these append to mData and close the SmartRefreshLayout's
 * refresh or load-more state. Pull-to-refresh, load-more and the two pickers all work through
 * mPage and mData, so the page number must be set before getData runs. The adapter holds the same
 * mData list, so clearing it empties what is shown.
 */
package com.sollerix.listening.appui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RechargeRecordAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.RechargeRecordBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.dialog.DialogTimePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeRecordActivity extends BaseActivity implements IRequestListener {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Shared with the adapter, which receives this list in its constructor; pages are appended
     * here in the order their replies arrive.
     */
    private List<RechargeRecordBean.DataBean.ListBean> mData = new ArrayList<>();
    private RechargeRecordAdapter mAdapter;
    /**
     * Page number starting at 1, sent as currentPage. Load-more raises it, a refresh or a new
     * period resets it to 1, and a failed request lowers it again.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        addStatusBar(mStatusBar);
        mTvTitle.setText("兑换记录");
        // getData parses these labels, so they must be filled before the first fetch at the end of
        // this method.
        mTvYear.setText(getYear());
        mTvMonth.setText(getMonth());
        //适配器
        mAdapter = new RechargeRecordAdapter(R.layout.item_recharge_record, mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRv);
        //装饰者
        mRv.addItemDecoration(DataServer.getDivider(this, 1, R.color.color_line));
        //没有数据时展示
        mAdapter.setEmptyView(R.layout.empty_view);
        getData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The list cannot be scrolled or tapped while a refresh or load-more is in flight.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request is sent. onRequestError lowers it again,
                // so the next load-more asks for the same page.
                mPage++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                // Clearing first means the page-1 reply replaces the list instead of being added
                // after the older rows.
                mData.clear();
                getData();
            }
        });
    }

    /**
     * Builds the query from the visible labels by stripping the 年 and 月 suffixes and parsing what
     * is left. The labels must therefore hold only digits plus those suffixes, or Integer.valueOf
     * throws.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", mPage);
        String month = mTvMonth.getText().toString().replace("月", "");
        String year = mTvYear.getText().toString().replace("年", "");
        // A leading zero is dropped by deleting every '0' in the text, so "08" becomes "8". A
        // value such as "10" does not start with '0' and is parsed as it is.
        params.put("month", Integer.valueOf(month.startsWith("0") ? month.replace("0", "") : month));
        params.put("pageSize", 10);
        // Limits the list to records of the EXCHANGE channel. The page size of 10 is also the
        // threshold that onRequestSuccess uses.
        params.put("channel", "EXCHANGE");
        params.put("year", Integer.valueOf(year));
        // The reply comes back to this activity, keyed by the same URL, through onRequestSuccess
        // or onRequestError.
        RequestUtils.requestByCache(this, "https://api.example/api/v1/pay/getTradeRecordList", params, this);
    }

    @OnClick({R.id.img_back, R.id.tv_month, R.id.tv_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_year:
                // The picker opens with the current label text. Its callback writes the chosen
                // text back and restarts the list from page 1.
                new DialogTimePicker(this, 2, mTvYear.getText().toString(), str -> {
                    mTvYear.setText(str);
                    refresh();
                }).show();
                break;
            case R.id.tv_month:
                new DialogTimePicker(this, 1, mTvMonth.getText().toString(), str -> {
                    mTvMonth.setText(str);
                    refresh();
                }).show();
                break;
        }
    }

    /**
     * Unlike the pull-to-refresh path, this notifies the adapter at once, so the old period's rows
     * disappear before the new page arrives.
     */
    private void refresh() {
        // A pending page of the earlier period is dropped, so it is not appended to the new one.
        OkGo.getInstance().cancelTag(this);
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 1;
        getData();
    }

    @Override
    public void onRequestSuccess(String url, String result) {
        // Only the trade-record URL is handled; replies for any other URL fall through the switch
        // unchanged.
        switch (url) {
            case "https://api.example/api/v1/pay/getTradeRecordList":
                RechargeRecordBean bean = JsonUtil.parse(result, RechargeRecordBean.class);
                if (isSuccess(this, bean)) {
                    // total is compared with the page size of 10. A total of 8 means everything
                    // fit on page 1, so load-more is closed. A total of 25 leaves it open, and
                    // loading stops once a later page comes back empty.
                    int total = bean.getData().getPagination().getTotal();
                    if (bean.getData().getList().size() == 0) {
                        mSrl.finishLoadMoreWithNoMoreData();
                    } else {
                        if (total <= 10) {
                            mSrl.finishLoadMoreWithNoMoreData();
                        } else {
                            mSrl.finishLoadMore();
                        }
                        mData.addAll(bean.getData().getList());
                    }
                    // Passes the same mData list back to the adapter so it redraws with the newly
                    // appended page.
                    mAdapter.setNewData(mData);
                } else {
                    // A reply that isSuccess rejects still ends the load-more state, so the footer
                    // does not stay in its loading state.
                    mSrl.finishLoadMore();
                }
                // The refresh header is closed after every handled reply, whichever gesture
                // started the request.
                mSrl.finishRefresh();
                break;
        }
    }

    @Override
    public void onRequestError() {
        // Undoes the increment from onLoadMore so the page number stays in line with what mData
        // holds. Page 1 is never lowered.
        if (mPage > 1) {
            mPage--;
        }
        // Both states are closed because the error callback does not say whether a refresh or a
        // load-more started the request.
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }
}
