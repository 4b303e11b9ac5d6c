/*
 * Binds the views of a PlazaVoiceFragment layout. The constructor looks up each required view by
 * id in source and stores it in a field of the target. It attaches debouncing click listeners to
 * three views, and all three forward to target.onViewClicked, which tells them apart by the
 * clicked view. unbind undoes this once by nulling the target's view fields and removing the
 * listeners; it must follow construction and cannot be called twice.
 */
package com.sollerix.listening.appui.fragment;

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

public class PlazaVoiceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks the bindings as already cleared.
   */
  private PlazaVoiceFragment target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners, which hold a
   * reference to target.
   */
  private View ivRecordDelClick;
  private View ivRecordCompleteClick;
  private View rlRecordClick;

  @UiThread
  public PlazaVoiceFragment_ViewBinding(final PlazaVoiceFragment target, View source) {
    this.target = target;

    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    View view;
    // The view is looked up once and used both as the typed field and as the click source; the
    // description string is used in the exception thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_record_del, "field 'ivRecordDel' and method 'onViewClicked'");
    target.ivRecordDel = Utils.castView(view, R.id.iv_record_del, "field 'ivRecordDel'", ImageView.class);
    ivRecordDelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_complete, "field 'ivRecordComplete' and method 'onViewClicked'");
    target.ivRecordComplete = Utils.castView(view, R.id.iv_record_complete, "field 'ivRecordComplete'", ImageView.class);
    ivRecordCompleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", CircleSeekBar.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", CircleImageView.class);
    // This view is bound only for its click, so it gets no field on target.
    view = Utils.findRequiredView(source, R.id.rl_record, "method 'onViewClicked'");
    rlRecordClick = view;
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
    PlazaVoiceFragment target = this.target;
    // Because this.target is cleared right after the check, a second unbind fails with this
    // exception.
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

    ivRecordDelClick.setOnClickListener(null);
    ivRecordDelClick = null;
    ivRecordCompleteClick.setOnClickListener(null);
    ivRecordCompleteClick = null;
    rlRecordClick.setOnClickListener(null);
    rlRecordClick = null;
  }
}
