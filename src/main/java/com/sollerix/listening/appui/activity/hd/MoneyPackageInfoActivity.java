/*
 * Shows the amount and type description of an opened red packet, passed in as intent extras, and
 * opens a share dialog from tv_share.
 */
package com.sollerix.listening.appui.activity.hd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.model.WeChatModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.MoneyDataBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.dialog.ShareWXNewDialog;

public class MoneyPackageInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_h_b_info);
        ButterKnife.bind(this);
    }


    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @Override
    protected void initData() {
        int anInt = getIntent().getIntExtra("amount", 0);
        String string = getIntent().getStringExtra("bean");
        MoneyDataBean.MoneyBean moneyBean = JsonUtil.parse(string, MoneyDataBean.MoneyBean.class);
        // The extra holds hundredths of a unit: 1234 shows as 12.34 and a missing extra shows 0.0.
        // The text comes from the double's own formatting, so 100 becomes "1.0".
        double d = anInt;
        d=d/100.00;
        LogUtil.e("活动----开红包-------------------" + d);
        tvAmount.setText("" + d);
        tvTitle.setText(moneyBean.getMoneyPacketType().getDescription());
        // img_back is not a bound field, so it is looked up directly here.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelf();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launcher icon is decoded afresh on every tap and used as the share
                // thumbnail.
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                new ShareWXNewDialog(MoneyPackageInfoActivity.this, WeChatModel.getInstance(MoneyPackageInfoActivity.this),
                        "http://share.example/index.html",
                        "", "倾耳-藏在耳朵里的喜怒哀乐", "真心地诉说，就会有用心地聆听，更会有全心地回应。眼见不一定为实，耳听也未必就为虚，我说“喜欢”那一定就是非常喜欢。", thumb).show();
            }
        });
    }
}
