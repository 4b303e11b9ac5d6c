/*
 * Drives the logged-in user's screens under Robolectric against the HTTP server at server.port(),
 * and checks the results both on screen and through direct api calls with the session token. Each
 * test starts logged in as user 1, follows a click by taking
 * shadowOf(activity).getNextStartedActivity() and building that activity from the intent, and
 * waits with waitFor wherever page data arrives asynchronously. The static helpers walk view trees
 * by exact text and open the mine tab, so the tests can find rows without knowing adapter layouts.
 * Tests that need another user call loginAs again, which replaces the session for the rest of that
 * test.
 */
package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.homepage.mine.ApproveActivity;
import com.sollerix.listening.appui.activity.homepage.mine.NewHistoryActivity;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.activity.homepage.mine.tab.MineLikeFragment;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.appui.activity.mine.MySoundsFragment;
import com.sollerix.listening.appui.activity.mine.NewEditMessageActivity;
import com.sollerix.listening.appui.activity.user.EditSignatureActivity;
import com.sollerix.listening.appui.activity.user.FansActivity;
import com.sollerix.listening.appui.activity.user.FollowActivity;
import com.sollerix.listening.appui.activity.user.VipCenterActivity;
import com.sollerix.listening.appui.activity.system.SpaceSettingActivity;
import com.alipay.sdk.app.PayTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.util.Collections;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.utils.SPUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The user's own page, editing it, another user's page with follow/unfollow, and the session
 * (token refresh on 1005, failed refresh, sign out).
 */
public class UserTest extends AppTestBase {
    /**
     * Phone number of user 1; fanFollowedBackShowsInBothLists logs in with it again to switch back
     * after acting as user 2.
     */
    static final String PHONE = "13800000001";
    /**
     * Token returned by loginAs for user 1. It authenticates the api calls that set up seed state
     * or read it back for assertions.
     */
    private String token;

    @Before
    public void loginState() throws Exception {
        // Runs before every test, so each one begins as user 1 whatever the previous test left
        // behind.
        token = loginAs(PHONE, 1);
    }

