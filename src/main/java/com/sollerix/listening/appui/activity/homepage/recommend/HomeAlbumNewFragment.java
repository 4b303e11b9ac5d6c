/*
 * Drives the recommend tab of the home page: a three-image banner, a three-column recommend grid,
 * a private-picks list and a paged like list, all inside a pull-to-refresh layout. The three lists
 * are filled by cached requests whose responses come back through onRequestSuccess. It routes on
 * the request URL to a handler that copies the data into the fragment's own list and hands that
 * list to the matching adapter. The recommend and like requests send the id of the last album of
 * the previous page as a cursor, kept in recommend_id and like_id; pull-to-refresh resets both to
 * 0, and load-more fetches only the next like page. Taps on a row or a banner image, and
 * CLICK_TO_ALBUM_DETAIL events, go through getAlbumDetail, which stores the fetched album in
 * SPUtils and opens AlbumDetailActivity.
 */
package com.sollerix.listening.appui.activity.homepage.recommend;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.flyco.roundview.RoundLinearLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeAlbumLikeAdapter;
import com.sollerix.listening.adapter.HomeAlbumMultipleItemQuickAdapter;
import com.sollerix.listening.adapter.HomeAlbumPrivateAdapter;
import com.sollerix.listening.adapter.HomeAlbumRecommendAdapter;
import com.sollerix.listening.appui.activity.album.AlbumDetailActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AlbumInfoDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.widget.banner.ImageHomeBannerAdapter;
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

/**
 * 首页 -- 推荐页 -- 推荐子fragment
 */
