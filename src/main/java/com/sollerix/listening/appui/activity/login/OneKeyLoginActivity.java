/*
 * Runs a phone-number one-key login through PhoneNumberAuthHelper. initData calls sdkInit, which
 * builds the token listener, gets the helper, hands it the SDK info, builds the page config and
 * starts an environment check. Every SDK result comes back to that listener as JSON, and its code
 * chooses the next step. The support code leads to oneKeyLogin, which configures the authorization
 * page and requests a token while a spinner shows. The page-shown code hides the spinner, and a
 * failure closes the page and detaches the listener. The helper and config are created in sdkInit,
 * so oneKeyLogin, getLoginToken and the back click depend on sdkInit having run.
 */
package com.sollerix.listening.appui.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.onekeylogin.CustomXmlConfig;

public class OneKeyLoginActivity extends BaseActivity {


    private ProgressDialog mProgressDialog;
    /**
     * Receives each SDK result as a JSON string whose code field drives the login flow.
     */
    private TokenResultListener mTokenResultListener;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private String mAccessToken;
    private String mRefreshToken;
    /**
     * Built from this activity and the helper in sdkInit, and applied by oneKeyLogin before the
     * token request.
     */
    private CustomXmlConfig mUIConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowBottomPlayerView = false;
        setContentView(R.layout.activity_onekey);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        hideBackHome(true);
        // Calling sdkInit here creates the helper before any click can reach onViewClicked.
        sdkInit();
    }

    private void sdkInit() {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                LogUtil.e("一键登录成功----------onTokenSuccess");
                try {
                    // A parse error jumps to the catch below and is only logged, so the flow
                    // simply stops at that point.
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    LogUtil.e("一键登录----------唤起授权页成功：" + tokenRet.getCode());
                    if ("600024".equals(tokenRet.getCode())) {//终端支持认证
                        LogUtil.e("一键登录----------终端支持认证");
                        // The loading dialog shown by getLoginToken stays up until the page-shown
                        // code below or a failure dismisses it.
                        oneKeyLogin();
                    }
                    if ("600001".equals(tokenRet.getCode())) {//唤起授权页成功
                        hideLoadingDialog();
                        LogUtil.e("一键登录----------唤起授权页成功");
                    }

                    if ("600000".equals(tokenRet.getCode())) {
                        // With the listener detached, later SDK results no longer reach this
                        // activity.
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("一键登录----------获取token成功" + e.getMessage());
                }
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtil.e("一键登录----------一键登录失败" + s);
                // Dismissed before parsing, so the spinner closes even when the failure JSON
                // cannot be read.
                hideLoadingDialog();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Both branches close the authorization page and differ only in logging.
                    if ("700000".equals(tokenRet.getCode())) {

                        mPhoneNumberAuthHelper.quitLoginPage();
                    } else {
                        LogUtil.e("一键登录----------一键登录失败切换到其他登录方式：");
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("一键登录----------获取token失败：" + e.getMessage());
                }

                // Outside the try, so the listener is detached after every failure, including one
                // whose JSON failed to parse.
                mPhoneNumberAuthHelper.setAuthListener(null);

            }

        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);

        String	infoJson = "YOUR_AUTH_SDK_SECRET";

        mPhoneNumberAuthHelper.setAuthSDKInfo(infoJson);
        mUIConfig = new CustomXmlConfig(this, mPhoneNumberAuthHelper);
        // The outcome arrives in onTokenSuccess or onTokenFailed, and only the support code moves
        // on to oneKeyLogin.
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code finishes the activity, whatever the result code.
        if (requestCode == 1002) {
            finish();
        }
    }

    private void oneKeyLogin() {
        //唤起授权登录页面前，根据之前的配置初始化UI界面
        mUIConfig.configAuthPage();
        // The argument is the token-request timeout in milliseconds, passed straight to the
        // helper.
        getLoginToken(5000);
    }

    public void getLoginToken(int timeOut) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
        showLoadingDialog("正在唤起授权页");
    }

    public void showLoadingDialog(String text) {
        // The dialog is created once and reused, and only its message changes between calls.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(text);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        // The null check lets onDestroy and the failure path call this before any dialog was ever
        // shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away so the dialog does not outlive its window.
        hideLoadingDialog();
        super.onDestroy();
    }






    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        //关闭授权页
        mPhoneNumberAuthHelper.quitLoginPage();
        closeSelf();
    }
}
