/*
 * Connects DjInfoActivity to its layout by looking up thirty views under a root view, casting each
 * to its field type and storing it in the activity. Twelve of those views also get a click
 * listener that forwards to the activity's single onViewClicked(View) handler, so that handler
 * must tell the views apart by id. The clickable views are also kept in this object's own fields,
 * because unbind later nulls the activity's fields and still has to reach those views to detach
 * their listeners. A constructor binds everything, and unbind reverses it once.
 */
package com.sollerix.listening.appui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.CircleSeekBar;

import master.flame.danmaku.ui.widget.DanmakuView;

public class DjInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind reads it to detect a second call and clears it first.
   */
  private DjInfoActivity target;

  /**
   * These twelve references exist only so unbind can remove click listeners after the activity's
   * own fields have been set to null.
   */
  private View imgBackView;
  private View tvSubscribeView;
  private View tvBookView;
  private View imgLastView;
  private View imgNextView;
  private View imgUserView;
  private View imgCommentView;
  private View imgPlayClickView;
  private View imgLikeView;
  private View imgDashangView;
  private View imgShareView;
  private View imgXunhuanView;

  @UiThread
  public DjInfoActivity_ViewBinding(DjInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DjInfoActivity_ViewBinding(final DjInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View with no cast, which matches a field declared as View.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // Clickable views are found once as a plain View, then cast separately, so that one reference
    // serves the typed field, the stored listener target and the listener registration.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // The listener captures the final target parameter, so the view keeps the activity reachable
    // until unbind removes it. DebouncingOnClickListener drops a click that arrives too soon after
    // another one, which stops the handler from running twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast; it throws IllegalStateException if
    // the layout declares a class that is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'mTvSubscribe' and method 'onViewClicked'");
    // The cast target is RoundTextView, so the layout element with this id must be that class or a
    // subclass of it.
    target.mTvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'mTvSubscribe'", RoundTextView.class);
    tvSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_book, "field 'mTvBook' and method 'onViewClicked'");
    target.mTvBook = Utils.castView(view, R.id.tv_book, "field 'mTvBook'", TextView.class);
    tvBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.img_last, "field 'mImgLast' and method 'onViewClicked'");
    target.mImgLast = Utils.castView(view, R.id.img_last, "field 'mImgLast'", ImageView.class);
    imgLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "field 'mImgNext' and method 'onViewClicked'");
    target.mImgNext = Utils.castView(view, R.id.img_next, "field 'mImgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user, "field 'mImgUser' and method 'onViewClicked'");
    // The field type is the app's CircleImageView, so a plain ImageView in the layout would fail
    // this cast.
    target.mImgUser = Utils.castView(view, R.id.img_user, "field 'mImgUser'", CircleImageView.class);
    imgUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mImgStory = Utils.findRequiredViewAsType(source, R.id.img_story, "field 'mImgStory'", CircleImageView.class);
    target.mRlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'mRlCenter'", RelativeLayout.class);
    // The layout id is sv_danmaku while the field is mDanmakuView; the description uses the field
    // name, so errors point to the Java side.
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.sv_danmaku, "field 'mDanmakuView'", DanmakuView.class);
    view = Utils.findRequiredView(source, R.id.img_comment, "field 'mImgComment' and method 'onViewClicked'");
    target.mImgComment = Utils.castView(view, R.id.img_comment, "field 'mImgComment'", ImageView.class);
    imgCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_play_click, "field 'mImgPlayClick' and method 'onViewClicked'");
    target.mImgPlayClick = Utils.castView(view, R.id.img_play_click, "field 'mImgPlayClick'", ImageView.class);
    imgPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // CircleSeekBar is a custom widget type that is separate from the SeekBar bound above, and
    // each needs its own id in the layout.
    target.mCircleSeekBar = Utils.findRequiredViewAsType(source, R.id.circle_seek_bar, "field 'mCircleSeekBar'", CircleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.img_like, "field 'mImgLike' and method 'onViewClicked'");
    target.mImgLike = Utils.castView(view, R.id.img_like, "field 'mImgLike'", ImageView.class);
    imgLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dashang, "field 'mImgDashang' and method 'onViewClicked'");
    target.mImgDashang = Utils.castView(view, R.id.img_dashang, "field 'mImgDashang'", ImageView.class);
    imgDashangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'onViewClicked'");
    target.mImgShare = Utils.castView(view, R.id.img_share, "field 'mImgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'mLlUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_xunhuan, "field 'mImgXunhuan' and method 'onViewClicked'");
    target.mImgXunhuan = Utils.castView(view, R.id.img_xunhuan, "field 'mImgXunhuan'", ImageView.class);
    imgXunhuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'mImgGift'", ImageView.class);
    // Any view added to the binding must also be set to null in unbind, and a clickable view must
    // be added to the listener cleanup as well.
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DjInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before any other work marks the binding as spent, even if a later step
    // throws.
    this.target = null;

    // After this the activity holds no view references, and any code that touches these fields
    // later gets a NullPointerException.
    target.mStatusBar = null;
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgMore = null;
    target.mImgSearch = null;
    target.mRlTab = null;
    target.mTvSubscribe = null;
    target.mImgPlay = null;
    target.mTvBook = null;
    target.mSeekBar = null;
    target.mImgLast = null;
    target.mImgNext = null;
    target.mImgUser = null;
    target.mTvNickName = null;
    target.mImgStory = null;
    target.mRlCenter = null;
    target.mDanmakuView = null;
    target.mImgComment = null;
    target.mTvCurrentTime = null;
    target.mTvTotalTime = null;
    target.mImgPlayClick = null;
    target.mCircleSeekBar = null;
    target.mImgLike = null;
    target.mImgDashang = null;
    target.mImgShare = null;
    target.mLlUser = null;
    target.mImgXunhuan = null;
    target.mImgGift = null;
    target.mTvCommentNum = null;

    // Removing each listener breaks the link from the view to the anonymous listener and on to the
    // activity. Nulling the stored reference then releases the view from this object.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSubscribeView.setOnClickListener(null);
    tvSubscribeView = null;
    tvBookView.setOnClickListener(null);
    tvBookView = null;
    imgLastView.setOnClickListener(null);
    imgLastView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
    imgUserView.setOnClickListener(null);
    imgUserView = null;
    imgCommentView.setOnClickListener(null);
    imgCommentView = null;
    imgPlayClickView.setOnClickListener(null);
    imgPlayClickView = null;
    imgLikeView.setOnClickListener(null);
    imgLikeView = null;
    imgDashangView.setOnClickListener(null);
    imgDashangView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgXunhuanView.setOnClickListener(null);
    imgXunhuanView = null;
  }
}
