/*
 * Looks up LoginNewActivity's status bar, back icon, phone input and agreement toggle under a root
 * view and assigns them to the activity's fields. Clicks on five views (back, toggle, login, proxy
 * and public) are forwarded to the activity's single onViewClicked, which branches on view id.
 * Each clickable view is also kept in a field here, so unbind can detach the listeners after it
 * has nulled the activity's fields. unbind may run once per binding.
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

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  private View view2131296614;

  private View view2131296983;

  private View view2131297046;

  private View view2131297081;

  private View view2131297082;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // The decor view is the lookup root, so this constructor needs setContentView to have run
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the quoted description when the id is not
    // in the hierarchy.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", ImageView.class);
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mEdPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cb, "field 'mTvCb' and method 'onViewClicked'");
    // castView also throws if the found view is not a TextView, so the layout and the field type
    // must agree.
    target.mTvCb = Utils.castView(view, R.id.tv_cb, "field 'mTvCb'", TextView.class);
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login, proxy and public views have no field on the activity; they are held only here so
    // unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.tv_login_in, "method 'onViewClicked'");
    view2131297046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_proxy, "method 'onViewClicked'");
    view2131297081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_public, "method 'onViewClicked'");
    view2131297082 = view;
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
    LoginNewActivity target = this.target;
    // target is cleared on the first call, so a repeat unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mLlBack = null;
    target.mEdPhone = null;
    target.mTvCb = null;

    // Listeners are removed through the saved references because the activity no longer holds
    // views for login, proxy and public.
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131297046.setOnClickListener(null);
    view2131297046 = null;
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
    view2131297082.setOnClickListener(null);
    view2131297082 = null;
  }
}
