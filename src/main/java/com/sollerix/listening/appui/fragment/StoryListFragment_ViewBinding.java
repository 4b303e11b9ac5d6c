/*
 * Binds the fragment's views and click handlers for ButterKnife. The constructor looks up each
 * required view in the inflated layout, stores five of them in the fragment's fields, and routes
 * clicks on the filter icon and the play-all row to onViewClicked through debouncing listeners.
 * unbind, called from onDestroyView, reverses this: it nulls the fields and detaches both
 * listeners.
 */
package com.sollerix.listening.appui.fragment;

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

public class StoryListFragment_ViewBinding implements Unbinder {
  private StoryListFragment target;

  private View imgFilterClickView;

  private View llPlayAllClickView;

  @UiThread
  public StoryListFragment_ViewBinding(final StoryListFragment target, View source) {
    this.target = target;

    View view;
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    // img_filter is both a field and a click target, so it is looked up once, then cast and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.img_filter, "field 'mImgFilter' and method 'onViewClicked'");
    target.mImgFilter = Utils.castView(view, R.id.img_filter, "field 'mImgFilter'", ImageView.class);
    imgFilterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_playall, "method 'onViewClicked'");
    llPlayAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryListFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPlay = null;
    target.mImgFilter = null;
    target.mRv = null;
    target.mTvNum = null;
    target.mSrl = null;

    imgFilterClickView.setOnClickListener(null);
    imgFilterClickView = null;
    llPlayAllClickView.setOnClickListener(null);
    llPlayAllClickView = null;
  }
}
