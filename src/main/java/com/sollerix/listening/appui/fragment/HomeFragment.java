/*
 * Builds the home screen as a three-page ViewPager (recommend, discover, listen) kept in step with
 * a sliding tab strip. When a page is selected, it writes to shared preferences whether the
 * discover page owns the current playback, and posts an EventBusBean that carries that flag. It
 * also subscribes on the default EventBus to string messages that jump straight to the second or
 * third tab. It registers once the view exists and unregisters only in onDestroy.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sollerix.listening.R;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.homepage.home.discover.HomeDiscoverFragment;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.SlidingTabLayout5;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and only usable until onDestroyView calls unbind.
     */
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tl)
    SlidingTabLayout5 mTl;
    Unbinder unbinder;
    /**
     * Pages in tab order: index i here must match mTitles[i], because the adapter takes its count
     * from this list but its titles from mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    /**
     * Position 0 is recommend, 1 is discover and 2 is listen, matching the order the fragments are
     * added in setData.
     */
    private String[] mTitles = {
            "推荐", "发现", "听书"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets eventBus(String) receive the tab-jump messages; the matching unregister is in
        // onDestroy, not onDestroyView.
        EventBus.getDefault().register(HomeFragment.this);
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        LogUtil.e("首页加载--------------HomeFragment");
        // The order of these three adds fixes each page's pager position, which onPageSelected and
        // eventBus rely on (discover is 1, listen is 2).
        mFragments.add(new HomeRecommendFragment());
        mFragments.add(new HomeDiscoverFragment());
        mFragments.add(new HomeListenFragment());

        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mVp.setAdapter(mAdapter);

        // A page can have at most two neighbours, so a limit of 3 keeps all three pages created
        // while swiping instead of destroying and rebuilding their views.
        mVp.setOffscreenPageLimit(3);
        mTl.setViewPager(mVp, mTitles);
        // Marks the first tab explicitly so the strip matches the pager's initial item 0.
        mTl.updateTabSelection(0);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.e("滚动-----mViewPager切换------onPageScrolled" + position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.e("滚动-----mViewPager切换------onPageSelected" + position);
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setType(100145);
                eventBusBean.setTarget(100152);
                if (position == 1) {
                    // Defaults to true if never stored; entering discover while the player is
                    // playing turns it off once, and nothing here sets it back to true.
                    boolean close_audio_play = SPUtils.getInstance().getBoolean("close_audio_play", true);
                    if (MyXmPlayerManager.getInstance(getContext()).isPlaying()) {
                        if (close_audio_play) {
                            SPUtils.getInstance().put("close_audio_play", false, true);
                        }
                    } else {
                        /**
                         * 进入发现界面 如果没有播放音频那么 显示晃动的动画点 才代表当前播放音频为发现页的音频
                         */

                        SPUtils.getInstance().put("DISCOVER_PLAYING", true, true);
                        eventBusBean.setObject(true);
                    }
                } else {
                    // Leaving for any other page clears DISCOVER_PLAYING and sends false, so
                    // discover no longer counts as the owner of playback.
                    SPUtils.getInstance().put("DISCOVER_PLAYING", false, true);
                    eventBusBean.setObject(false);
                }
                // Posted on every selection, including the discover-while-playing case, where the
                // object was never set.
                EventBus.getDefault().post(eventBusBean);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.e("滚动-----mViewPager切换------onPageScrollStateChanged" + state);
            }
        });

    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Any String posted on the default bus arrives here: "home_click_book" moves to tab 1 and
     * "home_click_dj" to tab 2, updating both strip and pager; other strings are ignored.
     */
    @Subscribe
    public void eventBus(String msg) {
        if (msg.equals("home_click_book")) {
            mTl.updateTabSelection(1);
            mVp.setCurrentItem(1);
        }
        if (msg.equals("home_click_dj")) {
            mTl.updateTabSelection(2);
            mVp.setCurrentItem(2);
        }
    }

    /**
     * getItem hands back the prebuilt instance from mFragments instead of creating one, so each
     * position always maps to the same fragment object under the child fragment manager.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counterpart to the register call in onViewCreated.
        EventBus.getDefault().unregister(HomeFragment.this);
    }
}
