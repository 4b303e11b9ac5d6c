/*
 * Shows the signed-in user's own profile page and keeps the user's personal chat group in sync
 * with the server. Each resume reads a stored login flag and, if it is set, posts a profile
 * request; the reply, or a cached copy when the network fails, fills the header views, saves chat
 * identity values in SPUtils and starts group handling. A user without a group gets a public group
 * created through EMClient's group manager, and its id is then posted to the server; only after
 * that reply is the group row shown with its unread count. The two tab child fragments are built
 * after the first accepted reply and are driven by the refresh layout's refresh and load-more
 * callbacks. EventBus messages reset the tabs on logout, end the refresh animations, and patch the
 * focus count or group name in place.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.tabfragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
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
import com.sollerix.listening.adapter.ClassifyMineAdapter;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.ApproveActivity;
import com.sollerix.listening.appui.activity.homepage.mine.fragment.MineSoundFragment;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.appui.activity.system.SpaceSettingActivity;
import com.sollerix.listening.appui.activity.system.WebFeedbackActivity;
import com.sollerix.listening.appui.activity.user.FansActivity;
import com.sollerix.listening.appui.activity.user.FollowActivity;
import com.sollerix.listening.appui.activity.mine.NewEditMessageActivity;
import com.sollerix.listening.appui.activity.user.PhotoPreviewActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.MineClass;
import com.sollerix.listening.bean.RecommentBean;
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
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe: 我的fragment
 */
