/*
 * Links AreaListenNewFragment's view fields to views in its inflated layout and sends taps on five
 * of them to onViewClicked, and unbind undoes both. The constructor looks up each view by id and
 * throws, naming the field, if the view is missing or has another type. It keeps the clickable
 * views so their listeners can be removed later.
 */
package com.sollerix.listening.appui.fragment;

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

import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;

public class AreaListenNewFragment_ViewBinding implements Unbinder {
  private AreaListenNewFragment target;

  /**
   * References to the five clickable views, kept only so unbind can clear their listeners.
   * iv_subscribe and tv_more have no matching fragment field.
   */
  private View rlListenView;
  private View tvListenSelectView;
  private View tvDjSelectView;
  private View ivSubscribeView;
  private View tvMoreView;

  @UiThread
  public AreaListenNewFragment_ViewBinding(final AreaListenNewFragment target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view type throws here, before any listener is attached, so a layout
    // mismatch stops binding at the first bad field.
    target.mTvListen = Utils.findRequiredViewAsType(source, R.id.tv_listen, "field 'mTvListen'", RoundTextView.class);
    target.mLlNolisten = Utils.findRequiredViewAsType(source, R.id.ll_nolisten, "field 'mLlNolisten'", LinearLayout.class);
    target.mLlNoupdate = Utils.findRequiredViewAsType(source, R.id.ll_noupdate, "field 'mLlNoupdate'", LinearLayout.class);
    target.mRvUpdate = Utils.findRequiredViewAsType(source, R.id.rv_update, "field 'mRvUpdate'", RecyclerView.class);
    target.mImgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'mImgPic'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    // Each clickable view is found once and used both for the fragment field (via castView) and
    // for the listener, so both refer to the same instance.
    view = Utils.findRequiredView(source, R.id.rl_listen, "field 'mRlListen' and method 'onViewClicked'");
    target.mRlListen = Utils.castView(view, R.id.rl_listen, "field 'mRlListen'", RelativeLayout.class);
    rlListenView = view;
    // DebouncingOnClickListener ignores a tap that comes too soon after the previous one, so rapid
    // double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'mTvUpdateTitle'", TextView.class);
    target.mTvUpdateTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_update_title2, "field 'mTvUpdateTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_listen_select, "field 'mTvListenSelect' and method 'onViewClicked'");
    target.mTvListenSelect = Utils.castView(view, R.id.tv_listen_select, "field 'mTvListenSelect'", TextView.class);
    tvListenSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dj_select, "field 'mTvDjSelect' and method 'onViewClicked'");
    target.mTvDjSelect = Utils.castView(view, R.id.tv_dj_select, "field 'mTvDjSelect'", TextView.class);
    tvDjSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener only: this view is not stored in any fragment field, just in ivSubscribeView for
    // removal.
    view = Utils.findRequiredView(source, R.id.iv_subscribe, "method 'onViewClicked'");
    ivSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind call throw instead of nulling fields again.
    AreaListenNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvListen = null;
    target.mLlNolisten = null;
    target.mLlNoupdate = null;
    target.mRvUpdate = null;
    target.mImgPic = null;
    target.mTvTitle = null;
    target.mTvDes = null;
    target.mTvSubscribe = null;
    target.mTvTime = null;
    target.mTvProgress = null;
    target.mRlListen = null;
    target.mTvUpdateTitle = null;
    target.mTvUpdateTitle2 = null;
    target.mTvListenSelect = null;
    target.mTvDjSelect = null;

    // Removing the listeners stops taps on views that are still attached from reaching a fragment
    // whose view fields are now null.
    rlListenView.setOnClickListener(null);
    rlListenView = null;
    tvListenSelectView.setOnClickListener(null);
    tvListenSelectView = null;
    tvDjSelectView.setOnClickListener(null);
    tvDjSelectView = null;
    ivSubscribeView.setOnClickListener(null);
    ivSubscribeView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
