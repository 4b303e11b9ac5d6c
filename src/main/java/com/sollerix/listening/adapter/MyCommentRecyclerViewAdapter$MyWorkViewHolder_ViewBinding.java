/*
 * Attaches the five views of a liked-work row to its holder and detaches them on unbind. Each
 * lookup is required and typed, so a missing ID or mismatched view class in the work row layout
 * fails at holder creation; unbind can be called once, after which further calls throw.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;

public class MyCommentRecyclerViewAdapter$MyWorkViewHolder_ViewBinding implements Unbinder {
  private MyCommentRecyclerViewAdapter.MyWorkViewHolder target;

  @UiThread
  public MyCommentRecyclerViewAdapter$MyWorkViewHolder_ViewBinding(
      MyCommentRecyclerViewAdapter.MyWorkViewHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // The avatar must be a CircleImageView in the layout; a plain ImageView under this ID fails
    // the type check.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", CircleImageView.class);
    target.mWorkNameTv = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'mWorkNameTv'", TextView.class);
    target.mAuthorTv = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mAuthorTv'", TextView.class);
    target.mTimeBottomTv = Utils.findRequiredViewAsType(source, R.id.tv_time_bottom, "field 'mTimeBottomTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentRecyclerViewAdapter.MyWorkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.iv = null;
    target.mWorkNameTv = null;
    target.mAuthorTv = null;
    target.mTimeBottomTv = null;
  }
}
