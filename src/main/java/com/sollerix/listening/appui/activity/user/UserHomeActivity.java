/*
 * Shows a user's profile page, either the signed-in user's own or someone else's, as chosen by the
 * "is_self" intent extra. initData reads the target user_id and switches between the toolbar and
 * the follow/message row. Only when the "logined" preference is true does it start loading: the
 * user's sounds and the recommendation list go through the presenter, and the profile is fetched
 * by a direct POST whose success builds the three-tab pager. The presenter callbacks getAllSound
 * and getMyCommendList fill lists that this activity shares with their adapters. playSound drives
 * one lazily created PlazaVoiceModel, whose wave frames go to whichever ImageView curLoopIv holds,
 * and onPause stops that playback.
 */
package com.sollerix.listening.appui.activity.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecommendNewInnerPicAdapter;
import com.sollerix.listening.adapter.RecommendNewMultipleItemQuickAdapter;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.adapter.SoundRayAdapter;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.mine.ActInWorksFragment;
import com.sollerix.listening.appui.activity.mine.MineNewFragment;
import com.sollerix.listening.appui.activity.mine.MyDynamicFragment;
import com.sollerix.listening.appui.activity.mine.MySoundsFragment;
import com.sollerix.listening.appui.activity.mine.NewEditMessageActivity;
import com.sollerix.listening.appui.activity.mine.presenter.MineNewPresenterImp;
import com.sollerix.listening.appui.activity.mine.view.MineNewView;
import com.sollerix.listening.appui.activity.system.DjGuideActivity;
import com.sollerix.listening.appui.model.PlazaVoiceModel;
import com.sollerix.listening.base.BaseMVPActivity;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.bean.EventCollect;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.SoundRayBean;
import com.sollerix.listening.bean.SoundRayResultBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.chat.activity.EaseMyChatActivity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.ISoundClickListener;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.VipUtils;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayoutWrapHome;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * MVP screen whose presenter is built in createPresenter and which also acts as the presenter's
 * MineNewView, receiving the callbacks further down.
 */
public class UserHomeActivity extends BaseMVPActivity<MineNewPresenterImp, MineNewView> implements MineNewView {

