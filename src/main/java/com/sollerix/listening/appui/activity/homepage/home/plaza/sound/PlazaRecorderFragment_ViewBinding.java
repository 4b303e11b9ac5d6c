/*
 * Binds PlazaRecorderFragment's views by id, wires three click targets to its onViewClicked, and
 * clears all of it in unbind. The constructor looks up each required view and casts it to its
 * field type, assigning it straight into the fragment's fields. The delete, complete and
 * record-area views are kept here so unbind can detach their listeners.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.sound;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.CircularProgressView;

public class PlazaRecorderFragment_ViewBinding implements Unbinder {
  private PlazaRecorderFragment target;

  private View view2131296652;

  private View view2131296923;

  private View view2131296651;

  @UiThread
  public PlazaRecorderFragment_ViewBinding(final PlazaRecorderFragment target, View source) {
    this.target = target;

    View view;
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_record_del, "field 'ivRecordDel' and method 'onViewClicked'");
    target.ivRecordDel = Utils.castView(view, R.id.iv_record_del, "field 'ivRecordDel'", ImageView.class);
    view2131296652 = view;
    // The debouncing listener forwards the tapped view, so onViewClicked tells the three targets
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_complete, "field 'ivRecordComplete' and method 'onViewClicked'");
    target.ivRecordComplete = Utils.castView(view, R.id.iv_record_complete, "field 'ivRecordComplete'", ImageView.class);
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", CircularProgressView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", CircleImageView.class);
    // The record area has a click handler but no field, so it is kept only for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_record, "method 'onViewClicked'");
    view2131296923 = view;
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
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDuration = null;
    target.imgPlay = null;
    target.tvStatus = null;
    target.llVoice = null;
    target.ivRecordDel = null;
    target.ivRecordComplete = null;
    target.seekBar = null;
    target.ivCircle = null;

    // Listeners are detached so the views stop holding the fragment after unbind.
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;

    this.target = null;
  }
}
