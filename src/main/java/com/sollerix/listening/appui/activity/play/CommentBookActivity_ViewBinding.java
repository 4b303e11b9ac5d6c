/*
 * Connects a CommentBookActivity to its layout. The constructor looks up each required view under
 * a root view, casts it to the field's type and stores it on the activity. For five clickable
 * views it also installs a debounced listener that forwards to the activity's onViewClicked. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set when it runs. unbind reverses all of this: it nulls every bound field and detaches the five
 * listeners, and it can succeed only once.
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

public class CommentBookActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private CommentBookActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the back image. The next four
   * fields do the same for the user image, reply, commend and send views.
   */
  private View view7f090140;

  private View view7f09016a;

  private View view7f0904b5;

  private View view7f090406;

  private View view7f0904be;

  @UiThread
  public CommentBookActivity_ViewBinding(CommentBookActivity target) {
    // Uses the whole window's decor view as the search root, so a view anywhere in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentBookActivity_ViewBinding(final CommentBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that names this field and method if the id is missing,
    // rather than leaving the field null. The description string exists for that message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView, so a type mismatch in the layout shows
    // up at bind time rather than on first use.
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    view7f090140 = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a rapid
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same onViewClicked, which tells the views apart by
        // their id.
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
    // Views without a click handler are found and cast in one call, and no extra reference to them
    // is kept for unbind.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mImgId = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
    target.mImgHonor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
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
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    // mLine is bound as a plain View, so no cast is made.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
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
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentBookActivity target = this.target;
    // A second unbind call fails fast here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so the views are not held
    // after unbind.
    target.mImgBack = null;
    target.mImgUser = null;
    target.mTvUserName = null;
    target.mImgVip = null;
    target.mImgId = null;
    target.mImgHonor = null;
    target.mTvUserComment = null;
    target.mTvReply = null;
    target.mRv = null;
    target.mSrl = null;
    target.mLine = null;
    target.mTvContent = null;
    target.mTvCommend = null;
    target.mTvSend = null;
    target.mLlBottom = null;
    target.mTvNum = null;

    // Listeners are removed before the references are dropped. Each listener captures the
    // activity, so a listener left attached would keep the activity reachable through its view.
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
