/*
 * Base fragment for the home recommend tab. It sets up a fixed three-image banner, the scroll
 * watcher that switches the top bar style, and the album lookup that opens a detail page. setData
 * builds the banner and then calls the subclass's initAdapter. setListener ties every scroll of
 * nestedScrollview to refreshTop, which posts "recommend_set_black" or "recommend_set_white" on
 * the default EventBus. A banner click posts the album request. On success, the reply, or a cached
 * copy when the request fails, is stored in SPUtils under album_bean before AlbumDetailActivity is
 * opened.
 */
package com.sollerix.listening.appui.activity.homepage.recommend;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.album.AlbumDetailActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AlbumInfoDataBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;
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

public abstract class BaseHomeRecommendFragment extends BaseFragment {
    /**
     * Called at the end of setData, after the banner is built, so subclasses can fill mRv.
     */
    public abstract void initAdapter();

    @BindView(R.id.nested_scrollview)
    protected NestedScrollView nestedScrollview;
    @BindView(R.id.rv)
    protected RecyclerView mRv;
    @BindView(R.id.cons_recommend_top)
    protected ConstraintLayout mConsTop;
    @BindView(R.id.banner)
    protected Banner mBanner;
    @BindView(R.id.srl)
    protected SmartRefreshLayout mSrl;
    /**
     * The bindings are released in onDestroyView, so this field must be assigned before the view
     * is destroyed.
     */
    protected Unbinder unbinder;
    // album ids opened by the banner pages, in page order
    private int[] ids = new int[]{33, 57, 65};

    @Override
    protected void setData(View view) {
        super.setData(view);
        mConsTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the header height is logged
                // only once, after the first layout.
                mConsTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogUtil.e("推荐------onScrollChange-------------mConsTop.getHeight():" + mConsTop.getHeight());
            }
        });
        initBanner();
        initAdapter();
    }

    private void initBanner() {
        List<Integer> bannerList = new ArrayList<>();
        bannerList.add(R.mipmap.pic_recommend_banner_1);
        bannerList.add(R.mipmap.pic_recommend_banner_2);
        bannerList.add(R.mipmap.pic_recommend_banner_3);

        // A click at position p opens album ids[p]. The banner has three images and ids has three
        // entries, so positions 0, 1 and 2 map to 33, 57 and 65. Adding an image without adding an
        // id would index past the array.
        mBanner.setAdapter(new ImageHomeBannerAdapter(bannerList, position -> {
            getAlbumDetail(ids[position]);
        }));
        mBanner.setIndicator(new CircleIndicator(getContext()));
        mBanner.setIndicatorGravity(1);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        nestedScrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            refreshTop();
        });
    }

    /**
     * The test compares the list's top y in the window with the header's height. For height 200
     * and a list top of 210, 210 - 200 = 10 is below 20, so black is posted. For a list top of
     * 300, the difference is 100. Then 200 - 300 = -100 is below 20, so white is posted. The first
     * test fails only when the difference is at least 20, and the second then always holds, so
     * each scroll posts exactly one of the two events.
     */
    public void refreshTop() {
        try {
            int height = mConsTop.getHeight();
            int[] location = new int[2];
            mRv.getLocationInWindow(location);
            LogUtil.e("推荐------onScrollChange-------------set顶部推荐高度:" + height + "---列表高度坐标:" + location[1] + "----差距：" + Math.abs(location[1] - height));
            if (location[1] - height < 20) {
                LogUtil.e("推荐------onScrollChange-------------setBlack:");
                EventBus.getDefault().post("recommend_set_black");
            } else if (height - location[1] < 20) {
                LogUtil.e("推荐------onScrollChange-------------setWhite:");
                EventBus.getDefault().post("recommend_set_white");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cache key adds the album id to the URL, so each album keeps its own cached reply. With
     * REQUEST_FAILED_READ_CACHE, that copy is delivered through onCacheSuccess only when the
     * network request fails. Tagging the request with the context lets OkGo cancel it by that tag.
     */
    protected void getAlbumDetail(int albumId) {
        Map<String, Integer> map = new HashMap<>();
        map.put("album_id", albumId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("推荐-------获取合集详情------进合集详情页----参数：" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/audio/getAlbumInfo")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.example/api/v1/audio/getAlbumInfo" + albumId)
                .tag(getContext())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("推荐-------获取合集详情------进合集详情页----onSuccess：" + response.body());
                        // The refresh and load-more states are ended on every reply, even though
                        // this request comes from a banner click.
                        finishRefreshAndLoadMore();
                        AlbumInfoDataBean bean = JsonUtil.parse(response.body(), AlbumInfoDataBean.class);
                        if (isSuccess(getContext(), bean)) {
                            // The old album_bean entry is removed before the new one is written. A
                            // reply with null data therefore leaves nothing stored, and the page
                            // shows a toast instead.
                            SPUtils.getInstance().remove("album_bean", true);
                            AlbumDataBean.AlbumBean data = bean.getData();
                            if (data != null) {
                                SPUtils.getInstance().put("album_bean", JsonUtil.toJsonString(data), true);
                                openActivity(AlbumDetailActivity.class);
                            } else {
                                ToastUtils.makeToast("作品不存在");
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached reply goes through the same parsing and navigation as a fresh
                        // one.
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
        // mSrl is null after unbind, so late replies skip this step.
        if (mSrl == null) return;
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment is unregistered from the default EventBus before the ButterKnife bindings
        // are cleared.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
