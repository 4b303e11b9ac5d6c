/*
 * Binds a screen's views into DjInfoNewActivity's fields and clears them again. The two-argument
 * constructor looks up each id under a root view, casts it to the field's type and stores it in
 * the activity. For thirteen of those ids it also attaches a debouncing click listener that
 * forwards to the activity's single onViewClicked(View), and keeps the view in this object's own
 * fields. unbind() must run after the constructor has completed and only once: it nulls the
 * activity's fields, detaches those thirteen listeners and drops this object's view references.
 */
package com.sollerix.listening.appui.activity.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.CircularProgressView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class DjInfoNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets this to null, which is how a repeated unbind()
   * call is detected.
   */
  private DjInfoNewActivity target;

  /**
   * Each of the thirteen View fields here holds a view that received a click listener, kept only
   * so unbind() can remove that listener; views without listeners are not cached.
   */
  private View imgBackView;

  private View tvMatchView;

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
  public DjInfoNewActivity_ViewBinding(DjInfoNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DjInfoNewActivity_ViewBinding(final DjInfoNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying the description string when the id is
    // not found under source, instead of leaving the field null.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // For ids that need both a field and a listener, the view is fetched once into view, then
    // cast, cached and given its listener, so one object serves all three uses.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    // castView throws IllegalStateException if the found view is not an ImageView; the description
    // string only feeds that error message.
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been re-enabled on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked with the clicked view, so the activity has
        // to tell the sources apart by view id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, for views that need no
    // listener.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_match, "field 'mTvMatch' and method 'onViewClicked'");
    target.mTvMatch = Utils.castView(view, R.id.tv_match, "field 'mTvMatch'", TextView.class);
    tvMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'mTvSubscribe' and method 'onViewClicked'");
    target.mTvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'mTvSubscribe'", RoundTextView.class);
    tvSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The field mDanmakuView is bound from id sv_danmaku; renaming either one must keep this
    // pairing in step.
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
    target.mCircleSeekBar = Utils.findRequiredViewAsType(source, R.id.circle_seek_bar, "field 'mCircleSeekBar'", CircularProgressView.class);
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
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the rest of the method can still
    // reach the activity.
    DjInfoNewActivity target = this.target;
    // A repeated call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views; activity code that
    // reads these fields afterwards gets null.
    target.mStatusBar = null;
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mTvMatch = null;
    target.mTvRight = null;
    target.mImgMore = null;
    target.mImgSearch = null;
    target.mRlTab = null;
    target.mTvSubscribe = null;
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

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener before the cached reference is dropped; these fields are non-null only
    // after the constructor has completed.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvMatchView.setOnClickListener(null);
    tvMatchView = null;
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
