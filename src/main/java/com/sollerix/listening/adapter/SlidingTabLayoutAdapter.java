/*
 * Adapts a fixed fragment list and a parallel title array to a ViewPager, so the page count and
 * the tab labels come from the two arrays given at construction.
 */
package com.sollerix.listening.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签栏用的 ViewPager 适配器：第 i 页是 fragments 的第 i 个，标题是 titles[i]。
 * 页数按 fragments 计，titles 至少要一样长。
 */
public class SlidingTabLayoutAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;
    private final List<Fragment> mFragments;

    public SlidingTabLayoutAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance for the position, so each page keeps the same fragment
        // object instead of getting a new one.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
