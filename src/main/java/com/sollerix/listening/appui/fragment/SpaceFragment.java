/*
 * Shows the signed-in user's personal space: gold, listening time and conch totals, level
 * progress, a four-column shortcut grid, and a two-tab pager holding a listening list and a
 * message list. Each resume reads the stored "logined" flag. When it is set, two cached request
 * chains start: one loads the level table and then the user info to draw the level bar, the other
 * loads official notifications and then the space summary. The summary fills the top figures; the
 * first time it also builds the child fragments and tabs, and later times it pushes fresh data
 * into them. EventBus strings trigger the same refreshes, and the tab's red point sums three
 * unread counters kept in SPUtils.
 */
package com.sollerix.listening.appui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hyphenate.chat.EMConversation;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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
import com.sollerix.listening.appui.model.DjInfoModel;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AreaBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.ItemLevelBean;
import com.sollerix.listening.bean.MessageBean;
import com.sollerix.listening.bean.RegisterLevelBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.chat.activity.EaseMyChatActivity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.easeui.ui.EaseConversationListFragment;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.LevelProgressBar;
import com.sollerix.listening.widget.MyViewPager;
import com.sollerix.listening.widget.SlidingTabLayoutRedPoint;
import com.sollerix.listening.widget.dialog.ShareWXNewDialog;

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
 * Receives the RequestUtils responses as an IRequestListener, told apart by URL in
 * onRequestSuccess.
 */
