/*
 * Hosts a four-page ViewPager of emoji fragments under an image tab strip. onCreateView inflates
 * the layout and binds the pager and tab views. setData then builds the child fragments, attaches
 * a FragmentPagerAdapter backed by mFragments, and hands the pager and icon array to the tab
 * strip. setData uses the bound views, so it needs onCreateView to have run first, and
 * onDestroyView releases them.
 */
package com.sollerix.listening.appui.activity.plaza.emoji;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.widget.SlidingTabLayoutImg;

import java.util.ArrayList;

/**
 * @description:表情集合
 */
public class PlazaSelectEmojiFragment extends BaseFragment {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.slide_emoji)
    SlidingTabLayoutImg mTl;

    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private EmojiEmojiFragment mFragmentEmoji;
    private EmojiAlbumFragment mFragmentCollect;
    private EmojiSoundPackageFragment mFragmentSound;
    private EmojiGifFragment mFragmentGif;

    /**
     * getPageTitle indexes this by page position, so it needs an entry for every fragment in
     * mFragments, in the same order.
     */
    private String[] mTitles = {"表情", "魔性音", "收藏", "GIF"};
    Unbinder unbinder;
    private MyPagerAdapter mAdapter;
    /**
     * One icon per tab, in the same order as mTitles and the pages.
     */
    private int[] ivs = {R.mipmap.jinbi, R.mipmap.pic_emoji_voice_package
            , R.mipmap.pic_emoji_cellot, R.mipmap.pic_emoji_gif};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plaza_emoji_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        initFragment();
    }

    private void initFragment() {
        mFragmentEmoji = new EmojiEmojiFragment();
        mFragmentCollect = new EmojiAlbumFragment();
        mFragmentSound = new EmojiSoundPackageFragment();
        mFragmentGif = new EmojiGifFragment();

        // The add order sets each fragment's position in the pager, so it follows mTitles and
        // ivs.
        mFragments.add(mFragmentEmoji);
        mFragments.add(mFragmentSound);
        mFragments.add(mFragmentCollect);
        mFragments.add(mFragmentGif);


        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());


        mViewPager.setAdapter(mAdapter);
        mTl.setIvs(ivs);
        mTl.setViewPager(mViewPager);
        // Both calls use index 0, so the strip opens on the emoji page, the first one added.
        mTl.setCurrentTab(0);
        mTl.updateTabSelection(0);
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            // Follows the list, so it is 4 once initFragment has run.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields after the view is gone; a second unbind on the same binder
        // throws.
        unbinder.unbind();
    }
}
