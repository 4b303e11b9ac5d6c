/*
 * Lists exchangeable goods and redeems a typed code. initData binds the RecyclerView to mData
 * through mAdapter and fetches the goods list. The button handler from setListener checks the code
 * and calls exchange, which posts it as JSON and keeps the button disabled and the loading dialog
 * shown until the server answers. After a successful exchange the input is cleared and the goods
 * list is fetched again, replacing mData's contents. Both requests are tagged with this activity,
 * so they can be cancelled by that tag.
 */
package com.sollerix.listening.appui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RechargeAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.RechargeBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 兑换：列出可兑换的商品（pay/getExchangeGoodsCodeList），输入兑换码后兑换（pay/exchange）。
 */
public class RechargeActivity extends BaseActivity {
    /**
     * The adapter is built on this list object, and getGoodsList clears and refills it in place.
     * The adapter and this field therefore always refer to the same list instance.
     */
    private final List<RechargeBean.DataBean> mData = new ArrayList<>();
    private RechargeAdapter mAdapter;
    private EditText mEdCode;
    private Button mBtnExchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void initData() {
        mEdCode = findViewById(R.id.ed_code);
        mBtnExchange = findViewById(R.id.btn_exchange);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RechargeAdapter(R.layout.item_recharge, mData);
        rv.setAdapter(mAdapter);
        // First load of the goods list. The list shows nothing until a successful reply's data has
        // been copied into mData.
        getGoodsList();
    }

    @Override
    protected void setListener() {
        mBtnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, so input made only of spaces counts as empty and is
                // rejected with a toast instead of being sent.
                String code = mEdCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.makeToast("请输入兑换码");
                    return;
                }
                exchange(code);
            }
        });
    }

    private void getGoodsList() {
        OkGo.<String>post("https://api.listening.example/api/v1/pay/getExchangeGoodsCodeList")
                .headers("devices", "ANDROID")
                .tag(this)
                .upRequestBody(RequestBody.create(MediaType.parse("application/json"), "{}"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("兑换--------兑换商品列表----" + response.body());
                        RechargeBean bean = JsonUtil.parse(response.body(), RechargeBean.class);
                        // The inherited isSuccess decides whether the reply code is accepted. A
                        // reply with null data leaves the current items on screen instead of
                        // clearing them.
                        if (isSuccess(RechargeActivity.this, bean) && bean.getData() != null) {
                            // Clearing and then adding keeps the one list instance the adapter was
                            // built on; setNewData is then handed that same list.
                            mData.clear();
                            mData.addAll(bean.getData());
                            mAdapter.setNewData(mData);
                        }
                    }
                });
    }

    private void exchange(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        // The body is the params map serialised to JSON, holding the single key "code" with the
        // trimmed input.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        // The button is disabled before the request so a second tap cannot submit again while this
        // one is in flight. Both onSuccess and onError turn it back on.
        mBtnExchange.setEnabled(false);
        showLoading();
        OkGo.<String>post("https://api.listening.example/api/v1/pay/exchange")
                .headers("devices", "ANDROID")
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("兑换--------兑换----" + response.body());
                        // The dialog and the button are restored before parsing, so the screen
                        // recovers even when the reply is not a success.
                        dismissLoading();
                        mBtnExchange.setEnabled(true);
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(RechargeActivity.this, resultVo)) {
                            ToastUtils.makeToast("兑换成功");
                            mEdCode.setText("");
                            // The list is fetched again so it reflects the state after the
                            // redeemed code.
                            getGoodsList();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The superclass handler runs first; afterwards the screen is unlocked the
                        // same way as after a reply.
                        super.onError(response);
                        dismissLoading();
                        mBtnExchange.setEnabled(true);
                    }
                });
    }
}
