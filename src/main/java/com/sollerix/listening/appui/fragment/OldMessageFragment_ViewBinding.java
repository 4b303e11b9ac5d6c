/*
 * Connects OldMessageFragment's view fields to views found by id in the inflated layout, and
 * routes clicks on ll_message to onViewClicked. The constructor does all the lookups at once.
 * unbind nulls every field and removes the click listener, and it can run only once.
 */
package com.sollerix.listening.appui.fragment;

import android.view.View;
import android.widget.FrameLayout;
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

public class OldMessageFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private OldMessageFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View llMessageView;

  @UiThread
  public OldMessageFragment_ViewBinding(final OldMessageFragment target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // A single lookup serves both the LinearLayout field and the click handler.
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'mLlMessage' and method 'onViewClicked'");
    target.mLlMessage = Utils.castView(view, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
    llMessageView = view;
    // The debouncing listener drops clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", CircleImageView.class);
    target.mTvListen = Utils.findRequiredViewAsType(source, R.id.tv_listen, "field 'mTvListen'", ImageView.class);
    target.mConversationContainer = Utils.findRequiredViewAsType(source, R.id.conversation_container, "field 'mConversationContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldMessageFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvMsgNum = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mLlMessage = null;
    target.mImgIcon = null;
    target.mTvListen = null;
    target.mConversationContainer = null;

    llMessageView.setOnClickListener(null);
    llMessageView = null;
  }
}
