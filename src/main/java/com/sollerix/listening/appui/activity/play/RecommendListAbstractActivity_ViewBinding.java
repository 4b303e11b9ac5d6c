/*
 * Binds the views of RecommendListAbstractActivity's layout into its fields and routes taps on the
 * back button to onViewClicked. unbind reverses this by nulling the fields and removing that
 * listener. Because the target type is the abstract base, the fields it fills are the ones every
 * subclass inherits.
 */
package com.sollerix.listening.appui.activity.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class RecommendListAbstractActivity_ViewBinding implements Unbinder {
  private RecommendListAbstractActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View imgBackView;

  @UiThread
  public RecommendListAbstractActivity_ViewBinding(RecommendListAbstractActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendListAbstractActivity_ViewBinding(final RecommendListAbstractActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws immediately, naming the field and the method
    // in the message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mDes'", TextView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    // mStatusBar is a plain View, so no cast is needed and any view class at this id is accepted.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendListAbstractActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mRv = null;
    target.mTitle = null;
    target.mDes = null;
    target.mSrl = null;
    target.mStatusBar = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
