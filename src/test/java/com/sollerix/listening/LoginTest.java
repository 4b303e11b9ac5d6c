package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.login.CodeActivity;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.utils.SPUtils;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in with phone and SMS code from the mine tab, and the agreement tick it needs.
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

    /** The app's own login: the logged-out mine tab's login button, phone, agreement tick, SMS code. */
    @Test
    public void loginWithSmsCodeShowsLoggedInMineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // one main screen: sign-in (CodeActivity opens MainActivity) returns to it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
        click(main.findViewById(R.id.tv_mine));
        View mine = shown(main).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_nologin).getVisibility());
        mine.findViewById(R.id.btn_login).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(PHONE);
        click(login.findViewById(R.id.tv_cb));
        click(login.findViewById(R.id.img_code));
        Intent toCode = shadowOf(login).getNextStartedActivity();
        final CodeActivity code = Robolectric.buildActivity(CodeActivity.class, toCode).setup().get();
        waitFor(() -> server.smsCodeFor(PHONE) != null);
        // after the countdown, "重新获取" sends a new code
        waitFor(() -> ShadowToast.showedToast("发送成功"));
        String first = server.smsCodeFor(PHONE);
        PlayerTest.idleFor(60000);
        assertEquals("重新获取", ((TextView) code.findViewById(R.id.tv_get_code)).getText().toString());
        click(code.findViewById(R.id.tv_get_code));
        waitFor(() -> !first.equals(server.smsCodeFor(PHONE)));
        EditText input = findEditText(code.findViewById(R.id.verify_code_view));
        // a wrong code first: the server's message, and the code screen stays
        String right = server.smsCodeFor(PHONE);
        input.setText(String.format("%06d", (Integer.parseInt(right) + 1) % 1000000));
        waitFor(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(code.isFinishing());
        input.setText(right);
        waitFor(code::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getBoolean("logined"));
        assertFalse(SPUtils.getInstance().getString("token").isEmpty());
        assertFalse(SPUtils.getInstance().getString("refresh_token").isEmpty());

        shown(main).onResume();
        waitFor(() -> "测试用户".equals(((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString()));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_nologin).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_logined).getVisibility());
        // the user's info as the app parsed it from the server's answer
        assertEquals(1, SPUtils.getInstance().getInt("user_id"));

        // load more is on again after login: a pull-up at the page's end loads the next works
        waitFor(() -> UserTest.hasText(mine.findViewById(R.id.view_pager), "试音"));
        SmartRefreshLayout srf = mine.findViewById(R.id.srf);
        View content = srf.getChildAt(1); // the page's scroll view (0 is the header the layout adds)
        content.scrollTo(0, content.getHeight() * 10);
        FoundationTest.pull(srf, -600);
        assertEquals(RefreshState.Loading, srf.getState());
        waitFor(() -> srf.getState() == RefreshState.None);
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
