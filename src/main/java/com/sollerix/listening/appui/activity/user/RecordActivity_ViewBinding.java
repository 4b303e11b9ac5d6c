/*
 * Ties RecordActivity's view fields to views found by id in its layout and forwards taps on the
 * back icon, the year label and the month label to onViewClicked. The three clickable views are
 * also kept in view7f090140, view7f090515 and view7f090477, because unbind needs them to remove
 * their listeners after the activity's fields are nulled. Binding happens in the constructor;
 * releasing happens once in unbind, and a repeat call throws.
 */
package com.sollerix.listening.appui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect that it has already run.
   */
  private RecordActivity target;

  private View view7f090140;

  private View view7f090515;

  private View view7f090477;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // Uses the window's decor view as the lookup root, which holds the layout only after
    // setContentView has been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes findRequiredView throw with the field name, so the
    // layout must provide every bound id.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    view7f090140 = view;
    // The debouncing listener drops a click that comes in before the previous click has finished
    // dispatching, then hands the view to onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain bindings: looked up and cast only, with no listener attached.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'mTvYear' and method 'onViewClicked'");
    target.mTvYear = Utils.castView(view, R.id.tv_year, "field 'mTvYear'", TextView.class);
    view7f090515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'mTvMonth' and method 'onViewClicked'");
    target.mTvMonth = Utils.castView(view, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    view7f090477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // A second unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgMore = null;
    target.mImgSearch = null;
    target.mRlTab = null;
    target.mTvYear = null;
    target.mTvMonth = null;
    target.mLlTime = null;
    target.mRv = null;
    target.mSrl = null;

    // Each stored clickable view loses its listener before the reference is dropped, which ends
    // the listener's hold on the activity.
    view7f090140.setOnClickListener(null);
    view7f090140 = null;
    view7f090515.setOnClickListener(null);
    view7f090515 = null;
    view7f090477.setOnClickListener(null);
    view7f090477 = null;
  }
}
