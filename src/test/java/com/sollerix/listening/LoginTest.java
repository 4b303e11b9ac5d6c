package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.login.CodeActivity;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.VerifyCodeView;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in with phone and SMS code from the mine tab, the token refresh on 1005, and what happens
 * when the refresh fails.
 */
public class LoginTest extends AppTestBase {
    static final String PHONE = "13800000001";

    static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** Drives the app's own login: mine tab, login button, phone, agreement tick, SMS code. */
    static MainActivity loginThroughApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown(main).getView().findViewById(R.id.btn_login).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(PHONE);
        click(login.findViewById(R.id.tv_cb));
        click(login.findViewById(R.id.img_code));
        Intent toCode = shadowOf(login).getNextStartedActivity();
        final CodeActivity code = Robolectric.buildActivity(CodeActivity.class, toCode).setup().get();
        waitFor(() -> server.smsCodeFor(PHONE) != null);
        VerifyCodeView codeView = code.findViewById(R.id.verify_code_view);
        EditText input = findEditText(codeView);
        // a wrong code first: the server's message, and the code screen stays
        String right = server.smsCodeFor(PHONE);
        input.setText(String.format("%06d", (Integer.parseInt(right) + 1) % 1000000));
        waitFor(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(code.isFinishing());
        input.setText(right);
        waitFor(code::isFinishing);
        assertTrue(login.isFinishing());
        Intent next = shadowOf(code).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return main;
    }

    /** A click, then the main looper runs (ButterKnife's click guard resets on the next frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    @Test
    public void loginWithSmsCodeShowsLoggedInMineTab() throws Exception {
        MainActivity main = loginThroughApp();
        assertTrue(SPUtils.getInstance().getBoolean("logined"));
        assertFalse(SPUtils.getInstance().getString("token").isEmpty());
        assertFalse(SPUtils.getInstance().getString("refresh_token").isEmpty());

        Fragment mine = shown(main);
        mine.onResume();
        final View view = mine.getView();
        waitFor(() -> "测试用户".equals(((TextView) view.findViewById(R.id.tv_user_name)).getText().toString()));
        assertEquals(View.GONE, view.findViewById(R.id.ll_nologin).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_logined).getVisibility());
    }

    @Test
    public void loginNeedsAgreementTick() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(PHONE);
        click(login.findViewById(R.id.img_code));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("请先勾选下方页面同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
    }
}
