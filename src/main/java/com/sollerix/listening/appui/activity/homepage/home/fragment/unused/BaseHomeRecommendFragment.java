/*
 * Base class for recommendation fragments that share a scroll view, a list, a top header, a banner
 * and a refresh layout, bound through Butter Knife. setData logs the header height once after
 * layout, sets up a one-image banner, then calls the subclass's initAdapter. setListener makes
 * every scroll of the scroll view call refreshTop, which posts a string event on the default
 * EventBus asking listeners to switch the top bar black or white. onDestroyView unregisters from
 * EventBus and unbinds the views, after which the bound fields are null.
 */
package com.sollerix.listening.appui.activity.homepage.home.fragment.unused;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.hd.GuoFengActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.banner.ImageHomeBannerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseHomeRecommendFragment extends BaseFragment {

    /**
     * Must be assigned before onDestroyView runs, since onDestroyView calls unbind on it without a
     * null check.
     */
    protected Unbinder unbinder;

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

    @Override
    protected void setData(View view) {
        super.setData(view);


        // The listener is one-shot: it removes itself on the first layout pass, so the logged
        // height is the measured header height rather than the zero it has before layout.
        mConsTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mConsTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogUtil.e("推荐------onScrollChange-------------mConsTop.getHeight():" + mConsTop.getHeight());
            }
        });

        initBanner();
        // Subclasses build their list here, after super.setData and after the banner is
        // configured.
        initAdapter();

    }

    private int[] ids = new int[]{33, 57, 65};

    public abstract void initAdapter();

    private void initBanner() {
        List<Integer> mBannerImgs = new ArrayList<>();
        mBannerImgs.add(R.mipmap.pic_guofeng_banner);
        // The banner holds a single local image; a click on it opens GuoFengActivity.
        mBanner.setAdapter(new ImageHomeBannerAdapter(mBannerImgs, v -> {
            openActivity(GuoFengActivity.class);
        }));
        mBanner.setIndicator(new CircleIndicator(getContext()));
        // 1: indicator centered
        mBanner.setIndicatorGravity(1);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // The cast selects the NestedScrollView listener overload for the lambda. Every scroll
        // change, however small, re-runs refreshTop.
        nestedScrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            refreshTop();
        });
    }

    public void refreshTop() {
        try {

            int heightRB = mConsTop.getHeight();
            int[] location = new int[2];
            // location[1] becomes the list's top edge as a Y coordinate in the window.
            mRv.getLocationInWindow(location);
            LogUtil.e("顶部-------------推荐--------------当前Y坐标:" + location[1] + "-------控件高度:" + heightRB + "----location[1] - heightRB：" + (location[1] - heightRB));
            // Example: with a 300px header and the list top at 310, 310-300=10 is below 20, so
            // black is posted. With the list top at 500, 200 fails the first test and 300-500=-200
            // passes the second, so white is posted. The second test holds whenever the first
            // fails, so each call posts exactly one of the two events.
            if ((location[1] - heightRB) < 20) {
                LogUtil.e("顶部-------------推荐------------setBlack----当前Y坐标：" + location[1] + "-------控件高度：" + heightRB);
                EventBus.getDefault().post("recommend_set_black");
            } else if ((heightRB - location[1]) < 20) {
                LogUtil.e("顶部-------------推荐-------------setWhite----当前Y坐标：" + location[1] + "-------控件高度：" + heightRB);
                EventBus.getDefault().post("recommend_set_white");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止刷新
     */
    protected void finishRefreshAndLoadMore() {

        // mSrl is null after unbind, so a late call returns without touching it.
        if (mSrl == null) {
            return;
        }
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before unbind, which nulls the views that refreshTop and
        // finishRefreshAndLoadMore read.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

}
