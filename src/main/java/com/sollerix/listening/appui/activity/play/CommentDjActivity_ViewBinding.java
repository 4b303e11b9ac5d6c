/*
 * Binds a CommentDjActivity to its layout. The constructor finds each view by id under a root
 * view, checks its type and assigns it to the matching activity field. It gives the five ids in
 * the activity's OnClick list a debounced listener that calls onViewClicked. Binding must happen
 * after setContentView, because every lookup is required and missing views raise an exception.
 * unbind clears the same sixteen fields, removes the five listeners and refuses a second call.
 */
package com.sollerix.listening.appui.activity.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;

public class CommentDjActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target means the bindings are already gone.
   */
  private CommentDjActivity target;

  /**
   * Holds the back image only so unbind can detach its listener. The following four fields do the
   * same for the user image, reply, commend and send views.
   */
  private View view7f090140;

  private View view7f09016a;

  private View view7f0904b5;

  private View view7f090406;

  private View view7f0904be;

  @UiThread
  public CommentDjActivity_ViewBinding(CommentDjActivity target) {
    // Searches the activity's whole decor view, so the content view must be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDjActivity_ViewBinding(final CommentDjActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, instead of leaving mImgBack null
    // for onViewClicked to trip over later.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    // The cast is checked against ImageView, so a different widget type in the layout fails here
    // at bind time.
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    view7f090140 = view;
    // The debouncing listener ignores repeat clicks in quick succession, which keeps a double tap
    // from sending or opening something twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, and the activity's switch on view id decides
        // the action.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user, "field 'mImgUser' and method 'onViewClicked'");
    target.mImgUser = Utils.castView(view, R.id.img_user, "field 'mImgUser'", CircleImageView.class);
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and type-checked in one call, and no reference is kept
    // for unbind.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserComment = Utils.findRequiredViewAsType(source, R.id.tv_user_comment, "field 'mTvUserComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'mTvReply' and method 'onViewClicked'");
    target.mTvReply = Utils.castView(view, R.id.tv_reply, "field 'mTvReply'", RoundTextView.class);
    view7f0904b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commend, "field 'mTvCommend' and method 'onViewClicked'");
    target.mTvCommend = Utils.castView(view, R.id.tv_commend, "field 'mTvCommend'", RoundLinearLayout.class);
    view7f090406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    view7f0904be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    // mLine is bound as a plain View, so no type check is applied.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mImgId = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
    target.mImgHonor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDjActivity target = this.target;
    // Fails fast on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views once the bindings end.
    target.mImgBack = null;
    target.mImgUser = null;
    target.mTvUserName = null;
    target.mTvUserComment = null;
    target.mTvReply = null;
    target.mTvContent = null;
    target.mTvCommend = null;
    target.mTvSend = null;
    target.mLlBottom = null;
    target.mRv = null;
    target.mSrl = null;
    target.mLine = null;
    target.mImgVip = null;
    target.mImgId = null;
    target.mImgHonor = null;
    target.mTvNum = null;

    // Each listener captures the activity, so removing the listeners stops the views from keeping
    // the activity reachable.
    view7f090140.setOnClickListener(null);
    view7f090140 = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f0904b5.setOnClickListener(null);
    view7f0904b5 = null;
    view7f090406.setOnClickListener(null);
    view7f090406 = null;
    view7f0904be.setOnClickListener(null);
    view7f0904be = null;
  }
}
