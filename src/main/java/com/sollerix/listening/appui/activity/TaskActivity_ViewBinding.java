/*
 * Binds TaskActivity's @BindView fields and its click handler to views under a given root, and
 * clears them in unbind. The two-argument constructor looks up each id and fails with the quoted
 * field name when a view is missing or of the wrong type. img_back and img_banner both forward
 * clicks to onViewClicked, and each view is held in a field so unbind can remove its listener.
 * unbind nulls target first, so it can run only once.
 */
package com.sollerix.listening.appui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class TaskActivity_ViewBinding implements Unbinder {
  private TaskActivity target;

  private View view2131230903;

  private View view2131230904;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    // Defaults the root to the window's decor view, covering all of the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first so the same reference can serve both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    view2131230903 = view;
    // The debouncing listener drops a quick repeat click and passes the view to onViewClicked,
    // which tells the two sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    // The banner is wired the same way as the back button, so taps on it also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_banner, "field 'mImgBanner' and method 'onViewClicked'");
    target.mImgBanner = Utils.castView(view, R.id.img_banner, "field 'mImgBanner'", ImageView.class);
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // Bound as a plain View with no cast, since only a generic View is needed.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    // target is nulled just after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgMore = null;
    target.mImgSearch = null;
    target.mRlTab = null;
    target.mImgBanner = null;
    target.mRv = null;
    target.mStatusBar = null;

    // Both listeners are removed so neither view keeps the activity reachable after unbind.
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
  }
}
