/*
 * Connects DjGuideActivity to its layout by looking up nine views, casting them into the
 * activity's fields and attaching click listeners to three of them. All three listeners forward to
 * the activity's onViewClicked, which tells them apart by id. The clickable views are also kept
 * here, so unbind can detach their listeners after it has cleared the activity's fields. A second
 * unbind call throws.
 */
package com.sollerix.listening.appui.activity.system;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;

public class DjGuideActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and used to detect a binding that has already been cleared.
   */
  private DjGuideActivity target;

  /**
   * Kept only so unbind can still reach the clickable views once the activity's fields are null.
   */
  private View imgBackView;
  private View tvUpload1View;
  private View tvUpload2View;

  @UiThread
  public DjGuideActivity_ViewBinding(DjGuideActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DjGuideActivity_ViewBinding(final DjGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // This anonymous listener holds the final target, so the view keeps the activity reachable
    // until unbind removes it. The debouncing base class ignores a click that follows another one
    // too closely.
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
    // Each upload entry is found once as a plain View and then cast, so the same reference serves
    // the field, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.tv_upload_1, "field 'mTvUpload1' and method 'onViewClicked'");
    target.mTvUpload1 = Utils.castView(view, R.id.tv_upload_1, "field 'mTvUpload1'", TextView.class);
    tvUpload1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_2, "field 'mTvUpload2' and method 'onViewClicked'");
    target.mTvUpload2 = Utils.castView(view, R.id.tv_upload_2, "field 'mTvUpload2'", TextView.class);
    tvUpload2View = view;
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
    DjGuideActivity target = this.target;
    // Guards against a second unbind, when the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgMore = null;
    target.mImgSearch = null;
    target.mRlTab = null;
    target.mTvUpload1 = null;
    target.mTvUpload2 = null;

    // Detaching the listeners removes the references from the views to the activity, and nulling
    // the stored fields releases the views from this object.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvUpload1View.setOnClickListener(null);
    tvUpload1View = null;
    tvUpload2View.setOnClickListener(null);
    tvUpload2View = null;
  }
}
