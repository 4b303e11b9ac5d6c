/*
 * Runs the SMS verification-code login screen. On start it either requests a code for the passed
 * mobile number, or, when it arrives with the one-key extra, only starts the 60-second resend
 * countdown. When the code view reports full input, login posts the number, code and stored
 * coordinates, and onRequestSuccess then dispatches on the request URL: it saves the returned
 * tokens, reinitialises OkGo and fetches user info. The user-info reply stores chat identity and
 * profile fields in SPUtils and then logs into EMClient. On success that marks the app logged in,
 * opens MainActivity, posts a login_success event and closes this screen.
 */
package com.sollerix.listening.appui.activity.login;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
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
import com.hyphenate.exceptions.HyphenateException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.LoginModel;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MobclickAgentUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.TimeCount;
import com.sollerix.listening.widget.VerifyCodeView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CodeNewActivity extends BaseActivity implements IRequestListener {


    @BindView(R.id.verify_code_view)
    VerifyCodeView mVerifyCodeView;
    @BindView(R.id.tv_get_code)
    SpannableTextView mTvGetCode;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.ll_back)
    ImageView mLlBack;
    @BindView(R.id.status_bar)
    View mStatusBar;
    /**
     * Number the code was sent to; it is shown in mPhone and sent again with the entered code by
     * login.
     */
    private String mMobile;
    /**
     * Tokens are kept from the login reply until refreshTokenAndGetUserInfo writes them to
     * SPUtils.
     */
    private String mAccessToken;
    private String mRefreshToken;
    private int mCode;
    /**
     * Countdown drawn on mTvGetCode; each getCodePoint call builds a new one and overwrites this
     * field, and onDestroy cancels the current one.
     */
    private TimeCount mTimeCount;

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(CodeNewActivity.this, 1);
        hideBackHome(true);
        addStatusBar(mStatusBar);
        // A plain "mobile" extra means a normal login, so a code is requested now; otherwise the
        // number comes from "mobile_onekey" and only the countdown starts, with no SMS request
        // made here.
        if (getIntent().hasExtra("mobile")) {
            mMobile = getIntent().getStringExtra("mobile");
            LogUtil.e("登录----------正常登录：" + mMobile);
            getCode();
        } else {
            mMobile = getIntent().getStringExtra("mobile_onekey");
            LogUtil.e("一键登录----------一键登录过来：" + mMobile);
            getCodePoint();
        }
        // Either extra may be absent, so the hint is set only for a non-empty number.
        if (!TextUtils.isEmpty(mMobile)) {
            mPhone.setText("短信验证已发送到" + mMobile);
        }
        // The returned directory is ignored; the platform call creates the app-specific pictures
        // directory if it does not yet exist.
        CodeNewActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

    }

    /**
     * Counts down 60000 ms in 1000 ms steps, which gives 60 ticks, with mTvGetCode as the display.
     */
    public void getCodePoint() {
        mTimeCount = new TimeCount(60000, 1000, mTvGetCode, this);
        mTimeCount.start();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Once the code view is filled, the entered text goes straight to login together with
        // mMobile; invalid content is ignored.
        mVerifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String editContent = mVerifyCodeView.getEditContent();
                //验证登录
                login(mMobile, editContent);
            }

            @Override
            public void invalidContent() {
            }
        });
    }

    /**
     * Without a network the method only shows a toast and returns, before any loading dialog
     * appears. The number is sent as a JSON body holding the single key "mobile".
     */
    private void getCode() {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(CodeNewActivity.this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.e("登录----------获取验证码mobile：" + mMobile);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mMobile);
        String jsonStr = JsonUtil.toJsonString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        showLoading();
        OkGo
                .<String>post("https://api.listening.example/api/v1/user/sendSms")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("登录----------获取验证码：" + response.body());
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        // The dialog is closed before the result check, so it closes for both
                        // accepted and rejected replies, and the countdown starts only when
                        // isSuccess accepts the parsed ResultVo.
                        dismissLoading();
                        if (isSuccess(CodeNewActivity.this, resultVo)) {
                            Toast.makeText(CodeNewActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            getCodePoint();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("登录----------获取验证码失败：" + response.body());
                        ToastUtils.makeToast("验证码获取失败");
                        dismissLoading();
                    }
                });
    }

    /**
     * Latitude and longitude are read as strings from the SPUtils keys lat and lon. This activity
     * is passed as the listener, so the reply arrives in onRequestSuccess or onRequestError, and
     * each of those closes the loading dialog opened here.
     */
    private void login(String mobile, String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        params.put("latitude", SPUtils.getInstance().getString("lat"));
        params.put("longitude", SPUtils.getInstance().getString("lon"));
        showLoading();
        RequestUtils.requestBy(this, "https://api.listening.example/api/v1/user/login", params, this);
    }

    /**
     * An empty chat id skips the chat login entirely and shows a failure toast.
     */
    private void loginIM(String chatUserId) {
        LogUtil.e("登录--------登录loginIM--" + chatUserId);
        if (!TextUtils.isEmpty(chatUserId)) {
            EMClient.getInstance().login(chatUserId, "EASEMOB_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
                @Override
                public void onSuccess() {

                    // Loads cached conversations and then syncs joined groups; a failing group
                    // fetch is only logged, so the login still completes.
                    EMClient.getInstance().chatManager().loadAllConversations();
                    try {
                        EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        LogUtil.e("登录---群组-------" + e.getDescription());
                    }


                    // The chat callback is not assumed to be on the main thread, so saving the
                    // flag, opening MainActivity and finishing are posted to the UI thread.
                    CodeNewActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            SPUtils.getInstance().put("logined", true);
                            LogUtil.e("登录--------登录成功--");
                            openActivity(MainActivity.class);
                            EventBus.getDefault().post("login_success");

                            finish(); //结束登录页面
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(final int code, final String message) {
                    LogUtil.e("登录--------登录失败--code=" + code + "--------error:" + message);
                    // An error code of 200 takes the same path as success: the flag is saved,
                    // MainActivity is opened, login_success is posted and the screen is finished.
                    if (code == 200) {
                        LogUtil.e("登录--------登录成功--");
                        SPUtils.getInstance().put("logined", true);
                        openActivity(MainActivity.class);
                        EventBus.getDefault().post("login_success");
                        finish(); //结束登录页面
                    } else {
                        CodeNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "登录失败,账号异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowBottomPlayerView = false;
        setContentView(R.layout.activity_code_new);
        // Binding must follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Back closes the screen; tv_get_code requests a fresh SMS code through getCode.
     */
    @OnClick({R.id.ll_back, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * The tokens are stored first and OkGo is reinitialised next, so the client setup runs after
     * the new tokens are saved and before getUserInfo is requested.
     */
    private void refreshTokenAndGetUserInfo() {
        //刷新token
        SPUtils.getInstance().put("token", mAccessToken);
        SPUtils.getInstance().put("refresh_token", mRefreshToken);
        BaseApplication application = (BaseApplication) getApplication();
        application.initOkGo();
        RequestUtils.requestBy(this, "https://api.listening.example/api/v1/user/getUserInfo", this);
    }

    /**
     * Requests are told apart only by their full URL string, so each case label must match exactly
     * the URL used in login or refreshTokenAndGetUserInfo.
     */
    @Override
    public void onRequestSuccess(String requestUrl, String json) {
        UserBean userBean;
        switch (requestUrl) {
            case "https://api.listening.example/api/v1/user/login":
                LogUtil.e("登录--------登录成功--");
                LoginModel loginModel = JsonUtil.parse(json, LoginModel.class);
                // Tokens are overwritten only when data is present; a reply without data keeps the
                // earlier values.
                if (loginModel.getData() != null) {
                    mAccessToken = loginModel.getData().getAccess_token();
                    mRefreshToken = loginModel.getData().getRefresh_token();
                }
                mCode = loginModel.getCode();
                Url.updateImgUrl(loginModel);
                // Codes 1000, 2000 and 2005 go on to token storage and user info. Codes 1005 and
                // 1006 are reported through MobclickAgentUtil and shown as a toast, and any other
                // code shows the server's msg. The loading dialog is closed below for every code.
                if (loginModel.getCode() == 1000 || loginModel.getCode() == 2000) {
                    refreshTokenAndGetUserInfo();
                } else if (loginModel.getCode() == 1005) {
                    MobclickAgentUtil.report1039(loginModel.getMessage(), getApplicationContext());
                    Toast.makeText(CodeNewActivity.this, "登录失效", Toast.LENGTH_SHORT).show();
                } else if (loginModel.getCode() == 1006) {
                    MobclickAgentUtil.report1038(loginModel.getMessage(), getApplicationContext());
                    Toast.makeText(CodeNewActivity.this, "登录超时或已在其他设备登录,请重新登录", Toast.LENGTH_SHORT).show();
                } else if (loginModel.getCode() == 2005) {
                    refreshTokenAndGetUserInfo();
                } else {
                    Toast.makeText(CodeNewActivity.this, loginModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                dismissLoading();
                break;

            // Stores the chat id, nickname, avatar URL, built as Url.BASE_FILE_URL plus the
            // returned path (so "a.png" becomes BASE_FILE_URL + "a.png"), and user id. It tags
            // crash reports with the user id and nickname, then hands the chat id to loginIM.
            case "https://api.listening.example/api/v1/user/getUserInfo":
                LogUtil.e("登录--------获取用户信息--" + json);
                userBean = JsonUtil.parse(json, UserBean.class);
                SPUtils.getInstance().put("ChatUserId", userBean.getData().getEasemob_id());
                String avatar = userBean.getData().getAvatar();
                String nickname = userBean.getData().getNickname();
                SPUtils.getInstance().put("ChatUserNick", nickname);
                SPUtils.getInstance().put("ChatUserPic", Url.BASE_FILE_URL + avatar);
                LogUtil.e("登录--------获取用户信息--nickname:" + nickname + "-----" + "avatar:" + avatar);
                SPUtils.getInstance().put("user_id", userBean.getData().getUser_info().getUser_id());
                CrashReport.setUserId(this, userBean.getData().getUser_info().getUser_id() + " " + nickname);
                loginIM(userBean.getData().getEasemob_id());
                break;
        }
    }

    /**
     * Only closes the loading dialog; no message is shown here for a failed login or user-info
     * request.
     */
    @Override
    public void onRequestError() {
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // The field stays null when no countdown was ever started; cancelling stops further ticks
        // on mTvGetCode after the screen is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }
}
