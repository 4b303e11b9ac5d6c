/*
 * Shows the user's subscribed books as a paged list with pull-to-refresh and load-more, and falls
 * back to a recommendation list when the subscriptions run out or fit on one page.
 * getmysubscribebooklist fetches ten items per call for the page in mPage, appends them to mData
 * and updates the count header through initCollectNum. Load-more advances mPage; refresh clears
 * both lists and resets mPage to 1. Unsubscribing a row posts to the server and, once the server
 * confirms, removes that row and lowers mTotalSize. An EventBus string "refresh_subscribe" starts
 * the same refresh path, so the activity registers for the bus in onCreate and unregisters in
 * onDestroy.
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
import com.sollerix.listening.adapter.GuessLikeAdapter;
import com.sollerix.listening.adapter.SubscribeAdapter;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.GuessLikeBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.SubscribeBeanOld;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubscribeActivity extends BaseActivity {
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
    @BindView(R.id.ll_recommend)
    LinearLayout mLlRecommend;
    @BindView(R.id.ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.rv_guess_like)
    RecyclerView mRvGuessLike;
    private SubscribeAdapter mAdapter;
    /**
     * Rows of the subscription list, handed to mAdapter; the click listeners index into it by
     * adapter position, so it must stay in step with what the adapter shows.
     */
    private List<SubscribeBeanOld.DataBean.ListBean> mData = new ArrayList<>();
    /**
     * Page number sent as currentPage: starts at 1, rises on load-more, falls back after a failed
     * request and is reset to 1 on refresh.
     */
    private int mPage = 1;
    private GuessLikeAdapter mGuessLikeAdapter;
    private List<GuessLikeBean.DataBean> mGuessLikeData = new ArrayList<>();
    /**
     * Total reported by the server in the latest page response, not the number of loaded rows; it
     * drives the header count and is lowered locally after each successful unsubscribe.
     */
    private int mTotalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so the eventBus method below only receives
        // refresh requests while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        mTvTitle.setText("我的订阅");
        addStatusBar(mStatusBar);
        // The adapter is built on mData itself, and later responses append to mData before calling
        // setNewData(mData), so one list backs the adapter throughout.
        mAdapter = new SubscribeAdapter(R.layout.item_subscribe, mData);
        mRvCollect.setAdapter(mAdapter);
        // Lets scrolling to the bottom fire onLoadMore on its own, without a pull gesture.
        mSrl.setEnableAutoLoadMore(true);
        mRvCollect.setLayoutManager(new LinearLayoutManager(SubscribeActivity.this));
        mAdapter.bindToRecyclerView(mRvCollect);
        mRvCollect.addItemDecoration(DataServer.getDivider(this, 1, R.color.color_line));
        initGuessLikeAdapter();
        // First load, for page 1.
        getmysubscribebooklist();
    }

    /**
     * Sets up the recommendation list empty; it is filled only when getuserguesslikelist succeeds.
     */
    private void initGuessLikeAdapter() {
        mGuessLikeAdapter = new GuessLikeAdapter(R.layout.item_guess_like, mGuessLikeData);
        mRvGuessLike.setAdapter(mGuessLikeAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvGuessLike.setLayoutManager(manager);
        mRvGuessLike.addItemDecoration(DataServer.getDivider(this, 1, R.color.color_line));
    }

    @Override
    protected void setListener() {
        // Listeners are attached to mAdapter and mGuessLikeAdapter here, so both must already have
        // been created in initData.
        super.setListener();
        // Blocks touches on the list while a refresh or load is running, so no row is clicked by
        // position while mData is being cleared or appended.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; onError lowers it again so a failed page is requested
                // again next time.
                mPage++;
                getmysubscribebooklist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the rows and the recommendations and restarts at page 1, so the reload
                // does not duplicate entries; recommendations stay hidden until the new response
                // decides whether to show them.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 1;
                mGuessLikeData.clear();
                mLlRecommend.setVisibility(View.GONE);
                getmysubscribebooklist();
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Any child-view click in a row is treated as unsubscribing from that row's book, with
            // "cancelSubscribe" sent as the type.
            subscribebook(position, mData.get(position).getFocus_book().getId(), "cancelSubscribe");
        });
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            Bundle b = new Bundle();
            b.putInt("book_id", mData.get(position).getFocus_book().getId());
            openActivity(StoryInfoActivity.class, b);
        }));
        mGuessLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle b = new Bundle();
            b.putInt("book_id", mGuessLikeData.get(position).getId());
            openActivity(StoryInfoActivity.class, b);
        });


    }

    private void getmysubscribebooklist() {
        // Body becomes JSON such as {"currentPage":2,"pageSize":10}; the page size of 10 is also
        // the threshold tested in onSuccess.
        Map map = new HashMap();
        map.put("currentPage", mPage);
        map.put("pageSize", 10);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        String url = "https://api.example/api/v1/user/getMySubscribeBookList";
        // The cache key includes the page number, so under REQUEST_FAILED_READ_CACHE a failed
        // network call can fall back to the cached response for that same page.
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .cacheKey("https://api.example/api/v1/user/getMySubscribeBookList" + mPage)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SubscribeBeanOld collectBean = JsonUtil.parse(response.body(), SubscribeBeanOld.class);
                        if (isSuccess(SubscribeActivity.this, collectBean)) {
                            mTotalSize = collectBean.getData().getPagination().getTotal();
                            // An empty page means there is nothing further to load, so
                            // recommendations are shown and loading ends. E.g. with total 25,
                            // pages 1 to 3 return 10, 10 and 5 rows and loading stays open because
                            // 25 > 10; page 4 comes back empty and ends it here.
                            if (collectBean.getData().getList().size() == 0) {
                                mLlRecommend.setVisibility(View.VISIBLE);
                                getuserguesslikelist();
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else {
                                // Only one page of subscriptions: show recommendations below the list
                                if (mTotalSize > 10) {
                                    // Total exceeds one page, so further loads stay possible.
                                    mSrl.finishLoadMore();
                                } else {
                                    // Total of 10 or fewer fits on page 1; e.g. total 7 shows all
                                    // 7 rows plus recommendations and stops loading at once.
                                    mLlRecommend.setVisibility(View.VISIBLE);
                                    getuserguesslikelist();
                                    mSrl.finishLoadMoreWithNoMoreData();
                                }
                                // Appended after the branch, so each page's rows follow those of
                                // earlier pages.
                                mData.addAll(collectBean.getData().getList());
                                mAdapter.setNewData(mData);
                            }
                        } else {
                            // A response that isn't a success stops the load spinner but keeps the
                            // rows already shown.
                            mSrl.finishLoadMore();
                        }
                        // Runs for both outcomes, so the header reflects the last known total and
                        // is hidden when that total is 0.
                        initCollectNum(mTotalSize);
                        // Both indicators are stopped because this callback may end either a
                        // refresh or a load-more.
                        mSrl.finishRefresh();
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached data arrives here after a failed network call; sending it through
                        // onSuccess gives cached pages the same handling as fresh ones.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Reverses the increment from onLoadMore; page 1 is never lowered. E.g. a
                        // failed page 3 leaves mPage at 2, and the next load-more asks for page 3
                        // again.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSrl.finishLoadMore();
                        mSrl.finishRefresh();
                        dismissLoading();
                    }
                });
    }

    private void getuserguesslikelist() {
        // Without a connection this only shows a toast and leaves the recommendation list as it
        // is.
        if (!NetUtils.isNetworkConnected((this))) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = "https://api.example/api/v1/user/getUserGuessLikeList";
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GuessLikeBean guessBean = JsonUtil.parse(response.body(), GuessLikeBean.class);
                        // A response that isn't a success leaves the recommendation list
                        // unchanged.
                        if (!isSuccess(SubscribeActivity.this, guessBean)) {
                            return;
                        }
                        // Appended rather than replaced; onRefresh empties mGuessLikeData first,
                        // so a refresh does not stack a second copy.
                        mGuessLikeData.addAll(guessBean.getData());
                        mGuessLikeAdapter.setNewData(mGuessLikeData);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Hides the header block when the count is 0; otherwise builds the sentence and passes the
     * number's text so SpannableTextView colors that part and sets its size to 18. E.g. a count of
     * 3 highlights "3" inside the sentence.
     */
    private void initCollectNum(int number) {
        if (number == 0) {
            mLlCollect.setVisibility(View.GONE);
        } else {
            mLlCollect.setVisibility(View.VISIBLE);
            String text = "共订阅 " + number + " 本书";
            mTvCollectNum.setSpecifiedTextsColor(text, number + "", R.color.color_7F96FF, 18);
        }
    }

    /**
     * position is the row index captured at click time; the row is removed only after the server
     * confirms, and a failure leaves it in place.
     */
    private void subscribebook(int position, int bookId, String type) {
        if (!NetUtils.isNetworkConnected((this))) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map map = new HashMap();
        map.put("bookId", bookId);
        map.put("type", type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        String url = "https://api.example/api/v1/userAction/subscribeBook";
        // Closed by dismissLoading in both callbacks below.
        showLoading();
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo messageBean = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(SubscribeActivity.this, messageBean)) {
                            mAdapter.remove(position);
                            Toast.makeText(SubscribeActivity.this, "取消订阅成功", Toast.LENGTH_SHORT).show();
                            // The count is adjusted locally instead of being fetched again; when
                            // it reaches 0, initCollectNum hides the header.
                            mTotalSize--;
                            initCollectNum(mTotalSize);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }

    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // The back button finishes the screen through closeSelf.
                closeSelf();
                break;
        }
    }

    /**
     * Left empty, so connectivity changes trigger nothing here; getuserguesslikelist and
     * subscribebook check the connection themselves on each call.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Subscribe
    public void eventBus(String state) {
        // Any other string posted on the bus is ignored; autoRefresh runs the onRefresh listener
        // set in setListener.
        if (state.equals("refresh_subscribe")) {
            mSrl.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
