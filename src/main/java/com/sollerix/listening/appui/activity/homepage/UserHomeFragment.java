/*
 * Shows another user's profile page, loaded when an EventBus event hands in a user id: a new id
 * resets the header views, then requests the profile and the user's voice clips and rebuilds the
 * clip and recommendation lists. Both requests are OkGo JSON POSTs that read a per-user cache when
 * the network request fails, and their callbacks fill the header text, badges, group row and clip
 * list. Clicks go to follow or unfollow, group join, private chat, avatar preview and the fan and
 * follow lists, and most of them read the last loaded mUserBean. Clip playback goes through one
 * lazily created PlazaVoiceModel whose frame callbacks animate whichever ImageView is held in
 * curLoopIv. The fragment registers with EventBus in setData and unregisters in onDestroyView.
 */
package com.sollerix.listening.appui.activity.homepage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecommendNewInnerPicAdapter;
import com.sollerix.listening.adapter.RecommendNewMultipleItemQuickAdapter;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.adapter.SoundRayAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.MineNewFragment;
import com.sollerix.listening.appui.activity.homepage.mine.fragment.MineAlbumFragment;
import com.sollerix.listening.appui.activity.homepage.mine.fragment.MineLikeSoundFragment;
import com.sollerix.listening.appui.activity.homepage.mine.fragment.MineSoundFragment;
import com.sollerix.listening.appui.activity.system.DjGuideActivity;
import com.sollerix.listening.appui.activity.user.FansActivity;
import com.sollerix.listening.appui.activity.user.FollowActivity;
import com.sollerix.listening.appui.activity.mine.NewEditMessageActivity;
import com.sollerix.listening.appui.activity.user.PhotoPreviewActivity;
import com.sollerix.listening.appui.model.PlazaVoiceModel;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.SoundRayBean;
import com.sollerix.listening.bean.SoundRayResultBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.UserGroup;
import com.sollerix.listening.chat.activity.EaseMyChatActivity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.easeui.utils.EaseGroupUtils;
import com.sollerix.listening.ilistener.ISoundClickListener;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.utils.VipUtils;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayoutWrapHeight;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 别人主页
 */
