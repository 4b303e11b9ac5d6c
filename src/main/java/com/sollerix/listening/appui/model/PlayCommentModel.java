/*
 * Wires two tab labels and a refresh label to a ViewPager holding two recommendation fragments for
 * the same book. initRecommend builds the pager and registers the listeners, and later clicks
 * either switch the selected tab or refresh the first fragment.
 */
package com.sollerix.listening.appui.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MViewPagerAdapter;
import com.sollerix.listening.appui.fragment.PlayRecommendFragment;

import java.util.ArrayList;

public class PlayCommentModel  implements View.OnClickListener {

    /**
     * Both fragments are built from the same book id, and only the first is ever refreshed.
     */
    private PlayRecommendFragment mFragment1,mFragment2;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private TextView mTv1, mTv2,mTvRefresh;
    private ViewPager mViewPager;
    private Context mContext;
    private MViewPagerAdapter mAdapter;

    public PlayCommentModel(Context context, ViewPager viewPager,TextView tvRefresh, TextView tab1, TextView tab2){
        mContext=context;
        mViewPager=viewPager;
        mTvRefresh = tvRefresh;
        mTv1=tab1;
        mTv2=tab2;
    }

    /**
     * Creates mFragment1 and mFragment2 before registering the click listeners, so no click can
     * arrive before they exist. Each call appends both fragments to the list.
     */
    public void initRecommend(int bookId, FragmentManager manager){
        mFragment1= PlayRecommendFragment.getInstance(bookId);
        mFragment2= PlayRecommendFragment.getInstance(bookId);
        mFragments.add(mFragment1);
        mFragments.add(mFragment2);
        mAdapter=new MViewPagerAdapter(manager,mFragments);
        mViewPager.setAdapter(mAdapter);
        // Starts with the first tab highlighted and the pager on page 0.
        updateSelected(true);
        mTvRefresh.setOnClickListener(this);
        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so the refresh label must carry tv_replace and the tabs tv_tab_1
        // and tv_tab_2; any other id does nothing.
        switch (view.getId()){
            case R.id.tv_replace:
                // Refreshes the first fragment whichever page is showing.
                mFragment1.refresh();
                break;
            case R.id.tv_tab_1:
                updateSelected(true);
                break;
            case R.id.tv_tab_2:
                updateSelected(false);
                break;
        }
    }


    /**
     * Marks one tab selected with 16 sp text and the other at 12 sp, then moves the pager to the
     * matching page; indexes 0 and 1 follow the order the fragments were added.
     */
    private void updateSelected(boolean isFirstTab) {
        if (isFirstTab) {
            mTv1.setSelected(true);
            mTv2.setSelected(false);
            mTv1.setTextSize(16f);
            mTv2.setTextSize(12f);
            mViewPager.setCurrentItem(0);
        } else {
            mTv1.setSelected(false);
            mTv2.setSelected(true);
            mTv1.setTextSize(12f);
            mTv2.setTextSize(16f);
            mViewPager.setCurrentItem(1);
        }
    }
}
