/*
 * Wires a DjInfoActivity to the views of its screen. The constructor looks up thirty required
 * views by id under a source view, checks each one's type, and stores it in a field of the
 * activity. Twelve of them also get a debounced click listener that calls the activity's single
 * onViewClicked(View) handler with the tapped view, and each of those views is also kept in a
 * field of this class. unbind() clears all thirty activity fields, then detaches and forgets the
 * twelve listeners; it works once per instance.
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
import com.sollerix.listening.widget.CircleSeekBar;

import master.flame.danmaku.ui.widget.DanmakuView;

public class DjInfoActivity_ViewBinding implements Unbinder {
  private DjInfoActivity target;

  /**
   * This field and the eleven after it each hold one clickable view, so unbind() can remove its
   * listener after the matching activity field is already null. Nothing else reads them.
   */
  private View view7f090140;

  private View view7f0903f3;

  private View view7f0904cd;

  private View view7f090153;

  private View view7f090157;

  private View view7f09016a;

  private View view7f090149;

  private View view7f090162;

  private View view7f090154;

  private View view7f09014b;

  private View view7f090166;

  private View view7f09016d;

  @UiThread
  public DjInfoActivity_ViewBinding(DjInfoActivity target) {
    // Searches from the window's decor view, so the content view must already be set; otherwise
    // findRequiredView throws IllegalStateException for the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DjInfoActivity_ViewBinding(final DjInfoActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the raw lookup result until castView checks the
    // type and it is saved into the matching field of this class.
    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // The description string goes into the error message if the id is missing or castView finds a
    // different class, so a layout change fails here at bind time.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    view7f090140 = view;
    // The listener captures the final parameter target rather than this.target. Each handler
    // passes v, so one onViewClicked(View) serves all twelve clickable views and must tell them
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    // mTvSubscribe is cast to RoundTextView; a plain TextView at this id would make castView
    // throw.
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'mTvSubscribe' and method 'onViewClicked'");
    target.mTvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'mTvSubscribe'", RoundTextView.class);
    view7f0904cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mImgPlay gets no listener; the tappable image at R.id.img_play_click is bound separately
    // below.
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_book, "field 'mTvBook' and method 'onViewClicked'");
    target.mTvBook = Utils.castView(view, R.id.tv_book, "field 'mTvBook'", TextView.class);
    view7f0903f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mSeekBar is a platform SeekBar, while mCircleSeekBar below is a CircleSeekBar; neither gets
    // a listener here.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.img_last, "field 'mImgLast' and method 'onViewClicked'");
    target.mImgLast = Utils.castView(view, R.id.img_last, "field 'mImgLast'", ImageView.class);
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "field 'mImgNext' and method 'onViewClicked'");
    target.mImgNext = Utils.castView(view, R.id.img_next, "field 'mImgNext'", ImageView.class);
    view7f090157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user, "field 'mImgUser' and method 'onViewClicked'");
    target.mImgUser = Utils.castView(view, R.id.img_user, "field 'mImgUser'", CircleImageView.class);
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mImgStory = Utils.findRequiredViewAsType(source, R.id.img_story, "field 'mImgStory'", CircleImageView.class);
    target.mRlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'mRlCenter'", RelativeLayout.class);
    // Found under the id sv_danmaku although the field is mDanmakuView; the id and field names
    // need not match, only the id must exist in the layout.
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.sv_danmaku, "field 'mDanmakuView'", DanmakuView.class);
    view = Utils.findRequiredView(source, R.id.img_comment, "field 'mImgComment' and method 'onViewClicked'");
    target.mImgComment = Utils.castView(view, R.id.img_comment, "field 'mImgComment'", ImageView.class);
    view7f090149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_play_click, "field 'mImgPlayClick' and method 'onViewClicked'");
    target.mImgPlayClick = Utils.castView(view, R.id.img_play_click, "field 'mImgPlayClick'", ImageView.class);
    view7f090162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCircleSeekBar = Utils.findRequiredViewAsType(source, R.id.circle_seek_bar, "field 'mCircleSeekBar'", CircleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.img_like, "field 'mImgLike' and method 'onViewClicked'");
    target.mImgLike = Utils.castView(view, R.id.img_like, "field 'mImgLike'", ImageView.class);
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dashang, "field 'mImgDashang' and method 'onViewClicked'");
    target.mImgDashang = Utils.castView(view, R.id.img_dashang, "field 'mImgDashang'", ImageView.class);
    view7f09014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'onViewClicked'");
    target.mImgShare = Utils.castView(view, R.id.img_share, "field 'mImgShare'", ImageView.class);
    view7f090166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'mLlUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_xunhuan, "field 'mImgXunhuan' and method 'onViewClicked'");
    target.mImgXunhuan = Utils.castView(view, R.id.img_xunhuan, "field 'mImgXunhuan'", ImageView.class);
    view7f09016d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last two fields are display-only. The whole constructor must succeed before the activity
    // reads any field, since a throw part-way leaves every later field null.
    target.mImgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'mImgGift'", ImageView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the fields can still be cleared after this.target is set to
    // null. The null check makes a second unbind() throw instead of silently repeating.
    DjInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the thirty activity fields in binding order so the activity holds no view references
    // after unbinding; activity code that touches them afterwards gets null.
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

    // Listeners are detached through the saved views because the activity fields were nulled
    // above. Each call relies on the constructor having completed, since an aborted bind would
    // leave the saved field null here.
    view7f090140.setOnClickListener(null);
    view7f090140 = null;
    view7f0904cd.setOnClickListener(null);
    view7f0904cd = null;
    view7f0903f3.setOnClickListener(null);
    view7f0903f3 = null;
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
    view7f090154.setOnClickListener(null);
    view7f090154 = null;
    view7f09014b.setOnClickListener(null);
    view7f09014b = null;
    view7f090166.setOnClickListener(null);
    view7f090166 = null;
    view7f09016d.setOnClickListener(null);
    // After this the binding holds no views and no target, so it cannot be reused.
    view7f09016d = null;
  }
}
