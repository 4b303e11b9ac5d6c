/*
 * Phone-number login screen. The user must tick the agreement toggle and enter a valid 11-digit
 * mobile number; only then does the screen open CodeActivity with that number. The two agreement
 * texts open ProxyActivity with a type flag. Every click arrives through onViewClicked. Between
 * initData and onDestroy the screen listens on EventBus and closes itself when the string
 * "login_success" is posted.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.ll_back)
    ImageView mLlBack;
    @BindView(R.id.ed_phone)
    EditText mEdPhone;
    @BindView(R.id.img_code)
    ImageView mImgCode;
    @BindView(R.id.tv_cb)
    TextView mTvCb;
    /**
     * Static, so every instance shares it: onCreate sets it and onDestroy clears it. With two
     * instances alive, the first destroy clears it while the other still exists.
     */
    public static boolean mIsCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mIsCreate = true;
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        hideBackHome(true);
        // Paired with the unregister in onDestroy. Without this registration, the login_success
        // event would never close the screen.
        EventBus.getDefault().register(this);
        addStatusBar(mStatusBar);
    }

    @OnClick({R.id.img_code, R.id.ll_back, R.id.tv_cb, R.id.tv_proxy,R.id.tv_public})
    public void onViewClicked(View view) {
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.img_code:
                // Spaces are stripped first, so "138 1234 5678" is checked as "13812345678".
                String phone = mEdPhone.getText().toString().replace(" ", "");
                // The selected state of mTvCb acts as the agreement checkbox. The checks run in
                // the order agreement, empty, then format, and only the first one that fails is
                // shown.
                if (!mTvCb.isSelected()){
                    Toast.makeText(this,"请先勾选下方页面同意用户协议和隐私政策",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this,"请输入手机号!",Toast.LENGTH_SHORT).show();
                } else if (!isPhoneNumber(phone)) {
                    Toast.makeText(this,"手机号格式有误!",Toast.LENGTH_SHORT).show();
                } else {
                    bundle.putString("mobile", phone);
                    openActivity(CodeActivity.class, bundle);
                }
                break;
            case R.id.ll_back:
                closeSelf();
                break;
            case R.id.tv_cb:
                // Flips the agreement state that the img_code branch checks.
                mTvCb.setSelected(!mTvCb.isSelected());
                break;
            case R.id.tv_public:
                // tv_public and tv_proxy open the same ProxyActivity and differ only in the type
                // value, 1 versus 0.
                bundle.putInt("type",1);
                openActivity(ProxyActivity.class, bundle);
                break;
            case R.id.tv_proxy:
                bundle.putInt("type",0);
                openActivity(ProxyActivity.class, bundle);
                break;
        }
    }

    /**
     * Accepts exactly 11 ISO digits that match the whole pattern. For example, "13912345678"
     * passes, and "12912345678" fails because the second digit must be 3 to 9. "1391234567" fails
     * the length check before the regex runs.
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        } else if (phoneNumber.length() != 11) {
            return false;
        } else {
            for (int i = 0; i < 11; i++) {
                char number = phoneNumber.charAt(i);
                boolean result = PhoneNumberUtils.isISODigit(number);
                if (!result) {
                    return false;
                }
            }
            Pattern p = Pattern.compile("0?(13|14|15|16|17|18|19)[0-9]{9}");
            Matcher m = p.matcher(phoneNumber);
            return m.matches();
        }
    }

    @Subscribe
    public void eventBus(String flag) {
        if (flag.equals("login_success")) {
            closeSelf();
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register in initData, so the bus does not keep holding this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        mIsCreate = false;
    }
}
