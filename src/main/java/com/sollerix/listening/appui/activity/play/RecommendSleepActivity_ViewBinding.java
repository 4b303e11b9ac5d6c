/*
 * Binds RecommendSleepActivity's list, title, description and refresh layout after the parent
 * binding for RecommendListAbstractActivity has run with the same target and source. unbind tears
 * down in reverse: it nulls this class's four fields, then calls the parent's unbind. A second
 * call throws before reaching the parent.
 */
package com.sollerix.listening.appui.activity.play;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class RecommendSleepActivity_ViewBinding extends RecommendListAbstractActivity_ViewBinding {
  private RecommendSleepActivity target;

  @UiThread
  public RecommendSleepActivity_ViewBinding(RecommendSleepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendSleepActivity_ViewBinding(RecommendSleepActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mDes'", TextView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendSleepActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRv = null;
    target.mTitle = null;
    target.mDes = null;
    target.mSrl = null;
    // The parent's unbind runs last, after this class's references are cleared.
    super.unbind();
  }
}
