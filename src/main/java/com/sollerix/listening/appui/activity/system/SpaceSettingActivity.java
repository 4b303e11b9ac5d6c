/*
 * Settings screen whose buttons all go through one onClick: checking for a new version behind a
 * loading indicator, opening ProxyActivity with type 0 for the agreement or type 1 for privacy,
 * opening the feedback form, and logging out. The logout button is shown only when the stored
 * "logined" flag is true. Logout asks the chat client to log out and then calls reLogin straight
 * away, without waiting for the chat result.
 */
package com.sollerix.listening.appui.activity.system;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.model.CheckVersionModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.ilistener.ICheckVersionListener;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;

/**
 * 设置：检查更新、用户协议、隐私政策、意见反馈和退出登录（仅登录后显示）。
 */
public class SpaceSettingActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_setting);
    }

    @Override
    protected void initData() {
        mBtnLogout = findViewById(R.id.btn_logout);
        // Read once here, so the button does not change if the login state changes while this
        // screen is open.
        mBtnLogout.setVisibility(SPUtils.getInstance().getBoolean("logined") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_check_version).setOnClickListener(this);
        findViewById(R.id.btn_proxy).setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(this);
        findViewById(R.id.btn_feedback).setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle for each click; only the two agreement cases fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_check_version:
                showLoading();
                // The loading indicator is dismissed only when the listener's complete callback
                // runs.
                new CheckVersionModel(this).checkVersion(new ICheckVersionListener() {
                    @Override
                    public void complete() {
                        dismissLoading();
                    }
                });
                break;
            case R.id.btn_proxy:
                // The "type" key and its values match what ProxyActivity reads, and ProxyActivity
                // falls back to 0 for values out of range.
                bundle.putInt("type", 0);
                openActivity(ProxyActivity.class, bundle);
                break;
            case R.id.btn_privacy:
                bundle.putInt("type", 1);
                openActivity(ProxyActivity.class, bundle);
                break;
            case R.id.btn_feedback:
                // WebFeedbackActivity extends FeedBackActivity, so this opens the same form.
                openActivity(WebFeedbackActivity.class);
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    /**
     * 退出环信后清除登录状态并回到登录页（reLogin 负责清 token、结束页面、发送 logout_success）。
     */
    private void logout() {
        // Both callbacks only log, so a failed chat logout does not stop the reLogin call below.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.e("设置--------退出环信----onSuccess");
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e("设置--------退出环信----onError：" + code + "---" + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        reLogin();
    }
}
