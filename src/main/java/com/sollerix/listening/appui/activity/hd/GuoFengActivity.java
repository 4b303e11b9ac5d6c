/*
 * Shows a contest page with two lists, switched by the iv_all and iv_hot buttons: a paged
 * two-column grid of all entries (mData) and an unpaged ranked list (mSearchData). initData
 * creates both lists, wires them into their adapters and starts both requests. Each response drops
 * entries whose audio is null, refills its list in place and notifies its adapter. The paging
 * cursor audio_id is shared by getAllAudio, onLoadMore and onRefresh, which resets it to 0.
 * isEnableLoadMore holds the last page's load-more decision so that returning to the all tab can
 * restore it after the ranked tab turned it off.
 */
package com.sollerix.listening.appui.activity.hd;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.GuofengAudioAdapter;
import com.sollerix.listening.adapter.GuofengTopAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.MatchAudioDataBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.dialog.DialogGuofeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GuoFengActivity extends BaseActivity implements OnRefreshLoadMoreListener {


    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.iv_hot)
    ImageView ivHot;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rv_all)
    RecyclerView rvAll;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    private GuofengAudioAdapter mAdapter;
    private GuofengTopAdapter mAdapterTop;
    /**
     * Handed to mAdapter at construction and afterwards only cleared and appended to, never
     * reassigned, so index positions reported by the grid's click listener map straight into it.
     */
    private List<MatchAudioDataBean.MatchAudioBean> mData;
    /**
     * Backs mAdapterTop the same way; the whole ranking is replaced on each successful getAudioTop
     * response.
     */
    private List<MatchAudioDataBean.MatchAudioBean> mSearchData;

    /**
     * Last measured height of rlBottom; stays 0 until getBottomHeight runs, and setBottomHeight
     * ignores 0.
     */
    private int heightRB;
    /**
     * Paging cursor. 0 means the first page. After each successful load it holds the id of the
     * last entry of the last non-empty page received, whether or not that entry was kept.
     */
    private int audio_id = 0;
    /**
     * True only when the last non-empty page held exactly 30 entries before filtering.
     */
    private boolean isEnableLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guo_feng);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this, 1);

    }

    @Override
    protected void initData() {

        // Both lists must exist before initAdapter and initHotAdapter pass them to the adapters.
        mData = new ArrayList<>();
        mSearchData = new ArrayList<>();
        ivAll.setSelected(true);
        initAdapter();
        initHotAdapter();
        getAudioTop();
        getAllAudio();
        showPlayerView();
    }

    @Override
    protected void setListener() {
        super.setListener();
        //先不让上拉刷新
        srf.setEnableLoadMore(false);
        // Load-more is switched on later by getAllAudio, and only after it receives a full page.
        srf.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Writes heightRB back into rlBottom's layout params, skipping the unmeasured value 0.
     */
    private void setBottomHeight() {
        if (heightRB > 0) {
            ViewGroup.LayoutParams layoutParams = rlBottom.getLayoutParams();
            layoutParams.height = this.heightRB;
            LogUtil.e("国风海棠-------------------底部原始高度----设为原始高度");
            rlBottom.setLayoutParams(layoutParams);
        }

    }

    //获取底部布局的高度
    private void getBottomHeight() {
        // getHeight returns 0 before rlBottom has been laid out, in which case setBottomHeight
        // changes nothing.
        heightRB = rlBottom.getHeight();
        LogUtil.e("国风海棠-------------------底部原始高度------heightRB:" + heightRB);
        setBottomHeight();
    }

    private void initAdapter() {
        mAdapter = new GuofengAudioAdapter(R.layout.item_mine_sound_guofeng, mData);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvAll.setLayoutManager(staggeredGridLayoutManager);
        rvAll.setAdapter(mAdapter);
        // Binding comes before setEmptyView because the layout-id form of setEmptyView inflates
        // the empty view into the bound RecyclerView.
        mAdapter.bindToRecyclerView(rvAll);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;//点击过快
                }
                // Builds the play queue from all of mData in order, so the tapped position indexes
                // the same entry. Tapping the third tile passes index 2 and every loaded entry,
                // never a null audio, since checkAudioDel filtered those out.
                List<AudioDataBean.AudioBean> mAudioData = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    mAudioData.add(mData.get(i).getAudio());
                }
                playSound(mAudioData, position);
            }
        });
    }

    private void initHotAdapter() {
        mAdapterTop = new GuofengTopAdapter(R.layout.item_top_guofeng, mSearchData);
        rvHot.setLayoutManager(new LinearLayoutManager(this));
        rvHot.setAdapter(mAdapterTop);
        // Adds a transparent 10-unit gap between ranked rows.
        rvHot.addItemDecoration(DataServer.getDivider(getApplicationContext(), 10, R.color.color_transparent));
        mAdapterTop.bindToRecyclerView(rvHot);
        mAdapterTop.setEmptyView(R.layout.empty_view);
        mAdapterTop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;//点击过快
                }
                // Same queue building as the grid, over the ranked list.
                List<AudioDataBean.AudioBean> mAudioData = new ArrayList<>();
                for (int i = 0; i < mSearchData.size(); i++) {
                    mAudioData.add(mSearchData.get(i).getAudio());
                }
                playSound(mAudioData, position);

            }
        });
    }

    //全部参赛作品
    private void getAllAudio() {
        int user_id = MyConfig.getMyUserId();
        // Falls back to -1 when no match_id has been stored.
        int match_id = SPUtils.getInstance().getInt("match_id", -1);
        Map<String, Object> params = new HashMap<>();
        //参赛
        params.put("match_id", match_id);
        //分页
        params.put("audio_id", audio_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));//因为我传的是json字符串，所以是application/json格式，并将需要传入的值转换为json字符串
        LogUtil.e("国风海棠------------全部参赛作品------参数：" + JsonUtil.toJsonString(params));
        // REQUEST_FAILED_READ_CACHE tries the network first and delivers the cached copy only when
        // the request fails. The cache key includes audio_id, match_id and user_id, so each page
        // of each match for each user is cached separately.
        OkGo.<String>post("https://api.example/api/v1/match/getMatchAudioList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.example/api/v1/match/getMatchAudioList" + "_" + audio_id + "_" + match_id + "_" + user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("国风海棠------------全部参赛作品---onSuccess：" + response.body());
                        MatchAudioDataBean dataBean = JsonUtil.parse(response.body(), MatchAudioDataBean.class);
                        if (isSuccess(getApplicationContext(), dataBean)) {
                            List<MatchAudioDataBean.MatchAudioBean> data = dataBean.getData();
                            LogUtil.e("国风海棠------------全部参赛作品---：" + data.size());
                            // A cursor of 0 means a first page or a refresh, so old entries are
                            // cleared before refilling. A page of 30 turns load-more on; a page of
                            // 12 turns it off. The count is taken before filtering, so 30 entries
                            // with some null audio still enable it.
                            if (audio_id == 0) {
                                mData.clear();
                                checkAudioDel(data);
                                isEnableLoadMore =data.size()==30;
                                // 每页个数
                                srf.setEnableLoadMore(isEnableLoadMore);
                                mAdapter.notifyDataSetChanged();
                            } else if (data.size() > 0) {
                                checkAudioDel(data);
                                isEnableLoadMore =data.size()==30;
                                srf.setEnableLoadMore(isEnableLoadMore);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                isEnableLoadMore =false;
                                srf.setEnableLoadMore(isEnableLoadMore);
                            }
                            // Advances the cursor to the last entry of the returned page, kept or
                            // not. If the page ends with id 57, the next request sends audio_id
                            // 57. An empty page leaves the cursor as it was.
                            if (data.size() > 0)
                                audio_id = data.get(data.size() - 1).getId();
                        }
                        LogUtil.e("国风海棠------------全部参赛作品---mData.size：" + mData.size());
                        // Runs even when isSuccess rejects the response, so the refresh or
                        // load-more indicator always stops.
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Routes cached responses through onSuccess so parsing, filtering and the
                        // cursor update stay identical.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        finishRefreshAndLoad();
                        LogUtil.e("国风海棠------------全部参赛作品-----onError：" + response.message());
                    }
                });
    }
    /**
     * srf is null once the bindings are cleared, so a late callback after the screen closes does
     * nothing. Both indicators are finished because either a refresh or a load-more may have
     * started the request.
     */
    private void finishRefreshAndLoad(){
        if (srf != null) {
            srf.finishRefresh();
            srf.finishLoadMore();
        }
    }


    /**
     * Appends to mData without clearing it. The caller clears first for a first page, and only
     * entries with non-null audio are kept.
     */
    private void checkAudioDel(List<MatchAudioDataBean.MatchAudioBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getAudio() != null) {
                mData.add(data.get(i));
            }
        }

    }

    //排名作品
    private void getAudioTop() {
        int user_id = MyConfig.getMyUserId();

        Map<String, Object> params = new HashMap<>();
        params.put("match_id", SPUtils.getInstance().getInt("match_id", -1));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));//因为我传的是json字符串，所以是application/json格式，并将需要传入的值转换为json字符串
        LogUtil.e("国风海棠------------排名作品------参数：" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.example/api/v1/match/getMatchAudioTop")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.example/api/v1/match/getMatchAudioTop" + user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("国风海棠------------排名作品---onSuccess：" + response.body());
                        MatchAudioDataBean dataBean = JsonUtil.parse(response.body(), MatchAudioDataBean.class);
                        if (isSuccess(getApplicationContext(), dataBean)) {
                            // Only the callbacks of getAllAudio finish the refresh indicator, so
                            // this request's success and error paths leave it alone.
                            mSearchData.clear();
                            for (int i = 0; i < dataBean.getData().size(); i++) {
                                if (dataBean.getData().get(i).getAudio() != null) {
                                    mSearchData.add(dataBean.getData().get(i));
                                }
                            }
                            mAdapterTop.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("国风海棠------------排名作品-----onError：" + response.message());
                    }
                });
    }


    @OnClick({R.id.ll_back, R.id.iv_all, R.id.iv_hot, R.id.iv_rule})
    public void onViewClicked(View view) {
        // Runs in addition to the per-click debouncing installed by the view binding.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;//点击过快

        }
        switch (view.getId()) {
            case R.id.ll_back:
                closeSelf();
                break;
            case R.id.iv_rule:
                new DialogGuofeng(this).show();
                break;
            case R.id.iv_all:
                ivAll.setSelected(true);
                ivHot.setSelected(false);
                // Restores the load-more state from the last all-entries page.
                srf.setEnableLoadMore(isEnableLoadMore);
                rvAll.setVisibility(View.VISIBLE);
                rvHot.setVisibility(View.GONE);
                break;
            case R.id.iv_hot:
                ivAll.setSelected(false);
                // The ranked list is not paged, so load-more stays off while it is shown.
                srf.setEnableLoadMore(false);
                ivHot.setSelected(true);
                rvAll.setVisibility(View.GONE);
                rvHot.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Continues from the current cursor, the id of the last entry received.
        getAllAudio();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the cursor makes getAllAudio treat the response as a first page and clear
        // mData.
        audio_id = 0;
        getAllAudio();
        getAudioTop();
    }
}
