/*
 * Shows a user's profile page: a header with cover, avatar, name, intro, follow and fan counts and
 * badges, plus a pager with the user's works and albums. initData reads from the intent whether
 * the page is the viewer's own and which user id to show, and sets the self-only and visitor-only
 * controls. It then calls getuserbyuserid, which fetches the profile and, on success, fills the
 * header and rebuilds the pager. Taps go through onViewClicked, which opens the edit, follow-list,
 * fan-list, background or chat screens, or calls focususer to follow or unfollow. EventBus is
 * registered in onCreate and unregistered in onDestroy, and a "refresh_user_msg" string event
 * reloads the profile.
 */
package com.sollerix.listening.appui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.EditMessageActivity;
import com.sollerix.listening.appui.fragment.SelfWorkFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventCollect;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.chat.activity.EaseMyChatActivity;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.VipUtils;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayout4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelfMessageActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.tv_edit_bg)
    TextView mTvEditBg;
    @BindView(R.id.rl_bg)
    RelativeLayout mRlBg;
    @BindView(R.id.img_icon)
    CircleImageView mImgIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_subscribe_num)
    TextView mTvSubscribeNum;
    @BindView(R.id.ll_subscribe)
    LinearLayout mLlSubscribe;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.tl)
    SlidingTabLayout4 mTl;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Replaced by a new instance on every successful profile load; it reads mFragments and mTitles
     * from this activity.
     */
    private MyPagerAdapter mAdapter;
    /**
     * After a successful load it holds exactly two fragments, work first and album second, which
     * match mTitles by index.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.img_more)
    ImageView mImgMore;

    /**
     * Tab titles indexed by pager position. The adapter reads positions 0 and 1, so this array
     * needs one entry for each fragment in mFragments.
     */
    private String[] mTitles = {"发布的作品", "个人专辑"};
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.tv_subscribe)
    TextView mTvSubscribe;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.img_id)
    ImageView mImgId;
    @BindView(R.id.img_honor)
    ImageView mImgHonor;
    /**
     * Set from the intent's is_self flag. It decides which header controls are shown and whether
     * tapping the avatar opens the profile editor.
     */
    private boolean mIsSelf = false;
    /**
     * Null until the first profile response arrives. Click handlers check both it and its data
     * before reading profile fields.
     */
    private UserBean mUserBean;
    /**
     * The id from the intent, or -1 when the extra is missing. It is sent unchanged to both the
     * profile request and the follow request.
     */
    private int mUserId;
    @BindView(R.id.tv_fans)
    TextView mTvFans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_message);
        // Fills the @BindView fields; until this runs they are null.
        ButterKnife.bind(this);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        mIsSelf = getIntent().getBooleanExtra("is_self", false);
        mUserId = getIntent().getIntExtra("user_id", -1);
        LogUtil.e("用户信息------SelfMessageActivity---user_id:" + mUserId);
        // On the viewer's own page the follow button and chat entry are hidden and background
        // editing is shown; for other users it is the reverse.
        if (mIsSelf) {
            mTvSubscribe.setVisibility(View.GONE);
            mImgMore.setVisibility(View.GONE);
            mTvEditBg.setVisibility(View.VISIBLE);
        } else {
            mTvSubscribe.setVisibility(View.VISIBLE);
            mImgMore.setVisibility(View.VISIBLE);
            mTvEditBg.setVisibility(View.GONE);
        }
        getuserbyuserid();
    }

    /**
     * Loads the profile for mUserId and fills the page. With no network connection it only shows a
     * toast and returns, so the page keeps what it already shows. The request body is JSON built
     * from a single userId entry.
     */
    private void getuserbyuserid() {
        if (!NetUtils.isNetworkConnected(this)) {

            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", mUserId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(requestMap));

        OkGo.<String>post("https://api.service.example/api/v1/user/getUserByUserId")
                .tag(this)
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("用户信息--------api/v1/user/getUserByUserId----onSuccess：" + response.body());
                        // Stored in the field so the click handlers can read the profile later. It
                        // is overwritten on every response, including one that isSuccess rejects.
                        mUserBean = JsonUtil.parse(response.body(), UserBean.class);
                        if (isSuccess(SelfMessageActivity.this, mUserBean)) {
                            // A has_focus of 1 means the viewer already follows this user: the
                            // button shows the followed label and stays unselected. Any other
                            // value shows the follow label and selects the button. focususer later
                            // reads this selected state to decide which way to flip.
                            if (mUserBean.getData().getHas_focus() == 1) {
                                mTvSubscribe.setSelected(false);
                                mTvSubscribe.setText("已关注");
                            } else {
                                mTvSubscribe.setSelected(true);
                                mTvSubscribe.setText("关注");
                            }
                            GlideUtils.loadNormalImgWithGrayHolder(SelfMessageActivity.this, mUserBean.getData().getCover(), mImgBg);
                            GlideUtils.loadNormalImgWithGrayHolder(SelfMessageActivity.this, mUserBean.getData().getAvatar(), mImgIcon);
                            mTvName.setText(mUserBean.getData().getNickname());
                            mTvDes.setText(mUserBean.getData().getIntroduction());
                            mTvSubscribeNum.setText(mUserBean.getData().getUser_info().getFocus_num() + "");
                            mTvFansNum.setText(mUserBean.getData().getUser_info().getFans_num() + "");

                            VipUtils.controlVipIdAndHonor(mUserBean.getData().getIs_vip(),
                                    mUserBean.getData().getIdentity_label(),
                                    mUserBean.getData().getLevel(),
                                    mImgVip,
                                    mImgId,
                                    mImgHonor);

                            // Cleared first so that a reload, for example after a refresh_user_msg
                            // event, still leaves exactly two fragments rather than four.
                            mFragments.clear();
                            mFragments.add(SelfWorkFragment.getInstance(mUserBean.getData().getId(), "WORK"));
                            mFragments.add(SelfWorkFragment.getInstance(mUserBean.getData().getId(), "ALBUM"));
                            // A new adapter is set on every load. The tab strip is then reattached
                            // to the pager and the first tab is shown.
                            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                            mViewPager.setAdapter(mAdapter);
                            mTl.setViewPager(mViewPager);
                            mTl.setCurrentTab(0);

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only logs the error; the page keeps whatever it showed before.
                        LogUtil.e("用户信息--------api/v1/user/getUserByUserId----onError：" + response.body());
                    }

                });
    }


    /**
     * Sends a follow or unfollow request for focususerId, passing funcType as the type field
     * ("focus" or "cancelFocus" from the subscribe tap). On success it flips the button by its
     * selected state, not by funcType: a selected button, meaning not yet followed, becomes the
     * followed label and unselected, and the reverse. It then posts an EventCollect of type
     * subscribe with the new state, followed by a plain "focus_user" string.
     */
    private void focususer(int focususerId, String funcType) {
        if (!NetUtils.isNetworkConnected(this)) {

            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("focusUserId", focususerId);
        requestMap.put("type", funcType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(requestMap));

        OkGo.<String>post("https://api.service.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(SelfMessageActivity.this, resultVo)) {
                            if (mTvSubscribe.isSelected()) {
                                mTvSubscribe.setText("已关注");
                                mTvSubscribe.setSelected(false);
                                Toast.makeText(SelfMessageActivity.this, "您关注了该用户", Toast.LENGTH_SHORT).show();
                                EventCollect collect = new EventCollect();
                                collect.setType("subscribe");
                                collect.setCollect(true);
                                EventBus.getDefault().post(collect);
                            } else {
                                mTvSubscribe.setText("关注");
                                mTvSubscribe.setSelected(true);
                                Toast.makeText(SelfMessageActivity.this, "您取消了对该用户的关注", Toast.LENGTH_SHORT).show();
                                EventCollect collect = new EventCollect();
                                collect.setType("subscribe");
                                collect.setCollect(false);
                                EventBus.getDefault().post(collect);
                            }
                            // This activity's own String subscriber also receives this event. It
                            // ignores it, because only "refresh_user_msg" triggers a reload.
                            EventBus.getDefault().post("focus_user");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request leaves the button text and selected state unchanged.
                        super.onError(response);
                    }

                });

    }

    @OnClick({R.id.img_back, R.id.img_icon,R.id.tv_edit_bg, R.id.ll_subscribe, R.id.img_more, R.id.tv_subscribe,R.id.tv_fans})
    public void onViewClicked(View view) {
        Bundle mBundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.img_icon://修改个人信息
                // The editor opens only on the viewer's own page and only after profile data has
                // loaded; otherwise the tap does nothing.
                if (mIsSelf && mUserBean != null && mUserBean.getData() != null) {
                    mBundle.putString("nick_name", mUserBean.getData().getNickname());
                    mBundle.putString("describe", mUserBean.getData().getIntroduction());
                    mBundle.putString("user_icon", mUserBean.getData().getAvatar());
                    openActivity(EditMessageActivity.class, mBundle);
                }
                break;
            case R.id.img_more:
                Intent intent = new Intent(this, EaseMyChatActivity.class);
                Bundle bundle = new Bundle();
                // single chat
                bundle.putInt("chatType", 1);
                // Without loaded profile data there is no chat id, so the tap ends here and the
                // prepared intent is never started.
                if (mUserBean == null || mUserBean.getData() == null) {
                    break;
                }
                Log.e("zacrainmasndasd", "onViewClicked: "+mUserBean.getData().getEasemob_id() );
                bundle.putString("userId", mUserBean.getData().getEasemob_id());
                //把用户的昵称，头像存起来
                SPUtils.getInstance().put(mUserBean.getData().getEasemob_id() + "userName", mUserBean.getData().getNickname());
                // Both keys start with the chat id. For example, chat id "abc" gives "abcuserName"
                // for the nickname and "abcuserIcon" for the avatar.
                SPUtils.getInstance().put(mUserBean.getData().getEasemob_id() + "userIcon", mUserBean.getData().getAvatar());
                intent.putExtra("conversation", bundle);
                startActivity(intent);


                break;
            case R.id.tv_subscribe:
                // The choice follows the button's text: the followed label sends cancelFocus, and
                // any other text sends focus.
                if (mTvSubscribe.getText().toString().equals("已关注"))
                    focususer(mUserId, "cancelFocus");
                else
                    focususer(mUserId, "focus");
                break;
            case R.id.ll_subscribe:
                // The follow list and fan list only need mUserId, so they can open before the
                // profile has loaded.
                mBundle.putInt("user_id", mUserId);
                openActivity(FollowActivity.class, mBundle);
                break;
            case R.id.tv_edit_bg://编辑背景
                // The cover id comes from the profile response, so this tap does nothing until
                // data has loaded.
                if (mUserBean == null || mUserBean.getData() == null) {
                    break;
                }
                mBundle.putString("cover_id", mUserBean.getData().getCover_id());
                openActivity(EditBgActivity.class, mBundle);
                break;
            case R.id.tv_fans://粉丝
                mBundle.putInt("user_id", mUserId);
                openActivity(FansActivity.class, mBundle);
                break;
        }
    }


    /**
     * Pages come straight from mFragments and titles from mTitles. The page count follows the list
     * size, which is zero before the first successful load.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Receives every String posted on the default bus while this activity is registered. Only
     * "refresh_user_msg" reloads the profile.
     */
    @Subscribe
    public void eventBus(String refreshMsg) {
        if (refreshMsg.equals("refresh_user_msg")) {
            getuserbyuserid();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the bus keeps no reference to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
