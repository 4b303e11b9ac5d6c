/*
 * Pages through a fixed list of fragments for a ViewPager; getItem and getCount both read the
 * adapter's own copy of the list.
 */
package com.sollerix.listening.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled once in the public constructor; later changes to the caller's list do not reach the
     * pager.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private MViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);

        // A null or empty list leaves the copy empty, so getCount returns 0 and any getItem call
        // throws IndexOutOfBoundsException.
        if (fragmentList == null || fragmentList.size() == 0) {
            return;
        }
        this.fragmentList.addAll(fragmentList);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return this.fragmentList.size();
    }

}
