/*
 * Shows the home screen's four-page tab pager behind a login check, and keeps the host activity's
 * bottom player bar, bottom tab and status bar in step with the page shown. Views are bound in
 * onCreateView, the event bus is registered in onViewCreated, and setData calls controlLoginView,
 * which builds the pager only once the stored "logined" flag is true. A page-change listener saves
 * the chosen page, starts or stops the radio banner, toggles the bottom bar and top bar, posts
 * event-bus messages, and exposes the current page through the static curShowPage and
 * isUserHomeShow. Incoming string and EventBusBean events restyle the top bar, jump between tabs,
 * re-run the login check or lock paging.
 */
package com.sollerix.listening.appui.activity.homepage.home;

import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.homepage.home.fragment.HomeAudioFragment;
import com.sollerix.listening.appui.activity.homepage.home.fragment.HomeBookListenerFragment;
import com.sollerix.listening.appui.activity.homepage.home.fragment.HomeDJFragment;
import com.sollerix.listening.appui.activity.homepage.home.fragment.UserHomeTabFragment;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.appui.activity.search.NewSearchActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.MyPageChangeListener;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.NoScrollViewPager;
import com.sollerix.listening.widget.SlidingTabLayoutSwitchTextColorAudio;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.tl)
    SlidingTabLayoutSwitchTextColorAudio mTl;
    @BindView(R.id.vp)
    NoScrollViewPager mVp;
    Unbinder unbinder;
    @BindView(R.id.ll_nologin)
    LinearLayout mLlNologin;
    @BindView(R.id.cons_recommend_top)
    ConstraintLayout mConsTop;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    //当前是否显示角色页
    public static boolean isUserHomeShow = false;
    /**
     * Static, so it is shared by every instance; it is set to the restored page when the pager is
     * built and then to each newly selected page.
     */
    public static int curShowPage = 0;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Indexed in step with mFragments; getPageTitle reads it by pager position, so its length must
     * stay equal to the number of pages. The fourth, user-home tab has an empty title.
     */
    private String[] mTitles = {"有声书", "电台", "发现", ""};

    private HomeBookListenerFragment mHomeBookListenerFragment;
    private HomeDJFragment mHomeDJFragment;
    private UserHomeTabFragment mUserHomeFragment;
    private HomeAudioFragment audioFragment;
    private MyPagerAdapter mAdapter;

    /**
     * These must match the order used in initFragments (audioFragment third, mUserHomeFragment
     * fourth). The page listener also uses the literals 1, 2 and 3 and the test i < 2, so any
     * reorder has to change all of them together.
     */
    public static int AUDIO_POSITION = 2;
    public static int USER_HOME_POSITION = 3;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes both eventBus methods; the matching unregister is in onDestroy, not
        // onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * When logged in, it hides the login prompt, shows search and builds the pager. Otherwise it
     * shows the prompt and hides search, and leaves the pager as it is. It runs from setData and
     * again on the "login_success" event.
     */
    private void controlLoginView() {
        if (SPUtils.getInstance().getBoolean("logined")) {
            mLlNologin.setVisibility(View.GONE);
            tvSearch.setVisibility(View.VISIBLE);
            initFragments();
        } else {
            tvSearch.setVisibility(View.GONE);
            mLlNologin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Runs the login check after BaseFragment's own setData work.
        controlLoginView();
    }

    @OnClick({R.id.btn_login, R.id.tv_search})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps so that one burst of taps cannot open the login or search screen
        // twice.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_login://登录
                openActivity(LoginActivity.class);
                break;
            case R.id.tv_search://跳转到搜索页面
                openActivity(NewSearchActivity.class);
                break;

            default:
                break;
        }
    }

    private void initFragments() {
        // audioFragment doubles as a "pager built" flag because all four pages are created
        // together. Without it, each "login_success" would append four more fragments to
        // mFragments.
        if (audioFragment == null) {//只创建一次
            mHomeBookListenerFragment = new HomeBookListenerFragment();//有声书
            mHomeDJFragment = new HomeDJFragment();//电台
            audioFragment = new HomeAudioFragment();
            mUserHomeFragment = new UserHomeTabFragment();

            mFragments.add(mHomeBookListenerFragment);
            mFragments.add(mHomeDJFragment);
            mFragments.add(audioFragment);
            mFragments.add(mUserHomeFragment);
            // Default 1 is the radio page. For example, a saved 0 or 1 shows the bottom bar, while
            // 2 also marks the main bottom tab and then hides the bar. 3 is never saved by the
            // listener, so it would only hide the bar.
            int selectedIndex = SPUtils.getInstance().getInt("home_selected_index", 1);//默认选中-电台
            // Captured by the page listener below, so every later page change drives this same
            // activity's bottom bar.
            BaseActivity activity = ((BaseActivity) getActivity());
            if (selectedIndex < 2) {
                activity.showBottomView();
            } else {
                if (selectedIndex == 2) {
                    updateMainBottomTab(true);
                }
                activity.hideBottomView();
            }

            // The child fragment manager makes the pages children of this fragment, so their
            // lifecycle follows it.
            mAdapter = new MyPagerAdapter(getChildFragmentManager());
            mVp.setAdapter(mAdapter);
            mTl.setViewPager(mVp, mTitles);
            // With four pages, a limit of 4 keeps every other page alive, so switching tabs never
            // recreates a page or loses its state.
            mVp.setOffscreenPageLimit(4);
            // The listener is only added afterwards, so this first selection does not reach it.
            // That is why the bottom-bar state above and curShowPage below are set by hand for the
            // restored page.
            mVp.setCurrentItem(selectedIndex);
            mTl.updateTabSelection(selectedIndex);

            curShowPage = selectedIndex;
            mVp.addOnPageChangeListener(new MyPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    //记录选中的位置
                    if (i != 3) {
                        // The user-home page is never saved, so a later launch reopens the last of
                        // pages 0 to 2.
                        SPUtils.getInstance().put("home_selected_index", i, true);
                    }
                    try {
                        curShowPage = i;
                        // The banner runs only while the radio page (1) is shown. The null check
                        // covers a banner that does not exist yet.
                        if ((mHomeDJFragment).getMyBanner() != null) {
                            if (i != 1) {
                                (mHomeDJFragment).getMyBanner().stop();
                            } else {
                                (mHomeDJFragment).getMyBanner().start();
                            }
                        }

                        // The bottom player bar is visible only on the audiobook and radio pages.
                        if (i < 2) {//0 1
                            LogUtil.e("播放条---主页----------showBottomView---i:" + i);
                            activity.showBottomView();
                        } else {
                            LogUtil.e("播放条---主页----------hideBottomView---i:" + i);
                            activity.hideBottomView();
                        }
                        // For example, moving from page 2 to 3 gives updateMainBottomTab(false) no
                        // call, so the bottom tab stays as page 2 left it. AUDIO_DETAIL_PLAY_PAUSE
                        // becomes false, the top bar becomes invisible and
                        // HOME_BOTTOM_HIDE_OR_SHOW false is posted. Moving onto page 2 instead
                        // sets the light style and shows the top bar.
                        if (i == AUDIO_POSITION) {
                            updateMainBottomTab(true);
                            setWhite();
                            isUserHomeShow = false;
                            mConsTop.setVisibility(View.VISIBLE);
                            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_DETAIL_PLAY_PAUSE, true);
                        } else {
                            if (i != USER_HOME_POSITION) {
                                updateMainBottomTab(false);
                            }
                            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_DETAIL_PLAY_PAUSE, false);
                        }

                        if (i == USER_HOME_POSITION) {//角色页
                            isUserHomeShow = true;
                            // INVISIBLE rather than GONE keeps the top bar's space in the layout.
                            mConsTop.setVisibility(View.INVISIBLE);
                            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.HOME_BOTTOM_HIDE_OR_SHOW, false);
                        } else {
                            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.HOME_BOTTOM_HIDE_OR_SHOW, true);
                        }

                        //切换页面时刷新顶部
                        if (i == 0) {
                            //有声书
                            mHomeBookListenerFragment.refreshTop();
                        } else if (i == 1) {
                            //电台
                            mHomeDJFragment.refreshTop();
                        }
                    } catch (Exception e) {
                        // Any exception is logged and swallowed, so one failing step skips the
                        // remaining steps for that page change without crashing.
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    /**
     * The cast requires the host to be MainActivity; any other host throws ClassCastException.
     */
    private void updateMainBottomTab(boolean update) {
        ((MainActivity) getActivity()).updateTab(update);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, so they must not be used after this point.
        unbinder.unbind();
    }

    /**
     * 切换为白色样式(浅色状态栏文字、透明背景)
     */
    private void setWhite() {
        // Saves the light flag so the chosen style can be read back later, then sets light
        // status-bar text, a transparent top bar and light tab colours.
        SPUtils.getInstance().put("recommend_is_light", true, true);
        StatusBarUtils.setStatusBarTextColorLight(getActivity());
        mConsTop.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
        mTl.switchColor(true);
    }

    /**
     * The reverse of setWhite: saves the flag as false, sets dark status-bar text, a white top bar
     * and dark tab colours.
     */
    private void setBlack() {
        SPUtils.getInstance().put("recommend_is_light", false, true);
        StatusBarUtils.setStatusBarTextColorDark(getActivity());
        mConsTop.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        mTl.switchColor(false);
    }

    @Subscribe
    public void eventBus(String text) {
        // Dispatches on exact string values; any other string is ignored.
        if (text.equals("recommend_set_black")) {
            LogUtil.e("顶部--------------------------setBlack----");
            setBlack();
        } else if (text.equals("recommend_set_white")) {
            LogUtil.e("顶部--------------------------setWhite----");
            setWhite();
        } else if (text.equals("back_to_audio")) {
            // Selects the tab and then refreshes its highlight explicitly, in the same way
            // initFragments does.
            mTl.setCurrentTab(AUDIO_POSITION);
            mTl.updateTabSelection(AUDIO_POSITION);
        } else if (text.equals("AUDIO_TO_USERHOME")) {
            mTl.setCurrentTab(USER_HOME_POSITION);
            mTl.updateTabSelection(USER_HOME_POSITION);
        } else if (text.equals("login_success")) {
            // Runs the login check again; initFragments' guard means the pager is still built only
            // once.
            controlLoginView();
        }
    }

    //设置viewpager是否可切换
    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        // Reacts only to the DISCOVER_TYPE / AUDIO_VIEW_PAGE_ENABLE pair, and its object must hold
        // a Boolean.
        if (eventBusBean.getType() == EventType.DISCOVER_TYPE &&
                eventBusBean.getTarget() == EventType.AUDIO_VIEW_PAGE_ENABLE) {
            boolean enable = (Boolean) eventBusBean.getObject();
            LogUtil.e("发现------设置viewpage-------" + enable);
            //tab切换页是否可切
            mVp.setPagerEnabled(enable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads mFragments and mTitles directly, so page count, titles and fragments all come from the
     * same index order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            LogUtil.e("getPageTitle-------------------position=" + position);
            // mTitles has four entries, so a position above 3 would throw
            // ArrayIndexOutOfBoundsException.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }
    }

}
