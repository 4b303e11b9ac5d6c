/*
 * Builds a home recommendation list out of fixed adapter slots and fills them from several
 * independent HTTP requests. initAdapter seeds mData with placeholder entries, and each request's
 * success handler replaces or edits one slot by position: 0 banner, 2 match top three, 3 liked
 * books, 4 recommended columns, and the nested list inside slot 5 for paged columns. Every request
 * tries the network first and falls back to its cache key on failure, and cached bodies go through
 * the same onSuccess path. String events on the EventBus trigger reloads, and mPage drives a
 * capped, pull-up-only paging of the slot 5 list. The view callbacks near the end apply results to
 * slots with the same logic as the inline handlers.
 */
package com.sollerix.listening.appui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecommendNewMultipleItemQuickAdapter;
import com.sollerix.listening.appui.fragment.presenter.HomeRecommendNewPresenter;
import com.sollerix.listening.appui.fragment.view.HomeRecommendNewView;
import com.sollerix.listening.base.BaseMVPFragment;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.bean.HomeRecommendNewListBean;
import com.sollerix.listening.bean.MatchDataBean;
import com.sollerix.listening.bean.MatchTopDataBean;
import com.sollerix.listening.bean.multiple.RecommendNewQuickMultipleEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeRecommendNewFragment extends BaseMVPFragment<HomeRecommendNewPresenter, HomeRecommendNewView> implements HomeRecommendNewView {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Created in initAdapter, which must run before any request callback writes a slot into it.
     */
    private RecommendNewMultipleItemQuickAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; the slot positions the handlers use (0, 2, 3, 4, 5) rely
     * on the placeholder data from DataServer already filling them, since setData by index
     * replaces the entry at that position.
     */
    private List<RecommendNewQuickMultipleEntity> mData = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Page of the slot 5 list to request next; it starts at 1, is raised by load-more and is
     * lowered again when the newest page request fails.
     */
    private int mPage = 1;

    @Override
    protected HomeRecommendNewPresenter createPresenter() {
        return new HomeRecommendNewPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_recommend_new, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views; mRv and mSrl are null
        // before binding and after unbinding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Registration here is paired with unregister in onDestroyView; EventBus throws when an
     * already registered subscriber registers again, so a recreated view depends on that pairing.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }



    @Override
    protected void setData(View view) {
        super.setData(view);
        // The permission result only affects the device-info read; initAdapter must come before
        // the four requests because their callbacks write into mAdapter.
        requestPermissions();
        initAdapter();
        // The four loads run asynchronously and may finish in any order; each one writes only its
        // own slot, so their order does not matter.
        getbannerlist();
        getLikeList();
        getRecommendListenerColumn();
        getXMLYList();
    }

    /**
     * Refresh is switched off so only pull-up load-more reaches the listener; mData is cleared
     * before reseeding so a second call does not double the placeholders.
     */
    private void initAdapter() {
        //禁用刷新
        mSrl.setEnableRefresh(false);

        //第一步，获取初始数据
        mData.clear();
        mData.addAll(DataServer.getHomeRecommendNewData());

        //第二步，增加adapter设置adapter
        mAdapter = new RecommendNewMultipleItemQuickAdapter(mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));

        //第三步，绑定到RecyclerView
        mAdapter.bindToRecyclerView(mRv);

        mAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, re-applying its status bar setting.
        if (!hidden) {
            StatusBarUtils.StatusBarLightModeSelect(getActivity(), 1, true);
        }
    }

    /**
     * Receives plain String events posted on the default bus; any text other than the two below is
     * ignored.
     */
    @Subscribe
    public void eventBus(String msg) {
        if (msg.equals("home_click_refresh")) {
            // The like list reload is deferred by 1400 ms through mRv's message queue, so it runs
            // on the main thread after the delay rather than at once.
            mRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLikeList();
                }
            }, 1400);
        } else if (msg.equals("to_main")) {
            LogUtil.e("活动----获取活动前三名----getMatchSoundList-");
            // Loads the match top three, which can also post the dialog event and update the
            // stored season.
            getMatchSoundList();
        }
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Only onLoadMore does any work; onRefresh is empty and refresh is disabled in
        // initAdapter.
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPage is raised before the request; getXMLYList captures it, and its error
                // handler steps it back if that page fails.
                mPage++;
                LogUtil.e("api---首页--推荐--喜马拉雅--notifyDataSetChanged-----onLoadMore---mPage" + mPage);
                getXMLYList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    private void getbannerlist() {
        Map<String, String> map = new HashMap<>();
        map.put("site", "recommend");
        // The body is JSON built from the map, here {"site":"recommend"}; the same site value is
        // appended to the cache key, keeping this cached banner apart from other site values sent
        // to the URL.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.audiobook.example/api/v1/bannerAndRecommend/getBannerList")
                .upRequestBody(body)
                .cacheKey("https://api.audiobook.example/api/v1/bannerAndRecommend/getBannerList" + "recommend")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("api---getbannerlist----response=" + response.body());
                        BannerBean bannerBean = JsonUtil.parse(response.body(), BannerBean.class);
                        // Only a response that passes isSuccess replaces slot 0; a failed check
                        // still ends the load-more spinner and the loading state below.
                        if (isSuccess(getContext(), bannerBean)) {
                            RecommendNewQuickMultipleEntity multipleEntity = new RecommendNewQuickMultipleEntity(RecommendNewQuickMultipleEntity.BANNER);
                            multipleEntity.setBannerData(bannerBean.getData().getBannerList());
                            mAdapter.setData(0, multipleEntity);
                        }

                        finishRefreshAndLoadMore();
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached bodies are handed to onSuccess, so a network failure with a cache
                        // hit still fills the slot; the other requests follow the same pattern.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("api---getbannerlist--onError--response=" + response.body());
                        // The finish calls also run on error, so a failed request does not leave
                        // the spinner or the loading state showing.
                        finishRefreshAndLoadMore();
                        dismissLoading();
                    }
                });
    }

    private void getMatchSoundList() {
        OkGo.<String>post("https://api.audiobook.example/api/v1/match/getMatchSoundTop")
                .headers("devices", "ANDROID")
                .tag(getContext())
                .cacheKey("https://api.audiobook.example/api/v1/match/getMatchSoundTop")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Network and cached bodies both end up in handleData, so its side effects
                        // (the dialog event and the stored season) also run for a cache hit.
                        handleData(response);
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        LogUtil.e("获取当前赛季的数据-------------onCacheSuccess--");
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors are only logged; slot 2 keeps whatever it already held.
                        LogUtil.e("活动----获取活动前三名--------onError：" + response.body());
                    }
                });
    }

    private void handleData(Response<String> response) {
        MatchTopDataBean responseSound = JsonUtil.parse(response.body(), MatchTopDataBean.class);
        if (isSuccess(getContext(), responseSound)) {
            LogUtil.e("获取当前赛季的数据-------------isSuccess--");
            // Slot 2 gets an entry whose type is given as the literal 2, holding the whole
            // top-three data.
            RecommendNewQuickMultipleEntity multipleEntity = new RecommendNewQuickMultipleEntity(2);
            multipleEntity.setMatchTopBean(responseSound.getData());
            mAdapter.setData(2, multipleEntity);

            MatchDataBean.MatchBean match = responseSound.getData().getMatch();//这个是当前赛季的详细时间
            // compareDate decides from the season's start and end times whether the dialog is
            // shown; only a true result posts show_huo_dialog.
            boolean isMatch = TimeUtils.compareDate(match.getStart_time(), match.getEnd_time());
            if (isMatch) {
                LogUtil.e("获取当前赛季的数据---------------处于赛季");
                //展示弹框
                EventBus.getDefault().post("show_huo_dialog");
            }

            //是否保存过赛季信息
            String matchData = SPUtils.getInstance().getString("match_data");
            String matchStr = JsonUtil.toJsonString(match);
            // The season is saved as JSON and rewritten only when it differs from the stored
            // string; an empty or missing stored value counts as different. An unchanged season
            // serializes to the same string, so the write is skipped.
            if (!TextUtils.isEmpty(matchData) && matchData.equals(matchStr)) {
                //已保存过，无需更新
            } else {
                //保存当前赛季数据
                SPUtils.getInstance().put("match_data", matchStr, true);
            }
        }
    }

    private void getLikeList() {
        LogUtil.e("api---首页--推荐--猜你喜欢--");
        // No body is sent; the cache key is the bare URL.
        OkGo.<String>post("https://api.audiobook.example/api/v1/like/getLikeList")
                .cacheKey("https://api.audiobook.example/api/v1/like/getLikeList")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BookLikeBean bookLikeBean = JsonUtil.parse(response.body(), BookLikeBean.class);
                        if (isSuccess(getContext(), bookLikeBean)) {
                            RecommendNewQuickMultipleEntity multipleEntity = new RecommendNewQuickMultipleEntity(RecommendNewQuickMultipleEntity.LIKE);

                            // Caps the slot at six books: 9 returned gives items 0-5, while 6 or
                            // fewer are used as they are. subList is a view onto the parsed list,
                            // not a copy.
                            if (bookLikeBean.getData().size() > 6) {
                                multipleEntity.setLikeData(bookLikeBean.getData().subList(0, 6));
                            } else {
                                multipleEntity.setLikeData(bookLikeBean.getData());
                            }

                            mAdapter.setData(3, multipleEntity);
                        }

                        finishRefreshAndLoadMore();
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("api---首页--推荐--猜你喜欢--" + "https://api.audiobook.example/api/v1/like/getLikeList" + "----onError:" + response.body());
                        finishRefreshAndLoadMore();
                        dismissLoading();
                    }
                });
    }

    private void getXMLYList() {
        LogUtil.e("api---首页--推荐--喜马拉雅--");
        // The request body is {"page":n} for the current mPage.
        Map<String, Object> map = new HashMap<>();
        map.put("page", mPage); //页码
        // page fixes the number this request was sent for, so the error handler can tell whether
        // mPage has moved on since.
        final int page = mPage;
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));

        // Load-more is switched off as soon as page 3 is requested, capping the list at pages 1-3;
        // the error handler turns it back on if that page fails.
        if (mPage == 3) {
            //关闭数据加载
            mSrl.setEnableLoadMore(false);
        }
        // The page number is appended to the cache key, so each page falls back only to its own
        // cached body.
        OkGo.<String>post("https://api.audiobook.example//api/v1/bannerAndRecommend/getPullRecommendList")
                .upRequestBody(body)
                .cacheKey("https://api.audiobook.example//api/v1/bannerAndRecommend/getPullRecommendList" + page)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BookLikeBean bookLikeBean = JsonUtil.parse(response.body(), BookLikeBean.class);
                        if (isSuccess(getContext(), bookLikeBean)) {
                            List<HomeRecommendNewListBean.RecommendNewBean> recommendBeans = new ArrayList<>();
                            // Columns are appended to the list held inside slot 5 instead of
                            // replacing the slot; page 1 clears that list first so a reload does
                            // not stack duplicates.
                            List<HomeRecommendNewListBean.RecommendNewBean> xmlyData = mAdapter.getData().get(5).getXMLYData();
                            if (mPage == 1) {
                                xmlyData.clear();
                            }

                            //喜马拉雅数据
                            String title = "专栏";
                            // The title follows the current mPage: pages 1, 2 and 3 each get their
                            // own column name, and any other value keeps the generic one.
                            switch (mPage) {
                                case 1:
                                    title = "言情专栏";
                                    break;
                                case 2:
                                    title = "历史专栏";
                                    break;
                                case 3:
                                    title = "儿童专栏";
                                    break;
                            }
                            // Each successful page adds exactly one column, which getRecommendNew
                            // splits into up to five likes and five books.
                            recommendBeans.add(getRecommendNew(bookLikeBean.getData(), title));
                            xmlyData.addAll(recommendBeans);
                            // A full notify is used because the change is inside slot 5's nested
                            // list, not a slot replacement through setData.
                            mAdapter.notifyDataSetChanged();
                        }

                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("api---首页--推荐--喜马拉雅--" + "https://api.audiobook.example/api/v1/like/getLikeList" + "----onError:" + response.body());
                        // Rolls back only when a later page failed and no newer load-more has
                        // moved mPage since. For example, page 3 fails while mPage is 3, so mPage
                        // returns to 2 and load-more is enabled again, and the next pull-up asks
                        // for page 3 again.
                        if (page > 1 && page == mPage) {
                            mPage--;
                            // mSrl is null once the view is unbound, so a late error must not
                            // touch it.
                            if (mSrl != null) {
                                mSrl.setEnableLoadMore(true);
                            }
                        }
                        finishRefreshAndLoadMore();
                    }
                });
    }

    private void getRecommendListenerColumn() {
        LogUtil.e("api---首页--推荐--听书发现专栏--");
        OkGo.<String>post("https://api.audiobook.example/api/v1/bannerAndRecommend/getRecommendList")
                .cacheKey("https://api.audiobook.example/api/v1/bannerAndRecommend/getRecommendList")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BookLikeBean bookLikeBean = JsonUtil.parse(response.body(), BookLikeBean.class);
                        if (isSuccess(getContext(), bookLikeBean)) {
                            RecommendNewQuickMultipleEntity multipleEntity = new RecommendNewQuickMultipleEntity(RecommendNewQuickMultipleEntity.RECOMMEND);
                            // Splits the list into at most two columns of ten. 1-9 items make one
                            // column; 10-19 give items 0-9 and the rest; 20 or more give 0-9 and
                            // 10-19, and anything past 20 is dropped. For example, 15 items give a
                            // 10-item column and a 5-item column. An empty list adds no column, so
                            // slot 4 gets an empty list.
                            List<HomeRecommendNewListBean.RecommendNewBean> recommendBeans = new ArrayList<>();
                            //(0-10):听书专栏
                            //(10-20):发现专栏
                            if (bookLikeBean.getData().size() > 0 && bookLikeBean.getData().size() < 10) {
                                LogUtil.e("api---首页--推荐-----subList-----0-10");
                                //听书专栏
                                recommendBeans.add(getRecommendNew(bookLikeBean.getData(), "听书专栏"));
                            } else if (bookLikeBean.getData().size() >= 10 && bookLikeBean.getData().size() < 20) {
                                LogUtil.e("api---首页--推荐-----subList-----10-20");
                                //听书专栏
                                recommendBeans.add(getRecommendNew(bookLikeBean.getData().subList(0, 10), "听书专栏"));
                                //发现专栏
                                recommendBeans.add(getRecommendNew(bookLikeBean.getData().subList(10, bookLikeBean.getData().size()), "发现专栏"));
                            } else if (bookLikeBean.getData().size() >= 20) {
                                LogUtil.e("api---首页--推荐-----subList-----20");
                                //听书专栏
                                recommendBeans.add(getRecommendNew(bookLikeBean.getData().subList(0, 10), "听书专栏"));
                                //发现专栏
                                recommendBeans.add(getRecommendNew(bookLikeBean.getData().subList(10, 20), "发现专栏"));
                            }
                            multipleEntity.setRecommendBeans(recommendBeans);
                            // Slot 4 holds the recommended columns; the error handler below only
                            // logs, leaving the slot unchanged.
                            mAdapter.setData(4, multipleEntity);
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
                        LogUtil.e("api---首页--推荐--听书发现专栏--" + "https://api.audiobook.example/api/v1/bannerAndRecommend/getRecommendList" + "----onError:" + response.body());
                    }
                });
    }

    /**
     * Turns up to ten books into one titled column: the first five become likes and the next five
     * at most become books. For example, 12 items give likes 0-4 and books 5-9, 7 give likes 0-4
     * and books 5-6, and 3 give likes 0-2 with books never set. The lists are subList views of
     * data.
     */
    private HomeRecommendNewListBean.RecommendNewBean getRecommendNew(List<BookLikeBean.LikeDataBean> data, String title) {
        HomeRecommendNewListBean.RecommendNewBean bean = new HomeRecommendNewListBean.RecommendNewBean();
        bean.setTitle(title);
        if (data.size() >= 5 && data.size() < 10) {//5-10
            bean.setLikes(data.subList(0, 5));
            bean.setBooks(data.subList(5, data.size()));

        } else if (data.size() >= 10) {//10
            bean.setLikes(data.subList(0, 5));
            bean.setBooks(data.subList(5, 10));
        } else if (data.size() < 5) {
            bean.setLikes(data.subList(0, data.size()));
        }
        return bean;
    }

    private void requestPermissions() {
        // Both permissions must be granted before device identifiers are read; any denial only
        // shows a toast.
        XXPermissions.with(getActivity())
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.READ_PHONE_STATE")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is false when only part of the request was granted; that case gets
                        // the same toast as a full denial.
                        if (isAll) {
                            getTestDeviceInfo(getContext());
                        } else {
                            ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                    }
                });
    }

    /**
     * Returns a two-element array, with the device id first and the MAC second. Both entries stay
     * null when context is null. If a lookup throws, the exception is swallowed and any earlier
     * entry is kept; a failing MAC read, for example, still returns the id in result[0].
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] result = new String[2];
        if (context != null) {
            try {
                // 获取integrateId string类型原生值
                String integrateId = DeviceConfig.getDeviceIdForGeneral(context);
                result[0] = integrateId;
                LogUtil.e("设备ID---------" + result[0]);
                // 获取mac string类型原生值
                String mac = DeviceConfig.getMac(context);
                result[1] = mac;
                LogUtil.e("设备ID---------" + result[1]);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * View callback that applies a banner result the same way as getbannerlist's success handler:
     * slot 0 is replaced only when isSuccess passes, and load-more and loading are ended either
     * way.
     */
    @Override
    public void getBannerResult(BannerBean bannerBean) {
        if (isSuccess(getContext(), bannerBean)) {
            RecommendNewQuickMultipleEntity multipleEntity = new RecommendNewQuickMultipleEntity(RecommendNewQuickMultipleEntity.BANNER);
            multipleEntity.setBannerData(bannerBean.getData().getBannerList());
            mAdapter.setData(0, multipleEntity);
        }

        finishRefreshAndLoadMore();
        dismissLoading();
    }

    @Override
    public void getBannerResultFailed(String message) {

    }

    /**
     * Applies a like list to slot 3 with the same six-item cap as getLikeList; for example, 10
     * books shows the first 6.
     */
    @Override
    public void getRecommendList(BookLikeBean bookLikeBean) {
        if (isSuccess(getContext(), bookLikeBean)) {
            RecommendNewQuickMultipleEntity multipleEntity = new RecommendNewQuickMultipleEntity(RecommendNewQuickMultipleEntity.LIKE);

            if (bookLikeBean.getData().size() > 6) {
                multipleEntity.setLikeData(bookLikeBean.getData().subList(0, 6));
            } else {
                multipleEntity.setLikeData(bookLikeBean.getData());
            }

            mAdapter.setData(3, multipleEntity);
        }

        finishRefreshAndLoadMore();

        dismissLoading();
    }

    /**
     * Uses the same column split as getRecommendListenerColumn and writes slot 4, but this
     * callback also ends load-more and the loading state.
     */
    @Override
    public void getRecommendResponse(BookLikeBean bookLikeBean) {
        if (isSuccess(getContext(), bookLikeBean)) {
            RecommendNewQuickMultipleEntity multipleEntity = new RecommendNewQuickMultipleEntity(RecommendNewQuickMultipleEntity.RECOMMEND);
            List<HomeRecommendNewListBean.RecommendNewBean> recommendBeans = new ArrayList<>();
            //(0-10):听书专栏
            //(10-20):发现专栏
            if (bookLikeBean.getData().size() > 0 && bookLikeBean.getData().size() < 10) {
                LogUtil.e("api---首页--推荐-----subList-----0-10");
                //听书专栏
                recommendBeans.add(getRecommendNew(bookLikeBean.getData(), "听书专栏"));
            } else if (bookLikeBean.getData().size() >= 10 && bookLikeBean.getData().size() < 20) {
                LogUtil.e("api---首页--推荐-----subList-----10-20");
                //听书专栏
                recommendBeans.add(getRecommendNew(bookLikeBean.getData().subList(0, 10), "听书专栏"));
                //发现专栏
                recommendBeans.add(getRecommendNew(bookLikeBean.getData().subList(10, bookLikeBean.getData().size()), "发现专栏"));
            } else if (bookLikeBean.getData().size() >= 20) {
                LogUtil.e("api---首页--推荐-----subList-----20");
                //听书专栏
                recommendBeans.add(getRecommendNew(bookLikeBean.getData().subList(0, 10), "听书专栏"));
                //发现专栏
                recommendBeans.add(getRecommendNew(bookLikeBean.getData().subList(10, 20), "发现专栏"));
            }
            multipleEntity.setRecommendBeans(recommendBeans);
            mAdapter.setData(4, multipleEntity);
        }

        finishRefreshAndLoadMore();
        dismissLoading();
    }

    //结束加载更多
    private void finishRefreshAndLoadMore() {
        // Callbacks can arrive after onDestroyView has set mSrl to null through unbinding, so the
        // null check keeps them off the released view.
        if (mSrl != null) {
            mSrl.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding stops home_click_refresh and to_main events from reaching
        // the handlers once the views are cleared.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
