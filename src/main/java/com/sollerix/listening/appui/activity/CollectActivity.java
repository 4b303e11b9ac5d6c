/*
 * Shows the user's collected book sections in a paged pull-to-refresh list. A "guess you like"
 * list is shown under it when the collection fits in one page or a page comes back empty. initData
 * builds both adapters, shows the loading view and requests page 1, and setListener wires refresh,
 * load-more and item clicks. Each page response appends to mData and updates mTotalSize, which
 * drives the count header. Cancelling a section removes its row, lowers the total and may trigger
 * a refresh. mPage is shared by the fetch and all its failure paths, which step it back so a
 * retried load-more asks for the same page again.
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
import com.sollerix.listening.adapter.CollectAdapter;
import com.sollerix.listening.adapter.GuessLikeAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.CollectBean;
import com.sollerix.listening.bean.GuessLikeBean;
import com.sollerix.listening.bean.ResultVo;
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

public class CollectActivity extends BaseActivity {

    /**
     * Each annotated view field is filled by ButterKnife.bind in onCreate, so none of them may be
     * read before that call.
     */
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
    @BindView(R.id.status_bar)
    View mStatusBar;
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
    /**
     * Built in initData over mData; rows are removed through it when a section is cancelled.
     */
    private CollectAdapter mAdapter;
    /**
     * Holds every loaded page in arrival order; the positions given to click callbacks index into
     * this list.
     */
    private List<CollectBean.DataBean.ListBean> mData = new ArrayList<>();
    private GuessLikeAdapter mGuessLikeAdapter;
    /**
     * Filled only by getuserguesslikelist and emptied on pull-to-refresh.
     */
    private List<GuessLikeBean.DataBean> mGuessLikeData = new ArrayList<>();
    /**
     * Page number sent as currentPage, starting at 1. onLoadMore raises it before fetching, and
     * every failure path lowers it again while it is above 1.
     */
    private int mPage = 1;
    /**
     * Total reported by the server, not the number of rows loaded. It sets the header and the
     * collection block's visibility, and is lowered locally after each successful cancel.
     */
    private int mTotalSize = 0;


    /**
     * Views must be bound here, right after the layout is set, because initData and setListener
     * read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
    }

    /**
     * The loading view shown here is dismissed by the page request's callbacks or by its offline
     * branch. The guess-like adapter is created before the first fetch, since an empty first page
     * fills it immediately.
     */
    @Override
    protected void initData() {
        mTvTitle.setText("我的收藏");
        addStatusBar(mStatusBar);
        mAdapter = new CollectAdapter(R.layout.item_collected, mData);
        mRvCollect.setAdapter(mAdapter);
        mRvCollect.setLayoutManager(new LinearLayoutManager(this));
        mRvCollect.addItemDecoration(DataServer.getDivider(this, 1, R.color.color_line));
        showLoading();
        initGuessLikeAdapter();
        getmycollectbooksectionlist();

    }

    /**
     * mGuessLikeAdapter must exist before setListener registers its click listener, and before any
     * fetch result calls getuserguesslikelist.
     */
    private void initGuessLikeAdapter() {
        mGuessLikeAdapter = new GuessLikeAdapter(R.layout.item_guess_like, mGuessLikeData);
        mRvGuessLike.setAdapter(mGuessLikeAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvGuessLike.setLayoutManager(manager);
        mRvGuessLike.addItemDecoration(DataServer.getDivider(this, 1, R.color.color_line));

    }

    /**
     * Hides the whole collection block when the total is 0. Otherwise it rebuilds the header and
     * passes the number itself as the text to colour; for example, a total of 23 puts 23 inside
     * the sentence and highlights "23".
     */
    private void initCollectNum() {
        if (mTotalSize != 0) {
            mLlCollect.setVisibility(View.VISIBLE);
        } else {
            mLlCollect.setVisibility(View.GONE);
        }
        String collectNum = "共收藏 " + mTotalSize + " 章节";
        mTvCollectNum.setSpecifiedTextsColor(collectNum, mTotalSize + "", R.color.color_7F96FF,18);

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Load-more advances the page before fetching. Refresh resets to page 1 and clears both
        // lists, so the fetched page replaces the old rows instead of being appended after them.
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                getmycollectbooksectionlist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 1;
                mGuessLikeData.clear();
                // The recommendation block stays hidden until a fresh response finds an empty page
                // or a total of 10 or less.
                mLlRecommend.setVisibility(View.GONE);
                getmycollectbooksectionlist();
            }
        });
        // A child-view click cancels the collection of that row's section, taking the book and
        // section ids from mData at the clicked position.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int bookId = mData.get(position).getBook().getId();
            int sectionId = mData.get(position).getBookSection().getId();
            collectBookSection(position,bookId,sectionId);
        });
        // A row click opens the book's detail screen, passing the book id under book_id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle=new Bundle();
            bundle.putInt("book_id",mData.get(position).getBook().getId());
            openActivity(StoryInfoActivity.class,bundle);
        });
        mGuessLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("book_id", mGuessLikeData.get(position).getId());
            openActivity(StoryInfoActivity.class, bundle);
        });
    }

    /*取消章节收藏*/
    private void collectBookSection(final int position,int bookId,int sectionId) {
        // When offline it only shows a toast. No loading view has been shown yet and the row stays
        // in place.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request body is a JSON object with bookId, sectionId and type set to cancelCollect.
        Map<String, Object> map = new HashMap<>();
        map.put("bookId", bookId);
        map.put("sectionId", sectionId);
        map.put("type","cancelCollect");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        // Loading is shown only after the offline check, so the early return has nothing to
        // dismiss.
        showLoading();
        OkGo.<String>post("https://service.example/api/v1/userAction/collectBookSection")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo vo= JsonUtil.parse(response.body(),ResultVo.class);
                        // On success the row at the captured position is removed, the total drops
                        // by one and the header is redrawn. If fewer rows are loaded than the new
                        // total (e.g. 10 rows against a total of 14), an automatic refresh reloads
                        // from page 1 so the list fills up again.
                        if (isSuccess(CollectActivity.this,vo)){
                            mAdapter.remove(position);
                            Toast.makeText(CollectActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                            mTotalSize--;
                            initCollectNum();
                            if (mData.size() < mTotalSize) {
                                mSrl.autoRefresh();
                            }
                        }
                        // Runs whether or not the server reported success.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();

                    }
                });
    }

    /*章节收藏列表*/
    private void getmycollectbooksectionlist() {
        // When offline it ends both the refresh and load-more animations and the loading view. It
        // also undoes onLoadMore's increment, so the next load-more retries the same page; page 1
        // is never lowered.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            mSrl.finishLoadMore();
            mSrl.finishRefresh();
            dismissLoading();
            if (mPage > 1) {
                mPage--;
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", mPage);
        // The page size of 10 is also the threshold used below to decide that a single page holds
        // the whole collection.
        map.put("pageSize", 10);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://service.example/api/v1/user/getMyCollectBookSectionList")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CollectBean vo = JsonUtil.parse(response.body(), CollectBean.class);
                        if (isSuccess(CollectActivity.this, vo)) {
                            // The total is taken from the pagination data of every successful
                            // page, so it follows the server's current count.
                            mTotalSize = vo.getData().getPagination().getTotal();
                            // An empty page, whether the first page of an empty collection or a
                            // page past the end, shows and loads the recommendations and stops
                            // further load-more.
                            if (vo.getData().getList().size() == 0) {
                                mLlRecommend.setVisibility(View.VISIBLE);
                                getuserguesslikelist();
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else {
                            // A total of 10 or less fits in the first page, so load-more is closed
                            // and recommendations appear under the list. For example, a total of 7
                            // closes it at once, while a total of 23 keeps it open until page 4
                            // comes back empty.
                            if (mTotalSize<=10){
                                mLlRecommend.setVisibility(View.VISIBLE);
                                getuserguesslikelist();
                                mSrl.finishLoadMoreWithNoMoreData();
                            }else {
                                mSrl.finishLoadMore();
                            }
                                // Rows of this page are appended after the earlier pages, and the
                                // adapter is handed the same list.
                                mData.addAll(vo.getData().getList());
                                mAdapter.setNewData(mData);
                            }
                        } else {
                            // When the server answers without success, load-more is stopped and
                            // the page is stepped back for a retry.
                            mSrl.finishLoadMore();
                            if (mPage > 1) {
                                mPage--;
                            }
                        }
                        // The header is redrawn after every response, including unsuccessful ones,
                        // from whatever mTotalSize holds at that point.
                        initCollectNum();
                        mSrl.finishRefresh();
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSrl.finishLoadMore();
                        mSrl.finishRefresh();
                        dismissLoading();
                    }
                });
    }

    /*猜你喜欢*/
    private void getuserguesslikelist() {
        // When offline only a toast is shown, so the recommendation block stays visible but empty.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // This request sends no body, only the token and devices headers.
        OkGo.<String>post("https://service.example/api/v1/user/getUserGuessLikeList")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GuessLikeBean bean = JsonUtil.parse(response.body(), GuessLikeBean.class);
                        if (isSuccess(CollectActivity.this, bean)) {
                            // Entries are appended to the existing list; onRefresh empties it
                            // before a new fetch can fill it.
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


    /**
     * Only the back button is routed here; it closes the screen.
     */
    @OnClick({ R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
        }
    }

    /**
     * Network changes are ignored because each request checks connectivity itself before sending.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

}
