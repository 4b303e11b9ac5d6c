/*
 * Shows one category of search results for the "title" and "keyword" extras, fetched page by page
 * (20 per page) from the category's search endpoint into the shared list mData that the adapter
 * renders. Editing the search box, pull-to-refresh and the EventBus strings "focus_user" and
 * "refresh_subscribe" all reset mPage to 1 and refetch, while load-more increments it and a failed
 * fetch rolls it back. Tapping a row opens that item's detail screen and posts its name as a
 * REFRESH_KEYWORD event. Tapping a row's child view toggles follow or subscribe, and the resulting
 * "focus_user" post reloads this list. setListener dereferences mAdapter, so initData must already
 * have run.
 */
package com.sollerix.listening.appui.activity.homepage.search;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.sollerix.listening.adapter.SearchInnerAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.activity.play.AlbumListActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.SearchResultMoreBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.ilistener.CRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.MyTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchMoreActivity extends BaseActivity {


    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.ed_search)
    EditText mEdSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Category label from the intent; it selects the hint, endpoint, adapter type and click
     * behaviour, and must be non-null because every branch calls equals on it.
     */
    private String mTitle;
    private String mKeyWord;
    /**
     * One-based page number sent as currentPage.
     */
    private int mPage = 1;
    private SearchInnerAdapter mAdapter;
    /**
     * Same list instance the adapter holds, so click positions index into it directly.
     */
    private List<WorkBean> mData = new ArrayList<>();
    /**
     * Blocks a second follow or subscribe call until the current one returns.
     */
    private boolean isRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);
        ButterKnife.bind(this);
        // Registration lets eventBus(String) receive posts, including the one this activity sends
        // after a follow or subscribe.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        mTitle = getIntent().getStringExtra("title");
        mKeyWord = getIntent().getStringExtra("keyword");
        initTitle();
        initAdapter();
        doRequest();
    }

    private void initTitle() {
        String usrName = "输入用户昵称", broadCast = "输入播单", pieceMent = "输入音频", storyBook = "输入书名";
        // Any title other than the three tested values gets the last hint, matching the default
        // album endpoint in doRequest.
        SpannableString editHint = mTitle.equals("用户") ? new SpannableString(usrName) : mTitle.equals("节目") ? new SpannableString(pieceMent) : mTitle.equals("作品") ? new SpannableString(storyBook) : new SpannableString(broadCast);
        mEdSearch.setHint(editHint);
        mEdSearch.setText(mKeyWord);
        mTvTitle.setText(mTitle);
    }

    private void initAdapter() {
        mAdapter = new SearchInnerAdapter(R.layout.item_search_result, mData);
        mAdapter.setType(mTitle);
        mAdapter.setKeyword(mTitle);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mAdapter.setOnItemClickListener((adapter, view, position) -> onItemCallBack(mData.get(position)));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Guards against a child click that arrives after the list has been cleared.
            if (mData.size() == 0) return;
            onItemChildCallBack(mData.get(position));
        });
        // Disabling content while loading keeps taps from indexing into a list that is being
        // replaced.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; onRequestError moves it back if the fetch fails.
                mPage = mPage + 1;
                doRequest();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                doRequest();
            }
        });
        mEdSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mKeyWord = s.toString();
                // An empty box shows no results and issues no request; cancelling by this
                // activity's tag drops any pending OkGo requests carrying that tag.
                if (TextUtils.isEmpty(mKeyWord)) {
                    mImgDelete.setVisibility(View.GONE);
                    mData.clear();
                    mAdapter.setNewData(mData);
                    OkGo.getInstance().cancelTag(SearchMoreActivity.this);
                } else {
                    // Each new text restarts at page 1 and re-enables load-more, which an earlier
                    // finishLoadMoreWithNoMoreData may have turned off.
                    mPage = 1;
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    mSrl.setNoMoreData(false);
                    // Cancelled before the new request so a pending response for the previous text
                    // does not add rows to the cleared list.
                    OkGo.getInstance().cancelTag(SearchMoreActivity.this);
                    doRequest();
                    mImgDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onItemChildCallBack(WorkBean workBean) {
        if (isRequesting) return;
        isRequesting = true;
        String type;
        String url;
        Map<String, Object> map = new HashMap<>();
        int id = workBean.getId();
        if (mTitle.equals("用户")) {
            url = "https://api.app.example/api/v1/userAction/focusUser";
            map.put("focusUserId", id);
            // Only isHas_focus decides the action: true sends cancelFocus and false sends focus,
            // whatever isHas_focus_on holds.
            if (workBean.isHas_focus() && workBean.isHas_focus_on()) {
                type = "cancelFocus";
                map.put("type", type);
            } else if (workBean.isHas_focus() && !workBean.isHas_focus_on()) {
                type = "cancelFocus";
                map.put("type", type);
            } else if (!workBean.isHas_focus() && workBean.isHas_focus_on()) {
                type = "focus";
                map.put("type", type);
            } else {
                type = "focus";
                map.put("type", type);
            }
        } else {
            url = "https://api.app.example/api/v1/userAction/subscribeBook";
            // Book subscription toggles the same way on isHasSubscribe.
            type = workBean.isHasSubscribe() ? "cancelSubscribe" : "subscribe";
            map.put("bookId", id);
            map.put("type", type);
        }
        showLoading();
        RequestUtils.requestBy(this, url, map, new CRequestListener() {
            @Override
            public void onRequestSuccess(String info, String result) {
                // Nothing here dismisses the loading view; the post reaches eventBus, whose reload
                // calls dismissLoading when its fetch succeeds.
                EventBus.getDefault().post("focus_user");
                isRequesting = false;
            }

            @Override
            public void onRequestError() {
                super.onRequestError();
                dismissLoading();
                isRequesting = false;
            }
        });
    }

    /**
     * name stays empty when the title matches no branch, and the REFRESH_KEYWORD event is still
     * posted with it.
     */
    private void onItemCallBack(WorkBean workBean) {
        String name = "";
        int id = workBean.getId();
        Bundle bundle = new Bundle();
        if (mTitle.equals("用户")) {
            name = workBean.getNickname();
            bundle.putInt("user_id", id);
            openActivity(UserHomeActivity.class, bundle);
        } else if (mTitle.equals("作品")) {
            name = workBean.getBook_name();
            bundle.putInt("book_id", id);
            openActivity(StoryInfoActivity.class, bundle);
        } else if (mTitle.equals("节目")) {
            name = workBean.getName();
            EventBusBean eventBusBean2 = new EventBusBean();
            eventBusBean2.setType(EventType.MUSIC_TYPE_DJ);
            eventBusBean2.setTarget(EventType.MUSIC_INIT_DATA);
            eventBusBean2.setTag(JumpTag.TAG_HOME_DJ);
            eventBusBean2.setIndex(0);
            List<WorkBean> playList = new ArrayList<>();
            playList.add(workBean);
            eventBusBean2.setObject(playList);
            // The DJ screen gets a one-item playlist holding just this row, started at index 0,
            // both in the bundle and in the event passed to openActivityLimit.
            bundle.putInt("index", 0);
            bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) playList);
            openActivityLimit(DjInfoNewActivity.class, bundle, eventBusBean2, false);
        } else if (mTitle.equals("播单")) {
            name = workBean.getName();
            bundle.putString("json", JsonUtil.toJsonString(workBean));
            openActivity(AlbumListActivity.class, bundle);
        }
        EventBusBean bean = new EventBusBean();
        bean.setTarget(EventType.REFRESH_KEYWORD);
        bean.setObject(name);
        EventBus.getDefault().post(bean);
    }

    private void doRequest() {
        mAdapter.setKeyword(mKeyWord);
        mAdapter.setType(mTitle);
        // Chooses the endpoint by category, with the album search as the fallback.
        String url = mTitle.equals("用户") ? "https://api.app.example/api/v1/search/searchUser" : mTitle.equals("节目") ? "https://api.app.example/api/v1/search/searchRadio" : mTitle.equals("作品") ? "https://api.app.example/api/v1/search/searchBook" : "https://api.app.example/api/v1/search/searchAlbum";
        Map<String, Object> map = new HashMap<>();
        map.put("content", mKeyWord);
        map.put("pageSize", 20);
        map.put("currentPage", mPage);
        // Snapshot of the page this request asked for, used by the error rollback.
        final int page = mPage;
        RequestUtils.requestBy(this, url, map, new CRequestListener() {
            @Override
            public void onRequestSuccess(String info, String result) {
                SearchResultMoreBean bean = JsonUtil.parse(result, SearchResultMoreBean.class);
                // total below 11 ends paging even though pages hold 20: total 8 gives
                // no-more-data, while total 25 leaves load-more on.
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
                // If the box was emptied while this request was pending, its results are
                // discarded.
                if (TextUtils.isEmpty(mKeyWord)) {
                    mData.clear();
                }
                mAdapter.setNewData(mData);
                mSrl.finishRefresh();
                dismissLoading();
            }

            @Override
            public void onRequestError() {
                super.onRequestError();
                // Rolls back only a load-more page that is still current: page 3 fails with mPage
                // still 3, so mPage becomes 2; if a refresh has since reset mPage to 1, it is left
                // alone.
                if (page > 1 && mPage == page) {
                    mPage = page - 1;
                }
                mSrl.finishRefresh();
                mSrl.finishLoadMore();
                dismissLoading();
            }
        });

    }


    @OnClick({R.id.img_delete, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                // Clearing the text runs the watcher's empty branch, which hides this button and
                // empties the list.
                mEdSearch.setText("");
                break;
            case R.id.tv_cancel:
                closeSelf();
                break;
        }
    }

    @Subscribe
    public void eventBus(String eventBusBean) {
        // Reloads from page 1 after a follow or subscribe change, whether this screen or another
        // one posted it.
        if (eventBusBean.equals("focus_user") || eventBusBean.equals("refresh_subscribe")) {
            mData.clear();
            mPage = 1;
            doRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so a destroyed activity receives no more posts.
        EventBus.getDefault().unregister(this);
    }
}
