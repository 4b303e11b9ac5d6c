/*
 * Hosts a two-page pager of friends and following lists under a tab strip, or a login prompt when
 * the stored logged-in flag is false. setData and the login_success event both go through
 * controlLoginView, which builds the pages the first time it finds the flag set and afterwards
 * only reselects the current tab. Page changes update the static curPage, toggle the MainActivity
 * bottom bar, recolor the tabs and post a play/pause event. The fragment registers with EventBus
 * in onViewCreated and unregisters in onDestroyView, and between those points a color event can
 * recolor the tabs from outside.
 */
package com.sollerix.listening.appui.activity.homepage.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.appui.activity.search.NewSearchActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.MyPageChangeListener;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.NoScrollViewPager;
import com.sollerix.listening.widget.SlidingTabLayoutSwitchTextColorAudio;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 倾友/关注
 */
public class HomeContactFragment extends BaseFragment {


    @BindView(R.id.tl)
    SlidingTabLayoutSwitchTextColorAudio mTl;
    @BindView(R.id.vp)
    NoScrollViewPager mVp;

    @BindView(R.id.ll_nologin)
    LinearLayout mLlNologin;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"倾友", "关注"};
    /**
     * Static, so it is shared by every instance and outlives the view: 0 is the friends page and 1
     * the following page, set to 1 on first build and then by each page change.
     */
    public static int curPage = 0;

    private HomeFocusFragment mHomeFocusFragment;
    private HomeFriendsFragment mHomeFriendsFragment;
    private MyPagerAdapter mAdapter;
    private Unbinder unbinder;

    @BindView(R.id.tv_search)
    TextView tvSearch;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_contact, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

    }


    @Override
    protected void setData(View view) {
        super.setData(view);

        controlLoginView();
    }

    /**
     * When the flag is false only the prompt is shown; pages built earlier are left in place under
     * it.
     */
    private void controlLoginView() {
        if (SPUtils.getInstance().getBoolean("logined")) {
            mLlNologin.setVisibility(View.GONE);
            initFragments();
        } else {
            mLlNologin.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.btn_login, R.id.tv_search})
    public void onViewClicked(View view) {
        // When ClickUtils reports a fast double click, the tap is logged and dropped before any
        // screen opens.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }

        switch (view.getId()) {
            case R.id.btn_login:
                openActivity(LoginActivity.class);
                break;
            case R.id.tv_search:
                openActivity(NewSearchActivity.class);
                break;
        }
    }

    private void initFragments() {

        // Later calls find the pages already built and just reselect the current tab so the strip
        // redraws its selection.
        if (mHomeFocusFragment != null) {

            LogUtil.e("空间---------initFragment-----mTl.getCurrentTab()：" + mTl.getCurrentTab());
            mTl.setCurrentTab(mTl.getCurrentTab());
            mTl.updateTabSelection(mTl.getCurrentTab());


        } else {
            if (null == mHomeFriendsFragment) {
                mHomeFocusFragment = new HomeFocusFragment();
                mHomeFriendsFragment = new HomeFriendsFragment();

                // Index 0 is friends and index 1 following, the same order as mTitles, which
                // supplies the tab labels.
                mFragments.add(mHomeFriendsFragment);
                mFragments.add(mHomeFocusFragment);
                mAdapter = new MyPagerAdapter(getChildFragmentManager());
                // A limit of 2 covers both pages, so neither page is torn down when the other is
                // shown.
                mVp.setOffscreenPageLimit(2);
                mVp.setAdapter(mAdapter);
                //必须要绑定ViewPage
                mTl.setViewPager(mVp, mTitles);
                //设置关注显示
                mVp.setCurrentItem(1);
                mTl.updateTabSelection(1);
                // The page listener is added only below, so it never sees this first selection;
                // curPage is set by hand to match.
                curPage = 1;

                mVp.addOnPageChangeListener(new MyPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        curPage = position;
                        if (position == 1) {
                            updateMainBottomTab(true);

                            // On the following page the tabs turn white when its list has items
                            // and black when it is empty; if the list is null the colors stay as
                            // they were.
                            if (mHomeFocusFragment != null && mHomeFocusFragment.getData() != null) {
                                int color;
                                if (mHomeFocusFragment.getData().size() != 0) {
                                    color = ContextCompat.getColor(getContext(), R.color.white);
                                } else {
                                    color = ContextCompat.getColor(getContext(), R.color.color_black);
                                }
                                mTl.setTextSelectColor(color);
                                mTl.setTextUnselectColor(color);
                                mTl.setIndicatorColor(color);
                            }

                            // Posts true when the following page is shown and false for the
                            // friends page, both under DISCOVER_TYPE with target
                            // AUDIO_FOCUS_PLAY_PAUSE.
                            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_FOCUS_PLAY_PAUSE, true);
                        } else {
                            updateMainBottomTab(false);

                            int color = ContextCompat.getColor(getContext(), R.color.white);
                            mTl.setTextSelectColor(color);
                            mTl.setTextUnselectColor(color);
                            mTl.setIndicatorColor(color);

                            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_FOCUS_PLAY_PAUSE, false);
                        }
                    }
                });
            }
        }
    }

    private void updateMainBottomTab(boolean isShow) {
        // The host must be a MainActivity, or the cast throws. isShow true passes true to
        // updateTab and hides the bottom view; false shows it again.
        MainActivity activity = (MainActivity) getActivity();
        activity.updateTab(isShow);
        if (isShow) {
            activity.hideBottomView();
        } else {
            activity.showBottomView();
        }
    }

    @Subscribe
    public void eventBus(String eventMsg) {

        // Only the exact string login_success reacts; other string events are ignored.
        if (eventMsg.equals("login_success")) {
            controlLoginView();
        }
    }

    @Subscribe
    public void eventBus(EventBusBean msg) {

        if (msg.getType() == EventType.DISCOVER_TYPE) {
            if (msg.getTarget() == EventType.FEIEND_TAB_TEXT_COLOR) {
                // The event object must be a Boolean; a null object would throw when unboxed.
                boolean isHomeActivityTabWhite = (boolean) msg.getObject();
                //根据Home页面的背景调整标签文字和指示器颜色
                LogUtil.e("发现------设置viewpage-------" + isHomeActivityTabWhite);
                // Guards against a cleared binding, which sets mTl to null.
                if (mTl != null) {
                    int color;
                    if (isHomeActivityTabWhite) {
                        color = ContextCompat.getColor(getContext(), R.color.white);
                    } else {
                        color = ContextCompat.getColor(getContext(), R.color.color_black);
                    }

                    mTl.setTextSelectColor(color);
                    mTl.setTextUnselectColor(color);
                    mTl.setIndicatorColor(color);
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding keeps the subscribers from running against views that
        // unbind has just set to null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Reads mFragments for the count and the pages, and mTitles for the labels, so mTitles needs
     * an entry for every fragment; there are two of each here.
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
            LogUtil.e("getPageTitle-------------------position=" + position);
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int postion) {
            return mFragments.get(postion);
        }

    }
}
