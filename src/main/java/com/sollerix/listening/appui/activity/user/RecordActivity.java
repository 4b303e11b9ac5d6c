/*
 * Shows a paged list of trade records for a chosen year and month. It posts the query as a JSON
 * body and, when the network request fails, falls back to a cached reply kept for each page.
 * gettraderecordlist builds the body from the year and month labels and mPage, and its callback
 * appends to mData and closes the SmartRefreshLayout states. mRequestId ties each callback to the
 * period it was sent for: refresh raises it, and callbacks holding an older value return without
 * touching mPage or mData. Pull-to-refresh, load-more and the pickers share mPage and mData, and
 * the adapter shows that same list.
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

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecordAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.RecordBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.dialog.DialogTimePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RecordActivity extends BaseActivity {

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
    private RecordAdapter mAdapter;
    /**
     * Same list the adapter was built with, so clearing or appending here changes what is
     * displayed.
     */
    private List<RecordBean.DataBean.ListBean> mData = new ArrayList<>();
    /**
     * Page number starting at 1. Load-more raises it, refresh resets it, and onError lowers it
     * again.
     */
    private int mPage = 1;
    /**
     * Bumped whenever the year or month changes; responses sent for an earlier value are ignored.
     */
    private int mRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        addStatusBar(mStatusBar);
        mTvTitle.setText("交易记录");
        mTvYear.setText(getYear());
        mTvMonth.setText(getMonth());
        mAdapter = new RecordAdapter(R.layout.item_record, mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRv);
        mRv.addItemDecoration(DataServer.getDivider(this, 1, R.color.color_line));
        mAdapter.setEmptyView(R.layout.empty_view);
        // The first fetch runs only after the labels are filled, because the request is built from
        // their text.
        gettraderecordlist();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request is built, so both the body and the cache key carry
                // the new page.
                mPage++;
                gettraderecordlist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                // Cleared before fetching page 1, so the reply replaces the old rows instead of
                // following them.
                mData.clear();
                gettraderecordlist();
            }
        });
    }


    private void gettraderecordlist() {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", mPage);
        String month = mTvMonth.getText().toString().replace("月", "");
        String year = mTvYear.getText().toString().replace("年", "");
        // Removes every '0' once the text starts with one, so "08" becomes "8". "10" is left alone
        // because it does not start with '0'.
        if (month.startsWith("0"))
            month = month.replace("0", "");
        params.put("month", Integer.valueOf(month));
        params.put("pageSize", 10);
        params.put("year", Integer.valueOf(year));
        // The parameters currentPage, month, pageSize and year are serialized into one JSON object
        // and posted as the request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        // Snapshot of the period counter when the request is sent. The callbacks compare it with
        // the live field to detect a period change.
        final int requestId = mRequestId;
        // The cache key joins the URL with the page, the stripped month and the year. Page 2 of
        // month "8" gives the URL followed by "2_8_" and the year, so each page of each period is
        // cached separately. REQUEST_FAILED_READ_CACHE reads that entry only when the network
        // request fails.
        OkGo.<String>post("https://api.example/api/v1/pay/getTradeRecordList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.example/api/v1/pay/getTradeRecordList" + mPage + "_" + month + "_" + year)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A reply for a period the user has since left is dropped, so its rows
                        // never mix into the new list.
                        if (requestId != mRequestId)
                            return;
                        RecordBean bean = JsonUtil.parse(response.body(), RecordBean.class);
                        if (isSuccess(RecordActivity.this, bean)) {
                            // With a page size of 10, a total of 10 or less closes load-more after
                            // the first page. A larger total keeps it open until a page returns no
                            // rows.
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
                            // Hands the same list back so the adapter redraws with the appended
                            // page.
                            mAdapter.setNewData(mData);
                        } else {
                            // A reply rejected by isSuccess still ends the load-more state so the
                            // footer stops loading.
                            mSrl.finishLoadMore();
                        }
                        mSrl.finishRefresh();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached reply goes through the same parsing and stale-period check as a
                        // live one.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Stale errors are ignored, so they cannot lower the page count of the
                        // newly selected period.
                        if (requestId != mRequestId)
                            return;
                        // Undoes onLoadMore's increment so the next load-more retries the page
                        // that failed. Page 1 stays as it is.
                        if (mPage > 1)
                            mPage--;
                        mSrl.finishRefresh();
                        mSrl.finishLoadMore();
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.tv_month, R.id.tv_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_year:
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

    private void refresh() {
        // Raising the counter makes any callback still pending for the old period return early.
        mRequestId++;
        mData.clear();
        // Notifying now removes the old period's rows from view before the new reply arrives.
        mAdapter.notifyDataSetChanged();
        mPage = 1;
        gettraderecordlist();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
