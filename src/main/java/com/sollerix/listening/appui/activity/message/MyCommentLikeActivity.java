/*
 * Screen with two tabs, "my comments" and "my likes", each backed by a fragment in a ViewPager
 * with a sliding tab strip linked to it. initData sets the status bar mode and padding view, then
 * builds the pages through the adapter. The views come from the binding made in onCreate.
 */
package com.sollerix.listening.appui.activity.message;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.appui.activity.message.fragment.MyCommentFragment;
import com.sollerix.listening.appui.activity.message.fragment.MyLikeFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.SlidingTabLayoutMatchItem;

import java.util.ArrayList;

public class MyCommentLikeActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tl_comment)
    SlidingTabLayoutMatchItem mTl;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Paired by position with mFragments: index 0 is MyCommentFragment and index 1 is
     * MyLikeFragment.
     */
    private String[] mTitles = {"我的评论", "我的点赞"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyCommentFragment mMyCommentFragment;
    private MyLikeFragment mMyLikeFragment;
    private SlidingTabLayoutAdapter mAdapter;
    public static final int WORK = 0;
    public static final int DYNAMIC = 1;
    public static final int COMMENT = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment_like);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);

        addStatusBar(mStatusBar);
        // Needs mViewPager and mTl, which are bound in onCreate.
        initFragment();
    }

    /**
     * Adds to mFragments without clearing it, so it should be called once per instance.
     */
    private void initFragment() {
        mMyCommentFragment = new MyCommentFragment();
        mMyLikeFragment = new MyLikeFragment();
        mFragments.add(mMyCommentFragment);
        mFragments.add(mMyLikeFragment);
        mAdapter = new SlidingTabLayoutAdapter(getSupportFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(mAdapter);
        mTl.setViewPager(mViewPager);
        // Selects and highlights the first tab after the strip is linked to the pager.
        mTl.setCurrentTab(0);
        mTl.updateTabSelection(0);
    }
}
