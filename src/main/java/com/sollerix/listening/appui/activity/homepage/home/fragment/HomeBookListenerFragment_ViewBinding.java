/*
 * Binds the eleven @BindView fields of HomeBookListenerFragment from its inflated layout, throwing
 * through findRequiredViewAsType when an id is absent or has the wrong type, and clears every one
 * of them in unbind.
 */
package com.sollerix.listening.appui.activity.homepage.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.youth.banner.Banner;

public class HomeBookListenerFragment_ViewBinding implements Unbinder {
  private HomeBookListenerFragment target;

  /**
   * Touches views, so it runs on the UI thread; the fragment reaches it through ButterKnife.bind
   * in onCreateView and keeps the returned Unbinder.
   */
  @UiThread
  public HomeBookListenerFragment_ViewBinding(HomeBookListenerFragment target, View source) {
    this.target = target;

    // Each lookup passes a field description so a missing or mistyped view is reported by field
    // name.
    target.rcTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rcTab'", RecyclerView.class);
    target.rcAlbum = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rcAlbum'", RecyclerView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.llRefresh = Utils.findRequiredViewAsType(source, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);
    target.rcPrivate = Utils.findRequiredViewAsType(source, R.id.rv_private, "field 'rcPrivate'", RecyclerView.class);
    target.rcLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rcLike'", RecyclerView.class);
    target.mTopLl = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mTopLl'", LinearLayout.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.mConsTop = Utils.findRequiredViewAsType(source, R.id.cons_recommend_top, "field 'mConsTop'", ConstraintLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBookListenerFragment target = this.target;
    // The first unbind nulls target, so repeating it throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the destroyed view hierarchy be released while the fragment object
    // itself lives on; after this, code in the fragment must treat these fields as possibly null.
    target.rcTab = null;
    target.rcAlbum = null;
    target.ivRefresh = null;
    target.llRefresh = null;
    target.rcPrivate = null;
    target.rcLike = null;
    target.mTopLl = null;
    target.nestedScrollview = null;
    target.mConsTop = null;
    target.mBanner = null;
    target.mSrl = null;
  }
}
