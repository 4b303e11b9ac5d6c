/*
 * Connects a PlayActivity to its layout. The constructor finds each view by id under a root view,
 * casts it to the expected widget type and writes it into the activity's fields. It then gives ten
 * clickable views a debouncing listener that passes the clicked view to the activity's onCollect.
 * unbind reverses this: it nulls the activity's view fields and detaches and drops every listener
 * it set. The binding needs the activity's content view to exist, and unbind may run only once.
 */
package com.sollerix.listening.appui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PlayActivity target;

  /**
   * Click targets are kept here so unbind can remove the listeners it attached. img_list, ll_play,
   * ll_bottom and img_clock are held only by these fields, since the activity has no field for
   * them.
   */
  private View imgLastView;

  private View imgNextView;

  private View tvSubscribeView;

  private View tvSendView;

  private View tvStatusView;

  private View tvRightView;

  private View imgListView;

  private View llPlayView;

  private View llBottomView;

  private View imgClockView;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    // Uses the window's decor view as the search root, so the whole inflated layout is searched.
    // This finds the views only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, findRequiredViewAsType throws an IllegalStateException
    // naming the quoted field. If the view has another type, the cast fails. Either way, a layout
    // change that drops or retypes one of these ids fails here at bind time rather than later with
    // a null.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    target.mTvTitleTotal = Utils.findRequiredViewAsType(source, R.id.tv_title_total, "field 'mTvTitleTotal'", TextView.class);
    target.mTvDesTotal = Utils.findRequiredViewAsType(source, R.id.tv_des_total, "field 'mTvDesTotal'", TextView.class);
    // Views that are both a field and a click target are looked up once as a plain View, then cast
    // for the field. The uncast reference is kept for unbind. The description names both uses, so
    // a missing id's error shows which one broke.
    view = Utils.findRequiredView(source, R.id.img_last, "field 'mImgLast' and method 'onCollect'");
    target.mImgLast = Utils.castView(view, R.id.img_last, "field 'mImgLast'", ImageView.class);
    imgLastView = view;
    // The debouncing listener ignores clicks that come too soon after one it has just handled.
    // Every click target here calls the same onCollect and passes the clicked view, so the
    // activity can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "field 'mImgNext' and method 'onCollect'");
    target.mImgNext = Utils.castView(view, R.id.img_next, "field 'mImgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // mTvTitleCenter is bound to R.id.title, not R.id.tv_title, which already feeds mTvTitle.
    target.mTvTitleCenter = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitleCenter'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvSubscribeNum = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_num, "field 'mTvSubscribeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'mTvSubscribe' and method 'onCollect'");
    target.mTvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'mTvSubscribe'", RoundTextView.class);
    tvSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'mTvTimeTotal'", TextView.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onCollect'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onCollect'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onCollect'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    // From here on the views are click targets only, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.img_list, "method 'onCollect'");
    imgListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play, "method 'onCollect'");
    llPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'onCollect'");
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clock, "method 'onCollect'");
    imgClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    // target is cleared before anything else, so a later call reaches this check and throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
    target.mImgPlay = null;
    target.mTvTitleTotal = null;
    target.mTvDesTotal = null;
    target.mImgLast = null;
    target.mImgNext = null;
    target.mImgThumb = null;
    target.mTvTitle = null;
    target.mTvTitleCenter = null;
    target.mTvDes = null;
    target.mTvSubscribeNum = null;
    target.mTvSubscribe = null;
    target.mSeekBar = null;
    target.mTvTime = null;
    target.mTvTimeTotal = null;
    target.mImgIcon = null;
    target.mRv = null;
    target.mScrollView = null;
    target.mSrl = null;
    target.mToolbar = null;
    target.mTvContent = null;
    target.mTvSend = null;
    target.mTvStatus = null;
    target.mTvRight = null;

    // Detaching each listener drops the view's link back to the activity through the anonymous
    // class. These fields are non-null here because the constructor either sets them all or
    // throws.
    imgLastView.setOnClickListener(null);
    imgLastView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
    tvSubscribeView.setOnClickListener(null);
    tvSubscribeView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imgListView.setOnClickListener(null);
    imgListView = null;
    llPlayView.setOnClickListener(null);
    llPlayView = null;
    llBottomView.setOnClickListener(null);
    llBottomView = null;
    imgClockView.setOnClickListener(null);
    imgClockView = null;
  }
}
