/*
 * Binds views from the fragment's layout to fields of a HomeDJFragment, and later clears them. The
 * constructor finds each view by its resource id inside the given root view and stores it on the
 * target. unbind then nulls those same fields and drops the target. Call the two once each,
 * constructor first, on the UI thread. A field added to one list must also be added to the other,
 * or that view outlives the binding.
 */
package com.sollerix.listening.appui.activity.homepage.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.ScaleView;
import com.sollerix.listening.widget.banner.MyBanner;
import com.sollerix.listening.widget.indicator.CircleIndicatorBanner;
import com.youth.banner.Banner;

public class HomeDJFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats a null value here as a sign of a second
   * call.
   */
  private HomeDJFragment target;

  @UiThread
  public HomeDJFragment_ViewBinding(HomeDJFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the requested
    // class; the quoted text names the field in that error message.
    target.ivCoverThirdBG = Utils.findRequiredViewAsType(source, R.id.iv_cover_third_bg, "field 'ivCoverThirdBG'", ImageView.class);
    target.mSwitchoverLl = Utils.findRequiredViewAsType(source, R.id.ll_switchover, "field 'mSwitchoverLl'", LinearLayout.class);
    target.ivCoverThird = Utils.findRequiredViewAsType(source, R.id.iv_cover_third, "field 'ivCoverThird'", ImageView.class);
    target.ivCoverSecond = Utils.findRequiredViewAsType(source, R.id.iv_cover_second, "field 'ivCoverSecond'", ImageView.class);
    target.ivCoverSecondBG = Utils.findRequiredViewAsType(source, R.id.iv_cover_second_bg, "field 'ivCoverSecondBG'", ImageView.class);
    target.ivCoverFirst = Utils.findRequiredViewAsType(source, R.id.iv_cover_first, "field 'ivCoverFirst'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.mMyBanner = Utils.findRequiredViewAsType(source, R.id.s_banner, "field 'mMyBanner'", MyBanner.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.scale_view = Utils.findRequiredViewAsType(source, R.id.scale_view, "field 'scale_view'", ScaleView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTopLl = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mTopLl'", LinearLayout.class);
    target.rvHotBook = Utils.findRequiredViewAsType(source, R.id.rv_hot_book, "field 'rvHotBook'", RecyclerView.class);
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.mConsTop = Utils.findRequiredViewAsType(source, R.id.cons_recommend_top, "field 'mConsTop'", ConstraintLayout.class);
    // The order of these lookups does not matter; each is independent and only reads from source.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicatorBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before any work, so a second call
    // fails at the null check below and the binding stops holding the fragment.
    HomeDJFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the view references so the fragment does not keep a destroyed view tree
    // alive. From here on, any fragment code that reads these fields must expect null.
    target.ivCoverThirdBG = null;
    target.mSwitchoverLl = null;
    target.ivCoverThird = null;
    target.ivCoverSecond = null;
    target.ivCoverSecondBG = null;
    target.ivCoverFirst = null;
    target.ivPlay = null;
    target.mMyBanner = null;
    target.mViewPager = null;
    target.scale_view = null;
    target.mBanner = null;
    target.mTopLl = null;
    target.rvHotBook = null;
    target.rvMore = null;
    target.nestedScrollview = null;
    target.mSrl = null;
    target.tvTop = null;
    target.tvSearch = null;
    target.mConsTop = null;
    target.indicator = null;
  }
}
