/*
 * Shows one user's liked and subscribed audio as three horizontally paged lists held in mData:
 * index 0 liked works, index 1 liked DJ items and index 2 subscribed books. upDateUser resets
 * three id cursors and fires three OkGo POSTs. Each response appends its page to its list,
 * refreshes that row and moves its cursor to the last item's id, so the next call asks for the
 * following page. Swiping records curSelectedIndex, posts it on the event bus and resizes the
 * view, and the load-more and refresh entry points use that index to pick which request to repeat.
 * setData builds mData and mAdapter, so every other data method needs it to have run first.
 */
package com.sollerix.listening.appui.activity.homepage.mine.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MineItemLikeRvAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.MineClass;
import com.sollerix.listening.bean.MineDataListBean;
import com.sollerix.listening.bean.PraiseAudioDataBean;
import com.sollerix.listening.bean.SubscribeDataBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.CenterLayoutManager;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.widget.WrapHeightRecyclerView;
import com.sollerix.listening.widget.WrapHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Both listener interfaces are implemented here, but only the OnRefreshLoadMoreListener methods
 * act; they share loadMore's switch on curSelectedIndex.
 */
public class MineLikeScrollFragment extends BaseFragment implements IRequestListener, OnRefreshLoadMoreListener {

    @BindView(R.id.rv)
    WrapHeightRecyclerView mRv;
    /**
     * Index of the page last seen fully on screen: 0 works, 1 DJ, 2 books; cases outside 0..2 make
     * the load and refresh switches do nothing.
     */
    private int curSelectedIndex;

    /**
     * Code reads indices 0, 1 and 2 directly, so DataServer must supply at least three entries in
     * that order.
     */
    private List<MineDataListBean> mData;
    private List<MineClass> mNumList;
    private MineItemLikeRvAdapter mAdapter;
    Unbinder unbinder;
    /**
     * Paging cursor for the works list: 0 asks for the first page, otherwise it holds the last
     * received item's id; it is also part of the cache key.
     */
    private int audio_id;
    private int dj_audio_id;
    private int album_id;
    /**
     * Kept only in this field, not in the arguments, so a fragment recreated by the system has it
     * null.
     */
    private WrapHeightViewPager mViewPager;
    private CenterLayoutManager layoutManager;
    private String user_id;
    private int type;

    /**
     * Stores the user id and type both in fields and in arguments, because the fields are lost
     * when the system recreates the fragment and onCreateView then restores them from the
     * arguments.
     */
    public static MineLikeScrollFragment getInstance(WrapHeightViewPager viewPager, String userId, int types) {
        MineLikeScrollFragment sf = new MineLikeScrollFragment();
        sf.mViewPager = viewPager;
        sf.user_id = userId;
        sf.type = types;
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putInt("type", types);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_works, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A null user_id means the fields were never set, as after recreation, so they are read
        // back from the Bundle.
        if (user_id == null && getArguments() != null) {
            user_id = getArguments().getString("user_id");
            type = getArguments().getInt("type");
        }
        if (mViewPager != null) {
            // Gives the pager this page's root view for position 1.
            mViewPager.setViewForPosition(view, 1);
        }
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        mData = new ArrayList<>();
        mNumList = new ArrayList<>();
        // mData holds the same entry objects DataServer returned, and the three request callbacks
        // fill their inner lists.
        mData.addAll(DataServer.getMineDataList());
        // Paired with unregister in onDestroyView; registering the same object twice makes
        // EventBus throw.
        EventBus.getDefault().register(this);
        //type 不为 0 时，底部增加边距
        if (type != 0) {
            // 78dp bottom margin for any nonzero type; the cast needs the RecyclerView's parent to
            // give it margin layout params.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRv.getLayoutParams();
            lp.setMargins(0, 0, 0, DisplayUtils.dip2px(78.0F));
        }
        // The adapter must exist before upDateUser, which notifies it.
        initAdapter();
        upDateUser(user_id);
    }

    /**
     * Clears the lists and resets the cursors, so the three requests ask for this user's first
     * pages.
     */
    public void upDateUser(String userId) {
        this.user_id = userId;
        // Keeps the arguments in step, so a recreated fragment reloads the newest user rather than
        // the first one.
        if (getArguments() != null) {
            getArguments().putString("user_id", userId);
        }
        audio_id = 0;
        dj_audio_id = 0;
        album_id = 0;
        // Clearing before the requests return keeps the previous user's items from showing while
        // the new pages load.
        mData.get(0).getAudioLikeList().clear();
        mData.get(1).getDJLikeList().clear();
        mData.get(2).getLikeBookList().clear();
        mAdapter.notifyDataSetChanged();
        // The three requests run at once; each cancels only its own pending tag, so they do not
        // cancel one another.
        getAudioList();
        getDJList();
        getBookListenerList();
    }

