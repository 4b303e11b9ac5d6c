/*
 * Reads a title and an address from the starting intent and loads the address into the screen's
 * WebView through WebUtils.
 */
package com.sollerix.listening.appui.activity.system;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.WebUtils;

/**
 * H5 页面：横幅、推荐位等 "TO_H5" 类型的跳转，extra "url" 为地址，"title" 为标题。
 */
public class WebviewActivity extends BaseActivity {
    private TextView mTvTitle;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initData() {
        mTvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.web_view);
        // A missing title leaves the header empty.
        mTvTitle.setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        // Without a url nothing is loaded and the page stays blank.
        if (url != null) {
            new WebUtils(mWebView, mLlRoot, this).loadUrl(url);
        }
    }
}
