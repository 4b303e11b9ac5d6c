/*
 * Renders the signed-in user's own profile page. That covers the header, counts, badges and
 * group-chat entry, the voice self-introduction, a list of the user's other voice clips, a
 * four-column shortcut grid and two tabs of clip lists. On each resume it reads the stored login
 * flag and, if the user is logged in, asks the presenter for the profile. The profile JSON arrives
 * in userInfoResponse, which fills every section, requests the clip list (answered in
 * getAllSound), and creates a chat group when the user has none (answered in joinGroupSuccess).
 * The parsed mUserBean, the single PlazaVoiceModel and the currently animated icon curLoopIv are
 * shared by the click, event-bus and playback paths.
 */
package com.sollerix.listening.appui.activity.homepage.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.ClassifyMineAdapter;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.adapter.SoundRayAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.fragment.MineLikeSoundFragment;
import com.sollerix.listening.appui.activity.homepage.mine.fragment.MineSoundFragment;
import com.sollerix.listening.appui.activity.homepage.mine.presenter.MineNewPresenterImp;
import com.sollerix.listening.appui.activity.homepage.mine.view.MineNewView;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.system.SpaceSettingActivity;
import com.sollerix.listening.appui.activity.system.WebFeedbackActivity;
import com.sollerix.listening.appui.activity.user.FansActivity;
import com.sollerix.listening.appui.activity.user.FollowActivity;
import com.sollerix.listening.appui.activity.mine.NewEditMessageActivity;
import com.sollerix.listening.appui.activity.user.PhotoPreviewActivity;
import com.sollerix.listening.appui.model.PlazaVoiceModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseMVPFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.MineClass;
import com.sollerix.listening.bean.RecommentBean;
import com.sollerix.listening.bean.SoundRayBean;
import com.sollerix.listening.bean.SoundRayResultBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.UserGroup;
import com.sollerix.listening.bean.UserGroupDataBean;
import com.sollerix.listening.chat.activity.EaseMyChatActivity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.easeui.utils.EaseGroupUtils;
import com.sollerix.listening.ilistener.ISoundClickListener;
import com.sollerix.listening.ilistener.ISubmitHistoryListener;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.utils.VipUtils;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayoutWrapHeight;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.WrapContentHeightViewPager;
import com.sollerix.listening.widget.dialog.UploadWorkDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view half of the MVP pair: the presenter it creates calls back into
 * userInfoResponse, getAllSound, joinGroupSuccess and responseError, and each of these only
 * updates views or fields held here.
 */
public class MineNewFragment extends BaseMVPFragment<MineNewPresenterImp, MineNewView> implements MineNewView {

