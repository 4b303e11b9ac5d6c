/*
 * Drives a screen that shows the logged-in user's coin and conch counts, level and a
 * listening-time circle above a two-tab pager of listening lists, or a login prompt when the
 * "logined" preference is false. Each resume checks login again and, if logged in, posts
 * getMySpace. The parsed AreaBean fills the header through initTopData and, when asked, the pager
 * pages through initFragment. String events trigger a reward claim or a header-only refresh, and
 * duration events update the circle between server fetches. The EventBus registration in setData
 * is undone in onDestroyView, which also cancels tagged requests and unbinds the views.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import android.util.Log;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.user.RechargeActivity;
import com.sollerix.listening.appui.activity.user.TaskActivity;
import com.sollerix.listening.appui.activity.user.WalletActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AreaBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.RegisterLevelBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.CircleSeekBar;
import com.sollerix.listening.widget.CustomCircleView;
import com.sollerix.listening.widget.SlidingTabLayout4;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//专区页面
public class AreaFragment extends BaseFragment {


    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.ll_nologin)
    LinearLayout mLlNologin;
    @BindView(R.id.rl_progress)
    RoundRelativeLayout mRlProgress;
    @BindView(R.id.tl)
    SlidingTabLayout4 mTl;
    @BindView(R.id.seek_bar)
    CircleSeekBar mSeekBar;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.circle_view)
    CustomCircleView mCustomCircleView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.ll_logined)
    RelativeLayout mLlLogined;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_hailuo)
    TextView mTvHailuo;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_task)
    RoundTextView mTvTask;
    @BindView(R.id.tv_buy)
    RoundTextView mTvBuy;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after unbind the
     * bound view fields are null.
     */
    Unbinder unbinder;
    /**
     * Tab titles, looked up by pager position in MyPagerAdapter; there must be as many as there
     * are entries in mFragments, which holds the book page first and the radio page second.
     */
    private String[] mTitles = {"听书", "发现"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    /**
     * Server-reported listened hours from the last getMySpace; the duration event adds the live
     * seconds to it to show a running total.
     */
    private float mCurrentListenTime;
    /**
     * Book page (last book and subscribed updated books) and radio page (last radio and followed
     * updated radios); both are created on the first successful fetch and outlive view recreation,
     * so later fetches update them in place.
     */
    private AreaListenFragment mFragment1;
    private AreaListenFragment mFragment2;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Paired with unregister in onDestroyView; EventBus rejects a subscriber that is already
        // registered, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a login or logout elsewhere takes effect and a
        // logged-in user gets fresh header and list data.
        controlLoginView();
    }

    /**
     * 此接口为获取首页信息的 获取 声动币 听书计划 等
     */
    private void getmyspace(boolean updateBottomSection) {
        // Fetches the user's space and applies it; updateBottomSection false refreshes only the
        // header. Without a network it only shows a toast and sends nothing.
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Tagged with this fragment so that cancelTag in onDestroyView drops the request if the
        // view goes away first.
        OkGo.<String>post("https://api.example/api/v1/user/getMySpace").tag(this).headers("devices", "ANDROID").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A response can arrive after onDestroyView has unbound the views, and touching
                // them then would hit null fields.
                if (getView() == null) {
                    return;
                }
                AreaBean registerLevelBean = JsonUtil.parse(response.body(), AreaBean.class);
                // isSuccess gates every update; on failure nothing on screen changes.
                if (isSuccess(getContext(), registerLevelBean)) {
                    initTopData(registerLevelBean);
                    if (updateBottomSection){
                        initFragment(registerLevelBean);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 申领收听一小时的奖励
     */
    private void applyforreward() {
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The body is a JSON object with type LISTEN_TO_60, sent as application/json.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "LISTEN_TO_60");
        String jsonString = JsonUtil.toJsonString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);

        OkGo.<String>post("https://api.example/api/v1/userAction/applyForReward").headers("devices", "ANDROID").upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                RegisterLevelBean registerLevelBean = JsonUtil.parse(response.body(), RegisterLevelBean.class);
                // On success it re-fetches the space with updateBottomSection true, so both the
                // header and the two list pages are refreshed.
                if (isSuccess(getContext(), registerLevelBean)) {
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

    /**
     * 初始化听书数据
     */
    private void initFragment(AreaBean areaBean) {
        // Both pages existing means a repeat fetch: the new data is pushed into them, and each
        // page calls refresh only when its mIsLoaded flag is set.
        if (mFragment1 != null && mFragment2 != null) {
            mFragment1.setLastListenBookBean(areaBean.getData().getLastListenBook());
            mFragment1.setLastListenBookBeans(areaBean.getData().getUserSubscribeUpdateBooks());
            mFragment1.setBook(true);
            if (mFragment1.mIsLoaded){
                mFragment1.refresh();
            }
            mFragment2.setLastListenRadioBean(areaBean.getData().getLastListenRadio());
            mFragment2.setLastListenRadioBeans(areaBean.getData().getUserFocusUpdateRadios());
            mFragment2.setBook(false);
            if (mFragment2.mIsLoaded){
                mFragment2.refresh();
            }
        } else if (mFragment1 == null && mFragment2 == null) {
            mFragment1 = AreaListenFragment.getInstance(areaBean.getData().getLastListenBook(), areaBean.getData().getUserSubscribeUpdateBooks());
            mFragment2 = AreaListenFragment.getInstance(areaBean.getData().getLastListenRadio(), areaBean.getData().getUserFocusUpdateRadios());
            mFragments.add(mFragment1);
            mFragments.add(mFragment2);
        }
        // The pager gets its adapter on the first build and again on a view that was created anew.
        if (mFragment1 != null && mFragment2 != null && mViewPager.getAdapter() == null) {
            mAdapter = new MyPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mAdapter);
            mTl.setViewPager(mViewPager);
            mTl.setCurrentTab(0);
            mTl.updateTabSelection(0);
        }

    }

    /**
     * 初始化头部的数据 声动币 小时
     */
    private void initTopData(AreaBean areaBean) {
        // Counts of 10000 and up go through formatBigNum, so 123456 becomes 12.3w; smaller counts
        // print as they are.
        if (areaBean.getData().getGold_coins() >= 10000) {
            mTvPrice.setText(formatBigNum("" + areaBean.getData().getGold_coins()));
        } else {
            mTvPrice.setText(areaBean.getData().getGold_coins() + "");
        }

        mTvLevel.setText("LV." + areaBean.getData().getLevel());
        mCurrentListenTime = areaBean.getData().getListened_duration();
        //设置已收听多少小时
        mCustomCircleView.setTotalProgressText("已收听\n" + mCurrentListenTime + "时");
        //获取当前分钟
        int minute = SPUtils.getInstance().getInt("local_duration", 0) / 60;
        if (minute == 0) {
            //如果本地没获取到时长，就从server端获取
            //获取当前收听总时长 单位是小时
            Log.e("zacrainmanasld", "initTopData: " + areaBean.getData().getListened_duration() );
            float listenHourLong = areaBean.getData().getListened_duration();
            if (listenHourLong != 0) {
                String listenTime = listenHourLong + "";
                // Below one hour the hours convert straight to minutes, so 0.5 gives 30. Otherwise
                // only the fraction after the decimal point counts: 2.75 splits into "2." and
                // "75", giving 0.75 × 60 = 45.
                if (listenHourLong < 1) {
                    minute = (int) (listenHourLong * 60);
                } else {
                    String start = listenTime.substring(0, listenTime.indexOf(".") + 1);
                    String end = listenTime.replace(start, "");
                    minute = (int) (Float.valueOf("0." + end) * 60);
                }
                // Posts the derived minutes as seconds under UPLOAD_LOCAL_TIME, so 45 minutes is
                // sent as 2700.
                EventBusBean eventBusBean=new EventBusBean();
                eventBusBean.setType(EventType.UPLOAD_LOCAL_TIME);
                eventBusBean.setObject(minute*60);
                EventBus.getDefault().post(eventBusBean);
            }
        }
        // Zero minutes leaves the circle's minute text blank instead of showing 0分钟.
        if (minute == 0) {
            mCustomCircleView.setProgressText("");
        } else {
            mCustomCircleView.setProgressText(minute + "分钟");
        }
        //设置海螺数量
        if (areaBean.getData().getConch() >= 10000) {
            mTvHailuo.setText(formatBigNum("" + areaBean.getData().getConch()));
        } else {
            mTvHailuo.setText(areaBean.getData().getConch() + "");
        }
        // Progress is set in minutes, the same unit the duration event uses.
        mCustomCircleView.setProgress(minute);

    }

    /**
     * 判断是否全为数字
     */
    public boolean isNumeric(String str) {
        // Walks the string from its end; any non-digit, including a sign or a decimal point, gives
        // false, while an empty string gives true.
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化大数字
     */
    private String formatBigNum(String num) {

        // Within this class it is only called with counts of 10000 or more.
        if (num.isEmpty()) {
            return "0";
        }

        try {
            StringBuffer result = new StringBuffer();
            // 判断是否是数字
            if (!isNumeric(num)) {
                return "0";
            }
            BigDecimal w = new BigDecimal("10000");
            BigDecimal y = new BigDecimal("100000000");
            BigDecimal numBig = new BigDecimal(num);
            String end = "";
            String bigNum = "";
            // Values below 100000000 get the w suffix after dividing by 10000; values of 100000000
            // and above get 亿 after dividing by 100000000.
            if ((numBig.compareTo(w) == 0 && numBig.compareTo(w) == 1) || numBig.compareTo(y) == -1) {// w
                end = "w";
                bigNum = numBig.divide(w).toString();
            } else if (numBig.compareTo(y) == 0 || numBig.compareTo(y) == 1) {// y
                end = "亿";
                bigNum = numBig.divide(y).toString();
            }
            // Keeps at most one decimal, truncating rather than rounding, and drops it when it is
            // 0: 120000 gives 12w, 105000 gives 10.5w, 100500 (10.05) gives 10w, and 12345678
            // gives 1234.5w.
            if (!"".equals(bigNum)) {
                int index = bigNum.indexOf(".");
                if (index == -1) {
                    result.append(bigNum).append(end);
                } else {
                    String tail = bigNum.substring(index + 1, index + 2);
                    if (tail.equals("0")) {
                        result.append(bigNum.substring(0, index)).append(end);
                    } else {
                        result.append(bigNum.substring(0, index + 2)).append(end);
                    }
                }
            }
            if (result.length() == 0) {
                return "0";
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * 根据登录状态 操作 界面
     */
    private void controlLoginView() {
        // No request is sent while logged out. INVISIBLE, unlike GONE, keeps the space of both
        // panels in the layout.
        if (SPUtils.getInstance().getBoolean("logined")) {
            mLlLogined.setVisibility(View.VISIBLE);
            mLlNologin.setVisibility(View.INVISIBLE);
            getmyspace(true);
        } else {
            mLlLogined.setVisibility(View.INVISIBLE);
            mLlNologin.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void eventBus(String message) {
        // refresh_area claims the one-hour listening reward; refresh_user_msg reloads only the
        // header.
        if (message.equals("refresh_area")) {
            //领取一个小时的听书奖励
            applyforreward();
        }
        if (message.equals("refresh_user_msg")){
            getmyspace(false);
        }
    }

    @Subscribe
    public void eventBus(EventBusBean message) {
        // object carries seconds for the circle, shown as whole minutes (150 gives 2分钟). time
        // carries seconds that are added to the server hours, so 2.5 h plus 1800 s shows 3.00时.
        if (message.getTarget() == EventType.MUSIC_UPDATE_DURAION) {
            int eveyTime = (int) message.getObject();
            mCustomCircleView.setProgressText(eveyTime / 60 + "分钟");
            mCustomCircleView.setProgress(eveyTime / 60);
            int currentTime = (int) message.getTime();
            //时
            float hours = currentTime / 60.0F / 60.0F;
            //小时总数
            float allTime = mCurrentListenTime + hours;
            String time = new DecimalFormat("##0.00").format(allTime);
            //设置累计多少小时
            mCustomCircleView.setTotalProgressText("已收听\n" + time + "时");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the setData registration, cancels the requests tagged with this fragment and
        // clears the bound views. mFragment1 and mFragment2 survive, and the new view gets a fresh
        // adapter in initFragment.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * viewpager适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows mFragments, which stays empty until the first successful fetch;
            // the adapter is set only after both pages exist.
            return mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }


        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }
    }

    /**
     * tv_recharge has a click handler but no bound field.
     */
    @OnClick({R.id.btn_login, R.id.tv_task, R.id.tv_buy, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                openActivity(LoginNewActivity.class);
                break;
            case R.id.tv_task:
                openActivity(TaskActivity.class);
                break;
            case R.id.tv_buy:
                openActivity(WalletActivity.class);
                break;
            case R.id.tv_recharge:
                openActivity(RechargeActivity.class);
                break;
        }
    }

}
