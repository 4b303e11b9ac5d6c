/*
 * Builds the one-tap phone login page shown by a PhoneNumberAuthHelper. configAuthPage swaps in a
 * custom XML layout whose back button closes the page, then sets styling, offsets, privacy links
 * and orientation through an AuthUIConfig. The helper and the activity are held for the object's
 * lifetime, because the back-button listener uses both after the page is up. While the UI config
 * is built, geCarrierName asks the helper for the current carrier to form the slogan.
 */
package com.sollerix.listening.widget.onekeylogin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.LogUtil;

public class CustomXmlConfig {
    public BaseActivity mActivity;
    public Context mContext;
    public PhoneNumberAuthHelper mAuthHelper;

    /**
     * Keeps the activity for navigation on back press, and stores its application context, not the
     * activity, as mContext.
     */
    public CustomXmlConfig(BaseActivity mActivity, PhoneNumberAuthHelper mAuthHelper) {
        this.mActivity = mActivity;
        this.mContext = mActivity.getApplicationContext();
        this.mAuthHelper = mAuthHelper;
    }

    public void configAuthPage() {
        // Clears any XML or view configs registered on the helper earlier, so a second call to
        // configAuthPage replaces the custom layout instead of adding another.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        //自定义布局，完全替换授权页面的UI，添加元素，以及绑定事件回调。
        int screenOritation;
        //Android 8.0 设备使用 BEHIND，其余设备使用传感器竖屏
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOritation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOritation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        AuthRegisterXmlConfig authRegisterXmlConfig = new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.activity_onekey_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtil.e("一键登录------------点击退出");
                                mAuthHelper.quitLoginPage();

                                AppManager.getAppManager();
                                // After the login page closes, it returns to MainActivity. If
                                // AppManager finds no MainActivity, one is opened; otherwise the
                                // current activity closes itself, so a second MainActivity is not
                                // started.
                                boolean isAdd = AppManager.hasActivity(MainActivity.class);
                                if (!isAdd) {
                                    mActivity.openActivity(MainActivity.class);
                                } else {
                                    mActivity.closeSelf();
                                }

                            }
                        });
                    }
                })
                .build();

        mAuthHelper.addAuthRegisterXmlConfig(authRegisterXmlConfig);
        // Offsets stack the page from top to bottom: number at 215, slogan at 245, login button at
        // 325, switch-account link at 397. The slogan's offset is written as 215 + 30 in literals,
        // so changing the number's offset does not move the slogan. The slogan text is fetched
        // from the helper when this builder runs.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户服务协议》", "file:////android_asset/network.html")
                .setAppPrivacyTwo("《隐私政策协议》", "http://app.example/privacy.html")
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#424242"))
                .setProtocolGravity(Gravity.LEFT)
                .setPrivacyTextSize(12)
                .setPrivacyBefore("登录即同意")
                .setLogoHidden(false)
                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setLightColor(true)    // set status bar light or dark color
                .setStatusBarHidden(false)
                .setNavHidden(true)
                .setNumberColor(Color.parseColor("#333333"))
                .setNumberSize(20)
                .setNumFieldOffsetY(215)
                .setSloganHidden(false)
                .setSloganText(geCarrierName() + "提供认证服务")
                .setSloganOffsetY(215 + 30)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganTextSize(14)
                .setLogBtnBackgroundPath("shape_login_btn_21dp")
                .setLogBtnOffsetY(325)
                .setSwitchAccHidden(false)
                .setSwitchAccText("验证码登录")
                .setSwitchAccTextSize(14)
                .setSwitchAccTextColor(Color.parseColor("#ff4762"))
                .setSwitchOffsetY(397)
                .setWebNavTextSize(20)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setScreenOrientation(screenOritation)
                .create());
    }

    /**
     * Maps the helper's carrier code to the name shown in the slogan. CMCC, CUCC and CTCC each get
     * their own display name, and any other value falls through to the default name. The raw code
     * is logged first.
     */
    private String geCarrierName() {
        String carrier = mAuthHelper.getCurrentCarrierName();
        LogUtil.e("一键登录--------------------------------------------------------------默认运营商：" + carrier);
        switch (carrier) {
            case "CMCC":
                carrier = "中国移动";
                break;
            case "CUCC":
                carrier = "中国联通";
                break;
            case "CTCC":
                carrier = "中国电信";
                break;
            default:
                carrier = "阿里云";
                break;
        }
        return carrier;
    }
}
