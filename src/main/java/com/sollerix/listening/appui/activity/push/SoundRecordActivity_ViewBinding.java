/*
 * Binds the recording screen: the constructor looks up fifteen required views in source and stores
 * them in the activity's fields, then attaches debounced click listeners to six views that all
 * forward the clicked view to the activity's onViewClicked. unbind nulls the fifteen fields and
 * the held activity; the click listeners stay on their views.
 */
package com.sollerix.listening.appui.activity.push;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.CircularProgressView;

public class SoundRecordActivity_ViewBinding implements Unbinder {
  private SoundRecordActivity target;

  @UiThread
  public SoundRecordActivity_ViewBinding(final SoundRecordActivity target, View source) {
    this.target = target;

    // Any id missing from source, or bound to a view of another class, makes its lookup throw
    // IllegalStateException with the quoted field name, stopping construction.
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", CircleImageView.class);
    // seek_bar is typed as CircularProgressView, so the layout must hold that widget under this
    // id.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", CircularProgressView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.ivRecordDel = Utils.findRequiredViewAsType(source, R.id.iv_record_del, "field 'ivRecordDel'", ImageView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
    target.consPushRecordDefault = Utils.findRequiredViewAsType(source, R.id.cons_push_record_default, "field 'consPushRecordDefault'", ConstraintLayout.class);
    target.tvDesRecord = Utils.findRequiredViewAsType(source, R.id.tv_des_record, "field 'tvDesRecord'", TextView.class);
    target.tvAddImg = Utils.findRequiredViewAsType(source, R.id.tv_add_img, "field 'tvAddImg'", TextView.class);
    target.ivRecordComplete = Utils.findRequiredViewAsType(source, R.id.iv_record_complete, "field 'ivRecordComplete'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Field and id names differ here: relativeLayout comes from rl_top.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'relativeLayout'", RelativeLayout.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    // rl_record gets only a click listener and no field; iv_record_del, iv_record_complete,
    // iv_chose, tv_add_img and iv_close are both fields and click sources.
    Utils.findRequiredView(source, R.id.rl_record, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view, so that argument is the
        // only thing telling them apart; DebouncingOnClickListener drops clicks on any debounced
        // view that arrive before its pending re-enable has run on the main thread.
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.iv_record_del, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.iv_record_complete, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.iv_chose, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.tv_add_img, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The listeners capture the constructor's final target parameter rather than this field, so
    // clearing it here does not stop clicks from reaching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvDuration = null;
    target.ivCircle = null;
    target.seekBar = null;
    target.tvStatus = null;
    target.imgPlay = null;
    target.ivRecordDel = null;
    target.tvRemind = null;
    target.ivChose = null;
    target.consPushRecordDefault = null;
    target.tvDesRecord = null;
    target.tvAddImg = null;
    target.ivRecordComplete = null;
    target.ivClose = null;
    target.relativeLayout = null;
    target.edContent = null;
    target = null;
  }
}