public class MineInfoFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.tv_edit_mine)
    TextView tvEditMine;
    /**
     * Made visible in setData, then hidden by updateMsgUnreadNum whenever the group conversation
     * has no unread messages.
     */
    @BindView(R.id.tv_msg_num)
    TextView mTvMsgNum;
    @BindView(R.id.img_id)
    ImageView mImgId;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.img_honor)
    ImageView mImgHonor;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.img_user)
    CircleImageView imgUser;

    /**
     * Its badge image is set only by handleVPower, and is left as it was when neither the top flag
     * nor the approved state holds.
     */
    @BindView(R.id.img_vip_small)
    CircleImageView imgVipSmall;
    @BindView(R.id.tv_group_name)
    TextView mTvGroup;
    /**
     * Hidden until a group id is known; it also serves as the view that posts the delayed
     * group-creation retry in createGroup.
     */
    @BindView(R.id.rl_group)
    RelativeLayout mGroupRl;


    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_approve_uploader)
    TextView tv_approve_uploader;
    @BindView(R.id.iv_cover_bg)
    ImageView imgCoverBg;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    /**
     * Toggled with mLlNologin by controlLoginView; it becomes INVISIBLE rather than GONE when
     * logged out.
     */
    @BindView(R.id.nsw_logined)
    NestedScrollView mLlLogined;
    @BindView(R.id.ll_nologin)
    LinearLayout mLlNologin;
    /**
     * Its measured height is copied onto imgCoverBg by setHeightByUserId, so the blurred cover
     * fills the header exactly.
     */
    @BindView(R.id.rl_info)
    RelativeLayout rlTop;


    /**
     * Passed into both child fragments' getInstance calls, and its height is reset to the selected
     * page on each tab change.
     */
    @BindView(R.id.view_pager)
    WrapContentHeightViewPager mViewPager;


    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView; the bound views must not
     * be touched after that.
     */
    Unbinder unbinder;
    /**
     * Both gestures start disabled in setListener; refresh is enabled by the first profile reply
     * and load more by initFragment.
     */
    @BindView(R.id.srf)
    SmartRefreshLayout mSrf;
    /**
     * Null until the first accepted profile reply; click and event handlers that read it check for
     * null first.
     */
    UserBean mUserBean;
    /**
     * Guards against starting a second group creation. It is set before createGroup and cleared on
     * a final create failure, on submit success, and in submitFailed; it stays set during a retry.
     */
    private boolean mGroupCreating;

    /**
     * Tab titles; index 0 pairs with the sound fragment and index 1 with the like fragment, the
     * same positions onLoadMore switches on.
     */
    private String[] mTitles = {"声波", "喜欢"};
    /**
     * Filled only by initFragment and cleared on logout, so it holds either zero or two fragments.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SlidingTabLayoutAdapter mAdapter;
    /**
     * A null value means the tabs have not been built; getUserInfo's success path checks this
     * before calling initFragment.
     */
    private MineSoundFragment mMineSoundFragment;
    private MineLikeSoundFragment mMineLikeSoundFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine_sound_like, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Registers with EventBus here, paired with the unregister in onDestroyView, so both
     * subscribers live only as long as the view.
     */
    @Override
    protected void setData(@NonNull View rootView) {
        super.setData(rootView);
        EventBus.getDefault().register(this);

        // The unread label starts visible and is corrected once the group conversation is read.
        tvEditMine.setVisibility(View.VISIBLE);

        mTvMsgNum.setVisibility(View.VISIBLE);
        initTabAdapter();
    }

    /**
     * Both gestures stay off until data exists, so the user cannot pull to refresh or load more
     * before mUserBean has been filled.
     */
    @Override
    protected void setListener(View rootView) {
        super.setListener(rootView);
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMore(false);
        mSrf.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Builds a four-column grid of entry items from DataServer, each opening the activity class
     * named in its MineClass.
     */
    private void initTabAdapter() {
        ClassifyMineAdapter adapter = new ClassifyMineAdapter(R.layout.item_recommend_mine_new, DataServer.getMineClassifyData());
        rvCommend.setAdapter(adapter);
        rvCommend.setLayoutManager(new GridLayoutManager(getContext(), 4));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops a click that comes too soon after the previous one, so a double tap cannot
                // open two activities.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                MineClass mc = (MineClass) adapter.getData().get(position);
                // Position 1 passes the current user's nickname, avatar and id, serialized as JSON
                // under "user_json", and does nothing while the profile is unloaded; every other
                // position opens with no extras.
                if (position == 1) {
                    if (mUserBean == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    RecommentBean.DataBean.ListBean.UserInfoBeanX userInfoBeanX = new RecommentBean.DataBean.ListBean.UserInfoBeanX();
                    userInfoBeanX.setNickname(mUserBean.getData().getNickname());
                    userInfoBeanX.setAvatar(mUserBean.getData().getAvatar());
                    userInfoBeanX.setId(mUserBean.getData().getId());
                    bundle.putString("user_json", JsonUtil.toJsonString(userInfoBeanX));
                    openActivity(mc.getClassName(), bundle);
                } else {
                    openActivity(mc.getClassName());
                }
            }
        });
    }

    /**
     * Runs on every return to the foreground, so the login view and profile are refreshed each
     * time the page is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        controlLoginView();
    }

    private void controlLoginView() {
        // The flag comes from SPUtils; when it is false no request is made and only the login
        // prompt shows.
        boolean logined = SPUtils.getInstance().getBoolean("logined");
        if (logined) {
            mLlLogined.setVisibility(View.VISIBLE);
            mLlNologin.setVisibility(View.GONE);
            getUserInfo();
        } else {
            mLlLogined.setVisibility(View.INVISIBLE);
            mLlNologin.setVisibility(View.VISIBLE);
        }
    }


    /** 获取个人信息 */
    private void getUserInfo() {

        String url = "https://api.listening.example/api/v1/user/getUserInfo";
        LogUtil.e("个人主页--------------------onSuccess---获取用户信息:" + url);
        // The cache key is the stored token, so each account has its own cached reply;
        // REQUEST_FAILED_READ_CACHE returns the cached body only after a network failure.
        PostRequest<String> requestResult = OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .cacheKey(SPUtils.getInstance().getString("token"))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);

        requestResult.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("个人主页-----------onSuccess---获取用户信息:" + response.body());
                ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                // The callback can arrive after the view is unbound, hence the null check;
                // enabling refresh here is the first point at which pulling is allowed.
                if (mSrf != null) {
                    mSrf.setEnableRefresh(true);
                }
                finishRefreshAndLoadMore();

                // isSuccess, from the base class, judges the parsed ResultVo; a rejected reply
                // leaves the existing views unchanged.
                boolean success = isSuccess(getContext(), resultVo);
                if (success) {
                    // Any exception while parsing or rendering is reported to CrashReport and
                    // logged, so a malformed body does not crash the page.
                    try {
                        showUserInfoData(response.body());

                        // Tabs are built once per login; the logout event nulls this field so the
                        // next accepted reply rebuilds them.
                        if (mMineSoundFragment == null) {
                            initFragment();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(e);
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // A cached body goes through the same path as a network reply, so the page still
                // renders from cache when offline.
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Ends any running refresh or load-more animation so the spinner does not hang
                // after a failure.
                finishRefreshAndLoadMore();
                LogUtil.e("个人主页--------onError---获取用户信息:" + response.message());
            }
        });
    }


    /**
     * One debounced handler for all the clickable views, dispatched on the view id.
     */
    @OnClick({R.id.btn_login, R.id.tv_feedback, R.id.tv_setting, R.id.tv_focus_num, R.id.tv_focus_num_text, R.id.tv_fans_num, R.id.tv_fans_num_text,
            R.id.tv_edit_mine, R.id.img_user, R.id.rl_group, R.id.tv_approve_uploader})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_feedback:
                openActivity(WebFeedbackActivity.class);
                break;
            case R.id.tv_setting://设置
                openActivity(SpaceSettingActivity.class);
                break;

            case R.id.btn_login:
                openActivity(LoginActivity.class);
                break;
            case R.id.tv_focus_num:
            case R.id.tv_focus_num_text:
                // The user id comes from SPUtils, where saveUserInfo stored it, rather than from
                // mUserBean.
                bundle.putInt("user_id", SPUtils.getInstance().getInt("user_id"));
                openActivity(FollowActivity.class, bundle);
                break;
            case R.id.tv_fans_num:
            case R.id.tv_fans_num_text:
                bundle.putInt("user_id", SPUtils.getInstance().getInt("user_id"));
                openActivity(FansActivity.class, bundle);
                break;
            case R.id.tv_edit_mine:
                // Opens the editor with the current nickname, introduction and avatar path only
                // after the profile has loaded.
                if (mUserBean != null) {
                    bundle.putString("nick_name", mUserBean.getData().getNickname());
                    bundle.putString("describe", mUserBean.getData().getIntroduction());
                    bundle.putString("user_icon", mUserBean.getData().getAvatar());
                    openActivity(NewEditMessageActivity.class, bundle);
                }
                break;
            case R.id.img_user:
                if (mUserBean == null) {
                    return;
                }
                // The preview URL is Url.BASE_FILE_URL followed by the avatar path from the
                // profile.
                startActivity(new PhotoPreviewActivity.IntentBuilder(getContext())
                        .previewPhotoSignal(Url.BASE_FILE_URL + mUserBean.getData().getAvatar())
                        .build());
                break;
            case R.id.tv_approve_uploader:
                // Records an analytics event with the stored user id, nickname and current time
                // before opening the approval screen.
                Map<String, String> map1 = new HashMap<>();
                map1.put("event_id", "1046");
                map1.put("event_name", "点击申请认证V能力者");
                map1.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                map1.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
                map1.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1046", JsonUtil.toJsonString(map1));

                openActivity(ApproveActivity.class);
                break;
            case R.id.rl_group://跳转聊天相关
                // The try block covers a missing profile or group: the error is logged instead of
                // opening the chat. chatType 2 is sent together with the group id under "userId"
                // in the "conversation" bundle.
                try {
                    Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("chatType", 2);
                    bundle1.putString("userId", mUserBean.getData().getUser_group().getGroup_id());
                    intent.putExtra("conversation", bundle1);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("进入群聊---------------出错e:" + e.getMessage());
                }
                break;
            default:
                break;
        }
    }


    /**
     * A logout clears the tab fragments and their references, so initFragment runs again after the
     * next login. The other message only stops the refresh animations.
     */
    @Subscribe
    public void eventBus(String type) {
        if (type.equals("logout_success")) {
            LogUtil.e("eventBus--Subscribe-----logout_success：");
            mFragments.clear();
            mMineSoundFragment = null;
            mMineLikeSoundFragment = null;
        } else if (type.equals("finish_refresh_and_loadmore")) {
            LogUtil.e("个人中心------------------eventBus--------finish_refresh_and_loadmore");
            finishRefreshAndLoadMore();
        }
    }

    /**
     * Applies in-place updates without a new request. For the focus target the value is a delta,
     * for example focus_num 10 with count -1 shows 9.
     */
    @Subscribe
    public void eventBus(EventBusBean event) {
        if (event.getType() == EventType.UPDATE_MINE_INFO) {
            switch (event.getTarget()) {
                case EventType.UPDATE_MINE_INFO_FOCUS:
                    if (mUserBean == null) {
                        break;
                    }
                    int count = (int) event.getObject();
                    LogUtil.e("更新我的  页面数据  关注------------------focus_num:" + mUserBean.getData().getUser_info().getFocus_num());
                    LogUtil.e("更新我的  页面数据  关注------------------count:" + count);
                    mUserBean.getData().getUser_info().setFocus_num(mUserBean.getData().getUser_info().getFocus_num() + count);
                    handleNum();
                    break;
                case EventType.UPDATE_MINE_GROUP_NAME:
                    String name = (String) event.getObject();
                    LogUtil.e("个人主页--------------修改群名-------EventType---------name---:" + name);
                    // The new name is stored in the model before the label is updated, and the
                    // label is set on the UI thread because the event may be posted from another
                    // thread.
                    mUserBean.getData().getUser_group().setName(name);
                    getActivity().runOnUiThread(() -> {
                        LogUtil.e("个人主页--------------修改群名-------EventType---------mTvGroup.setTex---:" + name);
                        mTvGroup.setText(name);
                    });
                    break;
            }

        }

    }

    /**
     * Requires a loaded mUserBean. It enables load more and builds both fragments with the view
     * pager and the user id as a string; the adapter uses the child fragment manager, so the pages
     * belong to this fragment.
     */
    private void initFragment() {
        if (mSrf != null) {
            mSrf.setEnableLoadMore(true);
        }
        LogUtil.e("空间----onHiddenChanged-----initFragment：");
        LogUtil.e("切换------------" + mUserBean.getData().getUser_info().getUser_id());
        mMineSoundFragment = MineSoundFragment.getInstance(
                mViewPager, mUserBean.getData().getUser_info().getUser_id() + "");
        mMineLikeSoundFragment = MineLikeSoundFragment.getInstance(
                mViewPager, mUserBean.getData().getUser_info().getUser_id() + "");
        mFragments.add(mMineSoundFragment);
        mFragments.add(mMineLikeSoundFragment);

        mAdapter = new SlidingTabLayoutAdapter(getChildFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(mAdapter);

        tablayout.setupWithViewPager(mViewPager);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager wraps its content, so its height is recomputed for the newly selected
                // page.
                mViewPager.resetHeight(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    /**
     * The order matters: saveUserInfo writes ChatUserNick before handleGroupInfo, because
     * createGroup reads that nickname from SPUtils to name the group.
     */
    private void showUserInfoData(String response) {

        mUserBean = JsonUtil.parse(response, UserBean.class);
        UserBean.DataBean data = mUserBean.getData();

        saveUserInfo(data);
        handleGroupInfo();
        setHeightByUserId();
        //显示v标识
        handleVPower();

        // The URL is built even when the avatar is empty; in that case Glide shows the mrtx
        // placeholder or error image.
        String avatar = Url.BASE_FILE_URL + data.getAvatar();
        LogUtil.e("个人主页--------------头像：" + avatar);
        Glide.with(BaseApplication.getInstance())
                .load(avatar)
                .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                .into(imgUser);
        // With an avatar, the cover is the avatar loaded through GlideUtils.showGSIv; without one,
        // the default mrtx image is box-blurred locally and used instead.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            LogUtil.e("个人主页--------------头像----------showGSIvBg");
            GlideUtils.showGSIv(avatar, imgCoverBg);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.mrtx);
            LogUtil.e("个人主页--------------头像------------默认");
            imgCoverBg.setImageDrawable(GaussBitmapUtil.BoxBlurFilter(bmp));
        }

        tvUserName.setText(data.getNickname());

        // An empty introduction leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(data.getIntroduction())) {
            tvDes.setText(data.getIntroduction());
        }

        handleNum();

        // VipUtils sets the three badge views from the vip flag, identity label and level.
        VipUtils.controlVipIdAndHonor(mUserBean.getData().getIs_vip(),
                mUserBean.getData().getIdentity_label(),
                mUserBean.getData().getLevel(),
                mImgVip, mImgId, mImgHonor);
    }

    /**
     * 处理个人背景高度
     */
    private void setHeightByUserId() {

        // post defers the measurement until after layout, so getHeight returns the laid-out
        // height; a height of 0 leaves the cover unchanged.
        rlTop.post(() -> {
            int heightRB = rlTop.getHeight();
            LogUtil.e("主页-------------------高度-----MineInfoFragment-heightRB:" + heightRB);
            if (heightRB > 0) {
                ViewGroup.LayoutParams params = imgCoverBg.getLayoutParams();
                params.height = heightRB;
                LogUtil.e("主页-------------------高度-----MineInfoFragment-imgCoverBg.setLayoutParams(params);");
                imgCoverBg.setLayoutParams(params);
            }
        });

    }

    /**
     * The header can be re-laid out while the fragment is hidden, so the cover height is reapplied
     * each time it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setHeightByUserId();
        }
    }

    /**
     * Requires a non-null mUserBean; it writes both counts as plain decimal text.
     */
    private void handleNum() {
        UserBean.DataBean data = mUserBean.getData();
        tvFansNum.setText(data.getUser_info().getFans_num() + "");
        tvFocusNum.setText(data.getUser_info().getFocus_num() + "");
    }

    /**
     * 处理v标识
     */
    private void handleVPower() {
        // When uploader info exists, its state is saved under "APPROVE_STATUS" plus the user id
        // and the apply button is hidden. isTop == 1 wins over state == 1, so a user with both
        // shows only the pic_da_v badge.
        UserBean.DataBean.UserUploader user_uploader_info = mUserBean.getData().getUser_uploader_info();
        if (user_uploader_info != null) {
            SPUtils.getInstance().put("APPROVE_STATUS" + MyConfig.getMyUserId(), user_uploader_info.getState(), true);
            //我来认证  控制隐藏
            tv_approve_uploader.setVisibility(View.GONE);
            if (user_uploader_info.getIsTop() == 1) {//大V

                imgVipSmall.setImageResource(R.mipmap.pic_da_v);

                Map<String, String> map1 = new HashMap<>();
                map1.put("event_id", "1045");
                map1.put("event_name", "大V");
                map1.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                map1.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
                map1.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1045", JsonUtil.toJsonString(map1));
            } else if (user_uploader_info.getState() == 1) {//用户已认证

                imgVipSmall.setImageResource(R.mipmap.pic_approve_approved);
                Map<String, String> map1 = new HashMap<>();
                map1.put("event_id", "1044");
                map1.put("event_name", "V能力者");
                map1.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                map1.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
                map1.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1044", JsonUtil.toJsonString(map1));
            }
        } else {
            // No uploader info means the user has not applied, so the apply entry is shown.
            tv_approve_uploader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the chat id, full avatar URL, nickname and numeric user id, which other code here
     * reads back from SPUtils.
     */
    private void saveUserInfo(UserBean.DataBean data) {
        SPUtils.getInstance().put("ChatUserId", data.getEasemob_id());
        SPUtils.getInstance().put("ChatUserPic", Url.BASE_FILE_URL + data.getAvatar());
        SPUtils.getInstance().put("ChatUserNick", data.getNickname());
        SPUtils.getInstance().put("user_id", data.getUser_info().getUser_id());
    }

    /**
     * 处理群聊
     */
    private void handleGroupInfo() {
        // A missing group or an empty group id hides the row and starts creation at most once
        // while mGroupCreating is set; otherwise the row is filled.
        UserGroup userGroup = mUserBean.getData().getUser_group();
        if (userGroup == null || TextUtils.isEmpty(userGroup.getGroup_id())) {
            mGroupRl.setVisibility(View.GONE);

            if (!mGroupCreating) {
                mGroupCreating = true;
                createGroup(new String[]{mUserBean.getData().getEasemob_id()});
            }

        } else {
            setGroupViewData();
        }
    }

    /**
     * 创建群聊
     */
    final void createGroup(String[] strings) {
        LogUtil.e("个人主页--------------群名---------群聊---去创建");
        // The name is the stored nickname followed by "的群", and the same string is used as the
        // group description. The group allows up to 2000 members and is open to join without
        // invite confirmation.
        String userNickName = SPUtils.getInstance().getString("ChatUserNick");
        LogUtil.e("个人主页--------------群名---------创建群聊----userNickName:" + userNickName);
        final String groupName = userNickName + "的群";
        EMGroupOptions option = new EMGroupOptions();
        option.maxUsers = 2000;
        option.inviteNeedConfirm = false;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        option.extField = "";
        // Creation runs asynchronously in the chat SDK, and the callbacks below may run off the UI
        // thread.
        EMClient.getInstance().groupManager().asyncCreateGroup(groupName, groupName, strings,
                "邀请你加入" + groupName, option, new EMValueCallBack<EMGroup>() {
                    @Override
                    public void onSuccess(EMGroup emGroup) { // 获取到群聊的id
                        String groupId = emGroup.getGroupId();
                        Map<String, String> map1 = new HashMap<>();
                        map1.put("event_id", "1047");
                        map1.put("event_name", "自动创建群聊");
                        map1.put("group_id", groupId);
                        map1.put("groupName", groupName);
                        map1.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                        map1.put("用户姓名", userNickName);
                        map1.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                        MobclickAgent.onEvent(getContext(), "1047", JsonUtil.toJsonString(map1));
                        LogUtil.e("个人主页--------------群名----------创建成功群组id：" + groupId);
                        // The new group only counts as done after submitGroupInfo has stored it on
                        // the server; until then mGroupCreating stays set.
                        submitGroupInfo(groupName, groupId);
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtil.e("个人主页--------------群名----------onError：" + i + "---" + s);
                        Map<String, String> map1 = new HashMap<>();
                        map1.put("event_id", "1052");
                        map1.put("event_name", "创建个人群组失败");
                        map1.put("msg", "status:" + i + "\nmsg:" + s);
                        map1.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                        map1.put("用户姓名", userNickName);
                        map1.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                        MobclickAgent.onEvent(getContext(), "1052", JsonUtil.toJsonString(map1));
                        Activity activity = getActivity();
                        // Only error code 300 with a live activity retries, by posting createGroup
                        // on mGroupRl 1000 ms later and keeping mGroupCreating set; any other case
                        // clears the flag so a later profile load can try again.
                        if (i == 300 && activity != null) {
                            activity.runOnUiThread(() -> {
                                if (mGroupRl != null) {
                                    try {
                                        mGroupRl.postDelayed(() ->
                                                createGroup(new String[]{mUserBean.getData().getEasemob_id()}), 1000L);
                                    } catch (Exception e) {
                                        e.printStackTrace();


                                        Map<String, String> map2 = new HashMap<>();
                                        map2.put("event_id", "1052");
                                        map2.put("event_name", "延时创建个人群组失败");
                                        map2.put("msg", "msg:" + e.getMessage());
                                        map2.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                                        map2.put("用户姓名", userNickName);
                                        map2.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                                        MobclickAgent.onEvent(getContext(), "1052", JsonUtil.toJsonString(map2));
                                    }

                                } else {
                                    mGroupCreating = false;
                                }
                            });
                        } else {
                            mGroupCreating = false;
                        }
                    }
                });
    }

    /**
     * Saves the group id under "Group_Id" plus the user id, posts "update_msg_tag_count" so other
     * subscribers can refresh, then shows the row. If reading the name throws, it falls back to
     * the nickname followed by "的群".
     */
    final void setGroupViewData() {

        SPUtils.getInstance().put("Group_Id" + mUserBean.getData().getId(), mUserBean.getData().getUser_group().getGroup_id(), true);
        EventBus.getDefault().post("update_msg_tag_count");

        updateMsgUnreadNum();

        mGroupRl.setVisibility(View.VISIBLE);
        try {
            LogUtil.e("个人---------------群名：" + mUserBean.getData().getUser_group().getName());
            mTvGroup.setText(mUserBean.getData().getUser_group().getName());
        } catch (Exception e) {
            e.printStackTrace();
            mTvGroup.setText(mUserBean.getData().getNickname() + "的群");
        }
    }

    /**
     * getConversation is called with its create flag set to true. A count of 0 hides the label;
     * any other count is shown through MyConfig.numFormatK after the "未读消息" prefix.
     */
    private void updateMsgUnreadNum() {
        try {
            EMConversation conversation = EMClient.getInstance().chatManager().
                    getConversation(mUserBean.getData().getUser_group().getGroup_id(), EMConversation.EMConversationType.GroupChat, true);
            int msgCount = conversation.getUnreadMsgCount();
            LogUtil.e("个人中心---------更新消息数-------unreadMsgCount=" + msgCount);

            mTvMsgNum.setVisibility(msgCount == 0 ? View.GONE : View.VISIBLE);
            mTvMsgNum.setText("未读消息 " + MyConfig.numFormatK(msgCount));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("个人中心---------更新消息数-------更新失败=" + e.getMessage());
        }
    }

    /**
     * Posts the name, chat group id and profile id as a JSON body. On success the server's group
     * object replaces user_group, a message is sent to the group, the guard is cleared and the row
     * is redrawn on the UI thread.
     */
    public void submitGroupInfo(String groupName, String groupId) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", groupName);
        map.put("group_id", groupId);
        map.put("user_id", mUserBean.getData().getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));

        LogUtil.e("个人主页--------------群名----------参数：" + JsonUtil.toJsonString(map));

        PostRequest<String> requestResult = OkGo.<String>post("https://api.listening.example/api/v1/user/addUserGroup")
                .headers("devices", "ANDROID")
                .upRequestBody(body);

        requestResult.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("个人主页--------------群名---------提交创建的群聊信息------------------------------------------onSuccess---:" + response.body());
                UserGroupDataBean responseVo = JsonUtil.parse(response.body(), UserGroupDataBean.class);
                boolean success = isSuccess(getContext(), responseVo);
                if (success) {
                    mUserBean.getData().setUser_group(responseVo.getData());
                    EaseGroupUtils.sendGroupMsg(groupId, "我的群聊");
                    mGroupCreating = false;
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> setGroupViewData());
                    }
                } else {
                    // A rejected reply and a network error both go to submitFailed, which records
                    // the error body for analytics.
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
     * Clears mGroupCreating first, so the next profile load finds no group id and tries creation
     * again.
     */
    final void submitFailed(String groupId, String groupName, String msg) {
        mGroupCreating = false;
        Map<String, String> map2 = new HashMap<>();
        map2.put("event_id", "1053");
        map2.put("event_name", "提交群组失败");
        map2.put("group_id", groupId);
        map2.put("groupName", groupName);
        map2.put("msg", msg);
        map2.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
        map2.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
        map2.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
        MobclickAgent.onEvent(getContext(), "1053", JsonUtil.toJsonString(map2));
    }


    /**
     * Unregistering here matches the register in setData; unbind releases the bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Loads the next page only for the selected tab: index 0 calls the sound list and index 1 the
     * liked list. Before initFragment has run, both fragments are null and nothing happens.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (tablayout.getSelectedTabPosition() == 0) {
            if (mMineSoundFragment != null) {
                mMineSoundFragment.getAudioList();
            }
        } else if (tablayout.getSelectedTabPosition() == 1) {
            if (mMineLikeSoundFragment != null) {
                mMineLikeSoundFragment.getLikeAudioList();
            }
        }
    }

    /**
     * Reloads the profile and both lists; the spinner is stopped by getUserInfo's callbacks or by
     * the "finish_refresh_and_loadmore" event.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        getUserInfo();
        if (mMineSoundFragment != null) {
            mMineSoundFragment.refresh();
        }
        if (mMineLikeSoundFragment != null) {
            mMineLikeSoundFragment.refresh();
        }
    }

    /**
     * Safe to call after the view is gone, since mSrf is then null and the call returns.
     */
    private void finishRefreshAndLoadMore() {
        if (mSrf == null) {
            return;
        }
        mSrf.finishRefresh();
        mSrf.finishLoadMore();
    }

    /**
     * Returning false leaves the long press unconsumed, so the settings item behaves as if it had
     * no long-click handler.
     */
    @OnLongClick(R.id.tv_setting)
    public boolean onViewLongClicked(View v) {
        return false;
    }
}
