/*
 * Shows the user's gold-coin balance and a two-column grid of recharge prices, and runs the
 * recharge flow. initData starts the balance and price-list requests, and tapping a grid item
 * records its index in mPosition. The confirm button opens a payment-method dialog. For "aliPay"
 * the chain is unifyorder, then orderpay, then an Alipay PayTask on a worker thread, then mHandler
 * on the main thread, then checkordertradestatus, which on success reloads the balance and shows a
 * success dialog. mOutTradeNo carries the order number through these steps, and an EventBus
 * "refresh_money" string also reloads the balance.
 */
package com.sollerix.listening.appui.activity.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.WalletAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.CommonBean;
import com.sollerix.listening.bean.CommonStringBean;
import com.sollerix.listening.bean.CreateOrderBean;
import com.sollerix.listening.bean.PayResult;
import com.sollerix.listening.bean.WalletTypeBean;
import com.sollerix.listening.ilistener.IPayListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.dialog.DialogPaySuccess;
import com.sollerix.listening.widget.dialog.PayMethodDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity {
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
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_sure)
    RoundTextView mTvSure;
    private WalletAdapter mAdapter;
    /**
     * The same list object is given to the adapter and passed back to setNewData after each
     * change, so selection flags live on the beans themselves and the grid redraws from them.
     */
    private List<WalletTypeBean.DataBean> mData = new ArrayList<>();
    private int mPage = 1;
    /**
     * Set only when a unifyorder call succeeds, then sent by orderpay and checkordertradestatus;
     * it stays null until the first order is created.
     */
    private String mOutTradeNo;
    /**
     * Index of the selected price item; it starts at 0 to match the first item that
     * getrechargepricelist preselects, and it is bounds-checked before use in onViewClicked.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        // Registration here is paired with the unregister in onDestroy; between the two, posted
        // String events reach eventBus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        addStatusBar(mStatusBar);
        mTvTitle.setText("我的钱包");
        mTvRight.setText("交易记录");
        mTvRight.setVisibility(View.VISIBLE);

        // The adapter is created before the two requests start, so their callbacks always have an
        // adapter and list to fill.
        mAdapter = new WalletAdapter(R.layout.item_pay_type, mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
        // The two requests run concurrently; each shows the loading indicator and dismisses it in
        // both its success and its error path.
        getuserwalletbalance();
        getrechargepricelist();

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Confirm stays disabled until a price list with at least one entry arrives.
        mTvSure.setEnabled(false);
        // Clears every flag and then sets only the tapped one, so exactly one item is marked. For
        // example, tapping index 1 of three items leaves flags false, true, false and mPosition 1,
        // which tv_sure and the success dialog then read.
        mAdapter.setOnItemClickListener((adapter, view, position2) -> {
            mPosition = position2;
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelected(false);
            }
            mData.get(position2).setSelected(true);
            mAdapter.setNewData(mData);
        });
    }

    // 获取用户钱包余额
    private void getuserwalletbalance() {
        // The loading indicator is dismissed after parsing whether or not the server reports
        // success, and also on error.
        showLoading();
        OkGo.<String>post("https://service.example/api/v1/pay/getUserWalletBalance")
                .cacheKey("https://service.example/api/v1/pay/getUserWalletBalance")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .headers("devices", "ANDROID")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommonBean bean = JsonUtil.parse(response.body(), CommonBean.class);
                        if (isSuccess(WalletActivity.this, bean)) {
                            // Shows the coin count followed by the 金币 suffix, so a value of 120
                            // displays as "120金币".
                            mTvNum.setText(bean.getData().getGold_coins() + "金币");
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached data is sent through the same parsing path as a live response, so
                        // both update the view the same way.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }

    // 获取充值价格列表
    private void getrechargepricelist() {
        showLoading();
        OkGo.<String>post("https://service.example/api/v1/pay/getRechargePriceList")
                .headers("devices", "ANDROID")
                .cacheKey("https://service.example/api/v1/pay/getRechargePriceList")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("支付------获取充值价格列表----response:" + response.body());
                        WalletTypeBean bean = JsonUtil.parse(response.body(), WalletTypeBean.class);
                        // An empty or failed list leaves confirm disabled and the grid showing its
                        // empty layout.
                        if (isSuccess(WalletActivity.this, bean) && bean.getData().size() != 0) {
                            mData.addAll(bean.getData());
                            mTvSure.setEnabled(true);
                            // Preselecting item 0 keeps the highlighted cell in step with
                            // mPosition's initial value.
                            mData.get(0).setSelected(true);
                            mAdapter.setNewData(mData);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }


    // 支付宝/微信统一下单
    private void unifyorder(final String channel, int id) {
        LogUtil.e("支付----------------------unifyorder:");
        // Without a connection the user gets a toast and no order is created.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络连接异常～", Toast.LENGTH_SHORT).show();
            return;
        }
        // The JSON body has three keys: the chosen channel, the fixed action "RECHARGE" and the
        // price item's id. With channel "aliPay" and id 3 it carries "channel":"aliPay",
        // "action":"RECHARGE" and "price_id":3, in HashMap order.
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("action", "RECHARGE");
        params.put("price_id", id);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("支付------统一下单----url:https://service.example/api/v1/pay/unifyOrder");
        OkGo.<String>post("https://service.example/api/v1/pay/unifyOrder")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("支付------统一下单----response:" + response.body());
                        CreateOrderBean bean = JsonUtil.parse(response.body(), CreateOrderBean.class);
                        if (isSuccess(WalletActivity.this, bean)) {
                            // The order number is stored before orderpay runs, because orderpay
                            // reads it from the field and not from a parameter.
                            mOutTradeNo = bean.getData().getOutTradeNo();
                            orderpay(channel);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("支付------统一下单----onError:" + response.body());
                    }
                });
    }

    // 微信/支付宝下单支付
    private void orderpay(final String payChannel) {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络连接异常～", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        MediaType json = MediaType.parse("application/json");
        params.put("outTradeNo", mOutTradeNo);

        RequestBody body = RequestBody.create(json, JsonUtil.toJsonString(params));
        LogUtil.e("支付------微信/支付宝下单支付----url:https://service.example/api/v1/pay/orderPay");
        OkGo.<String>post("https://service.example/api/v1/pay/orderPay")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("支付------微信/支付宝下单支付----onSuccess:" + response.body());
                        CommonStringBean bean = JsonUtil.parse(response.body(), CommonStringBean.class);
                        if (isSuccess(WalletActivity.this, bean)) {
                            // For "aliPay", the response's data string is handed to PayTask.payV2
                            // as the order information.
                            if (payChannel.equals("aliPay")) {
                                String content = bean.getData();
                                if (isSuccess(WalletActivity.this, bean)) {
                                    // payV2 blocks until the Alipay flow ends, so it runs on a new
                                    // thread. Its result map is posted to mHandler with what = 1,
                                    // and the follow-up request is sent from the main thread.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtil.e("支付------微信/支付宝下单支付----payRunnable:");
                                            PayTask alipay = new PayTask(WalletActivity.this);
                                            Map<String, String> result = alipay.payV2(content, true);
                                            Message msg = new Message();
                                            msg.what = 1;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }
                            } else if (payChannel.equals("WECHAT_PAY")) {

                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("支付------微信/支付宝下单支付----onError:" + response.body());
                    }
                });
    }


    /**
     * Asks the server for the payment state of the order in mOutTradeNo. It runs only when the
     * Alipay result status is "9000", as mHandler decides.
     */
    private void checkordertradestatus() {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络连接异常～", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        MediaType json = MediaType.parse("application/json");
        params.put("outTradeNo", mOutTradeNo);

        RequestBody body = RequestBody.create(json, JsonUtil.toJsonString(params));
        LogUtil.e("支付------查询订单支付状态----url:https://service.example/api/v1/pay/checkOrderTradeStatus");
        OkGo.<String>post("https://service.example/api/v1/pay/checkOrderTradeStatus")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("支付------查询订单支付状态----onSuccess:" + response.body());
                        CommonStringBean bean = JsonUtil.parse(response.body(), CommonStringBean.class);
                        // Only the exact data value "TRADE_SUCCESS" counts as paid; any other
                        // state gives no message to the user.
                        if (isSuccess(WalletActivity.this, bean) && TextUtils.equals("TRADE_SUCCESS", bean.getData())) {
                            getuserwalletbalance();
                            // The balance is reloaded, and the dialog shows the gold-coin count of
                            // the item at mPosition when the reply arrives.
                            new DialogPaySuccess(WalletActivity.this, "" + mData.get(mPosition).getGold_coin()).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("支付------查询订单支付状态----onError:" + response.body());
                    }
                });
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there. That
     * lets it show toasts and start checkordertradestatus after the worker thread finishes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // resultStatus 为9000时向服务端查询订单状态
                if (TextUtils.equals(resultStatus, "9000")) {
                    checkordertradestatus();
                } else {
                    // Every status other than "9000" ends here with a failure toast, and the
                    // server is not asked about the order.
                    Toast.makeText(WalletActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @OnClick({R.id.img_back, R.id.tv_right, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_right:
                openActivity(RecordActivity.class);
                break;
            case R.id.tv_sure:
                LogUtil.e("支付----------------------tv_sure:");
                // Guards the case where the price list has not loaded or is empty, where index 0
                // would be out of range.
                if (mPosition >= mData.size()) return;
                WalletTypeBean.DataBean item = mData.get(mPosition);
                // The dialog is given the item's coins, price and the "RECHARGE" action. Its
                // callback passes the chosen type, and only "aliPay" starts an order; any other
                // type gets a toast.
                new PayMethodDialog(WalletActivity.this, new IPayListener() {
                    @Override
                    public void pay(String type) {
                        if (type.equals("aliPay")) {
                            unifyorder("aliPay", item.getId());
                        } else {
                            Toast.makeText(WalletActivity.this, "还没对接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, "" + item.getGold_coin(), "" + item.getCurrent_price(), "RECHARGE").show();
                break;
        }
    }

    /**
     * Receives every String posted on the default EventBus; only "refresh_money" triggers a
     * balance reload.
     */
    @Subscribe
    public void eventBus(String msg) {
        if (msg.equals("refresh_money")) {
            getuserwalletbalance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
