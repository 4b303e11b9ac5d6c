/*
 * Connects AudioAlbumListFragment's annotated fields to views found by id in the inflated layout,
 * and routes clicks on the order, subscribe and remind views to onViewClicked. unbind undoes all
 * of this once; the fragment calls it from onDestroyView, after which its bound fields are null
 * and its listeners are detached.
 */
package com.sollerix.listening.appui.activity.audio.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class AudioAlbumListFragment_ViewBinding implements Unbinder {
  private AudioAlbumListFragment target;

  private View tvOrderView;
  private View tvFocusView;
  private View tvRemindView;

  @UiThread
  public AudioAlbumListFragment_ViewBinding(final AudioAlbumListFragment target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, throws with the field name in the message instead
    // of leaving the field null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    // The clickable view is also kept here so unbind can detach its listener after the fragment's
    // field is cleared.
    tvOrderView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvSubscribe' and method 'onViewClicked'");
    target.tvSubscribe = Utils.castView(view, R.id.tv_focus, "field 'tvSubscribe'", TextView.class);
    tvFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remind, "field 'tvRemind' and method 'onViewClicked'");
    target.tvRemind = Utils.castView(view, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    tvRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.consBottom = Utils.findRequiredViewAsType(source, R.id.cons_bottom, "field 'consBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioAlbumListFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvOrder = null;
    target.rlTop = null;
    target.rv = null;
    target.tvSubscribe = null;
    target.tvRemind = null;
    target.consBottom = null;

    // Removing the listeners stops the views from holding references to the fragment through these
    // callbacks.
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvFocusView.setOnClickListener(null);
    tvFocusView = null;
    tvRemindView.setOnClickListener(null);
    tvRemindView = null;
  }
}
