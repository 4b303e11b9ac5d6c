/*
 * Builds a home page. It sizes the slide area and the banner from the screen width, fills a
 * RecyclerView with fixed entries from DataServer, then requests the banner list. On success, or
 * on a cached copy after a failed request, the response replaces item 0 and feeds the Banner. An
 * app bar offset listener switches between "top" and "down" styling, storing a "home_top" flag
 * through SPUtils and posting the string "home_top" on EventBus. seSelected turns that listener's
 * work on or off.
 */
package com.sollerix.listening.appui.activity.homepage.home.unused;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomePageMultipleItemQuickAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.bean.multiple.HomePageMultiItemEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.OnItemClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.widget.banner.ImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class HomePageFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;

    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_slide)
    RelativeLayout mSlideView;
    @BindView(R.id.scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.coord_view)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.appbar_view)
    AppBarLayout mAppBarLayout;
    private HomePageMultipleItemQuickAdapter mAdapter;
    private List<HomePageMultiItemEntity> mData = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Static, so it is shared by every instance. It is written in initTopBannerHeight and read by
     * the offset listener to compute the background margin.
     */
    public static int widthPixels;
    private int ratio;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View v) {
        super.setData(v);
        // initAdapter has to run before getbannerlist because the banner callback replaces adapter
        // position 0, which needs the adapter and its initial entries.
        initTopBannerHeight();
        initAdapter();
        getbannerlist();
    }


    private void initTopBannerHeight() {
        widthPixels = Utils.getwidthPixels(getActivity().getWindow());
        // Integer division: a width of 1080 gives 2, not 2.88. Widths below 375 give 0, so the
        // heights and margins below are scaled from widthPixels directly.
        ratio = widthPixels / 375;
        LogUtil.e("设置高度-----------------widthPixels:" + widthPixels);
        ViewGroup.LayoutParams layoutParams = mSlideView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // With a width of 1080, the slide area is 348 px tall and the banner is 757 px.
        layoutParams.height = widthPixels * 121 / 375;
        mSlideView.setLayoutParams(layoutParams);


        ViewGroup.LayoutParams layoutParams1 = banner.getLayoutParams();
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams1.height = widthPixels * 263 / 375;
        banner.setLayoutParams(layoutParams1);
    }

    private void initAdapter() {
        mData.clear();
        // These are fixed entries, and the first one is later replaced by the banner item built
        // from the response.
        mData.addAll(DataServer.getHomePageMultiItemEntityData());
        mAdapter = new HomePageMultipleItemQuickAdapter(mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps this RecyclerView out of nested scrolling, which leaves scrolling to the enclosing
        // layouts.
        mRv.setNestedScrollingEnabled(false);

        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    /**
     * Starts true, and when it is false the offset listener does nothing.
     */
    private boolean isSelected=true;

    @Override
    protected void setListener(View v) {
        super.setListener(v);


        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means the app bar is fully expanded, which is ignored here along
                // with every offset while the page is not selected.
                if (i!=0&&isSelected){
                    Rect rect=new Rect();
                    mAppBarLayout.getGlobalVisibleRect(rect);
                    // The top branch is taken when the app bar's visible area begins at the
                    // window's top edge. In that case the flag is written and the event posted on
                    // every offset change.
                    if (rect.top==0){
                        mNestedScrollView.setEnabled(true);
                        StatusBarUtils.MIUISetStatusBarLightMode(getActivity(), true);
                        mCoordinatorLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));

                        LogUtil.e("滑动布局-----------------home_top");
                        SPUtils.getInstance().put("home_top",true,false);
                        EventBus.getDefault().post("home_top");
                        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
                        // Shifts the background image right by widthPixels * 101 / 375, e.g. 290 px
                        // when the width is 1080.
                        layoutParams.setMargins(widthPixels*101/375,0,0,0);
                        ivBg.setLayoutParams(layoutParams);

                    }else {
                        StatusBarUtils.MIUISetStatusBarLightMode(getActivity(), false);
                        mCoordinatorLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_transparent));
                        LogUtil.e("滑动布局-----------------home_down");
                        // The down branch acts only when the stored flag is true, so the event and
                        // the margin reset happen once for each change from top to down.
                        if (SPUtils.getInstance().getBoolean("home_top",false)){
                            SPUtils.getInstance().put("home_top",false,true);
                            EventBus.getDefault().post("home_top");
                            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
                            layoutParams.setMargins(0,0,0,0);
                            ivBg.setLayoutParams(layoutParams);
                        }


                    }

                    LogUtil.e("滑动布局-----------------i:" + i+"---"+rect.top+"---"+rect.bottom);
                }
            }
        });
    }

    /**
     * Posts the JSON {"site":"recommend"} under a fixed cache key. REQUEST_FAILED_READ_CACHE tries
     * the network first and falls back to the cache only when that request fails, and the cached
     * copy then arrives in onCacheSuccess.
     */
    private void getbannerlist() {
        Map<String, Object> map = new HashMap<>();
        map.put("site", "recommend");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/bannerAndRecommend/getBannerList")
                .upRequestBody(body)
                .cacheKey("https://api.example/api/v1/bannerAndRecommend/getBannerListrecommend")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BannerBean bannerBean = JsonUtil.parse(response.body(), BannerBean.class);
                        if (isSuccess(getContext(), bannerBean)) {
                            List<BannerBean.DataBean.BannerListBean> mBannerBeans = bannerBean.getData().getBannerList();
                            // Builds a type-0 entry holding the banner list, which replaces
                            // adapter position 0.
                            HomePageMultiItemEntity mItemEntity = new HomePageMultiItemEntity(0);
                            mItemEntity.setBannerList(mBannerBeans);
                            mAdapter.setData(0, mItemEntity);

                            // Each URL is added three times in a row, so two banners with URLs a
                            // and b give six pages: a, a, a, b, b, b.
                            List<String> bannerList = new ArrayList<>();
                            bannerList.clear();
                            for (int i = 0; i < mBannerBeans.size(); i++) {
                                bannerList.add(mBannerBeans.get(i).getImage_url());
                                bannerList.add(mBannerBeans.get(i).getImage_url());
                                bannerList.add(mBannerBeans.get(i).getImage_url());
                            }
                            // The click handler is empty, so tapping a banner page does nothing.
                            banner.setAdapter(new ImageAdapter(bannerList, new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {

                                }
                            }));
                            //添加指示器
                            banner.setIndicator(new CircleIndicator(getContext()));
                            //设置指示器位置
                            banner.setIndicatorGravity(Gravity.CENTER_HORIZONTAL);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached response goes through the same handling as a network response.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }

    /**
     * Sets the isSelected flag that gates the app bar offset listener.
     */
    public void seSelected(boolean selected) {
        this.isSelected = selected;
    }
}
