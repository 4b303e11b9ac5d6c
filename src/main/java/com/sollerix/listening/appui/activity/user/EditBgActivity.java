/*
 * Lets the user pick a cover image from a paged server list and applies the choice. initData reads
 * the current cover id from the intent and requests page 1. Each fetched item is flagged as the
 * current cover when its id matches that value, then appended to mData. Pull-to-refresh restarts
 * at page 1 and load-more raises mPage, both through getBgs. A child click posts the chosen cover
 * id; on success the screen closes and a "refresh_user_msg" string is posted on the default
 * EventBus.
 */
package com.sollerix.listening.appui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.sollerix.listening.adapter.SelfBgAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.FrontBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义封面
 */

public class EditBgActivity extends BaseActivity {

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
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Current cover id as text from the "cover_id" extra; when the extra is absent it is null and
     * no item is marked as current.
     */
    private String mCoverId;

    private SelfBgAdapter mAdapter;
    private List<FrontBean.DataBean.ListBean> mData = new ArrayList<>();
    /**
     * One-based page number sent as currentPage; raised before load-more and lowered again if that
     * request fails.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bg);
        ButterKnife.bind(this);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        mTvTitle.setText("更换封面");
        mCoverId = getIntent().getStringExtra("cover_id");
        addStatusBar(mStatusBar);
        mAdapter = new SelfBgAdapter(R.layout.item_front, mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound to the RecyclerView before the empty view is set, because the
        // layout-id form of setEmptyView inflates into the bound view.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
        mRv.addItemDecoration(DataServer.getDivider(this, 10));
        // The spinner stays up until the first getBgs callback calls dismissLoading.
        showLoading();
        getBgs();
    }

    /**
     * 获取封面
     */
    private void getBgs() {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", mPage);
        // The page size is fixed at 10, and the cache key below includes the page, so each page is
        // cached and replayed on its own.
        map.put("pageSize", 10);
        String json = JsonUtil.toJsonString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        OkGo.<String>post("https://api.listening.example/api/v1/user/getUserCoverList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.listening.example/api/v1/user/getUserCoverList" + mPage)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        FrontBean resultVo = JsonUtil.parse(response.body(), FrontBean.class);
                        if (isSuccess(EditBgActivity.this, resultVo)) {

                            for (int i = 0; i < resultVo.getData().getList().size(); i++) {
                                FrontBean.DataBean.ListBean listBean = resultVo.getData().getList().get(i);
                                // The id is compared as text. For example, an item id of 5 becomes
                                // "5" and matches a cover_id of "5". A null mCoverId never
                                // matches, because the concatenated id is never null.
                                if (TextUtils.equals("" + listBean.getId(), mCoverId)) {
                                    listBean.setFront(true);
                                } else {
                                    listBean.setFront(false);
                                }
                                mData.add(listBean);
                                mAdapter.setNewData(mData);
                            }
                        }
                        // Both indicators are finished because the callback cannot tell whether a
                        // refresh or a load-more started it.
                        mSrl.finishRefresh();
                        mSrl.finishLoadMore();
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached page replayed after a failed request is processed exactly like
                        // a fresh response.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Undoes the page advance from onLoadMore; page 1 is never lowered below
                        // 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSrl.finishRefresh();
                        mSrl.finishLoadMore();
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void setListener() {
        // Blocks touches on the list while a refresh or load-more runs, so a cover cannot be
        // picked from a half-updated list.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                getBgs();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the collected items and restarts from page 1; the new first page is then
                // appended to the emptied list.
                mData.clear();
                mPage = 1;
                getBgs();
            }
        });
        // A child click applies that row's cover, which updateBg sends by its id.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> updateBg(mData.get(position).getImage_url() + "", mData.get(position).getId() + ""));
    }

    /**
     * 更新封面
     *
     * @param coverId
     */
    private void updateBg(String imgUrl, String coverId) {
        // Returns before the spinner is shown, so nothing is sent while offline.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("coverId", coverId);
        String json = JsonUtil.toJsonString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        showLoading();
        OkGo.<String>post("https://api.listening.example/api/v1/user/updateUserCover")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(EditBgActivity.this, resultVo)) {
                            // The screen closes only on a successful update, and the event then
                            // tells subscribers to reload the user's data.
                            closeSelf();
                            EventBus.getDefault().post("refresh_user_msg");
                        }
                        // Clears the spinner on any response, including when isSuccess fails and
                        // the screen stays open.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Also settles the refresh indicators in case the pick happened while one
                        // was active.
                        mSrl.finishRefresh();
                        dismissLoading();
                    }
                });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        closeSelf();
    }
}
