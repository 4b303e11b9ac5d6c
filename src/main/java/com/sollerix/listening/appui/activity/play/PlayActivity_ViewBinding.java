/*
 * Binds PlayActivity's view fields to views under a layout root and routes clicks on ten of them
 * to the activity's onCollect method. The constructor looks up each view by resource id, casts it
 * to the field's declared type and stores it on the target. For each clickable view it also keeps
 * the view in a private field, so that unbind can detach the listener later. unbind nulls every
 * bound field on the activity, removes those listeners and drops the target, and it succeeds only
 * once per binding.
 */
package com.sollerix.listening.appui.activity.play;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;

public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and a null target means the
   * bindings are already cleared.
   */
  private PlayActivity target;

  /**
   * The ten clickable views are cached here, because unbind nulls the activity's fields first and
   * then needs these references to remove the listeners.
   */
  private View imgLastView;
  private View imgNextView;
  private View subscribeView;
  private View sendView;
  private View statusView;
  private View rightView;
  private View clockView;
  private View playView;
  private View listView;
  private View bottomView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs, or the required lookups throw.
   */
  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain every listed id. The first missing or wrongly typed view throws
   * IllegalStateException and stops binding, and any fields assigned before that point stay set.
   */
  @UiThread
  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    // Holder reused for each clickable view, carrying it through lookup, cast, caching and
    // listener setup.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView. The
    // quoted text names the field in that error message.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    target.mTvTitleTotal = Utils.findRequiredViewAsType(source, R.id.tv_title_total, "field 'mTvTitleTotal'", TextView.class);
    target.mTvDesTotal = Utils.findRequiredViewAsType(source, R.id.tv_des_total, "field 'mTvDesTotal'", TextView.class);
    // Clickable views are found first as a plain View and cast afterwards, so the error text can
    // name both the field and its onCollect handler.
    view = Utils.findRequiredView(source, R.id.img_last, "field 'mImgLast' and method 'onCollect'");
    target.mImgLast = Utils.castView(view, R.id.img_last, "field 'mImgLast'", ImageView.class);
    // Cached before the listener is attached, so unbind can reach it after the activity field is
    // nulled.
    imgLastView = view;
    // The debouncing listener turns clicks off after one is handled and turns them back on from a
    // post to the view's queue. A quick double tap therefore reaches onCollect only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten clickable views share onCollect. The tapped view arrives as p0, which is the
        // only way the handler can tell them apart, for example by its id.
        target.onCollect(p0);
      }
    });
    // Same pattern as img_last: look up, cast to ImageView, cache, then route clicks to onCollect.
    view = Utils.findRequiredView(source, R.id.img_next, "field 'mImgNext' and method 'onCollect'");
    target.mImgNext = Utils.castView(view, R.id.img_next, "field 'mImgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    target.mImgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'mImgThumb'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // mTvTitleCenter comes from R.id.title, while mTvTitle on the line above comes from tv_title.
    target.mTvTitleCenter = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitleCenter'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvSubscribeNum = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_num, "field 'mTvSubscribeNum'", TextView.class);
    // Unlike the other TextViews, this view is cast to RoundTextView, so the layout must place
    // that widget at tv_subscribe.
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'mTvSubscribe' and method 'onCollect'");
    target.mTvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'mTvSubscribe'", RoundTextView.class);
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    // The seek bar and both time labels are bound without listeners, so any drag handling has to
    // be attached by the activity itself.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'mTvTimeTotal'", TextView.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    // These ids must hold exactly a SmartRefreshLayout and, below, a MaterialHeader from the
    // SmartRefresh library, or the type check throws.
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // tv_send, tv_status and tv_right follow the same clickable pattern, each with its own cached
    // field.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onCollect'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onCollect'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onCollect'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", MaterialHeader.class);
    target.mRlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'mRlMsg'", RelativeLayout.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    // The clock icon is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.img_clock, "field 'mImgClock' and method 'onCollect'");
    target.mImgClock = Utils.castView(view, R.id.img_clock, "field 'mImgClock'", ImageView.class);
    clockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    // ll_play is a LinearLayout, so taps anywhere inside that container reach onCollect.
    view = Utils.findRequiredView(source, R.id.ll_play, "field 'mLlPlay' and method 'onCollect'");
    target.mLlPlay = Utils.castView(view, R.id.ll_play, "field 'mLlPlay'", LinearLayout.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_list, "field 'mImgList' and method 'onCollect'");
    target.mImgList = Utils.castView(view, R.id.img_list, "field 'mImgList'", ImageView.class);
    listView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mTvReplace = Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'mTvReplace'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
    target.mButtonBarLayout = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'mButtonBarLayout'", ButtonBarLayout.class);
    // mLine is bound as a plain View with findRequiredView, so only its presence is checked and no
    // cast is made.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    // Cast to RoundLinearLayout, so the layout must place that widget at tv_commend.
    target.mTvCommend = Utils.findRequiredViewAsType(source, R.id.tv_commend, "field 'mTvCommend'", RoundLinearLayout.class);
    // This is the last clickable view, and its cached field is bottomView.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom' and method 'onCollect'");
    target.mLlBottom = Utils.castView(view, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect(p0);
      }
    });
    // The two tab labels are bound last. If an earlier lookup throws, they stay unset.
    target.mTvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'mTvTab1'", TextView.class);
    target.mTvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'mTvTab2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so it can still be used for clearing after this.target is
    // reset below.
    PlayActivity target = this.target;
    // A second unbind throws here instead of clearing again, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before any clearing, so if a later step throws, a repeat call still reports the
    // bindings as cleared.
    this.target = null;

    // Nulls each field the constructor assigned, in the same order, so the activity keeps no
    // references to these views.
    target.mImgBg = null;
    target.mImgPlay = null;
    target.mTvTitleTotal = null;
    target.mTvDesTotal = null;
    target.mImgLast = null;
    target.mImgNext = null;
    target.mImgThumb = null;
    target.mTvTitle = null;
    target.mTvTitleCenter = null;
    target.mTvDes = null;
    target.mTvSubscribeNum = null;
    target.mTvSubscribe = null;
    target.mSeekBar = null;
    target.mTvTime = null;
    target.mTvTimeTotal = null;
    target.mImgIcon = null;
    target.mRv = null;
    target.mScrollView = null;
    target.mSrl = null;
    target.mToolbar = null;
    target.mTvContent = null;
    target.mTvSend = null;
    target.mTvStatus = null;
    target.mTvRight = null;
    target.mHeader = null;
    target.mRlMsg = null;
    target.mLlTime = null;
    target.mImgClock = null;
    target.mLlPlay = null;
    target.mImgList = null;
    target.mLlComment = null;
    target.mTvReplace = null;
    target.mViewPager = null;
    target.mLlRecommend = null;
    target.mButtonBarLayout = null;
    target.mLine = null;
    target.mTvCommend = null;
    target.mLlBottom = null;
    target.mTvTab1 = null;
    target.mTvTab2 = null;

    // Listeners are detached through the cached views, because the activity fields that pointed at
    // them are already null. Each cache is then dropped too.
    imgLastView.setOnClickListener(null);
    imgLastView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    statusView.setOnClickListener(null);
    statusView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    clockView.setOnClickListener(null);
    clockView = null;
    playView.setOnClickListener(null);
    playView = null;
    listView.setOnClickListener(null);
    listView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
