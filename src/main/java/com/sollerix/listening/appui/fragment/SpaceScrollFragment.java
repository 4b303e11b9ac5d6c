/*
 * Drives a user's personal space screen: a header with coins, listening time, conch count and
 * level progress, a four-item shortcut grid, and a two-tab pager holding a listening fragment and
 * a message fragment. On each resume, a logged-in user starts a chain of cached requests. The
 * level table is fetched first, then the user info that is measured against it, and separately the
 * newest official notification, whose callback loads the space data through getmyspace. getmyspace
 * fills the header and, when asked, builds or refreshes the two tab fragments. String events
 * posted on EventBus re-run getmyspace or claim a listening reward, and the registration made in
 * setData is undone in onDestroyView.
 */
package com.sollerix.listening.appui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.hyphenate.chat.EMConversation;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecommendNewClassifyAdapter;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.appui.activity.homepage.message.MessageFragment;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.system.MaterialPlatformActivity;
import com.sollerix.listening.appui.activity.system.SpaceSettingActivity;
import com.sollerix.listening.appui.activity.user.CollectActivity;
import com.sollerix.listening.appui.activity.user.HistoryActivity;
import com.sollerix.listening.appui.activity.user.LevelActivity;
import com.sollerix.listening.appui.activity.user.PurchaseActivity;
import com.sollerix.listening.appui.activity.user.RechargeActivity;
import com.sollerix.listening.appui.activity.user.TaskActivity;
import com.sollerix.listening.appui.activity.user.WalletActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AreaBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.ItemLevelBean;
import com.sollerix.listening.bean.MessageBean;
import com.sollerix.listening.bean.RegisterLevelBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.chat.activity.EaseMyChatActivity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.easeui.ui.EaseConversationListFragment;
import com.sollerix.listening.easeui.utils.BadgeUtils;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.LevelProgressBar;
import com.sollerix.listening.widget.MyViewPager;
import com.sollerix.listening.widget.SlidingTabLayoutRedPoint;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the IRequestListener for every RequestUtils call below, so all those responses arrive in
 * onRequestSuccess and are told apart by URL.
 */
public class SpaceScrollFragment extends BaseFragment implements IRequestListener {


