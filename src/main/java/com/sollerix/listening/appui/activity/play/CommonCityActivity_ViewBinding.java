/*
 * Wires a CommonCityActivity to views in its layout. The constructor finds each required view by
 * id under a source view, casts it, and stores it in a field of the activity. It also routes taps
 * on the back image to onViewClicked(). unbind() reverses this by clearing every field and
 * detaching the listener. The fields are usable only between the constructor and unbind(), and
 * unbind() may run once.
 */
package com.sollerix.listening.appui.activity.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class CommonCityActivity_ViewBinding implements Unbinder {
  private CommonCityActivity target;

  private View view7f090140;

  @UiThread
  public CommonCityActivity_ViewBinding(CommonCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonCityActivity_ViewBinding(final CommonCityActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // findRequiredView throws if the id is absent, and castView then checks the type, so a layout
    // mismatch fails here rather than later.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // Kept so unbind() can still reach the view after mImgBack on the activity has been nulled.
    view7f090140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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

    view7f090140.setOnClickListener(null);
    view7f090140 = null;
  }
}
