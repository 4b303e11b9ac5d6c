/*
 * Shows one category of search results, chosen by the "title" extra, as a paged list that
 * refetches whenever the keyword changes, the list is pulled to refresh or more is loaded.
 * initData reads the extras, sets the hint and adapter, then calls doRequest, which picks an
 * endpoint by mTitle and appends each page to mData, the list the adapter shows. mRequestSeq lets
 * only the newest request's reply update that shared list. Tapping a row opens a detail screen and
 * posts REFRESH_KEYWORD; tapping a row's child view toggles follow or subscribe, and the
 * "focus_user" string it posts makes eventBus reload from page 1. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.sollerix.listening.appui.activity.search;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SearchInnerAdapter;
import com.sollerix.listening.appui.activity.play.AlbumListActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.appui.activity.user.UserHomeActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.SearchResultMoreBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.ilistener.CRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.MyTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchMoreActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.ed_search)
    EditText mEdSearch;
    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Page number starting at 1: load-more increments it, refresh, keyword edits and events reset
     * it to 1, and a failed request steps it back.
     */
    private int mPage = 1;
    /**
     * Bumped by every doRequest; each callback keeps its own copy and returns early if a newer
     * request exists. For example, typing "a" then "ab" sends seq 1 and 2, and a late reply for
     * seq 1 is dropped.
     */
    private int mRequestSeq;

    private SearchInnerAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so clear and addAll here change what it
     * displays once setNewData is called.
     */
    private List<WorkBean> mData = new ArrayList<>();
    /**
     * Expected to be one of 用户, 节目, 作品 or 播单; any other value gets the 播单 hint and the album
     * endpoint. It must be non-null, as equals is called on it.
     */
    private String mTitle;
    private String mKeyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);
        ButterKnife.bind(this);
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
        SpannableString text;
        // Chooses the search box hint from the category title.
        if (mTitle.equals("用户")) {
            text = new SpannableString("输入用户昵称");
        } else if (mTitle.equals("节目")) {
            text = new SpannableString("输入音频");
        } else if (mTitle.equals("作品")) {
            text = new SpannableString("输入书名");
        } else {
            text = new SpannableString("输入播单");
        }
        mEdSearch.setHint(text);
        mEdSearch.setText(mKeyWord);
        mTvTitle.setText(mTitle);
    }

    private void initAdapter() {
        mAdapter = new SearchInnerAdapter(R.layout.item_search_result, mData);
        mAdapter.setType(mTitle);
        // doRequest sets the keyword to mKeyWord before each request, replacing this value.
        mAdapter.setKeyword(mTitle);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);

    }

    @Override
    protected void setListener() {
        super.setListener();
        // setListener dereferences mAdapter, so initAdapter must have run first.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Bounds check keeps a stale tap from indexing a list that was cleared or
                // refilled.
                if (position >= 0 && position < mData.size()) {
                    onItemCallBack(mData.get(position));
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only emptiness is checked here; position is used as given.
                if (mData.size() != 0) {
                    onItemChildCallBack(mData.get(position));
                }

            }
        });

        // Blocks taps on rows while mData is being cleared and refilled.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before requesting; onRequestError rolls it back if the call
                // fails.
                mPage++;
                doRequest();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                // Cleared first because a successful reply appends to mData.
                mData.clear();
                doRequest();
            }
        });
        mEdSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mKeyWord = s.toString();
                // Empty text clears the list, hides the delete icon and cancels OkGo requests
                // tagged with this activity; the success handler also clears mData when the
                // keyword is empty, for a reply that still arrives.
                if (TextUtils.isEmpty(mKeyWord)) {
                    mImgDelete.setVisibility(View.GONE);
                    mData.clear();
                    mAdapter.setNewData(mData);
                    OkGo.getInstance().cancelTag(SearchMoreActivity.this);
                } else {
                    // 发送请求
                    mData.clear();
                    // Every non-empty edit restarts at page 1; mRequestSeq discards replies to
                    // earlier keystrokes.
                    mPage = 1;
                    doRequest();
                    mImgDelete.setVisibility(View.VISIBLE);

                }
            }
        });
    }


    /**
     * Ignores further child taps while a follow or subscribe call is outstanding; both callbacks
     * clear it.
     */
    private boolean isRequesting = false;

    private void onItemChildCallBack(WorkBean workBean) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        String url;
        Map<String, Object> params = new HashMap<>();
        int searchId = workBean.getId();
        // The type depends only on has_focus: true sends cancelFocus, false sends focus, whatever
        // has_focus_on holds.
        if (mTitle.equals("用户")) {
            url = "https://api.listening.example/api/v1/userAction/focusUser";
            params.put("focusUserId", searchId);
            if (workBean.isHas_focus() && workBean.isHas_focus_on()) {
                params.put("type", "cancelFocus");
            } else if (workBean.isHas_focus() && !workBean.isHas_focus_on()) {
                params.put("type", "cancelFocus");
            } else if (!workBean.isHas_focus() && workBean.isHas_focus_on()) {
                params.put("type", "focus");
            } else {
                params.put("type", "focus");
            }

        } else {
            url = "https://api.listening.example/api/v1/userAction/subscribeBook";
            String type;
            // Sends the opposite of the current subscription state.
            if (workBean.isHasSubscribe()) {
                type = "cancelSubscribe";
            } else {
                type = "subscribe";
            }
            params.put("bookId", searchId);
            params.put("type", type);
        }

        // Success does not dismiss the loading view here: the "focus_user" post reaches this
        // activity's eventBus, whose doRequest dismisses it when the reload succeeds.
        showLoading();
        RequestUtils.requestBy(this, url, params, new CRequestListener() {
            @Override
            public void onRequestSuccess(String url, String result) {
                // Posted for both follow and subscribe, so this screen reloads page 1 to show the
                // new state.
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

    private void onItemCallBack(WorkBean workBean) {
        int searchId = workBean.getId();
        Bundle bundle = new Bundle();
        // Holds the tapped item's display name for the REFRESH_KEYWORD event; stays "" when the
        // title matches no branch.
        String type = "";
        // 用户 书 节目  播单
        if (mTitle.equals("用户")) {
            type = workBean.getNickname();
            bundle.putInt("user_id", searchId);
            // Marks the profile as the user's own when its id equals the stored user_id.
            bundle.putBoolean("is_self", searchId == SPUtils.getInstance().getInt("user_id"));
            openActivity(UserHomeActivity.class, bundle);
        } else if (mTitle.equals("作品")) {
            type = workBean.getBook_name();
            bundle.putInt("book_id", searchId);
            openActivity(StoryInfoActivity.class, bundle);
        } else if (mTitle.equals("节目")) {
            type = workBean.getName();
            // Builds a one-item play list at index 0 and passes it both in the event bean and the
            // bundle; the cast works because list is an ArrayList, and putParcelableArrayList
            // needs WorkBean to be Parcelable.
            EventBusBean busBean = new EventBusBean();
            busBean.setType(EventType.MUSIC_TYPE_DJ);
            busBean.setTarget(EventType.MUSIC_INIT_DATA);
            busBean.setTag(JumpTag.TAG_HOME_DJ);
            busBean.setIndex(0);
            List<WorkBean> list = new ArrayList<>();
            list.add(workBean);
            busBean.setObject(list);
            bundle.putInt("index", 0);
            bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
            openActivityLimit(DjInfoNewActivity.class, bundle, busBean, false);
        } else if (mTitle.equals("播单")) {
            type = workBean.getName();
            // The whole bean travels as JSON rather than as an id.
            bundle.putString("json", JsonUtil.toJsonString(workBean));
            openActivity(AlbumListActivity.class, bundle);
        }
        // Posted after every tap, whichever screen was opened.
        EventBusBean busBean = new EventBusBean();
        busBean.setTarget(EventType.REFRESH_KEYWORD);
        busBean.setObject(type);
        EventBus.getDefault().post(busBean);
    }


    private void doRequest() {
        // Updated before each request so the adapter's keyword and type match the query being
        // sent.
        mAdapter.setKeyword(mKeyWord);
        mAdapter.setType(mTitle);
        String url;
        Map<String, Object> params = new HashMap<>();
        // 用户 书 节目  播单
        if (mTitle.equals("用户")) {
            url = "https://api.listening.example/api/v1/search/searchUser";
        } else if (mTitle.equals("节目")) {
            url = "https://api.listening.example/api/v1/search/searchRadio";
        } else if (mTitle.equals("作品")) {
            url = "https://api.listening.example/api/v1/search/searchBook";
        } else {
            url = "https://api.listening.example/api/v1/search/searchAlbum";
        }
        params.put("content", mKeyWord);
        params.put("pageSize", 20);
        params.put("currentPage", mPage);
        // Capture this request's number for the staleness checks in both callbacks.
        final int seq = ++mRequestSeq;
        RequestUtils.requestBy(this, url, params, new CRequestListener() {
            @Override
            public void onRequestSuccess(String url, String result) {
                if (seq != mRequestSeq) {
                    return;
                }
                SearchResultMoreBean searchResultMoreBean = JsonUtil.parse(result, SearchResultMoreBean.class);
                // total comes from the pagination block and decides whether more pages are
                // offered.
                int total = searchResultMoreBean.getData().getPagination().getTotal();
                // An empty page ends loading; otherwise total of 10 or fewer also ends it, e.g.
                // total 8 stops further loads while total 35 allows another page.
                if (searchResultMoreBean.getData().getList().size() == 0) {
                    mSrl.finishLoadMoreWithNoMoreData();
                } else {
                    if (total <= 10) {
                        mSrl.finishLoadMoreWithNoMoreData();
                    } else {
                        mSrl.finishLoadMore();
                    }
                    mData.addAll(searchResultMoreBean.getData().getList());
                }
                // Drops results if the box was emptied while this request was in flight.
                if (TextUtils.isEmpty(mKeyWord)) {
                    mData.clear();
                }
                mAdapter.setNewData(mData);
                dismissLoading();
                // Called on every success so a pull-to-refresh spinner stops whichever action
                // started the request.
                mSrl.finishRefresh();
            }

            @Override
            public void onRequestError() {
                super.onRequestError();
                if (seq != mRequestSeq) {
                    return;
                }
                // Step back so the next load-more asks for the same page again, e.g. page 3 fails,
                // mPage becomes 2, and load-more requests 3 again.
                if (mPage > 1) {
                    mPage--;
                }
                mSrl.finishLoadMore();
                mSrl.finishRefresh();
                dismissLoading();
            }
        });
    }

    @OnClick({R.id.img_delete, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                // Clearing the text runs the watcher's empty branch, which clears the list.
                mEdSearch.setText("");
                break;
            case R.id.tv_cancel:
                closeSelf();
                break;
        }
    }

    @Subscribe
    public void eventBus(String what) {
        // Any other string is ignored; both matching strings reload from page 1.
        if (what.equals("focus_user") || what.equals("refresh_subscribe")) {
            mData.clear();
            mPage = 1;
            doRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
