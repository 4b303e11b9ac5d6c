/*
 * Builds a red-packet dialog from an inflated layout in one of two modes. The shared init creates
 * a cancellable dialog three quarters of the screen wide and wires the close button. Built from a
 * list row, it shows the type description and the amount; its open button dismisses, posts the
 * row's id as JSON and, when the result passes isSuccess, opens the detail activity with the
 * amount and the row as JSON. Built from a text, it shows that text, and its open button opens the
 * message list activity.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.hd.MoneyPackageInfoActivity;
import com.sollerix.listening.appui.activity.hd.MoneyPackageMessageActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.MoneyDataBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 红包弹框。
 * 用红包列表的一行构造：显示红包类型和金额（money 以分计），点“开”领取红包，领取成功后进入红包详情页
 * （与列表里“已领取”一行打开的详情页相同的 amount / bean 参数）。
 * 用投票/参赛接口回的 moneyPacket 文字构造：显示这段文字，点“开”进入“领取红包”列表。
 */
public class DialogHongBao {

    private Dialog mDialog;
    private TextView mTvDesc;
    private TextView mTvMoney;
    private TextView mTvOpen;

    public DialogHongBao(MoneyDataBean.MoneyBean bean, BaseActivity activity) {
        init(activity);
        // A missing type or a missing description falls back to the default label.
        String desc = bean.getMoneyPacketType() == null ? null : bean.getMoneyPacketType().getDescription();
        mTvDesc.setText(desc == null ? "红包" : desc);
        // money is in cents, and floating division gives 1234 as "12.34元" and 100 as "1.0元".
        mTvMoney.setText(bean.getMoney() / 100.0 + "元");
        mTvOpen.setOnClickListener(v -> {
            // The dialog closes before the request is sent; only a successful response that
            // isSuccess accepts leads anywhere.
            dismiss();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    JsonUtil.toJsonString(Collections.singletonMap("id", bean.getId())));
            OkGo.<String>post(Url.post_alipay_open_hb).headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    LogUtil.e("活动-----------领取红包---------------" + response.body());
                    if (activity.isSuccess(activity, JsonUtil.parse(response.body(), ResultVo.class))) {
                        Bundle bundle = new Bundle();
                        // The amount is passed in cents, unconverted, and the whole row is passed
                        // as a JSON string.
                        bundle.putInt("amount", bean.getMoney());
                        bundle.putString("bean", JsonUtil.toJsonString(bean));
                        activity.openActivity(MoneyPackageInfoActivity.class, bundle);
                    }
                }
            });
        });
    }

    public DialogHongBao(String moneyPacket, BaseActivity activity) {
        init(activity);
        mTvDesc.setText("恭喜获得红包");
        // A null text shows as empty.
        mTvMoney.setText(moneyPacket == null ? "" : moneyPacket);
        mTvOpen.setOnClickListener(v -> {
            dismiss();
            activity.openActivity(MoneyPackageMessageActivity.class);
        });
    }

    private void init(BaseActivity activity) {
        mDialog = new Dialog(activity, R.style.style_common_dialog);
        View view = View.inflate(activity, R.layout.dialog_hong_bao, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        // The back key closes the dialog, but a tap outside it does not.
        mDialog.setCanceledOnTouchOutside(false);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The width is 75% of the screen width, so 1080 px gives 810 px; the height wraps the
        // content.
        mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mTvMoney = view.findViewById(R.id.tv_money);
        mTvOpen = view.findViewById(R.id.tv_open);
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
