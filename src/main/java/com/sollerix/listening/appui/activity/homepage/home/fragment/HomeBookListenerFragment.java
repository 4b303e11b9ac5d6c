/*
 * Drives a home tab that shows a category strip, a one-image rule banner and three album lists:
 * recommendations, a custom list and a pageable like list. Each list is first filled from local
 * DataServer data and then from the server. setData builds the tab strip, banner and adapters, and
 * setListener starts the album requests and wires pull-to-refresh, load-more and the refresh
 * button. Every response returns through onRequestSuccess, which picks a handler by request URL;
 * recommend_id and like_id keep the last received album id as the cursor for the next page.
 * EventBus events update subscription counts or open an album, and scrolling posts string events
 * based on where the tab strip sits.
 */
package com.sollerix.listening.appui.activity.homepage.home.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.AlbumTabAdapter;
import com.sollerix.listening.adapter.HomeAlbumLikeAdapter;
import com.sollerix.listening.adapter.HomeAlbumPrivateAdapter;
import com.sollerix.listening.adapter.HomeAlbumRecommendAdapter;
import com.sollerix.listening.appui.activity.album.AlbumClassifyListActivity;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.appui.activity.hd.UserPushRuleActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AudioTypeDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.banner.ImageAlbumBannerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeBookListenerFragment extends BaseFragment implements IRequestListener, OnRefreshLoadMoreListener {
    @BindView(R.id.rv_tab)
    RecyclerView rcTab;
    @BindView(R.id.rv_recommend)
    RecyclerView rcAlbum;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.ll_refresh)
    LinearLayout llRefresh;
    @BindView(R.id.rv_private)
    RecyclerView rcPrivate;
    @BindView(R.id.rv_like)
    RecyclerView rcLike;
    @BindView(R.id.ll_top)
    protected LinearLayout mTopLl;
    @BindView(R.id.nested_scrollview)
    protected NestedScrollView nestedScrollview;
    @BindView(R.id.cons_recommend_top)
    protected ConstraintLayout mConsTop;
    @BindView(R.id.banner)
    protected Banner mBanner;
    @BindView(R.id.srl)
    protected SmartRefreshLayout mSrl;

    /**
     * Paging cursors: each holds the id of the last album in its list's latest response and is
     * sent as "id" on the next request; onRefresh resets both to 0.
     */
    private int like_id, recommend_id;
    /**
     * Click listeners read items from these lists, and the response handlers refill them and pass
     * them to the adapters through setNewData.
     */
    private List<AlbumDataBean.AlbumBean> recommendAlbumList, privateAlbumList, likeAlbumList;
    private HomeAlbumRecommendAdapter recommendAdapter;
    private HomeAlbumPrivateAdapter privateAdapter;
    private HomeAlbumLikeAdapter likeAdapter;
    private AlbumTabAdapter mTabAdapter;
    /**
     * Starts with local tab data and is then refilled in place with the server's audio types, so
     * the adapter built on it sees the change.
     */
    private List<AudioTypeDataBean.AudioTypeBean> mTabList;
    private int[] ids = new int[]{33, 57, 65};

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    protected Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Fragment与布局管理器进行连接
        View view = inflater.inflate(R.layout.fragment_album, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; without it eventBus would receive nothing.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        initTab();//动态获取分类
        initBanner();
        // The response handlers call setNewData on these adapters, so they must exist before any
        // album response arrives.
        initAdapter();
    }

    private void initTab() {
        mTabList = new ArrayList<>();
        // Local tabs show at once and stay in place if neither the network nor the cache supplies
        // types.
        mTabList.addAll(DataServer.getAlbumClassifyTabData());
        mTabAdapter = new AlbumTabAdapter(R.layout.item_album_tab, mTabList);
        rcTab.setAdapter(mTabAdapter);
        rcTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("classify_index", position);
                openActivity(AlbumClassifyListActivity.class, bundle);
            }
        });

        getBookAudioType();//动态获取有声剧分类
    }

    private void getBookAudioType() {
        Map<String, Object> map = new HashMap<>();
        // The body is an empty JSON object.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        String url = "https://api.app.example/api/v1/audio/getBookAlbumType";
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(url)
                .tag(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("有声剧----获取分类----onSuccess：" + response.body());
                        // Ends any refresh or load-more animation as soon as the types come back.
                        finishRefreshAndLoadMore();
                        AudioTypeDataBean audioTypeDataBean = JsonUtil.parse(response.body(), AudioTypeDataBean.class);
                        if (isSuccess(getContext(), audioTypeDataBean)) {

                            // Refilling the same list object keeps the adapter bound to it, so
                            // notifyDataSetChanged replaces the local tabs with the server types.
                            mTabList.clear();
                            mTabList.addAll(audioTypeDataBean.getData());
                            mTabAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached body takes the same parsing path as a live one, so a fallback
                        // updates the tabs in the same way.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("有声剧----获取分类----onError：" + response.message());
                    }
                });
    }

    /**
     * 初始化轮播图，点击打开规则页面
     */
    private void initBanner() {
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.pic_banner_rule);
        ImageAlbumBannerAdapter adapter = new ImageAlbumBannerAdapter(images, v -> {
            openActivity(UserPushRuleActivity.class);
        });
        mBanner.setAdapter(adapter);
        mBanner.setIndicator(new CircleIndicator(getContext()));
        mBanner.setIndicatorGravity(1);


    }

    public void initAdapter() {
        // Fresh empty lists; initRecommendAdapter then seeds only the recommend list from local
        // data.
        recommendAlbumList = new ArrayList<>();
        privateAlbumList = new ArrayList<>();
        likeAlbumList = new ArrayList<>();

        initRecommendAdapter();
        initPrivateAdapter();
        initLikeAdapter();
    }


    /**
     * 初始化编辑推荐
     */
    private void initRecommendAdapter() {
        // Seeded from local data so the grid has content before the recommendation request
        // answers.
        recommendAlbumList.addAll(DataServer.getHomeAlbumBeanData().getRecommendAlbumList());
        recommendAdapter = new HomeAlbumRecommendAdapter(R.layout.item_home_album, recommendAlbumList);
        rcAlbum.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Disabled because the list sits inside the NestedScrollView, which then scrolls the whole
        // page as one.
        rcAlbum.setNestedScrollingEnabled(false);
        rcAlbum.setAdapter(recommendAdapter);
        setAdapterClickListener(recommendAdapter, recommendAlbumList);
    }

    /**
     * 初始化定制
     */
    private void initPrivateAdapter() {
        // The adapter starts on local data; handelCustomize later swaps privateAlbumList in with
        // setNewData.
        privateAdapter = new HomeAlbumPrivateAdapter(R.layout.item_home_album_private, DataServer.getHomeAlbumBeanData().getPrivateAlbumList());
        rcPrivate.setNestedScrollingEnabled(false);
        rcPrivate.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a transparent divider of size 20 between rows.
        rcPrivate.addItemDecoration(DataServer.getDivider(getContext(), 20, R.color.color_transparent));
        rcPrivate.setAdapter(privateAdapter);

        setAdapterClickListener(privateAdapter, privateAlbumList);

    }

    /**
     * 初始化大家喜欢
     */
    private void initLikeAdapter() {
        // Starts on the local recommend data until handelLike swaps in likeAlbumList.
        likeAdapter = new HomeAlbumLikeAdapter(R.layout.item_home_album_like, DataServer.getHomeAlbumBeanData().getRecommendAlbumList());
        rcLike.setLayoutManager(new LinearLayoutManager(getContext()));
        rcLike.setNestedScrollingEnabled(false);
        rcLike.setAdapter(likeAdapter);

        setAdapterClickListener(likeAdapter, likeAlbumList);
    }

    /**
     * 设置适配器点击监听
     *
     * @param adapter 适配器
     */
    private void setAdapterClickListener(BaseQuickAdapter adapter, List<AlbumDataBean.AlbumBean> list) {
        // Looks the item up in the passed list, not in the adapter, so that list must match what
        // the adapter shows; an out-of-range position is caught and only printed.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            try {
                AlbumDataBean.AlbumBean bean = list.get(position);
                // Null entries and ids of 0 or below show a toast instead of opening the detail
                // page.
                if (bean != null && bean.getId() > 0) {
                    getAlbumDetail(bean.getId());
                } else {
                    ToastUtils.makeToast("作品不存在");
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Each scroll step re-measures the tab strip, so refreshTop can post its black or white
        // event.
        nestedScrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            refreshTop();
        });

        // Starts all three album requests; later reloads come from onRefresh, load-more and the
        // refresh button.
        getAlbumData();
        //可上拉加载
        mSrl.setEnableLoadMore(true);
        // This fragment handles both refresh and load-more.
        mSrl.setOnRefreshLoadMoreListener(this);

        llRefresh.setOnClickListener(v -> {
            // Sends the current recommend_id, so each tap asks for the page after the last album
            // received rather than reloading the same set.
            getRecommendAlbumList();
            AnimatorSet animatorSet = new AnimatorSet();//组合动画
            // One full 360-degree turn over 1000 ms, started whether or not the request succeeds.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(ivRefresh, "rotation", 0f, 360f).setDuration(1000);
            animatorSet.playTogether(rotation);
            animatorSet.start();


        });


    }


    /**
     * eventBus 接收
     *
     * @param bean eventBus
     */
    @Subscribe
    public void eventBus(EventBusBean bean) {
        // Only DISCOVER_TYPE events are handled; every other type is ignored.
        if (bean.getType() == EventType.DISCOVER_TYPE) {
            try {
                switch (bean.getTarget()) {
                    case EventType.NOTIFY_SUBSCRIBE_STATUS:
                        // The payload is the comma string isSubscribe,albumId,count; for example
                        // "1,42,310" gives isSubscribe 1, album 42 and 310 subscribers. A
                        // malformed string or a payload of another type throws and is caught
                        // below.
                        String data = (String) bean.getObject();
                        String[] values = data.split(",");
                        int isSubscribe = Integer.parseInt(values[0]);
                        int album_id = Integer.parseInt(values[1]);
                        int subscribeCount = Integer.parseInt(values[2]);
                        updateSubscribe(isSubscribe, album_id, subscribeCount);
                        break;
                    case EventType.CLICK_TO_ALBUM_DETAIL:
                        // Here the payload must be a boxed Integer album id; any other type
                        // throws, and the catch logs it.
                        int id = (int) bean.getObject();
                        getAlbumDetail(id);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("-----------------------:" + e.getMessage());
            }
        }
    }

    /**
     * 收藏发生改变之后刷新列表
     *
     */
    private void updateSubscribe(int isSubscribe, int id, int subscribeCount) {
        // Updates only the first matching album in each list; the recommend list is not searched.
        for (int i = 0; i < privateAlbumList.size(); i++) {
            if (privateAlbumList.get(i).getId() == id) {
                privateAlbumList.get(i).setIsSubscribe(isSubscribe);
                privateAlbumList.get(i).setSubscribeCount(subscribeCount);
                privateAdapter.notifyDataSetChanged();
                break;
            }
        }

        for (int i = 0; i < likeAlbumList.size(); i++) {
            if (likeAlbumList.get(i).getId() == id) {
                likeAlbumList.get(i).setIsSubscribe(isSubscribe);
                likeAlbumList.get(i).setSubscribeCount(subscribeCount);
                likeAdapter.notifyDataSetChanged();
                break;
            }
        }


    }

    /**
     * 获取推荐专辑列表
     */
    private void getRecommendAlbumList() {
        Map<String, Object> map = new HashMap<>();
        // 0 on first load and after onRefresh; otherwise the last id from the previous
        // recommendation response.
        map.put("id", recommend_id);
        String url = "https://api.app.example/api/v1/audio/getUserLikeAlbum";
        // This fragment is the listener, so the result reaches onRequestSuccess together with this
        // URL.
        RequestUtils.requestBy(getContext(), url, map, this);
    }

    /**
     * 获取作品列表
     */
    private void getAlbumData() {
        // Issues three separate requests whose responses can arrive in any order; onRequestSuccess
        // routes each one by URL.
        getRecommendAlbumList();

        HashMap<String, Object> map = new HashMap<>();
        String url = "https://api.app.example/api/v1/audio/getRemarkAlbum";
        RequestUtils.requestByCache(getContext(), url, map, this);
        getLikeAlbumList();
    }

    /**
     * 大家喜欢
     */
    private void getLikeAlbumList() {
        Map<String, Object> map = new HashMap<>();
        // 0 fetches the first page; after that it holds the last album id received.
        map.put("id", like_id);
        String url = "https://api.app.example/api/v1/audio/getRecommandAlbumList";
        RequestUtils.requestByCache(getContext(), url, map, this);
    }

    @Override
    public void onRequestSuccess(String url, String response) {
        // Dispatch matches the exact URL strings the requests were made with, so a changed
        // endpoint must change in both places.
        switch (url) {
            case "https://api.app.example/api/v1/audio/getUserLikeAlbum":
                handelRecommend(response);
                break;
            case "https://api.app.example/api/v1/audio/getRecommandAlbumList":
                handelLike(response);
                break;
            case "https://api.app.example/api/v1/audio/getRemarkAlbum":
                handelCustomize(response);
                break;
        }
        // Runs after every response, so the refresh animation stops when the first of the parallel
        // requests returns.
        finishRefreshAndLoadMore();
    }

    /**
     * 发现作品 热播精选
     *
     * @param data
     */
    private void handelRecommend(String data) {
        AlbumDataBean bean = JsonUtil.parse(data, AlbumDataBean.class);
        LogUtil.e("首页----推荐----合集---------热播精选--------response：" + data);
        if (isSuccess(getContext(), bean)) {
            // Replaces rather than appends, so each recommendation page replaces the previous one.
            recommendAlbumList.clear();
            recommendAlbumList.addAll(bean.getData());
            recommendAdapter.setNewData(recommendAlbumList);
            if (bean.getData().size() > 0) {
                // For example, a page with ids 12, 15 and 19 sets recommend_id to 19 for the next
                // request; an empty page leaves the cursor unchanged.
                recommend_id = bean.getData().get(bean.getData().size() - 1).getId();
            }
        }
    }

    /**
     * 定制
     *
     * @param data
     */
    private void handelCustomize(String data) {
        AlbumDataBean bean = JsonUtil.parse(data, AlbumDataBean.class);

        if (isSuccess(getContext(), bean)) {
            // Not paged: each response replaces the custom list in full.
            privateAlbumList.clear();
            privateAlbumList.addAll(bean.getData());
            privateAdapter.setNewData(privateAlbumList);
        }

    }

    /**
     * 大家喜欢
     *
     * @param data
     */
    private void handelLike(String data) {
        AlbumDataBean bean = JsonUtil.parse(data, AlbumDataBean.class);

        if (isSuccess(getContext(), bean)) {
            // Appends, which is how load-more extends the list; onRefresh clears it before
            // reloading.
            likeAlbumList.addAll(bean.getData());
            likeAdapter.setNewData(likeAlbumList);
            if (bean.getData().size() > 0) {
                like_id = bean.getData().get(bean.getData().size() - 1).getId();
            } else {
                // An empty page marks that no more data exists; the null check covers a response
                // that arrives after unbind has cleared mSrl.
                if (mSrl != null) {
                    mSrl.setNoMoreData(true);
                }
            }
        }
    }

    @Override
    public void onRequestError() {
        // A failure only stops the animations, and the lists keep their current contents.
        finishRefreshAndLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more pages only the like list, continuing from like_id.
        getLikeAlbumList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting both cursors and emptying the like list makes the following responses start
        // again from the first page.
        recommend_id = 0;
        like_id = 0;
        likeAlbumList.clear();
        likeAdapter.notifyDataSetChanged();
        getAlbumData();
    }

    /**
     * 去各个作品
     *
     * @param albumId
     */
    protected void getAlbumDetail(int albumId) {
        Bundle bundle = new Bundle();
        bundle.putInt("album_id", albumId);
        openActivity(BookDetailActivity.class, bundle);

    }

    /**
     * 完成请求
     */
    protected void finishRefreshAndLoadMore() {
        // mSrl is null after unbind, so callbacks that arrive after the view is destroyed stop
        // here.
        if (mSrl == null) {
            return;
        }
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels requests tagged with the three album URLs before the views they would update are
        // unbound.
        OkGo.getInstance().cancelTag("https://api.app.example/api/v1/audio/getRecommandAlbumList");
        OkGo.getInstance().cancelTag("https://api.app.example/api/v1/audio/getRemarkAlbum");
        OkGo.getInstance().cancelTag("https://api.app.example/api/v1/audio/getUserLikeAlbum");
        // Runs last because it nulls the view fields that the code above would otherwise still
        // reach.
        unbinder.unbind();
    }


    public void refreshTop() {

        try {
            // The container's height is compared with the tab strip's Y position in the window to
            // judge how far the page has scrolled.
            int heightRB = mConsTop.getHeight();//获取ConstraintLayout当前显示的高度
            int[] location = new int[2];
            //获取tab在window中的坐标
            rcTab.getLocationInWindow(location);
            LogUtil.e("顶部-------------合集--------------当前Y坐标:" + location[1] + "-------控件高度:" + heightRB + "----location[1] - heightRB：" + (location[1] - heightRB));
            // With a 300 px container, a tab Y of 310 gives 10, which is under 20, so black is
            // posted; a Y of 400 fails this test and passes the next (300 − 400 = −100), so white
            // is posted.
            if (location[1] - heightRB < 20) {
                LogUtil.e("顶部-------------合集------------setBlack------当前Y坐标：" + location[1] + "-------控件高度：" + heightRB);
                EventBus.getDefault().post("recommend_set_black");
            } else if (heightRB - location[1] < 20) {
                LogUtil.e("顶部-------------合集------------setWhite------当前Y坐标：" + location[1] + "-------控件高度：" + heightRB);
                EventBus.getDefault().post("recommend_set_white");
            }
        } catch (Exception e) {
            // A failure during measurement is printed, and scrolling continues.
            e.printStackTrace();
        }
    }
}
