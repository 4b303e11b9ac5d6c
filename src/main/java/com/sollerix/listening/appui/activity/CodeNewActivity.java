/*
 * Handles login by SMS code. It takes the phone number from the "mobile" intent extra, shows it
 * masked, asks the server to send a code and starts a resend countdown on success. A completed
 * code entry posts the login request. Its reply, handled in onRequestSuccess, saves the tokens,
 * rebuilds the OkGo setup and fetches user info; that info is written to SPUtils and passed to
 * loginIM, which signs in to the Hyphenate chat client and opens MainActivity.
 */
package com.sollerix.listening.appui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.LoginModel;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.TimeCount;
import com.sollerix.listening.widget.VerifyCodeView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the IRequestListener for both RequestUtils calls, so results come back to
 * this class keyed by URL.
 */
public class CodeNewActivity extends BaseActivity implements IRequestListener {

    @BindView(R.id.ll_back)
    ImageView mLlBack;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.verify_code_view)
    VerifyCodeView mVerifyCodeView;
    @BindView(R.id.tv_get_code)
    SpannableTextView mTvGetCode;
    /**
     * Null until a send succeeds; onDestroy cancels it only if it was created.
     */
    private TimeCount mTimeCount;
    /**
     * Number from the intent, reused for display, the SMS request and login.
     */
    private String mMobile;
    @BindView(R.id.status_bar)
    View mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind so the bound views exist when they are looked
        // up.
        setContentView(R.layout.activity_code_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(CodeNewActivity.this, 1);
        hideBackHome(true);
        addStatusBar(mStatusBar);
        // The masking below needs a non-null value of at least 4 characters, or substring throws.
        // Example: "13912345678" is shown as "139****5678".
        mMobile = getIntent().getStringExtra("mobile");
        // Mask the middle digits of the phone number
        String s = mMobile.substring(0, 3) + "****" + mMobile.substring(mMobile.length() - 4, mMobile.length());
        mPhone.setText("短信验证已发送到" + s);
        getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Sends the first code as soon as the screen is set up; the tv_get_code click calls the
        // same method again.
        getCode();
    }

    /**
     * Starts a fresh TimeCount over 60000 ms with 1000 ms steps, bound to the resend view.
     */
    public void getCodePoint() {
        mTimeCount = new TimeCount(60000, 1000, mTvGetCode, this);
        mTimeCount.start();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Once the code view is full, its text goes straight to login; invalidContent only logs.
        mVerifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String editContent = mVerifyCodeView.getEditContent();
                login(mMobile, editContent);
            }

            @Override
            public void invalidContent() {
                LogUtil.e("登录-----------");
            }
        });
    }

    /**
     * When there is no network, shows a toast and returns before any loading indicator is shown.
     * Otherwise posts the number as a JSON body.
     */
    private void getCode() {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mMobile);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        showLoading();
        OkGo.<String>post("https://api.listening.example/api/v1/user/sendSms")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        // The countdown starts only when BaseActivity's isSuccess accepts the
                        // parsed result.
                        if (isSuccess(CodeNewActivity.this, resultVo)) {
                            Toast.makeText(CodeNewActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            dismissLoading();
                            getCodePoint();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed send only hides the loading indicator.
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }

    /**
     * Builds the login body from the number, the entered code and the "lat"/"lon" values stored in
     * SPUtils.
     */
    private void login(String mobile, String verifyCode) {
        Map<String, Object> loginMap = new HashMap<>();
        loginMap.put("mobile", mobile);
        loginMap.put("verifyCode", verifyCode);
        loginMap.put("latitude", SPUtils.getInstance().getString("lat"));
        loginMap.put("longitude", SPUtils.getInstance().getString("lon"));
        showLoading();
        RequestUtils.requestBy(this, "https://api.listening.example/api/v1/user/login", loginMap, this);
    }

    /**
     * userId is the Easemob id saved from the user-info reply.
     */
    private void loginIM(String userId) {

        LogUtil.e("登录--------登录loginIM--" + userId);
        EMClient.getInstance().login(userId, "<EASEMOB_PASSWORD>", new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loads conversations in the callback, then switches to the UI thread to set
                // "logined", open MainActivity and post "login_success".
                EMClient.getInstance().chatManager().loadAllConversations();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SPUtils.getInstance().put("logined", true);
                        LogUtil.e("登录--------登录成功--");
                        openActivity(MainActivity.class);
                        EventBus.getDefault().post("login_success");
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e("登录--------登录失败--code=" + i + "--------error:" + s);
                // Code 200 is handled like success; any other code shows a failure toast on the UI
                // thread.
                if (i == 200) {
                    LogUtil.e("登录--------登录成功--");
                    SPUtils.getInstance().put("logined", true);
                    openActivity(MainActivity.class);
                    EventBus.getDefault().post("login_success");
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * ll_back closes the screen; tv_get_code requests another SMS.
     */
    @OnClick({R.id.ll_back, R.id.tv_get_code})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            closeSelf();
        } else if (view.getId() == R.id.tv_get_code) {
            getCode();
        }
    }

    /**
     * Set from the login reply; the tokens are saved by refreshTokenAndGetUserInfo.
     */
    private int mCode;
    private String mAccessToken;
    private String mRefreshToken;

    /**
     * Saves both tokens first, then calls initOkGo, so client setup that reads them sees the new
     * values, and then requests user info.
     */
    private void refreshTokenAndGetUserInfo() {
        SPUtils.getInstance().put("token", mAccessToken);
        SPUtils.getInstance().put("refresh_token", mRefreshToken);
        BaseApplication app = (BaseApplication) getApplication();
        app.initOkGo();
        RequestUtils.requestBy(this, "https://api.listening.example/api/v1/user/getUserInfo", this);
    }

    @Override
    public void onRequestSuccess(String url, String params) {
        // Dispatches on the exact request URL; any other URL falls through unhandled.
        switch (url) {
            case "https://api.listening.example/api/v1/user/login":
                LogUtil.e("登录--------登录成功--");
                LoginModel loginModel = JsonUtil.parse(params, LoginModel.class);
                // Reading data before checking the code requires the reply to include a data
                // object on every path.
                mAccessToken = loginModel.getData().getAccess_token();
                mRefreshToken = loginModel.getData().getRefresh_token();
                mCode = loginModel.getCode();

                // 1000, 2000 and 2005 lead to the user-info request, 1005 and 1006 show fixed
                // toasts, and anything else shows the server's msg. The loading indicator is
                // hidden in every branch.
                if (loginModel.getCode() == 1000 || loginModel.getCode() == 2000) {
                    refreshTokenAndGetUserInfo();
                } else if (loginModel.getCode() == 1005) {
                    Toast.makeText(this, "tokens失效", Toast.LENGTH_SHORT).show();
                } else if (loginModel.getCode() == 1006) {
                    Toast.makeText(this, "登录超时或已在其他设备登录,请重新登录", Toast.LENGTH_SHORT).show();
                } else if (loginModel.getCode() == 2005) {
                    refreshTokenAndGetUserInfo();
                } else {
                    Toast.makeText(this, loginModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                dismissLoading();
                break;
            case "https://api.listening.example/api/v1/user/getUserInfo":
                LogUtil.e("登录--------获取用户信息--" + params);
                UserBean userBean = JsonUtil.parse(params, UserBean.class);
                SPUtils.getInstance().put("ChatUserId", userBean.getData().getEasemob_id());
                SPUtils.getInstance().put("ChatUserNick", userBean.getData().getNickname());
                SPUtils.getInstance().put("ChatUserPic", userBean.getData().getAvatar());
                SPUtils.getInstance().put("user_id", userBean.getData().getUser_info().getUser_id());
                // True only for the exact value "Y"; any other value is stored as false.
                SPUtils.getInstance().put("is_vip", userBean.getData().getIs_vip().equals("Y") ? true : false);
                // Chat login starts only after all user fields are stored.
                loginIM(userBean.getData().getEasemob_id());
                break;
        }
    }

    @Override
    public void onRequestError() {
        dismissLoading();
    }
}
