/*
 * Shows the signed-in user's profile screen: header, avatar, counters, category tabs, and a
 * two-page pager of the user's works and likes. onResume reads the saved login flag and either
 * shows the logged-out view or posts a user-info request. A successful reply is parsed into
 * mUserBean, which every later handler reads. The reply then fills the counters, builds the pager
 * once per login, stores chat identity in SPUtils, and creates or records the user's chat group.
 * Pull-to-refresh and load-more are passed on to the child pages, which report back through
 * EventBus so the indicators can be stopped.
 */
package com.sollerix.listening.appui.activity.homepage.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.ClassifyNumMineAdapter;
import com.sollerix.listening.adapter.MineFragmentTabAdapter;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.tab.MineLikeFragment;
import com.sollerix.listening.appui.activity.homepage.mine.tab.MineWorksFragment;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.appui.activity.system.SpaceSettingActivity;
import com.sollerix.listening.appui.activity.mine.NewEditMessageActivity;
import com.sollerix.listening.appui.activity.user.PhotoPreviewActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.MineClass;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.UserGroup;
import com.sollerix.listening.bean.UserGroupDataBean;
import com.sollerix.listening.chat.activity.EaseMyChatActivity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.easeui.utils.EaseGroupUtils;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.GaussBitmapUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.VipUtils;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayoutMine;
import com.sollerix.listening.widget.WrapHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also the refresh listener for the pull layout, so onRefresh and onLoadMore below receive its
 * gestures directly.
 */