public class SpaceFragment extends BaseFragment implements IRequestListener {
    Unbinder unbinder;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tl)
    SlidingTabLayoutRedPoint mTl;
    @BindView(R.id.view_pager)
    MyViewPager mViewPager;
    @BindView(R.id.ll_logined)
    LinearLayout mLlLogined;
    @BindView(R.id.ll_nologin)
    LinearLayout mLlNologin;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.ll_left_space)
    RelativeLayout llLeftSpace;
    @BindView(R.id.rl_round)
    RoundLinearLayout mRoundLinearLayout;
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_hours)
    TextView tvHours;
    @BindView(R.id.tv_mins)
    TextView tvMins;
    @BindView(R.id.tv_hailuo)
    TextView tvHailuo;
    @BindView(R.id.tv_level)
    RoundTextView tvLevel;
    @BindView(R.id.tv_level_up)
    RoundTextView tvLevelUp;
    @BindView(R.id.progress_bar)
    LevelProgressBar progressBar;
    @BindView(R.id.tv_jingyan)
    TextView tvJingyan;
    @BindView(R.id.tv_buy)
    RoundTextView tvBuy;
    @BindView(R.id.tv_exchange)
    RoundTextView tvExchange;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.rl_top)
    RelativeLayout mTopClassifyRl;
    @BindView(R.id.rv_classify)
    RecyclerView rv_classify;

    /**
     * Tab titles, in the same order as mFragments: index 0 is the listening list, index 1 the
     * message list.
     */
    private String[] mTitles = {"我的收听", "我的消息"};
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private AreaListenNewFragment mFragment1;
    private MessageFragment mFragment2;
    private SlidingTabLayoutAdapter mAdapter;
    private DjInfoModel mDjInfoModel;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Targets of the shortcut grid; the clicked position indexes this array directly, so it must
     * follow the item order of DataServer.getSpaceClassifyData.
     */
    private Class<?>[] mClasses1 = {PurchaseActivity.class, HistoryActivity.class, LevelActivity.class, CollectActivity.class};
    /**
     * Level table from getLevelList; getUserInfo is only requested after it has been filled,
     * because the level bar indexes into it.
     */
    private List<ItemLevelBean.DataBean> mData = new ArrayList<>();
    private MessageBean.DataBean mMessageBean;
    /**
     * When true, the message tab (index 1) is selected on first build, on each summary refresh and
     * when the fragment is shown again.
     */
    private boolean isShowMsg;
    private float mCurrentListenTime;

    /**
     * Factory that stores the flag on the new instance before it is attached.
     */
    public static SpaceFragment getInstance(boolean isShowMsg) {
        SpaceFragment m = new SpaceFragment();
        m.setShowMsg(isShowMsg);
        return m;
    }

    public void setShowMsg(boolean isShowMsg) {
        this.isShowMsg = isShowMsg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space, container, false);
        // Keeps the Unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        LogUtil.e("首页加载--------------SpaceFragment");
        // Paired with the unregister in onDestroyView, so string events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        //初始化顶部分类bar
        initClassifyView();
    }

    private void initClassifyView() {
        RecommendNewClassifyAdapter adapter = new RecommendNewClassifyAdapter(R.layout.item_recommend_new_classify, DataServer.getSpaceClassifyData());
        rv_classify.setAdapter(adapter);
        // Four columns, matching the four entries of mClasses1.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rv_classify.setLayoutManager(manager);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Signed-in users open the target with their stored user_id; everyone else is sent
                // to the login screen instead.
                if (SPUtils.getInstance().getBoolean("logined")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", SPUtils.getInstance().getInt("user_id"));
                    openActivity(mClasses1[position], bundle);
                } else openActivity(LoginNewActivity.class);
            }
        });
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login or another screen re-reads the login
        // flag and reloads the data.
        controlLoginView();
    }

    /**
     * Loads the space summary; isRefreshBottom true also pushes the result into the child
     * fragments (building them on the first call), while false updates only the top figures.
     */
    private void getmyspace(boolean isRefreshBottom) {
        PostRequest<String> post = OkGo.<String>post("https://api.app.example/api/v1/user/getMySpace")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.app.example/api/v1/user/getMySpace")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The response can arrive after onDestroyView, when unbinding has cleared the view
                // fields; a null tvGold means there is nothing left to draw.
                if (tvGold == null) {
                    return;
                }
                AreaBean area = JsonUtil.parse(response.body(), AreaBean.class);
                if (isSuccess(getContext(), area)) {
                    initTopData(area);
                    if (isRefreshBottom)
                        initFragment(area);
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
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("空间----onHiddenChanged-----hidden：" + hidden);
        // Only when becoming visible while the message fragment is showing: the message tab is
        // forced when isShowMsg, otherwise the current tab is kept, and updateTabSelection
        // restyles the tabs to match.
        if (!hidden) {
            if (mFragment2 != null) {
                LogUtil.e("空间----onHiddenChanged-----mFragment2.isHidden()：" + mFragment2.isHidden());
                LogUtil.e("空间----onHiddenChanged-----mTl.getCurrentTab()：" + mTl.getCurrentTab());
                if (mFragment2 != null && mFragment2.isHidden() == false) {
                    mTl.setCurrentTab(isShowMsg ? 1 : mTl.getCurrentTab());
                    mTl.updateTabSelection(isShowMsg ? 1 : mTl.getCurrentTab());
                }
            }
        }
    }

    private void applyforreward() {
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "LISTEN_TO_60");
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(params));
        PostRequest<String> post = OkGo.<String>post("https://api.app.example/api/v1/userAction/applyForReward")
                .headers("devices", "ANDROID")
                .upRequestBody(jsonBody);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                RegisterLevelBean level = JsonUtil.parse(response.body(), RegisterLevelBean.class);
                if (isSuccess(getContext(), level)) {
                    Toast.makeText(getContext(), "已经听了一个小时，奖励已送达~", Toast.LENGTH_SHORT).show();
                    getmyspace(true);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private void initFragment(AreaBean area) {
        LogUtil.e("空间----onHiddenChanged-----initFragment：");

        // Both children are created together below, so either both exist (refresh path) or neither
        // does (first build).
        if (mFragment1 != null && mFragment2 != null) { //列表
            mFragment1.setLastListenBookBean(area.getData().getLastListenBook());
            mFragment1.setLastListenBookBeans(area.getData().getUserSubscribeUpdateBooks());
            mFragment1.setLastListenRadioBean(area.getData().getLastListenRadio());
            mFragment1.setLastListenRadioBeans(area.getData().getUserFocusUpdateRadios());
            mFragment1.setBook(true);
            // Only a child that has finished loading is refreshed; before then only the setters
            // above run.
            if (mFragment1.mIsLoaded) {
                mFragment1.refresh();
            }
            LogUtil.e("空间----onHiddenChanged-----initFragment-----mTl.getCurrentTab()：" + mTl.getCurrentTab());
            mTl.setCurrentTab(isShowMsg ? 1 : mTl.getCurrentTab());
            mTl.updateTabSelection(isShowMsg ? 1 : mTl.getCurrentTab());
        } else if (mFragment1 == null && mFragment2 == null) {
            // First build: the listening fragment gets the whole data object, the message fragment
            // is wired up, and both go into the adapter in the order of mTitles.
            mFragment1 = AreaListenNewFragment.getInstance(area.getData());
            initMessageFragment();
            mFragments.add(mFragment1);
            mFragments.add(mFragment2);
            mAdapter = new SlidingTabLayoutAdapter(getChildFragmentManager(), mTitles, mFragments);
            mViewPager.setAdapter(mAdapter);
            mTl.setViewPager(mViewPager);
            // Initial tab is 1 (messages) when isShowMsg, otherwise 0.
            mTl.setCurrentTab(isShowMsg ? 1 : 0);
            mTl.updateTabSelection(isShowMsg ? 1 : 0);
            // Draws the red point from the stored counters as soon as the tabs exist.
            setMsgNum();
            mTl.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {

                    LogUtil.e("滚动-----mViewPager切换------onTabSelect:" + position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }
            });
        }
    }

    private void initMessageFragment() {
        mFragment2 = new MessageFragment();
        mFragment2.setConversationListItemClickListener(new MessageFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                Intent intent = new Intent(getActivity(), EaseMyChatActivity.class);
                Bundle bundle = new Bundle();
                // Group conversations are passed as chatType 2 and all others as 1, with the
                // conversation id as userId, packed inside the "conversation" bundle extra.
                bundle.putInt("chatType", conversation.isGroup() ? 2 : 1);
                bundle.putString("userId", conversation.conversationId());
                intent.putExtra("conversation", bundle);
                startActivity(intent);
            }
        });
        mFragment2.setOnMessageReceivedListener(new EaseConversationListFragment.OnMessageReceivedListener() {
            @Override
            public void msgChange(int unmsg) {
                LogUtil.e("空间----消息----红点--：" + unmsg);
                // The badge is recomputed from the SPUtils counters rather than taken from unmsg,
                // so it stays the sum of all three sources.
                setMsgNum();
            }

            @Override
            public void onGuanClick() {
                openActivity(MaterialPlatformActivity.class);
            }
        });
    }

    private void initTopData(AreaBean area) {
        // Values of 10000 and up are shortened by formatBigNum, e.g. 15000 becomes "1.5w"; smaller
        // values are shown as plain integers.
        if (area.getData().getGold_coins() >= 10000) {
            tvGold.setText(formatBigNum(area.getData().getGold_coins() + ""));
        } else
            tvGold.setText(area.getData().getGold_coins() + "");
        mCurrentListenTime = area.getData().getListened_duration();
        // The hour count is the integer part. The fraction of an hour is converted to whole
        // minutes, truncated. For example, 1.75 gives 0.75 * 60 = 45, shown as 1 h 45; 3.0 gives
        // 0 minutes.
        String time = String.valueOf(mCurrentListenTime);
        if (time.contains(".")) {
            String[] split = time.split("\\.");
            tvHours.setText(split[0]);
            // Multiplying the decimal text as a BigDecimal keeps the digits shown in the string
            // exact; intValue then truncates, e.g. "0.33" * 60 = 19.8 gives 19 minutes.
            int i = new BigDecimal("0." + split[1]).multiply(new BigDecimal(60)).intValue();
            tvMins.setText(i + "");
        } else {
            tvHours.setText(mCurrentListenTime + "");
        }
        LogUtil.e("空间-----------time：" + mCurrentListenTime);
        // Conch uses the same 10000 threshold and shortening as gold.
        if (area.getData().getConch() >= 10000)
            tvHailuo.setText(formatBigNum(area.getData().getConch() + ""));
        else tvHailuo.setText(area.getData().getConch() + "");
    }


    /**
     * 判断字符串是否是数字
     */
    public boolean isNumeric(String value) {
        // Scans from the last character down; any non-digit, including a minus sign or decimal
        // point, returns false, and an empty string returns true.
        int i = value.length();
        while (--i >= 0) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化文字，保留小数格式
     */
    private String formatBigNum(String num) {
        // Empty input gives "0", non-numeric input also gives "0", and an exception returns the
        // input unchanged.
        if (num.isEmpty())
            return "0";
        try {
            String unit = "";
            BigDecimal divisor = null;
            StringBuffer formatNum = new StringBuffer();
            if (isNumeric(num)) {
                String d = "";
                // Both divisors are powers of ten, so the exact divide calls always terminate
                // without needing a rounding mode.
                divisor = new BigDecimal("10000"); // 小于一亿，除以一万
                BigDecimal divisor1 = new BigDecimal("100000000"); // 大于一亿，除以一亿
                BigDecimal param = new BigDecimal(num);
                // As evaluated, the first branch is taken for every value below 100000000 and the
                // second for 100000000 and above.
                if (param.compareTo(divisor) == 0 && param.compareTo(divisor) == 1 || param.compareTo(divisor1) == -1) {
                    unit = "w"; //万
                    d = param.divide(divisor).toString();
                } else if (param.compareTo(divisor1) == 0 || param.compareTo(divisor1) == 1) {
                    unit = "亿";
                    d = param.divide(divisor1).toString();
                }
                if (!"".equals(d)) {
                    // Keeps at most one decimal, truncated, and drops it when it is 0: 12345 gives
                    // 1.2345 and "1.2w", 10500 gives 1.05 and "1w", 10000 gives "1w", 250000000
                    // gives 2.5 and "2.5亿".
                    int i = d.indexOf(".");
                    if (i == -1) {
                        formatNum.append(d).append(unit);
                    } else {
                        String num1 = d.substring(i + 1, i + 2);
                        if (!num1.equals("0")) {
                            formatNum.append(d.substring(0, i + 2)).append(unit);
                        } else {
                            formatNum.append(d.substring(0, i)).append(unit);
                        }
                    }
                }
                if (formatNum.length() == 0) {
                    return "0";
                } else {
                    return formatNum.toString();
                }
            } else return "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * 控制登录和未登录View的显示
     */
    private void controlLoginView() {
        // Signed in: show the stats panel and start two independent chains, getLevelList followed
        // by getUserInfo for the level bar, and getOfficialNotification followed by
        // getmyspace(true) for the summary.
        if (SPUtils.getInstance().getBoolean("logined")) {
            mLlLogined.setVisibility(View.VISIBLE);
            mLlNologin.setVisibility(View.GONE);
            RequestUtils.requestByCache(getContext(), "https://api.app.example/api/v1/user/getLevelList", this);

            Map<String, Object> map = new HashMap<>();
            // A page size of 1 fetches only the newest notification.
            map.put("currentPage", 1);
            map.put("pageSize", 1);
            RequestUtils.requestByCache(getContext(), "https://api.app.example/api/v1/message/getOfficialNotification", map, this);
            //刷新活动未读数
            EventBus.getDefault().post("refresh_hd_unread_unm");
        } else {
            // INVISIBLE keeps the stats panel's space in the layout while the login prompt is
            // shown.
            mLlLogined.setVisibility(View.INVISIBLE);
            mLlNologin.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void eventBus(String target) {
        if (target.equals("refresh_area")) {
        } else if (target.equals("refresh_user_msg")) {
            // "refresh_user_msg" updates only the top figures, "refresh_list" also refreshes the
            // child fragments, and "refresh_space_msg_unm" only redraws the red point.
            LogUtil.e("空间------订阅----refresh_user_msg");
            getmyspace(false);
        } else if (target.equals("refresh_list")) {
            LogUtil.e("空间------订阅----refresh_list");
            getmyspace(true);
        } else if (target.equals("refresh_space_msg_unm")) {
            setMsgNum();
        }
    }

    private void setMsgNum() {
        // Skipped while the tab view is null, as it is before binding or after unbinding.
        if (mTl != null) {
            // The red point shows the sum of three stored counters, each defaulting to 0: 2
            // uncollected money items, 1 unread activity and 3 unread messages show 6.
            int msgNum = SPUtils.getInstance().getInt("money_un_collect_num", 0);
            int activiNum = SPUtils.getInstance().getInt("hd_unread_num", 0);
            msgNum += activiNum;
            int msgeNum = SPUtils.getInstance().getInt("msg_unread_num", 0);
            msgNum += msgeNum;
            mTl.updateNum(msgNum);
        }
    }

    @Subscribe
    public void eventBus(EventBusBean bean) {
        bean.getTarget();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before unbinding; unbind clears the bound view fields, which the summary
        // callback and setMsgNum check for null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.btn_login, R.id.tv_buy, R.id.tv_exchange, R.id.tv_level_up, R.id.tv_setting, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                openActivity(LoginNewActivity.class);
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
            case R.id.tv_setting:
                openActivity(SpaceSettingActivity.class);
                break;
            case R.id.tv_share:
                // The launcher icon is decoded as the bitmap handed to the share dialog together
                // with the link, image URL, title and text.
                Bitmap default_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                new ShareWXNewDialog(getContext(), com.sollerix.listening.appui.model.WeChatModel.getInstance(getActivity()),
                        "http://share.app.example/index.html",
                        "https://pic3.zhimg.com/v2-4c1d26810ba8a85a197f6f283bfa88f6_r.jpg",
                        "倾耳", "真心地诉说，就会有用心地聆听，更会有全心地回应。眼见不一定为实，耳听也未必就为虚，我说“喜欢”那一定就是非常喜欢。", default_bitmap)
                        .show();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String requestUrl, String response) {
        switch (requestUrl) {
            case "https://api.app.example/api/v1/user/getLevelList":
                LogUtil.e("首页加载-----------空间---getlevellist");
                ItemLevelBean beans = JsonUtil.parse(response, ItemLevelBean.class);
                mData.clear();
                // Replaces the previous table rather than appending to it, since this runs on
                // every resume.
                mData.addAll(beans.getData());
                // Chained here so that mData is filled before the getUserInfo response indexes it.
                RequestUtils.requestByCache(getContext(), "https://api.app.example/api/v1/user/getUserInfo", this);
                break;
            case "https://api.app.example/api/v1/user/getUserInfo":
                UserBean usBean = JsonUtil.parse(response, UserBean.class);
                LogUtil.e("首页加载-----------空间------------" + response);
                float exp = usBean.getData().getExp();//当前经验值
                int level;
                int defaultNowLevel = 0;
                int size = mData.size();
                // The user's level number indexes mData to find the entry holding the next level's
                // experience threshold and number. At level == size there is no next entry, so the
                // last entry is used and exp is raised to its threshold, which fills the bar.
                // Level 0 and the middle case index the same way.
                if (usBean.getData().getLevel() == 0) {
                    level = mData.get(usBean.getData().getLevel()).getExp();
                    defaultNowLevel = mData.get(usBean.getData().getLevel()).getLevel();
                } else if (usBean.getData().getLevel() == size) {
                    level = mData.get(usBean.getData().getLevel() - 1).getExp();
                    defaultNowLevel = mData.get(usBean.getData().getLevel() - 1).getLevel();
                    // 已是最高等级，进度显示为满
                    exp = level;
                } else {
                    level = mData.get(usBean.getData().getLevel()).getExp();
                    defaultNowLevel = mData.get(usBean.getData().getLevel()).getLevel();
                }
                tvLevel.setText("下一等级Lv." + defaultNowLevel);

                // Percentage of the threshold, never below 1, rounded to an integer by "##0": exp
                // 150 with threshold 400 gives 37.5, formatted "38"; exp 0 gives 1.
                float progress = Math.max(1, (exp / level) * 100);
                DecimalFormat def = new DecimalFormat("##0");
                String progress_b = def.format(progress);
                progressBar.setProgress(Integer.valueOf(progress_b));
                break;
            case "https://api.app.example/api/v1/message/getOfficialNotification":
                MessageBean messageBean = JsonUtil.parse(response, MessageBean.class);
                // Only a non-empty list replaces mMessageBean; either way the summary is then
                // loaded, with the child fragments refreshed.
                if (messageBean.getData().getList().size() != 0) {
                    mMessageBean = messageBean.getData();
                }
                getmyspace(true);
                break;
        }
    }

    @Override
    public void onRequestError() {

    }
}
