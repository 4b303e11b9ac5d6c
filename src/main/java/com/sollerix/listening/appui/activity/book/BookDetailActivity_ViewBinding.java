/*
 * Connects BookDetailActivity's annotated fields to the views in its layout and routes clicks on
 * four views to its onViewClick, then undoes all of it in unbind. Each lookup goes through a
 * "required" helper whose message names the field or method that needs the view. The clickable
 * views are also kept in this object so unbind can remove their listeners. Binding must happen
 * once the layout is set, and unbind may run only once.
 */
package com.sollerix.listening.appui.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.NiceImageView;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewRlZhuiju;

  private View viewTvSelectionsMore;

  private View viewTvIntroductionMore;

  private View viewImgBack;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Uses the window's decor view as the root to search, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_cover_bg, "field 'ivCoverBg'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", NiceImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
    target.tvZhuijuNum = Utils.findRequiredViewAsType(source, R.id.tv_zhuiju_num, "field 'tvZhuijuNum'", TextView.class);
    target.tvZhuiju = Utils.findRequiredViewAsType(source, R.id.tv_zhuiju, "field 'tvZhuiju'", TextView.class);
    // This view both fills a field and receives clicks, so it is looked up once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.rl_zhuiju, "field 'rlZhuiju' and method 'onViewClick'");
    target.rlZhuiju = Utils.castView(view, R.id.rl_zhuiju, "field 'rlZhuiju'", RelativeLayout.class);
    viewRlZhuiju = view;
    // A debouncing listener ignores a click that arrives before the previous one has been allowed
    // to reset, so a double tap does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rvSelections = Utils.findRequiredViewAsType(source, R.id.rv_selections, "field 'rvSelections'", RecyclerView.class);
    target.tvNewUpdate = Utils.findRequiredViewAsType(source, R.id.tv_new_update, "field 'tvNewUpdate'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_selections_more, "field 'tvSelectionsMore' and method 'onViewClick'");
    target.tvSelectionsMore = Utils.castView(view, R.id.tv_selections_more, "field 'tvSelectionsMore'", TextView.class);
    viewTvSelectionsMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_introduction_more, "field 'tvIntroductionMore' and method 'onViewClick'");
    target.tvIntroductionMore = Utils.castView(view, R.id.tv_introduction_more, "field 'tvIntroductionMore'", TextView.class);
    viewTvIntroductionMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back button has no field; only its click listener is set.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    viewImgBack = view;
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
    BookDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the object no longer refers to the activity, whatever happens below.
    this.target = null;

    target.ivCoverBg = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvPlayNum = null;
    target.tvZhuijuNum = null;
    target.tvZhuiju = null;
    target.rlZhuiju = null;
    target.rvSelections = null;
    target.tvNewUpdate = null;
    target.tvIntroduction = null;
    target.tvSelectionsMore = null;
    target.tvIntroductionMore = null;

    // Listeners are removed so the views stop calling into the activity after unbinding.
    viewRlZhuiju.setOnClickListener(null);
    viewRlZhuiju = null;
    viewTvSelectionsMore.setOnClickListener(null);
    viewTvSelectionsMore = null;
    viewTvIntroductionMore.setOnClickListener(null);
    viewTvIntroductionMore = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
