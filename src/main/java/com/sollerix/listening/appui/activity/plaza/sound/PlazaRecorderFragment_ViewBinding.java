/*
 * Connects a PlazaRecorderFragment to its layout. The constructor finds each required view by id
 * under the given root, stores it in the fragment's fields, and routes clicks on the delete,
 * complete and record views to the fragment's onViewClicked. Those three clickable views are also
 * kept here so that unbind can detach their listeners. unbind may run only once per binding; after
 * it, both the fragment's fields and these references are null.
 */
package com.sollerix.listening.appui.activity.plaza.sound;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.CircleSeekBar;

public class PlazaRecorderFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the binding has already been released.
   */
  private PlazaRecorderFragment target;

  private View ivRecordDelView;

  private View ivRecordCompleteView;

  private View rlRecordView;

  @UiThread
  public PlazaRecorderFragment_ViewBinding(final PlazaRecorderFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same reference is both cast into the fragment field
    // and kept for unbind.
    View view;
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_record_del, "field 'ivRecordDel' and method 'onViewClicked'");
    target.ivRecordDel = Utils.castView(view, R.id.iv_record_del, "field 'ivRecordDel'", ImageView.class);
    ivRecordDelView = view;
    // The debouncing listener ignores a click that follows too closely on one already handled, so
    // one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_complete, "field 'ivRecordComplete' and method 'onViewClicked'");
    target.ivRecordComplete = Utils.castView(view, R.id.iv_record_complete, "field 'ivRecordComplete'", ImageView.class);
    ivRecordCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", CircleSeekBar.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", CircleImageView.class);
    // The record area has no fragment field; only its click is bound. All three clickable views
    // share onViewClicked, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.rl_record, "method 'onViewClicked'");
    rlRecordView = view;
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
    PlazaRecorderFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDuration = null;
    target.imgPlay = null;
    target.tvStatus = null;
    target.llVoice = null;
    target.ivRecordDel = null;
    target.ivRecordComplete = null;
    target.seekBar = null;
    target.ivCircle = null;

    // Detaching the listeners drops their references to the fragment, so these views no longer
    // call it after unbind.
    ivRecordDelView.setOnClickListener(null);
    ivRecordDelView = null;
    ivRecordCompleteView.setOnClickListener(null);
    ivRecordCompleteView = null;
    rlRecordView.setOnClickListener(null);
    rlRecordView = null;
  }
}
