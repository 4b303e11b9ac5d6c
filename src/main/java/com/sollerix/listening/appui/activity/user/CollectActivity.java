/*
 * Shows the user's saved book sections as a paged list, lets each entry be removed, and adds a
 * recommendation list when the saved list is short or empty. initData builds both adapters, shows
 * the loading state and requests page 1. setListener wires pull-to-refresh and load-more to that
 * same request, which appends results to mData and updates the count header through mTotalSize.
 * Removing an entry posts a cancel request. On success it drops the row locally and lowers
 * mTotalSize rather than reloading, unless rows are still left unloaded. mPage is raised before a
 * load-more and lowered again if that request fails.
 */
package com.sollerix.listening.appui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sollerix.listening.adapter.CollectAdapter;
import com.sollerix.listening.adapter.GuessLikeAdapter;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.CollectBean;
import com.sollerix.listening.bean.GuessLikeBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.SpannableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CollectActivity extends BaseActivity {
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
    @BindView(R.id.tv_collect_num)
    SpannableTextView mTvCollectNum;
    @BindView(R.id.rv_collect)
    RecyclerView mRvCollect;
    @BindView(R.id.ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.rv_guess_like)
    RecyclerView mRvGuessLike;
    @BindView(R.id.ll_recommend)
    LinearLayout mLlRecommend;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;

    private CollectAdapter mAdapter;
    /**
     * Backs mAdapter: it is the list given to the adapter's constructor and to each setNewData
     * call, so clearing or appending here changes what the list shows once the adapter is
     * notified.
     */
    private List<CollectBean.DataBean.ListBean> mData = new ArrayList<>();
    private GuessLikeAdapter mGuessLikeAdapter;
    private List<GuessLikeBean.DataBean> mGuessLikeData = new ArrayList<>();
    /**
     * One-based page number sent as currentPage; raised before each load-more and lowered again on
     * failure, so a retry asks for the same page.
     */
    private int mPage = 1;
    /**
     * Server total of saved sections from the last successful page, lowered by one after each
     * successful removal; it alone decides whether the saved-list block is visible.
     */
    private int mTotalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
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
        mTvTitle.setText("我的收藏");
        addStatusBar(mStatusBar);
        mAdapter = new CollectAdapter(R.layout.item_collected, mData);
        mRvCollect.setAdapter(mAdapter);
        mRvCollect.setLayoutManager(new LinearLayoutManager(this));
        mRvCollect.addItemDecoration(DataServer.getDivider(this, 10, R.color.color_white));
        // The loading indicator stays up until the first page request's callback calls
        // dismissLoading, on success or error.
        CollectActivity.this.showLoading();
        // The recommendation adapter must exist before the first page returns, because a short or
        // empty result fills it straight away.
        initGuessLikeAdapter();
        getmycollectbooksectionlist();
    }

    private void initGuessLikeAdapter() {
        mGuessLikeAdapter = new GuessLikeAdapter(R.layout.item_guess_like, mGuessLikeData);
        mRvGuessLike.setAdapter(mGuessLikeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvGuessLike.setLayoutManager(linearLayoutManager);
        mRvGuessLike.addItemDecoration(DataServer.getDivider(this, 10, R.color.color_white));
    }

    private void initCollectNum() {
        // A zero total hides the whole saved-list block; the count text is still set, so it is
        // correct when the block reappears.
        if (mTotalSize != 0) {
            mLlCollect.setVisibility(View.VISIBLE);
        } else {
            mLlCollect.setVisibility(View.GONE);
        }
        String tem = "共收藏 " + mTotalSize + " 章节";
        // Highlights only the number inside the sentence; for example, a total of 12 gives the
        // sentence with "12" drawn in the accent color at size 18.
        mTvCollectNum.setSpecifiedTextsColor(tem, mTotalSize + "", R.color.color_7F96FF, 18);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Blocks touches on the list while a refresh or load-more is in flight, so rows cannot be
        // tapped or removed mid-update.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; onError steps it back if the page fails.
                mPage++;
                getmycollectbooksectionlist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts over from page 1 and hides the recommendation block; the block
                // shows again only if the new first page is short or empty.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 1;
                mGuessLikeData.clear();
                mLlRecommend.setVisibility(View.GONE);
                getmycollectbooksectionlist();
            }
        });
        // A child click inside a row cancels that saved entry; the click position is reused later
        // to remove the same row from the adapter.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> collectBookSection(position, mData.get(position).getBook().getId(), mData.get(position).getBookSection().getId()));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("book_id", mData.get(position).getBook().getId());
            openActivity(StoryInfoActivity.class, bundle);
        });
        mGuessLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("book_id", mGuessLikeData.get(position).getId());
            openActivity(StoryInfoActivity.class, bundle);
        });
    }

    /**
     * 取消收藏
     *
     * @param position
     * @param bookId
     * @param sectionId
     */
    private void collectBookSection(int position, int bookId, int sectionId) {
        // Returns before showing the loading state, so nothing is sent and no spinner is shown
        // while offline.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("bookId", bookId);
        map.put("sectionId", sectionId);
        // The type field marks this request as a cancellation of the given book section.
        map.put("type", "cancelCollect");
        String json = JsonUtil.toJsonString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        showLoading();
        OkGo.<String>post("https://api.listening.example/api/v1/userAction/collectBookSection")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(CollectActivity.this, resultVo)) {
                            mAdapter.remove(position);
                            Toast.makeText(CollectActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                            // Counts the removal locally instead of asking the server again, so
                            // the header updates at once.
                            mTotalSize--;
                            initCollectNum();
                            // If rows are still left unloaded, the list is reloaded from page 1 to
                            // fill the gap. For example, 10 of 25 loaded becomes 9 of 24, so a
                            // refresh runs. If all were loaded, 10 of 10 becomes 9 of 9 and no
                            // refresh runs.
                            if (mData.size() < mTotalSize) {
                                mSrl.autoRefresh();
                            }
                        }
                        // Runs whether or not the server accepted the cancellation, so the spinner
                        // is always cleared on a response.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }

    /**
     * 获取收藏列表
     */
    private void getmycollectbooksectionlist() {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", mPage);
        // The page size is fixed at 10, which matches the "total <= 10" single-page test in
        // onSuccess.
        map.put("pageSize", 10);
        String json = JsonUtil.toJsonString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // The cache key includes the page number, so each page is cached on its own. With
        // REQUEST_FAILED_READ_CACHE the network is tried first, and the stored copy of that page
        // is delivered through onCacheSuccess only when the request fails.
        OkGo.<String>post("https://api.listening.example/api/v1/user/getMyCollectBookSectionList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.listening.example/api/v1/user/getMyCollectBookSectionList" + mPage)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CollectBean resultVo = JsonUtil.parse(response.body(), CollectBean.class);
                        if (isSuccess(CollectActivity.this, resultVo)) {
                            // The total is taken before the list is checked, so initCollectNum
                            // below shows the server's current count.
                            mTotalSize = resultVo.getData().getPagination().getTotal();
                            // An empty page, whether the first page or a later one, ends load-more
                            // and brings in recommendations.
                            if (resultVo.getData().getList().size() == 0) {
                                mLlRecommend.setVisibility(View.VISIBLE);
                                getuserguesslikelist();
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else {
                                // A total that fits in one page ends paging and adds
                                // recommendations under the list. For example, a total of 7 stops
                                // here, while 25 keeps load-more open until a later page comes
                                // back empty.
                                if (mTotalSize <= 10) {
                                    mLlRecommend.setVisibility(View.VISIBLE);
                                    getuserguesslikelist();
                                    mSrl.finishLoadMoreWithNoMoreData();
                                } else {
                                    mSrl.finishLoadMore();
                                }
                                mData.addAll(resultVo.getData().getList());
                                mAdapter.setNewData(mData);
                            }
                        }
                        // These run even when isSuccess fails, so the header, the refresh and
                        // load-more indicators and the spinner always settle.
                        initCollectNum();
                        mSrl.finishRefresh();
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached body goes through the same parsing and list updates as a fresh
                        // response.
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
                        mSrl.finishLoadMore();
                        mSrl.finishRefresh();
                        dismissLoading();
                    }
                });
    }

    /**
     * 获取猜你喜欢列表
     */
    private void getuserguesslikelist() {
        // Recommendations are unpaged under a single cache key. Results are appended to
        // mGuessLikeData, and an error leaves that list as it was.
        OkGo.<String>post("https://api.listening.example/api/v1/user/getUserGuessLikeList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.listening.example/api/v1/user/getUserGuessLikeList")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GuessLikeBean resultVo = JsonUtil.parse(response.body(), GuessLikeBean.class);
                        if (isSuccess(CollectActivity.this, resultVo)) {
                            mGuessLikeData.addAll(resultVo.getData());
                            mGuessLikeAdapter.setNewData(mGuessLikeData);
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
                    }
                });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the back button is bound to this handler; any other id does nothing.
            case R.id.img_back:
                closeSelf();
                break;

            default:
        }
    }
}
