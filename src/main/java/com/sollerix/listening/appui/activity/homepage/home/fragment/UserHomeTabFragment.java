/*
 * Shows one user's profile page: a header with avatar, blurred cover, nickname, badges, follow
 * button and two count grids, above two child pages (works and likes) in a ViewPager with a
 * sliding tab strip. An EventBus event sets the user id; the handler cancels that user's pending
 * profile request, clears the header, posts a new request and resets or creates the child pages.
 * The reply is parsed into mUserBean, and handleUserInfo rebuilds both grids and the header from
 * it. mUserBean, user_id and the two grid lists are shared by the click handlers, the event
 * handlers and the page-change listener, so paths that read mUserBean need a reply to have
 * arrived. Load-more from the refresh layout goes to the current child page, and the child pages
 * report back over EventBus when they finish loading.
 */
package com.sollerix.listening.appui.activity.homepage.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.umcrash.UMCrash;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.ClassifyNumMineAdapter;
import com.sollerix.listening.adapter.MineFragmentTabAdapter;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.tab.MineLikeFragment;
import com.sollerix.listening.appui.activity.homepage.mine.tab.MineWorksFragment;
import com.sollerix.listening.appui.activity.mine.NewEditMessageActivity;
import com.sollerix.listening.appui.activity.user.PhotoPreviewActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.MineClass;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UserBean;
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
import com.sollerix.listening.utils.ToastUtils;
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
 * Description:我的  我喜欢等标签页面
 */
