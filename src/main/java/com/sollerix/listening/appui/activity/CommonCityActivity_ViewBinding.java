/*
 * Binds CommonCityActivity's fields to views under a root view and sends back-button clicks to the
 * no-argument onViewClicked; unbind reverses all of it. The one-argument constructor binds against
 * the activity window's decor view. Each lookup throws if its id is missing or the view has
 * another type, so a layout mismatch fails at bind time.
 */
package com.sollerix.listening.appui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class CommonCityActivity_ViewBinding implements Unbinder {
  private CommonCityActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View imgBackView;

  @UiThread
  public CommonCityActivity_ViewBinding(CommonCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonCityActivity_ViewBinding(final CommonCityActivity target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity. The clicked
    // view is not passed on, because the target method takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCityActivity target = this.target;
    // A second unbind throws here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgMore = null;
    target.mImgSearch = null;
    target.mRlTab = null;
    target.mRv = null;

    // Detaching the listener drops the back view's reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