public class HomeAlbumNewFragment extends BaseFragment implements IRequestListener, OnRefreshLoadMoreListener {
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
    @BindView(R.id.rv_like)
    RecyclerView rcLike;
    @BindView(R.id.rv_private)
    RecyclerView rcPrivate;
    @BindView(R.id.ll_refresh)
    RoundLinearLayout llRefresh;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rv_recommend)
    RecyclerView rcAlbum;
    /**
     * Paging cursors: each holds the id of the last album in the latest recommend or like page and
     * is sent as the "id" parameter of the next request; 0 is sent on the first load and after a
     * pull-to-refresh.
     */
    private int recommend_id, like_id;
    /**
     * Backing lists owned by this fragment; the response handlers fill them and pass them to the
     * adapters, and updateSubscribe edits the private and like ones in place.
     */
    private List<AlbumDataBean.AlbumBean> recommendAlbumList;
    private List<AlbumDataBean.AlbumBean> privateAlbumList;
    private List<AlbumDataBean.AlbumBean> likeAlbumList;
    private HomeAlbumMultipleItemQuickAdapter mAdapter;
    private HomeAlbumPrivateAdapter privateAdapter;
    private HomeAlbumLikeAdapter likeAdapter;
    private HomeAlbumRecommendAdapter recommendAdapter;
    protected Unbinder unbinder;
    /**
     * Static, so it is shared by every instance; initAdapter sets it from the current window's
     * width in pixels.
     */
    public static int widthPixels;

    /**
     * Album ids for the banner, matched by position to the three images added in initBanner, so
     * both must keep the same order and length.
     */
    private int[] ids = {33, 57, 65};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the two eventBus subscribers
        // receive events only while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Runs once after the first layout: the listener removes itself at once and only logs the
        // measured header height.
        mConsTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mConsTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogUtil.e("推荐------onScrollChange-------------mConsTop.getHeight():" + mConsTop.getHeight());
            }
        });
        initBanner();
        initAdapter();
    }


    private void initBanner() {
        List<Integer> bitmapList = new ArrayList<>();
        bitmapList.add(R.mipmap.pic_recommend_banner_1);
        bitmapList.add(R.mipmap.pic_recommend_banner_2);
        bitmapList.add(R.mipmap.pic_recommend_banner_3);
        // The click callback gives the page position, which indexes ids; a fourth image without a
        // fourth id would throw ArrayIndexOutOfBoundsException.
        mBanner.setAdapter(new ImageHomeBannerAdapter(bitmapList, position -> {
            getAlbumDetail(ids[position]);
        }));
        mBanner.setIndicator(new CircleIndicator(getContext()));
        mBanner.setIndicatorGravity(1);

    }

    public void initAdapter() {
        // The response handlers and updateSubscribe use these lists without null checks, so they
        // must exist before any response arrives.
        recommendAlbumList = new ArrayList<>();
        privateAlbumList = new ArrayList<>();
        likeAlbumList = new ArrayList<>();

        widthPixels = Utils.getwidthPixels(getActivity().getWindow());
        initRecommendAdapter();
        initPrivateAdapter();
        initLikeAdapter();
    }

    private void initRecommendAdapter() {
        // The adapter starts with DataServer's local data and is switched to recommendAlbumList by
        // setNewData when the first recommend response succeeds.
        recommendAdapter = new HomeAlbumRecommendAdapter(R.layout.item_home_album, DataServer.getHomeAlbumBeanData().getRecommendAlbumList());
        rcAlbum.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Nested scrolling is off in the lists so the outer NestedScrollView does all the
        // scrolling.
        rcAlbum.setNestedScrollingEnabled(false);
        rcAlbum.setAdapter(recommendAdapter);
        setAdapterClickListener(recommendAdapter, recommendAlbumList);
    }

    private void initPrivateAdapter() {
        rcPrivate.setLayoutManager(new LinearLayoutManager(getContext()));

        privateAdapter = new HomeAlbumPrivateAdapter(R.layout.item_home_album_private, DataServer.getHomeAlbumBeanData().getPrivateAlbumList());
        rcPrivate.setNestedScrollingEnabled(false);
        rcPrivate.addItemDecoration(DataServer.getDivider(getContext(), 20, R.color.color_transparent));
        rcPrivate.setAdapter(privateAdapter);
        setAdapterClickListener(privateAdapter, privateAlbumList);
    }

    private void initLikeAdapter() {
        likeAdapter = new HomeAlbumLikeAdapter(R.layout.item_home_album_like, DataServer.getHomeAlbumBeanData().getRecommendAlbumList());
        rcLike.setLayoutManager(new LinearLayoutManager(getContext()));

        rcLike.setNestedScrollingEnabled(false);
        rcLike.setAdapter(likeAdapter);
        setAdapterClickListener(likeAdapter, likeAlbumList);

    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        nestedScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Every scroll step re-checks where the list top sits against the header; see
                // refreshTop.
                refreshTop();
            }
        });
        // Starts the first load: recommend, private and like requests, sent in that order.
        getAlbumData();
        mSrl.setEnableLoadMore(true);
        mSrl.setOnRefreshLoadMoreListener(this);
        // The refresh button fetches the next recommend batch with the current recommend_id cursor
        // and spins the icon a full turn over 1000 ms; the animation does not wait for the
        // response.
        llRefresh.setOnClickListener(v -> {
            LogUtil.e("推荐页改版---------------换一批----EventBus----post");
            getRecommendAlbumList();
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(ivRefresh, "rotation", 0f, 360f).setDuration(1000)
            );
            //开启动画
            animatorSet.start();
        });
    }

    /**
     * The position indexes the adapter's current data, so the album matches the row shown. A null
     * album or an id of 0 or less shows a toast and requests nothing.
     */
    private void setAdapterClickListener(BaseQuickAdapter adapter, List<AlbumDataBean.AlbumBean> albumList) {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AlbumDataBean.AlbumBean albumBean = (AlbumDataBean.AlbumBean) adapter1.getItem(position);

            if (albumBean != null && albumBean.getId() > 0) {
                getAlbumDetail(albumBean.getId());
            } else {
                ToastUtils.makeToast("作品不存在");
            }
        });
    }

    @Subscribe
    public void eventBus(String s) {
        // Any sender can ask for a new recommend batch by posting this exact string; it has the
        // same effect as the refresh button.
        if (s.equals("home_album_recommend_refresh")) {
            getRecommendAlbumList();
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        // EventBus picks the subscriber by parameter type; this one acts only on DISCOVER_TYPE
        // beans.
        if (eventBusBean.getType() == EventType.DISCOVER_TYPE) {
            try {
                switch (eventBusBean.getTarget()) {
                    case EventType.NOTIFY_SUBSCRIBE_STATUS://推荐---私人订制
                        String subscribeID = (String) eventBusBean.getObject();
                        // The payload is "subscribe,album_id,count"; for example "1,42,108" marks
                        // album 42 subscribed with 108 subscribers. A missing part or a non-number
                        // throws, and the catch below logs it, leaving the lists unchanged.
                        String[] ids = subscribeID.split(",");
                        LogUtil.e("订阅---更新-----推荐页更新订阅---------------已接收到消息---是否订阅:" + ids[0] + "--------Album_id:" + ids[1]);
                        updateSubscribe(Integer.parseInt(ids[0]), Integer.parseInt(ids[1]), Integer.parseInt(ids[2]));
                        break;
                    case EventType.CLICK_TO_ALBUM_DETAIL:
                        // The object must be an Integer album id; any other type throws
                        // ClassCastException, which the catch logs.
                        getAlbumDetail((Integer) eventBusBean.getObject());
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("--------------------推荐页更新订阅---:" + e.getMessage());
            }
        }
    }

    /**
     * 订阅
     *
     * @param subscribe       是否订阅
     * @param album_id        合集ID
     * @param subscribe_count 订阅数
     */
    private void updateSubscribe(int subscribe, int album_id, int subscribe_count) {
        //来自私人订制
        for (int i = 0; i < privateAlbumList.size(); i++) {
            // Only the first row with the matching id in each list is updated before the loop
            // stops; an album present in both lists is updated in both.
            if (privateAlbumList.get(i).getId() == album_id) {
                privateAlbumList.get(i).setIsSubscribe(subscribe);
                privateAlbumList.get(i).setSubscribeCount(subscribe_count);
                privateAdapter.notifyDataSetChanged();
                break;
            }
        }
        //来自猜你喜欢
        for (int i = 0; i < likeAlbumList.size(); i++) {
            if (likeAlbumList.get(i).getId() == album_id) {
                likeAlbumList.get(i).setIsSubscribe(subscribe);
                likeAlbumList.get(i).setSubscribeCount(subscribe_count);
                likeAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
    /**
     * Sends recommend_id as the cursor; onRequestSuccess routes the reply to handelRecommend.
     */
    private void getRecommendAlbumList() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", recommend_id);
        LogUtil.e("首页----推荐----合集---------为你推荐--------参数：" + JsonUtil.toJsonString(hashMap) + "--url=https://api.audio.example/api/v1/audio/getUserLikeAlbum");
        RequestUtils.requestByCache(getContext(), "https://api.audio.example/api/v1/audio/getUserLikeAlbum", hashMap, this);
    }

    /**
     * Fires three independent requests whose responses may arrive in any order; each one ends the
     * refresh and load-more indicators.
     */
    private void getAlbumData() {
        getRecommendAlbumList();
        HashMap<String, Object> hashMap = new HashMap<>();
        LogUtil.e("首页----推荐----合集---------私人订制--------url=https://api.audio.example/api/v1/audio/getRemarkAlbum");
        RequestUtils.requestByCache(getContext(), "https://api.audio.example/api/v1/audio/getRemarkAlbum", hashMap, this);
        getLikeAlbumList();
    }

    private void getLikeAlbumList() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", like_id);
        LogUtil.e("首页----推荐----合集---------猜你喜欢--------参数：" + JsonUtil.toJsonString(hashMap) + "--url=https://api.audio.example/api/v1/audio/getRecommandAlbumList");
        RequestUtils.requestByCache(getContext(), "https://api.audio.example/api/v1/audio/getRecommandAlbumList", hashMap, this);
    }


    @Override
    public void onRequestSuccess(String url, String response) {
        // Routes on the exact URL string, so the request methods and these cases must use
        // identical URLs; an unknown URL is ignored but still ends the indicators.
        switch (url) {
            case "https://api.audio.example/api/v1/audio/getUserLikeAlbum":
                handelRecommend(response);
                break;
            case "https://api.audio.example/api/v1/audio/getRemarkAlbum":
                handelCustomize(response);
                break;
            case "https://api.audio.example/api/v1/audio/getRecommandAlbumList":
                handelLike(response);
                break;
        }
        // Runs after every response, so on a pull-to-refresh the first of the three replies to
        // arrive ends the refresh animation.
        finishRefreshAndLoadMore();
    }

    //为你推荐
    private void handelRecommend(String response) {
        AlbumDataBean dataBean = JsonUtil.parse(response, AlbumDataBean.class);
        if (isSuccess(getContext(), dataBean)) {
            // Each recommend page replaces the previous one rather than appending, which is what
            // makes the refresh button swap the grid content.
            recommendAlbumList.clear();
            recommendAlbumList.addAll(dataBean.getData());
            recommendAdapter.setNewData(recommendAlbumList);
            if (dataBean.getData().size() > 0) {
                // The last album's id becomes the next cursor; for ids [12, 40, 7] recommend_id
                // becomes 7. An empty page keeps the old cursor.
                recommend_id = dataBean.getData().get(dataBean.getData().size() - 1).getId();
            }
        }
    }

    //私人订制
    private void handelCustomize(String response) {
        AlbumDataBean dataBean = JsonUtil.parse(response, AlbumDataBean.class);
        LogUtil.e("首页----推荐----合集---------私人订制--------response：" + response);
        if (isSuccess(getContext(), dataBean)) {
            privateAlbumList.clear();
            privateAlbumList.addAll(dataBean.getData());
            privateAdapter.setNewData(privateAlbumList);
        }
    }

    //猜你喜欢
    private void handelLike(String response) {
        AlbumDataBean dataBean = JsonUtil.parse(response, AlbumDataBean.class);
        if (isSuccess(getContext(), dataBean)) {
            // Like pages are appended, not replaced; only onRefresh clears this list, so load-more
            // grows it page by page.
            likeAlbumList.addAll(dataBean.getData());
            likeAdapter.setNewData(likeAlbumList);
            if (dataBean.getData().size() > 0) {
                like_id = dataBean.getData().get(dataBean.getData().size() - 1).getId();
            } else {
                if (mSrl != null) {
                    mSrl.setNoMoreData(true);
                }

            }
        }
    }

    @Override
    public void onRequestError() {
        finishRefreshAndLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getLikeAlbumList();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both cursors go back to 0 so the recommend and like requests start again from the first
        // page.
        recommend_id = 0;
        like_id = 0;
        // The like rows must be cleared here because handelLike only appends; the recommend and
        // private lists are replaced by their own handlers instead.
        likeAlbumList.clear();
        likeAdapter.notifyDataSetChanged();
        getAlbumData();
    }

    public void refreshTop() {
        try {
            int height = mConsTop.getHeight(); //获取顶部推荐区域的高度


            /**
             * 绝对坐标
             * X 相对于屏幕左边的距离
             * Y 相对于屏幕顶边的距离
             * view.getLocationInWindow()用于获取在整个窗口内的绝对坐标。
             */
            int[] outLocation = new int[2];
            mTopLl.getLocationInWindow(outLocation);
            LogUtil.e("推荐------onScrollChange-------------set顶部推荐高度:" + height + "---列表高度坐标:" + outLocation[1] + "----差距：" + Math.abs(outLocation[1] - height));
            // Compares the list top's window Y with the header height, using a 20 px margin. With
            // height 600, a Y of 590 gives -10, below 20, so black is posted; a Y of 700 fails the
            // first test and gives 600 - 700 = -100 on the second, so white is posted.
            if (outLocation[1] - height < 20) {
                LogUtil.e("推荐------onScrollChange-------------setBlack:");
                EventBus.getDefault().post("recommend_set_black");
            } else if (height - outLocation[1] < 20) {
                LogUtil.e("推荐------onScrollChange-------------setWhite:");
                EventBus.getDefault().post("recommend_set_white");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void getAlbumDetail(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("album_id", id);
        // The body is JSON of the form {"album_id": id}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("推荐-------获取合集详情------进合集详情页----参数：" + JsonUtil.toJsonString(map));
        // REQUEST_FAILED_READ_CACHE sends the request first and reads the cache only if it fails;
        // the key is the URL plus the album id, so each album has its own cache entry.
        OkGo.<String>post("https://api.audio.example/api/v1/audio/getAlbumInfo").headers("devices", "ANDROID").upRequestBody(requestBody).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).cacheKey("https://api.audio.example/api/v1/audio/getAlbumInfo" + id).tag(getContext())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("推荐-------获取合集详情------进合集详情页----onSuccess：" + response.body());
                        finishRefreshAndLoadMore();
                        AlbumInfoDataBean dataBean = JsonUtil.parse(response.body(), AlbumInfoDataBean.class);
                        if (isSuccess(getContext(), dataBean)) {
                            // The stored album is removed before the new one is written, so a null
                            // album leaves nothing under this key.
                            SPUtils.getInstance().remove("album_bean", true);
                            AlbumDataBean.AlbumBean albumBean = dataBean.getData();
                            if (albumBean != null) {
                                SPUtils.getInstance().put("album_bean", JsonUtil.toJsonString(albumBean), true);
                                openActivity(AlbumDetailActivity.class);
                            } else {
                                ToastUtils.makeToast("作品不存在");
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached response is handled exactly like a live one, so a failed
                        // request still opens the detail page when that album was cached.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("推荐-------获取合集详情------进合集详情页----onError：" + response.message());
                        finishRefreshAndLoadMore();
                    }
                });
    }

    protected void finishRefreshAndLoadMore() {
        // The binding sets mSrl to null in unbind, so responses arriving after onDestroyView
        // return here instead of touching the layout.
        if (mSrl == null) {
            return;
        }
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; without it the bus would keep a reference
        // to this fragment and keep calling it after its views are cleared.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
