/*
 * Builds a home screen of album sections (a recommend grid, a private list and a like list) under
 * a one-image banner inside a pull-to-refresh scroll view. setListener starts the first load. Each
 * section's request reports back through onRequestSuccess, which picks a handler by the request
 * url. The recommend and like sections page with a cursor: the id of the last album in the
 * previous response is sent as the next request's id parameter. EventBus carries events both ways:
 * incoming ones open album details or update subscribe state, and outgoing strings report whether
 * the top area has scrolled past the header.
 */
package com.sollerix.listening.appui.activity.homepage.home.fragment.unused;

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
import com.flyco.roundview.RoundLinearLayout;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeAlbumLikeAdapter;
import com.sollerix.listening.adapter.HomeAlbumPrivateAdapter;
import com.sollerix.listening.adapter.HomeAlbumRecommendAdapter;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.appui.activity.hd.GuoFengActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.widget.banner.ImageHomeBannerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the request callback for all three album urls and as the refresh and load-more
 * listener, so every response and gesture is handled by the methods below.
 */
public class HomeAlbumNewFragment extends BaseFragment implements IRequestListener, OnRefreshLoadMoreListener {
    @BindView(R.id.rv_recommend)
    RecyclerView rcAlbum;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.ll_refresh)
    RoundLinearLayout llRefresh;

    @BindView(R.id.rv_private)
    RecyclerView rcPrivate;
    //喜欢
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

    private int[] ids = {33, 57, 65};
    protected Unbinder unbinder;

    private HomeAlbumRecommendAdapter recommendAdapter;//专辑推荐

    private HomeAlbumPrivateAdapter privateAdapter;//专辑私人订制

    private HomeAlbumLikeAdapter likeAdapter;//喜欢

    /**
     * Id of the last album in the latest recommend response, sent as the next recommend request's
     * id so each batch starts after it; 0 asks for the first batch.
     */
    private int recommend_id;
    /**
     * Paging cursor for the like section, moved forward by handelLike and reset to 0 on
     * pull-to-refresh.
     */
    private int like_id;

    /**
     * Each list instance is created once in initAdapter and afterwards only cleared and refilled,
     * so the click listeners that captured it keep reading current data.
     */
    private List<AlbumDataBean.AlbumBean> recommendAlbumList;

    private List<AlbumDataBean.AlbumBean> privateAlbumList;

    private List<AlbumDataBean.AlbumBean> likeAlbumList;

    /**
     * Static and public, so other code can read the window width from the last initAdapter call
     * without a fragment reference.
     */
    public static int widthPixels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        initBanner();
        initAdapter();
    }

    private void initBanner() {
        List<Integer> bannerArray = new ArrayList<>();
        bannerArray.add(R.mipmap.pic_guofeng_banner);
        // The banner holds one local image, and a click at any position opens GuoFengActivity.
        ImageHomeBannerAdapter bannerAdapter = new ImageHomeBannerAdapter(bannerArray, position -> openActivity(GuoFengActivity.class));
        mBanner.setAdapter(bannerAdapter);
        mBanner.setIndicator(new CircleIndicator(getContext()));
        mBanner.setIndicatorGravity(1);
    }

    public void initAdapter() {
        // The lists must exist before the adapters are wired, because setAdapterClickListener
        // captures these references.
        recommendAlbumList = new ArrayList<>();
        privateAlbumList = new ArrayList<>();
        likeAlbumList = new ArrayList<>();

        widthPixels = Utils.getwidthPixels(getActivity().getWindow());
        initRecommendAdapter();
        initPrivateAdapter();
        initLikeAdapter();

    }

    private void initRecommendAdapter() {

        // The adapter starts with DataServer data until handelRecommend replaces it through
        // setNewData.
        recommendAdapter = new HomeAlbumRecommendAdapter(R.layout.item_home_album, DataServer.getHomeAlbumBeanData().getRecommendAlbumList());
        rcAlbum.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Nested scrolling is off so the NestedScrollView scrolls all three lists as one page.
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

        // Every scroll change re-runs refreshTop, so the top color event follows the header's
        // position.
        nestedScrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //判断顶部颜色
            refreshTop();
        });


        // First load of all three sections.
        getAlbumData();

        // Load more fetches only the like section; see onLoadMore.
        mSrl.setEnableLoadMore(true);
        mSrl.setOnRefreshLoadMoreListener(this);

        //刷新点击

        llRefresh.setOnClickListener(v -> {
            LogUtil.e("推荐页改版---------------换一批----EventBus----post");
            // Asks for the batch after recommend_id; the icon spins whether or not the request
            // succeeds.
            getRecommendAlbumList();
            AnimatorSet animatorSet = new AnimatorSet();
            // One full turn over 1000 ms.
            ObjectAnimator ob = ObjectAnimator.ofFloat(ivRefresh, "rotation", 0f, 360f).setDuration(1000L);
            animatorSet.playTogether(ob);
            animatorSet.start();

        });


    }

    /**
     * 列表点击处理
     */
    private void setAdapterClickListener(BaseQuickAdapter adapter, List<AlbumDataBean.AlbumBean> list) {
        // Position indexes the list passed in, not the adapter's own data, so the two must stay
        // aligned.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            /*不能快速并发点击，进而重复开启页面*/
            if (ClickUtils.isFastDoubleClick()) {
                LogUtil.e("按钮点击------------------不能连点哦");
                return;
            }
            try {
                AlbumDataBean.AlbumBean albumBean = list.get(position);
                // A null bean or an id of 0 or less counts as a missing album.
                if (null != albumBean && albumBean.getId() > 0) {
                    getAlbumDetail(albumBean.getId());
                } else {
                    ToastUtils.makeToast("作品不存在");
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        });
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        // Events of any other type are ignored.
        if (eventBusBean.getType() != EventType.DISCOVER_TYPE) {
            return;
        }
        try {
            int target = eventBusBean.getTarget();
            switch (target) {
                case EventType.CLICK_TO_ALBUM_DETAIL:
                    // The payload must be an Integer; a failed cast is caught below.
                    int albumId = (int) eventBusBean.getObject();
                    getAlbumDetail(albumId);
                    break;
                case EventType.NOTIFY_SUBSCRIBE_STATUS:
                    // The payload is "isSubscribe,albumId,count", for example "1,42,7", which
                    // becomes updateSubscribe(1, 42, 7); missing parts or non-numbers throw and
                    // are caught below.
                    String isSubscribeId = (String) eventBusBean.getObject();
                    String strs[] = isSubscribeId.split(",");
                    LogUtil.e("订阅---更新-----推荐页更新订阅---------------已接收到消息---是否订阅:" + strs[0] + "--------Album_id:" + strs[1]);
                    updateSubscribe(Integer.parseInt(strs[0]), Integer.parseInt(strs[1]), Integer.parseInt(strs[2]));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("--------------------推荐页更新订阅---:" + e.getMessage());
        }


    }

    /**
     * Updates only the first album with a matching id in the private list and in the like list,
     * and refreshes just the adapter that changed; the recommend list is not touched, and no match
     * means no change.
     */
    private void updateSubscribe(int isSubscribe, int albumId, int subscribeCount) {

        for (int i = 0; i < privateAlbumList.size(); i++) {
            if (privateAlbumList.get(i).getId() == albumId) {
                privateAlbumList.get(i).setIsSubscribe(isSubscribe);
                privateAlbumList.get(i).setSubscribeCount(subscribeCount);
                privateAdapter.notifyDataSetChanged();
                break;
            }
        }

        for (int i = 0; i < likeAlbumList.size(); i++) {
            if (likeAlbumList.get(i).getId() == albumId) {
                likeAlbumList.get(i).setIsSubscribe(isSubscribe);
                likeAlbumList.get(i).setSubscribeCount(subscribeCount);
                likeAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void getRecommendAlbumList() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", recommend_id);
        LogUtil.e("首页----推荐----合集---------为你推荐--------参数：" + JsonUtil.toJsonString(map) + "--url=https://api.example/api/v1/audio/getUserLikeAlbum");
        // The result comes back to onRequestSuccess, which routes it by this exact url.
        RequestUtils.requestByCache(getContext(), "https://api.example/api/v1/audio/getUserLikeAlbum", map, this);
    }

    //获取专辑信息
    private void getAlbumData() {
        // Fires three independent requests whose responses can arrive in any order; each is
        // handled by its url.
        getRecommendAlbumList();
        //获取私人定制
        Map<String, Object> map = new HashMap<>();
        LogUtil.e("首页----推荐----合集---------私人订制--------url=https://api.example/api/v1/audio/getRemarkAlbum");
        RequestUtils.requestByCache(getContext(), "https://api.example/api/v1/audio/getRemarkAlbum", map, this);

        //...........喜欢.............
        getLikeAlbumList();

    }

    private void getLikeAlbumList() {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id", like_id);
        LogUtil.e("首页----推荐----合集---------猜你喜欢--------参数：" + JsonUtil.toJsonString(map1) + "--url=https://api.example/api/v1/audio/getRecommandAlbumList");
        RequestUtils.requestByCache(getContext(), "https://api.example/api/v1/audio/getRecommandAlbumList", map1, this);
    }

    /**
     * The refresh and load-more indicators are finished after any response, even an unmatched url,
     * so the spinner stops when the first of the three responses arrives.
     */
    @Override
    public void onRequestSuccess(String url, String json) {
        switch (url) {
            case "https://api.example/api/v1/audio/getUserLikeAlbum":
                handelRecommend(json);
                break;
            case "https://api.example/api/v1/audio/getRemarkAlbum"://私人定制
                handelCustomize(json);
                break;

            case "https://api.example/api/v1/audio/getRecommandAlbumList":
                handelLike(json);
                break;
        }
        finishRefreshAndLoadMore();
    }

    /**
     * Replaces the recommend list. If the response ids are 12, 30 and 45, recommend_id becomes 45.
     */
    private void handelRecommend(String json) {
        AlbumDataBean dataBean = JsonUtil.parse(json, AlbumDataBean.class);
        if (isSuccess(getContext(), dataBean)) {
            recommendAlbumList.clear();
            recommendAlbumList.addAll(dataBean.getData());
            recommendAdapter.setNewData(recommendAlbumList);
            if (dataBean.getData().size() > 0) {
                recommend_id = dataBean.getData().get(dataBean.getData().size() - 1).getId();
            }
        }
    }

    /**
     * Replaces the private list; this section has no paging cursor.
     */
    private void handelCustomize(String json) {
        AlbumDataBean dataBean = JsonUtil.parse(json, AlbumDataBean.class);
        if (isSuccess(getContext(), dataBean)) {
            privateAlbumList.clear();
            privateAlbumList.addAll(dataBean.getData());
            privateAdapter.setNewData(privateAlbumList);
        }
    }

    /**
     * Appends rather than replaces, so load more grows the list. A page with ids 50 and 61 sets
     * like_id to 61, and an empty page tells the refresh layout there is no more data.
     */
    private void handelLike(String json) {
        AlbumDataBean dataBean = JsonUtil.parse(json, AlbumDataBean.class);
        if (isSuccess(getContext(), dataBean)) {
            likeAlbumList.addAll(dataBean.getData());
            likeAdapter.setNewData(likeAlbumList);
            if (dataBean.getData().size() > 0) {
                like_id = dataBean.getData().get(dataBean.getData().size() - 1).getId();
            } else {
                if (null != mSrl) {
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
        //只刷新底部喜欢部分*******************************************************
        getLikeAlbumList();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Cursors go back to 0 so the first pages come back. The like list is cleared here because
        // handelLike only appends; the other two handlers clear their own lists.
        recommend_id = 0;
        like_id = 0;
        //下拉刷新要清理一下数据
        likeAlbumList.clear();
        getAlbumData();
    }

    /**
     * BookDetailActivity receives the id under the key "album_id".
     */
    protected void getAlbumDetail(int albumId) {
        //传递合集详情
        Bundle bundle = new Bundle();
        bundle.putInt("album_id", albumId);
        openActivity(BookDetailActivity.class, bundle);
    }

    protected void finishRefreshAndLoadMore() {
        // mSrl is null after unbind, so a late callback returns without touching views.
        if (null == mSrl) {
            return;
        }
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        //取消请求
        OkGo.getInstance().cancelTag("https://api.example/api/v1/audio/getRecommandAlbumList");
        OkGo.getInstance().cancelTag("https://api.example/api/v1/audio/getRemarkAlbum");
        OkGo.getInstance().cancelTag("https://api.example/api/v1/audio/getUserLikeAlbum");
        // Runs last, because it nulls the bound view fields used by the steps above.
        unbinder.unbind();
    }

    /**
     * 判断是否切换顶部颜色
     */
    public void refreshTop() {

        try {
            //控件高度
            int heightRB = mConsTop.getHeight();
            //坐标位置
            int[] location = new int[2];
            // location[1] is the top edge's y in window coordinates.
            mTopLl.getLocationInWindow(location);
            LogUtil.e("顶部-------------合集--------------当前Y坐标:" + location[1] + "-------控件高度:" + heightRB + "----location[1] - heightRB：" + (location[1] - heightRB));

            // With header height 200, a y of 210 gives 10 (under 20) and posts black. A y of 400
            // gives 200, so the second test gives -200 (under 20) and posts white. Any y at least
            // 20 past the height reaches the white branch.
            if (location[1] - heightRB < 20) {
                LogUtil.e("顶部-------------合集------------setBlack------当前Y坐标：" + location[1] + "-------控件高度：" + heightRB);
                // Plain strings are posted, so only String subscribers receive them.
                EventBus.getDefault().post("recommend_set_black");
            } else if (heightRB - location[1] < 20) {
                LogUtil.e("顶部-------------合集------------setWhite------当前Y坐标：" + location[1] + "-------控件高度：" + heightRB);
                EventBus.getDefault().post("recommend_set_white");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
