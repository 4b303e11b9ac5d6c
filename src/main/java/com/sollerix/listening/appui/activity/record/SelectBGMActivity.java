/*
 * Shows two background-music tabs, hot and local, in a ViewPager tied to a sliding tab bar. On
 * init it posts "PAUSE_PLAY" on EventBus and builds the two fragments once. Changing page stops
 * playback in both fragments. Pressing back sends a BGM play-status event carrying an empty,
 * non-playing PlayInfo.
 */
package com.sollerix.listening.appui.activity.record;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.appui.activity.record.fragment.HotBGMFragment;
import com.sollerix.listening.appui.activity.record.fragment.LocalBGMFragment;
import com.sollerix.listening.appui.activity.record.fragment.PlayInfo;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.MyPageChangeListener;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.SlidingTabLayoutMatchItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectBGMActivity extends BaseActivity {

    @BindView(R.id.stl)
    SlidingTabLayoutMatchItem mTl;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Tab titles pair with mFragments by index: hot first, local second.
     */
    private String[] mTitles = {"热门音乐", "本地音乐"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SlidingTabLayoutAdapter mAdapter;
    private HotBGMFragment mHotBGMFragment;
    private LocalBGMFragment mLocalBGMFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_b_g_m);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this, 1);
    }

    @Override
    protected void initData() {
        // Posted before the tabs are built, so other playback pauses while music is being chosen
        // here.
        EventBus.getDefault().post("PAUSE_PLAY");
        initFragment();

    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void initFragment() {
        // Once the fragments exist, a second call only returns to the first tab instead of adding
        // duplicate pages to mFragments.
        if (mHotBGMFragment != null) {
            mTl.setCurrentTab(0);
            return;
        }

        mHotBGMFragment = new HotBGMFragment();
        mLocalBGMFragment = new LocalBGMFragment();
        mFragments.add(mHotBGMFragment);
        mFragments.add(mLocalBGMFragment);

        mAdapter = new SlidingTabLayoutAdapter(getSupportFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(mAdapter);
        // With a limit of 2, both pages stay attached, so the stopPlay calls below always reach
        // created fragments.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTl.setViewPager(mViewPager);
        mTl.setCurrentTab(0);
        mTl.updateTabSelection(0);
        mViewPager.addOnPageChangeListener(new MyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Both fragments are stopped whichever page was chosen, so leaving a tab ends any
                // preview it was playing.
                mHotBGMFragment.stopPlay();
                mLocalBGMFragment.stopPlay();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after super.onBackPressed, which finishes the activity; the empty, non-playing
        // PlayInfo tells subscribers that no background music is playing.
        MyConfig.sendEventBusBean(EventType.BGM_PLAY_TYPE, EventType.BGM_PLAY_STATUS, new PlayInfo("", false));

    }
}