public class UserHomeTabFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Used as the request URL and, with the user id appended, as both the cache key and the cancel
     * tag, so each user has a separate cached reply and a separate cancel handle.
     */
    private static final String USER_BY_ID_URL = "https://api.example/api/v1/user/getUserByUserId";
    /**
     * Endpoint posted by focususer for both following and unfollowing; the body's type field tells
     * the two apart.
     */
    private static final String FOCUS_USER_URL = "https://api.example/api/v1/userAction/focusUser";

    @BindView(R.id.iv_cover_bg)
    ImageView imgCoverBg;
    @BindView(R.id.tv_edit_mine)
    TextView tvEditMine;
    @BindView(R.id.img_user)
    CircleImageView imgUser;

    /**
     * Small badge over the avatar, set by handleUserInfo from the uploader info in the reply.
     */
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
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_approve_uploader)
    TextView tv_approve_uploader;

    /**
     * The icon, text and outline of the follow button are switched to the selected state together
     * by setFollowText.
     */
    @BindView(R.id.iv_focus)
    ImageView ivFollow;
    @BindView(R.id.ll_follow_stroke)
    LinearLayout mFollowStrokeLl;


    /**
     * Four-column grid backed by mNumList, holding follow, fan and play counts plus a fourth
     * entry.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Three-column category grid backed by mNumFragmentList; a click is passed to the current
     * child page as its category index.
     */
    @BindView(R.id.rv_tab)
    RecyclerView mRvTab;

    @BindView(R.id.tl)
    SlidingTabLayoutMine mTl;

    /**
     * Sized to its current page; onPageSelected calls resetHeight so the height follows the page
     * that has just been selected.
     */
    @BindView(R.id.view_pager)
    WrapHeightViewPager mViewPager;

    /**
     * Only load-more is enabled here; its completion is ended through finishRefreshAndLoadMore.
     */
    @BindView(R.id.srf)
    SmartRefreshLayout mSrf;
    /**
     * Set in onCreateView and released in onDestroyView, after which every bound view field is
     * null.
     */
    Unbinder unbinder;
    /**
     * Container shown only when the profile belongs to another user; handleUserInfo switches it.
     */
    @BindView(R.id.rl_other)
    RelativeLayout mRlOther;
    /**
     * Rebuilt on every profile reply by initTabAdapter, because a new list is loaded for each
     * user_id.
     */
    private ClassifyNumMineAdapter mNumAdapter;
    private MineFragmentTabAdapter mTabAdapter;
    /**
     * Entries come from DataServer.getMineNumClassData; handleNum writes counts into indices 0 to
     * 2, and index 3 is either the group entry or another page, depending on its name.
     */
    private List<MineClass> mNumList;
    /**
     * Entries come from DataServer.getMineTabData; indices 0 to 2 carry the short, radio and book
     * counts of whichever child page is showing.
     */
    private List<MineClass> mNumFragmentList;
    // 标题数据
    private String[] mTitles = {"作品", "喜欢",};
    /**
     * The order must match mTitles: index 0 is the works page and index 1 the likes page, which is
     * what mTl.getCurrentTab is compared against.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SlidingTabLayoutAdapter mAdapter;

    /**
     * Created once by initFragment; later user switches reuse the same instances through
     * upDateUser.
     */
    private MineWorksFragment mMineWorksFragment;
    private MineLikeFragment mMineLikeFragment;
    /**
     * Starts at 0 and is assigned only in the AUDIO_INIT_USER_HOME_DATA handler; the request body,
     * cache key, cancel tag, follow request and own-profile check all read it.
     */
    private int user_id;
    /**
     * Null until the first profile reply; replaced by every reply, including one served from
     * cache.
     */
    private UserBean mUserBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_user_home_new, container, false);
        // Binds the @BindView fields and @OnClick method to this view; the handle is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View rootView) {
        // Registers for EventBus here and unregisters in onDestroyView; EventBus throws if the
        // same subscriber is registered twice, so the two calls must stay paired.
        super.setData(rootView);
        EventBus.getDefault().register(this);//注册
        // Both lists are created here, before any profile reply can reach initTabAdapter or
        // initTopTabAdapter, which clear and refill them.
        mNumList = new ArrayList<>();
        mNumFragmentList = new ArrayList<>();
        // Visible until a reply arrives; handleUserInfo hides it when the profile is not the
        // current user's.
        tvEditMine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener(View rootView) {
        super.setListener(rootView);
        // With the pull-down gesture off, only pulling up at the bottom starts loading, which
        // reaches onLoadMore.
        mSrf.setEnableRefresh(false);//关闭下拉刷新
        mSrf.setEnableLoadMore(true);
        mSrf.setOnRefreshLoadMoreListener(this);
        mSrf.setHeaderHeight(100f); // 设置头部高度
        // Load-more starts only when the user pulls up, not when the list is merely scrolled to
        // the end.
        mSrf.setEnableAutoLoadMore(false);//不启用自动加载更多
        mSrf.setEnableScrollContentWhenLoaded(false);//加载完成时不滚动内容
        mSrf.setEnableFooterTranslationContent(false);//不启用出现Footer的时候向上滚动
    }

    /**
     * Reloads the count list for user_id, fills in the counts from mUserBean and attaches a new
     * adapter, so mUserBean must already be non-null.
     */
    private void initTabAdapter() {
        mNumList.clear();
        mNumList.addAll(DataServer.getMineNumClassData(user_id));
        handleNum();
        mNumAdapter = new ClassifyNumMineAdapter(R.layout.item_mine_num_classify, mNumList);
        rv.setAdapter(mNumAdapter);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too quickly after the previous one are dropped, so one tap cannot
                // open a page twice.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                // Entry 2 holds the play count and has no page to open.
                if (position == 2) {
                    return;
                }

                MineClass mc = mNumList.get(position);
                Bundle bundle = new Bundle();
                // This local takes the id from the reply and hides the user_id field inside this
                // method.
                int user_id = mUserBean.getData().getUser_info().getUser_id();
                // Entries 0 and 1 open the activity class named by the entry and pass it the
                // profile's user id.
                if (position < 2) {
                    bundle.putInt("user_id", user_id);
                    openActivity(mc.getClassName(), bundle);
                } else if (position == 3) {
                    // Entry 3 becomes the group action only when the template list named it "群组";
                    // otherwise it opens its page like entries 0 and 1.
                    if (mNumList.get(3).getName().equals("群组")) {
                        joinOrEnterGroup();
                    } else {
                        bundle.putInt("user_id", user_id);
                        openActivity(mc.getClassName(), bundle);
                    }
                }

            }
        });
    }

    /**
     * On the user's own profile, opens the group chat directly. On another user's profile, it
     * first joins the group through asyncJoinGroup and opens the chat from the callback. Group id
     * and name come from the reply's user_group; any exception while reading them is caught and
     * only dismisses the loading view.
     */
    private void joinOrEnterGroup() {
        boolean isSelf = user_id == MyConfig.getMyUserId();
        if (isSelf) {
            showLoading();
            try {
                Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
                Bundle bundle = new Bundle();
                // Chat type 2 is used for group chats here and in toChatPage; the direct-message
                // path in onViewClicked passes 1.
                bundle.putInt("chatType", 2);
                bundle.putString("userId", mUserBean.getData().getUser_group().getGroup_id());
                bundle.putString("group_name", mUserBean.getData().getUser_group().getName());
                intent.putExtra("conversation", bundle);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("\n个人主页--------------群名-----出错e:" + e.getMessage());
                dismissLoading();
                return;
            }
            dismissLoading();
        } else {
            showLoading();
            try {
                String groupId = mUserBean.getData().getUser_group().getGroup_id();
                // The error toast goes through runOnUiThread so that it reaches the main thread,
                // whichever thread delivers this callback.
                EMClient.getInstance().groupManager().asyncJoinGroup(groupId, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtil.e("\n个人主页--------------群名------加入群聊成功");
                        LogUtil.e("\n个人主页--------------群名--------------加入群聊成功");
                        // After a fresh join, a greeting is sent to the group before the chat page
                        // opens.
                        EaseGroupUtils.sendGroupMsg(groupId, "大家好！");
                        toChatPage(groupId);
                    }

                    @Override
                    public void onError(int status, String s) {

                        // 601：已在群内，直接进入群聊
                        if (status == 601) {
                            toChatPage(groupId);
                        } else {
                            getActivity().runOnUiThread(() -> ToastUtils.makeToast(s));
                        }
                        // Reached on every error; the 601 branch has already dismissed the view
                        // once inside toChatPage.
                        dismissLoading();
                        LogUtil.e("\n个人主页--------------群名------加入群聊onError---status：" + status + "--------s:" + s);
                    }

                    @Override
                    public void onProgress(int i, String s) {
                        LogUtil.e("\n个人主页--------------群名------加入群聊onProgress----i：" + i + "--------s:" + s);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                dismissLoading();
                return;
            }
        }
    }

    /**
     * Opens the group chat with only the group id (the own-profile path also passes the name) and
     * ends the loading view that the join flow started.
     */
    private void toChatPage(String groupId) {
        //进入群聊
        Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 2);
        bundle.putString("userId", groupId);
        intent.putExtra("conversation", bundle);
        startActivity(intent);
        dismissLoading();
    }

    private void handleGroupInfo() {
    }

    /**
     * Builds the category grid with the works-page counts (short, radio, book), because page 0 is
     * the one shown first; onPageSelected replaces them with the like counts when page 1 is
     * chosen. getMineTabData must return at least three entries.
     */
    private void initTopTabAdapter() {
        mNumFragmentList.clear();
        mNumFragmentList.addAll(DataServer.getMineTabData());
        mNumFragmentList.get(0).setIcon(mUserBean.getData().getUser_info().getShort_count());
        mNumFragmentList.get(1).setIcon(mUserBean.getData().getUser_info().getRadio_count());
        mNumFragmentList.get(2).setIcon(mUserBean.getData().getUser_info().getBook_count());

        mTabAdapter = new MineFragmentTabAdapter(R.layout.item_mine_tab, mNumFragmentList);
        mRvTab.setAdapter(mTabAdapter);
        mRvTab.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦---position：" + position);
                    return;
                }
                // The grid highlight and the child page's selected category are updated together,
                // so both show the same index.
                selectTab(position);
                mRvTab.scrollToPosition(position);

                // Tab 0 is the works page; any other tab goes to the likes page.
                if (mTl.getCurrentTab() == 0) {
                    mMineWorksFragment.setSelectTab(position);
                } else {
                    mMineLikeFragment.setSelectTab(position);
                }
            }
        });
    }

    /**
     * Keeps a single selected entry: it clears the first selected entry it finds, then selects
     * position. For example, if item 1 is selected and item 2 is tapped, item 1 is cleared and
     * item 2 is set. If nothing was selected, it only sets the entry. The position must lie within
     * the list, or get throws.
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

    /**
     * 接收消息
     */
    @Subscribe
    public void eventBus(String msg) {
        // Child pages post this string when their loading ends; any other string, including
        // "focus_user" posted by this fragment, is ignored here.
        if (msg.equals("finish_refresh_and_loadmore")) {
            LogUtil.e("个人中心------------------eventBus--------finish_refresh_and_loadmore");
            finishRefreshAndLoadMore();
        }
    }

    /**
     * 接收消息
     */
    @Subscribe
    public void eventBus(EventBusBean mEventBusBean) {
        // Discover events are handled and then return, so they never reach the tab-type checks
        // below.
        if (mEventBusBean.getType() == EventType.DISCOVER_TYPE) {
            switch (mEventBusBean.getTarget()) {
                case EventType.FOCUS_USER_REFRESH://关注粉丝更新
                    // The payload is "userId,hasFocus", for example "42,1": if user 42 is the one
                    // shown, has_focus becomes 1 and the button reads followed. Events about any
                    // other user are ignored.
                    String focus_fans_data = (String) mEventBusBean.getObject();
                    String[] datas = focus_fans_data.split(",");
                    int id = Integer.parseInt(datas[0]);
                    int has_focus = Integer.parseInt(datas[1]);
                    if (id == user_id) {
                        mUserBean.getData().setHas_focus(has_focus);
                        setFollowText(has_focus == 1);
                    }
                    break;
                case EventType.AUDIO_INIT_USER_HOME_DATA://切换用户
                    int updateUserId = (int) mEventBusBean.getObject();
                    LogUtil.e("其他主页------------updateUserId：" + updateUserId);
                    // An event for the user already shown is ignored, so the profile is not
                    // reloaded.
                    if (updateUserId != this.user_id) {
                        // A reply still coming for the previous user would fill this header.
                        OkGo.getInstance().cancelTag(USER_BY_ID_URL + this.user_id);
                        this.user_id = updateUserId;
                        LogUtil.e("切换-------initFragment-eventBus-----user_id：" + user_id);
                        // The header is cleared and the request posted before the child pages are
                        // reset; the reply arrives later and fills the header and grids through
                        // handleUserInfo.
                        releaseFragment();
                        getUserData();
                        initFragment();
                    }
                    break;
            }

            return;
        }

        if (mEventBusBean.getType() == EventType.MINE_TAB_TYPE) {
            switch (mEventBusBean.getTarget()) {
                case EventType.MINE_TAB_SELECTED:
                    // Events that arrive before the first profile reply are dropped, because the
                    // user id check below reads mUserBean.
                    if (mUserBean == null) {
                        return;
                    }
                    // The payload is "userId,position,flag", for example "42,2,1": with flag "1",
                    // and user 42 shown, the category grid selects item 2. Any other flag leaves
                    // the grid unchanged.
                    String data = (String) mEventBusBean.getObject();
                    String[] datas = data.split(",");
                    LogUtil.e("个人主页--------切换tag---------当前用户ID:" + mUserBean.getData().getUser_info().getUser_id());
                    LogUtil.e("个人主页--------切换tag---------user_id:" + datas[0] + "-------position:" + datas[1]);
                    if (datas[2].equals("1")) {
                        if (mUserBean.getData().getUser_info().getUser_id() == Integer.parseInt(datas[0])) {
                            LogUtil.e("个人主页--------切换tag---------UserHomeTabFragment内切换");
                            selectTab(Integer.parseInt(datas[1]));
                        }
                    }
                    break;
                case EventType.MINE_TAB_FINISH_LOAD:
                    // Only a payload of 1 ends the footer; other values are ignored.
                    if ((int) mEventBusBean.getObject() == 1) {
                        finishRefreshAndLoadMore();
                    }
                    break;
            }
        }
    }


    /**
     * 读取指定用户信息
     */
    private void getUserData() {
        String url = USER_BY_ID_URL;
        // Only a request still pending for the same user is cancelled here, because the tag carries
        // the user id; the switch to another user cancels the previous user's request.
        OkGo.getInstance().cancelTag(USER_BY_ID_URL + user_id);

        Map<String, Integer> paramsMap = new HashMap<>();
        paramsMap.put("userId", user_id);
        // The body is the JSON object with a single userId field holding user_id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(paramsMap));
        LogUtil.e("用户信息--------api/v1/user/getUserByUserId----：" + JsonUtil.toJsonString(paramsMap));
        LogUtil.e("其他主页-----------getuserbyuserid-------" + JsonUtil.toJsonString(paramsMap));
        // With REQUEST_FAILED_READ_CACHE, a failed network request falls back to the reply cached
        // under this user's key, which arrives in onCacheSuccess.
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .cacheKey(USER_BY_ID_URL + user_id)//设置缓存key
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)  //缓存模式，请求失败时读取缓存
                .tag(USER_BY_ID_URL + user_id)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("用户信息--------api/v1/user/getUserByUserId----onSuccess：" + response.body());
                        LogUtil.e("其他主页-----------onSuccess：" + response.body());
                        // isSuccess, inherited from BaseFragment, decides whether the parsed reply
                        // is used; a rejected reply leaves the header as it was.
                        mUserBean = JsonUtil.parse(response.body(), UserBean.class);
                        if (isSuccess(BaseApplication.getInstance(), mUserBean)) {
                            LogUtil.e("关注--------------是否关注：" + mUserBean.getData().getHas_focus() + "-----------userid:" + user_id);
                            // An exception while filling the header is caught and sent to UMCrash
                            // as a custom log with the user id, so the footer is still finished
                            // below.
                            try {
                                handleUserInfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                                String logData = "用户信息解析失败--user_id:" + user_id + "---e:" + e.getMessage();
                                UMCrash.generateCustomLog(logData, "upload");
                            }

                        }

                        // Runs after every network success, whether or not isSuccess accepted the
                        // reply.
                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached reply goes through the same parsing and header filling as a
                        // live one.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request only ends the footer; the header keeps whatever it
                        // showed before.
                        finishRefreshAndLoadMore();
                        LogUtil.e("其他主页------------onError：" + response.message());
                    }
                });
    }

    /**
     * Both grids are rebuilt first, then the own-profile views, avatar, cover, name, follow state,
     * uploader badge and VIP icons are set, all from mUserBean.
     */
    private void handleUserInfo() {
        initTabAdapter();
        initTopTabAdapter();
        boolean isSelf = user_id == MyConfig.getMyUserId();
        if (isSelf) {
            if (mRlOther != null) {
                mRlOther.setVisibility(View.GONE);
            }
            tvEditMine.setVisibility(View.VISIBLE);
        } else {
            if (mRlOther != null) {
                mRlOther.setVisibility(View.VISIBLE);
            }
            tvEditMine.setVisibility(View.GONE);
        }
        // The avatar field is a path that is joined to Url.BASE_FILE_URL; the same full URL feeds
        // the avatar, the cover and the photo preview.
        String img_head = Url.BASE_FILE_URL + mUserBean.getData().getAvatar();
        GlideUtils.loadNormalImgWithRedHolderHead(BaseApplication.getInstance(), img_head, imgUser);
        // The cover is a blurred copy of the avatar; without an avatar, the bundled default image
        // is decoded and box-blurred locally.
        if (!TextUtils.isEmpty(mUserBean.getData().getAvatar())) {
            LogUtil.e("个人主页--------------头像----------showGSIvBg");
            GlideUtils.showGSIv(img_head, imgCoverBg);
        } else {
            Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.mrtx);
            LogUtil.e("个人主页--------------头像------------默认");
            imgCoverBg.setImageDrawable(GaussBitmapUtil.BoxBlurFilter(bitmap1));
        }
        tvUserName.setText(mUserBean.getData().getNickname());
        handleGroupInfo();
        setFollowText(mUserBean.getData().getHas_focus() == 1);

        // isTop 1 shows the top badge; otherwise state 1 shows the approved badge; any other
        // state, or no uploader info at all, hides the badge.
        UserBean.DataBean.UserUploader userUploaderInfo = mUserBean.getData().getUser_uploader_info();
        if (userUploaderInfo != null) {
            imgVipSmall.setVisibility(View.VISIBLE);
            if (userUploaderInfo.getIsTop() == 1) {
                imgVipSmall.setImageResource(R.mipmap.pic_da_v);
            } else {
                if (userUploaderInfo.getState() == 1) {
                    imgVipSmall.setImageResource(R.mipmap.pic_approve_approved);
                } else {
                    imgVipSmall.setVisibility(View.GONE);
                }
            }
        } else {
            imgVipSmall.setVisibility(View.GONE);
        }

        VipUtils.controlVipIdAndHonor(mUserBean.getData().getIs_vip(), mUserBean.getData().getIdentity_label(), mUserBean.getData().getLevel(), mImgVip, mImgId, mImgHonor);
    }

    /**
     * Writes the follow, fan and play counts into entries 0 to 2 of mNumList; the caller must
     * notify the adapter, as focususer does.
     */
    private void handleNum() {
        UserBean.DataBean data = mUserBean.getData();
        mNumList.get(0).setIcon(data.getUser_info().getFocus_num());
        mNumList.get(1).setIcon(data.getUser_info().getFans_num());
        mNumList.get(2).setIcon(mUserBean.getData().getUser_info().getAudio_play_amount());
    }

    private void setFollowText(boolean isFollow) {
        // The bound views are null after onDestroyView, and this can still be reached from an
        // event or a network reply.
        if (tvFollow == null) {
            return;
        }
        if (isFollow) {
            tvFollow.setText("已关注");
            mFollowStrokeLl.setSelected(true);
            tvFollow.setSelected(true);
            ivFollow.setSelected(true);
        } else {
            tvFollow.setText("关注");
            mFollowStrokeLl.setSelected(false);
            tvFollow.setSelected(false);
            ivFollow.setSelected(false);
        }
    }

    /**
     * 关注
     */
    private void focususer(String type) {

        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("focusUserId", user_id);
        map.put("type", type);//focus 关注和 cancelFocus 取关
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post(FOCUS_USER_URL).
                headers("devices", "ANDROID").
                upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        // Any other reply, like onError, changes neither the counts nor the
                        // button.
                        if (isSuccess(BaseApplication.getInstance(), resultVo)) {
                            // has_focus still holds the state before this request, so 1 means
                            // this was an unfollow. Example: fans 10 becomes 9 and "id,0" is
                            // broadcast. The 100145/10031 event is also received by this fragment,
                            // and that is what flips the button text.
                            if (mUserBean.getData().getHas_focus() == 1) {
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, -1);
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + ",0");
                                mUserBean.getData().getUser_info().setFans_num(mUserBean.getData().getUser_info().getFans_num() - 1);
                            } else {
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, 1);
                                mUserBean.getData().getUser_info().setFans_num(mUserBean.getData().getUser_info().getFans_num() + 1);
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + ",1");
                            }
                            // Re-reads the fan count that has just been changed into entry 1 and
                            // redraws the count grid.
                            handleNum();
                            mNumAdapter.notifyDataSetChanged();
                            // This fragment's own String subscriber ignores "focus_user"; it only
                            // acts on "finish_refresh_and_loadmore".
                            EventBus.getDefault().post("focus_user");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.ll_follow, R.id.ll_send_message, R.id.img_user, R.id.tv_edit_mine})
    public void onViewClicked(View view) {
        // The same fast-tap guard applies to every view bound to this handler.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_back:
                // Posts a plain string event; this fragment's own String subscriber does not act
                // on it.
                EventBus.getDefault().post("back_to_audio");
                break;
            case R.id.ll_follow:

                // The button text, kept in step with has_focus by setFollowText, decides whether
                // the tap follows or unfollows.
                if (tvFollow.getText().toString().equals("已关注")) {
                    focususer("cancelFocus");
                } else {
                    focususer("focus");
                }
                break;
            case R.id.ll_send_message:
                Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("chatType", 1);
                // Single chat, keyed by the user's chat id. The nickname and avatar are saved
                // under that id plus "userName" and "userIcon" (for example id u7 gives u7userName
                // and u7userIcon) before the chat page opens.
                Log.e("zacrainmasndasd", "onViewClicked: " + mUserBean.getData().getEasemob_id());
                bundle1.putString("userId", mUserBean.getData().getEasemob_id());
                SPUtils.getInstance().put(mUserBean.getData().getEasemob_id() + "userName", mUserBean.getData().getNickname());
                SPUtils.getInstance().put(mUserBean.getData().getEasemob_id() + "userIcon", mUserBean.getData().getAvatar());
                intent.putExtra("conversation", bundle1);
                startActivity(intent);
                break;
            case R.id.tv_edit_mine:
                if (mUserBean == null) {
                    break;
                }
                // The edit page gets the current nickname, introduction and avatar path as its
                // starting values.
                bundle.putString("nick_name", mUserBean.getData().getNickname());
                bundle.putString("describe", mUserBean.getData().getIntroduction());
                bundle.putString("user_icon", mUserBean.getData().getAvatar());
                openActivity(NewEditMessageActivity.class, bundle);
                break;
            case R.id.img_user:
                // Preview opens only when a reply with a non-empty avatar has arrived.
                if (mUserBean == null || mUserBean.getData() == null || TextUtils.isEmpty(mUserBean.getData().getAvatar())) {
                    return;
                }
                startActivity(new PhotoPreviewActivity.IntentBuilder(getContext())
                        .previewPhotoSignal(Url.BASE_FILE_URL + mUserBean.getData().getAvatar())
                        .build());

                break;
        }
    }

    /**
     * The first call creates both child pages for user_id with mode 1, wires the adapter, tab
     * strip and page listener, and shows page 0. Later calls reuse the pages: they go back to page
     * 0, reset the category grid to item 0 with the works counts, and pass the new user id to both
     * pages.
     */
    public void initFragment() {
        if (mMineWorksFragment != null) {
            mViewPager.setCurrentItem(0);
            mTl.updateTabSelection(0);
            // Until the first user's reply has built the grid there is nothing to reset here, and
            // the lists below must still get the new user id; handleUserInfo builds the grid.
            if (mTabAdapter != null) {
                selectTab(0);
                mNumFragmentList.get(0).setIcon(mUserBean.getData().getUser_info().getShort_count());
                mNumFragmentList.get(1).setIcon(mUserBean.getData().getUser_info().getRadio_count());
                mNumFragmentList.get(2).setIcon(mUserBean.getData().getUser_info().getBook_count());
                mTabAdapter.notifyDataSetChanged();
            }

            // The child pages take the id as a string, and each is reset to category 0, to match
            // the grid reset above.
            mMineWorksFragment.upDateUser(user_id + "");
            mMineWorksFragment.setSelectTab(0);
            mMineLikeFragment.upDateUser(user_id + "");
            mMineLikeFragment.setSelectTab(0);
        } else {
            if (mMineWorksFragment == null) {
                LogUtil.e("切换-------initFragment-----user_id：" + user_id);
                mMineWorksFragment = MineWorksFragment.getInstance(mViewPager, user_id + "", 1);
                mMineLikeFragment = MineLikeFragment.getInstance(mViewPager, user_id + "", 1);
                mFragments.add(mMineWorksFragment);
                mFragments.add(mMineLikeFragment);
                mAdapter = new SlidingTabLayoutAdapter(getChildFragmentManager(), mTitles, mFragments);
                mViewPager.setAdapter(mAdapter);
                mTl.setViewPager(mViewPager, mTitles);
                mViewPager.setCurrentItem(0);
                mTl.updateTabSelection(0);
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Page 0 shows the works counts and page 1 the like counts. After that,
                        // the grid highlight is moved back to the category that the selected page
                        // last had; for example, if the likes page was left on category 2,
                        // selecting it highlights item 2 again.
                        mViewPager.resetHeight(position);
                        if (position == 0) {
                            if (mUserBean != null && mNumFragmentList != null && mTabAdapter != null) {
                                mNumFragmentList.get(0).setIcon(mUserBean.getData().getUser_info().getShort_count());
                                mNumFragmentList.get(1).setIcon(mUserBean.getData().getUser_info().getRadio_count());
                                mNumFragmentList.get(2).setIcon(mUserBean.getData().getUser_info().getBook_count());
                                mTabAdapter.notifyDataSetChanged();
                            }
                            if (mTabAdapter != null) {
                                selectTab(mMineWorksFragment.getCurSelectedIndex());
                            }
                            mMineWorksFragment.setSelectTab(mMineWorksFragment.getCurSelectedIndex());
                        } else {
                            if (mUserBean != null && mNumFragmentList != null && mTabAdapter != null) {
                                mNumFragmentList.get(0).setIcon(mUserBean.getData().getUser_info().getLike_short_count());
                                mNumFragmentList.get(1).setIcon(mUserBean.getData().getUser_info().getLike_radio_count());
                                mNumFragmentList.get(2).setIcon(mUserBean.getData().getUser_info().getLike_book_count());
                                mTabAdapter.notifyDataSetChanged();
                            }
                            if (mTabAdapter != null) {
                                selectTab(mMineLikeFragment.getCurSelectedIndex());
                            }
                            mMineLikeFragment.setSelectTab(mMineLikeFragment.getCurSelectedIndex());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }

    }


    /**
     * 结束刷新和加载更多
     */
    private void finishRefreshAndLoadMore() {
        // mSrf is null after unbind, and network replies and events can still call this
        // afterwards.
        if (mSrf == null) {
            return;
        }
        mSrf.finishRefresh();
        mSrf.finishLoadMore();
    }

    /**
     * Resets only the avatar, name and small badge; the counts, cover and VIP icons keep the
     * previous user's values until the next reply.
     */
    public void releaseFragment() {
        imgUser.setImageResource(R.mipmap.mrtx);
        tvUserName.setText("");
        imgVipSmall.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding means no event handler is called once the views are
        // released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The current tab decides which child page loads more; if the pages have not been created
        // yet, nothing is requested.
        if (mTl.getCurrentTab() == 0 && mMineWorksFragment != null) {
            mMineWorksFragment.loadMore();
        } else if (mTl.getCurrentTab() == 1 && mMineLikeFragment != null) {
            mMineLikeFragment.loadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the profile and, once both child pages exist, refreshes each of them.
        getUserData();
        if (mMineWorksFragment == null || mMineLikeFragment == null) {
            return;
        }
        mMineWorksFragment.refresh();
        mMineLikeFragment.refresh();
    }
}
