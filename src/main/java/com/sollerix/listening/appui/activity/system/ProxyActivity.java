package com.sollerix.listening.appui.activity.system;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.WebUtils;

/**
 * 协议页：extra "type" 选择页面，0 用户服务协议（登录页 tv_proxy），1 隐私政策（登录页 tv_public），
 * 2 会员服务协议（VipCenterActivity）。页面在 web_view 中打开。
 */
public class ProxyActivity extends BaseActivity {
    /**
     * The addresses the app already names for its agreements (see widget/onekeylogin/CustomXmlConfig).
     * No address is named for the VIP agreement, so type 2 shows only its title.
     */
    private static final String[] URLS = {"file:///android_asset/network.html", "http://app.example/privacy.html", null};
    private static final String[] TITLES = {"用户服务协议", "隐私政策", "会员服务协议"};

    ImageView imgBack;
    TextView tvTitle;
    TextView tvRight;
    ImageView imgMore;
    ImageView imgSearch;
    RelativeLayout rlTab;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy);
    }

    @Override
    protected void initData() {
        int type = getIntent().getIntExtra("type", 0);
        if (type < 0 || type >= TITLES.length) {
            type = 0;
        }
        tvTitle.setText(TITLES[type]);
        if (URLS[type] != null) {
            new WebUtils(webView, mLlRoot, this).loadUrl(URLS[type]);
        }
    }

    void onViewClicked() {
        closeSelf();
    }
}