    @BindView(R.id.relativelayout_toolbar_white)
    RelativeLayout relativelayoutToolbarWhite;

    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.img_vip_small)
    CircleImageView imgVipSmall;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.fl_logined)
    FrameLayout mLlLogined;
    @BindView(R.id.ll_nologin)
    LinearLayout mLlNologin;
    @BindView(R.id.ll_vip_root)
    LinearLayout mLlVipRoot;
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.tv_focus_num)
    SpannableTextView tvFocusNum;
    @BindView(R.id.tv_fans_num)
    SpannableTextView tvFansNum;
    @BindView(R.id.tv_des_vip)
    TextView tvDesVip;
    @BindView(R.id.img_id)
    ImageView mImgId;
    @BindView(R.id.img_honor)
    ImageView mImgHonor;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.iv_voice_in)
    ImageView ivWaver;
    @BindView(R.id.tv_indicator_sound)
    TextView tvIndicatorSound;
    @BindView(R.id.rl_indicator_sound)
    RelativeLayout rlIndicatorSound;
    @BindView(R.id.rv_sound_ray)
    RecyclerView rvSoundRay;
    @BindView(R.id.iv_show_more_ray)
    ImageView ivShowMoreRay;
    @BindView(R.id.tl)
    SlidingTabLayoutWrapHome mTl;
    @BindView(R.id.view_pager)
    WrapContentHeightViewPager mViewPager;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_send_msg)
    RoundTextView tvSendMsg;
    @BindView(R.id.ll_other)
    LinearLayout llOther;

    /**
     * Tab titles in the same order as the fragments added in initFragment: dynamics, acted-in
     * works, then sounds.
     */
    private String[] mTitles = {"Ta的动态", "参演作品", "Ta的声音"};
    private MyDynamicFragment mMyDynamicFragment;
    private MySoundsFragment mMySoundsFragment;
    private ActInWorksFragment mActInWorksFragment;
    private SlidingTabLayoutAdapter mAdapter;
    /**
     * Filled only once, by initFragment, and handed to the pager adapter.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Stays null until a profile response is parsed, either in getuserbyuserid or in
     * showUserInfoData; later responses overwrite it.
     */
    private UserBean mUserBean;
    /**
     * The same list object is given to commendAdapter and read by the item-click helper, so it
     * must never be replaced, only mutated.
     */
    private List<BookLikeBean.LikeDataBean> mRecommendList;
    private RecommendNewInnerPicAdapter commendAdapter;
    /**
     * Every sound from the last getAllSound except the introduction item; showSoundList holds what
     * the adapter actually displays.
     */
    private List<SoundRayBean> raySoundList;
    private SoundRayAdapter rayAdapter;
    private List<SoundRayBean> showSoundList;
    /**
     * The first sound of type 0 from the last response, shown in its own row; null when the
     * response has none.
     */
    private SoundRayBean introduceBean;
    private PlazaVoiceModel plazaVoiceModel;
    /**
     * The ImageView that currently receives wave-animation frames; null until the first playSound
     * call.
     */
    private ImageView curLoopIv;
    /**
     * Falls back to -1 when the intent carries no "user_id", and that value is then sent as-is in
     * every request.
     */
    private int user_id;
    private boolean mIsSelf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Both extras are read before controlLoginView, because the requests it starts use
        // user_id.
        user_id = getIntent().getIntExtra("user_id", -1);
        mIsSelf = getIntent().getBooleanExtra("is_self", false);
        controlLoginView();
        // Viewing oneself shows the white toolbar and hides the follow/message row; viewing
        // another user does the opposite.
        if (mIsSelf) {
            llOther.setVisibility(View.GONE);
            relativelayoutToolbarWhite.setVisibility(View.VISIBLE);
        } else {
            relativelayoutToolbarWhite.setVisibility(View.GONE);
            llOther.setVisibility(View.VISIBLE);
        }
        tvRecommend.setText("作者推荐");
        mRecommendList = new ArrayList<>();
        StatusBarUtils.StatusBarLightModeSelect(this, 1, false);
        initSoundRay();
        initCommendAdapter();
    }

    @Override
    protected MineNewPresenterImp createPresenter() {
        return new MineNewPresenterImp(this);
    }

    @Override
    public void responseError() {

    }

    private void initCommendAdapter() {
        // Passes the window's pixel width to the adapter, and passes mRecommendList by reference
        // so later addAll calls are what the grid shows.
        commendAdapter = new RecommendNewInnerPicAdapter(R.layout.item_recommend_mine, com.sollerix.listening.utils.Utils.getwidthPixels(getWindow()), mRecommendList);
        rvCommend.setAdapter(commendAdapter);
        // Three columns, matching getMyCommendList, which keeps at most three recommendations.
        rvCommend.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        rvCommend.addItemDecoration(DataServer.getDivider(getApplicationContext(), 8, R.color.color_white));
        commendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Click handling is delegated to a static helper that looks the item up in
                // mRecommendList by the clicked position.
                RecommendNewMultipleItemQuickAdapter.setClickListener(mRecommendList, position, UserHomeActivity.this);
            }
        });
    }


    private void controlLoginView() {
        // When the "logined" preference is false, no request is made and the logged-in block is
        // INVISIBLE, so it keeps its layout space while the login prompt shows.
        if (SPUtils.getInstance().getBoolean("logined")) {
            mLlLogined.setVisibility(View.VISIBLE);
            mLlNologin.setVisibility(View.GONE);
            // user_id is sent as a string, so a missing extra goes out as "-1".
            presenter.getBlogSoundList(user_id + "");
            getuserbyuserid();
            presenter.getMyCommendList();
        } else {
            mLlLogined.setVisibility(View.INVISIBLE);
            mLlNologin.setVisibility(View.VISIBLE);
        }
    }

    private void initSoundRay() {
        raySoundList = new ArrayList<>();
        showSoundList = new ArrayList<>();
        // The adapter is bound to showSoundList, not raySoundList, so only the first three sounds
        // appear until the show-more button adds the rest.
        rayAdapter = new SoundRayAdapter(R.layout.item_mine_voice, showSoundList);
        rvSoundRay.setAdapter(rayAdapter);
        rvSoundRay.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rayAdapter.setISoundClickListener(new ISoundClickListener() {
            @Override
            public void soundClick(int position, ImageView view) {
                // position indexes showSoundList, the adapter's own list, so it always matches the
                // tapped row.
                playSound(showSoundList.get(position).getSound(), view);
            }
        });
    }

    private void getuserbyuserid() {
        // The body is a JSON object with the single key userId, for example {"userId":42}.
        Map map = new HashMap<>();
        map.put("userId", user_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("用户信息--------api/v1/user/getUserByUserId----：" + JsonUtil.toJsonString(map));
        // With REQUEST_FAILED_READ_CACHE, a failed request falls back to the response cached under
        // this key. That key is the URL plus the user id.
        OkGo.<String>post("https://api.example/api/v1/user/getUserByUserId")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.example/api/v1/user/getUserByUserId" + user_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("用户信息--------api/v1/user/getUserByUserId----onSuccess：" + response.body());
                        // The callback keeps the parsed bean in mUserBean even if isSuccess
                        // rejects it.
                        mUserBean = JsonUtil.parse(response.body(), UserBean.class);
                        if (isSuccess(UserHomeActivity.this, mUserBean)) {
                            // Only the followed state is applied; otherwise tvFollow keeps
                            // whatever state it had, initially the one from the layout.
                            if (mUserBean.getData().isHas_focus()) {
                                setFollowText(true);
                            }
                            GlideUtils.loadNormalImgWithGrayHolder(UserHomeActivity.this, mUserBean.getData().getAvatar(), imgUser);
                            tvUserName.setText(mUserBean.getData().getNickname());
                            tvDes.setText(mUserBean.getData().getSignature());
                            int fans_num = mUserBean.getData().getUser_info().getFans_num();
                            // The whole label is, for example, "粉丝  12", and the count "12" is
                            // passed separately as the part to style with the color and the value
                            // 18.
                            String fansStr = "粉丝  " + fans_num;
                            tvFansNum.setSpecifiedTextsColor(fansStr, fans_num + "", ContextCompat.getColor(getApplicationContext(), R.color.color_333333), 18);
                            int focus_num = mUserBean.getData().getUser_info().getFocus_num();
                            String focusStr = "关注  " + focus_num;
                            tvFocusNum.setSpecifiedTextsColor(focusStr, focus_num + "", ContextCompat.getColor(getApplicationContext(), R.color.color_333333), 18);
                            VipUtils.controlVipIdAndHonor(mUserBean.getData().getIs_vip(), mUserBean.getData().getIdentity_label(), mUserBean.getData().getLevel(), mImgVip, mImgId, mImgHonor);
                            // Called on every successful parse; initFragment builds the tabs only
                            // the first time and afterwards just reselects the current tab.
                            initFragment();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // With REQUEST_FAILED_READ_CACHE this runs after a network failure, so the
                        // cached, possibly stale profile goes through the same UI path as a fresh
                        // one.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only logs, so when neither the network nor the cache answers, the header
                        // stays empty and mUserBean stays null.
                        LogUtil.e("用户信息--------api/v1/user/getUserByUserId----onError：" + response.body());

                    }
                });
    }

    /**
     * The selected state and the text stay in step: focususer branches on isSelected(), and the
     * click handler compares against "已关注".
     */
    private void setFollowText(boolean isFollow) {
        if (isFollow) {
            tvFollow.setSelected(true);
            // In the followed state every compound drawable is cleared, so no add icon shows.
            tvFollow.setCompoundDrawables(null, null, null, null);
            tvFollow.setText("已关注");
        } else {
            tvFollow.setSelected(false);
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.pic_mine_add_follow);
            // The add icon goes on the left, while top, right and bottom reuse the drawable
            // currently at index 0 (the left slot), which is null after the followed branch has
            // cleared them.
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, tvFollow.getCompoundDrawables()[0], tvFollow.getCompoundDrawables()[0], tvFollow.getCompoundDrawables()[0]);
            tvFollow.setText("关注");
        }
    }

    @OnClick({R.id.img_user, R.id.tv_upload_mine, R.id.iv_show_more_ray, R.id.rl_indicator_sound, R.id.tv_edit_mine,
            R.id.tv_fans_num, R.id.tv_focus_num, R.id.btn_login, R.id.tv_follow, R.id.img_back_rl, R.id.ll_vip_root, R.id.tv_send_msg})
    public void onViewClicked(View view) {
        // One bundle is created for every click, but only the cases that open another screen with
        // arguments put anything into it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_back_rl:
                UserHomeActivity.this.finish();
                // The slide animation is set right after finish so it applies to this activity's
                // exit.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.btn_login:
                openActivity(LoginNewActivity.class);
                break;
            case R.id.tv_follow:
                // The current follow state is read from the button text, which setFollowText keeps
                // in line with the selected state.
                if (tvFollow.getText().toString().equals("已关注")) {
                    focususer("cancelFocus");
                } else {
                    focususer("focus");
                }
                break;
            case R.id.tv_fans_num:
                bundle.putInt("user_id", user_id);
                openActivity(FansActivity.class, bundle);
                break;
            case R.id.tv_focus_num:
                bundle.putInt("user_id", user_id);
                openActivity(FollowActivity.class, bundle);
                break;
            // Of the cases that read mUserBean, only img_user and tv_send_msg check it for null.
            // This case relies on user info having loaded.
            case R.id.tv_edit_mine:
                bundle.putString("nick_name", mUserBean.getData().getNickname());
                bundle.putString("describe", mUserBean.getData().getSignature());
                bundle.putString("user_icon", mUserBean.getData().getAvatar());
                openActivity(NewEditMessageActivity.class, bundle);
                break;
            case R.id.tv_upload_mine:
                openActivity(DjGuideActivity.class, bundle);
                break;
            case R.id.rl_indicator_sound:
                // introduceBean is null only when getAllSound found no type-0 sound, and in that
                // case the row has been set to GONE.
                playSound(introduceBean.getSound(), ivWaver);
                break;
            case R.id.iv_show_more_ray:
                // Hiding the button first means all remaining sounds are added only once per load;
                // getAllSound shows the button again when it reloads.
                ivShowMoreRay.setVisibility(View.GONE);
                // With 5 sounds, showSoundList goes from 3 items to 5, and the loop notifies
                // insertions at positions 3 and 4.
                showSoundList.addAll(raySoundList.subList(3, raySoundList.size()));
                for (int i = 3; i < showSoundList.size(); i++) {
                    rayAdapter.notifyItemInserted(i);
                }
                break;
            case R.id.img_user:
                if (mUserBean == null) {
                    return;
                }
                // Shows the avatar URL of the loaded profile in the photo preview.
                startActivity(new PhotoPreviewActivity.IntentBuilder(getApplicationContext())
                        .previewPhotoSignal(mUserBean.getData().getAvatar()).build());

                break;
            case R.id.ll_vip_root:
                openActivity(VipCenterActivity.class);
                break;
            case R.id.tv_send_msg:
                if (mUserBean == null) {
                    return;
                }
                Intent intentChat = new Intent(this, EaseMyChatActivity.class);
                Bundle b = new Bundle();
                // The chat screen receives its arguments nested in a bundle under "conversation",
                // with chatType 1 and the profile's easemob_id.
                b.putInt("chatType", 1);
                Log.e("zacrainmasndasd", "onViewClicked: " + mUserBean.getData().getEasemob_id());
                b.putString("userId", mUserBean.getData().getEasemob_id());
                // The peer's nickname and avatar are cached under keys built from the easemob id,
                // for example id + "userName", so they can be looked up by that id.
                SPUtils.getInstance().put(mUserBean.getData().getEasemob_id() + "userName", mUserBean.getData().getNickname());
                SPUtils.getInstance().put(mUserBean.getData().getEasemob_id() + "userIcon", mUserBean.getData().getAvatar());
                intentChat.putExtra("conversation", b);
                startActivity(intentChat);
                break;
            default:
                break;
        }
    }

    private void focususer(String type) {
        // Without a connection a toast is shown and no request is sent, so the button state stays
        // unchanged.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map map = new HashMap<>();
        // The body is, for example, {"focusUserId":42,"type":"focus"}, with type "focus" or
        // "cancelFocus" chosen by the click handler.
        map.put("focusUserId", user_id);
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(UserHomeActivity.this, resultVo)) {
                            // The button has not been flipped yet, so selected here means the
                            // request just sent was an unfollow; collect is then true, and false
                            // after a follow.
                            if (tvFollow.isSelected()) {
                                Toast.makeText(UserHomeActivity.this, "您取消了对该用户的关注", Toast.LENGTH_SHORT).show();
                                EventCollect userEvent = new EventCollect();
                                userEvent.setType("subscribe");
                                userEvent.setCollect(true);
                                EventBus.getDefault().post(userEvent);
                            } else {
                                Toast.makeText(UserHomeActivity.this, "您关注了该用户", Toast.LENGTH_SHORT).show();
                                EventCollect userEvent = new EventCollect();
                                userEvent.setType("subscribe");
                                userEvent.setCollect(false);
                                EventBus.getDefault().post(userEvent);
                            }
                            // The button flips only after the server confirms, so a failed request
                            // leaves it unchanged.
                            setFollowText(!tvFollow.isSelected());
                            // Besides the typed event, a plain string event is posted after either
                            // action.
                            EventBus.getDefault().post("focus_user");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void initFragment() {
        LogUtil.e("空间----onHiddenChanged-----initFragment：");
        // On later profile loads the fragments already exist, and the current tab is simply
        // selected again so the strip redraws.
        if (mMyDynamicFragment != null) {
            LogUtil.e("空间----onHiddenChanged-----initFragment-----mTl.getCurrentTab()：" + mTl.getCurrentTab());
            mTl.setCurrentTab(mTl.getCurrentTab());
            mTl.updateTabSelection(mTl.getCurrentTab());
        } else {
            if (mMyDynamicFragment == null) {
                // The dynamics and works fragments get the user id as a string, while the sounds
                // fragment gets the UserBean current at this first build.
                mMyDynamicFragment = MyDynamicFragment.getInstance(mViewPager, user_id + "");
                mActInWorksFragment = ActInWorksFragment.getInstance(mViewPager, user_id + "");
                mMySoundsFragment = MySoundsFragment.getInstance(mViewPager, mUserBean);
                mFragments.add(mMyDynamicFragment);
                mFragments.add(mActInWorksFragment);
                mFragments.add(mMySoundsFragment);
                mAdapter = new SlidingTabLayoutAdapter(getSupportFragmentManager(), mTitles, mFragments);
                mViewPager.setAdapter(mAdapter);
                // A limit of 2 keeps all three pages alive, whichever page is showing.
                mViewPager.setOffscreenPageLimit(2);
                mTl.setViewPager(mViewPager);
                mTl.setCurrentTab(0);
                mTl.updateTabSelection(0);
            }
        }
    }

    @Override
    public void userInfoResponse(String data) {
        // This profile path parses data without any isSuccess check, unlike the direct request in
        // getuserbyuserid.
        showUserInfoData(data);
    }

    @Override
    public void getMyCommendList(String json) {
        BookLikeBean recomendBean = JsonUtil.parse(json, BookLikeBean.class);
        if (isSuccess(this, recomendBean)) {
            List<BookLikeBean.LikeDataBean> data = recomendBean.getData();
            // At most the first three items are appended, for example 5 returned gives 3, and the
            // list is never cleared first, so repeated calls add to it.
            if (data.size() > 3) {
                mRecommendList.addAll(data.subList(0, 3));
            } else {
                mRecommendList.addAll(data);
            }
            commendAdapter.setNewData(mRecommendList);
        }
    }

    @Override
    public void getAllSound(String json) {
        SoundRayResultBean soundRayBean = JsonUtil.parse(json, SoundRayResultBean.class);
        if (isSuccess(this, soundRayBean)) {
            introduceBean = null;
            // Only the first type-0 item is taken: for types [1,0,2,0,1] the item at index 1
            // becomes the introduction and is removed, leaving four.
            for (int i = 0; i < soundRayBean.getData().size(); i++) {
                if (soundRayBean.getData().get(i).getType() == 0) {
                    introduceBean = soundRayBean.getData().get(i);
                    // The row shows the duration followed by " ''".
                    tvIndicatorSound.setText(introduceBean.getDuration() + " ''");
                    soundRayBean.getData().remove(i);
                    break;
                }
            }
            // Hiding the row when no introduction exists keeps the rl_indicator_sound click from
            // reaching a null introduceBean.
            rlIndicatorSound.setVisibility(introduceBean == null ? View.GONE : View.VISIBLE);

            // Both lists are cleared so that a reload replaces the sounds instead of appending to
            // them.
            raySoundList.clear();
            showSoundList.clear();
            raySoundList.addAll(soundRayBean.getData());
            // Continuing the four-item example, three are shown and the show-more button becomes
            // visible; with three or fewer, all are shown and the button is hidden.
            showSoundList.addAll(raySoundList.size() > 3 ? raySoundList.subList(0, 3) : raySoundList);
            ivShowMoreRay.setVisibility(raySoundList.size() > 3 ? View.VISIBLE : View.GONE);
            rayAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Receives animation ticks from PlazaVoiceModel and paints them on curLoopIv, or does nothing
     * while no image is tracked.
     */
    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int position) {
            if (curLoopIv != null) {
                // position indexes MineNewFragment.loopImg, whose length is the frame count the
                // model is created with in playSound.
                curLoopIv.setImageResource(MineNewFragment.loopImg[position]);
            }
        }

        @Override
        public void stopLoop() {
            LogUtil.e("播放-------PlazaVoiceModel-------stopLoop：");
            if (curLoopIv != null) {
                // When playback stops, the image returns to the static frame.
                curLoopIv.setImageResource(R.mipmap.pic_voice_introduce_gif_3);
            }
        }
    };

    private void playSound(String sound, ImageView imageView) {
        if (plazaVoiceModel == null) {
            // Created once, on first playback, and reused for every later sound.
            plazaVoiceModel = new PlazaVoiceModel(getApplicationContext(), MineNewFragment.loopImg.length, 500, iWavesLoopListener);
        }
        // On first use the image is only recorded; if the model is already playing the same URL,
        // that tap stops it, and otherwise the sound starts.
        if (curLoopIv == null) {
            //情况1 播放第一个  null
            if (plazaVoiceModel.isPlaying()) {
                if (plazaVoiceModel.getPlayerManager().getCurPlayUrl().equals(sound)) {
                    plazaVoiceModel.getPlayerManager().stop();
                } else {
                    plazaVoiceModel.playVoice(sound);
                }
            } else {
                //直接播放
                plazaVoiceModel.playVoice(sound);
            }
            curLoopIv = imageView;
        } else {
            //播放界面不同
            if (curLoopIv != imageView) {
                if (plazaVoiceModel.getPlayerManager().isPlaying()) {
                    plazaVoiceModel.getPlayerManager().pause();
                }
                curLoopIv.setImageResource(R.mipmap.pic_voice_introduce_gif_3);
                LogUtil.e("播放-------PlazaVoiceModel----切换---curLoopIv != ivWave：");
                curLoopIv = imageView;
                plazaVoiceModel.playVoice(sound);
            } else {
                // A second tap on the same image toggles: it stops the sound if playing, otherwise
                // plays it again.
                if (plazaVoiceModel.isPlaying()) {
                    plazaVoiceModel.getPlayerManager().stop();
                } else {
                    plazaVoiceModel.playVoice(sound);
                }
            }
        }
    }


    private void showUserInfoData(String data) {
        // Parses without a null or status check, so a response without data stops at the first
        // getData access.
        mUserBean = JsonUtil.parse(data, UserBean.class);
        UserBean.DataBean userData = mUserBean.getData();
        // The profile's chat id, avatar, nickname, user id and VIP flag are stored in shared
        // preferences, and is_vip is saved as a boolean that is true only for "Y".
        SPUtils.getInstance().put("ChatUserId", userData.getEasemob_id());
        SPUtils.getInstance().put("ChatUserPic", userData.getAvatar());
        SPUtils.getInstance().put("ChatUserNick", userData.getNickname());
        SPUtils.getInstance().put("user_id", userData.getUser_info().getUser_id());
        SPUtils.getInstance().put("is_vip", userData.getIs_vip().equals("Y"));
        // A null avatar gets the built-in default image, while an empty string is still passed to
        // Glide.
        if (userData.getAvatar() == null) {
            imgUser.setImageResource(R.mipmap.mrtx);
        } else {
            GlideUtils.loadNormalImgWithGrayHolder(this, userData.getAvatar(), imgUser);
        }
        tvUserName.setText(userData.getNickname());
        // An empty signature leaves tvDes showing whatever text it had before.
        if (!TextUtils.isEmpty(userData.getSignature())) {
            tvDes.setText(userData.getSignature());
        }
        int fans_num = userData.getUser_info().getFans_num();
        String fansStr = "粉丝  " + fans_num;
        tvFansNum.setSpecifiedTextsColor(fansStr, fans_num + "", ContextCompat.getColor(getApplicationContext(), R.color.color_333333), 18);
        int focus_num = userData.getUser_info().getFocus_num();
        String focusStr = "关注  " + focus_num;
        tvFocusNum.setSpecifiedTextsColor(focusStr, focus_num + "", ContextCompat.getColor(getApplicationContext(), R.color.color_333333), 18);
        VipUtils.controlVipIdAndHonor(mUserBean.getData().getIs_vip(), mUserBean.getData().getIdentity_label(), mUserBean.getData().getLevel(), mImgVip, mImgId, mImgHonor);
        // VIP users see the privileges label and the small VIP badge; others see the price text
        // built from vip_price.
        if (mUserBean.getData().getIs_vip().equals("Y")) {
            tvDesVip.setText("查看特权");
            imgVipSmall.setVisibility(View.VISIBLE);
        } else {
            tvDesVip.setText("无限畅听仅需" + mUserBean.getData().getVip_price() + "元");
            imgVipSmall.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen pauses, but only if a sound has been played at least
        // once, because the model is created lazily.
        if (plazaVoiceModel!=null){
            plazaVoiceModel.getPlayerManager().stop();
        }

    }
}
