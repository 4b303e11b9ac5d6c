/*
 * Hosts a two-page ViewPager inside this fragment: page 0 is a recorder page built from the
 * hasSound flag, and page 1 is an emoji sound page, with an image tab strip driving the pages. The
 * pages and their titles are kept in parallel lists that MyPagerAdapter reads by position.
 * setHasSound has to be called before setData, because initFragment reads the flag only once.
 * setData also creates the EventBusBean that onHiddenChanged posts, so setData must run before any
 * hide or show change. setData uses the pager bound in onCreateView, so it must come after
 * onCreateView.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.sound;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.EmojiSoundFragment;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.SlidingTabLayoutImg;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * describe：语音魔镜fragment
 */

public class PlazaVoiceFragment extends BaseFragment {

    /**
     * Holds the ButterKnife binding made in onCreateView, which onDestroyView releases.
     */
    Unbinder unbinder;
    /**
     * The list order is the page order: index 0 is the recorder page and index 1 is the emoji
     * sound page. MyPagerAdapter takes its count and its items from this list.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    /**
     * Indexed by the same position as mFragments, so there must be at least as many titles as
     * pages or getPageTitle throws.
     */
    private String[] mTitles = {"录音", "魔性音"};

    private MyPagerAdapter mAdapter;
    private EmojiSoundFragment mEmojiSoundFragment;
    private PlazaRecorderFragment mPlazaRecorderFragment;


    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.slide_emoji)
    SlidingTabLayoutImg mTl;

    /**
     * One tab image per page, in page order, handed to the tab strip in initFragment.
     */
    private int[] ivs = new int[]{R.mipmap.pic_plaza_recorder_select, R.mipmap.pic_plaza_sound_select};

    /**
     * Read only when initFragment builds the recorder page, so changing it afterwards does not
     * affect a page that already exists.
     */
    private boolean hasSound;
    private EventBusBean eventBusBean;

    public void setHasSound(boolean hasSound) {
        this.hasSound = hasSound;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plaza_emoji_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Posts the same event whether the fragment is being hidden or shown; the hidden value is only
     * logged.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("播放魔性音------------------hidden：" + hidden);
        // The target is set on every call, while the type was set once in setData.
        eventBusBean.setTarget(EventType.PLAZA_SELECTOR_SOUND_HIDE);
        EventBus.getDefault().post(eventBusBean);
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // A single bean is created here and reused for every post from onHiddenChanged.
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);
        initFragment();
    }

    private void initFragment() {
        mPlazaRecorderFragment = PlazaRecorderFragment.getInstance(hasSound);
        mEmojiSoundFragment = new EmojiSoundFragment();
        mFragments.add(mPlazaRecorderFragment);

        mFragments.add(mEmojiSoundFragment);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTl.setIvs(ivs);
        mTl.setViewPager(mViewPager);

        // Starts on tab 0, which shows the recorder page.
        mTl.setCurrentTab(0);
        mTl.updateTabSelection(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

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
            // Returns the instances built in initFragment instead of creating new ones.
            // FragmentPagerAdapter calls this only for positions whose fragment is not already in
            // the manager.
            return mFragments.get(position);
        }
    }
}
