/*
 * Implements all three ViewPager.OnPageChangeListener callbacks with empty bodies, so a subclass
 * can override just the ones it needs.
 */
package com.sollerix.listening.ilistener;

import androidx.viewpager.widget.ViewPager;

public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
