/*
 * Hosts the home page's four tabbed pages (collection, recommend, discover and the user's own
 * page) in a pager with a tab strip, or shows a login panel when the user is logged out. Each
 * resume checks the stored login flag and builds the pager once per view when logged in, starting
 * on page 2. Page changes update the static curShowPage and isUserHomeShow, refresh the page's
 * top, pause a mismatched player and send a play/pause event, and show or hide the top bar. String
 * EventBus messages switch the header between light and dark styles or jump to a tab. A
 * DISCOVER_TYPE message turns pager swiping on or off.
 */
package com.sollerix.listening.appui.activity.homepage.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sollerix.listening.R;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.homepage.UserHomeFragment;
import com.sollerix.listening.appui.activity.homepage.home.discover.HomeAudioFragment;
import com.sollerix.listening.appui.activity.homepage.search.NewSearchActivity;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.NoScrollViewPager;
import com.sollerix.listening.widget.SlidingTabLayoutSwitchTextColorAudio;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * des:首页推荐Fragment
 */
public class RecommendFragment extends BaseFragment {
    /**
     * Bound views are set in onCreateView and set to null by unbind in onDestroyView.
     */
    @BindView(R.id.tl)
    SlidingTabLayoutSwitchTextColorAudio mTl;
    @BindView(R.id.vp)
    NoScrollViewPager mVp;
    @BindView(R.id.ll_nologin)
    LinearLayout mLlNologin;
    @BindView(R.id.cons_recommend_top)
    ConstraintLayout mConsTop;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Static, so it holds across instances; true only while page 3 is the selected page.
     */
    public static boolean isUserHomeShow = false;//是否我的界面显示
    private HomeAlbumNewFragment mHomeAlbumFragment;
    /**
     * Page fragments are created once per RecommendFragment and kept when its view is created
     * again.
     */
    private HomeRecommendFragment mHomeRecommendFragment;
    private HomeAudioFragment audioFragment;
    private UserHomeFragment mUserHomeFragment;
    private MyPagerAdapter mAdapter;
    /**
     * Its order sets the page indices 0 to 3 and matches mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"合集", "推荐", "发现", ""};
    Unbinder unbinder;
    /**
     * Static; set to 2 when the pager is built and updated on every page change, and read by
     * upDatePlaying.
     */
    public static int curShowPage;//当前页[0合集,1推荐，2发现，3我的]

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so the handlers, which touch the bound
        // views, hear events only while the views exist.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the view matches the login state after returning from the login
        // screen.
        controlLoginView();
    }

    /**
     * 根据登录状态
     *
     */
    private void controlLoginView() {

        // Reads the stored "logined" flag.
        if (SPUtils.getInstance().getBoolean("logined")) {
            mLlNologin.setVisibility(View.GONE);
            tvSearch.setVisibility(View.VISIBLE);
            // Runs on each resume while logged in. Only the first call for each view builds the
            // pager; later calls just reselect the current tab.
            initFragments();
        } else {
            // While logged out the pager is not built, so only the login panel and its button are
            // active.
            tvSearch.setVisibility(View.GONE);
            mLlNologin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Uses the same selected state as setWhite, which goes with the light header shown on the
        // default page.
        tvSearch.setSelected(false);
    }

    @OnClick({R.id.btn_login, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                openActivity(LoginNewActivity.class);
                break;
            case R.id.tv_search:
                openActivity(NewSearchActivity.class);
                break;

        }
    }


    /**
     * 初始化fragment
     *
     */
    private void initFragments() {
        // This view's pager already built: reapply the current tab and return before the page
        // listener is added again. A view created again gets a new pager, which is built over the
        // same pages; they stay in the child FragmentManager, where the adapter finds them by tag.
        if (mVp.getAdapter() != null) {
            LogUtil.e("空间---------initFragment-----mTl.getCurrentTab()：" + mTl.getCurrentTab());
            mTl.setCurrentTab(mTl.getCurrentTab());
            mTl.updateTabSelection(mTl.getCurrentTab());
            return;
        } else if (mHomeRecommendFragment == null) {
            mUserHomeFragment = new UserHomeFragment();
            mHomeRecommendFragment = new HomeRecommendFragment();
            mHomeAlbumFragment = new HomeAlbumNewFragment();
            audioFragment = new HomeAudioFragment();
            mFragments.add(mHomeAlbumFragment);
            mFragments.add(mHomeRecommendFragment);
            mFragments.add(audioFragment);
            mFragments.add(mUserHomeFragment);
        }
        // The child manager keeps the pages tied to this fragment rather than to the activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mVp.setAdapter(mAdapter);
        mTl.setViewPager(mVp, mTitles);
        // With four pages, a limit of 3 keeps every page alive whichever one is selected.
        mVp.setOffscreenPageLimit(3);
        // The listener is added only after this, so the first selection does not reach
        // onPageSelected; curShowPage and the tab highlight are set here directly.
        mVp.setCurrentItem(2);
        mTl.updateTabSelection(2);
        curShowPage = 2;
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                curShowPage = i;
                // Only the collection and recommend pages get refreshTop when they become visible.
                if (i == 0) {
                    mHomeAlbumFragment.refreshTop();
                } else if (i == 1) {
                    mHomeRecommendFragment.refreshTop();
                }
                // Entering page 2 pauses a player that differs from the saved URL, switches to the
                // light header and sends true; any other page sends false.
                if (i == 2) {
                    upDatePlaying();
                    setWhite();
                    MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_DETAIL_PLAY_PAUSE, true);
                } else {
                    MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_DETAIL_PLAY_PAUSE, false);
                }
                if (i == 3) {
                    mUserHomeFragment.initFragment();
                    isUserHomeShow = true;
                    // INVISIBLE hides the top bar on the user page but keeps its space in the
                    // layout.
                    mConsTop.setVisibility(View.INVISIBLE);
                } else {
                    isUserHomeShow = false;
                    mConsTop.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                LogUtil.e("滚动-----mViewPager切换------onPageScrollStateChanged" + i);
            }
        });
    }

    /**
     * 功能：当前player和之前的不一致，暂停掉，防止出现两个同时播放的情况
     *
     */
    private void upDatePlaying() {
        try {
            if (MainActivity.curHomeShow == 0 && curShowPage == 2) {
                LogUtil.e("\n获取当前播放的类型--------------------type:" + MyConfig.getCurPlayType());

                String audioUrl = SPUtils.getInstance().getString("audio_play_url", "");
                String playerUrl = MyXmPlayerManager.getInstance(BaseApplication.getInstance()).getCurPlayUrl();
                if (!TextUtils.isEmpty(audioUrl) && !audioUrl.equals(playerUrl)) {
                    MyXmPlayerManager.getInstance(BaseApplication.getInstance()).pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound fields are null, so the event handlers, which touch views, stop
        // hearing events first.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Serves pages straight from mFragments, using the same indices as mTitles.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            LogUtil.e("getPageTitle-------------------position=" + position);
            // Position 3 returns an empty title.
            return mTitles[position];
        }
    }

    private void setWhite() {
        // Saves the light-style flag under "recommend_is_light" before changing the status bar and
        // header.
        SPUtils.getInstance().put("recommend_is_light", true, true);
        StatusBarUtils.setStatusBarTextColorLight(getActivity());
        mConsTop.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
        tvSearch.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_4dffffff_16dp));
        mTl.switchColor(true);
        tvSearch.setSelected(false);
    }

    private void setBlack() {
        // Saves the dark-style flag, then gives the status bar dark text and the header a white
        // background.
        SPUtils.getInstance().put("recommend_is_light", false, true);
        StatusBarUtils.setStatusBarTextColorDark(getActivity());
        mConsTop.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        mTl.switchColor(false);
        tvSearch.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_fff5f5f6_16dp));
        tvSearch.setSelected(true);
    }

    @Subscribe
    public void eventBus(String msg) {
        if (msg.equals("recommend_set_black")) {
            setBlack();
        } else if (msg.equals("recommend_set_white")) {
            setWhite();
        } else if (msg.equals("back_to_audio")) {
            mTl.setCurrentTab(2);
            mTl.updateTabSelection(2);
        } else if (msg.equals("AUDIO_TO_USERHOME")) {
            mTl.setCurrentTab(3);
            mTl.updateTabSelection(3);
        }

    }

    @Subscribe
    public void eventBus(EventBusBean msg) {
        if (msg.getType() == EventType.DISCOVER_TYPE) {
            switch (msg.getTarget()) {
                case EventType.AUDIO_VIEW_PAGE_ENABLE:
                    // The payload must be a Boolean; it decides whether the pager accepts swipes,
                    // and any other type causes a ClassCastException.
                    boolean isPlaying = (boolean) msg.getObject();
                    LogUtil.e("发现------设置viewpage-------" + isPlaying);
                    mVp.setPagerEnabled(isPlaying);
                    break;
            }
        }

    }
}
