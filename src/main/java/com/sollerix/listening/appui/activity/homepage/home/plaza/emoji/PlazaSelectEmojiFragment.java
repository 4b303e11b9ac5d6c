/*
 * Builds a four-page picker: one emoji grid followed by three sound-emoji lists, shown in a pager
 * with an image tab strip. initFragment creates the pages, stores them in mFragments and serves
 * them through MyPagerAdapter. It needs mViewPager and mTl, so it can only run after onCreateView
 * has bound them. Page changes are passed to the CommentSheetViewPagerFragment given to the
 * constructor, if there is one. Hiding the picker posts a string event on the default EventBus.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.magic.EmojiFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.magic.EmojiMagicManSoundFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.magic.EmojiMagicSoundFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.emoji.magic.EmojiMagicWomanSoundFragment;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.ilistener.MyPageChangeListener;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.SlidingTabLayoutImage;
import com.sollerix.listening.widget.WrapContentHeightViewPager;
import com.sollerix.listening.widget.bottomsheet.CommentSheetViewPagerFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 表情选择界面
 */
public class PlazaSelectEmojiFragment extends BaseFragment {
    @BindView(R.id.view_pager)
    WrapContentHeightViewPager mViewPager;
    @BindView(R.id.slide_emoji)
    SlidingTabLayoutImage mTl;
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private EmojiFragment mEmojiFragment;
    private EmojiMagicSoundFragment mEmojiMagicSoundFragment;
    private EmojiMagicWomanSoundFragment mEmojiMagicWomanSoundFragment;
    private EmojiMagicManSoundFragment mEmojiMagicManSoundFragment;
    /**
     * Both arrays are read by page index, so they must stay in the same order as mFragments;
     * getPageTitle would throw for a page with no title here.
     */
    private String[] mTitles = {"表情", "魔性音", "语音表情女", "语音表情男"};
    private int[] ivs = {R.drawable.ee_1, R.mipmap.pic_emoji_voice_package, R.mipmap.pic_plaza_emoji_sound_woman, R.mipmap.pic_plaza_emoji_sound_man};
    Unbinder unbinder;
    private CommentSheetViewPagerFragment pagerFragment;

    public PlazaSelectEmojiFragment() {
        // With no sheet fragment, pagerFragment stays null and page changes are simply not
        // forwarded.
        this(null);
    }

    public PlazaSelectEmojiFragment(Fragment pagerFragment) {
        // The argument is cast at once, so passing any other Fragment type throws
        // ClassCastException; null passes through.
        this.pagerFragment = (CommentSheetViewPagerFragment) pagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plaza_emoji_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // 初始化表情选择界面
        initFragment();
    }

    /**
     * Adds the pages to mFragments in the same order as mTitles and ivs: emoji, magic sound,
     * female voice, male voice.
     */
    private void initFragment() {
        mEmojiFragment = new EmojiFragment();
        mEmojiMagicSoundFragment = new EmojiMagicSoundFragment();
        mEmojiMagicWomanSoundFragment = new EmojiMagicWomanSoundFragment();
        mEmojiMagicManSoundFragment = new EmojiMagicManSoundFragment();
        // 添加fragment
        mFragments.add(mEmojiFragment);
        mFragments.add(mEmojiMagicSoundFragment);
        mFragments.add(mEmojiMagicWomanSoundFragment);
        mFragments.add(mEmojiMagicManSoundFragment);
        // The child fragment manager nests the pages under this fragment rather than the activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // With four pages, a limit of 3 keeps every other page alive, so a sound list keeps its
        // selection when the user swipes away and back.
        mViewPager.setOffscreenPageLimit(3);
        // 设置标签图标
        mTl.setIvs(ivs);
        mTl.setViewPager(mViewPager);
        // 设置默认选中项
        mTl.setCurrentTab(0);
        // 设置选中项
        mTl.updateTabSelection(0);
        // 滑动监听
        mViewPager.addOnPageChangeListener(new MyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Lets the sheet react to the new page, for example to adjust to the new page's
                // content.
                if (pagerFragment != null) {
                    pagerFragment.onPageChange(mViewPager);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mViewPager and mTl through the generated binding; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Returns the same instances kept in mFragments, and its count tracks that list.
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("选择表情----------onHiddenChanged：" + hidden);
        if (hidden) {
            // Only hiding posts the event; showing the picker again posts nothing.
            EventBus.getDefault().post("plaza_emjio_fragment_hide");
        }
    }
}
