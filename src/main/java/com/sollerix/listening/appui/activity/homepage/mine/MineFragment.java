/*
 * Shows the signed-in user's own profile page. Each time the page resumes, it reads a stored login
 * flag and picks the logged-in or logged-out layout. For a logged-in user it posts a user-info
 * request, and the response, or a cached copy when the request fails, becomes mUserBean. That bean
 * then drives everything else: the two child pages are built once, profile fields go to SPUtils,
 * avatar, cover, counts and badges are drawn, and a chat group is either recorded or created and
 * registered with the server. The top tab row and the pager's two pages stay in step both ways,
 * through direct calls one way and EventBus events the other.
 */
package com.sollerix.listening.appui.activity.homepage.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.ClassifyNumMineAdapter;
import com.sollerix.listening.adapter.MineFragmentTabAdapter;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.tab.MineLikeScrollFragment;
import com.sollerix.listening.appui.activity.homepage.mine.tab.MineWorksScrollFragment;
import com.sollerix.listening.appui.activity.login.LoginActivity;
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
 * class details  :我的  主页
 */

public class MineFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    /**
     * These views are injected by ButterKnife.bind in onCreateView and cleared by unbind in
     * onDestroyView, so async callbacks that arrive later may find them null;
     * finishRefreshAndLoadMore and the group-retry code check for that.
     */
    @BindView(R.id.iv_cover_bg)
    ImageView imgCoverBg;
    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.img_vip_small)
    CircleImageView imgVipSmall;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.img_id)
    ImageView mImgId;
    @BindView(R.id.img_honor)
    ImageView mImgHonor;
    @BindView(R.id.tv_edit_mine)
    TextView tvEditMine;
    @BindView(R.id.tv_approve_uploader)
    TextView tv_approve_uploader;
    /**
     * Four-column grid of count items filled from DataServer.getMineClassData; handleNum writes
     * the focus count into item 0 and the fan count into item 1.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Three-column grid of top tabs; selectTab moves the selected flag, and the chosen index is
     * forwarded to whichever child page is current.
     */
    @BindView(R.id.rv_tab)
    RecyclerView mRvTab;
    /**
     * Bound to mViewPager in initFragment; getCurrentTab decides whether a top-tab tap goes to the
     * works page (0) or the likes page.
     */
    @BindView(R.id.tl)
    SlidingTabLayoutMine mTl;
    @BindView(R.id.view_pager)
    WrapHeightViewPager mViewPager;
    /**
     * Its onRefresh and onLoadMore do nothing, so a started spinner stops only through
     * finishRefreshAndLoadMore.
     */
    @BindView(R.id.srf)
    SmartRefreshLayout mSrf;
    @BindView(R.id.ll_logined)
    LinearLayout mLlLogined;
    @BindView(R.id.ll_nologin)
    LinearLayout mLlNologin;


    /**
     * Stays null until the first initFragment, which is why the logout handler checks it before
     * notifying.
     */
    private SlidingTabLayoutAdapter mAdapter;
    /**
     * Order matches mTitles: index 0 is the works page, index 1 the likes page, which is also how
     * onPageSelected tells them apart.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private String[] mTitles = {"作品", "喜欢"};
    /**
     * handleNum needs at least two items here; it writes to indexes 0 and 1.
     */
    private List<MineClass> mNumList;
    private List<MineClass> mNumFragmentList;
    private ClassifyNumMineAdapter mNumAdapter;
    private MineFragmentTabAdapter mTabAdapter;
    Unbinder unbinder;
    /**
     * Set only by showUserInfoData; until the first successful response it is null, so the click
     * handlers and the grid listener return early.
     */
    UserBean mUserBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    protected void setData(View view) {
        super.setData(view);
        // Both lists must exist before initTabAdapter and initTopTabAdapter run, since those
        // methods addAll into them and hand them to the adapters.
        mNumList = new ArrayList<>();
        mNumFragmentList = new ArrayList<>();
        // Registration here is paired with unregister in onDestroyView, so events reach only a
        // fragment that has a view.
        EventBus.getDefault().register(this);
        tvEditMine.setVisibility(View.VISIBLE);
        initTabAdapter();
        initTopTabAdapter();
    }


    @Override
    protected void setListener(View view) {
        super.setListener(view);
        mSrf.setOnRefreshLoadMoreListener(this);

    }


    private void initTabAdapter() {
        mNumList.addAll(DataServer.getMineClassData());
        mNumAdapter = new ClassifyNumMineAdapter(R.layout.item_mine_num_classify, mNumList);
        rv.setAdapter(mNumAdapter);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rejects a second tap that ClickUtils counts as too fast, before any work is
                // done.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                if (mUserBean == null) {
                    return;
                }
                // The item's class name picks the activity; it receives the user id from
                // user_info, not data.getId().
                MineClass mc = mNumList.get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("user_id", mUserBean.getData().getUser_info().getUser_id());
                openActivity(mc.getClassName(), bundle);
            }
        });
    }

    /**
     * The chat screen reads the conversation settings from a nested bundle under "conversation",
     * with chatType 2 and the target user id; dismissLoading runs after the activity is started.
     */
    private void toChatPage(String user_id) {
        Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 2);
        bundle.putString("userId", user_id);
        intent.putExtra("conversation", bundle);
        startActivity(intent);
        dismissLoading();
    }

    private void initTopTabAdapter() {
        mNumFragmentList.addAll(DataServer.getMineTabData());
        mTabAdapter = new MineFragmentTabAdapter(R.layout.item_mine_tab, mNumFragmentList);
        mRvTab.setAdapter(mTabAdapter);
        mRvTab.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                //先改变  顺序
                selectTab(position);
                // Scrolls the tapped tab into view in case the grid has been scrolled away from
                // it.
                mRvTab.scrollToPosition(position);
                // The child pages exist only after the first user info has arrived; before that, a
                // tap only moves the highlight.
                if (mMineWorksFragment == null) {
                    return;
                }
                if (mTl.getCurrentTab() == 0) {
                    mMineWorksFragment.setSelectTab(position);
                } else {
                    mMineLikeFragment.setSelectTab(position);
                }
            }
        });


    }

    /**
     * Clears only the first selected item it finds, then marks the new one and refreshes the grid.
     * Example: flags [false, true, false] and position 2 clear index 1 and set index 2. A position
     * outside the list throws IndexOutOfBoundsException.
     */
    private void selectTab(int position) {
        for (int i = 0; i < mNumFragmentList.size(); i++) {
            if (mNumFragmentList.get(i).isSelected()) {
                mNumFragmentList.get(i).setSelected(false);
                break;
            }
        }
        mNumFragmentList.get(position).setSelected(true);
        mTabAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the login state is re-read and user info is fetched again
        // whenever the page comes back.
        controlLoginView();
    }

    private void controlLoginView() {
        // The "logined" flag in SPUtils is the only login test here. The logged-in branch enables
        // refresh but leaves load-more as it was.
        if (SPUtils.getInstance().getBoolean("logined")) {
            mLlLogined.setVisibility(View.VISIBLE);
            mSrf.setEnableRefresh(true);
            mLlNologin.setVisibility(View.GONE);
            getUserInfo();
        } else {
            // Both gestures are turned off so a logged-out user cannot start a spinner that no
            // request would stop.
            mSrf.setEnableRefresh(false);
            mSrf.setEnableLoadMore(false);
            // INVISIBLE, unlike GONE, keeps the logged-in block's space in the layout while it is
            // hidden.
            mLlLogined.setVisibility(View.INVISIBLE);
            mLlNologin.setVisibility(View.VISIBLE);
        }
    }

    private void getUserInfo() {
        String url = "https://api.example/api/v1/user/getUserInfo";
        LogUtil.e("个人主页--------------------onSuccess---获取用户信息:" + url);
        // Cancels any request still pending under the same tag, so quick repeated resumes leave
        // only one in flight. The chained builder caches under the stored token, so each token has
        // its own cached copy, and REQUEST_FAILED_READ_CACHE tries the network first and falls
        // back to that copy through onCacheSuccess.
        OkGo.getInstance().cancelTag(url);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url)
                .headers("devices", "ANDROID"))
                .cacheKey(SPUtils.getInstance().getString("token")))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE))
                .tag(url)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("个人主页-----------onSuccess---获取用户信息:" + response.body());
                // Parsed only as a generic ResultVo to test success; the full UserBean is parsed
                // again from the same body inside showUserInfoData.
                ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                boolean success = isSuccess(getContext(), resultVo);
                if (success) {
                    // Any exception while rendering is reported to Bugly and the spinners are
                    // stopped; the early return skips only the second stop call.
                    try {
                        showUserInfoData(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(e);
                        finishRefreshAndLoadMore();
                        return;
                    }
                }
                // Reached whether or not the response counted as a success, so the spinner never
                // waits on a server-side failure.
                finishRefreshAndLoadMore();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Cached data goes through the same onSuccess path, so an offline load renders the
                // page just as a live response would.
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("个人主页--------onError---获取用户信息:" + response.message());
                // Only the spinners are stopped here; any cached fallback arrives separately
                // through onCacheSuccess.
                finishRefreshAndLoadMore();
            }
        });
    }


    @OnClick({R.id.tv_edit_mine, R.id.btn_login, R.id.img_user, R.id.tv_approve_uploader})
    public void onViewClicked(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        // A fresh bundle per tap; it is filled only for the edit-profile case.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_edit_mine://编辑资料
                if (mUserBean == null) {
                    return;
                }
                // The avatar is passed as the raw path from the response, without the
                // BASE_FILE_URL prefix that the preview case adds.
                bundle.putString("nick_name", mUserBean.getData().getNickname());
                bundle.putString("describe", mUserBean.getData().getIntroduction());
                bundle.putString("user_icon", mUserBean.getData().getAvatar());
                openActivity(NewEditMessageActivity.class, bundle);
                break;
            case R.id.btn_login:
                openActivity(LoginActivity.class);
                break;
            case R.id.img_user://大图预览头像
                if (mUserBean == null) {
                    return;
                }
                // The preview needs a full URL, so the stored avatar path is prefixed with
                // BASE_FILE_URL.
                startActivity(new PhotoPreviewActivity.IntentBuilder(getContext())
                        .previewPhotoSignal(Url.BASE_FILE_URL + mUserBean.getData().getAvatar()).build());
                break;

            case R.id.tv_approve_uploader://申请认证v
                // Logs an analytics event built from the user id and nickname saved in SPUtils by
                // saveUserInfo, plus a timestamp, before the apply page opens.
                Map<String, String> eMap = new HashMap<>();
                eMap.put("event_id", "1046");
                eMap.put("event_name", "点击申请认证V能力者");
                eMap.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                eMap.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
                eMap.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1046", JsonUtil.toJsonString(eMap));

                openActivity(ApproveActivity.class);
                break;

        }
    }

    @Subscribe
    public void eventBus(String type) {
        // The pager's list and both child references are cleared together, so the next
        // initFragment builds the pages again for whoever logs in next. The old pages also leave
        // the child FragmentManager, where the pager adapter would otherwise find them by tag.
        if (type.equals("logout_success")) {
            LogUtil.e("eventBus--Subscribe-----logout_success：");
            //退出登录成功  清空数据
            mFragments.clear();
            // Only the works page is checked because initFragment sets both references together
            // and this handler clears both together.
            if (mMineWorksFragment != null) {
                getChildFragmentManager().beginTransaction().remove(mMineWorksFragment).remove(mMineLikeFragment).commitNowAllowingStateLoss();
            }
            mMineWorksFragment = null;
            mMineLikeFragment = null;
            // The pager must hear of the emptied list before it measures again.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        } else if (type.equals("finish_refresh_and_loadmore")) {
            // Only logs; this event changes nothing on the page.
            LogUtil.e("个人中心------------------eventBus--------finish_refresh_and_loadmore");
        }
    }

    private void finishRefreshAndLoadMore() {
        // The refresh layout is null once the view is unbound, but network callbacks can still
        // arrive after that point.
        if (mSrf == null) {
            return;
        }
        mSrf.finishRefresh();
        mSrf.finishLoadMore();
    }


    /**
     * A pull starts the spinner but no request here; it stops when a user-info callback finishes
     * or a MINE_TAB_FINISH_LOAD event carries 0.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Subscribe
    public void eventBus(EventBusBean bean) {
        // Expects mUserBean to be loaded already, because both branches read from it.
        if (bean.getType() == EventType.UPDATE_MINE_INFO) {
            switch (bean.getTarget()) {
                case EventType.UPDATE_MINE_INFO_FOCUS://我关注的
                    // The event carries a signed change in the follow count. Example: focus_num 10
                    // with count -1 becomes 9, and handleNum then copies 9 into grid item 0.
                    int count = (int) bean.getObject();
                    LogUtil.e("更新我的  页面数据  关注------------------focus_num:" + mUserBean.getData().getUser_info().getFocus_num());
                    LogUtil.e("更新我的  页面数据  关注------------------count:" + count);
                    mUserBean.getData().getUser_info().setFocus_num(mUserBean.getData().getUser_info().getFocus_num() + count);
                    handleNum();
                    break;
            }
        } else if (bean.getType() == EventType.MINE_TAB_TYPE) {//当前选中tab
            switch (bean.getTarget()) {
                case EventType.MINE_TAB_SELECTED:
                    try {
                        // The payload is a comma string "userId,tabIndex,flag". Example: "57,2,0"
                        // has flag "0", so if data.getId() equals 57, top tab 2 is selected. A
                        // short string, a bad number or a null payload lands in the catch and is
                        // ignored.
                        String userIdKey = (String) bean.getObject();
                        String[] split = userIdKey.split(",");
                        String topTabSelectedIndex = split[2];//0 选中  1未选中
                        if (topTabSelectedIndex.equals("0")) {
                            int user_id = Integer.parseInt(split[0]);
                            // Compares with data.getId(), not the user_info user_id that the pages
                            // were built with.
                            if (mUserBean.getData().getId() == user_id) {
                                LogUtil.e("个人主页--------切换tag---------MineScrollFragment内切换");
                                selectTab(Integer.parseInt(split[1]));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case EventType.MINE_TAB_FINISH_LOAD://刷新
                    // Only the value 0 stops the spinners; any other value leaves them running.
                    if ((int) bean.getObject() == 0) {
                        finishRefreshAndLoadMore();
                    }
                    break;
            }


        }
    }

    /**
     * Both are set in initFragment and cleared in the logout handler; a null works page means no
     * pages exist yet.
     */
    private MineWorksScrollFragment mMineWorksFragment;
    private MineLikeScrollFragment mMineLikeFragment;

    /**
     * Both child pages are built once per login, using the user id from the first user info that
     * arrives. Later refreshes do not rebuild them, because mMineWorksFragment stays non-null
     * until the logout_success event clears it.
     */
    private void initFragment() {
        //判断fragment是否被创建
        if (mMineWorksFragment == null) {
            LogUtil.e("空间----onHiddenChanged-----initFragment：");
            LogUtil.e("切换------------" + mUserBean.getData().getUser_info().getUser_id());
            // Each page gets the pager, the user id as a string and 0.
            mMineWorksFragment = MineWorksScrollFragment.getInstance(mViewPager, mUserBean.getData().getUser_info().getUser_id() + "", 0);
            mMineLikeFragment = MineLikeScrollFragment.getInstance(mViewPager, mUserBean.getData().getUser_info().getUser_id() + "", 0);

            mFragments.add(mMineWorksFragment);
            mFragments.add(mMineLikeFragment);
            // Pages are hosted in the child FragmentManager, so they live inside this fragment's
            // lifecycle.
            mAdapter = new SlidingTabLayoutAdapter(getChildFragmentManager(), mTitles, mFragments);
            // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either one.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setAdapter(mAdapter);
            mTl.setViewPager(mViewPager, mTitles);

            // Starts on the works page, and the strip is told directly so its highlight matches.
            mViewPager.setCurrentItem(0);
            mTl.updateTabSelection(0);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Each page keeps its own selected index; on a switch, that index is copied
                    // into the top tab row and applied to the page again, so the two pages can
                    // hold different tabs.
                    if (position == 0) {
                        selectTab(mMineWorksFragment.getCurSelectedIndex());
                        mMineWorksFragment.setSelectTab(mMineWorksFragment.getCurSelectedIndex());
                    } else {
                        selectTab(mMineLikeFragment.getCurSelectedIndex());
                        mMineLikeFragment.setSelectTab(mMineLikeFragment.getCurSelectedIndex());
                    }
                    //解决view pagerheight 随着fragment变化而变化
                    mViewPager.resetHeight(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in setData; unbinding afterwards nulls the bound views, which
        // the null checks in callbacks rely on.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    private void setHeightByUserId() {

    }


    private void showUserInfoData(String json) {
        // mUserBean must be set before initFragment, which reads the user id from it.
        mUserBean = JsonUtil.parse(json, UserBean.class);
        initFragment();
        UserBean.DataBean data = mUserBean.getData();
        //保存用户信息
        saveUserInfo(data);
        //同步群聊信息
        handleGroupInfo();
        setHeightByUserId();
        //处理V 能力者
        handleVPower();

        // The avatar field holds a relative path, so it is prefixed with BASE_FILE_URL. Glide is
        // bound to the application context, and the default picture serves as both placeholder and
        // error image.
        String userIcon = Url.BASE_FILE_URL + data.getAvatar();
        LogUtil.e("个人主页--------------头像：" + userIcon);
        RequestBuilder<Drawable> builder = Glide.with(BaseApplication.getInstance()).load(userIcon).placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx)).error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx));
        builder.into(imgUser);
        // With an avatar, the cover is a blurred network image from GlideUtils; without one, the
        // default picture is decoded and box-blurred locally.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            LogUtil.e("个人主页--------------头像----------showGSIvBg");
            GlideUtils.showGSIv(userIcon, imgCoverBg);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.mrtx);
            LogUtil.e("个人主页--------------头像------------默认");
            imgCoverBg.setImageDrawable(GaussBitmapUtil.BoxBlurFilter(bitmap));

        }

        tvUserName.setText(data.getNickname());
        //设置关注量量
        handleNum();
        //根据vip 设置  id  和勋章
        VipUtils.controlVipIdAndHonor(mUserBean.getData().getIs_vip(), mUserBean.getData().getIdentity_label(),
                mUserBean.getData().getLevel(), mImgVip, mImgId, mImgHonor);


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setHeightByUserId();
        }
    }

    /**
     * Copies the focus and fan counts into grid items 0 and 1; it is called after user info loads
     * and after a follow-count event.
     */
    private void handleNum() {
        UserBean.DataBean data = mUserBean.getData();
        mNumList.get(0).setIcon(data.getUser_info().getFocus_num());
        mNumList.get(1).setIcon(data.getUser_info().getFans_num());
    }

    private void handleVPower() {

        // A null uploader record leaves the apply button and the small badge unchanged.
        UserBean.DataBean.UserUploader uploaderInfo = mUserBean.getData().getUser_uploader_info();
        if (uploaderInfo != null) {
            // The state is stored under a key that includes this user's id, so each account on the
            // device keeps its own value.
            SPUtils.getInstance().put("APPROVE_STATUS" + MyConfig.getMyUserId(), uploaderInfo.getState(), true);
            tv_approve_uploader.setVisibility(View.GONE);
            // isTop 1 takes priority; otherwise only state 1 sets the approved badge, and any
            // other state leaves the badge as it was while the apply button stays hidden.
            if (uploaderInfo.getIsTop() == 1) {//大V
                imgVipSmall.setImageResource(R.mipmap.pic_da_v);


                Map<String, String> eMap2 = new HashMap<>();
                eMap2.put("event_id", "1045");
                eMap2.put("event_name", "大V");
                eMap2.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                eMap2.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
                eMap2.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1045", JsonUtil.toJsonString(eMap2));


            } else {
                if (uploaderInfo.getState() == 1) {
                    imgVipSmall.setImageResource(R.mipmap.pic_approve_approved);


                    Map<String, String> eMap2 = new HashMap<>();
                    eMap2.put("event_id", "1044");
                    eMap2.put("event_name", "V能力者");
                    eMap2.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                    eMap2.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
                    eMap2.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                    MobclickAgent.onEvent(getContext(), "1044", JsonUtil.toJsonString(eMap2));

                }
            }
        }
    }

    private void saveUserInfo(UserBean.DataBean data) {
        // These four keys are read elsewhere: the nickname and user_id by analytics and group
        // naming, and the avatar stored as a full URL.
        SPUtils.getInstance().put("ChatUserId", data.getEasemob_id());
        SPUtils.getInstance().put("ChatUserPic", Url.BASE_FILE_URL + data.getAvatar());
        SPUtils.getInstance().put("ChatUserNick", data.getNickname());
        SPUtils.getInstance().put("user_id", data.getUser_info().getUser_id());
    }

    private void handleGroupInfo() {
        UserGroup userGroup = mUserBean.getData().getUser_group();
        // Creates a group when there is no group record or its id is empty, with the user's own
        // chat id as the only initial member; otherwise the existing id is just stored.
        if (userGroup == null || TextUtils.isEmpty(userGroup.getGroup_id())) {
            createGroup(new String[]{mUserBean.getData().getEasemob_id()});
        } else {
            setGroupViewData();
        }
    }

    /**
     * The group is named after the nickname saved in SPUtils, so saveUserInfo must have run first.
     * On success the new id goes to submitGroupInfo for the server to record.
     */
    final void createGroup(String[] userName) {
        LogUtil.e("个人主页--------------群名---------群聊---去创建");
        String userNickName = SPUtils.getInstance().getString("ChatUserNick");
        LogUtil.e("个人主页--------------群名---------创建群聊----userNickName:" + userNickName);
        //默认群名
        String groupName = userNickName + "的群";
        EMGroupOptions option = new EMGroupOptions();
        // Up to 2000 members, invites need no confirmation, and the group is public with open
        // joining.
        option.maxUsers = 2000;
        option.inviteNeedConfirm = false;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        option.extField = "";
        EMClient.getInstance().groupManager().asyncCreateGroup(groupName, groupName, userName, "邀请你加入" + groupName, option, new EMValueCallBack<EMGroup>() {

            @Override
            public void onSuccess(EMGroup value) {
                String groupId = value.getGroupId();
                Map<String, String> eMap = new HashMap<>();
                eMap.put("event_id", "1047");
                eMap.put("event_name", "自动创建群聊");
                eMap.put("group_id", groupId);
                eMap.put("groupName", groupName);
                eMap.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                eMap.put("用户姓名", userNickName);
                eMap.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1047", JsonUtil.toJsonString(eMap));
                LogUtil.e("个人主页--------------群名----------创建成功群组id：" + groupId);
                submitGroupInfo(groupName, groupId);

            }

            @Override
            public void onError(int error, String errorMsg) {
                LogUtil.e("个人主页--------------群名----------onError：" + error + "---" + errorMsg);
                Map<String, String> eMapErr = new HashMap<>();
                eMapErr.put("event_id", "1052");
                eMapErr.put("event_name", "创建个人群组失败");
                eMapErr.put("msg", "status:" + error + "\nmsg:" + errorMsg);
                eMapErr.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                eMapErr.put("用户姓名", userNickName);
                eMapErr.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1052", JsonUtil.toJsonString(eMapErr));

                final Activity activity = getActivity();
                // Only error code 300 is retried. It is retried after 1000 ms, and each further
                // 300 schedules another retry, as long as the activity and the grid view still
                // exist.
                if (error == 300 && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The grid is used only as a Handler to post the delay; it is null
                            // once the view is unbound, and then no retry runs.
                            if (rv != null) {
                                try {
                                    rv.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            createGroup(new String[]{mUserBean.getData().getEasemob_id()});
                                        }
                                    }, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Map<String, String> eMapErr = new HashMap<>();
                                    eMapErr.put("event_id", "1052");
                                    eMapErr.put("event_name", "延时创建个人群组失败");
                                    eMapErr.put("msg", "msg:" + e.getMessage());
                                    eMapErr.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                                    eMapErr.put("用户姓名", userNickName);
                                    eMapErr.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                                    MobclickAgent.onEvent(getContext(), "1052", JsonUtil.toJsonString(eMapErr));
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    final void setGroupViewData() {
        // The group id is stored under a key built from data.getId(). The posted string also
        // reaches this fragment's own String subscriber, which matches neither of its cases and
        // ignores it.
        SPUtils.getInstance().put("Group_Id" + mUserBean.getData().getId(), mUserBean.getData().getUser_group().getGroup_id(), true);
        EventBus.getDefault().post("update_msg_tag_count");
    }

    /**
     * 提交 创建的群信息
     */
    public void submitGroupInfo(String groupName, String groupId) {

        // The server body pairs the group's name and id with data.getId(). On success the returned
        // group replaces the one in mUserBean, a message is sent to the group, and the id is
        // stored. Any failure only reaches submitFailed.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("name", groupName);
        paramsMap.put("group_id", groupId);
        paramsMap.put("user_id", mUserBean.getData().getId());


        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(paramsMap));
        String url = "https://api.example/api/v1/user/addUserGroup";
        LogUtil.e("个人主页--------------群名----------参数：" + JsonUtil.toJsonString(paramsMap));


        ((PostRequest) OkGo.post(url)
                .headers("devices", "ANDROID"))
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtil.e("个人主页--------------群名---------提交创建的群聊信息------------------------------------------onSuccess---:" + response.body());
                        UserGroupDataBean mUserGroupDataBean = JsonUtil.parse(response.body(), UserGroupDataBean.class);

                        boolean success = isSuccess(getContext(), mUserGroupDataBean);
                        if (success) {
                            mUserBean.getData().setUser_group(mUserGroupDataBean.getData());
                            //群发消息
                            EaseGroupUtils.sendGroupMsg(groupId, "我的群聊");
                            // setGroupViewData runs through runOnUiThread; getActivity() returns
                            // null once the fragment is detached.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setGroupViewData();
                                }
                            });

                        } else {
                            // A response the server marks as failed is reported with its full
                            // body, so the analytics record shows the server's reply.
                            submitFailed(groupId, groupName, response.body());
                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("个人主页--------------群名--------提交创建的群聊信息-------------------------------------------onError---:" + response.message());
                        submitFailed(groupId, groupName, "onError\n" + response.body());

                    }
                });
    }

    /**
     * Only records an analytics event with the group id, name and failure text; nothing is
     * retried, so the group exists in chat without a server record until the next user info
     * request creates another.
     */
    final void submitFailed(String groupId, String groupName, String msg) {
        Map<String, String> eMapErr = new HashMap<>();
        eMapErr.put("event_id", "1053");
        eMapErr.put("event_name", "提交群组失败");
        eMapErr.put("group_id", groupId);
        eMapErr.put("groupName", groupName);
        eMapErr.put("msg", msg);
        eMapErr.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
        eMapErr.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
        eMapErr.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
        MobclickAgent.onEvent(getContext(), "1053", JsonUtil.toJsonString(eMapErr));
    }
}
