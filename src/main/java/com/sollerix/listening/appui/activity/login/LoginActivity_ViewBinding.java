/*
 * Connects LoginActivity's annotated fields to the views in its layout and sends clicks on five
 * views to onViewClicked through debouncing listeners. Every view is looked up in the constructor,
 * so a layout missing one of these ids fails at bind time rather than on first use. The clickable
 * views are kept in fields so that unbind can detach their listeners. Unbind works once and leaves
 * the activity's view fields null.
 */
package com.sollerix.listening.appui.activity.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View llBackView;

  private View imgCodeView;

  private View tvCbView;

  private View tvProxyView;

  private View tvPublicView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // The description names both the field and the handler, so a failed lookup says which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", ImageView.class);
    llBackView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled.
    // This limits duplicate screen launches from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mEdPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_code, "field 'mImgCode' and method 'onViewClicked'");
    target.mImgCode = Utils.castView(view, R.id.img_code, "field 'mImgCode'", ImageView.class);
    imgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cb, "field 'mTvCb' and method 'onViewClicked'");
    target.mTvCb = Utils.castView(view, R.id.tv_cb, "field 'mTvCb'", TextView.class);
    tvCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_proxy and tv_public are bound for clicks only. No activity field receives them; the
    // reference is stored just so unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.tv_proxy, "method 'onViewClicked'");
    tvProxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_public, "method 'onViewClicked'");
    tvPublicView = view;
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
    LoginActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of repeating.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mStatusBar = null;
    target.mLlBack = null;
    target.mEdPhone = null;
    target.mImgCode = null;
    target.mTvCb = null;

    // Removing the listeners stops later clicks from calling into a target whose fields are now
    // null.
    llBackView.setOnClickListener(null);
    llBackView = null;
    imgCodeView.setOnClickListener(null);
    imgCodeView = null;
    tvCbView.setOnClickListener(null);
    tvCbView = null;
    tvProxyView.setOnClickListener(null);
    tvProxyView = null;
    tvPublicView.setOnClickListener(null);
    tvPublicView = null;
  }
}
