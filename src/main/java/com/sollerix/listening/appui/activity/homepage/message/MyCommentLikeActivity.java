/*
 * Shows two tabs, "my comments" and "my likes", as fragments in a ViewPager that is driven by a
 * sliding tab strip. onCreate inflates the layout and binds the views. initData sets the status
 * bar, then builds both fragments and wires the pager, the adapter and the tab strip together.
 * initFragment uses views bound in onCreate, so it must run after ButterKnife.bind.
 */
package com.sollerix.listening.appui.activity.homepage.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.appui.activity.homepage.message.fragment.MyCommentFragment;
import com.sollerix.listening.appui.activity.homepage.message.fragment.MyLikeFragment;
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

    public static final int WORK = 0;
    public static final int DYNAMIC = 1;
    public static final int COMMENT = 2;

    private SlidingTabLayoutAdapter mAdapter;

    /**
     * Titles are matched to fragments by position: index 0 is the comment fragment and index 1 is
     * the like fragment, in the order added to mFragments.
     */
    private String[] mTitles = {"我的评论", "我的点赞"};

    private MyCommentFragment mMyCommentFragment;
    private MyLikeFragment mMyLikeFragment;

    /**
     * The adapter receives this list, which is filled once in initFragment.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment_like);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this,1);
        // Sizes the placeholder view under the system status bar so content starts below it.
        addStatusBar(mStatusBar);
        initFragment();
    }

    private void initFragment() {
        mMyCommentFragment = new MyCommentFragment();
        mMyLikeFragment = new MyLikeFragment();

        mFragments.add(mMyCommentFragment);
        mFragments.add(mMyLikeFragment);

        mAdapter =
                new SlidingTabLayoutAdapter(getSupportFragmentManager(), mTitles, mFragments);

        mViewPager.setAdapter(mAdapter);
        // The pager already has its adapter, so the strip can build one tab per page from it.
        mTl.setViewPager(mViewPager);
        // Opens on tab 0 (my comments), and updateTabSelection refreshes the highlighted tab to
        // match.
        mTl.setCurrentTab(0);
        mTl.updateTabSelection(0);
    }
}
