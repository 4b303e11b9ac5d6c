/*
 * Shows the user's membership status and a three-column grid of price plans, and runs a purchase
 * through a chain of requests whose replies all arrive in onRequestSuccess, dispatched by URL.
 * initData fires the user-info and price-list requests, and the price-list reply fills
 * mVipBeanList and preselects the first plan. A purchase goes through these steps: the
 * payment-method dialog, a unify-order request that stores mOutTradeNo, an order-pay request, the
 * payment SDK on a worker thread, mHandler on the main thread, and then a trade-status check.
 * mChannel and mOutTradeNo carry state between those steps.
 */
package com.sollerix.listening.appui.activity.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.VipAdapter;
import com.sollerix.listening.appui.activity.system.ProxyActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.CommonStringBean;
import com.sollerix.listening.bean.CreateOrderBean;
import com.sollerix.listening.bean.PayResult;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.VipBean;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.dialog.PayMethodDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * VIP中心
 */
public class VipCenterActivity extends BaseActivity implements IRequestListener {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.img_user)
    CircleImageView mImgUser;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_des)
    SpannableTextView mTvDes;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.btn1)
    Button mBtn1;
    @BindView(R.id.btn2)
    Button mBtn2;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.nsc)
    NestedScrollView mNsc;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.icon_huangguan)
    ImageView mIconHuangguan;
    private VipAdapter mAdapter;
    /**
     * Backing list shared with mAdapter, whose elements' selected flags are changed in place; each
     * price-list reply appends to it without clearing it first.
     */
    private List<VipBean.DataBean.VipPriceListBean> mVipBeanList = new ArrayList<>();
    /**
     * Index into mVipBeanList of the plan a purchase uses; it is reset to 0 when prices load and
     * set on every item click.
     */
    private int mSelectedPosition = 0;
    /**
     * Scroll offset for btn1, computed in onWindowFocusChanged after layout has given mLlBottom a
     * position.
     */
    private int mScrollPosition;
    /**
     * Order number from the unify-order reply, reused by the trade-status check after payment;
     * each new order overwrites it.
     */
    private String mOutTradeNo;
    /**
     * Channel chosen in the payment dialog, read when the order-pay reply arrives to decide how to
     * pay.
     */
    private String mChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The adapter wraps mVipBeanList itself, so later edits to the list appear once setNewData
        // is called with it.
        mAdapter = new VipAdapter(R.layout.item_vip_center, mVipBeanList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(gridLayoutManager);


        // Both requests report to this activity, their replies are told apart by URL in
        // onRequestSuccess, and they may arrive in either order.
        RequestUtils.requestByCache(this, "https://api.audiobook.example/api/v1/user/getUserInfo", this);

        RequestUtils.requestByCache(this, "https://api.audiobook.example/api/v1/pay/getVipPriceList", this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag before setting the clicked one so exactly one plan is marked,
                // then setNewData redraws the grid from the same list.
                for (int i = 0; i < mVipBeanList.size(); i++) {
                    mVipBeanList.get(i).setIs_selected(false);
                }
                mVipBeanList.get(position).setIs_selected(true);
                mSelectedPosition = position;
                mAdapter.setNewData(mVipBeanList);
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The payment runnable sends what 1 with the map from payV2 as obj, and no other
                // message value is handled.
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 向服务端查询订单的真实支付状态
                        Map<String, Object> map = new HashMap<>();
                        // The success status alone does not finish the purchase; the check request
                        // with the stored order number decides, and its reply is handled in
                        // onRequestSuccess.
                        map.put("outTradeNo", mOutTradeNo);
                        RequestUtils.requestBy(VipCenterActivity.this, "https://api.audiobook.example/api/v1/pay/checkOrderTradeStatus", map, VipCenterActivity.this);
                    } else {
                        // Any other status only shows the memo text from the result, and no
                        // request is made.
                        Toast.makeText(VipCenterActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("onWindowFocusChanged", "onWindowFocusChanged: " + mLine.getTop());
        // Target scroll offset is the top of mLlBottom within its parent, plus 86dp converted to
        // pixels, plus the status bar height. For example, with mLlBottom at 1200px, 86dp as 258px
        // at density 3.0 and a 72px status bar, the offset is 1530. It is recomputed every time
        // focus changes, whether gained or lost.
        mScrollPosition = mLlBottom.getTop() + DisplayUtils.dip2px(86.0F) + DisplayUtils.getStatusHeight(this);
    }

    @OnClick({R.id.btn1, R.id.btn2, R.id.img_back, R.id.tv_proxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                // btn1 does not start a purchase; it only scrolls the NestedScrollView to
                // mScrollPosition.
                mBtn1.requestFocus();
                mNsc.smoothScrollTo(0, mScrollPosition);
                break;
            case R.id.btn2:
                // Without loaded plans there is nothing to select or price, so the dialog is not
                // opened.
                if (mVipBeanList.isEmpty()) {
                    break;
                }
                // The dialog is built with the current price of the plan selected at click time,
                // and the lambda runs later when a payment method is chosen.
                new PayMethodDialog(VipCenterActivity.this, channel -> {
                    mChannel = channel;
                    LogUtil.e("支付------统一下单--------------------------------------------" + "mSelectedPosition:" + mSelectedPosition);
                    // Only aliPay starts an order; any other channel gets a Toast and sends no
                    // request.
                    if (channel.equals("aliPay")) {
                        //1、统一下单
                        Map<String, Object> map = new HashMap<>();
                        map.put("channel", channel);
                        map.put("action", "VIP");
                        // price_id is read from mSelectedPosition when the method is chosen, so it
                        // matches the plan marked at that moment.
                        map.put("price_id", mVipBeanList.get(mSelectedPosition).getId());
                        LogUtil.e("支付------统一下单--------------------------------------------" + "url:" + "https://api.audiobook.example/api/v1/pay/unifyOrder");
                        LogUtil.e("支付------统一下单--------------------------------------------" + "channel:" + channel);
                        LogUtil.e("支付------统一下单--------------------------------------------" + "id:" + mVipBeanList.get(mSelectedPosition).getId());
                        LogUtil.e("支付------统一下单--------------------------------------------" + "json:" + JsonUtil.toJsonString(map));
                        RequestUtils.requestBy(VipCenterActivity.this, "https://api.audiobook.example/api/v1/pay/unifyOrder", map, VipCenterActivity.this);
                    } else {
                        Toast.makeText(VipCenterActivity.this, "还没对接", Toast.LENGTH_SHORT).show();
                    }
                }, "", mVipBeanList.get(mSelectedPosition).getCurrent_price(), "VIP").show();
                break;
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_proxy:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                openActivity(ProxyActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onRequestError() {

    }

    @Override
    public void onRequestSuccess(String url, String json) {
        // Switches on the exact URL string, so each reply goes to its own case, and a URL with no
        // case is ignored.
        switch (url) {
            case "https://api.audiobook.example/api/v1/pay/getVipPriceList":
                LogUtil.e("获取VIP信息------------" + json);
                VipBean vipBean = JsonUtil.parse(json, VipBean.class);
                String vipImage = vipBean.getData().getVipImage();
                GlideUtils.loadNormalImgWithPinkHolder(getApplicationContext(), vipImage, mImg);
                // With at least one plan present, the first plan is marked selected and its
                // current price is put into the description sentence.
                mVipBeanList.addAll(vipBean.getData().getVipPriceList());
                if (mVipBeanList.size() != 0) {
                    mVipBeanList.get(0).setIs_selected(true);
                    mSelectedPosition = 0;
                    mAdapter.setNewData(mVipBeanList);
                    String current_price = mVipBeanList.get(0).getCurrent_price();
                    String str = "所有有声小说无限畅听仅需" + current_price + "元";
                    mTvDes.setSpecifiedTextsColor(str, current_price, ContextCompat.getColor(this, R.color.color_FF1A1A), 20);
                }
                break;
            case "https://api.audiobook.example/api/v1/user/getUserInfo":
                //获取用户信息
                UserBean userBean = JsonUtil.parse(json, UserBean.class);
                GlideUtils.loadNormalImgWithRedHolder(this, userBean.getData().getAvatar(), mImgUser);
                mTvUserName.setText(userBean.getData().getNickname());
                String isVip = userBean.getData().getIs_vip();
                String vipEndTime = userBean.getData().getVip_expire_at();
                // Only "Y" selects the member view with expiry date and renewal labels; any other
                // value shows the non-member texts.
                if (isVip.equals("Y")) {
                    String format = TimeUtils.delHHMMSS(vipEndTime);
                    mTvStatus.setText("会员到期时间：" + format);
                    mTvStatus.setTextColor(ContextCompat.getColor(this, R.color.color_FF5151));
                    mIconHuangguan.setImageResource(R.mipmap.icon_huangguan2);
                    mBtn1.setText("立即续费");
                    mBtn2.setText("立即续费");
                } else {
                    mTvStatus.setText("尚未成为vip");
                    mTvStatus.setTextColor(ContextCompat.getColor(this, R.color.color_72562C));
                    mIconHuangguan.setImageResource(R.mipmap.icon_huangguan);
                    mBtn1.setText("立即开通");
                    mBtn2.setText("立即开通");
                }
                break;
            case "https://api.audiobook.example/api/v1/pay/checkOrderTradeStatus"://查询订单状态
                CommonStringBean commonStringBean = JsonUtil.parse(json, CommonStringBean.class);
                // A purchase counts as complete only for a successful response whose data is
                // TRADE_SUCCESS. User info is then fetched again so the status and button labels
                // update, and "open_vip" is posted to any EventBus subscriber.
                if (isSuccess(this, commonStringBean)) {
                    if (TextUtils.equals("TRADE_SUCCESS", commonStringBean.getData())) {
                        Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show();
                        RequestUtils.requestBy(this, "https://api.audiobook.example/api/v1/user/getUserInfo", this);
                        EventBus.getDefault().post("open_vip");
                    }
                }
                break;
            case "https://api.audiobook.example/api/v1/pay/unifyOrder"://统一下单
                LogUtil.e("支付------统一下单----json:" + json);
                CreateOrderBean orderBean = JsonUtil.parse(json, CreateOrderBean.class);
                //订单号
                mOutTradeNo = orderBean.getData().getOutTradeNo();
                //2、微信/支付宝下单支付
                Map<String, Object> orderMap = new HashMap<>();
                // This second step sends only the order number; the channel chosen earlier stays
                // in mChannel until this step's reply arrives.
                orderMap.put("outTradeNo", mOutTradeNo);
                LogUtil.e("支付------微信/支付宝下单支付----url:" + "https://api.audiobook.example/api/v1/pay/orderPay");
                RequestUtils.requestBy(VipCenterActivity.this, "https://api.audiobook.example/api/v1/pay/orderPay", orderMap, this);
                break;
            case "https://api.audiobook.example/api/v1/pay/orderPay"://微信/支付宝下单支付
                LogUtil.e("支付------微信/支付宝下单支付----json:" + json);
                CommonStringBean orderPayBean = JsonUtil.parse(json, CommonStringBean.class);
                //支付
                if (mChannel.equals("aliPay")) {
                    // For aliPay, the data field is the order string handed to the SDK's payV2.
                    String aliUrl = orderPayBean.getData();
                    if (isSuccess(this, orderPayBean)) {
                        // 支付一定要加上线程
                        final Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the payment flow returns, which is why it
                                // runs on payThread; the true argument asks the SDK to show its
                                // loading indicator.
                                PayTask alipay = new PayTask(VipCenterActivity.this);
                                Map<String, String> result = alipay.payV2(aliUrl, true);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                // The result map goes back through mHandler so that handleMessage
                                // does its UI work and the status check on the main thread.
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();


                    }
                } else if (mChannel.equals("WECHAT_PAY")) {
                    // 微信支付尚未对接
                }


                break;
        }
    }

}
