/*
 * Runs the SMS-code login screen. On start it either requests a code for the number passed in, or,
 * when opened through the one-key path, only starts the resend countdown. When the VerifyCodeView
 * reports a complete input, it posts the number, the code and the stored coordinates to the login
 * URL. The replies come back through onRequestSuccess, keyed by URL: a login success saves the
 * tokens and requests user info, and the user-info reply stores the chat identity and starts the
 * EMClient login. Only a finished chat login marks the user as logged in, opens MainActivity,
 * posts "login_success" and closes this screen.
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

/**
 * 登录获取验证码页面
 */
public class CodeActivity extends BaseActivity implements IRequestListener {

    /**
     * Number the code is sent to, read from the "mobile" or "mobile_onekey" extra; it is null if
     * neither extra was passed.
     */
    private String mMobile;
    //倒计时
    private TimeCount mTimeCount;

    @BindView(R.id.ll_back)
    ImageView mLlBack;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.verify_code_view)
    VerifyCodeView mVerifyCodeView;
    @BindView(R.id.tv_get_code)
    SpannableTextView mTvGetCode;
    /**
     * The two token fields carry values from the login reply to refreshTokenAndGetUserInfo, which
     * writes them to SPUtils.
     */
    private String mAccessToken;
    private String mRefreshToken;
    private int mCode;

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowBottomPlayerView = false;
        setContentView(R.layout.activity_code_new);
        // Fills the @BindView fields and wires the @OnClick handler; every bound view field is
        // null before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        hideBackHome(true);
        addStatusBar(mStatusBar);
        //手机号
        if (getIntent().hasExtra("mobile")) {
            mMobile = getIntent().getStringExtra("mobile");
            LogUtil.e("登录----------正常登录：" + mMobile);
            getCode();
        } else {
            mMobile = getIntent().getStringExtra("mobile_onekey");
            LogUtil.e("一键登录----------一键登录过来：" + mMobile);
            getCodePoint();
        }
        // Keeps the layout's default label when no number was passed.
        if (!TextUtils.isEmpty(mMobile)) {
            mPhone.setText("短信验证已发送到" + mMobile);
        }
        getExternalFilesDir(Environment.DIRECTORY_PICTURES);

    }

    /**
     * 开始验证码倒计时
     */
    public void getCodePoint() {
        // Counts 60000 ms in 1000 ms steps (60 ticks) on mTvGetCode; onDestroy cancels whichever
        // instance this field holds last.
        mTimeCount = new TimeCount(60000L, 1000L, mTvGetCode, CodeActivity.this);
        mTimeCount.start();
    }

    @Override
    protected void setListener() {
        super.setListener();
        //验证码输入监听
        mVerifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String textContent = mVerifyCodeView.getEditContent();
                login(mMobile, textContent);
            }

            @Override
            public void invalidContent() {
            }
        });
    }

    private void getCode() {
        // Checked before showLoading, so being offline only shows a toast and never leaves a
        // spinner running.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.e("登录----------获取验证码mobile：" + mMobile);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mMobile);
        // Sends the JSON body {"mobile": mMobile} as application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));

        showLoading();
        OkGo.<String>post("https://api.example/api/v1/user/sendSms").upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("登录----------获取验证码：" + response.body());
                ResultVo vo = JsonUtil.parse(response.body(), ResultVo.class);
                dismissLoading();
                // The countdown starts only when isSuccess accepts the reply, so a rejected send
                // starts no timer.
                if (isSuccess(CodeActivity.this, vo)) {
                    Toast.makeText(CodeActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    getCodePoint();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("登录----------获取验证码失败：" + response.body());
                ToastUtils.makeToast("验证码获取失败");
                // Called on both paths, so the spinner from showLoading is cleared whether the
                // send succeeds or fails.
                dismissLoading();
            }
        });
    }

    private void login(String phone, String code) {
        // Coordinates are read as strings from the SPUtils keys "lat" and "lon". The result comes
        // back to onRequestSuccess under this same URL, or to onRequestError.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("verifyCode", code);
        map.put("latitude", SPUtils.getInstance().getString("lat"));
        map.put("longitude", SPUtils.getInstance().getString("lon"));
        showLoading();
        RequestUtils.requestBy(CodeActivity.this, "https://api.example/api/v1/user/login", map, this);
    }

    /**
     * @param userId 环信ID
     */
    private void loginIM(String userId) {
        // An empty or null chat id stops the flow here with a failure toast and no chat login.
        LogUtil.e("登录--------登录loginIM--" + userId);
        if (!TextUtils.isEmpty(userId)) {
            EMClient.getInstance().login(userId, "EASEMOB_PASSWORD_PLACEHOLDER", new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Loads the local conversations, then syncs joined groups from the server; a
                    // group-sync failure is only logged and does not block the login.
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // 更新群组列表
                    try {
                        EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        LogUtil.e("登录---群组-------" + e.getDescription());
                    }
                    // Work that touches the UI is posted with runOnUiThread, and the "logined"
                    // flag is saved before MainActivity opens.
                    CodeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SPUtils.getInstance().put("logined", true);//是否已经登陆
                            LogUtil.e("登录--------登录成功--");
                            openActivity(MainActivity.class);
                            EventBus.getDefault().post("login_success");
                            finish();
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {
                    LogUtil.e("登录--------登录失败--code=" + i + "--------error:" + s);
                    // An error code of 200 is handled like a success: set the flag, open
                    // MainActivity, post the event and finish. Any other code shows a toast.
                    if (i == 200) {
                        LogUtil.e("登录--------登录成功--");
                        SPUtils.getInstance().put("logined", true);
                        openActivity(MainActivity.class);
                        EventBus.getDefault().post("login_success");
                        finish();
                    } else {
                        CodeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "登录失败,账号异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both ids reach this method through the debounced listeners in CodeActivity_ViewBinding;
     * tapping tv_get_code sends a new SMS request through getCode.
     */
    @OnClick({R.id.ll_back, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //关闭
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            default:
                break;
        }
    }

    private void refreshTokenAndGetUserInfo() {
        // The tokens are written to SPUtils before initOkGo runs and before the user-info request
        // is sent.
        SPUtils.getInstance().put("token", mAccessToken);
        SPUtils.getInstance().put("refresh_token", mRefreshToken);
        ((BaseApplication) getApplication()).initOkGo();
        RequestUtils.requestBy(CodeActivity.this, "https://api.example/api/v1/user/getUserInfo", CodeActivity.this);
    }

    @Override
    public void onRequestSuccess(String url, String json) {
        // Matches on the exact URL strings passed to requestBy, so these cases must stay equal to
        // those strings.
        switch (url) {
            case "https://api.example/api/v1/user/login":
                LoginModel loginModel = JsonUtil.parse(json, LoginModel.class);
                LogUtil.e("登录--------登录成功--code:" + loginModel.getCode());
                mCode = loginModel.getCode();

                // Runs for every result code, before any branch is chosen.
                Url.updateImgUrl(loginModel);
                // Codes 1000, 2000 and 2005 each take both tokens from getData and go on to fetch
                // user info. Codes 1005 and 1006 are reported through MobclickAgentUtil and shown
                // as a toast. Any other code shows getMsg.
                if (loginModel.getCode() == 1000 || loginModel.getCode() == 2000) {
                    mAccessToken = loginModel.getData().getAccess_token();
                    mRefreshToken = loginModel.getData().getRefresh_token();
                    //获取用户信息
                    refreshTokenAndGetUserInfo();
                } else if (loginModel.getCode() == 1005) {
                    //登录失效
                    MobclickAgentUtil.report1039(loginModel.getMessage(), getApplicationContext());
                    Toast.makeText(CodeActivity.this, "登录失效", Toast.LENGTH_SHORT).show();
                } else if (loginModel.getCode() == 1006) {
                    MobclickAgentUtil.report1038(loginModel.getMessage(), getApplicationContext());
                    Toast.makeText(CodeActivity.this, "登录超时或已在其他设备登录,请重新登录", Toast.LENGTH_SHORT).show();
                } else if (loginModel.getCode() == 2005) {
                    mAccessToken = loginModel.getData().getAccess_token();
                    mRefreshToken = loginModel.getData().getRefresh_token();
                    refreshTokenAndGetUserInfo();
                } else {
                    Toast.makeText(CodeActivity.this, loginModel.getMsg(), Toast.LENGTH_SHORT).show();

                }
                // Runs for every login outcome, even while the user-info request sent by
                // refreshTokenAndGetUserInfo is still pending.
                dismissLoading();
                break;
            case "https://api.example/api/v1/user/getUserInfo":
                //获取用户信息
                LogUtil.e("登录--------获取用户信息--" + json);
                // Stores the chat id, nickname and avatar, then the user id, and reports
                // "<user_id> <nickname>" to CrashReport before the chat login. The avatar is
                // prefixed with Url.BASE_FILE_URL, so "a.png" is stored as BASE_FILE_URL +
                // "a.png".
                UserBean userBean = JsonUtil.parse(json, UserBean.class);
                //环信ID
                SPUtils.getInstance().put("ChatUserId", userBean.getData().getEasemob_id());
                //环信昵称
                String nickname = userBean.getData().getNickname();
                //环信头像
                String avatar = userBean.getData().getAvatar();
                SPUtils.getInstance().put("ChatUserNick", nickname);
                SPUtils.getInstance().put("ChatUserPic", Url.BASE_FILE_URL + avatar);
                LogUtil.e("登录--------获取用户信息--nickname:" + nickname + "-----avatar:" + avatar);
                SPUtils.getInstance().put("user_id", userBean.getData().getUser_info().getUser_id());

                CrashReport.setUserId(CodeActivity.this, userBean.getData().getUser_info().getUser_id() + " " + nickname);
                loginIM(userBean.getData().getEasemob_id());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError() {
        // Clears the spinner for any failed request; no message is shown from here.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // Null when no countdown has started, for example when the SMS request failed or the
        // device was offline.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }
}
