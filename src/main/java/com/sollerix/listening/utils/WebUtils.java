/*
 * Sets up a WebView inside an activity and handles fullscreen video, links to outside apps and the
 * page loading indicator. The constructor stores the WebView, a root container and the
 * BaseActivity, then init applies the settings and installs the two inner clients. LocalWebClient
 * swaps the WebView for a fullscreen custom view in the root container and back, switching the
 * screen orientation. LocalWebViewClient keeps ordinary links inside the WebView, sends listed app
 * schemes to other apps, and calls the activity's showLoading and dismissLoading.
 */
package com.sollerix.listening.utils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollerix.listening.base.BaseActivity;

public class WebUtils {

    private WebView mWebView;

    private WebSettings mSettings;

    private ViewGroup mRootView;

    private LocalWebClient mWebClient;

    private LocalWebViewClient mWebViewClient;

    private BaseActivity mActivity;

    public WebUtils(WebView webView, ViewGroup root,BaseActivity activity) {
        this.mWebView = webView;
        this.mRootView = root;
        this.mActivity = activity;
        init();
    }

    /**
     * Runs from the constructor; calling it again applies the settings again and replaces both
     * clients with new instances.
     */
    public void init() {
        mSettings = mWebView.getSettings();
        mSettings.supportMultipleWindows();
        mSettings.setSavePassword(true);
        mSettings.setSaveFormData(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setAppCacheEnabled(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setNeedInitialFocus(true);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setAllowContentAccess(true);

        //简单的说，当一个html页面中包含http和https的时候，默认认为是不安全的这里可以通过
        // webSettings.setMixedContentMode(mixedContentMode 0或者2 或者1);
        //0  WebView可以在安全站点中加载来自任何源(甚至是不安全的源)的内容。
        //1 WebView永远不会从安全来源加载不安全的内容。
        //2 比较折中的方案是WebView试图从兼容模式下的不安全来源获取内容。
        mSettings.setBlockNetworkImage(false);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE skips the cache, so every page load goes to the network.
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSettings.setPluginState(WebSettings.PluginState.ON);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // handling of mixed content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //某些站点使用https的形式  其中嵌入http的链接导致无法正常显示
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebClient = new LocalWebClient();
        mWebViewClient = new LocalWebViewClient();
        mWebView.setWebChromeClient(mWebClient);
        mWebView.setWebViewClient(mWebViewClient);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * mView holds the fullscreen view currently shown, and mCallback holds its callback; a
     * non-null mView means fullscreen is active.
     */
    private class LocalWebClient extends WebChromeClient {
        private View mView;
        private CustomViewCallback mCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // If a custom view is already shown, this call only closes it and the new view is not
            // displayed.
            if (mView != null) {
                onHideCustomView();
                return;
            }

            mView = view;
            mRootView.addView(mView);
            mCallback = callback;
            mWebView.setVisibility(View.GONE);
            // The custom view is added to the root, the WebView is hidden and the screen is locked
            // to landscape; onHideCustomView undoes each of these steps.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The WebView is made visible even when no custom view is active, so a hide call
            // without a matching show still restores it.
            mWebView.setVisibility(View.VISIBLE);

            if (mView == null) {
                return;
            }

            mView.setVisibility(View.GONE);
            mRootView.removeView(mView);

            // The saved callback tells the WebView the custom view is gone before the references
            // are cleared and the orientation returns to portrait.
            mCallback.onCustomViewHidden();
            mView = null;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }

    private class LocalWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning false lets the WebView handle the URL itself.
            if (url == null) {
                return false;
            }

            try {
                // Listed schemes open in another app through ACTION_VIEW. If starting it throws,
                // for example when no installed app handles the scheme, true is still returned, so
                // the WebView does not try to load the URL.
                if (url.startsWith("weixin://") || url.startsWith("alipays://")
                        || url.startsWith("mailto:") || url.startsWith("tel:")
                        || url.startsWith("dianping://")
                        || url.startsWith("baiduboxapp://")
                        || url.startsWith("baiduboxlite://")) {
                    //调起外部应用，如支付宝或者微信
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mActivity.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            // Every other URL loads in this same WebView, and true reports that the load was
            // handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the activity's loading indicator; onPageFinished and
            // onReceivedError hide it.
            mActivity.showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mActivity.dismissLoading();

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // 网络加载错误时调用，可以显示错误页面（自定义）
            super.onReceivedError(view, request, error);
            mActivity.dismissLoading();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    }
}
