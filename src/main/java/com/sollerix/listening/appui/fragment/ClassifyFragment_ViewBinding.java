/*
 * Connects ClassifyFragment to its layout: the constructor finds five views by id in the inflated
 * view and assigns them to the fragment's fields, failing if any view is absent or of the wrong
 * type, and unbind sets those fields back to null.
 */
package com.sollerix.listening.appui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mTvDjTitle = Utils.findRequiredViewAsType(source, R.id.tv_dj_title, "field 'mTvDjTitle'", TextView.class);
    target.mRvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mRvTag'", RecyclerView.class);
    target.mTlNewOrHot = Utils.findRequiredViewAsType(source, R.id.tl_new_or_hot, "field 'mTlNewOrHot'", SegmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // Bindings can be released only once: the target is cleared first, so a second call throws
    // instead of touching a fragment whose views are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSrl = null;
    target.mTvDjTitle = null;
    target.mRvTag = null;
    target.mTlNewOrHot = null;
  }
}
