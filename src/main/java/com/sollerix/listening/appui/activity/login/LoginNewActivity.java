/*
 * Login screen that takes a phone number, checks that the agreement toggle is selected and the
 * number is valid, then opens CodeNewActivity with the spaceless number under "mobile". The other
 * taps close the screen or open ProxyActivity with type 1 or 0. initData registers the activity on
 * the default EventBus and onDestroy unregisters it; in between, a "login_success" string event
 * closes the screen. The static mIsCreate flag is true from onCreate until onDestroy.
 */
package com.sollerix.listening.appui.activity.login;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.system.ProxyActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.StatusBarUtils;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginNewActivity extends BaseActivity {

    /**
     * Static and shared by every instance: it reflects only the latest onCreate or onDestroy call,
     * not how many instances are alive.
     */
    public static boolean mIsCreate = false;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.ll_back)
    ImageView mLlBack;
    @BindView(R.id.ed_phone)
    EditText mEdPhone;
    @BindView(R.id.tv_cb)
    TextView mTvCb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        mIsCreate = true;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        hideBackHome(true);
        // Paired with the unregister in onDestroy; while registered, String events posted to the
        // default bus reach eventBus below.
        EventBus.getDefault().register(this);
        addStatusBar(mStatusBar);
    }

    @OnClick({R.id.ll_back, R.id.tv_cb, R.id.tv_login_in, R.id.tv_public, R.id.tv_proxy})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_back:
                closeSelf();
                break;
            case R.id.tv_cb:
                // tv_cb works as a checkbox: its selected state is the only record that the user
                // accepted the agreement and privacy policy.
                mTvCb.setSelected(!mTvCb.isSelected());
                break;
            case R.id.tv_login_in:
                // Spaces are stripped first, so input typed as "131 2345 6789" is checked as
                // "13123456789".
                String digitTrim = mEdPhone.getText().toString().replace(" ", "");
                // The order of checks is consent, then empty, then format; each failure shows a
                // toast and returns without navigating.
                if(!mTvCb.isSelected()){
                    Toast.makeText(this, "请先勾选下方页面同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(digitTrim)) {
                    Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isPhoneNumber(digitTrim)) {
                    Toast.makeText(this, "手机号格式有误!", Toast.LENGTH_SHORT).show();
                    return;
                }
                bundle.putString("mobile", digitTrim);
                openActivity(CodeNewActivity.class, bundle);
                break;
            case R.id.tv_public:
                bundle.putInt("type", 1);
                openActivity(ProxyActivity.class, bundle);
                break;
            case R.id.tv_proxy:
                bundle.putInt("type", 0);
                openActivity(ProxyActivity.class, bundle);
                break;
        }
    }

    /**
     * 是否为手机
     */
    public static boolean isPhoneNumber(String mobiles) {
        // Null or empty input returns false. Otherwise the input must be exactly 11 ISO digits
        // before the regex runs.
        if (TextUtils.isEmpty(mobiles)) return false;
        if (mobiles.length() == 11) {
            for (int i = 0; i < 11; i++) {
                if (!PhoneNumberUtils.isISODigit(mobiles.charAt(i))) {
                    return false;
                }
            }
        } else {
            return false;
        }
        String num = "0?(13|14|15|16|17|18|19)[0-9]{9}";
        // With the length fixed at 11, the pattern accepts 1, then a digit from 3 to 9, then nine
        // digits: "13123456789" passes and "12123456789" fails.
        return Pattern.compile(num).matcher(mobiles).matches();
    }

    @Subscribe
    public void eventBus(String eventOneStr) {
        // Only the exact string "login_success" closes the screen; any other String event is
        // ignored.
        if (eventOneStr.equals("login_success")) {
            closeSelf();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mIsCreate = false;
    }
}
