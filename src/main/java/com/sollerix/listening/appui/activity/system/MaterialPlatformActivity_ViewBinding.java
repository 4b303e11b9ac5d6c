/*
 * Binds MaterialPlatformActivity's fields to views in its layout by id. It routes clicks on
 * img_back and img_more, through a debouncing listener, to the activity's onViewClicked along with
 * the clicked view. unbind nulls those fields and detaches both listeners. A second unbind throws
 * because the target has already been cleared. Views are searched under the decor view unless a
 * root is passed, so the content view must be set first.
 */
package com.sollerix.listening.appui.activity.system;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sollerix.listening.R;

public class MaterialPlatformActivity_ViewBinding implements Unbinder {
  private MaterialPlatformActivity target;

  /**
   * Held so unbind can remove the click listeners set in the constructor.
   */
  private View imgBackView;

  private View imgMoreView;

  @UiThread
  public MaterialPlatformActivity_ViewBinding(MaterialPlatformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialPlatformActivity_ViewBinding(final MaterialPlatformActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong type throws at bind time, with the quoted field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both click targets pass the clicked view, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_more, "field 'mImgMore' and method 'onViewClicked'");
    target.mImgMore = Utils.castView(view, R.id.img_more, "field 'mImgMore'", ImageView.class);
    imgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    // mStatusBar is declared as a plain View, so no cast is needed.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", ClassicsFooter.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialPlatformActivity target = this.target;
    // target is cleared first, so this check makes a repeated unbind fail with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgMore = null;
    target.mImgSearch = null;
    target.mRlTab = null;
    target.mStatusBar = null;
    target.mRv = null;
    target.mFooter = null;
    target.mSrl = null;

    // Removing the listeners drops each view's reference back to the activity through the
    // anonymous listener.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgMoreView.setOnClickListener(null);
    imgMoreView = null;
  }
}
