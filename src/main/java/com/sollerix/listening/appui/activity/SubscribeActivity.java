/*
 * Shows the user's subscribed books as a paged list with pull-to-refresh and load-more, shows a
 * recommended list when the subscriptions are empty or fit on one page, and lets the user cancel a
 * subscription from a row. initData builds both adapters and fetches page 1. The refresh listener
 * resets mPage and both lists before refetching; load-more increments mPage first, and the request
 * rolls it back if it cannot run or fails. mData and mGuessLikeData are the lists handed to the
 * adapters, so they are changed in place and then pushed back. An EventBus string
 * "refresh_subscribe" starts the same refresh path; the registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.sollerix.listening.appui.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.GuessLikeAdapter;
import com.sollerix.listening.adapter.SubscribeAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.GuessLikeBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.SubscribeBeanOld;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;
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
     * Rows shown in the subscription list; pages are appended here and the list is cleared only by
     * a refresh.
     */
    private List<SubscribeBeanOld.DataBean.ListBean> mData = new ArrayList<>();
    /**
     * Rows for the recommended ("guess you like") list; appended on each fetch and cleared on
     * refresh.
     */
    private List<GuessLikeBean.DataBean> mGuessLikeData = new ArrayList<>();
    private GuessLikeAdapter mGuessLikeAdapter;
    /**
     * 1-based page number sent as currentPage; raised before a load-more request and lowered again
     * when that request cannot be made or fails, so a retry asks for the same page.
     */
    private int mPage = 1;
    /**
     * Server's total subscription count from the pagination block; drives the header text and is
     * decremented locally after each successful cancel.
     */
    private int mTotalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Views must be bound here before initData or setListener touch any @BindView field.
        ButterKnife.bind(this);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Screen title, "My subscriptions".
        mTvTitle.setText("我的订阅");
        addStatusBar(mStatusBar);

        // The adapter is built on mData itself, so later changes to mData are what the list
        // displays.
        mAdapter = new SubscribeAdapter(R.layout.item_subscribe, mData);
        mRvCollect.setAdapter(mAdapter);

        // Lets scrolling to the end fire onLoadMore without a pull gesture.
        mSrl.setEnableAutoLoadMore(true);
        mRvCollect.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRvCollect);
        mRvCollect.addItemDecoration(DataServer.getDivider(this, 1, R.color.color_line));
        initGuessLikeAdapter();
        // First request, with mPage still 1.
        getmysubscribebooklist();
    }

    private void initGuessLikeAdapter() {
        mGuessLikeAdapter = new GuessLikeAdapter(R.layout.item_guess_like, mGuessLikeData);

        mRvGuessLike.setAdapter(mGuessLikeAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvGuessLike.setLayoutManager(manager);
        mRvGuessLike.addItemDecoration(DataServer.getDivider(this, 1, R.color.color_line));
    }

    @Override
    protected void setListener() {
        super.setListener();
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request; getmysubscribebooklist decrements it again on no
                // network or error.
                mPage++;
                getmysubscribebooklist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Both lists are emptied and the adapters notified before the request, so stale
                // rows do not linger. The recommendation section is hidden, and onSuccess shows it
                // again only when the results fit on one page.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 1;
                mGuessLikeData.clear();
                mGuessLikeAdapter.notifyDataSetChanged();
                mLlRecommend.setVisibility(View.GONE);
                getmysubscribebooklist();
            }
        });
        // The row's child click acts as the cancel button; the position is passed so the success
        // callback can drop exactly that row.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            subscribebook(position,mData.get(position).getFocus_book().getId(),"cancelSubscribe");
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The book id goes to StoryInfoActivity under the key "book_id".
            bundle.putInt("book_id", mData.get(position).getFocus_book().getId());
            openActivity(StoryInfoActivity.class, bundle);
        });
        mGuessLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("book_id", mGuessLikeData.get(position).getId());
            openActivity(StoryInfoActivity.class, bundle);
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * 获取订阅列表
     */
    private void getmysubscribebooklist() {
        // When offline: show a toast, undo the load-more increment (mPage never goes below 1), and
        // stop both indicators so the refresh layout does not stay in its loading state.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            if (mPage > 1) {
                mPage--;
            }
            mSrl.finishLoadMore();
            mSrl.finishRefresh();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // Request body is JSON {currentPage, pageSize: 10}; the page size of 10 is the same figure
        // as the one-page test in onSuccess.
        map.put("currentPage", mPage);
        map.put("pageSize", 10);

        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, JsonUtil.toJsonString(map));

        OkGo.<String>post("https://api.app.example/api/v1/user/getMySubscribeBookList")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SubscribeBeanOld bean = JsonUtil.parse(response.body(), SubscribeBeanOld.class);
                        // Everything below, including the list update, happens only when isSuccess
                        // accepts the parsed bean.
                        if (isSuccess(SubscribeActivity.this, bean)) {
                            mTotalSize = bean.getData().getPagination().getTotal();

                            // An empty page, whether first or later, shows recommendations and
                            // disables further load-more.
                            if (bean.getData().getList().size() == 0) {
                                mLlRecommend.setVisibility(View.VISIBLE);
                                getuserguesslikelist();
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else {
                                // A total of at most 10 fits in one page. Example: total 7 shows
                                // recommendations and stops load-more. Total 23 calls
                                // finishLoadMore, so scrolling fetches pages 2 and 3, and the
                                // empty page 4 then hits the branch above.
                                if (mTotalSize <= 10) {
                                    mLlRecommend.setVisibility(View.VISIBLE);
                                    getuserguesslikelist();
                                    mSrl.finishLoadMoreWithNoMoreData();
                                } else {
                                    mSrl.finishLoadMore();
                                }
                                // The new page is appended, then the same list is handed back to
                                // the adapter to redraw.
                                mData.addAll(bean.getData().getList());
                                mAdapter.setNewData(mData);
                            }

                        }

                        // Runs even when isSuccess rejects the bean, in which case it shows the
                        // previous mTotalSize.
                        initCollectNum(mTotalSize);

                        // Refresh and loading indicators are cleared on every success outcome.
                        mSrl.finishRefresh();
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Same rollback as the offline path, so the failed page is requested again
                        // next time.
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
        // No indicator handling here, because the caller has already finished them.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends no request body, only the token and device headers.
        OkGo.<String>post("https://api.app.example/api/v1/user/getUserGuessLikeList")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GuessLikeBean bean = JsonUtil.parse(response.body(), GuessLikeBean.class);
                        if (isSuccess(SubscribeActivity.this, bean)) {
                            // Appends to the list that the refresh listener clears.
                            mGuessLikeData.addAll(bean.getData());
                            mGuessLikeAdapter.setNewData(mGuessLikeData);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void initCollectNum(int collectNum) {
        // A count of 0 hides the header row. Otherwise, for 3 the text reads "共订阅 3 本书" ("3 books
        // subscribed") with the substring "3" styled in color_7F96FF.
        if (collectNum == 0) {
            mLlCollect.setVisibility(View.GONE);
        } else {
            mLlCollect.setVisibility(View.VISIBLE);
            String numStr = "" + collectNum;
            String text = "共订阅 " + numStr + " 本书";
            mTvCollectNum.setSpecifiedTextsColor(text, numStr, R.color.color_7F96FF, 18);
        }
    }

    /**
     * 订阅书籍
     */
    private void subscribebook(int position,int bookId, String type) {
        // The offline check returns before showLoading, so no loading dialog is left open.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // Body is JSON {bookId, type}; this screen always sends type "cancelSubscribe".
        map.put("bookId", bookId);
        map.put("type", type);

        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, JsonUtil.toJsonString(map));
        // Shown here and dismissed in both callbacks.
        showLoading();
        OkGo.<String>post("https://api.app.example/api/v1/userAction/subscribeBook")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo collectVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(SubscribeActivity.this, collectVo)) {
                            // Removes the row at the position captured at click time, then lowers
                            // the total and redraws the header, which hides once it reaches 0.
                            mAdapter.remove(position);
                            Toast.makeText(SubscribeActivity.this, "取消订阅成功", Toast.LENGTH_SHORT).show();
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
        // Only the back button is bound to this handler.
        if (view.getId() == R.id.img_back) {
            closeSelf();
        }
    }

    @Subscribe
    public void eventBus(String message) {
        if (message.equals("refresh_subscribe")) {
            mSrl.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }
}
