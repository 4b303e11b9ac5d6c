/*
 * Shows one user's profile page and lets the viewer follow or unfollow that user. initData reads
 * the is_self and user_id extras, shows the controls for one's own profile or for someone else's,
 * and calls getuserbyuserid; a successful reply fills the header and counts and builds two
 * SelfWorkFragment pages, WORK and ALBUM, behind the tab strip. The follow text calls focususer,
 * which flips that text's label and selected state and announces the change on EventBus. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, and a posted
 * "refresh_user_msg" string makes it fetch the user again.
 */
package com.sollerix.listening.appui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.fragment.SelfWorkFragment;
import com.sollerix.listening.base.Base2Activity;
import com.sollerix.listening.bean.EventCollect;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayout4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelfMessageActivity extends Base2Activity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.rl_bg)
    RelativeLayout mRlBg;
    @BindView(R.id.img_icon)
    CircleImageView mImgIcon;
    @BindView(R.id.ll_subscribe)
    LinearLayout mLlSubscribe;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_subscribe)
    TextView mTvSubscribe;
    @BindView(R.id.tl)
    SlidingTabLayout4 mTl;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_subscribe_num)
    TextView mTvSubscribeNum;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.tv_edit_bg)
    TextView mTvEditBg;
    /**
     * Pages for the pager; empty until a fetch succeeds, and MyPagerAdapter reads its size and
     * items live.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private boolean mIsSelf = false;
    private MyPagerAdapter mAdapter;
    /**
     * Tab titles indexed by page position; they line up with the two fragments added on success,
     * so a third page would index past the end.
     */
    private String[] mTitles = {"发布的作品", "个人专辑"};
    /**
     * Null until the first successful fetch; the icon and background handlers check it before use.
     */
    private UserBean mUserBean;
    /**
     * -1 when the intent carries no user_id; that value is then sent as userId and passed on to
     * the follow and fans screens.
     */
    private int mUserId;


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_message);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the String subscriber also receives the
        // "focus_user" string that focususer posts, which it ignores.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mIsSelf = intent.getBooleanExtra("is_self", false);
        mUserId = intent.getIntExtra("user_id", -1);
        // The subscribe text is only shown on another user's profile, while the more icon and the
        // edit background text are only shown on one's own profile.
        if (mIsSelf) {
            mTvSubscribe.setVisibility(View.GONE);
            mImgMore.setVisibility(View.VISIBLE);
            mTvEditBg.setVisibility(View.VISIBLE);
        } else {
            mTvSubscribe.setVisibility(View.VISIBLE);
            mImgMore.setVisibility(View.GONE);
            mTvEditBg.setVisibility(View.GONE);
        }
        getuserbyuserid();
    }

    private void getuserbyuserid() {
        // When offline, a toast is shown and no request is made; nothing retries later.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Integer> map = new HashMap<>();
        map.put("userId", mUserId);
        // The single-entry map is serialized to a JSON body, with the user id under the key
        // userId.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/user/getUserByUserId")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // isSuccess comes from the base class; every field access below runs only
                        // when it passes.
                        mUserBean = JsonUtil.parse(response.body(), UserBean.class);
                        if (isSuccess(SelfMessageActivity.this, mUserBean)) {
                            // The selected state means "not followed yet": has_focus true gives
                            // selected false with the followed label. focususer reads this state
                            // to decide what the next reply means.
                            if (mUserBean.getData().isHas_focus()) {
                                mTvSubscribe.setSelected(false);
                                mTvSubscribe.setText("已关注");
                            } else {
                                mTvSubscribe.setSelected(true);
                                mTvSubscribe.setText("关注");
                            }
                            GlideUtils.loadNormalImgWithGrayHolder(SelfMessageActivity.this, mUserBean.getData().getCover(), mImgBg);
                            GlideUtils.loadNormalImgWithGrayHolder(SelfMessageActivity.this, mUserBean.getData().getAvatar(), mImgIcon);
                            mTvName.setText(mUserBean.getData().getNickname());
                            mTvDes.setText(mUserBean.getData().getSignature());
                            mTvSubscribeNum.setText(mUserBean.getData().getUser_info().getFocus_num() + "");
                            mTvFansNum.setText(mUserBean.getData().getUser_info().getFans_num() + "");
                            // Clearing first keeps a refetch triggered by refresh_user_msg from
                            // adding the pages a second time; each success also installs a new
                            // adapter.
                            mFragments.clear();
                            // Both pages take the id from the reply rather than mUserId, with WORK
                            // or ALBUM choosing the content.
                            mFragments.add(SelfWorkFragment.getInstance(mUserBean.getData().getId(), "WORK"));
                            mFragments.add(SelfWorkFragment.getInstance(mUserBean.getData().getId(), "ALBUM"));
                            mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                            mViewPager.setAdapter(mAdapter);
                            mTl.setViewPager(mViewPager);
                            mTl.setCurrentTab(0);
                        }
                    }

                    // Errors go only to the callback's default handling; the screen keeps whatever
                    // it showed before.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * type is "focus" or "cancelFocus", chosen by onViewClicked from the current label.
     */
    private void focususer(final int id, String type) {

        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("focusUserId", id);
        map.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/userAction/focusUser")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo vo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(SelfMessageActivity.this, vo)) {
                            // The branch reads the selected state as it was before the request.
                            // Example: has_focus false gives selected true, a tap sends "focus",
                            // and on success this branch sets the followed label and selected
                            // false.
                            if (mTvSubscribe.isSelected()) {
                                mTvSubscribe.setText("已关注");
                                mTvSubscribe.setSelected(false);
                                Toast.makeText(SelfMessageActivity.this, "您关注了该用户", Toast.LENGTH_SHORT).show();

                                EventCollect collect = new EventCollect();
                                collect.setType("subscribe");
                                collect.setCollect(true);
                                // Listeners get an EventCollect of type "subscribe" whose collect
                                // flag is true for follow and false for unfollow.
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
                            // A plain string is posted as well on every successful change, in both
                            // directions.
                            EventBus.getDefault().post("focus_user");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.ll_subscribe, R.id.tv_fans, R.id.tv_subscribe, R.id.img_more, R.id.img_icon, R.id.tv_edit_bg})
    public void onViewClicked(View view) {
        // One Bundle is shared by all branches and filled only where a target screen needs extras.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.ll_subscribe:
                bundle.putInt("user_id", mUserId);
                openActivity(com.sollerix.listening.appui.activity.user.FollowActivity.class, bundle);
                break;
            case R.id.tv_fans:
                bundle.putInt("user_id", mUserId);
                openActivity(FansActivity.class, bundle);
                break;
            case R.id.tv_subscribe:
                // The label set by getuserbyuserid or focususer decides the request: the followed
                // label sends cancelFocus, any other text sends focus.
                if (mTvSubscribe.getText().toString().equals("已关注")) {
                    focususer(mUserId, "cancelFocus");
                } else {
                    focususer(mUserId, "focus");
                }
                break;
            case R.id.img_more:
                // The chat screen is opened without extras.
                openActivity(ChatActivity.class);
                break;
            case R.id.img_icon:
                // The editor only opens on one's own profile after a successful fetch; otherwise
                // the tap is ignored.
                if (mIsSelf && mUserBean != null && mUserBean.getData() != null) {
                    bundle.putString("nick_name", mUserBean.getData().getNickname());
                    bundle.putString("describe", mUserBean.getData().getSignature());
                    bundle.putString("user_icon", mUserBean.getData().getAvatar());
                    openActivity(EditMessageActivity.class, bundle);
                }
                break;
            case R.id.tv_edit_bg:
                // Without loaded user data there is no cover_id to pass, so the tap does nothing.
                if (mUserBean == null || mUserBean.getData() == null) {
                    break;
                }
                bundle.putString("cover_id", mUserBean.getData().getCover_id());
                openActivity(com.sollerix.listening.appui.activity.user.EditBgActivity.class, bundle);
                break;
        }

    }

    /**
     * Inner class so it can read the activity's mFragments and mTitles directly.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from the live list, so it is zero until a fetch succeeds.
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

    @Subscribe
    public void eventBus(String msg) {
        if (msg.equals("refresh_user_msg")) {
            getuserbyuserid();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity no longer receives
        // posts.
        EventBus.getDefault().unregister(this);
    }
}
