/*
 * Looks up the day-list activity's RecyclerView, title, description and refresh layout under the
 * given root and stores them in its fields; nothing is bound for clicks. Construction fails if any
 * id is missing. unbind clears the four fields once and throws on a second call.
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

public class RecommendListenerDayListActivity_ViewBinding implements Unbinder {
  private RecommendListenerDayListActivity target;

  @UiThread
  public RecommendListenerDayListActivity_ViewBinding(RecommendListenerDayListActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendListenerDayListActivity_ViewBinding(RecommendListenerDayListActivity target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mDes'", TextView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendListenerDayListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRv = null;
    target.mTitle = null;
    target.mDes = null;
    target.mSrl = null;
  }
}