    @BindView(R.id.tv_msg_num)
    TextView mTvMsgNum;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_group_name)
    TextView mTvGroup;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.relativelayout_toolbar_white)
    RelativeLayout relativelayoutToolbarWhite;
    @BindView(R.id.ll_nologin)
    LinearLayout mLlNologin;
    @BindView(R.id.fl_logined)
    FrameLayout mLlLogined;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_edit_mine)
    TextView tvEditMine;
    @BindView(R.id.tv_upload_mine)
    TextView tvUploadMine;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.img_id)
    ImageView mImgId;
    @BindView(R.id.img_honor)
    ImageView mImgHonor;
    @BindView(R.id.tl)
    SlidingTabLayoutWrapHeight mTl;
    @BindView(R.id.view_pager)
    WrapContentHeightViewPager mViewPager;
    @BindView(R.id.tv_fans_num)
    SpannableTextView tvFansNum;
    @BindView(R.id.tv_focus_num)
    SpannableTextView tvFocusNum;
    @BindView(R.id.tv_play_num)
    SpannableTextView tvPlayNum;

    @BindView(R.id.srf)
    SmartRefreshLayout mSrl;

    //语音介绍
    @BindView(R.id.rl_indicator_sound)
    RelativeLayout rlIndicatorSound;
    @BindView(R.id.tv_indicator_sound)
    TextView tvIndicatorSound;
    @BindView(R.id.iv_voice_in)
    ImageView ivWaver;
    @BindView(R.id.rv_sound_ray)
    RecyclerView rvSoundRay;
    @BindView(R.id.iv_show_more_ray)
    ImageView ivShowMoreRay;

    @BindView(R.id.rl_group)
    RelativeLayout mGroupRl;
    @BindView(R.id.rl_bottom)
    RoundLinearLayout rlBottom;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.tv_approve_uploader)
    TextView tv_approve_uploader;
    @BindView(R.id.img_vip_small)
    CircleImageView imgVipSmall;

    @BindView(R.id.img_bg)
    ImageView mImgBg;

    /**
     * Adapter bound to showSoundList, so that list must be changed in place and then notified;
     * replacing the reference would detach it from the adapter.
     */
    private SoundRayAdapter rayAdapter;
    private List<SoundRayBean> raySoundList;//声音列表
    /**
     * Always a prefix of raySoundList: the first three clips until the expand arrow is tapped,
     * then all of them.
     */
    private List<SoundRayBean> showSoundList;
    private UploadWorkDialog uploadWorkDialog;
    /**
     * Clip with type 0 picked out of the server list in getAllSound; it is played from the
     * indicator row instead of the list, and stays null when no such clip exists.
     */
    private SoundRayBean introduceBean;//自我介绍
    Unbinder unbinder;
    /**
     * The W drawables are applied by setWhite and the B drawables by setBlack; all four are loaded
     * once in setData so scrolling does not reload resources.
     */
    private Drawable drawableEW, drawableEB, drawableUW, drawableUB;//标题栏亮色/暗色的Drawable


    /**
     * Created lazily on the first playSound and reused for every clip, so only one clip plays at a
     * time.
     */
    private PlazaVoiceModel plazaVoiceModel;
    /**
     * Icon currently showing the wave animation; playSound compares it with the tapped icon to
     * choose between toggling and switching clips, and onDestroyView nulls it because the views it
     * points to are released.
     */
    private ImageView curLoopIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_new, container, false);
        // Keeps the Unbinder so onDestroyView can release the bound views; every @BindView field
        // is valid only between this call and that unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs once the view exists: it registers for event-bus messages, loads the toolbar drawables,
     * and prepares the empty clip list and the shortcut grid before any data arrives.
     */
    @Override
    protected void setData(View view) {
        super.setData(view);
        LogUtil.e("首页加载--------------MineNewFragment");
        // Paired with the unregister in onDestroyView; registering again without that unregister
        // would make the event bus reject a duplicate subscriber.
        EventBus.getDefault().register(this);
        tvEditMine.setVisibility(View.VISIBLE);
        mTvMsgNum.setVisibility(View.VISIBLE);
        //初始化标题栏亮色/暗色的Drawable
        drawableEW = ContextCompat.getDrawable(getContext(), R.mipmap.pic_mine_face_w);
        drawableEB = ContextCompat.getDrawable(getContext(), R.mipmap.pic_mine_face_b);
        drawableUW = ContextCompat.getDrawable(getContext(), R.mipmap.pic_mine_setting_white);
        drawableUB = ContextCompat.getDrawable(getContext(), R.mipmap.pic_mine_setting_black);
        //声波
        initSoundRay();
        //功能列表
        initTabAdapter();
    }

    /**
     * The shortcut grid takes its items from DataServer.getMineClassifyData, and each item carries
     * the class that a tap opens.
     */
    private void initTabAdapter() {
        ClassifyMineAdapter adapter = new ClassifyMineAdapter(R.layout.item_recommend_mine_new, DataServer.getMineClassifyData());
        rvCommend.setAdapter(adapter);
        rvCommend.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineClass mc = (MineClass) adapter.getData().get(position);
                // The second item needs the user's nickname, avatar and id, serialized as JSON
                // under "user_json". It is ignored until the profile has loaded, while every other
                // item opens without extras.
                if (position == 1) {
                    if (mUserBean == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    RecommentBean.DataBean.ListBean.UserInfoBeanX user = new RecommentBean.DataBean.ListBean.UserInfoBeanX();
                    user.setNickname(mUserBean.getData().getNickname());
                    user.setAvatar(mUserBean.getData().getAvatar());
                    user.setId(mUserBean.getData().getId());
                    bundle.putString("user_json", JsonUtil.toJsonString(user));
                    openActivity(mc.getClassName(), bundle);
                    return;
                }
                openActivity(mc.getClassName());
            }
        });
    }

    /**
     * Re-checks login on every resume, so returning from the login or edit screens refreshes the
     * page.
     */
    @Override
    public void onResume() {
        super.onResume();
        controlLoginView();

    }

    /**
     * The logged-in branch also starts the profile request, which means each resume while logged
     * in triggers a full reload through userInfoResponse.
     */
    private void controlLoginView() {
        boolean logined = SPUtils.getInstance().getBoolean("logined");
        if (logined) {
            mLlLogined.setVisibility(View.VISIBLE);
            mLlNologin.setVisibility(View.GONE);

            presenter.getUserInfo();
        } else {
            // INVISIBLE rather than GONE keeps the logged-in block's space in the layout while the
            // login prompt is shown.
            mLlLogined.setVisibility(View.INVISIBLE);
            mLlNologin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("上传作品-------------------------onActivityResult");
        // Results are forwarded only to the upload dialog, which is created by the upload button;
        // before that tap it is null and the result is dropped.
        if (uploadWorkDialog != null) {
            uploadWorkDialog.onActivityResult(requestCode, resultCode, data);

        }

    }

    /**
     * Creates both clip lists empty so getAllSound can clear and refill them, and the adapter,
     * without needing to be recreated.
     */
    private void initSoundRay() {
        //初始声音列表管家
        raySoundList = new ArrayList<>();
        showSoundList = new ArrayList<>();
        //设置适配器
        rayAdapter = new SoundRayAdapter(R.layout.item_mine_voice, showSoundList);
        rvSoundRay.setAdapter(rayAdapter);
        rvSoundRay.setLayoutManager(new LinearLayoutManager(getContext()));
        //点击事件
        rayAdapter.setISoundClickListener(new ISoundClickListener() {
            @Override
            public void soundClick(int position, ImageView view) {
                // Looks up the clip by position in showSoundList, which is the adapter's list, and
                // hands the tapped row's icon to playSound so that icon animates.
                playSound(showSoundList.get(position).getSound(), view);
            }
        });
    }


    /**
     * 关闭加载更多，设置刷新与滚动监听
     */
    @Override
    protected void setListener(View view) {
        super.setListener(view);
        mSrl.setEnableLoadMore(false);
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getUserInfo();
            }
        });
        // Switches the toolbar between its light and dark look depending on how far the content
        // card rlBottom has scrolled up toward the toolbar.
        nestedScrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            int topH = relativelayoutToolbarWhite.getHeight();
            LogUtil.e("个人主页------onScrollChange----捕捉到---------顶部高度:" + topH + "---内容背景高度坐标:" + (topH));
            int[] location = new int[2];
            rlBottom.getLocationInWindow(location);
            // The card's window Y is compared with the toolbar height. For example, with topH 150,
            // a card at Y 160 gives 10 < 20 and turns the toolbar black. A card at Y 400 gives 250
            // and falls through; the second test then gives 150 - 400 = -250 < 20, so the toolbar
            // turns white.
            if (location[1] - topH < 20) {
                setBlack();
            } else if (topH - location[1] < 20) {
                setWhite();
            }
        });
    }

    /**
     * One handler for all listed views, switched on the view id. The shared bundle is filled only
     * by the branches that pass extras.
     */
    @OnClick({R.id.btn_login, R.id.img_user, R.id.rl_indicator_sound, R.id.tv_upload_mine, R.id.tv_edit_mine, R.id.tv_setting, R.id.tv_share, R.id.iv_show_more_ray, R.id.tv_focus_num, R.id.tv_fans_num, R.id.rl_group, R.id.tv_approve_uploader})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_user:
                // Avatar preview needs the loaded profile to build the full image URL from
                // Url.BASE_FILE_URL plus the avatar path.
                if (mUserBean == null) {
                    return;
                }
                startActivity(new PhotoPreviewActivity.IntentBuilder(getContext()).previewPhotoSignal(Url.BASE_FILE_URL + mUserBean.getData().getAvatar()).build());
                break;
            case R.id.tv_approve_uploader: {
                // Analytics event 1046 is sent to MobclickAgent as a JSON string holding the
                // stored user id, the stored nickname and the current time, before the approval
                // screen opens.
                Map map = new HashMap();
                map.put("event_id", "1046");
                map.put("event_name", "点击申请认证V能力者");
                map.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                map.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
                map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1046", JsonUtil.toJsonString(map));
                openActivity(ApproveActivity.class);
                break;
            }
            case R.id.tv_setting:
                LogUtil.e("上传作品-------------------------startActivityForResult");
                openActivity(SpaceSettingActivity.class);
                break;
            case R.id.iv_show_more_ray:
                // The arrow is shown only when there are more than three clips, and it is hidden
                // once everything is shown.
                ivShowMoreRay.setVisibility(View.GONE);
                //只追加尚未显示的声音
                showSoundList.addAll(raySoundList.subList(showSoundList.size(), raySoundList.size()));
                // Notifies each new row from index 3 upward, matching the three rows that
                // getAllSound shows before expansion.
                for (int i = 3; i < showSoundList.size(); i++) {
                    rayAdapter.notifyItemInserted(i);
                }
                break;
            case R.id.rl_group:
                // Opens the group chat with chatType 2 and the group id as userId. If the profile
                // or group has not loaded, the resulting exception is caught and logged instead of
                // opening the chat.
                try {
                    Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("chatType", 2);
                    bundle1.putString("userId", mUserBean.getData().getUser_info().getUser_group().getGroup_id());
                    intent.putExtra("conversation", bundle1);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("进入群聊---------------出错e:" + e.getMessage());
                }
                break;
            case R.id.tv_fans_num:
                // Fans and follow lists both use the user id stored by saveUserInfo, not the
                // in-memory profile.
                bundle.putInt("user_id", SPUtils.getInstance().getInt("user_id"));
                openActivity(FansActivity.class, bundle);
                break;
            case R.id.tv_focus_num:
                bundle.putInt("user_id", SPUtils.getInstance().getInt("user_id"));
                openActivity(FollowActivity.class, bundle);
                break;
            case R.id.rl_indicator_sound://播放语音介绍
                // Nothing plays when the server list had no type 0 clip.
                if (introduceBean != null) {
                    playSound(introduceBean.getSound(), ivWaver);
                }
                break;
            case R.id.tv_upload_mine:
                LogUtil.e("上传作品-------------------------startActivityForResult");
                // A fresh dialog is built on each tap and kept in uploadWorkDialog so
                // onActivityResult can route picker results to it. Its success callback only logs
                // and does not reload the clip list.
                uploadWorkDialog = new UploadWorkDialog(((BaseActivity) getActivity()), new ISubmitHistoryListener() {
                    @Override
                    public void submitPlayHistorySuccess() {
                        LogUtil.e("上传作品------------------刷新声音列表 ---------");
                    }
                });
                uploadWorkDialog.show();
                break;
            case R.id.tv_edit_mine://编辑
                // Passes the current nickname, introduction and avatar path to the edit screen,
                // and does nothing before the profile loads.
                if (mUserBean != null) {
                    bundle.putString("nick_name", mUserBean.getData().getNickname());
                    bundle.putString("describe", mUserBean.getData().getIntroduction());
                    bundle.putString("user_icon", mUserBean.getData().getAvatar());
                    openActivity(NewEditMessageActivity.class, bundle);
                }
                break;
            case R.id.tv_share:
                openActivity(WebFeedbackActivity.class);
                break;
            case R.id.btn_login:
                openActivity(LoginNewActivity.class);
                break;
        }
    }

    /**
     * Reacts to two plain-string messages: a logout and a request to refresh the unread count.
     */
    @Subscribe
    public void eventBus(String message) {
        if (message.equals("logout_success")) {
            LogUtil.e("eventBus--Subscribe-----logout_success：");
            // Dropping both tab fragments and clearing the list makes the next initFragment build
            // new tabs for whichever user logs in next.
            mFragments.clear();
            mMineSoundFragment = null;
            mLikeSoundFragment = null;
        } else if (message.equals("refresh_hd_unread_unm")) {
            updateMsgUnreadNum();
        }
    }

    /**
     * Three wave frames. Index 2 is also used as the resting image whenever playback stops or
     * moves to another clip.
     */
    public static final int[] loopImg = new int[]{R.mipmap.pic_voice_introduce_gif_1, R.mipmap.pic_voice_introduce_gif_2,
            R.mipmap.pic_voice_introduce_gif_3};

    /**
     * Callbacks from PlazaVoiceModel that animate only the icon held in curLoopIv.
     */
    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int currentLoopValue) {
            if (curLoopIv != null) {
                // currentLoopValue indexes loopImg directly, so it must stay within 0 to 2; the
                // model is built with loopImg.length as its frame count.
                curLoopIv.setImageResource(loopImg[currentLoopValue]);
            }
        }

        @Override
        public void stopLoop() {
            LogUtil.e("播放-------PlazaVoiceModel-------stopLoop：");
            if (curLoopIv != null) {
                curLoopIv.setImageResource(loopImg[2]);
            }
        }
    };

    /**
     * Profile-related events from other screens. A follow change adjusts the focus count locally
     * without refetching the profile.
     */
    @Subscribe
    public void eventBus(EventBusBean bean) {
        if (bean.getType() == EventType.UPDATE_MINE_INFO) {
            if (bean.getTarget() == EventType.UPDATE_MINE_INFO_FOCUS) {
                // getObject holds the change in followed users, unboxed to int. For example, 10
                // followed plus a count of 1 shows 11 after handleNum redraws. This branch reads
                // mUserBean without a null check.
                int count = (int) bean.getObject();
                LogUtil.e("更新我的  页面数据  关注------------------focus_num:" + mUserBean.getData().getUser_info().getFocus_num());
                LogUtil.e("更新我的  页面数据  关注------------------count:" + count);
                mUserBean.getData().getUser_info().setFocus_num(mUserBean.getData().getUser_info().getFocus_num() + count);
                handleNum();
            }
        } else if (bean.getTarget() == EventType.AUDIO_DETAIL_PLAY_PAUSE) {
            updateMsgUnreadNum();
        }
    }

    /**
     * Tab pages in the same order as mTitles: the user's clips first, the liked clips second.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MineSoundFragment mMineSoundFragment;
    private MineLikeSoundFragment mLikeSoundFragment;
    private SlidingTabLayoutAdapter mAdapter;
    private String[] mTitles = {"声波", "喜欢"};


    private void initFragment() {
        LogUtil.e("空间----onHiddenChanged-----initFragment：");
        // Once the tabs exist, each later profile load only reselects the current tab, so pages
        // and their scroll state are kept.
        if (mMineSoundFragment != null) {
            LogUtil.e("空间---------initFragment-----mTl.getCurrentTab()：" + mTl.getCurrentTab());
            mTl.setCurrentTab(mTl.getCurrentTab());
            mTl.updateTabSelection(mTl.getCurrentTab());
        } else if (mMineSoundFragment == null) {
            LogUtil.e("切换------------" + mUserBean.getData().getUser_info().getUser_id());
            // Both pages are created for the profile's user id and receive mViewPager.
            mMineSoundFragment = MineSoundFragment.getInstance(mViewPager, "" + mUserBean.getData().getUser_info().getUser_id());
            mLikeSoundFragment = MineLikeSoundFragment.getInstance(mViewPager, "" + mUserBean.getData().getUser_info().getUser_id());
            mFragments.add(mMineSoundFragment);
            mFragments.add(mLikeSoundFragment);
            mAdapter = new SlidingTabLayoutAdapter(getChildFragmentManager(), mTitles, mFragments);
            mViewPager.setAdapter(mAdapter);
            mTl.setViewPager(mViewPager);
            //预加载Fragment的个数
            mViewPager.setOffscreenPageLimit(2);
            mTl.setCurrentTab(0);
            mTl.updateTabSelection(0);
            mTl.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                }

                // Tapping the tab that is already selected reloads that page's list; plain
                // selection does nothing extra.
                @Override
                public void onTabReselect(int position) {
                    LogUtil.e("滚动-----mViewPager切换------onTabReselect:" + position);
                    switch (position) {
                        case 0:
                            mMineSoundFragment.refresh();
                            break;
                        case 1:
                            mLikeSoundFragment.refresh();
                            break;
                    }
                }
            });
        }
    }


    /**
     * Recolors a toolbar text and sets the drawable on its left with a dp_3 gap; setWhite and
     * setBlack call it for both toolbar items.
     */
    private void setDrawable(TextView textView, Drawable drawable, int textColorId) {
        textView.setTextColor(ContextCompat.getColor(getContext(), textColorId));
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(((int) getResources().getDimension(R.dimen.dp_3)));
    }

    @Override
    protected MineNewPresenterImp createPresenter() {
        // The presenter receives the hosting activity rather than this fragment.
        return new MineNewPresenterImp(getActivity());
    }

    @Override
    public void userInfoResponse(String json) {
        LogUtil.e("首页加载-----个人主页------获取用户信息---userInfoResponse");

        // Any exception while parsing or filling the profile, such as missing data, is reported to
        // CrashReport instead of crashing the page.
        try {
            showUserInfoData(json);
            initFragment();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            // The pull-to-refresh spinner is stopped on both the failure path and the success path
            // below, and responseError does the same when the request fails.
            mSrl.finishRefresh();
            return;
        }
        mSrl.finishRefresh();
    }

    @Override
    public void getMyCommendList(String json) {//获取推荐列表

    }

    /**
     * Splits the server's clip list into the self-introduction and the remaining clips, then shows
     * at most three of the rest.
     */
    @Override
    public void getAllSound(String json) {
        SoundRayResultBean soundData = JsonUtil.parse(json, SoundRayResultBean.class);
        if (!isSuccess(getContext(), soundData)) {
            return;
        }
        //找出语音自我介绍
        introduceBean = null;
        for (int i = 0; i < soundData.getData().size(); i++) {
            if (soundData.getData().get(i).getType() == 0) {
                introduceBean = soundData.getData().get(i);
                tvIndicatorSound.setText(introduceBean.getDuration() + " ''");
                // Removing while iterating is safe here only because the loop breaks right away.
                // Only the first type 0 clip becomes the introduction; any later one stays in the
                // list.
                soundData.getData().remove(i);
                break;
            }
        }
        raySoundList.clear();
        showSoundList.clear();
        raySoundList.addAll(soundData.getData());
        // For example, 5 clips with one introduction leave 4, so 3 are shown and the arrow
        // appears; with 3 or fewer, all are shown and the arrow is hidden.
        showSoundList.addAll(raySoundList.size() > 3 ? raySoundList.subList(0, 3) : raySoundList);
        ivShowMoreRay.setVisibility(raySoundList.size() > 3 ? View.VISIBLE : View.GONE);
        rayAdapter.notifyDataSetChanged();
    }

    /**
     * Decides between starting, switching and stopping, based on which icon is animating and what
     * the player holds.
     */
    private void playSound(String url, ImageView ivWaver) {
        LogUtil.e("喜马拉雅播放器--------------------mine---stop()");
        if (plazaVoiceModel == null) {
            plazaVoiceModel = new PlazaVoiceModel(getContext(), loopImg.length, 300, iWavesLoopListener);
        }
        // No icon is bound yet, either on the first play or after onDestroyView. Tapping the clip
        // that is already playing stops it; any other case starts the tapped clip. The tapped icon
        // is then bound.
        if (curLoopIv == null) {
            if (plazaVoiceModel.isPlaying()) {
                if (plazaVoiceModel.getPlayerManager().getCurPlayUrl().equals(url)) {
                    plazaVoiceModel.getPlayerManager().stop();
                } else {
                    plazaVoiceModel.playVoice(url);
                }
            } else {
                plazaVoiceModel.playVoice(url);
            }
            curLoopIv = ivWaver;
        } else if (curLoopIv != ivWaver) {
            if (plazaVoiceModel.getPlayerManager().isPlaying()) {
                LogUtil.e("喜马拉雅播放器----------------pause");
                plazaVoiceModel.getPlayerManager().pause();
            }
            curLoopIv.setImageResource(loopImg[2]);
            LogUtil.e("播放-------PlazaVoiceModel----切换---curLoopIv != ivWave：");
            curLoopIv = ivWaver;
            plazaVoiceModel.playVoice(url);
        } else {
            if (plazaVoiceModel.isPlaying()) {
                plazaVoiceModel.getPlayerManager().stop();
            } else {
                plazaVoiceModel.playVoice(url);
            }
        }
    }

    /**
     * The parsed profile is set only by showUserInfoData and stays null until the first successful
     * response. Several click branches check it; the event handlers and handleNum do not.
     */
    private UserBean mUserBean;

    private void showUserInfoData(String json) {
        mUserBean = JsonUtil.parse(json, UserBean.class);
        // The clip list is requested as soon as the user id is known; its answer arrives
        // separately in getAllSound.
        presenter.getBlogSoundList("" + mUserBean.getData().getUser_info().getUser_id());
        // saveUserInfo must run before handleGroupInfo and handleVPower, because createGroup reads
        // the nickname from SPUtils and the analytics events read the stored user id and nickname.
        UserBean.DataBean bean = mUserBean.getData();
        //保存User信息
        saveUserInfo(bean);
        //群聊
        handleGroupInfo();
        //V能力者
        handleVPower();
        // The avatar path is relative to Url.BASE_FILE_URL. The load uses the application context
        // and shows the default mrtx image while loading or on error.
        String userIcon = Url.BASE_FILE_URL + bean.getAvatar();
        Glide.with(BaseApplication.getInstance()).load(userIcon).placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx)).error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx)).into(imgUser);
        tvUserName.setText(bean.getNickname());
        // An empty introduction leaves whatever text the view already has.
        if (!TextUtils.isEmpty(bean.getIntroduction())) {
            tvDes.setText(bean.getIntroduction());
        }
        handleNum();

        VipUtils.controlVipIdAndHonor(mUserBean.getData().getIs_vip(), mUserBean.getData().getIdentity_label(), mUserBean.getData().getLevel(), mImgVip, mImgId, mImgHonor);
    }


    /**
     * Draws the fan, followed and play counts, each with its number highlighted at size 18. It is
     * also called after a follow event changes the focus count.
     */
    private void handleNum() {
        UserBean.DataBean bean = mUserBean.getData();
        int fans_num = bean.getUser_info().getFans_num();
        //粉丝数字
        String text = "粉丝  " + fans_num;
        // The label and the number are separated by two spaces; the number string is the part that
        // gets recolored.
        tvFansNum.setSpecifiedTextsColor(text, fans_num + "", ContextCompat.getColor(getContext(), R.color.color_333333), 18);
        //关注数字
        int focus_num = bean.getUser_info().getFocus_num();
        String text2 = "关注  " + focus_num;
        tvFocusNum.setSpecifiedTextsColor(text2, focus_num + "", ContextCompat.getColor(getContext(), R.color.color_333333), 18);
        //播放量
        int play_num = bean.getUser_info().getAudio_play_amount();
        String text3 = "播放量  " + play_num;
        tvPlayNum.setSpecifiedTextsColor(text3, play_num + "", ContextCompat.getColor(getContext(), R.color.color_333333), 18);

        Utils.setML(getActivity().getWindow(), tvFansNum, tvFocusNum, tvPlayNum);
    }

    /**
     * Chooses the badge or the approval button based on the uploader record: no record shows the
     * apply button, and any record hides it.
     */
    private void handleVPower() {
        //V能力者
        UserBean.DataBean.UserUploader uploaderDocBean = mUserBean.getData().getUser_uploader_info();
        if (uploaderDocBean != null) {
            // Stores the approval state under a key that includes the user id, so different
            // accounts on one device keep separate values.
            SPUtils.getInstance().put("APPROVE_STATUS" + MyConfig.getMyUserId(), uploaderDocBean.getState(), true);
            tv_approve_uploader.setVisibility(View.GONE);
            // isTop 1 takes precedence and shows the big-V badge with event 1045. Otherwise only
            // state 1 sets the approved badge and sends event 1044, and other states leave the
            // badge unchanged.
            if (uploaderDocBean.getIsTop() == 1) {
                imgVipSmall.setImageResource(R.mipmap.pic_da_v);
                //大V埋点
                Map map = new HashMap();
                map.put("event_id", "1045");
                map.put("event_name", "大V");
                map.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                map.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
                map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1045", JsonUtil.toJsonString(map));
            } else {
                if (uploaderDocBean.getState() == 1) {
                    imgVipSmall.setImageResource(R.mipmap.pic_approve_approved);
                    //V能力者埋点
                    Map map = new HashMap();
                    map.put("event_id", "1044");
                    map.put("event_name", "V能力者");
                    map.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                    map.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
                    map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                    MobclickAgent.onEvent(getContext(), "1044", JsonUtil.toJsonString(map));
                }
            }
        } else {
            tv_approve_uploader.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Persists the chat id, full avatar URL, nickname and user id. Click handlers, analytics and
     * createGroup read these later instead of the in-memory profile.
     */
    private void saveUserInfo(UserBean.DataBean bean) {
        //保存信息
        SPUtils.getInstance().put("ChatUserId", bean.getEasemob_id());//环信ID，群聊
        SPUtils.getInstance().put("ChatUserPic", Url.BASE_FILE_URL + bean.getAvatar());
        SPUtils.getInstance().put("ChatUserNick", bean.getNickname());
        SPUtils.getInstance().put("user_id", bean.getUser_info().getUser_id());//用户ID
    }

    /**
     * A missing group or an empty group id hides the group row and starts group creation. The row
     * appears again only after joinGroupSuccess.
     */
    private void handleGroupInfo() {
        UserGroup group = mUserBean.getData().getUser_info().getUser_group();
        if (group == null || TextUtils.isEmpty(group.getGroup_id())) {
            mGroupRl.setVisibility(View.GONE);
            createGroup();
        } else {
            setGroupViewData();
        }
    }

    /**
     * Only stops the refresh spinner; views keep whatever they showed before.
     */
    @Override
    public void responseError() {
        mSrl.finishRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the page stops any clip that is playing, so audio does not continue behind
        // another tab.
        if (hidden && plazaVoiceModel != null) {
            LogUtil.e("喜马拉雅播放器--------------------mineNew---stop()");
            plazaVoiceModel.getPlayerManager().stop();
            return;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Done before the views are released, so no event can reach a handler that touches unbound
        // views.
        EventBus.getDefault().unregister(this);
        if (plazaVoiceModel != null) {
            plazaVoiceModel.getPlayerManager().stop();
        }
        // Clears the icon reference so the next playSound binds an icon from the new view
        // hierarchy.
        curLoopIv = null;
        unbinder.unbind();
    }


    /**
     * Creates a chat group for the user asynchronously. The group is named after the stored
     * nickname plus "的群", and the user's own chat id is the only listed member.
     */
    private void createGroup() {
        LogUtil.e("个人主页----------群聊---------没有群聊---去创建");
        String userNickName = SPUtils.getInstance().getString("ChatUserNick");
        LogUtil.e("个人主页----------群聊---------创建群聊----userNickName:" + userNickName);
        String groupName = userNickName + "的群";//默认群名称
        EMGroupOptions option = new EMGroupOptions();
        // The group is public and open to join, holds up to 2000 members, and adds invitees
        // without confirmation. extField marks it as created by the app.
        option.maxUsers = 2000;
        option.inviteNeedConfirm = false;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        option.extField = "system_create";
        //创建群组：群名、群简介、群成员、邀请理由和群选项
        String members[] = new String[1];
        members[0] = mUserBean.getData().getEasemob_id();
        String reason = "邀请你加入" + groupName;
        EMClient.getInstance().groupManager().asyncCreateGroup(groupName, groupName, members, reason, option, new EMValueCallBack<EMGroup>() {

            @Override
            public void onSuccess(EMGroup value) {
                // On success the app records event 1047, sends a first message into the group, and
                // submits the name and id to the server. The server's reply arrives in
                // joinGroupSuccess.
                String groupId = value.getGroupId();
                //群聊埋点
                Map map = new HashMap();
                map.put("event_id", "1047");
                map.put("event_name", "自动创建群聊");
                map.put("group_id", groupId);
                map.put("groupName", groupName);
                map.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                map.put("用户姓名", userNickName);
                map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                MobclickAgent.onEvent(getContext(), "1047", JsonUtil.toJsonString(map));
                LogUtil.e("个人主页----------群聊----------创建成功群组id：" + groupId);
                //创建成功后，群里要第一次发一条消息
                EaseGroupUtils.sendGroupMsg(groupId, "我的群聊");
                //将群信息提交到自己的服务器
                presenter.submitGroupInfo(groupName, groupId);
            }

            @Override
            public void onError(int code, final String message) {
                // A creation failure is only logged, so the group row stays hidden until a later
                // profile load tries again.
                LogUtil.e("个人主页----------群聊----------onError：" + code + "---" + message);
            }
        });
    }

    //群信息更新完成，可以显示群信息了
    private void setGroupViewData() {
        // Refreshes the unread badge before showing the row. If reading the group name throws, the
        // name falls back to the nickname plus "的群".
        updateMsgUnreadNum();
        mGroupRl.setVisibility(View.VISIBLE);
        try {
            LogUtil.e("个人---------------群名：" + mUserBean.getData().getUser_info().getUser_group().getName());
            mTvGroup.setText(mUserBean.getData().getUser_info().getUser_group().getName());
        } catch (Exception e) {
            e.printStackTrace();
            mTvGroup.setText(mUserBean.getData().getNickname() + "的群");
        }
    }

    private void updateMsgUnreadNum() {
        try {
            // Exceptions are caught and logged instead of crashing; this covers a profile without
            // a group.
            int unreadMsgCount = EMClient.getInstance().chatManager().getConversation(mUserBean.getData().getUser_info().getUser_group().getGroup_id()).getUnreadMsgCount();
            LogUtil.e("个人中心---------更新消息数-------unreadMsgCount=" + unreadMsgCount);
            // Zero unread messages hides the badge; otherwise the count is formatted by
            // MyConfig.numFormatK.
            mTvMsgNum.setVisibility(unreadMsgCount == 0 ? View.GONE : View.VISIBLE);
            mTvMsgNum.setText("未读消息 " + MyConfig.numFormatK(unreadMsgCount));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("个人中心---------更新消息数-------更新失败=" + e.getMessage());

        }
    }

    @Override
    public void joinGroupSuccess(String data) {
        // Final step of group creation: the server's group record replaces the profile's group,
        // and the row becomes visible.
        UserGroupDataBean bean = JsonUtil.parse(data, UserGroupDataBean.class);
        if (isSuccess(getContext(), bean)) {
            //创建群聊--提交群聊--收到群信息后显示
            mUserBean.getData().getUser_info().setUser_group(bean.getData());//群信息
            setGroupViewData();//完善群信息
        }
    }

    private void setWhite() {
        // Light status-bar text, a transparent toolbar and white icons. The persisted
        // mine_is_light flag records which look is active.
        StatusBarUtils.setStatusBarTextColorLight(getActivity());
        SPUtils.getInstance().put("mine_is_light", true, true);
        relativelayoutToolbarWhite.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
        setDrawable(tvShare, drawableEW, R.color.color_white);
        setDrawable(tvSetting, drawableUW, R.color.color_white);
    }

    private void setBlack() {
        // Dark status-bar text on a white toolbar with dark icons; the scroll listener applies
        // this once the content card reaches the toolbar.
        StatusBarUtils.setStatusBarTextColorDark(getActivity());
        SPUtils.getInstance().put("mine_is_light", false, true);
        relativelayoutToolbarWhite.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        setDrawable(tvShare, drawableEB, R.color.color_3c3c3c);
        setDrawable(tvSetting, drawableUB, R.color.color_3c3c3c);
    }

}
