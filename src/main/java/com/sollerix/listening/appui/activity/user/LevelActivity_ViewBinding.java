/*
 * Connects LevelActivity's view fields to the views with matching ids in a source view, and makes
 * tv_tips call the activity's no-argument onViewClicked. unbind clears those fields and the
 * tv_tips listener, and throws if called a second time.
 */
package com.sollerix.listening.appui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.BGAProgressBar;
import com.sollerix.listening.widget.CircleImageView;

public class LevelActivity_ViewBinding implements Unbinder {
  private LevelActivity target;

  /**
   * Keeps the tv_tips view so unbind can detach its click listener.
   */
  private View view7f0904e4;

  @UiThread
  public LevelActivity_ViewBinding(LevelActivity target) {
    // When given only an activity, the binding searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelActivity_ViewBinding(final LevelActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails with a message naming the field, and castView also checks that the view
    // is a RoundTextView.
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'mTvTips' and method 'onViewClicked'");
    target.mTvTips = Utils.castView(view, R.id.tv_tips, "field 'mTvTips'", RoundTextView.class);
    view7f0904e4 = view;
    // Clicks are debounced. The clicked view is not passed on because onViewClicked takes no
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mTvLv1 = Utils.findRequiredViewAsType(source, R.id.tv_lv_1, "field 'mTvLv1'", TextView.class);
    target.mTvLv2 = Utils.findRequiredViewAsType(source, R.id.tv_lv_2, "field 'mTvLv2'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'mImgUser'", CircleImageView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mTvExp'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", BGAProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.mTvTips = null;
    target.mTvLv1 = null;
    target.mTvLv2 = null;
    target.mRv = null;
    target.mImgUser = null;
    target.mTvLevel = null;
    target.mTvExp = null;
    target.mProgressBar = null;

    view7f0904e4.setOnClickListener(null);
    view7f0904e4 = null;
  }
}
