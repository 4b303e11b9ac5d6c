/*
 * Connects an EditMessageActivity's layout views to its fields and sends clicks on the back icon,
 * the right-hand title text and the message row to the activity's onViewClicked(View). The clicked
 * view is passed along so one handler can tell the three apart. The constructor looks up every
 * view by id under the given root and fails if one is missing or has the wrong type. unbind
 * reverses this by nulling the fields and detaching the three listeners, and it may run only once.
 */
package com.sollerix.listening.appui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;

public class EditMessageActivity_ViewBinding implements Unbinder {
  private EditMessageActivity target;

  /**
   * Kept here, not read back from the activity, because unbind nulls the activity's fields before
   * it detaches the listeners.
   */
  private View imgBackView;

  private View tvRightView;

  /**
   * ll_msg has no field on the activity, so this reference is the only way unbind can reach that
   * view to clear its listener.
   */
  private View llMsgView;

  @UiThread
  public EditMessageActivity_ViewBinding(EditMessageActivity target) {
    // Uses the window's decor view as the root, so the whole window hierarchy is searched for each
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMessageActivity_ViewBinding(final EditMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // Looked up as a plain View first because the same object is stored as a typed field and also
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", CircleImageView.class);
    target.mEdDes = Utils.findRequiredViewAsType(source, R.id.ed_des, "field 'mEdDes'", EditText.class);
    target.mEdName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mEdName'", EditText.class);
    target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMax'", TextView.class);
    // Bound only for its click; the activity receives this row's clicks through the same
    // onViewClicked as the two title-bar views.
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onViewClicked'");
    llMsgView = view;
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
    EditMessageActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call always hits the guard above.
    this.target = null;

    target.mStatusBar = null;
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgMore = null;
    target.mImgSearch = null;
    target.mRlTab = null;
    target.mRlBg = null;
    target.mImgIcon = null;
    target.mEdDes = null;
    target.mEdName = null;
    target.mTvMax = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;
  }
}
