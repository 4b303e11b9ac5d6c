/*
 * Builds the personal profile screen: on each resume it reads a stored login flag and either shows
 * a sign-in prompt or asks the presenter for user info. userInfoResponse parses that info, fills
 * the header, writes chat and VIP values into SPUtils, requests the user's sound list and sets up
 * three tabbed child fragments keyed by the user id. A recommendation grid capped at three items
 * and a sound list that shows three entries until expanded are filled from presenter callbacks.
 * Sound rows and the introduction clip share one PlazaVoiceModel, and curLoopIv marks which image
 * the wave animation drives. Scrolling through a fixed band switches the top bar between
 * transparent and white, and hiding or destroying the view stops playback.
 */
package com.sollerix.listening.appui.activity.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecommendNewInnerPicAdapter;
import com.sollerix.listening.adapter.RecommendNewMultipleItemQuickAdapter;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.adapter.SoundRayAdapter;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.mine.presenter.MineNewPresenterImp;
import com.sollerix.listening.appui.activity.mine.view.MineNewView;
import com.sollerix.listening.appui.activity.system.DjGuideActivity;
import com.sollerix.listening.appui.activity.user.FansActivity;
import com.sollerix.listening.appui.activity.user.FollowActivity;
import com.sollerix.listening.appui.activity.user.PhotoPreviewActivity;
import com.sollerix.listening.appui.activity.user.VipCenterActivity;
import com.sollerix.listening.appui.model.PlazaVoiceModel;
import com.sollerix.listening.base.BaseMVPFragment;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.bean.SoundRayBean;
import com.sollerix.listening.bean.SoundRayResultBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.ISoundClickListener;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.VipUtils;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SlidingTabLayoutWrapHeight;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class MineNewFragment extends BaseMVPFragment<MineNewPresenterImp, MineNewView> implements MineNewView {

    Unbinder unbinder;
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.fl_header)
    FrameLayout flHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.img_id)
    ImageView mImgId;
    @BindView(R.id.img_honor)
    ImageView mImgHonor;
    @BindView(R.id.tv_des_vip)
    TextView tvDesVip;
    @BindView(R.id.img_vip_small)
    CircleImageView imgVipSmall;
    @BindView(R.id.ll_vip_root)
    LinearLayout mLlVipRoot;
    @BindView(R.id.tv_fans_num)
    SpannableTextView tvFansNum;
    @BindView(R.id.tv_focus_num)
    SpannableTextView tvFocusNum;
    @BindView(R.id.tl)
    SlidingTabLayoutWrapHeight mTl;
    @BindView(R.id.view_pager)
    WrapContentHeightViewPager mViewPager;
    /**
     * Tab titles in tab order; initFragment adds the fragments in the same order, so title i
     * labels fragment i in the adapter.
     */
    private String[] mTitles = {"我的动态", "参演作品", "我的声音"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SlidingTabLayoutAdapter mAdapter;

    @BindView(R.id.fl_logined)
    FrameLayout mLlLogined;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_nologin)
    LinearLayout mLlNologin;

    @BindView(R.id.tv_indicator_sound)
    TextView tvIndicatorSound;
    @BindView(R.id.rl_bottom)
    RoundLinearLayout rlBottom;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.rl_indicator_sound)
    RelativeLayout rlIndicatorSound;
    @BindView(R.id.rv_sound_ray)
    RecyclerView rvSoundRay;
    @BindView(R.id.iv_show_more_ray)
    ImageView ivShowMoreRay;
    @BindView(R.id.tv_upload_mine)
    TextView tvUploadMine;
    @BindView(R.id.tv_edit_mine)
    TextView tvEditMine;
    @BindView(R.id.iv_voice_in)
    ImageView ivWaver;

    /**
     * Wave animation frames; loopWaves sets curLoopIv to loopImg[index], and the third frame is
     * also the resting image that stopLoop and a row switch restore.
     */
    public static final int[] loopImg = new int[]{
            R.mipmap.pic_voice_introduce_gif_1,
            R.mipmap.pic_voice_introduce_gif_2,
            R.mipmap.pic_voice_introduce_gif_3
    };

    /**
     * Every non-introduction sound from the last getAllSound result; showSoundList, which the
     * adapter actually renders, holds either its first three entries or, after expanding, all of
     * them.
     */
    private List<SoundRayBean> raySoundList;
    private List<BookLikeBean.LikeDataBean> mRecommendList;
    private RecommendNewInnerPicAdapter commendAdapter;
    private SoundRayAdapter rayAdapter;
    /**
     * First entry with type 0 in the last sound result, played from the indicator row; when it is
     * null that row is set to GONE.
     */
    private SoundRayBean introduceBean;
    private List<SoundRayBean> showSoundList;
    @BindView(R.id.relativelayout_toolbar_white)
    RelativeLayout relativelayoutToolbarWhite;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    /**
     * White and dark variants of the edit and upload icons, loaded once in setData so the scroll
     * listener only swaps references.
     */
    private Drawable drawableEW;
    private Drawable drawableEB;
    private Drawable drawableUW;
    private Drawable drawableUB;

    /**
     * Child tab fragments; initFragment treats a non-null mMyDynamicFragment as the sign that the
     * tabs are already built.
     */
    private MyDynamicFragment mMyDynamicFragment;
    private ActInWorksFragment mActInWorksFragment;//参演作品
    private MySoundsFragment mMySoundsFragment;
    private PlazaVoiceModel plazaVoiceModel;
    /**
     * Last successfully parsed user info; null until the first success, and the avatar and edit
     * clicks return early while it is null.
     */
    private UserBean mUserBean;

    public MineNewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_new, container, false);
        // Binds the @BindView fields to this layout; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        mRecommendList = new ArrayList<>();
        drawableEW = ContextCompat.getDrawable(getContext(), R.mipmap.pic_mine_new_edit_mine_white);
        drawableEB = ContextCompat.getDrawable(getContext(), R.mipmap.pic_mine_new_edit_mine);
        drawableUW = ContextCompat.getDrawable(getContext(), R.mipmap.pic_mine_new_upload_white);
        drawableUB = ContextCompat.getDrawable(getContext(), R.mipmap.pic_mine_new_upload);
        // initCommendAdapter gives the adapter the same mRecommendList that getMyCommendList
        // appends to, so both work on one list.
        presenter.getMyCommendList();
        initSoundRay();
        initCommendAdapter();
    }

    private void initCommendAdapter() {
        // The adapter receives the screen width in pixels from the activity window; the
        // three-column grid matches the three-item cap in getMyCommendList.
        commendAdapter = new RecommendNewInnerPicAdapter(R.layout.item_recommend_mine, com.sollerix.listening.utils.Utils.getwidthPixels(getActivity().getWindow()), mRecommendList);
        rvCommend.setAdapter(commendAdapter);
        rvCommend.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvCommend.addItemDecoration(DataServer.getDivider(getContext(), 8, R.color.color_white));
        commendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item handling is delegated to a static helper, given the whole recommendation
                // list and the tapped position.
                RecommendNewMultipleItemQuickAdapter.setClickListener(mRecommendList, position, getContext());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is checked again on every resume rather than once in setData, so signing in
        // or out elsewhere is reflected when the screen returns.
        controlLoginView();
    }

    private void controlLoginView() {
        // Logged in shows the header and VIP bar and requests user info again; logged out makes
        // the header INVISIBLE, so it keeps its space, while the VIP bar is removed with GONE.
        if (SPUtils.getInstance().getBoolean("logined")) {
            mLlLogined.setVisibility(View.VISIBLE);
            mLlVipRoot.setVisibility(View.VISIBLE);
            mLlNologin.setVisibility(View.GONE);
            presenter.getUserInfo();
        } else {
            mLlLogined.setVisibility(View.INVISIBLE);
            mLlVipRoot.setVisibility(View.GONE);
            mLlNologin.setVisibility(View.VISIBLE);
        }
    }

    private void initSoundRay() {
        raySoundList = new ArrayList<>();
        showSoundList = new ArrayList<>();
        // The adapter renders showSoundList, not raySoundList, so expanding or refreshing the list
        // means changing showSoundList in place and notifying the adapter.
        rayAdapter = new SoundRayAdapter(R.layout.item_mine_voice, showSoundList);
        rvSoundRay.setAdapter(rayAdapter);
        rvSoundRay.setLayoutManager(new LinearLayoutManager(getContext()));
        rayAdapter.setISoundClickListener(new ISoundClickListener() {
            @Override
            public void soundClick(int position, ImageView iv) {
                // The row's own ImageView is passed on so playSound can animate that row and tell
                // a newly tapped row from the one already playing.
                playSound(showSoundList.get(position).getSound(), iv);
            }
        });
        rayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Chooses the toolbar style from the vertical scroll position, comparing the new Y offset
        // with the previous one to find the direction.
        nestedScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int curScroll, int i2, int oldScroll) {

                LogUtil.e("滚动-----------------curScroll=" + curScroll + "----------oldScroll=" + oldScroll);
                // Only offsets strictly between 330 and 410 change the bar. Example: curScroll 350
                // after 340 is downward and gives a white bar with 3c3c3c icons and text, while
                // 350 after 360 restores the transparent bar and white icons; outside the band the
                // current style is kept.
                if (curScroll > 330 && curScroll < 410) {
                    LogUtil.e("个人主页-----------滚动-- 330 --- 410  --curScroll=" + curScroll);

                    if (curScroll > oldScroll) {
                        relativelayoutToolbarWhite.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                        setDrawable(tvEditMine, drawableEB, R.color.color_3c3c3c);
                        setDrawable(tvUploadMine, drawableUB, R.color.color_3c3c3c);
                    } else {
                        relativelayoutToolbarWhite.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
                        setDrawable(tvEditMine, drawableEW, R.color.color_white);
                        setDrawable(tvUploadMine, drawableUW, R.color.color_white);
                    }
                }
                LogUtil.e("个人主页-----------滚动--i=" + i + "----curScroll=" + curScroll + "----i2=" + i2 + "----oldScroll=" + oldScroll);
            }
        });
    }

    @OnClick({R.id.tv_fans_num, R.id.tv_focus_num, R.id.img_user, R.id.rl_indicator_sound, R.id.iv_show_more_ray, R.id.tv_edit_mine, R.id.tv_upload_mine, R.id.btn_login,R.id.ll_vip_root})
    public void onViewClicked(View view) {
        // One bundle serves every case; only the edit, upload, fans and follow cases pass it on,
        // and upload passes it empty.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_vip_root:
                openActivity(VipCenterActivity.class);
                break;
            case R.id.btn_login:
                openActivity(LoginNewActivity.class);
                break;
            case R.id.img_user:
                if (mUserBean == null) {
                    return;
                }
                // Opens PhotoPreviewActivity with the avatar URL from the loaded user info.
                startActivity(new PhotoPreviewActivity.IntentBuilder(getContext()).previewPhotoSignal(mUserBean.getData().getAvatar()).build());
                break;
            case R.id.iv_show_more_ray:
                // The button hides itself because the following lines make every remaining sound
                // visible.
                ivShowMoreRay.setVisibility(View.GONE);
                // only append the sounds that are not shown yet
                showSoundList.addAll(raySoundList.subList(Math.min(showSoundList.size(), raySoundList.size()), raySoundList.size()));
                // Example: with five sounds, showSoundList grows from 3 to 5 and positions 3 and 4
                // are announced as inserted; Math.min keeps the sublist start inside raySoundList
                // when showSoundList is already as long.
                for (int i = 3; i < showSoundList.size(); i++) {
                    rayAdapter.notifyItemInserted(i);
                }
                break;
            case R.id.rl_indicator_sound:
                // Plays the introduction clip with the indicator's wave image, sharing playSound's
                // single-player state with the list rows.
                playSound(introduceBean.getSound(), ivWaver);
                break;
            case R.id.tv_edit_mine:
                if (mUserBean == null) {
                    return;
                }
                // The current nickname, signature and avatar are handed to the edit screen under
                // these keys.
                bundle.putString("nick_name", mUserBean.getData().getNickname());
                bundle.putString("describe", mUserBean.getData().getSignature());
                bundle.putString("user_icon", mUserBean.getData().getAvatar());
                openActivity(NewEditMessageActivity.class, bundle);
                break;
            case R.id.tv_upload_mine:
                openActivity(DjGuideActivity.class, bundle);
                break;
            case R.id.tv_fans_num:
                // user_id is read from SPUtils, where showUserInfoData stores it, rather than from
                // mUserBean, so no null check is made here.
                bundle.putInt("user_id", SPUtils.getInstance().getInt("user_id"));
                openActivity(FansActivity.class, bundle);
                break;
            case R.id.tv_focus_num:
                bundle.putInt("user_id", SPUtils.getInstance().getInt("user_id"));
                openActivity(FollowActivity.class, bundle);
                break;
        }
    }

    /**
     * Runs after each successful user-info load. The first time, it builds the three tab fragments
     * from the user id (the sounds tab gets the whole UserBean), wires them to the pager and tab
     * strip and starts on tab 0; later calls only reattach the adapter if the pager has none and
     * reapply the current tab so the strip's highlight matches the pager.
     */
    private void initFragment() {

        LogUtil.e("空间----onHiddenChanged-----initFragment：");
        if (mMyDynamicFragment != null) {
            if (mViewPager.getAdapter() == null) {
                mViewPager.setAdapter(mAdapter);
                // A limit of 2 keeps both other pages within range of any selected page, so with
                // three tabs no page is torn down when switching.
                mViewPager.setOffscreenPageLimit(2);
                mTl.setViewPager(mViewPager);
            }
            LogUtil.e("空间---------initFragment-----mTl.getCurrentTab()：" + mTl.getCurrentTab());
            mTl.setCurrentTab(mTl.getCurrentTab());
            mTl.updateTabSelection(mTl.getCurrentTab());
        } else {
            if (mMyDynamicFragment == null) {
                // Reads the user id from mUserBean, which userInfoResponse has set before calling
                // this method.
                mMyDynamicFragment = MyDynamicFragment.getInstance(mViewPager, mUserBean.getData().getUser_info().getUser_id() + "");
                mActInWorksFragment = ActInWorksFragment.getInstance(mViewPager, mUserBean.getData().getUser_info().getUser_id() + "");
                mMySoundsFragment = MySoundsFragment.getInstance(mViewPager, mUserBean);

                mFragments.add(mMyDynamicFragment);
                mFragments.add(mActInWorksFragment);
                mFragments.add(mMySoundsFragment);

                mAdapter = new SlidingTabLayoutAdapter(getChildFragmentManager(), mTitles, mFragments);
                mViewPager.setAdapter(mAdapter);
                mViewPager.setOffscreenPageLimit(2);
                mTl.setViewPager(mViewPager);
                mTl.setCurrentTab(0);
                mTl.updateTabSelection(0);
                mTl.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        LogUtil.e("滚动--------onMeasure--onTabSelect---getView().requestLayout()");
                        // Requests a new layout pass of the whole fragment view on selection or
                        // reselection, so the pager and scroll content are measured again for the
                        // shown page.
                        getView().requestLayout();
                    }

                    @Override
                    public void onTabReselect(int position) {
                        LogUtil.e("滚动--------onMeasure---onTabReselect--getView().requestLayout()");
                        getView().requestLayout();
                    }
                });
            }
        }
    }

    /**
     * Sets the text colour, puts the drawable on the left at its intrinsic size and applies dp_3
     * padding; the scroll listener calls it for both toolbar texts with matching icon and colour
     * pairs.
     */
    private void setDrawable(TextView tv, Drawable mDraw, int color) {
        tv.setTextColor(ContextCompat.getColor(getContext(), color));
        tv.setCompoundDrawablesWithIntrinsicBounds(mDraw, null, null, null);
        tv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp_3));
    }

    @Override
    protected MineNewPresenterImp createPresenter() {
        return new MineNewPresenterImp(getActivity());
    }

    @Override
    public void userInfoResponse(String result) {

        // initFragment needs mUserBean, so it runs only once a parse has succeeded; mUserBean
        // keeps the last successful value, so a later failed parse still re-runs initFragment with
        // the earlier user.
        showUserInfoData(result);
        if (mUserBean != null) {
            initFragment();
        }
    }

    @Override
    public void getMyCommendList(String result) {
        BookLikeBean bookLikeBean = JsonUtil.parse(result, BookLikeBean.class);
        if (isSuccess(getContext(), bookLikeBean)) {
            List<BookLikeBean.LikeDataBean> data = bookLikeBean.getData();
            // Keeps at most the first three items: eight items add indices 0 to 2, two items add
            // both.
            if (data.size() > 3) {
                mRecommendList.addAll(data.subList(0, 3));
            } else {
                mRecommendList.addAll(data);
            }

            commendAdapter.setNewData(mRecommendList);
        }
    }

    @Override
    public void getAllSound(String result) {
        SoundRayResultBean soundRayResultBean = JsonUtil.parse(result, SoundRayResultBean.class);
        if (isSuccess(getContext(), soundRayResultBean)) {
            // Reset first so an earlier introduction does not survive a result that has none.
            introduceBean = null;
            // The first type 0 entry becomes the introduction and is removed before the data is
            // copied, so it never appears among the list rows; the break means the index shift
            // caused by remove has no effect on the loop.
            for (int i = 0; i < soundRayResultBean.getData().size(); i++) {
                if (soundRayResultBean.getData().get(i).getType() == 0) {
                    introduceBean = soundRayResultBean.getData().get(i);
                    // The duration is followed by a space and two apostrophes, so 12 is shown as
                    // 12 ''.
                    tvIndicatorSound.setText(introduceBean.getDuration() + " ''");
                    soundRayResultBean.getData().remove(i);
                    break;
                }
            }
            rlIndicatorSound.setVisibility(introduceBean == null ? View.GONE : View.VISIBLE);
            // Both lists are cleared and refilled in place because the adapter holds showSoundList
            // itself. Example: six remaining sounds show three rows plus the expand button; three
            // or fewer show all and hide it.
            raySoundList.clear();
            showSoundList.clear();
            raySoundList.addAll(soundRayResultBean.getData());
            showSoundList.addAll(raySoundList.size() > 3 ? raySoundList.subList(0, 3) : raySoundList);
            ivShowMoreRay.setVisibility(raySoundList.size() > 3 ? View.VISIBLE : View.GONE);
            rayAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void responseError() {

    }

    /**
     * Image of the row whose playback the wave animation currently drives; null means nothing has
     * been played since the view was created or destroyed.
     */
    private ImageView curLoopIv;

    /**
     * Starts, stops or switches playback on one shared PlazaVoiceModel, which is created on first
     * use with iWavesLoopListener.
     */
    private void playSound(String sound, ImageView iv) {
        if (plazaVoiceModel == null) {
            // The model is given loopImg.length and 300 along with the listener; loopWaves then
            // indexes loopImg with the index it receives.
            plazaVoiceModel = new PlazaVoiceModel(getContext(), loopImg.length, 300, iWavesLoopListener);
        }
        // First play: if the same URL is already playing it is stopped, otherwise this sound
        // starts; in both cases iv becomes the animated image.
        if (curLoopIv == null) {
            if (plazaVoiceModel.isPlaying()) {
                if (plazaVoiceModel.getPlayerManager().getCurPlayUrl().equals(sound)) {
                    plazaVoiceModel.getPlayerManager().stop();
                } else {
                    plazaVoiceModel.playVoice(sound);
                }
            } else {
                plazaVoiceModel.playVoice(sound);
            }
            curLoopIv = iv;
        } else {
            // A different row pauses any playback, resets the old image to its resting frame and
            // starts the new sound on the new image; the same row acts as a play/stop toggle.
            if (curLoopIv != iv) {
                if (plazaVoiceModel.getPlayerManager().isPlaying()) {
                    plazaVoiceModel.getPlayerManager().pause();
                }
                curLoopIv.setImageResource(R.mipmap.pic_voice_introduce_gif_3);
                LogUtil.e("播放-------PlazaVoiceModel----切换---curLoopIv != ivWave：");
                curLoopIv = iv;
                plazaVoiceModel.playVoice(sound);
            } else {
                if (plazaVoiceModel.isPlaying()) {
                    plazaVoiceModel.getPlayerManager().stop();
                } else {
                    plazaVoiceModel.playVoice(sound);
                }
            }
        }
    }

    private void showUserInfoData(String result) {
        // A failed parse returns here, leaving mUserBean, the header and SPUtils unchanged.
        UserBean userBean = JsonUtil.parse(result, UserBean.class);
        if (!isSuccess(getContext(), userBean)) {
            return;
        }
        mUserBean = userBean;
        // The user's sound list is requested by user id before the header is filled.
        presenter.getBlogSoundList(mUserBean.getData().getUser_info().getUser_id() + "");
        UserBean.DataBean data = mUserBean.getData();
        // Chat id, avatar, nickname, user id and a boolean VIP flag, true only for "Y", are saved
        // in SPUtils; the fans and follow clicks read user_id back from there.
        SPUtils.getInstance().put("ChatUserId", data.getEasemob_id());//初始化环信id
        SPUtils.getInstance().put("ChatUserPic", data.getAvatar());
        SPUtils.getInstance().put("ChatUserNick", data.getNickname());
        SPUtils.getInstance().put("user_id", data.getUser_info().getUser_id());
        SPUtils.getInstance().put("is_vip", data.getIs_vip().equals("Y"));

        // A null avatar uses the bundled default image; any non-null value is loaded through
        // GlideUtils with a gray placeholder.
        if (data.getAvatar() == null) {
            imgUser.setImageResource(R.mipmap.mrtx);
        } else {
            String avatar = data.getAvatar();
            GlideUtils.loadNormalImgWithGrayHolder(getContext(), avatar, imgUser);
        }

        tvUserName.setText(data.getNickname());
        // An empty or null signature leaves tvDes untouched, keeping whatever text it already
        // shows.
        if (!TextUtils.isEmpty(data.getSignature())) {
            tvDes.setText(data.getSignature());
        }
        // The text is the label, two spaces, then the count; setSpecifiedTextsColor gets the full
        // text, the count as a substring, a colour and 18, and the follow count below is built the
        // same way.
        int fansNum = data.getUser_info().getFans_num();
        String tvFans = "粉丝  " + fansNum;
        tvFansNum.setSpecifiedTextsColor(tvFans, fansNum + "", ContextCompat.getColor(getContext(), R.color.color_333333), 18);
        int followNum = data.getUser_info().getFocus_num();
        String tvFoucs = "关注  " + followNum;
        tvFocusNum.setSpecifiedTextsColor(tvFoucs, followNum + "", ContextCompat.getColor(getContext(), R.color.color_333333), 18);


        //VIP
        VipUtils.controlVipIdAndHonor(mUserBean.getData().getIs_vip(),
                mUserBean.getData().getIdentity_label(),
                mUserBean.getData().getLevel(),
                mImgVip, mImgId, mImgHonor);

        // A VIP value of "Y" shows the privileges text with the small badge; any other value shows
        // the price text built from getVip_price and hides the badge.
        if (mUserBean.getData().getIs_vip().equals("Y")) {
            tvDesVip.setText("查看特权");
            imgVipSmall.setVisibility(View.VISIBLE);
        } else {
            tvDesVip.setText("无限畅听仅需" + mUserBean.getData().getVip_price() + "元");
            imgVipSmall.setVisibility(View.GONE);
        }

    }

    /**
     * Callbacks from PlazaVoiceModel that only touch curLoopIv; the null checks cover callbacks
     * that arrive before any play or after onDestroyView cleared it.
     */
    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int index) {
            if (curLoopIv != null) {
                curLoopIv.setImageResource(loopImg[index]);
            }
        }

        @Override
        public void stopLoop() {
            LogUtil.e("播放-------PlazaVoiceModel-------stopLoop：");
            if (curLoopIv != null) {
                // Restores the resting third frame when the loop stops.
                curLoopIv.setImageResource(R.mipmap.pic_voice_introduce_gif_3);
            }
        }
    };


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding stops playback; showing the fragment again does not resume it.
        if (hidden) {
            if (plazaVoiceModel != null) {
                plazaVoiceModel.getPlayerManager().stop();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback is stopped before curLoopIv is dropped and the views are unbound, so wave
        // callbacks no longer target views of the discarded layout.
        if (plazaVoiceModel != null) {
            plazaVoiceModel.getPlayerManager().stop();
        }
        curLoopIv = null;
        unbinder.unbind();
    }

}