    /**
     * Depth-first search for a TextView whose whole text equals text; a substring does not count.
     * A null view fails both instanceof checks and gives false, so callers can pass getChildAt
     * results that do not exist yet and keep polling.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static View mineTab(MainActivity main) {
        // Only opens the tab and returns the visible fragment's view; it does not wait for the
        // user info to load (loadedMineTab does).
        LoginTest.click(main.findViewById(R.id.tv_mine));
        return LoginTest.shown(main).getView();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void editProfileSavesNameAndSignature() throws Exception {
        // A voice intro, posted as the page uploads one: it shows 播放 and 重新录制 on the page.
        RequestBody intro = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", "0").addFormDataPart("label", "语音介绍")
                .addFormDataPart("duration", "4").addFormDataPart("file", "intro.wav", RequestBody.create(MediaType.parse("audio/wav"), new File("stubs/server/data/tone_a.wav"))).build();
        // The upload runs synchronously before MainActivity is built, so the edit page already
        // finds a voice intro when it loads. Closing the response releases the connection.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/api/v1/blog/addBlogSound").header("token", token).post(intro).build()).execute().close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View mine = mineTab(main);
        waitFor(() -> hasText(mine.findViewById(R.id.tv_user_name), "测试用户"));
        LoginTest.click(mine.findViewById(R.id.tv_edit_mine));
        // The click does not start the edit page under Robolectric; it only records the intent,
        // and building NewEditMessageActivity from it carries the extras over.
        Intent toEdit = shadowOf(main).getNextStartedActivity();
        NewEditMessageActivity edit = Robolectric.buildActivity(NewEditMessageActivity.class, toEdit).setup().get();
        // The voice row showing is used as the sign that the edit page has loaded the profile.
        // Typing the name before that could be overwritten when the load completes.
        waitFor(() -> edit.findViewById(R.id.ll_voice).isShown());
        ((EditText) edit.findViewById(R.id.ed_name)).setText("新名字");
        LoginTest.click(edit.findViewById(R.id.tv_introduce));
        Intent toSign = shadowOf(edit).getNextStartedActivity();
        EditSignatureActivity sign = Robolectric.buildActivity(EditSignatureActivity.class, toSign).setup().get();
        ((EditText) sign.findViewById(R.id.ed_des)).setText("新的签名");
        LoginTest.click(sign.findViewById(R.id.tv_right));
        // Saving the signature must finish its page; the edit page's own save (tv_right) comes
        // only afterwards.
        assertTrue(sign.isFinishing());
        PlazaTest.tap(edit.findViewById(R.id.tv_right));
        // Polls the server until the nickname changes, because the save is asynchronous. Once that
        // holds, a single read is enough to check the introduction.
        waitFor(() -> "新名字".equals(api("user/getUserInfo", "{}", token).getAsJsonObject("data").get("nickname").getAsString()));
        assertEquals("新的签名", api("user/getUserInfo", "{}", token).getAsJsonObject("data").get("introduction").getAsString());

        // Calling onResume directly on the visible mine fragment stands in for returning to the
        // tab, which is what makes it reload the name.
        LoginTest.shown(main).onResume();
        waitFor(() -> hasText(mine.findViewById(R.id.tv_user_name), "新名字"));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void followAnotherUserShowsInListsAndUnfollows() throws Exception {
        // User 2 appears as 声音主播 in user 1's follow list and counts user 1 (测试用户) among its fans
        // once followed.
        Intent intent = new Intent().putExtra("user_id", 2);
        // Gives the intent an explicit component pointing at the mine-package UserHomeActivity.
        intent.setClassName(BaseApplication.getInstance(), UserHomeActivity.class.getName());
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
        final TextView follow = home.findViewById(R.id.tv_follow);
        waitFor(() -> "关注".equals(follow.getText().toString()));
        waitFor(() -> hasText(home.getWindow().getDecorView(), "早上好"));
        RecyclerView nums = home.findViewById(R.id.rv);
        // The second row of the rv grid holds the count that goes from 1 to 2 on follow and back
        // on unfollow. Before layout getChildAt(1) is null, which hasText treats as false.
        waitFor(() -> hasText(nums.getChildAt(1), "1"));
        LoginTest.click(home.findViewById(R.id.ll_follow));
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        waitFor(() -> hasText(nums.getChildAt(1), "2"));

        FollowActivity follows = Robolectric.buildActivity(FollowActivity.class,
                new Intent().putExtra("user_id", 1)).setup().get();
        waitFor(() -> hasText(follows.findViewById(R.id.rv), "声音主播"));
        FansActivity fans = Robolectric.buildActivity(FansActivity.class,
                new Intent().putExtra("user_id", 2)).setup().get();
        waitFor(() -> hasText(fans.findViewById(R.id.rv), "测试用户"));

        // A 600 ms pause separates the two clicks on ll_follow; fanFollowedBackShowsInBothLists
        // pauses the same way before clicking 回关.
        Thread.sleep(600);
        LoginTest.click(home.findViewById(R.id.ll_follow));
        waitFor(() -> "关注".equals(follow.getText().toString()));
        waitFor(() -> hasText(nums.getChildAt(1), "1"));
        // The 1 : 0 mapping makes this assertion equivalent to asserting that user 1's focus list
        // no longer contains 声音主播.
        assertEquals(0, api("userAction/getFocusList", "{\"userId\":1}", token).get("data")
                .toString().contains("声音主播") ? 1 : 0);
    }

    /** The tab of a user page that the given fragment shows (Ta的声音, 喜欢), once it lists the title. */
    private static boolean tabLists(Activity page, Class<? extends Fragment> tab, String title) {
        // Scans every fragment in the manager, not a stored reference, because after recreate the
        // tabs are new instances. Fragments without a view yet are skipped rather than failing.
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null && hasText(f.getView(), title)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anotherUsersPageTurnedStillListsTheirAlbums() throws Exception {
        // the search's user row opens this page with the user's id
        Intent intent = new Intent().putExtra("user_id", 2);
        // This test uses the user-package UserHomeActivity, a different class from the imported
        // mine-package one, and sets no component on the intent.
        ActivityController<com.sollerix.listening.appui.activity.user.UserHomeActivity> page =
                Robolectric.buildActivity(com.sollerix.listening.appui.activity.user.UserHomeActivity.class, intent).setup();
        waitFor(() -> tabLists(page.get(), MySoundsFragment.class, "夜晚电台"));
        // a turn of the screen builds the page and its tabs again
        page.recreate();
        // After recreate, page.get() returns the rebuilt activity, so the check runs against the
        // new tabs rather than the destroyed ones.
        waitFor(() -> tabLists(page.get(), MySoundsFragment.class, "夜晚电台"));
        // Takes the activity through pause, stop and destroy so it does not remain alive after the
        // test.
        page.pause().stop().destroy();
    }

    @Test
    public void anotherUsersPageTurnedStillListsTheirLikes() throws Exception {
        // in the seed, user 3 likes 早安问候 and user 1 likes no audio
        Intent intent = new Intent().putExtra("user_id", 3);
        intent.setClassName(BaseApplication.getInstance(), UserHomeActivity.class.getName());
        // User 3 is chosen because, per the seed note above, only that user has a liked audio
        // (早安问候) for MineLikeFragment to list.
        ActivityController<UserHomeActivity> page = Robolectric.buildActivity(UserHomeActivity.class, intent).setup();
        waitFor(() -> tabLists(page.get(), MineLikeFragment.class, "早上好"));
        page.recreate();
        waitFor(() -> tabLists(page.get(), MineLikeFragment.class, "早上好"));
        page.pause().stop().destroy();
    }

    @Test
    public void expiredTokenIsRefreshedAndRequestRetried() throws Exception {
        // Kept so the test can prove the refresh token was rotated, not just the access token.
        String oldRefresh = SPUtils.getInstance().getString("refresh_token");
        SPUtils.getInstance().put("token", "expired-token");
        // initOkGo runs again after the stored token is overwritten, so the HTTP client is rebuilt
        // after the change and the mine tab's request goes out with the expired token.
        BaseApplication.getInstance().initOkGo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View mine = mineTab(main);
        waitFor(() -> hasText(mine.findViewById(R.id.tv_user_name), "测试用户"));
        // The page reaching 测试用户 and both stored tokens differing from before show that the first
        // request was refreshed and retried, not merely failed.
        assertNotEquals("expired-token", SPUtils.getInstance().getString("token"));
        assertNotEquals(oldRefresh, SPUtils.getInstance().getString("refresh_token"));
        assertTrue(SPUtils.getInstance().getBoolean("logined"));
    }

    @Test
    public void failedRefreshSendsUserToLogin() throws Exception {
        SPUtils.getInstance().put("token", "expired-token");
        SPUtils.getInstance().put("refresh_token", "unknown-refresh-token");
        // A zero timestamp, together with an unknown refresh token, sets up the failed-refresh
        // case.
        SPUtils.getInstance().put("refresh_token_timestamp", 0L, true);
        BaseApplication.getInstance().initOkGo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main);
        waitFor(() -> !SPUtils.getInstance().getBoolean("logined"));
        // Each getNextStartedActivity call consumes one queued intent, so repeated polling skips
        // any other started activities until LoginActivity's intent appears.
        waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /**
     * Same exact-text, depth-first search as hasText, but returns the first matching view
     * (pre-order), or null when none matches.
     */
    static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the mine tab and waits for the user info, which the page's grid and tabs act on. */
    static View loadedMineTab(MainActivity main) throws Exception {
        final View mine = mineTab(main);
        waitFor(() -> hasText(mine.findViewById(R.id.tv_user_name), "测试用户"));
        return mine;
    }

    /** Taps a title of the works/likes tab strip (each title sits in its own tab view). */
    static void clickTab(View mine, String title) {
        // The title TextView's parent is clicked because that parent is the clickable tab view. A
        // title that is not present makes viewWithText return null and this line throw.
        LoginTest.click((View) viewWithText(mine.findViewById(R.id.tl), title).getParent());
    }

    /**
     * Waits until the RecyclerView has laid out a holder at position, because
     * findViewHolderForAdapterPosition is null for items not yet bound.
     */
    static View gridItem(View mine, int position) throws Exception {
        final RecyclerView grid = mine.findViewById(R.id.rv);
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void mineTabsShowMyWorksAlbumsAndLikes() throws Exception {
        // The like on audio 7 and the new album (type 2) are created through the API before the
        // page opens, so the first load already includes them.
        api("praise/addPraise", "{\"type\":1,\"id\":7}", token);
        api("audio/addAudioAlbum", "{\"title\":\"我的新合集\",\"type\":2}", token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View mine = loadedMineTab(main);
        final View pager = mine.findViewById(R.id.view_pager);
        waitFor(() -> hasText(pager, "试音"));
        final RecyclerView tabs = mine.findViewById(R.id.rv_tab);
        // Position 2 of the rv_tab strip switches the works page to albums, where the new 我的新合集
        // must appear.
        waitFor(() -> tabs.findViewHolderForAdapterPosition(2) != null);
        LoginTest.click(tabs.findViewHolderForAdapterPosition(2).itemView);
        waitFor(() -> hasText(pager, "我的新合集"));
        clickTab(mine, "喜欢");
        // The 喜欢 tab is pager item 1, the works tab being item 0.
        assertEquals(1, ((ViewPager) pager).getCurrentItem());
        waitFor(() -> hasText(pager, "早上好"));
    }

    @Test
    public void mineLikesPulledAfterLastUnlikeShowNone() throws Exception {
        api("praise/addPraise", "{\"type\":1,\"id\":7}", token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View mine = loadedMineTab(main);
        final View pager = mine.findViewById(R.id.view_pager);
        waitFor(() -> hasText(pager, "早上好"));
        // The unlike happens on the server only; the page keeps showing 早上好 until the pull on srf
        // makes it reload.
        api("praise/removePraise", "{\"type\":1,\"id\":7}", token);
        FoundationTest.pull(mine.findViewById(R.id.srf), 600);
        waitFor(() -> !hasText(pager, "早上好"));
    }

    @Test
    public void playedAudioShowsInHistoryFromMinePage() throws Exception {
        // Playing audio 3 while logged in records an AUDIO history row for user 1, which the
        // history page then lists.
        api("audio/showAudio", "{\"id\":3}", token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = loadedMineTab(main);
        // Grid position 3 on the mine page opens the play history.
        LoginTest.click(gridItem(mine, 3));
        Intent toHistory = shadowOf(main).getNextStartedActivity();
        NewHistoryActivity history = Robolectric.buildActivity(NewHistoryActivity.class, toHistory).setup().get();
        final View list = history.findViewById(R.id.rv);
        waitFor(() -> hasText(list, "雾从河面升起"));
        // 第一期 must stay absent: only audio that was actually played belongs in the history.
        assertFalse(hasText(list, "第一期"));
    }

    @Test
    public void fanFollowedBackShowsInBothLists() throws Exception {
        // User 2 (the fan) follows user 1 with its own token; the second loginAs then makes user 1
        // the app's session again before the page opens.
        String fanToken = loginAs("13800000002", 2);
        api("userAction/focusUser", "{\"focusUserId\":1,\"type\":\"focus\"}", fanToken);
        loginAs(PHONE, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = loadedMineTab(main);
        // Grid position 1 on the mine page opens the fans list.
        LoginTest.click(gridItem(mine, 1));
        Intent toFans = shadowOf(main).getNextStartedActivity();
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, toFans).setup().get();
        final View list = fans.findViewById(R.id.rv);
        waitFor(() -> hasText(list, "声音主播") && hasText(list, "回关"));
        Thread.sleep(600);
        // Cannot be null here, because the waitFor above already saw 回关 in the list.
        LoginTest.click(viewWithText(list, "回关"));
        waitFor(() -> hasText(list, "互相关注"));
        FollowActivity follows = Robolectric.buildActivity(FollowActivity.class,
                new Intent().putExtra("user_id", 1)).setup().get();
        waitFor(() -> hasText(follows.findViewById(R.id.rv), "声音主播"));
        // Confirms the follow-back from the other side: user 2's fans now include 测试用户.
        assertTrue(api("userAction/getFans", "{\"userId\":2}", fanToken).toString().contains("测试用户"));
    }

    @Test
    public void minePagerShowsNextUsersWorksAfterSignOut() throws Exception {
        // The controller is kept, not just the activity, so the test can later drive pause and
        // resume after the account switch.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        View mine = loadedMineTab(controller.get());
        final View pager = mine.findViewById(R.id.view_pager);
        waitFor(() -> hasText(pager, "试音"));
        LoginTest.click(mine.findViewById(R.id.iv_setting));
        Intent toSettings = shadowOf(controller.get()).getNextStartedActivity();
        SpaceSettingActivity settings = Robolectric.buildActivity(SpaceSettingActivity.class, toSettings).setup().get();
        LoginTest.click(settings.findViewById(R.id.btn_logout));
        loginAs("13800000003", 3);
        // Pausing and resuming MainActivity is what prompts the mine page to pick up user 3's
        // session.
        controller.pause().resume();
        final ViewPager pages = (ViewPager) pager;
        // The pager must be rebuilt for user 3, with two pages and user 3's work 路上听到的, and must
        // not keep user 1's 试音.
        waitFor(() -> pages.getAdapter().getCount() == 2 && hasText(pager, "路上听到的"));
        assertFalse(hasText(pager, "试音"));
        clickTab(mine, "喜欢");
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void uploaderApplicationFromMinePageIsPending() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = loadedMineTab(main);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_approve_uploader).getVisibility());
        LoginTest.click(mine.findViewById(R.id.tv_approve_uploader));
        ApproveActivity approve = Robolectric.buildActivity(ApproveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final TextView status = approve.findViewById(R.id.tv_status);
        assertEquals("未认证", status.getText().toString());
        LoginTest.click(approve.findViewById(R.id.btn_approve));
        // The status text changes only after the submission returns, so it is polled.
        waitFor(() -> "认证申请已提交，等待审核".equals(status.getText().toString()));
        assertEquals(View.GONE, approve.findViewById(R.id.btn_approve).getVisibility());
        // State 0 in user_uploader_info is the value the server stores for the just-submitted,
        // pending application.
        assertEquals(0, api("user/getUserInfo", "{}", token).getAsJsonObject("data")
                .getAsJsonObject("user_uploader_info").get("state").getAsInt());
        // Resuming the fragment makes the mine page re-read the user info, after which the apply
        // entry must be hidden.
        LoginTest.shown(main).onResume();
        waitFor(() -> mine.findViewById(R.id.tv_approve_uploader).getVisibility() == View.GONE);
    }

    @Test
    public void vipPlanChosenFromServerListIsTheOneToPay() throws Exception {
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        final RecyclerView plans = vip.findViewById(R.id.rv);
        // Waits both for the plan list text and for a bound holder at position 1, since the click
        // below needs that holder's itemView.
        waitFor(() -> hasText(plans, "季卡") && plans.findViewHolderForAdapterPosition(1) != null);
        assertTrue(hasText(plans, "月卡") && hasText(plans, "1个月") && hasText(plans, "3个月"));
        LoginTest.click(plans.findViewHolderForAdapterPosition(1).itemView);
        LoginTest.click(vip.findViewById(R.id.btn2));
        TextView price = ShadowDialog.getLatestDialog().findViewById(R.id.tv_price);
        // The dialog must price the plan picked at position 1 (45.00), which shows that the
        // selected list entry, not a default, is what gets paid.
        assertEquals("支付：¥45.00", price.getText().toString());
    }

    @Test
    public void paidPlanMakesVipForItsMonths() throws Exception {
        // another user than the other VIP tests'
        AccountTest.paid(loginAs("13800000003", 3), "VIP", 2);
        java.util.Calendar until = java.util.Calendar.getInstance();
        // The plan in this test is expected to give a VIP end date three months from now.
        until.add(java.util.Calendar.MONTH, 3);
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        TextView status = vip.findViewById(R.id.tv_status);
        // %tF formats the Calendar as year-month-day, matching the date part of the status line.
        waitFor(() -> String.format("会员到期时间：%tF", until).equals(status.getText().toString()));
    }

    @Test
    public void vipNotGrantedWhenServerHasNoPayment() throws Exception {
        // PayTask is told to report this result for every payment in this test. The finally block
        // clears it so later tests do not inherit it.
        PayTask.setResultForTest(Collections.singletonMap("resultStatus", "9000"));
        try {
            VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
            final TextView status = vip.findViewById(R.id.tv_status);
            waitFor(() -> "尚未成为vip".equals(status.getText().toString()));
            final RecyclerView plans = vip.findViewById(R.id.rv);
            waitFor(() -> ((BaseQuickAdapter<?, ?>) plans.getAdapter()).getData().size() > 0);
            LoginTest.click(vip.findViewById(R.id.btn2));
            LoginTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay));
            // The sleep gives the background pay flow time to finish, and the idle then runs
            // anything it posted to the main thread (such as a toast) before the assertions.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotEquals("开通成功", ShadowToast.getTextOfLatestToast());
            assertEquals("尚未成为vip", status.getText().toString());
            // The server's is_vip flag must still be N, so a client-side pay result alone grants
            // nothing.
            assertEquals("N", api("user/getUserInfo", "{}", token).getAsJsonObject("data").get("is_vip").getAsString());
        } finally {
            PayTask.setResultForTest(null);
        }
    }

    @Test
    public void friendsTabShowsAudioOfFollowedUsers() throws Exception {
        // Following user 2 (声音主播) gives the friends tab audio to show.
        api("userAction/focusUser", "{\"focusUserId\":2,\"type\":\"focus\"}", token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginTest.click(main.findViewById(R.id.tv_qingyou));
        final View friends = LoginTest.shown(main).getView();
        // A logged-in user must not see the logged-out panel on the friends tab.
        assertEquals(View.GONE, friends.findViewById(R.id.ll_nologin).getVisibility());
        waitFor(() -> hasText(friends, "声音主播"));
        // 书友 must not appear, because only audio from followed users belongs on this tab.
        assertFalse(hasText(friends, "书友"));
    }

    @Test
    public void signOutFromSettingsEndsSession() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        LoginTest.click(mine.findViewById(R.id.iv_setting));
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        SpaceSettingActivity settings = Robolectric.buildActivity(SpaceSettingActivity.class, toSettings).setup().get();
        LoginTest.click(settings.findViewById(R.id.btn_logout));
        assertFalse(SPUtils.getInstance().getBoolean("logined"));
        // Sign-out must clear the stored token as well as the logged-in flag.
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        // Settings may start other activities before the login page, so queued intents are
        // consumed until LoginActivity's appears or the queue runs out.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(settings).getNextStartedActivity();
        }
        assertTrue(next != null);
    }
}
