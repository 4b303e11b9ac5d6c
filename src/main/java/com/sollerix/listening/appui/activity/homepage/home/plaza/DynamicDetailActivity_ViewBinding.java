/*
 * Connects a DynamicDetailActivity to the views of its layout and later disconnects it. The
 * one-argument constructor uses the window's decor view as the search root and passes it to the
 * two-argument constructor. That constructor looks up each view by resource id, checks its type
 * and stores it in the matching activity field, then gives the back image a debounced click
 * listener that calls the activity's onViewClick. unbind must come after binding and may run only
 * once: it nulls the stored fields and removes the listener, and a second call throws
 * IllegalStateException.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.NiceImageView;
import com.sollerix.listening.widget.plaza.NineGridTestLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DynamicDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back image.
   */
  private View imgBackView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // Searching from the decor view reaches every id in the activity's window, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // The AsType lookups also check the class. For example, if tv_title were an ImageView in the
    // layout, binding would fail here with the field name rather than when the field is first
    // used.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", NiceImageView.class);
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.grid_pic, "field 'mGrid'", NineGridTestLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivWaves = Utils.findRequiredViewAsType(source, R.id.iv_waves, "field 'ivWaves'", ImageView.class);
    target.tvWaves = Utils.findRequiredViewAsType(source, R.id.tv_waves, "field 'tvWaves'", TextView.class);
    target.llWaves = Utils.findRequiredViewAsType(source, R.id.ll_waves, "field 'llWaves'", LinearLayout.class);
    target.llWavesRoots = Utils.findRequiredViewAsType(source, R.id.ll_waves_root, "field 'llWavesRoots'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.llCommentNum = Utils.findRequiredViewAsType(source, R.id.ll_comment_num, "field 'llCommentNum'", LinearLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.jubao = Utils.findRequiredViewAsType(source, R.id.iv_jubao, "field 'jubao'", ImageView.class);
    target.mPostRl = Utils.findRequiredViewAsType(source, R.id.rl_post, "field 'mPostRl'", RelativeLayout.class);
    // The back image has no field on the activity; the text in this lookup names the method it
    // drives.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    imgBackView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity object from holding these views after unbinding.
    target.mStatusBar = null;
    target.tvTitle = null;
    target.rlTab = null;
    target.iv = null;
    target.tvUserName = null;
    target.timeTv = null;
    target.ivGif = null;
    target.mGrid = null;
    target.tvContent = null;
    target.ivWaves = null;
    target.tvWaves = null;
    target.llWaves = null;
    target.llWavesRoots = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvCommentNum = null;
    target.llCommentNum = null;
    target.ivLike = null;
    target.tvLikeNum = null;
    target.llLike = null;
    target.tvFollow = null;
    target.jubao = null;
    target.mPostRl = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
