/*
 * Connects HistoryBookFragment's view fields to its inflated layout. The constructor looks up each
 * required view by id, checks its type and assigns it, and unbind sets the same seven fields back
 * to null.
 */
package com.sollerix.listening.appui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class HistoryBookFragment_ViewBinding implements Unbinder {
  private HistoryBookFragment target;

  @UiThread
  public HistoryBookFragment_ViewBinding(HistoryBookFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mRvToday = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'mRvToday'", RecyclerView.class);
    target.mLlToday = Utils.findRequiredViewAsType(source, R.id.ll_today, "field 'mLlToday'", LinearLayout.class);
    target.mRvYestoday = Utils.findRequiredViewAsType(source, R.id.rv_yestoday, "field 'mRvYestoday'", RecyclerView.class);
    target.mLlYestoday = Utils.findRequiredViewAsType(source, R.id.ll_yestoday, "field 'mLlYestoday'", LinearLayout.class);
    target.mRvEarlaiest = Utils.findRequiredViewAsType(source, R.id.rv_earlaiest, "field 'mRvEarlaiest'", RecyclerView.class);
    target.mLlEarlaiest = Utils.findRequiredViewAsType(source, R.id.ll_earlaiest, "field 'mLlEarlaiest'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryBookFragment target = this.target;
    // Because target is cleared on the first call, any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what lets the fragment's network callbacks detect a destroyed view
    // through mSrl == null.
    target.mSrl = null;
    target.mRvToday = null;
    target.mLlToday = null;
    target.mRvYestoday = null;
    target.mLlYestoday = null;
    target.mRvEarlaiest = null;
    target.mLlEarlaiest = null;
  }
}
