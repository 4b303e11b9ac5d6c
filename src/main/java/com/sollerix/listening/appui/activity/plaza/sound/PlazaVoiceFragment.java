/*
 * Shows two tabbed pages, a recorder page and an emoji-sound page, in a ViewPager driven by an
 * icon tab strip. Views are bound in onCreateView. setData then builds a shared event bean and the
 * child pages, so setHasSound must be called before setData for the recorder page to receive the
 * flag. Every change of this fragment's hidden state is broadcast on the default EventBus.
 */
package com.sollerix.listening.appui.activity.plaza.sound;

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
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.SlidingTabLayoutImg;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 录音/魔性音两个标签页
 */
public class PlazaVoiceFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.slide_emoji)
    SlidingTabLayoutImg mTl;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private MyPagerAdapter mAdapter;
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Titles and icons are read by page position, so each array must hold one entry per page in
     * mFragments, which is two here.
     */
    private String mTitles[] = {"录音", "魔性音"};
    private int ivs[] = {R.mipmap.pic_plaza_recorder_select, R.mipmap.pic_plaza_sound_select};
    private PlazaRecorderFragment mPlazaRecorderFragment;
    private EmojiSoundFragment mEmojiSoundFragment;
    /**
     * Read only when the pages are built and passed to PlazaRecorderFragment.getInstance; changing
     * it later does not reach an existing recorder page.
     */
    private boolean hasSound;
    /**
     * Created in setData and reused for every post from onHiddenChanged, so that method relies on
     * setData having run first.
     */
    private EventBusBean eventBusBean;

    public void setHasSound(boolean hasSound) {
        this.hasSound = hasSound;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_plaza_emoji_new, container,
                false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("播放魔性音------------------hidden：" + hidden);
        // Hiding and showing both post the same event, with type PLAZA_TYPE_PUSH and target
        // PLAZA_SELECTOR_SOUND_HIDE; the hidden value itself is not sent.
        eventBusBean.setTarget(EventType.PLAZA_SELECTOR_SOUND_HIDE);
        EventBus.getDefault().post(eventBusBean);
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);
        initFragment();
    }

    private void initFragment() {
        mPlazaRecorderFragment = PlazaRecorderFragment.getInstance(hasSound);
        mEmojiSoundFragment = new EmojiSoundFragment();
        mFragments.add(mPlazaRecorderFragment);
        mFragments.add(mEmojiSoundFragment);
        // Uses the child fragment manager, so the page fragments are attached under this fragment
        // rather than the activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Icons are given to the tab strip along with the pager, and tab 0 is both selected and
        // highlighted so the recorder page starts active.
        mTl.setIvs(ivs);
        mTl.setViewPager(mViewPager);
        mTl.setCurrentTab(0);
        mTl.updateTabSelection(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    /**
     * Serves pages straight from mFragments, so page count and order follow that list.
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
}
