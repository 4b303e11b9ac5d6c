/*
 * Shows one user's profile page and switches between the owner's own view and the view of another
 * user. An AUDIO_INIT_USER_HOME_DATA event sets user_id, clears the header through releaseFragment
 * and calls getUserData. That call POSTs the id, parses the reply into mUserBean and fills the
 * header through handleUserInfo. Follow, group-join and chat actions read that cached mUserBean. A
 * follow change posts a FOCUS_USER_REFRESH event that this fragment also receives, and that event
 * is what flips the follow button. The EventBus subscription lives from setData to onDestroyView.
 * Three child tab fragments are built in initFragment, and SmartRefreshLayout load-more requests
 * are passed to them through onLoadMore.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.tabfragment;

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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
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
import com.sollerix.listening.adapter.ClassifyMineAdapter;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.fragment.MineSoundFragment;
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
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnRefreshLoadMoreListener so the refresh layout reports load-more gestures to
 * onLoadMore. Refresh stays disabled, and load-more is only turned on once initFragment runs.
 */
public class UserHomeFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.tv_edit_mine)
    TextView tvEditMine;
    @BindView(R.id.ll_top_setting)
    LinearLayout llTopSetting;
    @BindView(R.id.img_back)
    ImageView mBackIv;
    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.tv_group_name)
    TextView mTvGroup;
    @BindView(R.id.img_honor)
    ImageView mImgHonor;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.img_id)
    ImageView mImgId;
    @BindView(R.id.img_vip_small)
    CircleImageView imgVipSmall;
    @BindView(R.id.tv_join)
    TextView mTvJoin;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.iv_focus)
    ImageView ivFollow;
    @BindView(R.id.rl_group)
    RelativeLayout mGroupRl;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_msg_num)
    TextView mTvMsgNum;
    @BindView(R.id.srf)
    SmartRefreshLayout mSrf;
    @BindView(R.id.view_pager)
    WrapContentHeightViewPager mViewPager;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.rl_info)
    RelativeLayout rlTop;
    @BindView(R.id.iv_cover_bg)
    ImageView imgCoverBg;
    @BindView(R.id.nsw_logined)
    NestedScrollView mNestedScrollView;
    private SlidingTabLayoutAdapter mAdapter;
    /**
     * Tab titles; their order must match the order in which initFragment adds the sound, album and
     * like fragments to mFragments.
     */
    private String[] mTitles = {"声波",  "合集","喜欢"};
    private MineSoundFragment mMineSoundFragment;
    private MineAlbumFragment mMineAlbumFragment;
    private MineLikeSoundFragment mMineLikeSoundFragment;
    /**
     * Reused across initFragment calls; it is cleared before the three tabs are re-added, so it
     * holds exactly three fragments after each call.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Id of the profile being shown; it stays 0 until an AUDIO_INIT_USER_HOME_DATA event sets it,
     * and it is compared against MyConfig.getMyUserId to choose the own or other layout.
     */
    private int user_id;
    /**
     * Last successfully parsed profile for user_id; it is null until the first response and is
     * replaced on every accepted response, including cached ones.
     */
    private UserBean mUserBean;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_home, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views; after that, callbacks
        // guard some views with null checks.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Registration here is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        mTvMsgNum.setVisibility(View.GONE);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        super.setListener(view);
        // Both gestures start disabled; initFragment later enables load-more only, so onRefresh is
        // never triggered by the user.
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMore(false);
        mSrf.setOnRefreshLoadMoreListener(this);
    }


    /**
     * Builds the four-column shortcut grid from DataServer.getMineClassifyData. handleUserInfo
     * calls it only for the owner's own profile, so every own-profile load installs a fresh
     * adapter.
     */
    private void initTabAdapter() {
        ClassifyMineAdapter commendHomeAdapter = new ClassifyMineAdapter(R.layout.item_recommend_mine_new, DataServer.getMineClassifyData());

        rvCommend.setAdapter(commendHomeAdapter);
        rvCommend.setLayoutManager(new GridLayoutManager(getContext(), 4));

        commendHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeated taps are dropped before any activity is opened.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                MineClass mc = (MineClass) adapter.getData().get(position);
                // Only the entry at position 1 receives extras: a JSON user object with the loaded
                // profile's nickname, avatar and id under "user_json". Every other entry opens its
                // class with no bundle.
                if (position == 1) {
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

    @Subscribe
    public void eventBus(String type) {

        // Only this string is handled; any other string posted on the bus is ignored here.
        if (type.equals("finish_refresh_and_loadmore")) {
            LogUtil.e("个人中心------------------eventBus--------finish_refresh_and_loadmore");
            finishRefreshAndLoadMore();
        }
    }

    @Subscribe
    public void eventBus(EventBusBean bean) {
        // Events of any type other than DISCOVER_TYPE, or with any other target, fall through with
        // no effect.
        if (bean.getType() == EventType.DISCOVER_TYPE) {
            switch (bean.getTarget()) {
                case EventType.AUDIO_INIT_USER_HOME_DATA:
                    // The payload is an Integer user id that is unboxed by the cast. The header is
                    // cleared and refetched only when the id differs from the current one, so
                    // repeating the same id does nothing.
                    int txtUserId = (int) bean.getObject();

                    LogUtil.e("其他主页------------updateUserId：" + txtUserId);
                    if (txtUserId != user_id) {
                        user_id = txtUserId;
                        releaseFragment();
                        getUserData();
                    }
                    break;

                case EventType.FOCUS_USER_REFRESH:

                    // The payload is "id,flag". For example, "42,1" gives txt_user_id 42 and
                    // is_focus true. focususer builds exactly this string from user_id plus ",0"
                    // or ",1".
                    String focus = (String) bean.getObject();
                    String[] focusSplit = focus.split(",");
                    int txt_user_id = Integer.parseInt(focusSplit[0]);
                    boolean is_focus = Integer.parseInt(focusSplit[1]) == 1;
                    // Events for other users are ignored. For the shown user, the cached has_focus
                    // is updated as well as the button, so a later handleUserInfo pass renders the
                    // same state.
                    if (txt_user_id == user_id) {
                        mUserBean.getData().setHas_focus(is_focus ? 1 : 0);
                        setFollowText(is_focus);

                    }

                    break;


            }


        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The header height is measured again each time the fragment becomes visible.
        if (!hidden) {//显示

            setHeightByUserId();

        }
    }

    /**
     * Runs inside post so the measurement happens after layout. A height of 0 means rlTop has not
     * been laid out yet and is skipped. Otherwise the blurred cover image is stretched to the
     * header's height.
     */
    private void setHeightByUserId() {
        rlTop.post(() -> {
            int heightRB = rlTop.getHeight();

            LogUtil.e("主页-------------------高度-----UserHomeFragment-heightRB:" + heightRB);
            if (heightRB > 0) {
                ViewGroup.LayoutParams params = imgCoverBg.getLayoutParams();
                params.height = heightRB;
                LogUtil.e("主页-------------------高度-----UserHomeFragment-imgCoverBg.setLayoutParams(params);");
                imgCoverBg.setLayoutParams(params);
            }
        });
    }

    private void getUserData() {

        // The request body is a JSON object with one key, for example {"userId":42}.
        Map<String, Integer> map = new HashMap<>();

        map.put("userId", user_id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));

        LogUtil.e("用户信息--------api/v1/user/getUserByUserId----：" + JsonUtil.toJsonString(map));
        LogUtil.e("其他主页-----------getuserbyuserid-------" + JsonUtil.toJsonString(map));
        // The id this request was made for is captured, so that a late reply can be checked
        // against the id current at reply time.
        final int requestUserId = user_id;
        OkGo.<String>post("https://api.host.example/api/v1/user/getUserByUserId")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.host.example/api/v1/user/getUserByUserId" + user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//请求失败，读取缓存
                .upRequestBody(requestBody)
                .execute(new StringCallback() {

                    @Override

                    public void onSuccess(Response<String> response) {

                        // Drops replies for a user who is no longer shown. For example, if the id
                        // changes from 42 to 57 before 42's reply arrives, that reply is
                        // discarded.
                        if (requestUserId != user_id) {
                            return;
                        }
                        LogUtil.e("用户信息--------api/v1/user/getUserByUserId----onSuccess：" + response.body());
                        LogUtil.e("其他主页-----------onSuccess：" + response.body());
                        mUserBean = JsonUtil.parse(response.body(), UserBean.class);

                        // isSuccess is the BaseFragment check on the parsed result. Only when it
                        // passes are the header views touched.
                        if (isSuccess(BaseApplication.getInstance(), mUserBean)) {

                            LogUtil.e("关注--------------是否关注：" + mUserBean.getData().getHas_focus() + "-----------userid:" + user_id);

                            // A failure while filling the views is logged and sent to UMCrash as a
                            // custom log with the user id, instead of propagating out of the
                            // callback.
                            try {
                                handleUserInfo();

                            } catch (Exception e) {
                                e.printStackTrace();
                                UMCrash.generateCustomLog("用户信息解析失败--user_id:" + user_id + "---e:" + e.getMessage(), "upload");
                            }


                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached replies go through the same onSuccess, so the stale-id check and
                        // the rendering are identical to those for a live reply.
                        onSuccess(response);
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request stops any running refresh or load-more animation.
                        finishRefreshAndLoadMore();
                        LogUtil.e("其他主页------------onError：" + response.message());
                    }
                });
    }



    private void handleUserInfo() {
        // The owner's own profile hides the follow/chat row and the join button, and shows the
        // edit button, settings row and shortcut grid. Any other profile does the reverse and sets
        // the follow button from has_focus, where 1 means followed.
        boolean isMine = user_id == MyConfig.getMyUserId();

        if (isMine) {
            if (llOther != null) {
                llOther.setVisibility(View.GONE);
            }

            mTvJoin.setVisibility(View.GONE);
            tvEditMine.setVisibility(View.VISIBLE);
            llTopSetting.setVisibility(View.VISIBLE);
            rvCommend.setVisibility(View.VISIBLE);
            initTabAdapter();

        } else {
            boolean has_focus = mUserBean.getData().getHas_focus() == 1;

            setFollowText(has_focus);
            mTvJoin.setVisibility(View.VISIBLE);

            if (llOther != null) {
                llOther.setVisibility(View.VISIBLE);
            }

            tvEditMine.setVisibility(View.GONE);
            rvCommend.setVisibility(View.GONE);
            llTopSetting.setVisibility(View.GONE);

        }

        // The avatar URL is BASE_FILE_URL plus the returned path. It is loaded even when the path
        // is empty, which leaves the loader's placeholder in place.
        String img = Url.BASE_FILE_URL + mUserBean.getData().getAvatar();
        GlideUtils.loadNormalImgWithRedHolderHead(BaseApplication.getInstance(), img, imgUser);
        // With an avatar, the cover is a blurred copy of it. Without one, the bundled mrtx image
        // is decoded and box-blurred locally.
        if (!TextUtils.isEmpty(mUserBean.getData().getAvatar())) {
            //头像
            LogUtil.e("个人主页--------------头像----------showGSIvBg");
            GlideUtils.showGSIv(img, imgCoverBg);
        } else {
            Bitmap source = BitmapFactory.decodeResource(getResources(), R.mipmap.mrtx);
            LogUtil.e("个人主页--------------头像------------默认");
            imgCoverBg.setImageDrawable(GaussBitmapUtil.BoxBlurFilter(source));

        }

        //昵称
        tvUserName.setText(mUserBean.getData().getNickname());

        // An empty introduction leaves tvDes untouched, so the default text set by releaseFragment
        // stays visible.
        if (!TextUtils.isEmpty(mUserBean.getData().getIntroduction())) {
            tvDes.setText(mUserBean.getData().getIntroduction());
        }

        //粉丝、关注数

        handleNum();
        //群


        handleGroupInfo();

        // The cover height is recomputed after the text is filled, because the name and
        // introduction can change the header's height.
        setHeightByUserId();

        //处理v头像
         UserBean.DataBean.UserUploader user_uploader_info =mUserBean.getData().getUser_uploader_info();
        // Badge precedence: isTop == 1 shows pic_da_v first; otherwise state == 1 shows the
        // approved badge. Any other value, or missing uploader info, hides the badge.
        if (user_uploader_info!=null ){
            imgVipSmall.setVisibility(View.VISIBLE);
            if (user_uploader_info.getIsTop() == 1){
                imgVipSmall.setImageResource(R.mipmap.pic_da_v);
            }else if (user_uploader_info.getState()==1){
                imgVipSmall.setImageResource(R.mipmap.pic_approve_approved);
            }else {
                imgVipSmall.setVisibility(View.GONE);
            }
        }else {
            imgVipSmall.setVisibility(View.GONE);
        }

        // VIP, identity label and level icons are all decided inside VipUtils from these three
        // fields.
        VipUtils.controlVipIdAndHonor(mUserBean.getData().getIs_vip(), mUserBean.getData().getIdentity_label(), mUserBean.getData().getLevel(), mImgVip, mImgId, mImgHonor);

    }

    /**
     * The group row is shown only when the user has a group with a non-empty group id; otherwise
     * the whole row is hidden.
     */
    private void handleGroupInfo() {
        UserGroup userGroup = mUserBean.getData().getUser_group();
        UserGroup group = userGroup;
        if (group != null && !TextUtils.isEmpty(group.getGroup_id())) {
            setGroupViewData();
        } else {
            LogUtil.e("个人主页--------------群聊------------此人没有群");
            mGroupRl.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the nickname followed by "的群" when reading the group name throws.
     */
    private void setGroupViewData() {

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
     * Both counts come from user_info and are turned into text by concatenation. focususer calls
     * this again after changing the cached fan count.
     */
    private void handleNum() {

        UserBean.DataBean data = mUserBean.getData();
        tvFansNum.setText(data.getUser_info().getFans_num() + "");
        tvFocusNum.setText(data.getUser_info().getFocus_num() + "");

    }


    /**
     * Returns early once the views are unbound. The two labels also drive onViewClicked, which
     * picks follow or unfollow by comparing the text with "已关注", so these strings must stay in
     * sync.
     */
    private void setFollowText(boolean is_focus) {
        if (tvFollow == null) {
            return;
        }
        if (is_focus) {
            llFollow.setSelected(true);
            tvFollow.setText("已关注");
            ivFollow.setVisibility(View.GONE);

        } else {
            llFollow.setSelected(false);
            tvFollow.setText("关注");
            ivFollow.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.tv_setting, R.id.tv_feedback, R.id.img_back, R.id.tv_edit_mine, R.id.tv_focus_num, R.id.tv_fans_num, R.id.tv_focus_num_text, R.id.tv_fans_num_text, R.id.tv_join, R.id.ll_follow, R.id.rl_group, R.id.img_user, R.id.iv_send_message})
    public void onViewClicked(View view) {
        // One shared debounce covers every bound click target.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_setting:
                openActivity(SpaceSettingActivity.class);
                break;
            case R.id.tv_feedback:
                openActivity(WebFeedbackActivity.class);
                break;

            case R.id.tv_focus_num:
            case R.id.tv_focus_num_text:
                // The follow list and the fans list both receive the displayed user's id, not the
                // signed-in user's id.
                bundle.putInt("user_id", user_id);
                openActivity(FollowActivity.class, bundle);
                break;
            case R.id.tv_fans_num:
            case R.id.tv_fans_num_text:
                bundle.putInt("user_id", user_id);
                openActivity(FansActivity.class, bundle);
                break;
            case R.id.img_back:
                // Back is handled by posting the "back_to_audio" string event rather than by
                // closing an activity here.
                EventBus.getDefault().post("back_to_audio");
                break;
            case R.id.tv_edit_mine:
                // The editor receives the current nickname, introduction and avatar path from the
                // cached profile.
                bundle.putString("nick_name", mUserBean.getData().getNickname());
                bundle.putString("describe", mUserBean.getData().getIntroduction());
                bundle.putString("user_icon", mUserBean.getData().getAvatar());
                openActivity(NewEditMessageActivity.class, bundle);
                break;
            case R.id.tv_join://加入or进入
                joinOrEnterGroup();
                break;
            case R.id.ll_follow://关注or取消关注
                // The action is chosen from the button's current label, which setFollowText keeps
                // aligned with has_focus.
                if (tvFollow.getText().toString().equals("已关注")) {
                    focususer("cancelFocus");
                } else {
                    focususer("focus");
                }
                break;
            case R.id.rl_group:
                try {
                    // Only the profile owner can open the group chat from the group row; for
                    // anyone else the click returns without doing anything. chatType 2 with the
                    // group id opens a group conversation.
                    if (mUserBean.getData().getId() != MyConfig.getMyUserId()) {
                        return;
                    }//不是群主不能随意点
                    Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("chatType", 2);
                    bundle1.putString("userId", mUserBean.getData().getUser_group().getGroup_id());
                    intent.putExtra("conversation", bundle1);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.e("进入群聊---------------出错e:"+e.getMessage());
                }
                break;
            case R.id.img_user://查看大头像
                if (mUserBean != null && mUserBean.getData() != null && !TextUtils.isEmpty(mUserBean.getData().getAvatar())) {
                    startActivity(new PhotoPreviewActivity.IntentBuilder(getContext()).previewPhotoSignal(Url.BASE_FILE_URL + mUserBean.getData().getAvatar()).build());
                }
                break;
            case R.id.iv_send_message:
                // chatType 1 with the user's easemob id opens a one-to-one conversation.
                Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("chatType", 1);
                Log.e("zacrainmasndasd", "onViewClicked: " + mUserBean.getData().getEasemob_id());
                bundle1.putString("userId", mUserBean.getData().getEasemob_id());
                // Nickname and avatar are stored under keys built from the easemob id plus
                // "userName" and "userIcon", so the chat screen can look up this peer's display
                // data.
                SPUtils.getInstance().put(mUserBean.getData().getEasemob_id() + "userName", mUserBean.getData().getNickname());
                SPUtils.getInstance().put(mUserBean.getData().getEasemob_id() + "userIcon", mUserBean.getData().getAvatar());
                intent.putExtra("conversation", bundle1);
                startActivity(intent);
                break;

        }
    }

    /**
     * The loading indicator is shown first. The owner goes straight into the group chat; anyone
     * else joins the group through EMClient and reaches the chat from the callback.
     */
    private void joinOrEnterGroup() {
        boolean isMine = user_id == MyConfig.getMyUserId();

        showLoading();
        if (isMine) {//进入群聊
            try {
                Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 2);
                bundle.putString("userId", mUserBean.getData().getUser_group().getGroup_id());
                bundle.putString("group_name", mTvGroup.getText().toString());
                intent.putExtra("conversation", bundle);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("\n个人主页--------------群名-----出错e:" + e.getMessage());
                return;
            }
            dismissLoading();
        } else {//加入群聊
            try {
                String groupId = mUserBean.getData().getUser_group().getGroup_id();
                // The group id is captured once and reused by both callbacks below.
                EMClient.getInstance().groupManager().asyncJoinGroup(groupId, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtil.e("\n个人主页--------------群名------加入群聊成功");

                        LogUtil.e("\n个人主页--------------群名--------------加入群聊成功");
                        // After a successful join, a greeting is sent to the group before the chat
                        // page opens. toChatPage dismisses the loading indicator.
                        EaseGroupUtils.sendGroupMsg(groupId,"大家好！");
                        toChatPage(groupId);
                    }

                    @Override
                    public void onError(int i, String s) {
                        // Error code 601 is handled like success and opens the chat page. Other
                        // errors show the SDK's message as a toast, posted through runOnUiThread.
                        if (i == 601) {
                            toChatPage(groupId);
                        } else {
                            getActivity().runOnUiThread(() -> {
                                ToastUtils.makeToast(s);
                            });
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
     * Opens the group conversation with chatType 2 and then hides the loading indicator started in
     * joinOrEnterGroup.
     */
    private void toChatPage(String groupId) {
        Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 2);
        bundle.putString("userId", groupId);
        intent.putExtra("conversation", bundle);
        startActivity(intent);
        dismissLoading();
    }

    /**
     * 关注或取消关注
     */

    private void focususer(String type) {
        // Without a network connection, the request is never sent and only a toast is shown.
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The body carries the displayed user's id and the action, for example
        // {"focusUserId":42,"type":"focus"}.
        Map<String, Object> map = new HashMap<>();
        map.put("focusUserId", user_id);
        map.put("type", type);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));

        OkGo.<String>post("https://api.host.example/api/v1/userAction/focusUser").headers("devices", "ANDROID").upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                ResultVo data = JsonUtil.parse(response.body(), ResultVo.class);
                if (isSuccess(BaseApplication.getInstance(), data)) {


                    // The type sent with the request tells whether it was an unfollow. The fan
                    // count is adjusted locally by one instead of
                    // refetched, for example 10 becomes 9 on unfollow and 11 on follow.
                    if ("cancelFocus".equals(type)) {
                        // Sends UPDATE_MINE_INFO_FOCUS with -1 or +1 so the signed-in user's own
                        // follow count can be adjusted. The FOCUS_USER_REFRESH event "id,0" or
                        // "id,1" comes back to this fragment's eventBus, and that is what updates
                        // the button.
                        MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, -1);

                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + ",0");

                        mUserBean.getData().getUser_info().setFans_num(mUserBean.getData().getUser_info().getFans_num() - 1);


                    } else {
                        MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, 1);


                        mUserBean.getData().getUser_info().setFans_num(mUserBean.getData().getUser_info().getFans_num() + 1);

                        MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + ",1");

                    }

                    // The fan count is redrawn from the adjusted mUserBean only while the views
                    // are still bound.
                    if (tvFansNum != null) {
                        handleNum();
                    }
                    // A plain "focus_user" string is broadcast after every successful follow or
                    // unfollow.
                    EventBus.getDefault().post("focus_user");

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }

    /**
     * Enables load-more, then creates each of the three tab fragments on first use or passes it
     * the current user_id (mUserBean for the album tab). It then rebuilds the adapter from
     * mFragments and attaches the tabs to the pager.
     */
    public void initFragment() {
        LogUtil.e("空间----onHiddenChanged-----initFragment：");
        if (mSrf != null) {
            mSrf.setEnableLoadMore(true);
        }

        //作品
        if (mMineSoundFragment != null) {
            mMineSoundFragment.update(user_id + "");
        } else {
            mMineSoundFragment = MineSoundFragment.getInstance(mViewPager, user_id + "");
        }

        //合集
        if (mMineAlbumFragment != null) {
            mMineAlbumFragment.update(mUserBean);
        } else {
            mMineAlbumFragment = MineAlbumFragment.getInstance(mViewPager, mUserBean);
        }
        //喜欢
        if (mMineLikeSoundFragment != null) {
            mMineLikeSoundFragment.update(user_id + "");
        } else {
            mMineLikeSoundFragment = MineLikeSoundFragment.getInstance(mViewPager, user_id + "");
        }

        //设置tab适配器
        mFragments.clear();
        mFragments.add(mMineSoundFragment);
        mFragments.add(mMineAlbumFragment);
        mFragments.add(mMineLikeSoundFragment);

        mAdapter = new SlidingTabLayoutAdapter(getChildFragmentManager(), mTitles, mFragments);

        // A limit of 3 keeps all three tab pages alive while switching between them.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setAdapter(mAdapter);
        tablayout.setupWithViewPager(mViewPager);

        //监听页卡改变
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //处理一个高度
                mViewPager.resetHeight(tab.getPosition());

                if (tab.getPosition() == 1) {
                    LogUtil.e("个人主页--------------切换背景");
                    mNestedScrollView.setBackground(ContextCompat.getDrawable(getContext(), R.color.white));
                } else {
                    LogUtil.e("个人主页--------------切换背景");
                    mNestedScrollView.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_fff5f5f5));
                }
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
     * Guards against a call arriving after the views have been unbound, for example from a late
     * network callback.
     */
    private void finishRefreshAndLoadMore() {
        if (mSrf == null) {
            return;
        }
        mSrf.finishRefresh();
        mSrf.finishLoadMore();
    }


    /**
     * Resets the avatar, name, introduction and counts to defaults before a new user's data loads,
     * so the previous user's header does not stay visible while the request is pending.
     */
    public void releaseFragment() {
        imgUser.setImageResource(R.mipmap.mrtx);
        tvUserName.setText("");
        tvDes.setText("什么都没有写呢…");
        tvFansNum.setText("0");
        tvFocusNum.setText("0");
        imgVipSmall.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding stops events from reaching views that have already been
        // released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {


    }

    /**
     * Dispatches by selected tab. Tab 0 asks the sound list for its next page, and tab 2 asks the
     * like list. Tab 1 has no paging here and only stops the indicator. For the other tabs, the
     * indicator stops when the "finish_refresh_and_loadmore" string event arrives.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //作品
        if (tablayout.getSelectedTabPosition() == 0 && mMineSoundFragment != null) {
            mMineSoundFragment.getAudioList();
        } else if (tablayout.getSelectedTabPosition() == 1 && mMineAlbumFragment != null) {
            finishRefreshAndLoadMore();
        } else if (tablayout.getSelectedTabPosition() == 2 && mMineLikeSoundFragment != null) {
            mMineLikeSoundFragment.getLikeAudioList();
        }
    }


}