    private void initAdapter() {

        // Snaps each horizontal fling to a single page, so the first fully visible position
        // matches the page shown.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRv);
        mAdapter = new MineItemLikeRvAdapter(R.layout.item_rv, mData, mRv);
        // With nested scrolling off, vertical drags go to the outer scrolling container.
        mRv.setNestedScrollingEnabled(false);
        mRv.setAdapter(mAdapter);
        layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRv.setLayoutManager(layoutManager);

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Swiping from page 0 to page 1 returns NO_POSITION mid-drag, while no page is
                // fully visible, and 1 once it settles.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (position != RecyclerView.NO_POSITION) {
                    LogUtil.e("个人主页--------切换tag-------2--addOnScrollListener---user_id：" + user_id);
                    // The payload is "user,position,type", for example "42,1,0". It is sent on
                    // every scroll callback with a full page, so listeners can receive the same
                    // value repeatedly.
                    MyConfig.sendEventBusBean(EventType.MINE_TAB_TYPE, EventType.MINE_TAB_SELECTED, user_id + "," + position + "," + type);
                    curSelectedIndex = position;
                    mRv.resetHeight(curSelectedIndex);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeat taps return early; the handler does nothing else.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
            }
        });

    }

    /**
     * 获取喜欢的作品列表数据
     */

    public void getAudioList() {
        // Cancelling the tag for this user drops an older works request still in flight; the "1"
        // suffix keeps it apart from the DJ request, which uses "2".
        OkGo.getInstance().cancelTag("https://audio-api.example/api/v1/audio/getPraiseAudioList1" + user_id);
        Map<String, Object> params = new HashMap<>();
        // The category value is the only body field that differs from getDJList, which posts 2 to
        // the same endpoint.
        params.put("category", 1);
        params.put("id", audio_id);
        params.put("user_id", user_id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(params));
        LogUtil.e("有声书-----------------------获取测试数据---喜欢作品-参数：" +
                JsonUtil.toJsonString(params));
        OkGo.<String>post("https://audio-api.example/api/v1/audio/getPraiseAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)// 请求失败时读取缓存
                .cacheKey("https://audio-api.example/api/v1/audio/getPraiseAudioList1" + user_id + "_" + audio_id)
                .tag("https://audio-api.example/api/v1/audio/getPraiseAudioList1" + user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PraiseAudioDataBean result = JsonUtil.parse(response.body(), PraiseAudioDataBean.class);
                        if (isSuccess(getContext(), result)) {
                            LogUtil.e("有声书-----------------------获取测试数据-喜欢作品---result.getData().size()：" + result.getData().size());
                            // An empty page leaves the cursor unchanged, so later calls at the
                            // end resend the same cursor; an empty first page empties the list.
                            if (result.getData().size() > 0) {
                                // Cursor 0 means a first page, so it replaces the list rather than
                                // appending to items left over from before a refresh.
                                if (audio_id == 0) {
                                    mData.get(0).getAudioLikeList().clear();
                                }
                                mData.get(0).getAudioLikeList().addAll(result.getData());
                                mAdapter.notifyItemChanged(0);
                                // Page ids 30, 25, 19 set the cursor to 19, which the next request
                                // sends as "id".
                                audio_id = result.getData().get(result.getData().size() - 1).getId();
                            } else if (audio_id == 0) {
                                mData.get(0).getAudioLikeList().clear();
                                mAdapter.notifyItemChanged(0);
                            }

                        }
                        // Runs after both success and failure, as in the other two requests.
                        finishLoad();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("有声书-----------------------获取测试数据---喜欢作品-onError：" +
                                response.body());
                        finishLoad();

                    }

                });
    }

    /**
     * Same paging scheme as getAudioList, but for list 1: category 2, cursor dj_audio_id and a tag
     * ending in "2".
     */
    private void getDJList() {
        OkGo.getInstance().cancelTag("https://audio-api.example/api/v1/audio/getPraiseAudioList2" + user_id);
        Map<String, Object> params = new HashMap<>();
        params.put("category", 2);
        params.put("id", dj_audio_id);
        params.put("user_id", user_id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(params));
        LogUtil.e("有声书-----------------------获取测试数据---喜欢DJ-参数：" +
                JsonUtil.toJsonString(params));
        OkGo.<String>post("https://audio-api.example/api/v1/audio/getPraiseAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)// 请求失败时读取缓存
                .cacheKey("https://audio-api.example/api/v1/audio/getPraiseAudioList2" + user_id + "_" + dj_audio_id)
                .tag("https://audio-api.example/api/v1/audio/getPraiseAudioList2" + user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PraiseAudioDataBean result = JsonUtil.parse(response.body(), PraiseAudioDataBean.class);
                        LogUtil.e("有声书-----------------------获取测试数据---喜欢DJ-onSuccess：" +
                                response.body());
                        if (isSuccess(getContext(), result)) {
                            if (result.getData().size() > 0) {
                                if (dj_audio_id == 0) {
                                    mData.get(1).getDJLikeList().clear();
                                }
                                mData.get(1).getDJLikeList().addAll(result.getData());
                                mAdapter.notifyItemChanged(1);
                                dj_audio_id = result.getData().get(result.getData().size() - 1).getId();
                            } else if (dj_audio_id == 0) {
                                mData.get(1).getDJLikeList().clear();
                                mAdapter.notifyItemChanged(1);
                            }

                        }
                        finishLoad();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("有声书-----------------------获取测试数据---喜欢DJ-onError：" +
                                response.body());
                        finishLoad();
                    }
                });


    }


    /**
     * Loads subscribed albums into list 2. Unlike the other two requests, it clears the list on
     * any first-page response, even an empty one. It also skips entries without an album.
     */
    private void getBookListenerList() {
        OkGo.getInstance().cancelTag("https://audio-api.example/api/v1/audio/getUserSubscribeList3" + user_id);
        Map<String, Object> params = new HashMap<>();
        params.put("id", album_id);
        params.put("user_id", user_id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(params));
        LogUtil.e("有声书-----------------------获取测试数据-订阅列表---参数：" +
                JsonUtil.toJsonString(params));
        OkGo.<String>post("https://audio-api.example/api/v1/audio/getUserSubscribeList")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)// 请求失败时读取缓存
                .cacheKey("https://audio-api.example/api/v1/audio/getUserSubscribeList3" + user_id + "_" + album_id)
                .tag("https://audio-api.example/api/v1/audio/getUserSubscribeList3" + user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SubscribeDataBean result = JsonUtil.parse(response.body(), SubscribeDataBean.class);
                        if (isSuccess(getContext(), result)) {
                            LogUtil.e("有声书-----------------------获取测试数据-订阅列表---result.getData().size()：" + result.getData().size());
                            // Cleared even when the first page is empty, so a user with no
                            // subscriptions shows an empty list.
                            if (album_id == 0) {
                                mData.get(2).getLikeBookList().clear();
                            }
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Entries with no album are dropped from the list, but the cursor
                                // below still comes from the last raw entry. If the third of three
                                // entries lacks an album, two are shown and the cursor takes the
                                // third's id.
                                if (result.getData().get(i).getAudioAlbum() != null) {
                                    mData.get(2).getLikeBookList().add(result.getData().get(i));
                                }
                            }
                            mAdapter.notifyItemChanged(2);
                            // An empty page keeps the cursor, so a later call sends the same id
                            // again.
                            if (result.getData().size() > 0) {
                                album_id = result.getData().get(result.getData().size() - 1).getId();
                            }
                        }
                        finishLoad();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("有声书-----------------------获取测试数据-订阅列表---onError：" +
                                response.body());
                        finishLoad();

                    }
                });


    }

    /**
     * Called after every response of the three requests; the body is empty, so nothing happens
     * then.
     */
    private void finishLoad() {
    }

    @Subscribe
    public void eventBus(EventBusBean bean) {

    }

    @Subscribe
    public void eventBus(String s) {
    }

    /**
     * Unregistering matches setData's register. unbind nulls mRv, which setSelectTab checks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onRequestError() {

    }

    /**
     * Only one URL is matched, and its case does nothing.
     */
    @Override
    public void onRequestSuccess(String url, String result) {
        switch (url) {
            case "https://audio-api.example/api/v1/audio/getAudioList":
                break;
        }
    }

    /**
     * Returns while no view is bound: before onCreateView, or after unbind nulls mRv. Otherwise it
     * jumps without animation and sets the index and height directly.
     */
    public void setSelectTab(int index) {
        if (mRv == null) {
            return;
        }
        mRv.scrollToPosition(index);
        curSelectedIndex = index;
        mRv.resetHeight(curSelectedIndex);
    }

    public int getCurSelectedIndex() {
        return this.curSelectedIndex;
    }

    /**
     * Clears all three lists and resets all three cursors, but requests only the works list. The
     * DJ and book lists stay empty until a load for their index runs.
     */
    public void refresh() {
        mData.get(0).getAudioLikeList().clear();
        mData.get(1).getDJLikeList().clear();
        mData.get(2).getLikeBookList().clear();
        mAdapter.notifyDataSetChanged();
        audio_id = 0;
        dj_audio_id = 0;
        album_id = 0;
        getAudioList();
    }

    /**
     * Fetches the next page of the selected list with its current cursor. onLoadMore holds the
     * same switch.
     */
    public void loadMore() {
        switch (curSelectedIndex) {
            case 0:
                getAudioList();
                break;
            case 1:
                getDJList();
                break;
            case 2:
                getBookListenerList();
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        switch (curSelectedIndex) {
            case 0:
                getAudioList();
                break;
            case 1:
                getDJList();
                break;
            case 2:
                getBookListenerList();
                break;
        }
    }

    /**
     * Resets only the selected list's cursor, so that list's response replaces its contents while
     * the other two keep their pages.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        switch (curSelectedIndex) {
            case 0:
                audio_id = 0;
                getAudioList();
                break;
            case 1:
                dj_audio_id = 0;
                getDJList();
                break;
            case 2:
                album_id = 0;
                getBookListenerList();
                break;
        }
    }
}