public class MineScrollFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.tv_edit_mine)
    TextView tvEditMine;

    /**
     * Set in onCreateView and released in onDestroyView; after unbind, the bound view fields are
     * null, which is what the null checks on the pull layout and pager rely on.
     */
    Unbinder unbinder;
    @BindView(R.id.img_honor)
    ImageView img_honor;
    @BindView(R.id.img_id)
    ImageView img_id;

    @BindView(R.id.ll_nologin)
    LinearLayout llNologin;
    @BindView(R.id.ll_logined)
    LinearLayout mLlLogined;

    /**
     * Null until the first user-info reply is parsed in showUserInfoData. Some handlers return
     * early on null; others, such as handleNum and the EventBus handlers, dereference it directly
     * and so must only run after a reply has arrived.
     */
    UserBean mUserBean;
    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_tab)
    RecyclerView mRvTab;
    @BindView(R.id.img_vip_small)
    CircleImageView imgVipSmall;
    @BindView(R.id.tv_approve_uploader)
    TextView tv_approve_uploader;
    @BindView(R.id.iv_cover_bg)
    ImageView imgCoverBg;
    @BindView(R.id.view_pager)
    WrapHeightViewPager mViewPager;
    @BindView(R.id.tl)
    SlidingTabLayoutMine mTl;
    @BindView(R.id.srf)
    SmartRefreshLayout mSrf;

    /**
     * Tab titles for the pager; their order must match mFragments, index 0 works and index 1
     * likes.
     */
    private String[] mTitles = {"作品", "喜欢"};

    /**
     * Holds the two child pages in pager order; emptied on logout and refilled by initFragment.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MineWorksFragment mMineWorksFragment;
    private MineLikeFragment mMineLikeFragment;
    private SlidingTabLayoutAdapter mAdapter;

    private ClassifyNumMineAdapter mNumAdapter;
    /**
     * Four header counters shown in a 4-column grid; handleNum writes indices 0 to 3, so the list
     * from DataServer must hold at least four items.
     */
    private List<MineClass> mNumList;

    /**
     * Three category tabs shared by both pager pages. selectTab keeps at most one marked selected,
     * and onPageSelected swaps their counts between own and liked totals.
     */
    private List<MineClass> mNumFragmentList;

    private MineFragmentTabAdapter mTabAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine_scroll, container, false);
        // Binds every @BindView field and the @OnClick/@OnLongClick handlers to this view; the
        // Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Must be created before initTopTabAdapter, which adds DataServer's tab items into this
        // list rather than creating its own.
        mNumFragmentList = new ArrayList<>();
        // Registration pairs with the unregister in onDestroyView; between them both eventBus
        // overloads receive String and EventBusBean posts.
        EventBus.getDefault().register(this);
        tvEditMine.setVisibility(View.VISIBLE);
        initTabAdapter();
        initTopTabAdapter();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // The header height is given in dp. Nested scrolling, auto load-more, content scrolling
        // after a load and footer translation are all switched off. Loading therefore starts only
        // when the user pulls, and the layout does not move the content itself.
        mSrf.setOnRefreshLoadMoreListener(this);
        mSrf.setHeaderHeight(100);
        mSrf.setEnableNestedScroll(false);
        mSrf.setEnableAutoLoadMore(false);
        mSrf.setEnableScrollContentWhenLoaded(false);
        mSrf.setEnableFooterTranslationContent(false);
    }

    private void initTabAdapter() {
        mNumList = new ArrayList<>();
        mNumList.addAll(DataServer.getMineClassData());
        mNumAdapter = new ClassifyNumMineAdapter(R.layout.item_mine_num_classify, mNumList);
        rv.setAdapter(mNumAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rv.setLayoutManager(gridLayoutManager);
        // Each grid cell opens the activity class stored in its MineClass, passing the user's id
        // under "user_id".
        mNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps that arrive too soon after the previous one are dropped, so one gesture
                // cannot open the same screen twice.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                // The third counter cell opens nothing.
                if (position == 2) {
                    return;
                }
                // Before any user info has loaded there is no user id to pass, so the tap is
                // ignored.
                if (mUserBean == null) {
                    return;
                }
                MineClass mc = mNumList.get(position);
                Bundle bundle = new Bundle();
                // The id comes from the nested user_info object, not from getData().getId(), which
                // other methods in this class use for group keys.
                bundle.putInt("user_id", mUserBean.getData().getUser_info().getUser_id());
                openActivity(mc.getClassName(), bundle);

            }
        });
    }

    /**
     * Opens the chat screen with chat type 2 and the given user id. Both are wrapped in a Bundle
     * under "conversation", which is the shape EaseMyChatActivity reads here. The loading
     * indicator is dismissed once the activity has been started.
     */
    private void toChatPage(String userId) {
        Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 2);
        bundle.putString("userId", userId);
        intent.putExtra("conversation", bundle);
        startActivity(intent);
        dismissLoading();
    }

    /**
     * Fills the 3-column category grid. A tap marks that tab selected here and forwards the same
     * index to whichever child page is current, so the header and the child list stay in step.
     */
    private void initTopTabAdapter() {
        mNumFragmentList.addAll(DataServer.getMineTabData());
        mTabAdapter = new MineFragmentTabAdapter(R.layout.item_mine_tab, mNumFragmentList);
        mRvTab.setAdapter(mTabAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRvTab.setLayoutManager(gridLayoutManager);
        mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }

                selectTab(position);
                // Keeps the tapped tab in view when the grid is larger than the visible area.
                mRvTab.scrollToPosition(position);
                // Any current tab other than 0 is treated as the likes page, so with only two
                // pages both cases are covered.
                if (mTl.getCurrentTab() == 0 && mMineWorksFragment != null) {
                    mMineWorksFragment.setSelectTab(position);

                } else if (mTl.getCurrentTab() != 0 && mMineLikeFragment != null) {
                    mMineLikeFragment.setSelectTab(position);
                }

            }
        });
    }

    /**
     * Clears only the first tab found selected, then selects index. This keeps exactly one
     * selected tab as long as the list held at most one before. An index outside 0..size-1 throws
     * IndexOutOfBoundsException from the list.
     */
    private void selectTab(int index) {
        for (int i = 0; i < mNumFragmentList.size(); i++) {
            if (mNumFragmentList.get(i).isSelected()) {
                mNumFragmentList.get(i).setSelected(false);
                break;
            }
        }
        mNumFragmentList.get(index).setSelected(true);
        // A full refresh is used because two rows change, the old selection and the new one.
        mTabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the login screen or from editing the profile
        // reloads the header without an explicit callback.
        controlLoginView();
    }

    private void controlLoginView() {
        // The saved "logined" flag alone decides the view. When it is false, no request is sent
        // and mUserBean keeps whatever it last held.
        if (SPUtils.getInstance().getBoolean("logined")) {
            mLlLogined.setVisibility(View.VISIBLE);
            // Once logged in, refresh and load-more are both switched back on.
            mSrf.setEnableRefresh(true);
            mSrf.setEnableLoadMore(true);
            llNologin.setVisibility(View.GONE);
            getUserInfo();
        } else {
            mSrf.setEnableRefresh(false);
            mSrf.setEnableLoadMore(false);
            // INVISIBLE rather than GONE keeps the logged-in block's space in the layout while it
            // is hidden.
            mLlLogined.setVisibility(View.INVISIBLE);
            llNologin.setVisibility(View.VISIBLE);
        }
    }


    //获取用户信息
    private void getUserInfo() {
        String url = "https://api.example/api/v1/user/getUserInfo";
        LogUtil.e("个人主页--------------------onSuccess---获取用户信息:" + url);
        // Any request still in flight under the same tag is cancelled first, so onResume and
        // onRefresh firing close together leave only the newest request alive.
        OkGo.getInstance().cancelTag(url);
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(SPUtils.getInstance().getString("token"))
                .tag(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("个人主页-----------onSuccess---获取用户信息:" + response.body());

                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        // Rendering happens only when isSuccess accepts the parsed envelope. In
                        // either case the indicators are stopped below, so a rejected reply still
                        // ends the refresh animation.
                        if (isSuccess(getContext(), resultVo)) {
                            try {
                                showUserInfoData(response.body());
                            } catch (Exception e) {
                                e.printStackTrace();
                                CrashReport.postCatchedException(e);
                                // When rendering throws, the indicators are stopped here
                                // before returning.
                                finishRefreshAndLoadMore();
                                return;
                            }
                        }
                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);

                        // A cached reply takes the same path as a live one, so a failed network
                        // call can still fill the header and build the pager from stored data.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("个人主页--------onError---获取用户信息:" + response.message());
                        // Network failure without a usable cache only stops the indicators; the
                        // previous mUserBean and views are left as they were.
                        finishRefreshAndLoadMore();
                    }
                });

    }

    /**
     * All five bound views share this handler; the switch on view id chooses the action.
     */
    @OnClick({R.id.btn_login, R.id.iv_setting, R.id.img_user, R.id.tv_edit_mine, R.id.tv_approve_uploader})
    public void onViewClicked(View view) {

        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btn_login:
                openActivity(LoginActivity.class);
                break;
            case R.id.iv_setting:
                openActivity(SpaceSettingActivity.class);
                break;
            case R.id.img_user:
                if (mUserBean == null) {
                    return;
                }
                // The preview gets the full image address, built by prefixing the base file URL to
                // the relative avatar path held in the user data.
                startActivity(new PhotoPreviewActivity.IntentBuilder(getContext())
                        .previewPhotoSignal(Url.BASE_FILE_URL + mUserBean.getData().getAvatar())
                        .build());
                break;
            case R.id.tv_approve_uploader:
                // Logs analytics event 1046 with the stored user id, chat nickname and current
                // time before opening the application screen.
                Map<String, String> eventParam32 = new HashMap<>();
                eventParam32.put("event_id", "1046");
                eventParam32.put("event_name", "点击申请认证V能力者");
                eventParam32.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                eventParam32.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
                eventParam32.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1046", JsonUtil.toJsonString(eventParam32));


                openActivity(ApproveActivity.class);

                break;
            case R.id.tv_edit_mine: {
                // The edit screen is opened with the current nickname, introduction and avatar
                // path, so it can show what the server last returned; before any load, the tap
                // does nothing.
                if (mUserBean != null) {
                    bundle = new Bundle();
                    bundle.putString("nick_name", mUserBean.getData().getNickname());
                    bundle.putString("describe", mUserBean.getData().getIntroduction());
                    bundle.putString("user_icon", mUserBean.getData().getAvatar());
                    openActivity(NewEditMessageActivity.class, bundle);
                }
            }
            break;
        }
    }

    @Subscribe
    public void eventBus(String event) {

        // The pager's list and both child references are cleared together, so the next
        // initFragment builds the pages again for whoever logs in next. The old pages also leave
        // the child FragmentManager, where the pager adapter would otherwise find them by tag.
        if (event.equals("logout_success")) {
            LogUtil.e("eventBus--Subscribe-----logout_success：");
            mFragments.clear();
            if (mMineWorksFragment != null) {
                // The check looks only at the works page, because initFragment always creates both
                // pages together. commitNow runs the removal before the list is emptied and the
                // adapter told, and allowing state loss lets it run even after state has been
                // saved.
                getChildFragmentManager().beginTransaction().remove(mMineWorksFragment).remove(mMineLikeFragment).commitNowAllowingStateLoss();
            }
            mMineWorksFragment = null;
            mMineLikeFragment = null;
            // The pager must hear of the emptied list before it measures again.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (event.equals("finish_refresh_and_loadmore")) {
            LogUtil.e("个人中心------------------eventBus--------finish_refresh_and_loadmore");

        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        // Two event types are handled here: a change to the follow count, and tab traffic from the
        // child pages.
        if (eventBusBean.getType() == EventType.UPDATE_MINE_INFO) {
            if (eventBusBean.getTarget() == EventType.UPDATE_MINE_INFO_FOCUS) {
                int count = (int) eventBusBean.getObject();
                LogUtil.e("更新我的  页面数据  关注------------------focus_num:" + mUserBean.getData().getUser_info().getFocus_num());
                LogUtil.e("更新我的  页面数据  关注------------------count:" + count);
                // The posted value is a delta, not a new total: for example, a stored count of 10
                // and a posted -1 leave 9. The cast needs an Integer payload, and mUserBean must
                // already be loaded.
                mUserBean.getData().getUser_info().setFocus_num(mUserBean.getData().getUser_info().getFocus_num() + count);
                //关注的数量
                handleNum();
            }

        } else if (eventBusBean.getType() == EventType.MINE_TAB_TYPE) {
            switch (eventBusBean.getTarget()) {
                case EventType.MINE_TAB_SELECTED:
                    try {
                        String object = (String) eventBusBean.getObject();
                        // Payload is "userId,tabIndex,page". For example, "15,1,0" selects tab 1,
                        // but only when the page part is "0" and 15 equals the loaded user's data
                        // id. A short payload, a non-numeric part or an unloaded user throws
                        // inside the try and is only printed.
                        String[] split = object.split(",");
                        if (split[2].equals("0") && mUserBean.getData().getId() == Integer.parseInt(split[0])) {
                            LogUtil.e("个人主页--------切换tag---------MineScrollFragment内切换");
                            selectTab(Integer.parseInt(split[1]));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case EventType.MINE_TAB_FINISH_LOAD:
                    int object = (int) eventBusBean.getObject();
                    // A child page posts this with 0 to stop the shared indicators. Any other
                    // value leaves them running.
                    if (object == 0) {
                        finishRefreshAndLoadMore();
                    }
                    break;
            }
        }
    }

    //初始化作品和喜欢两个子页面
    private void initFragment() {
        // The pager is built once per login. Every later successful user-info load reaches this call
        // and does nothing, so the child fragments keep the user id they were created with.
        if (mMineWorksFragment == null) {
            LogUtil.e("空间----onHiddenChanged-----initFragment：");
            LogUtil.e("切换------------" + mUserBean.getData().getUser_info().getUser_id());
            // Both pages receive the pager, the user_info id as a string and 0. The pager is
            // passed so a page can drive its height through WrapHeightViewPager.
            mMineWorksFragment = MineWorksFragment.getInstance(mViewPager, mUserBean.getData().getUser_info().getUser_id() + "", 0);
            mMineLikeFragment = MineLikeFragment.getInstance(mViewPager, mUserBean.getData().getUser_info().getUser_id() + "", 0);

            mFragments.add(mMineWorksFragment);
            mFragments.add(mMineLikeFragment);
            mAdapter = new SlidingTabLayoutAdapter(getChildFragmentManager(), mTitles, mFragments);
            // A limit of 2 keeps both pages alive while the other is shown, so onRefresh can
            // refresh both at once.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setAdapter(mAdapter);
            // The tab strip is bound after the adapter is set so it can read the page count, then
            // page 0 and tab 0 are selected explicitly.
            mTl.setViewPager(mViewPager, mTitles);
            mViewPager.setCurrentItem(0);
            mTl.updateTabSelection(0);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // On switching pages, the three category counters change between the user's
                    // own totals and liked totals. The selected category is restored from the
                    // child's own index, and that index is sent back to the child.
                    if (position == 0) {
                        //作品数量
                        mNumFragmentList.get(0).setIcon(mUserBean.getData().getUser_info().getShort_count());
                        //直播数量
                        mNumFragmentList.get(1).setIcon(mUserBean.getData().getUser_info().getRadio_count());
                        //电子书的数量
                        mNumFragmentList.get(2).setIcon(mUserBean.getData().getUser_info().getBook_count());
                        selectTab(mMineWorksFragment.getCurSelectedIndex());
                        mMineWorksFragment.setSelectTab(mMineWorksFragment.getCurSelectedIndex());

                    } else {
                        //作品数量
                        mNumFragmentList.get(0).setIcon(mUserBean.getData().getUser_info().getLike_short_count());
                        //直播数量
                        mNumFragmentList.get(1).setIcon(mUserBean.getData().getUser_info().getLike_radio_count());
                        //电子书的数量
                        mNumFragmentList.get(2).setIcon(mUserBean.getData().getUser_info().getLike_book_count());

                        selectTab(mMineLikeFragment.getCurSelectedIndex());
                        mMineLikeFragment.setSelectTab(mMineLikeFragment.getCurSelectedIndex());
                    }
                    mTabAdapter.notifyDataSetChanged();
                    // The wrap-height pager is re-measured for the new page, whose list length may
                    // differ.
                    mViewPager.resetHeight(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Renders one user-info reply. The order matters: mUserBean is set first because every later
     * step reads it, and saveUserInfo runs before handleGroupInfo so createGroup picks up the
     * nickname just stored.
     */
    private void showUserInfoData(String result) {
        mUserBean = JsonUtil.parse(result, UserBean.class);
        // Before the first initFragment the pager has no adapter and reports item 0, so the own
        // totals are shown on first load.
        if (mViewPager != null) {
            if (mViewPager.getCurrentItem() == 0) {
                //作品数量
                mNumFragmentList.get(0).setIcon(mUserBean.getData().getUser_info().getShort_count());
                //直播数量
                mNumFragmentList.get(1).setIcon(mUserBean.getData().getUser_info().getRadio_count());
                //电子书的数量
                mNumFragmentList.get(2).setIcon(mUserBean.getData().getUser_info().getBook_count());
            } else {
                //作品数量
                mNumFragmentList.get(0).setIcon(mUserBean.getData().getUser_info().getLike_short_count());
                //直播数量
                mNumFragmentList.get(1).setIcon(mUserBean.getData().getUser_info().getLike_radio_count());
                //电子书的数量
                mNumFragmentList.get(2).setIcon(mUserBean.getData().getUser_info().getLike_book_count());

            }
        }

        mTabAdapter.notifyDataSetChanged();
        handleNum();

        // Only the first reply after login builds the pages; later replies skip this step, as
        // noted in initFragment.
        initFragment();
        UserBean.DataBean userInfo = mUserBean.getData();
        saveUserInfo(userInfo);
        handleGroupInfo();
        setHeightByUserId();
        handleVPower();
        String urlUser = Url.BASE_FILE_URL + userInfo.getAvatar();
        Glide.with(BaseApplication.getInstance())
                .load(urlUser)
                .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                .into(imgUser);
        // With an avatar path, the remote image is loaded blurred as the cover. With an empty
        // path, the default drawable is decoded and blurred locally, so the cover is never left
        // unset.
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            GlideUtils.showGSIv(urlUser, imgCoverBg);//高斯模糊

        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.mrtx);
            imgCoverBg.setImageDrawable(GaussBitmapUtil.BoxBlurFilter(bitmap));
        }
        tvUserName.setText(userInfo.getNickname());
        // The VIP flag, identity label and level decide the three badge images; the choice is made
        // inside VipUtils.
        VipUtils.controlVipIdAndHonor(mUserBean.getData().getIs_vip(),
                mUserBean.getData().getIdentity_label(),
                mUserBean.getData().getLevel(),
                mImgVip, img_id, img_honor);

    }

    private void setHeightByUserId() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setHeightByUserId();
        }
    }

    /**
     * Writes follow, fan, listen and finished-listen totals into counter slots 0 to 3 and redraws
     * the grid. Both the update event and each user-info reply call it.
     */
    private void handleNum() {
        UserBean.DataBean userInfo = mUserBean.getData();
        //关注的数量
        mNumList.get(0).setIcon(userInfo.getUser_info().getFocus_num());
        //粉丝
        mNumList.get(1).setIcon(userInfo.getUser_info().getFans_num());
        //收听的数量
        mNumList.get(2).setIcon(userInfo.getUser_info().getAudio_play_amount());
        //收听完成数量
        mNumList.get(3).setIcon(userInfo.getUser_info().getAudio_finish_count());
        mNumAdapter.notifyDataSetChanged();

    }


    /**
     * Does nothing when the user has no uploader record. With one, it stores the record's state
     * under a key built from the current user id and hides the apply button. A top-ranked uploader
     * takes precedence over an approved one for the badge, and each case logs its own analytics
     * event.
     */
    private void handleVPower() {
        UserBean.DataBean.UserUploader userUploaderInfoBean = mUserBean.getData().getUser_uploader_info();
        if (userUploaderInfoBean != null) {
            SPUtils.getInstance().put("APPROVE_STATUS" + MyConfig.getMyUserId(), userUploaderInfoBean.getState(), true);
            tv_approve_uploader.setVisibility(View.GONE);
            if (userUploaderInfoBean.getIsTop() == 1) {
                imgVipSmall.setImageResource(R.mipmap.pic_da_v);
                Map<String, String> eventParam31 = new HashMap<>();
                eventParam31.put("event_id", "1045");
                eventParam31.put("event_name", "大V");
                eventParam31.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                eventParam31.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
                eventParam31.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1045", JsonUtil.toJsonString(eventParam31));
            } else if (userUploaderInfoBean.getState() == 1) {
                imgVipSmall.setImageResource(R.mipmap.pic_approve_approved);
                Map<String, String> eventParam31 = new HashMap<>();
                eventParam31.put("event_id", "1044");
                eventParam31.put("event_name", "V能力者");
                eventParam31.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                eventParam31.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
                eventParam31.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1044", JsonUtil.toJsonString(eventParam31));

            }
        }
    }

    /**
     * 保存相关用户信息
     */
    private void saveUserInfo(UserBean.DataBean user) {

        // These keys are read back elsewhere in this class: ChatUserNick names the created group
        // and fills analytics, and user_id fills analytics fields.
        SPUtils.getInstance().put("ChatUserId", user.getEasemob_id());
        SPUtils.getInstance().put("ChatUserPic", Url.BASE_FILE_URL + user.getAvatar());
        SPUtils.getInstance().put("ChatUserNick", user.getNickname());
        SPUtils.getInstance().put("user_id", user.getUser_info().getUser_id());

    }


    /**
     * 处理群信息：已有群组则保存群组信息，否则创建群组
     */
    private void handleGroupInfo() {
        UserGroup userGroup = mUserBean.getData().getUser_group();
        // An existing non-empty group id is only stored locally. Otherwise a new group is created
        // with the user's own chat id as its sole listed member.
        if (userGroup != null && !TextUtils.isEmpty(userGroup.getGroup_id())) {
            setGroupViewData();
        } else {
            createGroup(new String[]{mUserBean.getData().getEasemob_id()});
        }
    }

    /**
     * 创建群
     */
    final void createGroup(final String[] users) {
        LogUtil.e("个人主页--------------群名---------群聊---去创建");
        String userNickName = SPUtils.getInstance().getString("ChatUserNick");
        LogUtil.e("个人主页--------------群名---------创建群聊----userNickName:" + userNickName);
        String groupName = userNickName + "的群";
        String desc = groupName;
        EMGroupOptions option = new EMGroupOptions();
        option.maxUsers = 2000;
        option.inviteNeedConfirm = false;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        option.extField = "";
        EMClient.getInstance().groupManager().asyncCreateGroup(groupName, desc, users, "邀请你加入" + groupName
                , option
                , new EMValueCallBack<EMGroup>() {

                    @Override
                    public void onSuccess(EMGroup value) {
                        String groupId = value.getGroupId();
                        Map<String, String> eventParam33 = new HashMap<>();
                        eventParam33.put("event_id", "1047");
                        eventParam33.put("event_name", "自动创建群聊");
                        eventParam33.put("group_id", groupId);
                        eventParam33.put("groupName", groupName);
                        eventParam33.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                        eventParam33.put("用户姓名", userNickName);
                        eventParam33.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                        MobclickAgent.onEvent(getContext(), "1047", JsonUtil.toJsonString(eventParam33));

                        LogUtil.e("个人主页--------------群名----------创建成功群组id：" + groupId);
                        submitGroupInfo(groupName, groupId);
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        LogUtil.e("个人主页--------------群名----------onError：" + error + "---" + errorMsg);

                        Map<String, String> eventParam33 = new HashMap<>();
                        eventParam33.put("event_id", "1052");
                        eventParam33.put("event_name", "创建个人群组失败");
                        eventParam33.put("msg", "status:" + error + "\n" + "msg:" + errorMsg);
                        eventParam33.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                        eventParam33.put("用户姓名", userNickName);
                        eventParam33.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                        MobclickAgent.onEvent(getContext(), "1052", JsonUtil.toJsonString(eventParam33));

                        // 错误码300时延时1秒重新创建
                        Activity activity = getActivity();
                        // Only error code 300 is retried, and only while the fragment is attached.
                        // The retry is posted 1000 ms later on a bound view, and that view is null
                        // once the view is destroyed, which stops the retry. Each retry reads
                        // mUserBean again when it runs.
                        if (error == 300 && activity != null) {
                            // The SDK callback is moved to the UI thread before touching a view.
                            activity.runOnUiThread(() -> {
                                if (rv != null) {
                                    try {
                                        rv.postDelayed(() -> createGroup(new String[]{mUserBean.getData().getEasemob_id()}), 1000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Map<String, String> eventParam34 = new HashMap<>();
                                        eventParam34.put("event_id", "1052");
                                        eventParam34.put("event_name", "延时创建个人群组失败");
                                        eventParam34.put("msg", "msg:" + e.getMessage());
                                        eventParam34.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                                        eventParam34.put("用户姓名", userNickName);
                                        eventParam34.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                                        MobclickAgent.onEvent(getContext(), "1052", JsonUtil.toJsonString(eventParam34));
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 本地保存群组id并通知更新消息数
     */
    final void setGroupViewData() {
        // The group id is stored under a key built from the data id, not the user_info id used for
        // "user_id". The string event then goes to every String subscriber, including this
        // fragment, which ignores that value.
        SPUtils.getInstance().put("Group_Id" + mUserBean.getData().getId(), mUserBean.getData().getUser_group().getGroup_id(), true);
        EventBus.getDefault().post("update_msg_tag_count");
    }

    /**
     * 提交创建成功的群聊信息到服务器
     */
    public void submitGroupInfo(final String groupName, final String groupId) {
        // The body is JSON with the group name, group id and the data id as user_id.
        Map<String, Object> map = new HashMap<>();
        map.put("name", groupName);
        map.put("group_id", groupId);
        map.put("user_id", mUserBean.getData().getId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("个人主页--------------群名----------参数：" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/user/addUserGroup")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("个人主页--------------群名---------提交创建的群聊信息------------------------------------------onSuccess---:" + response.body());
                        UserGroupDataBean userGroupDataBean = JsonUtil.parse(response.body(), UserGroupDataBean.class);
                        if (isSuccess(getContext(), userGroupDataBean)) {
                            // On acceptance the server's group record replaces the local one. A
                            // message is sent into the new group, and the id is then stored on the
                            // UI thread through setGroupViewData.
                            mUserBean.getData().setUser_group(userGroupDataBean.getData());
                            EaseGroupUtils.sendGroupMsg(groupId, "我的群聊");
                            getActivity().runOnUiThread(() -> setGroupViewData());
                        } else {
                            //提交失败
                            submitFailed(groupId, groupName, response.body());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("个人主页--------------群名--------提交创建的群聊信息-------------------------------------------onError---:" + response.message());
                        //提交失败
                        submitFailed(groupId, groupName, "onError\n" + response.body());
                    }
                });

    }


    /**
     * 提交群聊信息到服务器失败
     */
    final void submitFailed(String groupId, String groupName, String result) {
        // Sends analytics event 1053 with the group id, name and server reply, plus the stored
        // user id, nickname and time. It has no other effect.
        Map<String, String> eventParam33 = new HashMap<>();
        eventParam33.put("event_id", "1053");
        eventParam33.put("event_name", "提交群组失败");
        eventParam33.put("group_id", groupId);
        eventParam33.put("groupName", groupName);
        eventParam33.put("msg", result);
        eventParam33.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
        eventParam33.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
        eventParam33.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
        MobclickAgent.onEvent(getContext(), "1053", JsonUtil.toJsonString(eventParam33));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, before the bindings are released, means no EventBus handler runs
        // against views that have been set to null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only the visible page loads more. The indicator is stopped later, when that page posts
        // MINE_TAB_FINISH_LOAD with 0.
        if (mTl.getCurrentTab() == 0 && mMineWorksFragment != null) {
            mMineWorksFragment.loadMore();
        } else if (mTl.getCurrentTab() == 1 && mMineLikeFragment != null) {
            mMineLikeFragment.loadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The header is always reloaded. The child pages are refreshed only after initFragment has
        // created them, that is, after a successful load in this login.
        getUserInfo();
        if (mMineWorksFragment == null || mMineLikeFragment == null) {
            return;
        }
        mMineWorksFragment.refresh();
        mMineLikeFragment.refresh();
    }

    /**
     * 完成刷新或加载
     */
    private void finishRefreshAndLoadMore() {
        // Network callbacks can arrive after onDestroyView has unbound the views, so a null layout
        // ends the call.
        if (mSrf == null) {
            return;
        }
        mSrf.finishRefresh();
        mSrf.finishLoadMore();
    }

    @OnLongClick(R.id.iv_setting)
    public boolean onViewLongClicked(View view) {
        // Returning false leaves the long press unconsumed, so the view's normal long-click
        // handling still applies.
        return false;
    }

}
