/*
 * Fills the view fields of a comment-row holder from its inflated row and empties them again on
 * unbind. The constructor looks up six views by ID, each checked to exist and to have the expected
 * type, and unbind nulls the same fields; unbind may run only once per binding.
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

public class MyCommentRecyclerViewAdapter$MyCommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; set to null by unbind, which marks this binding as spent.
   */
  private MyCommentRecyclerViewAdapter.MyCommentViewHolder target;

  @UiThread
  public MyCommentRecyclerViewAdapter$MyCommentViewHolder_ViewBinding(
      MyCommentRecyclerViewAdapter.MyCommentViewHolder target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mTimeBottomTv = Utils.findRequiredViewAsType(source, R.id.tv_time_bottom, "field 'mTimeBottomTv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_time_date, "field 'mDateTv'", TextView.class);
    target.mCommentTv = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mCommentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentRecyclerViewAdapter.MyCommentViewHolder target = this.target;
    // A second unbind finds the target already cleared and fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTimeBottomTv = null;
    target.iv = null;
    target.userName = null;
    target.mDateTv = null;
    target.mCommentTv = null;
  }
}
