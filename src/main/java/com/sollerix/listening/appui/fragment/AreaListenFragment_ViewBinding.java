/*
 * Wires AreaListenFragment to its layout. It looks up each annotated id, casts the view to the
 * field's type and stores it in the fragment. It also attaches a debouncing click listener that
 * forwards to onViewClicked on tv_subscribe, rl_listen and tv_more. The constructor runs when
 * ButterKnife.bind is called from onCreateView. unbind() undoes all of this once, nulling the
 * fragment's view fields and detaching the three listeners.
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

public class AreaListenFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AreaListenFragment target;

  /**
   * The three view fields keep the clickable views so unbind can remove their listeners, including
   * tv_more, which has no field in the fragment.
   */
  private View view7f0904cd;

  private View view7f0902fa;

  private View view7f090478;

  @UiThread
  public AreaListenFragment_ViewBinding(final AreaListenFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the layout lacks the id or the view has another type.
    target.mTvListen = Utils.findRequiredViewAsType(source, R.id.tv_listen, "field 'mTvListen'", RoundTextView.class);
    target.mLlNolisten = Utils.findRequiredViewAsType(source, R.id.ll_nolisten, "field 'mLlNolisten'", LinearLayout.class);
    target.mLlNoupdate = Utils.findRequiredViewAsType(source, R.id.ll_noupdate, "field 'mLlNoupdate'", LinearLayout.class);
    target.mRvUpdate = Utils.findRequiredViewAsType(source, R.id.rv_update, "field 'mRvUpdate'", RecyclerView.class);
    target.mImgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'mImgPic'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    // tv_subscribe and rl_listen are found once and used twice: cast into the fragment field, and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'mTvSubscribe' and method 'onViewClicked'");
    target.mTvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    view7f0904cd = view;
    // The debouncing listener drops repeated clicks that arrive too soon after one another, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_listen, "field 'mRlListen' and method 'onViewClicked'");
    target.mRlListen = Utils.castView(view, R.id.rl_listen, "field 'mRlListen'", RelativeLayout.class);
    view7f0902fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'mTvUpdateTitle'", TextView.class);
    target.mTvUpdateTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_update_title2, "field 'mTvUpdateTitle2'", TextView.class);
    // Only a listener is attached here, because the fragment declares no field for tv_more.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    view7f090478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaListenFragment target = this.target;
    // Guards against a second call, since every reference below is already null after the first.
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
    target.mLlTime = null;
    target.mTvProgress = null;
    target.mRlListen = null;
    target.mTvUpdateTitle = null;
    target.mTvUpdateTitle2 = null;

    // Detaching the listeners drops the views' references back to the fragment through the
    // captured target.
    view7f0904cd.setOnClickListener(null);
    view7f0904cd = null;
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
    view7f090478.setOnClickListener(null);
    view7f090478 = null;
  }
}