    @BindView(R.id.rl_top)
    RelativeLayout mTopClassifyRl;
    @BindView(R.id.tl)
    SlidingTabLayoutRedPoint mTl;
    Unbinder unbinder;
    @BindView(R.id.rv_classify)
    RecyclerView rv_classify;
    @BindView(R.id.view_pager)
    MyViewPager mViewPager;
    @BindView(R.id.ll_top)
    LinearLayout mTopLl;
    @BindView(R.id.rl_round)
    RoundLinearLayout mRoundLinearLayout;
    @BindView(R.id.ll_left_space)
    RelativeLayout llLeftSpace;
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_level)
    RoundTextView tvLevel;
    @BindView(R.id.progress_bar)
    LevelProgressBar progressBar;
    @BindView(R.id.tv_level_up)
    RoundTextView tvLevelUp;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_hours)
    TextView tvHours;
    @BindView(R.id.tv_hailuo)
    TextView tvHailuo;
    @BindView(R.id.tv_buy)
    RoundTextView tvBuy;
    @BindView(R.id.tv_exchange)
    RoundTextView tvExchange;
    @BindView(R.id.tv_jingyan)
    TextView tvJingyan;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_mins)
    TextView tvMins;
    @BindView(R.id.ll_logined)
    LinearLayout mLlLogined;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.ll_nologin)
    LinearLayout mLlNologin;
    private SlidingTabLayoutAdapter mAdapter;
    /**
     * Tab titles ("my listening", "my messages"); their order matches mFragments, so index 0 is
     * the listening fragment and index 1 the message fragment, which is why isShowMsg selects tab
     * 1.
     */
    private String[] mTitles = {"我的收听", "我的消息"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private Rect curViewRect;
    /**
     * When true, the message tab (index 1) is selected each time the pager is built or the
     * fragment is shown again; set by getInstance or setShowMsg.
     */
    private boolean isShowMsg;
    /**
     * Both tab fragments are created together once by initFragment and only updated afterwards, so
     * their null state tells initFragment whether the pager already exists.
     */
    private AreaListenNewFragment mFragment1;
    private MessageFragment mFragment2;
    /**
     * Listened duration from the space API in hours, split into hours and minutes by initTopData.
     */
    private float mCurrentListenTime;
    /**
     * Targets for the classify grid, indexed directly by the clicked position, so the grid data
     * order must match: purchases, history, level, collection.
     */
    private Class<?>[] mClasses1 = {PurchaseActivity.class, HistoryActivity.class, LevelActivity.class, CollectActivity.class};

    /**
     * The flag is set directly on the new instance, so it must be chosen here before the fragment
     * is shown; setShowMsg changes it later.
     */
    public static SpaceScrollFragment getInstance(boolean isShowMsg) {
        SpaceScrollFragment fragment = new SpaceScrollFragment();
        fragment.isShowMsg = isShowMsg;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space_scroll, container, false);
        // The Unbinder is kept so onDestroyView can release the bindings; after that the bound
        // views are null, which the network callbacks check.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Paired with the unregister call in onDestroyView; both subscriber methods below depend
        // on this registration.
        EventBus.getDefault().register(this);
        initClassifyView();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so a login or logout done on another screen is reflected and the
        // header data is requested again.
        controlLoginView();
    }

    /**
     * Loads the space summary; isRefreshBottom true also builds or refreshes the two tabs, false
     * only updates the header.
     */
    private void getmyspace(boolean isRefreshBottom) {
        String url = "https://api.audio.example/api/v1/user/getMySpace";
        // REQUEST_FAILED_READ_CACHE tries the network first and falls back to the response cached
        // under the URL when it fails; onCacheSuccess then sends the cached body through the same
        // onSuccess path.
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .cacheKey(url)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 LogUtil.e("空间----API--getmyspace-----response：" + response.body());
                                 // tvGold becomes null once the view is unbound, so a response
                                 // arriving after onDestroyView is dropped here instead of
                                 // touching released views.
                                 if (tvGold == null) {
                                     return;
                                 }
                                 AreaBean registerLevelBean = JsonUtil.parse(response.body(), AreaBean.class);
                                 if (isSuccess(getContext(), registerLevelBean)) {
                                     initTopData(registerLevelBean);
                                     if (isRefreshBottom) {
                                         initFragment(registerLevelBean);
                                     }
                                 }
                             }

                             @Override
                             public void onCacheSuccess(Response<String> response) {
                                 super.onCacheSuccess(response);
                                 onSuccess(response);
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                             }
                         }

                );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("空间----onHiddenChanged-----hidden：" + hidden);
        // Acts only when the fragment becomes visible and the message fragment exists and is not
        // hidden: it reselects tab 1 when isShowMsg is set, otherwise it re-applies the current
        // tab.
        if (!hidden) {
            if (mFragment2 != null) {
                LogUtil.e("空间----onHiddenChanged-----mFragment2.isHidden()：" + mFragment2.isHidden());
                LogUtil.e("空间----onHiddenChanged-----mTl.getCurrentTab()：" + mTl.getCurrentTab());
                if (mFragment2 != null && !mFragment2.isHidden()) {
                    mTl.setCurrentTab(isShowMsg ? 1 : mTl.getCurrentTab());
                    mTl.updateTabSelection(isShowMsg ? 1 : mTl.getCurrentTab());
                }
            }
        }
    }

    //申请奖赏
    private void applyforreward() {

        // Claims the listen-for-60 reward, triggered by the "refresh_area" event; without a
        // connection it only shows a toast and sends nothing.
        if (!NetUtils.isNetworkConnected(getContext())) { //如果检测到网络不可用
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> userMap = new HashMap<>();
        userMap.put("type", "LISTEN_TO_60");
        // The request body is the JSON object {"type":"LISTEN_TO_60"} sent as application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(userMap));

        String url = "https://api.audio.example/api/v1/userAction/applyForReward";
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {

                             @Override
                             public void onSuccess(Response<String> response) {
                                 RegisterLevelBean registerLevelBean = JsonUtil.parse(response.body(), RegisterLevelBean.class);
                                 if (isSuccess(getContext(), registerLevelBean)) {
                                     Toast.makeText(getContext(), "已经听了一个小时，奖励已送达~", Toast.LENGTH_SHORT).show();
                                     // After the reward is granted, reloads the space data
                                     // including the tabs so the new balances appear.
                                     getmyspace(true);
                                 }


                             }

                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                             }
                         }

                );

    }

    private boolean isHidden = false;

    /**
     * Three cases, chosen by the state of the tab fragments. If both exist, new data is pushed
     * into the listening fragment, which refreshes only if it has already loaded. If exactly one
     * exists, nothing happens. If neither exists, both are created and the pager and tab layout
     * are set up once.
     */
    private void initFragment(AreaBean bean) {
        LogUtil.e("空间----onHiddenChanged-----initFragment：");
        if (mFragment1 != null && mFragment2 != null) {

            mFragment1.setLastListenBookBean(bean.getData().getLastListenBook());
            mFragment1.setLastListenBookBeans(bean.getData().getUserSubscribeUpdateBooks());

            mFragment1.setLastListenRadioBean(bean.getData().getLastListenRadio());
            mFragment1.setLastListenRadioBeans(bean.getData().getUserFocusUpdateRadios());
            // Marks the listening fragment to show books; the radio data passed just above is
            // still handed over.
            mFragment1.setBook(true);
            if (mFragment1 != null && mFragment1.mIsLoaded) {
                mFragment1.refresh();
            }
            LogUtil.e("空间----onHiddenChanged-----initFragment-----mTl.getCurrentTab()：" + mTl.getCurrentTab());
            // Reselects tab 1 when isShowMsg is set, otherwise keeps the tab the user is on.
            mTl.setCurrentTab(isShowMsg ? 1 : mTl.getCurrentTab());
            mTl.updateTabSelection(isShowMsg ? 1 : mTl.getCurrentTab());
            return;
        }
        if (mFragment1 != null || mFragment2 != null) {
            return;
        }
        // The listening fragment is created from the first space data; later data reaches it
        // through the setters in the branch above.
        mFragment1 = AreaListenNewFragment.getInstance(bean.getData());
        initMessageFragment();
        mFragments.add(mFragment1);
        mFragments.add(mFragment2);
        // The child fragment manager ties the tab fragments' lifecycle to this fragment.
        mAdapter = new SlidingTabLayoutAdapter(getChildFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(mAdapter);
        mTl.setViewPager(mViewPager);
        // On the first build the message tab is selected when isShowMsg is set, otherwise the
        // listening tab.
        mTl.setCurrentTab(isShowMsg ? 1 : 0);
        mTl.updateTabSelection(isShowMsg ? 1 : 0);
    }

    private void initMessageFragment() {
        mFragment2 = new MessageFragment();
        mFragment2.setConversationListItemClickListener(new MessageFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                // Opens a chat screen; the chat type 1 and the conversation id travel in a nested
                // Bundle under the "conversation" extra.
                Intent intent1 = new Intent(getActivity(), EaseMyChatActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("chatType", 1);
                bundle1.putString("userId", conversation.conversationId());
                intent1.putExtra("conversation", bundle1);
                startActivity(intent1);
            }
        });
        mFragment2.setOnMessageReceivedListener(new EaseConversationListFragment.OnMessageReceivedListener() {
            @Override
            public void msgChange(int size) {
                // The unread count is broadcast as REFRESH_MESSAGE_UNREAD so other screens can
                // update, before the tab badge here is set.
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setTarget(EventType.REFRESH_MESSAGE_UNREAD);
                eventBusBean.setObject(size);
                EventBus.getDefault().post(eventBusBean);

                LogUtil.e("空间----消息----红点--：" + size);
                // The badge update is skipped when the tab layout or its point view is
                // unavailable, for example after the view is unbound.
                if (mTl == null) return;
                if (mTl.getPointTv() == null) return;
                BadgeUtils.setNum(mTl.getPointTv(), size, getContext());
            }

            @Override
            public void onGuanClick() {
                openActivity(MaterialPlatformActivity.class);
            }
        });
    }

    /**
     * Amounts of 10000 or more go through formatBigNum; smaller ones are shown as plain integers.
     */
    private void initTopData(AreaBean userInfo) {
        if (userInfo.getData().getGold_coins() >= 10000) {
            tvGold.setText(formatBigNum("" + userInfo.getData().getGold_coins()));
        } else {
            tvGold.setText("" + userInfo.getData().getGold_coins());
        }
        mCurrentListenTime = userInfo.getData().getListened_duration();
        String time = String.valueOf(mCurrentListenTime);
        // The fractional hours become minutes: 2.5 gives the text "2.5", so hours show "2" and
        // minutes (int)(0.5 * 60) = 30, while 3.0 gives "3" and 0.
        if (time.contains(".")) {
            // the fractional part of the hours is shown as minutes
            String[] timeSplit = time.split("\\.");
            tvHours.setText(timeSplit[0]);
            tvMins.setText("" + (int) (Float.parseFloat("0." + timeSplit[1]) * 60));
        } else {
            tvHours.setText("" + mCurrentListenTime);
        }
        LogUtil.e("空间-----------time：" + mCurrentListenTime);

        if (userInfo.getData().getConch() >= 10000) {
            tvHailuo.setText(formatBigNum("" + userInfo.getData().getConch()));
        } else {
            tvHailuo.setText("" + userInfo.getData().getConch());
        }

    }

    /**
     * 判断一个字符串是否是数字
     *
     * @param str 字符串
     * @return 是否是数字
     */
    public boolean isNumeric(String str) {
        // Scans from the last character backwards and stops at the first non-digit. An empty
        // string returns true at once, and a sign or decimal point makes the result false, as with
        // "-5" or "1.5".
        int i = str.length();
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }


    /**
     * 将大数字转换成小数字
     *
     * @param data 待转换数字
     * @return 转换后的数字字符串
     */
    private String formatBigNum(String data) {
        // Empty and non-digit input both yield "0", and any exception returns the input unchanged.
        if (data.isEmpty()) {
            return "0";
        }
        try {
            StringBuffer result = new StringBuffer();
            String number = "";
            if (!isNumeric(data)) {
                return "0";
            }
            BigDecimal wanBigDecimal = new BigDecimal("10000");
            BigDecimal yiBigDecimal = new BigDecimal("100000000");

            BigDecimal bigDecimal = new BigDecimal(data);
            String dw = "";
            // Values below 100000000 take the first branch and are divided by 10000 with the
            // suffix "w", while values at or above it are divided by 100000000 with "亿". Both
            // divisors are powers of ten, so divide always terminates.
            if ((bigDecimal.compareTo(wanBigDecimal) == 0 && bigDecimal.compareTo(wanBigDecimal) == 1)
                    || bigDecimal.compareTo(yiBigDecimal) == -1) {
                number = bigDecimal.divide(wanBigDecimal).toString();
                dw = "w";
            } else if (bigDecimal.compareTo(yiBigDecimal) == 0 || bigDecimal.compareTo(yiBigDecimal) == 1) {
                number = bigDecimal.divide(yiBigDecimal).toString();
                dw = "亿";
            }
            // Keeps at most one fractional digit, cut off rather than rounded, and drops it when
            // it is zero: 123456 gives 12.3456 and "12.3w", 120000 gives "12w", 100500 gives 10.05
            // and "10w".
            if (!"".equals(number)) {
                int index = number.indexOf(".");
                if (index == -1) {
                    result.append(number).append(dw);
                } else {
                    if (!number.substring(index + 1, index + 2).equals("0")) {
                        result.append(number.substring(0, index + 2)).append(dw);
                    } else {
                        result.append(number.substring(0, index)).append(dw);
                    }
                }
            }
            if (result.length() == 0) {
                return "0";
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }

    @Override
    public void onRequestError() {

    }

    /**
     * The logged-in state comes from the "logined" preference. When logged out, the account block
     * is hidden with INVISIBLE so it keeps its space, and no requests are sent.
     */
    private void controlLoginView() {
        if (SPUtils.getInstance().getBoolean("logined")) {
            mLlLogined.setVisibility(View.VISIBLE);
            mLlNologin.setVisibility(View.GONE);
            // The level table is requested first because the getUserInfo handler indexes into it;
            // the user info request is sent only from this table's callback.
            RequestUtils.requestByCache(getContext(), "https://api.audio.example/api/v1/user/getLevelList", this);
            Map<String, Object> params = new HashMap<>();
            // Page 1 with size 1 fetches only the newest official notification, and its callback
            // also triggers getmyspace(true).
            params.put("currentPage", 1);
            params.put("pageSize", 1);
            RequestUtils.requestByCache(getContext(), "https://api.audio.example/api/v1/message/getOfficialNotification", params, this);
        } else {
            mLlLogined.setVisibility(View.INVISIBLE);
            mLlNologin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Level table from getLevelList, replaced on each response and read by the getUserInfo branch
     * of onRequestSuccess.
     */
    private List<ItemLevelBean.DataBean> mData = new ArrayList<>();


    /**
     * "refresh_area" claims the listening reward, "refresh_user_msg" updates only the header, and
     * "refresh_list" updates the header and tabs; any other string is ignored.
     */
    @Subscribe
    public void eventBus(String message) {
        if (message.equals("refresh_area")) {
            applyforreward();
        } else if (message.equals("refresh_user_msg")) {
            LogUtil.e("空间------订阅----refresh_user_msg");
            getmyspace(false);
        } else if (message.equals("refresh_list")) {
            LogUtil.e("空间------订阅----refresh_list");
            getmyspace(true);
        }

    }


    @Subscribe
    public void eventBus(EventBusBean message) {
        switch (message.getTarget()) {
            case EventType.MUSIC_UPDATE_DURAION:
                int num = (int) message.getObject();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from setData, so events stop reaching a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private MessageBean.DataBean mMessageBean;

    @Override
    public void onRequestSuccess(String url, String response) {

        // Responses are matched by exact request URL, so these strings must equal the ones passed
        // to RequestUtils.
        switch (url) {
            case "https://api.audio.example/api/v1/user/getLevelList":
                ItemLevelBean levelBean = JsonUtil.parse(response, ItemLevelBean.class);
                mData.clear();
                // The table is replaced before getUserInfo is requested, so the level lookup that
                // follows sees the latest table.
                mData.addAll(levelBean.getData());
                RequestUtils.requestByCache(getContext(), "https://api.audio.example/api/v1/user/getUserInfo", this);

                break;
            case "https://api.audio.example/api/v1/user/getUserInfo":
                if (tvLevel == null) {
                    break;
                }
                UserBean userBean = JsonUtil.parse(response, UserBean.class);
                int level = userBean.getData().getLevel();
                int size = mData.size();
                int experience = userBean.getData().getExp();
                int level_up_experience = 0;
                // The user level is used as an index into the level table. At level 0 the first
                // entry is the next target. At the top level, equal to the table size, the last
                // entry is used and experience is set to its threshold so the bar reads full.
                // Otherwise entry [level] is the next level, so level 2 with a 5-entry table reads
                // entry 2.
                if (level == 0) {
                    level_up_experience = mData.get(userBean.getData().getLevel()).getExp();
                    level = mData.get(userBean.getData().getLevel()).getLevel();
                } else if (level == size) {
                    experience = mData.get(userBean.getData().getLevel() - 1).getExp();
                    level_up_experience = mData.get(userBean.getData().getLevel() - 1).getExp();
                    level = mData.get(userBean.getData().getLevel() - 1).getLevel();
                } else {
                    level_up_experience = mData.get(userBean.getData().getLevel()).getExp();
                    level = mData.get(userBean.getData().getLevel()).getLevel();
                }

                tvLevel.setText("下一等级Lv." + level);
                // Progress is experience as a percent of the next threshold, at least 1 and with
                // no decimals: 50 of 200 gives 25, and 1 of 500 gives 0.2, which becomes 1.
                DecimalFormat df = new DecimalFormat("##0");
                String result = df.format(Math.max(1f, experience / (float) level_up_experience * 100f));
                progressBar.setProgress(Integer.valueOf(result));
                break;
            case "https://api.audio.example/api/v1/message/getOfficialNotification":

                MessageBean messageBean = JsonUtil.parse(response, MessageBean.class);
                // The notification is kept only when the list is non-empty, but the space data is
                // reloaded either way.
                if (messageBean.getData().getList().size() != 0) {
                    mMessageBean = messageBean.getData();
                }
                getmyspace(true);
                break;
        }

    }


    /**
     * Each bound view opens its own screen; the level-up button opens tasks and the buy button
     * opens the wallet.
     */
    @OnClick({R.id.tv_setting, R.id.tv_buy, R.id.tv_exchange, R.id.tv_level_up, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting:
                //设置界面
                openActivity(SpaceSettingActivity.class);
                break;
            case R.id.tv_buy:
                openActivity(WalletActivity.class);
                break;
            case R.id.tv_exchange:
                openActivity(RechargeActivity.class);
                break;
            case R.id.tv_level_up:
                openActivity(TaskActivity.class);
                break;
            case R.id.btn_login:
                openActivity(LoginNewActivity.class);
                break;
        }
    }

    @OnLongClick(R.id.tv_setting)
    public boolean onViewLongClicked(View view) {
        // Returning false leaves the long press unconsumed, so normal handling continues.
        return false;
    }

    private void initClassifyView() {
        final RecommendNewClassifyAdapter adapter = new RecommendNewClassifyAdapter(R.layout.item_recommend_new_classify, DataServer.getSpaceClassifyData());

        rv_classify.setAdapter(adapter);
        // Four columns, matching the four entries of mClasses1.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rv_classify.setLayoutManager(manager);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                // Logged-in users open the target with their stored user_id in the bundle, and
                // everyone else is sent to login instead.
                if (SPUtils.getInstance().getBoolean("logined")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", SPUtils.getInstance().getInt("user_id"));
                    openActivity(mClasses1[position1], bundle);
                } else {
                    openActivity(LoginNewActivity.class);
                }
            }
        });
    }

    /**
     * Takes effect the next time a tab is selected, in onHiddenChanged or initFragment.
     */
    public void setShowMsg(boolean isShowMsg) {
        this.isShowMsg = isShowMsg;
    }

}
