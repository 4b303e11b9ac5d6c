/*
 * A fragment that inflates the emoji layout holding a pager and page indicator, binds both in
 * onCreateView and releases them in onDestroyView; setData adds nothing beyond the base class.
 */
package com.sollerix.listening.appui.activity.plaza.emoji;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.emotionkeyboard.emotionkeyboardview.EmojiIndicatorView;

public class EmojiGifFragment extends BaseFragment {
  /**
   * Handle from ButterKnife.bind; the only means of clearing the two bound fields later.
   */
  Unbinder unbinder;
  @BindView(R.id.vp_complate_emotion_layout)
  ViewPager vpComplateEmotionLayout;
  @BindView(R.id.ll_point_group)
  EmojiIndicatorView llPointGroup;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    View view = inflater.inflate(R.layout.fragment_plaza_emoji_emoji, container,false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void setData(View view) {
    super.setData(view);

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding after super nulls both fields, so the destroyed view hierarchy is not held while
    // the fragment instance survives.
    unbinder.unbind();
  }
}
