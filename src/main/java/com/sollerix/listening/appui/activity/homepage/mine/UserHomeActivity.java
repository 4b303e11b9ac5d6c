/*
 * Shows a user's profile page and keeps its follow state in sync with other screens. The user id
 * comes from the Intent; initData compares it with the logged-in id to choose between edit mode
 * and follow/message mode, builds the works and likes tab fragments, and requests the profile.
 * When the profile arrives, from the network or from the OkGo cache after a failure, it goes into
 * mUserBean and handleUserInfo fills the header, a four-column count grid and a three-column
 * category grid. Follow changes, category selection and load completion travel as EventBus
 * messages, which this class both posts and receives. Pull-up load-more is passed to the tab
 * fragment that is showing.
 */
package com.sollerix.listening.appui.activity.homepage.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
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
import com.sollerix.listening.utils.StatusBarUtils;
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

//普通用户个人中心首页
public class UserHomeActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.img_vip_small)
    CircleImageView imgVipSmall;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.img_id)
    ImageView mImgId;
    @BindView(R.id.img_honor)
    ImageView mImgHonor;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    /**
     * Row with the follow and message controls; initData shows it only for another user's profile
     * and shows tvEditMine only for your own.
     */
    @BindView(R.id.rl_other)
    RelativeLayout mRlOther;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tl)
    SlidingTabLayoutMine mTl;
    @BindView(R.id.srf)
    SmartRefreshLayout mSrf;
    @BindView(R.id.ll_follow_stroke)
    LinearLayout mFollowStrokeLl;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_edit_mine)
    TextView tvEditMine;
    @BindView(R.id.rv_tab)
    RecyclerView mRvTab;
    /**
     * Id of the profile owner, read from the "user_id" extra with -1 as the default. It goes into
     * the profile request, the follow request and the request tag and cache key.
     */
    private int user_id;
    /**
     * Rows of the four-column count grid. handleNum writes follow, fan and play counts into rows 0
     * to 2. Row 3 either opens a group chat or opens another page, depending on its name.
     */
    private List<MineClass> mNumList;
    /**
     * Rows of the three-column category grid. Each row's icon field carries a count, and its
     * selected flag marks the category the visible fragment is filtering by.
     */
    private List<MineClass> mNumFragmentList;
    private ClassifyNumMineAdapter mNumAdapter;
    private MineFragmentTabAdapter mTabAdapter;
    /**
     * Last parsed profile reply; null until getUserData's first callback. The grid builders, click
     * handlers and event handlers all read through its getData() chain.
     */
    private UserBean mUserBean;
    @BindView(R.id.iv_focus)
    ImageView ivFollow;
    @BindView(R.id.iv_cover_bg)
    ImageView imgCoverBg;
    @BindView(R.id.tv_approve_uploader)
    TextView tv_approve_uploader;

    //tab切换
    private String[] mTitles = {"作品", "喜欢"};
    /**
     * Tab titles for another user's profile; isSelf chooses between these and mTitles when the tab
     * strip is built.
     */
    private String[] mTaTitles = {"Ta的作品", "Ta的喜欢"};
    private MineWorksFragment mMineWorksFragment;
    private MineLikeFragment mMineLikeFragment;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SlidingTabLayoutAdapter mAdapter;
    /**
     * True when user_id equals the logged-in user's id. It is set in initData before initFragment,
     * which reads it to pick the tab titles.
     */
    private boolean isSelf;
    @BindView(R.id.view_pager)
    WrapHeightViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_home_new);
        ButterKnife.bind(this);
        // Registers the two @Subscribe methods below; onDestroy unregisters them.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        // When the extra is missing the id is -1, and that value is still sent to the server as
        // userId.
        user_id = getIntent().getIntExtra("user_id", -1);
        LogUtil.e("进入个人首页------已进入----id:" + user_id);
        StatusBarUtils.StatusBarLightModeSelect(this, 1, false);
        mNumList = new ArrayList<>();
        mNumFragmentList = new ArrayList<>();

        // Own profile hides the follow and message row and shows the edit button; anyone else's
        // profile gets the reverse.
        isSelf = user_id == MyConfig.getMyUserId();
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
        // The fragments are built before the profile request goes out, so they already exist when
        // the reply builds the category grid and when onPageSelected forwards category indexes to
        // them.
        initFragment();
        getUserData();

    }

    @Override
    protected void setListener() {
        super.setListener();

        // Only load-more is enabled. Pull-down refresh is off here, so onRefresh runs only if
        // refresh is enabled or triggered elsewhere.
        mSrf.setEnableRefresh(false);//是否启用下拉刷新功能
        mSrf.setEnableLoadMore(true);//是否启用上拉加载功能
        mSrf.setOnRefreshLoadMoreListener(this);//设置刷新和加载事件监听器
        mSrf.setHeaderHeight(100);  //设置头部高度
        mSrf.setEnableNestedScroll(false);
        // Loading does not start on its own when the list reaches the bottom; the user has to pull
        // the footer.
        mSrf.setEnableAutoLoadMore(false);
        mSrf.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容
        mSrf.setEnableFooterTranslationContent(false);
    }

    /**
     * Refills the count grid from DataServer's template for this user and writes in the counts
     * from mUserBean, so the profile must already be loaded. In the shown code it is called only
     * from handleUserInfo.
     */
    private void initTabAdapter() {
        mNumList.clear();
        mNumList.addAll(DataServer.getMineNumClassData(user_id));
        handleNum();
        mNumAdapter = new ClassifyNumMineAdapter(R.layout.item_mine_num_classify, mNumList);
        rv.setAdapter(mNumAdapter);
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        //列表子项 点击监听
        mNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a tap that follows another too quickly, as ClickUtils decides.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                // Row 2 (play count) has no target page, so taps on it are ignored.
                if (position == 2) {
                    return;
                }
                MineClass mc = mNumList.get(position);
                Bundle bundle = new Bundle();
                // Uses the id from the loaded profile, not the Intent extra, for the page that
                // opens.
                int user_id = mUserBean.getData().getUser_info().getUser_id();
                // Rows 0 and 1 open the activity class stored in the row and pass it the profile's
                // user id.
                if (position < 2) {
                    bundle.putInt("user_id", user_id);
                    openActivity(mc.getClassName(), bundle);
                } else if (position == 3) {
                    // Row 3 is handled by its name: "群组" joins or enters the group chat, and any
                    // other name opens the row's class as rows 0 and 1 do.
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
     * Builds the three-column category grid and fills rows 0 to 2 with the works counts (short,
     * radio, book), since the works tab is selected at start. onPageSelected later switches
     * between works counts and like counts. The template must have at least three rows.
     */
    private void initTopTabAdapter() {
        mNumFragmentList.clear();
        mNumFragmentList.addAll(DataServer.getMineTabData());
        mNumFragmentList.get(0).setIcon(mUserBean.getData().getUser_info().getShort_count());
        mNumFragmentList.get(1).setIcon(mUserBean.getData().getUser_info().getRadio_count());
        mNumFragmentList.get(2).setIcon(mUserBean.getData().getUser_info().getBook_count());
        mTabAdapter = new MineFragmentTabAdapter(R.layout.item_mine_tab, mNumFragmentList);
        mRvTab.setAdapter(mTabAdapter);
        mRvTab.setLayoutManager(new GridLayoutManager(this, 3));
        //列表子项 点击监听
        mTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦" + "---position：" + position);
                    return;
                }
                // Marks the tapped category, scrolls to it, and then sends the index to the
                // fragment on the current tab-strip page, which filters its own list.
                selectTab(position);
                mRvTab.scrollToPosition(position);
                if (mTl.getCurrentTab() == 0) {
                    mMineWorksFragment.setSelectTab(position);
                } else {
                    mMineLikeFragment.setSelectTab(position);
                }
            }
        });
    }

    /**
     * Clears the first row found selected, then selects position and redraws the grid. For
     * example, flags [true,false,false] with position 2 become [false,false,true]. An out-of-range
     * position throws from get after the old selection has already been cleared.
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

    private void getUserData() {
        String url = "https://api.example/api/v1/user/getUserByUserId";
        // Any earlier request with the same per-user tag is cancelled first, so overlapping
        // reloads for this id do not both deliver.
        OkGo.getInstance().cancelTag(url + user_id);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", user_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("用户信息--------api/v1/user/getUserByUserId----："+JsonUtil.toJsonString(map));
        LogUtil.e("其他主页-----------getuserbyuserid-------" + JsonUtil.toJsonString(map));
        // The tag and cache key are both url plus user_id, so each user's profile is cached
        // separately. With REQUEST_FAILED_READ_CACHE, a failed network call falls back to the
        // cached body, which arrives in onCacheSuccess.
        OkGo.<String>post(url)//
                .headers("devices", "ANDROID")
                .cacheKey(url + user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(url + user_id)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("用户信息--------api/v1/user/getUserByUserId----onSuccess：" + response.body());
                        LogUtil.e("其他主页-----------onSuccess：" + response.body());
                        // mUserBean is replaced before the success check, so an unsuccessful reply
                        // still replaces the previous profile object.
                        mUserBean = JsonUtil.parse(response.body(), UserBean.class);
                        if (isSuccess(BaseApplication.getInstance(), mUserBean)) {
                            LogUtil.e("关注--------------是否关注：" + mUserBean.getData().getHas_focus() + "-----------userid:" + user_id);
                            // If filling the views throws, the error is logged to UMCrash with the
                            // user id, and the loading indicators below are still finished.
                            try {
                                handleUserInfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                                UMCrash.generateCustomLog("用户信息解析失败--user_id:" + user_id + "---e:" + e.getMessage(), "upload");
                            }
                        }
                        // Runs whether or not the reply was successful, so the footer never stays
                        // spinning after a reply.
                        finishRefreshAndLoadMore();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached bodies go through the same parse and view update as network
                        // replies.
                        onSuccess(response);

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        // On failure only the indicators are reset; the views keep whatever they
                        // showed before.
                        finishRefreshAndLoadMore();
                        LogUtil.e("其他主页------------onError：" + response.message());
                    }
                });
    }

    private void handleUserInfo() {
        // Both grid builders run first because they read counts from mUserBean. The header views
        // are set after them.
        initTabAdapter();
        initTopTabAdapter();
        String url = Url.BASE_FILE_URL + mUserBean.getData().getAvatar();
        GlideUtils.loadNormalImgWithRedHolderHead(BaseApplication.getInstance(), url, imgUser);
        // The cover background is the avatar loaded through GlideUtils.showGSIv. Without an
        // avatar, it is a box-blurred copy of the bundled default avatar image.
        if (!TextUtils.isEmpty(mUserBean.getData().getAvatar())) {
            LogUtil.e("个人主页--------------头像----------showGSIvBg");
            GlideUtils.showGSIv(url, imgCoverBg);
        } else {
            Bitmap bp = BitmapFactory.decodeResource(getResources(), R.mipmap.mrtx);
            LogUtil.e("个人主页--------------头像------------默认");
            imgCoverBg.setImageDrawable(GaussBitmapUtil.BoxBlurFilter(bp));
        }
        tvUserName.setText(mUserBean.getData().getNickname());
        handleGroupInfo();
        // A has_focus of 1 shows the followed label; any other value shows the not-followed label.
        setFollowText(mUserBean.getData().getHas_focus() == 1);

        UserBean.DataBean.UserUploader user_uploader_info = mUserBean.getData().getUser_uploader_info();
        // isTop == 1 takes precedence over state == 1. For example, isTop 0 with state 1 shows the
        // approved badge. With neither flag set, or with no uploader info, the small badge is
        // hidden.
        if (user_uploader_info != null) {
            imgVipSmall.setVisibility(View.VISIBLE);
            if (user_uploader_info.getIsTop() == 1) {
                imgVipSmall.setImageResource(R.mipmap.pic_da_v);
            } else if (user_uploader_info.getState() == 1) {
                imgVipSmall.setImageResource(R.mipmap.pic_approve_approved);
            } else {
                imgVipSmall.setVisibility(View.GONE);
            }
        } else {
            imgVipSmall.setVisibility(View.GONE);
        }
        //控制会员ID与荣耀显隐
        VipUtils.controlVipIdAndHonor(mUserBean.getData().getIs_vip(), mUserBean.getData().getIdentity_label(), mUserBean.getData().getLevel(), mImgVip, mImgId, mImgHonor);
    }

    private void handleGroupInfo() {

    }

    /**
     * Writes follow, fan and play counts into rows 0 to 2 of the count grid through their icon
     * field. Callers must notify mNumAdapter afterwards; focususer does this after changing the
     * fan count.
     */
    private void handleNum() {
        UserBean.DataBean data = mUserBean.getData();
        mNumList.get(0).setIcon(data.getUser_info().getFocus_num());
        mNumList.get(1).setIcon(data.getUser_info().getFans_num());
        mNumList.get(2).setIcon(data.getUser_info().getAudio_play_amount());
    }

    /**
     * Sets the label text and the selected state of the label, its outline and its icon together.
     * onViewClicked reads the text to choose the request, and focususer reads the selected state
     * to choose the direction, so the two must match. Returns early when the views are not bound.
     */
    private void setFollowText(boolean follow) {
        if (tvFollow == null){
            return;
        }
        if (follow) {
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

    @OnClick({R.id.img_back, R.id.ll_send_message, R.id.img_user, R.id.tv_edit_mine, R.id.ll_follow})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        // Only the edit branch fills this bundle.
        Bundle bd = new Bundle();
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.img_user:
                // Preview opens only when a non-empty avatar path has loaded; the full URL is
                // built the same way as in handleUserInfo.
                if (mUserBean == null || mUserBean.getData() == null || TextUtils.isEmpty(mUserBean.getData().getAvatar())) {
                    return;
                }
                startActivity(
                        new PhotoPreviewActivity.IntentBuilder(this).previewPhotoSignal(Url.BASE_FILE_URL + mUserBean.getData().getAvatar()).build());
                break;
            case R.id.ll_follow:
                // The label text sets the direction: "已关注" sends cancelFocus, and any other text
                // sends focus.
                if (tvFollow.getText().toString().equals("已关注")) {
                    focususer("cancelFocus");
                } else {
                    focususer("focus");
                }
                break;
            case R.id.ll_send_message:
                if (mUserBean == null || mUserBean.getData() == null) {
                    return;
                }
                // Opens a one-to-one chat (chatType 1) keyed by the profile's easemob id. The
                // nickname and avatar are stored in SPUtils under that id with "userName" and
                // "userIcon" suffixes, so they can be looked up later by the id alone.
                Intent intent = new Intent(this, EaseMyChatActivity.class);

                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 1);
                Log.e("zacrainmasndasd", "onViewClicked: "+ mUserBean.getData().getEasemob_id());
                bundle.putString("userId", mUserBean.getData().getEasemob_id());
                SPUtils.getInstance().put(mUserBean.getData().getEasemob_id() + "userName", mUserBean.getData().getNickname());
                SPUtils.getInstance().put(mUserBean.getData().getEasemob_id() + "userIcon", mUserBean.getData().getAvatar());
                intent.putExtra("conversation", bundle);
                startActivity(intent);
                break;
            case R.id.tv_edit_mine:
                if (mUserBean == null || mUserBean.getData() == null) {
                    return;
                }
                // Passes the current nickname, introduction and avatar path so the edit screen
                // starts from the loaded values.
                bd.putString("nick_name", mUserBean.getData().getNickname());
                bd.putString("describe", mUserBean.getData().getIntroduction());
                bd.putString("user_icon", mUserBean.getData().getAvatar());
                openActivity(NewEditMessageActivity.class, bd);
                break;
        }
    }

    /**
     * 加入消息群或进入消息群
     */
    private void joinOrEnterGroup() {
        // The loading dialog shown here is dismissed on every exit: own-group success or
        // exception, join success through toChatPage, join error, and a synchronous exception.
        boolean isOwnGroup = user_id == MyConfig.getMyUserId(); //自己的群组 需要进群
        showLoading();
        if (isOwnGroup) {
            try {
                Intent intent = new Intent(this, EaseMyChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 2);
                // For your own group the chat opens at once with chatType 2, the group id and the
                // group name, without joining.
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
            try {
                // If there is no group info, this line throws; the catch below only hides the
                // loading dialog.
                String groupId = mUserBean.getData().getUser_group().getGroup_id();
                //需要加群
                EMClient.getInstance().groupManager().asyncJoinGroup(groupId, new EMCallBack() {//需异步处理
                    @Override
                    public void onSuccess() {
                        LogUtil.e("\n个人主页--------------群名------加入群聊成功");
                        LogUtil.e("\n个人主页--------------群名--------------加入群聊成功");
                        // After a successful join, a greeting is sent to the group before the chat
                        // opens.
                        EaseGroupUtils.sendGroupMsg(groupId, "大家好！");
                        toChatPage(groupId);
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (i == 601) {//已经是群组成员了
                            toChatPage(groupId);
                        } else {
                            // For other error codes the server message is shown as a toast posted
                            // to the UI thread.
                            runOnUiThread(() -> ToastUtils.makeToast(s));
                        }
                        dismissLoading();
                        LogUtil.e("\n个人主页--------------群名------加入群聊onError---status：" + i + "--------s:" + s);
                    }

                    @Override
                    public void onProgress(int i, String s) {
                        LogUtil.e("\n个人主页--------------群名------加入群聊onProgress----i：" + i + "--------s:" + s);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                dismissLoading();
            }

        }
    }


    /**
     * Opens the group chat for groupId without a group name, unlike the own-group path, and hides
     * the loading dialog.
     */
    private void toChatPage(String groupId) {
        Intent intent = new Intent(this, EaseMyChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 2);
        bundle.putString("userId", groupId);
        intent.putExtra("conversation", bundle);
        startActivity(intent);
        dismissLoading();
    }


    /**
     * type is "focus" or "cancelFocus". When offline it shows a toast and sends nothing. On a
     * successful reply it broadcasts the change, adjusts the local fan count and redraws the label
     * and the count grid.
     */
    private void focususer(final String type) {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = "https://api.example/api/v1/userAction/focusUser";
        Map<String, Object> map = new HashMap<>();
        map.put("focusUserId", user_id);
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("关注------focususer------参数：" + JsonUtil.toJsonString(map));
        OkGo.<String>post(url)//
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        LogUtil.e("关注------focususer------onSuccess：" + response.body());
                        if (isSuccess(BaseApplication.getInstance(), resultVo)) {
                            // Guards the fan-count and grid updates when the follow reply arrives
                            // before the profile has loaded.
                            boolean loaded = mNumAdapter != null && mUserBean != null && mUserBean.getData() != null;
                            // The selected state before the tap decides the direction: selected
                            // means this was an unfollow. For example, 10 fans become 9, and
                            // "id,0" is broadcast.
                            boolean wasSelected = tvFollow.isSelected();
                            if (wasSelected) {
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, -1);
                                // This instance also receives the "id,flag" event, so with
                                // EventBus's default synchronous delivery, eventBus(EventBusBean)
                                // sets has_focus before the label is redrawn below.
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + "," + 0);
                                if (loaded) {
                                    mUserBean.getData().getUser_info().setFans_num(mUserBean.getData().getUser_info().getFans_num() - 1);
                                }
                            } else {
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, 1);
                                if (loaded) {
                                    mUserBean.getData().getUser_info().setFans_num(mUserBean.getData().getUser_info().getFans_num() + 1);
                                }
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + "," + 1);
                            }
                            // Once the profile is loaded, the label is redrawn from the has_focus
                            // value, which is updated by the 100145/10031 handler; before that it
                            // is flipped from the state before the tap.
                            setFollowText(loaded ? mUserBean.getData().getHas_focus() == 1 : !wasSelected);
                            // Copies the adjusted fan count into row 1 and redraws the count grid.
                            if (loaded) {
                                handleNum();
                                mNumAdapter.notifyDataSetChanged();
                            }
                            // A plain string event for other subscribers; this class's String
                            // subscriber reacts only to "finish_refresh_and_loadmore".
                            EventBus.getDefault().post("focus_user");
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        // On failure nothing local changes, so the label and counts keep their
                        // state from before the tap.
                        super.onError(response);
                    }
                });
    }

    /**
     * The first call builds both fragments and connects them to the ViewPager and tab strip. When
     * the fragments already exist, it resets to the first tab and first category and points both
     * fragments at user_id. The reset path calls selectTab, which needs mTabAdapter to be built.
     */
    public void initFragment() {
        if (mMineWorksFragment != null) {
            mViewPager.setCurrentItem(0);
            mTl.updateTabSelection(0);
            selectTab(0);
            mMineWorksFragment.upDateUser(user_id + "");
            mMineWorksFragment.setSelectTab(0);
            mMineLikeFragment.upDateUser(user_id + "");
            mMineLikeFragment.setSelectTab(0);
        } else {
            mFragments.clear();
            // Removes old page listeners so a rebuild does not stack a second onPageSelected
            // handler.
            mViewPager.clearOnPageChangeListeners();
            LogUtil.e("切换-------initFragment-----user_id：" + user_id);
            mMineWorksFragment = MineWorksFragment.getInstance(mViewPager, user_id + "", 2);
            mMineLikeFragment = MineLikeFragment.getInstance(mViewPager, user_id + "", 2);
            mFragments.add(mMineWorksFragment);
            mFragments.add(mMineLikeFragment);
            mAdapter = new SlidingTabLayoutAdapter(getSupportFragmentManager(), isSelf ? mTitles : mTaTitles, mFragments);
            mViewPager.setAdapter(mAdapter);
            // A limit of 2 keeps both pages alive, so switching tabs keeps each fragment's list
            // and selected category.
            mViewPager.setOffscreenPageLimit(2);
            mTl.setViewPager(mViewPager, isSelf ? mTitles : mTaTitles);
            mViewPager.setCurrentItem(0);//定义默认为0
            mTl.updateTabSelection(0);
            //页面切换
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    mViewPager.resetHeight(position);
                    // Page 0 shows the works counts and page 1 the like counts. Each fragment
                    // keeps its own category index, which is restored into the grid and sent back
                    // to that fragment.
                    if (position == 0) {
                        if (mUserBean != null && mNumFragmentList != null && mTabAdapter != null) {
                            mNumFragmentList.get(0).setIcon(mUserBean.getData().getUser_info().getShort_count());
                            mNumFragmentList.get(1).setIcon(mUserBean.getData().getUser_info().getRadio_count());
                            mNumFragmentList.get(2).setIcon(mUserBean.getData().getUser_info().getBook_count());
                            mTabAdapter.notifyDataSetChanged();
                        }
                        // mTabAdapter is null until the profile loads, so the grid highlight is
                        // skipped before then, but the index still goes to the fragment.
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

    @Subscribe
    public void eventBus(String str) {
        // Any poster of this string stops the refresh and load-more indicators.
        if (str.equals("finish_refresh_and_loadmore")) {
            LogUtil.e("个人中心------------------eventBus--------finish_refresh_and_loadmore");
            finishRefreshAndLoadMore();
        }
    }

    @Override
    @Subscribe
    public void eventBus(EventBusBean bean) {
        if (bean.getType() == EventType.DISCOVER_TYPE) {
            if (bean.getTarget() == EventType.FOCUS_USER_REFRESH) {
                // The object is "userId,hasFocus", for example "42,1". Only the profile with that
                // id updates has_focus and redraws its label.
                String object = (String) bean.getObject();
                String[] split = object.split(",");
                int userId = Integer.parseInt(split[0]);
                int hasFocus = Integer.parseInt(split[1]);
                if (userId == user_id) {
                    mUserBean.getData().setHas_focus(hasFocus);
                    setFollowText(hasFocus == 1);
                }
            }
        }else if (bean.getType() == EventType.MINE_TAB_TYPE){
            switch (bean.getTarget()){
                case EventType.MINE_TAB_SELECTED:
                    // The object is "userId,position,type". For example, "42,1,2" selects category
                    // 1 only when the loaded profile id is 42 and the third part is "2".
                    String object = (String) bean.getObject();
                    String[] split = object.split(",");
                    //切换不同的tab
                    LogUtil.e("个人主页--------切换tag---------当前用户ID:"+mUserBean.getData().getUser_info().getUser_id());
                    LogUtil.e("个人主页--------切换tag---------user_id:"+split[0]+"-------position:"+split[1]);
                    if (split[2].equals("2") &&
                            mUserBean.getData().getUser_info().getUser_id() == Integer.parseInt(split[0])) {
                        LogUtil.e("个人主页--------切换tag---------UserHomeTabActivity内切换");
                        selectTab(Integer.parseInt(split[1]));
                    }
                    break;
                case EventType.MINE_TAB_FINISH_LOAD:
                    // The object here is an int. Only 2 finishes this screen's indicators, the
                    // same value passed to both fragments in initFragment.
                    int type = (int) bean.getObject();
                    if (type == 2) {
                        finishRefreshAndLoadMore();
                    }
                    break;
            }
        }
    }

    private void finishRefreshAndLoadMore() {
        // The guard covers calls that arrive when the layout is not bound.
        if (mSrf == null) {
            return;
        }
        mSrf.finishRefresh();
        mSrf.finishLoadMore();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events posted after destruction do not reach this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The tab strip's current page decides which fragment loads more. The footer is stopped
        // later when the fragment posts MINE_TAB_FINISH_LOAD or the finish string.
        if (mTl.getCurrentTab() == 0 && mMineWorksFragment != null) {
            mMineWorksFragment.loadMore();
        } else if (mTl.getCurrentTab() == 1 && mMineLikeFragment != null) {
            mMineLikeFragment.loadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the profile and refreshes both fragments' lists; getUserData's callback stops
        // the indicator.
        getUserData();
        if (mMineWorksFragment != null && mMineLikeFragment != null) {
            mMineWorksFragment.refresh();
            mMineLikeFragment.refresh();
        }
    }


}
