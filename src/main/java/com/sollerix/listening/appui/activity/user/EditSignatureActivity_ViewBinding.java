/*
 * Links EditSignatureActivity's annotated fields to views found under a root view. Clicks on
 * tv_right and img_back go to onViewClicked through ButterKnife's debouncing listener. The two
 * view fields keep those clicked views so that unbind can detach their listeners. unbind then
 * nulls every bound field, and it may run only once.
 */
package com.sollerix.listening.appui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class EditSignatureActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind sees null and throws.
   */
  private EditSignatureActivity target;

  private View view7f0903f9;

  private View view7f090120;

  @UiThread
  public EditSignatureActivity_ViewBinding(EditSignatureActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSignatureActivity_ViewBinding(final EditSignatureActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // findRequiredView fails with the quoted description if the id is absent, and castView checks
    // the type. The same view then gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // Kept only so that unbind can remove the listener attached just below.
    view7f0903f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdDes = Utils.findRequiredViewAsType(source, R.id.ed_des, "field 'mEdDes'", EditText.class);
    target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMax'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f090120 = view;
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
    EditSignatureActivity target = this.target;
    // Clearing target before the fields makes a repeated call fail here instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mEdDes = null;
    target.mTvMax = null;

    // Listeners are detached before the references are dropped, so these views no longer call back
    // into the released activity.
    view7f0903f9.setOnClickListener(null);
    view7f0903f9 = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
  }
}