public class UserHomeFragment extends BaseFragment {
    @BindView(R.id.img_back)
    ImageView mBackIv;
    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_fans_num)
    SpannableTextView tvFansNum;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_focus_num)
    SpannableTextView tvFocusNum;
    @BindView(R.id.tv_play_num)
    SpannableTextView tvPlayNum;
    @BindView(R.id.tv_send_msg)
    RoundTextView tvSendMsg;
    @BindView(R.id.iv_voice_in)
    ImageView ivWaver;
    @BindView(R.id.rl_indicator_sound)
    RelativeLayout rlIndicatorSound;
    @BindView(R.id.tv_indicator_sound)
    TextView tvIndicatorSound;
    @BindView(R.id.tl)
    SlidingTabLayoutWrapHeight mTl;
    @BindView(R.id.view_pager)
    WrapContentHeightViewPager mViewPager;
    @BindView(R.id.img_vip_small)
    CircleImageView imgVipSmall;
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.rv_sound_ray)
    RecyclerView rvSoundRay;
    @BindView(R.id.ll_toolbar_white)
    LinearLayout llToolbarWhite;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.img_id)
    ImageView mImgId;
    @BindView(R.id.img_honor)
    ImageView mImgHonor;
    @BindView(R.id.tv_join)
    TextView mTvJoin;
    @BindView(R.id.tv_group_name)
    TextView mTvGroup;
    @BindView(R.id.rl_group)
    RelativeLayout mGroupRl;
    Unbinder unbinder;
    @BindView(R.id.relativelayout_toolbar_white)
    RelativeLayout relativelayoutToolbarWhite;
    /**
     * Id of the user being shown. It stays 0 until an AUDIO_INIT_USER_HOME_DATA event supplies
     * one, and it is then sent in every request and used in both cache keys.
     */
    private int user_id;
    /**
     * Last parsed profile response, replaced by each network or cached profile callback and null
     * until the first one arrives. The avatar and chat clicks return early while it or its data is
     * null.
     */
    private UserBean mUserBean;
    private MineAlbumFragment mMineAlbumFragment;
    private MineSoundFragment mSoundFragment;
    private MineLikeSoundFragment mLikeSoundFragment;
    /**
     * Tab titles, in the same order that initFragment adds the sound, album and like fragments.
     */
    private String[] mTitles = {"声波", "合集", "喜欢"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SlidingTabLayoutAdapter mAdapter;

    /**
     * Created empty in setData and passed by reference to commendAdapter and to its click handler.
     */
    private List<BookLikeBean.LikeDataBean> mRecommendList;
    private RecommendNewInnerPicAdapter commendAdapter;
    /**
     * Clip of type 0 that getAllSound takes out of the list. It is null when the response has
     * none, and the header indicator click then does nothing.
     */
    private SoundRayBean introduceBean;
    /**
     * Created on the first playSound call and reused for every later clip.
     */
    private PlazaVoiceModel plazaVoiceModel;
    /**
     * Wave image that receives animation frames from iWavesLoopListener. It is null until the
     * first playback.
     */
    private ImageView curLoopIv;
    private SoundRayAdapter rayAdapter;
    /**
     * Full clip list from the last response, with the type 0 clip already taken out.
     */
    private List<SoundRayBean> raySoundList;
    /**
     * List that rayAdapter displays: the first three clips, or all of them once the show-more
     * arrow is tapped.
     */
    private List<SoundRayBean> showSoundList;
    @BindView(R.id.iv_show_more_ray)
    ImageView ivShowMoreRay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_home, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void setData(View view) {
        super.setData(view);
        // Paired with the unregister call in onDestroyView; while registered, eventBus below
        // receives EventBusBean posts.
        EventBus.getDefault().register(this);
        // Sets up the shared layout for another user's page: the white toolbar and center row are
        // hidden, and the other-user row, join button and recommend title are shown.
        llToolbarWhite.setVisibility(View.GONE);
        llOther.setVisibility(View.VISIBLE);
        mTvJoin.setVisibility(View.VISIBLE);
        tvRecommend.setText("签约作品");
        tvRecommend.setVisibility(View.VISIBLE);
        llCenter.setVisibility(View.GONE);
        // Must exist before initCommendAdapter hands it to the adapter.
        mRecommendList = new ArrayList<>();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        nestedScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only scroll positions between 330 and 410 pixels switch the back icon. The
                // direction picks it: from 350 to 360 sets fanhui, from 360 to 350 sets
                // icon_back_white. A fling that skips this band leaves the last icon in place.
                if (scrollY > 330 && scrollY < 410) {
                    if (scrollY > oldScrollY) {
                        //向上
                        mBackIv.setImageResource(R.mipmap.fanhui);
                    } else {
                        mBackIv.setImageResource(R.mipmap.icon_back_white);
                    }
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("其他主页------------onHiddenChanged：" + hidden);
    }

    /**
     * Default EventBus subscriber, so it runs on the thread that posted the event.
     */
    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        // Only DISCOVER_TYPE events are handled; all other types are ignored.
        if (eventBusBean.getType() == EventType.DISCOVER_TYPE) {
            switch (eventBusBean.getTarget()) {
                case EventType.AUDIO_INIT_USER_HOME_DATA:
                    // 切换显示的用户
                    int userId = (int) eventBusBean.getObject();
                    LogUtil.e("其他主页------------updateUserId：" + userId);
                    // A repeated post for the user already shown does nothing, so views and lists
                    // are not reloaded.
                    if (userId != user_id) {
                        user_id = userId;
                        // The header is cleared before the new requests start, so the previous
                        // user's name, avatar and counts are not shown while they run.
                        releaseFragment();
                        getUserData();
                    }
                    break;
                case EventType.FOCUS_USER_REFRESH:
                    // 关注状态变化，格式为 "用户id,是否关注"
                    String object = (String) eventBusBean.getObject();
                    String[] split = object.split(",");
                    int id = Integer.parseInt(split[0]);
                    int isFocus = Integer.parseInt(split[1]);
                    // Events for other users are ignored. For the shown user, mUserBean must
                    // already be loaded, because its data is updated directly.
                    if (id == user_id) {
                        mUserBean.getData().setHas_focus(isFocus);
                        setFollowText(isFocus == 1);
                    }
                    break;
            }
        }
    }

    /**
     * Posts {"userId": user_id} and, on a successful result, fills the whole header from the
     * response.
     */
    private void getuserbyuserid() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", user_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("用户信息--------api/v1/user/getUserByUserId----：" + JsonUtil.toJsonString(map));
        LogUtil.e("其他主页-----------getuserbyuserid-------" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.app.example/api/v1/user/getUserByUserId")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/user/getUserByUserId" + user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("用户信息--------api/v1/user/getUserByUserId----onSuccess：" + response.body());
                        LogUtil.e("其他主页-----------onSuccess：" + response.body());
                        mUserBean = JsonUtil.parse(response.body(), UserBean.class);
                        // isSuccess gates all view updates; on a failed result the header keeps
                        // the blank values set by releaseFragment.
                        if (isSuccess(BaseApplication.getInstance(), mUserBean)) {
                            LogUtil.e("关注--------------是否关注：" + mUserBean.getData().getHas_focus() + "-----------userid:" + user_id);
                            setFollowText(mUserBean.getData().getHas_focus() == 1);
                            UserGroup user_group = mUserBean.getData().getUser_info().getUser_group();
                            // The group row is hidden when there is no group or its group_id is
                            // empty; otherwise setGroupViewData shows the group name.
                            if (user_group == null || TextUtils.isEmpty(user_group.getGroup_id())) {
                                mGroupRl.setVisibility(View.GONE);
                            } else {
                                setGroupViewData();
                            }
                            // The avatar path is appended to Url.BASE_FILE_URL, and mrtx is shown
                            // both while loading and on error.
                            Glide.with(BaseApplication.getInstance()).
                                    load(Url.BASE_FILE_URL + mUserBean.getData().getAvatar())
                                    .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                                    .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.mrtx))
                                    .into(imgUser);
                            tvUserName.setText(mUserBean.getData().getNickname());
                            tvDes.setText(mUserBean.getData().getIntroduction());

                            // Each counter label holds the text plus the number, and the number is
                            // passed separately so setSpecifiedTextsColor can style it. For
                            // example, 12 fans gives "粉丝  12", with "12" drawn in color_333333 and
                            // 18 passed as well.
                            int fansNum = mUserBean.getData().getUser_info().getFans_num();
                            String fans = "粉丝  " + fansNum;
                            String fansNumStr = fansNum + "";
                            tvFansNum.setSpecifiedTextsColor(fans, fansNumStr, ContextCompat.getColor(getContext(), R.color.color_333333), 18);

                            int focusNum = mUserBean.getData().getUser_info().getFocus_num();
                            String focus = "关注  " + focusNum;
                            tvFocusNum.setSpecifiedTextsColor(focus, focusNum + "", ContextCompat.getColor(getContext(), R.color.color_333333), 18);


                            int playCount = mUserBean.getData().getUser_info().getAudio_play_amount();
                            String play = "播放量  " + playCount;
                            tvPlayNum.setSpecifiedTextsColor(play, playCount + "", ContextCompat.getColor(getContext(), R.color.color_333333), 18);
                            Utils.setML(getActivity().getWindow(), tvFansNum, tvFocusNum, tvPlayNum);

                            UserBean.DataBean.UserUploader userUploader = mUserBean.getData().getUser_uploader_info();
                            // Badge choice: isTop 1 shows pic_da_v, otherwise state 1 shows the
                            // approved badge. Any other state, or missing uploader info, hides the
                            // small badge.
                            if (userUploader != null) {
                                imgVipSmall.setVisibility(View.VISIBLE);
                                if (userUploader.getIsTop() == 1) {

                                    imgVipSmall.setImageResource(R.mipmap.pic_da_v);
                                } else {
                                    if (userUploader.getState() == 1) {
                                        imgVipSmall.setImageResource(R.mipmap.pic_approve_approved);
                                    } else {
                                        imgVipSmall.setVisibility(View.GONE);
                                    }
                                }
                            } else {

                                imgVipSmall.setVisibility(View.GONE);
                            }
                            // The VIP flag, identity label and level decide what the three badge
                            // images next to the name show.
                            VipUtils.controlVipIdAndHonor(mUserBean.getData().getIs_vip(),
                                    mUserBean.getData().getIdentity_label(),
                                    mUserBean.getData().getLevel(),
                                    mImgVip, mImgId, mImgHonor);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached body is rendered through the same onSuccess path as a network
                        // body.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors are only logged, so the header stays cleared.
                        LogUtil.e("其他主页------------onError：" + response.message());
                    }
                });
    }

    private void setGroupViewData() {
        // A null anywhere in the chain is caught and printed. By then the row has already been
        // made visible.
        try {
            mGroupRl.setVisibility(View.VISIBLE);
            UserGroup userGroup = mUserBean.getData().getUser_info().getUser_group();
            mTvGroup.setText(userGroup.getName());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * The selected state and the text both record the follow state. focususer reads isSelected to
     * tell which way a request went, and the click handler compares the text to choose the request
     * type.
     */
    private void setFollowText(boolean isFocus) {
        if (isFocus) {
            tvFollow.setSelected(true);
            // Followed state drops the add icon; the unfollowed state puts pic_mine_add_follow on
            // the left at its intrinsic size.
            tvFollow.setCompoundDrawables(null, null, null, null);
            tvFollow.setText("已关注");
        } else {
            tvFollow.setSelected(false);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.pic_mine_add_follow);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvFollow.setText("关注");
        }
    }

    /**
     * getAllSound uses raySoundList, showSoundList and rayAdapter, which initSoundRay builds. So
     * initSoundRay must have run before the clip response is handled. Each call rebuilds both
     * lists and both adapters.
     */
    private void getUserData() {
        getBlogSoundList();
        getuserbyuserid();
        initSoundRay();
        initCommendAdapter();

        // An "other_user_home" analytics event with the current time is sent on each load.
        Map<String, Object> map = new HashMap<>();
        map.put("event_id", "other_user_home");
        map.put("event_name", "进入其他人主页");
        map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
        MobclickAgent.onEvent(getContext(), "other_user_home", JsonUtil.toJsonString(map));

    }

    /**
     * One handler for all listed views; each click gets a fresh Bundle.
     */
    @OnClick({R.id.tv_edit_mine, R.id.img_back, R.id.tv_upload_mine, R.id.img_user, R.id.tv_fans_num,
            R.id.tv_focus_num, R.id.tv_follow, R.id.tv_join, R.id.rl_indicator_sound, R.id.tv_send_msg, R.id.iv_show_more_ray})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_edit_mine:
                //编辑资料
                bundle.putString("nick_name", mUserBean.getData().getNickname());
                bundle.putString("describe", mUserBean.getData().getIntroduction());
                bundle.putString("user_icon", mUserBean.getData().getAvatar());
                openActivity(NewEditMessageActivity.class, bundle);
                break;
            case R.id.img_back:
                // Posts a plain String rather than an EventBusBean, so this fragment's own
                // subscriber does not receive it.
                EventBus.getDefault().post("back_to_audio");
                break;
            case R.id.iv_show_more_ray:
                // The arrow is only visible when there are more than three clips, so subList(3,
                // size) has a valid range here. For example, with 5 clips the items at positions 3
                // and 4 are appended, and each is announced as inserted.
                ivShowMoreRay.setVisibility(View.GONE);
                showSoundList.addAll(raySoundList.subList(3, raySoundList.size()));
                for (int i = 3; i < showSoundList.size(); i++) {
                    rayAdapter.notifyItemInserted(i);
                }
                break;
            case R.id.tv_upload_mine:
                //上传
                openActivity(DjGuideActivity.class, bundle);
                break;
            case R.id.img_user:
                //头像
                if (mUserBean == null || mUserBean.getData() == null ||
                        TextUtils.isEmpty(mUserBean.getData().getAvatar())) {
                    return;
                }
                Intent intent = new PhotoPreviewActivity.IntentBuilder(getContext())
                        .previewPhotoSignal(Url.BASE_FILE_URL + mUserBean.getData().getAvatar()).build();
                startActivity(intent);
                break;
            case R.id.tv_fans_num:
                //粉丝
                bundle.putInt("user_id", user_id);
                openActivity(FansActivity.class, bundle);
                break;
            case R.id.tv_focus_num:
                //关注
                bundle.putInt("user_id", user_id);
                openActivity(FollowActivity.class, bundle);
                break;
            case R.id.tv_follow:
                //关注
                if (tvFollow.getText().toString().equals("已关注")) {
                    focususer("cancelFocus");
                } else {
                    focususer("focus");
                }
                break;
            case R.id.tv_join:
                //加入群聊
                joinOrEnterGroup();
                break;
            case R.id.tv_send_msg:
                // chatType 1 opens a one-to-one chat keyed by the user's Easemob id, packed under
                // "conversation".
                Intent intentTe = new Intent(getActivity(), EaseMyChatActivity.class);
                Bundle bundleTe = new Bundle();
                bundleTe.putInt("chatType", 1);
                if (mUserBean == null || mUserBean.getData() == null) {
                    return;
                }
                Log.e("zacrainmasndasd", "onViewClicked: " + mUserBean.getData().getEasemob_id());
                bundleTe.putString("userId", mUserBean.getData().getEasemob_id());
                // The nickname and avatar are stored in SPUtils under "<easemobId>userName" and
                // "<easemobId>userIcon".
                SPUtils.getInstance().put(mUserBean.getData().getEasemob_id() + "userName", mUserBean.getData().getNickname());
                SPUtils.getInstance().put(mUserBean.getData().getEasemob_id() + "userIcon", mUserBean.getData().getAvatar());
                intentTe.putExtra("conversation", bundleTe);
                startActivity(intentTe);
                break;
            case R.id.rl_indicator_sound:
                // Plays the introduction clip in the header wave view. There is no response when
                // the user has no type 0 clip.
                if (introduceBean != null) {
                    playSound(introduceBean.getSound(), ivWaver);
                }
                break;
        }
    }

    /**
     * Playback toggles per wave view. The first call starts url, or stops it if it is already
     * playing, and then remembers ivWave. Tapping a different view pauses the current clip, resets
     * the old view to the static frame and plays the new url. Tapping the same view again stops it
     * if playing, or replays it. For example: tap A and it plays, tap B and A is reset while B
     * plays, tap B again and it stops.
     */
    private void playSound(String url, ImageView ivWave) {
        if (plazaVoiceModel == null) {
            // The listener uses the frame value it receives as an index into
            // MineNewFragment.loopImg, so that array's length is passed as the frame count.
            plazaVoiceModel = new PlazaVoiceModel(getContext(), MineNewFragment.loopImg.length, 500, iWavesLoopListener);
        }
        if (curLoopIv == null) {
            if (plazaVoiceModel.isPlaying()) {
                String curPlayUrl = plazaVoiceModel.getPlayerManager().getCurPlayUrl();
                // Relies on getCurPlayUrl being non-null whenever the model reports it is playing.
                if (curPlayUrl.equals(url)) {
                    plazaVoiceModel.getPlayerManager().stop();
                } else {
                    plazaVoiceModel.playVoice(url);
                }
            } else {
                plazaVoiceModel.playVoice(url);
            }
            curLoopIv = ivWave;
            return;
        }
        if (curLoopIv != ivWave) {
            if (plazaVoiceModel.getPlayerManager().isPlaying()) {
                plazaVoiceModel.getPlayerManager().pause();
            }
            curLoopIv.setImageResource(R.mipmap.pic_voice_introduce_gif_3);
            LogUtil.e("播放-------PlazaVoiceModel----切换---curLoopIv != ivWave：");
            curLoopIv = ivWave;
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
     * Joins the shown user's group through the Easemob group manager and then opens the group
     * chat. The loading dialog shown first is dismissed in toChatPage, in onError, or in the catch
     * block.
     */
    private void joinOrEnterGroup() {
        showLoading();
        try {
            // A missing user_info or group throws inside the try, and the catch closes the loading
            // dialog.
            String groupId = mUserBean.getData().getUser_info().getUser_group().getGroup_id();
            EMClient.getInstance().groupManager().asyncJoinGroup(groupId, new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogUtil.e("群组-------------------群组------加入群聊成功");
                    // After a successful join, a greeting is sent to the group before the chat
                    // screen opens.
                    EaseGroupUtils.sendGroupMsg(groupId, "大家好！");
                    toChatPage(groupId);
                }

                @Override
                public void onError(int i, String s) {
                    // 601：已在群中，直接进入聊天
                    if (i == 601) {
                        toChatPage(groupId);
                    } else {
                        // The toast is posted through runOnUiThread so it shows on the main
                        // thread, whatever thread runs this callback.
                        getActivity().runOnUiThread(() -> {
                            ToastUtils.makeToast(s);
                        });
                    }
                    dismissLoading();
                    LogUtil.e("群组-------------------群组------加入群聊onError---i：" + i + "--------s:" + s);
                }

                @Override
                public void onProgress(int i, String s) {
                    LogUtil.e("群组-------------------群组------加入群聊onProgress----i：" + i + "--------s:" + s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    private void toChatPage(String groupId) {
        Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
        Bundle bundle = new Bundle();
        // chatType 2 marks a group chat, and the group id goes in the same "userId" slot that the
        // single-chat path uses.
        bundle.putInt("chatType", 2);
        bundle.putString("userId", groupId);
        intent.putExtra("conversation", bundle);
        startActivity(intent);
        dismissLoading();
    }

    /**
     * 关注
     */
    private void focususer(String type) {
        // When offline, only a toast is shown and no request is sent.
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Body is {"focusUserId": user_id, "type": "focus" or "cancelFocus"}.
        map.put("focusUserId", user_id);
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.app.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(BaseApplication.getInstance(), resultVo)) {
                            // isSelected still holds the state from before the request, because
                            // nothing in this method changes the button. The button is updated
                            // through the FOCUS_USER_REFRESH event, whose "id,flag" payload
                            // matches what eventBus parses.
                            if (tvFollow.isSelected()) {
                                //取消关注
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, -1);
                                Toast.makeText(BaseApplication.getInstance(), "您取消了对该用户的关注", Toast.LENGTH_SHORT).show();
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + ",0");
                                // The fan count is adjusted locally rather than reloaded. For
                                // example, 12 becomes 11 on unfollow, and the label below is
                                // redrawn with the new number.
                                mUserBean.getData().getUser_info().setFans_num(mUserBean.getData().getUser_info().getFans_num() - 1);
                            } else {
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, 1);
                                mUserBean.getData().getUser_info().setFans_num(mUserBean.getData().getUser_info().getFans_num() + 1);
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, user_id + ",1");
                                Toast.makeText(BaseApplication.getInstance(), "您关注了该用户", Toast.LENGTH_SHORT).show();
                            }
                            int fansNum = mUserBean.getData().getUser_info().getFans_num();
                            String fans = "粉丝  " + fansNum;
                            tvFansNum.setSpecifiedTextsColor(fans, fansNum + "", ContextCompat.getColor(getContext(), R.color.color_333333), 18);
                            // Also posts the plain string "focus_user" on EventBus.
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
     * Reuses existing child fragments and updates them with the current id or profile. Each one is
     * created once, with the view pager, only when it does not exist yet.
     */
    public void initFragment() {
        LogUtil.e("空间----onHiddenChanged-----initFragment：");
        //避免多次实例化
        if (mSoundFragment != null) {
            mSoundFragment.update("" + user_id);
        } else {
            mSoundFragment = MineSoundFragment.getInstance(mViewPager, "" + user_id);
        }
        if (mMineAlbumFragment != null) {
            // The album fragment receives the whole mUserBean instead of the id, so it sees
            // whatever profile is loaded at this moment.
            mMineAlbumFragment.update(mUserBean);
        } else {
            mMineAlbumFragment = MineAlbumFragment.getInstance(mViewPager, mUserBean);
        }

        if (mLikeSoundFragment != null) {
            mLikeSoundFragment.update("" + user_id);
        } else {
            mLikeSoundFragment = MineLikeSoundFragment.getInstance(mViewPager, "" + user_id);
        }


        // The list is rebuilt in the fixed order sound, album, like, which must match mTitles and
        // the positions used in onTabReselect.
        mFragments.clear();
        mFragments.add(mSoundFragment);
        mFragments.add(mMineAlbumFragment);
        mFragments.add(mLikeSoundFragment);
        mAdapter = new SlidingTabLayoutAdapter(getChildFragmentManager(), mTitles, mFragments);
        // A limit of 3 keeps all three pages alive while switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        mTl.setViewPager(mViewPager);
        // Always returns to the first tab after rebinding.
        mTl.setCurrentTab(0);
        mTl.updateTabSelection(0);
        mTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtil.e("滚动-----mViewPager切换------onTabSelect:" + position);
            }

            @Override
            public void onTabReselect(int position) {
                LogUtil.e("滚动-----mViewPager切换------onTabReselect:" + position);
                // Reselecting the current tab refreshes that page; the case numbers follow the
                // order mFragments is filled in.
                switch (position) {
                    case 0:
                        mSoundFragment.refresh();
                        break;
                    case 1:
                        mMineAlbumFragment.refresh();
                        break;
                    case 2:
                        mLikeSoundFragment.refresh();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Resets the header to placeholders: default avatar, empty texts and zero counts, such as "粉丝
     * 0". The follow button, group row visibility and VIP, identity and honor images are left for
     * the next profile callback to set.
     */
    public void releaseFragment() {
        mTvGroup.setText("");
        imgUser.setImageResource(R.mipmap.mrtx);
        tvUserName.setText("");
        tvDes.setText("");

        String fans = "粉丝  " + 0;
        tvFansNum.setSpecifiedTextsColor(fans, 0 + "", ContextCompat.getColor(getContext(), R.color.color_333333), 18);
        String focus = "关注  " + 0;
        tvFocusNum.setSpecifiedTextsColor(focus, 0 + "", ContextCompat.getColor(getContext(), R.color.color_333333), 18);
        String play = "播放量  " + 0;
        tvPlayNum.setSpecifiedTextsColor(play, 0 + "", ContextCompat.getColor(getContext(), R.color.color_333333), 18);
        Utils.setML(getActivity().getWindow(), tvFansNum, tvFocusNum, tvPlayNum);
        imgVipSmall.setVisibility(View.GONE);
    }

    /**
     * 推荐
     */
    private void initCommendAdapter() {
        // The adapter receives the screen width in pixels along with the shared recommendation
        // list.
        commendAdapter = new RecommendNewInnerPicAdapter(R.layout.item_recommend_mine, Utils.getwidthPixels(getActivity().getWindow()), mRecommendList);
        rvCommend.setAdapter(commendAdapter);
        rvCommend.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The RecyclerView keeps its decorations across reloads while this method runs on every
        // load, so the divider is only added the first time.
        if (rvCommend.getItemDecorationCount() == 0) {
            rvCommend.addItemDecoration(DataServer.getDivider(getContext(), 8, R.color.color_white));
        }
        commendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item clicks go to the static helper with the whole list and the tapped position.
                RecommendNewMultipleItemQuickAdapter.setClickListener(mRecommendList, position, getContext());
            }
        });
    }

    private void initSoundRay() {
        // Fresh lists on each load, so the previous user's clips are dropped. The adapter is bound
        // to showSoundList, not to the full list.
        raySoundList = new ArrayList<>();
        showSoundList = new ArrayList<>();
        rayAdapter = new SoundRayAdapter(R.layout.item_mine_voice, showSoundList);
        rvSoundRay.setAdapter(rayAdapter);
        rvSoundRay.setLayoutManager(new LinearLayoutManager(getContext()));
        rayAdapter.setISoundClickListener(new ISoundClickListener() {
            @Override
            public void soundClick(int position, ImageView wave) {
                // The position indexes showSoundList, the list the adapter displays.
                playSound(showSoundList.get(position).getSound(), wave);
            }
        });
    }

    // 获取声波列表
    public void getBlogSoundList() {
        // This request keys the id as "user_id", unlike the "userId" used by the profile request.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        // Cached per user and read only when the network request fails, the same way as the
        // profile request.
        OkGo.<String>post("https://api.app.example/api/v1/blog/getBlogSoundList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/blog/getBlogSoundList" + user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Network and cached bodies both go through getAllSound.
                        getAllSound(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }

    /**
     * Parses the clip list, takes the first type 0 clip out as the introduction, and shows at most
     * three of the remaining clips.
     */
    public void getAllSound(String json) {
        SoundRayResultBean soundRayResultBean = JsonUtil.parse(json, SoundRayResultBean.class);
        if (isSuccess(BaseApplication.getInstance(), soundRayResultBean)) {
            // Cleared first, so a response without a type 0 clip leaves no introduction to play.
            introduceBean = null;
            // type 为 0 的是自我介绍语音，单独显示
            for (int i = 0; i < soundRayResultBean.getData().size(); i++) {
                if (soundRayResultBean.getData().get(i).getType() == 0) {
                    introduceBean = soundRayResultBean.getData().get(i);
                    // The duration is shown followed by " ''".
                    tvIndicatorSound.setText(introduceBean.getDuration() + " ''");
                    soundRayResultBean.getData().remove(i);
                    break;
                }
            }
            raySoundList.clear();
            showSoundList.clear();
            raySoundList.addAll(soundRayResultBean.getData());
            // With more than three clips, only the first three are copied into the displayed list;
            // the rest wait for the show-more click.
            showSoundList.addAll(raySoundList.size() > 3 ? raySoundList.subList(0, 3) : raySoundList);
            ivShowMoreRay.setVisibility(raySoundList.size() > 3 ? View.VISIBLE : View.GONE);
            rayAdapter.notifyDataSetChanged();
        }

    }

    //语音播放监听
    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int resId) {
            if (curLoopIv != null) {
                // resId is used directly as an index into MineNewFragment.loopImg.
                curLoopIv.setImageResource(MineNewFragment.loopImg[resId]);
            }
        }

        @Override
        public void stopLoop() {
            if (curLoopIv != null) {
                curLoopIv.setImageResource(R.mipmap.pic_voice_introduce_gif_3);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the register call in setData, so no more EventBusBean posts reach this fragment.
        EventBus.getDefault().unregister(this);
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
