/*
 * Assigns each of Album2ListActivity's view fields from its layout and routes clicks on the back,
 * play-all and filter views to its onViewClicked. The one-argument constructor binds against the
 * activity's window decor view. unbind clears every field and listener and may run only once.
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

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class Album2ListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private Album2ListActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View imgBackView;

  private View tvPlayAllView;

  private View tvFilterView;

  @UiThread
  public Album2ListActivity_ViewBinding(Album2ListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Album2ListActivity_ViewBinding(final Album2ListActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when a required id is missing or
    // the view has the wrong type.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // A view that also has a click method is found once, cast into its field, remembered, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores a click that follows another before its debounce resets,
    // so a double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mImgChat = Utils.findRequiredViewAsType(source, R.id.img_chat, "field 'mImgChat'", ImageView.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_all, "field 'mTvPlayAll' and method 'onViewClicked'");
    target.mTvPlayAll = Utils.castView(view, R.id.tv_play_all, "field 'mTvPlayAll'", RoundTextView.class);
    tvPlayAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'onViewClicked'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Album2ListActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
    target.mStatusBar = null;
    target.mImgBack = null;
    target.mImgChat = null;
    target.mImgIcon = null;
    target.mTvName = null;
    target.mTvSignature = null;
    target.mTvDes = null;
    target.mTvPlayAll = null;
    target.mTvTotalNum = null;
    target.mTvFilter = null;
    target.mRv = null;
    target.mSrl = null;

    // Detaching the listeners drops the anonymous classes that hold a reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvPlayAllView.setOnClickListener(null);
    tvPlayAllView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
  }
}
