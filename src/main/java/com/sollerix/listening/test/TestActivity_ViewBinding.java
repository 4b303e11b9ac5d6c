/*
 * ButterKnife binding for TestActivity. The constructor finds each view by id in source, casts it
 * and stores it in the activity's field; a missing view or a wrong type fails with an exception
 * naming the field. It then sends clicks on five buttons to onViewClicked and a long click on
 * btn_clear to onViewLongClicked. unbind clears the fields and marks the binding as used up.
 */
package com.sollerix.listening.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.SkeletonBlock;

public class TestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings are already cleared.
   */
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    target.mRvPlay = Utils.findRequiredViewAsType(source, R.id.rv_play, "field 'mRvPlay'", RecyclerView.class);
    // mSkeletonBlock is bound to R.id.tv_title1, and that view must be a SkeletonBlock.
    target.mSkeletonBlock = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mSkeletonBlock'", SkeletonBlock.class);
    target.mEdName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mEdName'", EditText.class);
    target.mEdId = Utils.findRequiredViewAsType(source, R.id.ed_id, "field 'mEdId'", EditText.class);
    // btn_save and btn_query are stored in fields and also get click listeners below.
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.mBtnQuery = Utils.findRequiredViewAsType(source, R.id.btn_query, "field 'mBtnQuery'", Button.class);
    target.idEdit = Utils.findRequiredViewAsType(source, R.id.id_edit, "field 'idEdit'", EditText.class);
    target.editMessageId = Utils.findRequiredViewAsType(source, R.id.edit_message_id, "field 'editMessageId'", EditText.class);
    target.editType = Utils.findRequiredViewAsType(source, R.id.edit_type, "field 'editType'", EditText.class);
    target.mEdAudioId = Utils.findRequiredViewAsType(source, R.id.edit_audio_id, "field 'mEdAudioId'", EditText.class);
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one.
    Utils.findRequiredView(source, R.id.btn_xmly, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.btn_query, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.btn_del, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_clear has both listeners. If onViewLongClicked returns true, Android consumes the press
    // and the click does not fire.
    Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewLongClicked'").setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRvPlay = null;
    target.mSkeletonBlock = null;
    target.mEdName = null;
    target.mEdId = null;
    target.mBtnSave = null;
    target.mBtnQuery = null;
    target.idEdit = null;
    target.editMessageId = null;
    target.editType = null;
    target.mEdAudioId = null;
    target = null;
  }
}
