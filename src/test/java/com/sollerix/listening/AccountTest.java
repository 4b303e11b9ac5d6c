/*
 * Robolectric tests that drive real screens against the test server through AppTestBase helpers
 * (loginAs, api, waitFor, server). Before each test the app is logged in as UserTest.PHONE and its
 * token is kept for direct API calls, so screen content can be checked against server data. The
 * server's test hooks mark orders paid and publish versions. Several tests rely on seeded data,
 * such as users 1 and 2 and a work titled "音乐小品".
 */
package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.mine.NewEditMessageActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.system.SpaceSettingActivity;
import com.sollerix.listening.appui.activity.system.WebFeedbackActivity;
import com.sollerix.listening.appui.activity.user.LevelActivity;
import com.sollerix.listening.appui.activity.user.RecordActivity;
import com.sollerix.listening.appui.activity.user.TaskActivity;
import com.sollerix.listening.appui.activity.user.WalletActivity;
import com.sollerix.listening.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Wallet and records, tasks and level, settings (feedback, update check), avatar change and the
 * push receiver.
 */
public class AccountTest extends AppTestBase {
    /**
     * Token of the account logged in before each test, used to read server state directly rather
     * than through the UI.
     */
    private String token;

    @Before
    public void loginState() throws Exception {
        token = loginAs(UserTest.PHONE, 1);
    }

    @org.junit.After
    public void close() {
        HomeTest.closeAll();
    }

    private int serverCoins() throws Exception {
        // Current coin balance as the server reports it, read from data.gold_coins.
        return api("pay/getUserWalletBalance", "{}", token).getAsJsonObject("data").get("gold_coins").getAsInt();
    }

    @Test
    public void rechargeThroughPayStandInStaysUnpaid() throws Exception {
        int coins = serverCoins();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        final TextView num = wallet.findViewById(R.id.tv_num);
        // The wallet shows the balance as the number followed by "金币"; waiting for the exact
        // server value shows the screen has loaded from the server.
        waitFor(() -> (coins + "金币").equals(num.getText().toString()));
        final RecyclerView prices = wallet.findViewById(R.id.rv);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) prices.getAdapter()).getData().size() > 0);
        final View sure = wallet.findViewById(R.id.tv_sure);
        // The confirm button is clicked only once it is enabled, after the price list has rows.
        waitFor(sure::isEnabled);
        LoginTest.click(sure);
        LoginTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay));
        // After the failure toast, the balance must be unchanged both on the server and on screen,
        // so a failed payment credits no coins.
        waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(coins, serverCoins());
        assertEquals(coins + "金币", num.getText().toString());
    }

    /** Orders a price of the server's list (action VIP or RECHARGE) and pays it through the server's test hook. */
    static void paid(String token, String action, int priceId) throws Exception {
        // Creates an order with unifyOrder and passes its outTradeNo to the server hook that marks
        // it paid; the hook must report success.
        assertTrue(server.markOrderPaidForTest(api("pay/unifyOrder", "{\"channel\":\"aliPay\",\"action\":\"" + action
                + "\",\"price_id\":" + priceId + "}", token).getAsJsonObject("data").get("outTradeNo").getAsString()));
    }

    @Test
    public void paidRechargeShowsInTradeRecordsOfItsMonthOnly() throws Exception {
        // One coin recharge and one VIP purchase, so the record list holds a coin trade and a
        // trade of another kind.
        paid(token, "RECHARGE", 1);
        paid(token, "VIP", 1);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        LoginTest.click(wallet.findViewById(R.id.tv_right));
        Intent toRecords = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), toRecords.getComponent().getClassName());
        // Built from the intent the wallet started, so any extras it carries reach the record
        // page.
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, toRecords).setup().get();
        final View list = records.findViewById(R.id.rv);
        waitFor(() -> UserTest.hasText(list, "充值"));
        // a paid VIP plan is no coin trade: every row says what it was
        RecyclerView rows = (RecyclerView) list;
        // Only rows currently attached to the RecyclerView are checked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertFalse(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().isEmpty());
        }

        // another month from the picker: the server holds no trade of that month
        TextView month = records.findViewById(R.id.tv_month);
        String thisMonth = month.getText().toString();
        // Next month with wrap-around: "03月" parses to 3 and gives 4, and "12月" gives 12 % 12 + 1
        // = 1.
        int other = Integer.parseInt(thisMonth.replace("月", "")) % 12 + 1;
        LoginTest.click(month);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_time)).setValue(other);
        LoginTest.click(picker.findViewById(R.id.tv_sure));
        assertFalse(picker.isShowing());
        // The label uses two digits, so month 4 shows as "04月".
        assertEquals(String.format("%02d月", other), month.getText().toString());
        waitFor(() -> !UserTest.hasText(list, "充值"));

        LoginTest.click(month);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np_time)).setValue(Integer.parseInt(thisMonth.replace("月", "")));
        LoginTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // Switching back to the current month must bring the recharge row back.
        waitFor(() -> UserTest.hasText(list, "充值"));

        // two picks before any answer: the month picked first adds none of its trades to the month shown
        LoginTest.click(month);
        Dialog first = ShadowDialog.getLatestDialog();
        LoginTest.click(month);
        Dialog second = ShadowDialog.getLatestDialog();
        // The first picker is confirmed with whatever value it opened with, and then the second
        // one with the other month.
        first.findViewById(R.id.tv_sure).performClick();
        ((NumberPicker) second.findViewById(R.id.np_time)).setValue(other);
        second.findViewById(R.id.tv_sure).performClick();
        // The sleep gives both requests time to answer, and idling the main looper runs their
        // callbacks before the check. A late answer for the first pick must not put its rows into
        // the other month's list.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserTest.hasText(list, "充值"));
    }

    @Test
    public void sharingARadioToWeChatCountsTheShareTask() throws Exception {
        // Logs in as the second seeded account.
        loginAs("13800000002", 2);
        HomeTest.registerMedia();
        NewEditMessageActivity edit = DiscoverTest.myWorks();
        RecyclerView works = DiscoverTest.shownWorks(edit);
        waitFor(() -> HomeTest.row(works, "音乐小品") != null);
        HomeTest.row(works, "音乐小品").performClick();
        DjInfoNewActivity radio = HomeTest.open(DjInfoNewActivity.class, shadowOf(edit).getNextStartedActivity());
        LoginTest.click(radio.findViewById(R.id.img_share));
        // the sheet opens once the cover is loaded
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_weixin) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        LoginTest.click(sheet.findViewById(R.id.tv_weixin));
        // Choosing WeChat closes the sheet.
        assertFalse(sheet.isShowing());
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        final View list = tasks.findViewById(R.id.rv);
        // The share task row and its progress "1/3" must both show, so the share was counted once.
        waitFor(() -> UserTest.hasText(list, "分享作品到微信") && UserTest.hasText(list, "1/3"));
        assertTrue(UserTest.hasText(list, "去充值"));
    }

    @Test
    public void levelShowsServerLevelsAndMine() throws Exception {
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
        final TextView next = level.findViewById(R.id.tv_lv_2);
        // Waits for the next-level label, then checks the current level, a level name from the
        // server list and the experience still needed.
        waitFor(() -> "LV.3".equals(next.getText().toString()));
        assertEquals("LV.2", ((TextView) level.findViewById(R.id.tv_level)).getText().toString());
        assertTrue(UserTest.hasText(level.findViewById(R.id.rv), "达人"));
        assertEquals("还需要380经验升级，下一级获得神秘礼包", ((TextView) level.findViewById(R.id.tv_exp)).getText().toString());
    }

    @Test
    public void feedbackFromSettingsReachesServer() throws Exception {
        SpaceSettingActivity settings = Robolectric.buildActivity(SpaceSettingActivity.class).setup().get();
        LoginTest.click(settings.findViewById(R.id.btn_feedback));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebFeedbackActivity.class.getName(), next.getComponent().getClassName());
        WebFeedbackActivity feedback = Robolectric.buildActivity(WebFeedbackActivity.class, next).setup().get();
        LoginTest.click(feedback.findViewById(R.id.btn_submit));
        // Submitting an empty form only shows a toast.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.ed_content)).setText("播放页偶尔卡住");
        LoginTest.click(feedback.findViewById(R.id.btn_submit));
        waitFor(feedback::isFinishing);
        // After a valid submit the page finishes, and the text must appear among the server's
        // customer messages.
        assertTrue(api("message/getCustomerMessage", "{\"currentPage\":1,\"pageSize\":20}", token).toString()
                .contains("播放页偶尔卡住"));
    }

    @Test
    public void newerServerVersionShowsUpdateDialog() throws Exception {
        SpaceSettingActivity settings = Robolectric.buildActivity(SpaceSettingActivity.class).setup().get();
        // Whatever dialog was latest before the check, so that the check can tell whether a new
        // update dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        LoginTest.click(settings.findViewById(R.id.btn_check_version));
        Thread.sleep(500);
        waitFor(() -> true);
        // With no newer version published, either no new dialog opened or the latest one has no
        // update button.
        assertTrue(ShadowDialog.getLatestDialog() == before || ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) == null);

        server.publishVersionForTest("1.1.0", "修复播放问题", "N");
        LoginTest.click(settings.findViewById(R.id.btn_check_version));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null
                && "修复播放问题".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // "1.1" is newer than the installed "1.0.0" too, though it has fewer parts
        ShadowDialog.getLatestDialog().dismiss();
        server.publishVersionForTest("1.1", "优化下载速度", "N");
        LoginTest.click(settings.findViewById(R.id.btn_check_version));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null
                && "优化下载速度".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString()));
    }

    @Test
    public void avatarChangeFromEditPageReadsBack() throws Exception {
        String before = api("user/getUserInfo", "{}", token).getAsJsonObject("data").get("avatar").getAsString();
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        NewEditMessageActivity edit = Robolectric.buildActivity(NewEditMessageActivity.class).setup().get();
        LoginTest.click(edit.findViewById(R.id.ll_msg));
        LoginTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic));
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick request as if the user chose a 64×48 PNG written to a temporary file.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits for "保存成功" in the latest dialog's window, then the server must hold a different
        // avatar than before.
        waitFor(() -> UserTest.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存成功"));
        assertNotEquals(before, api("user/getUserInfo", "{}", token).getAsJsonObject("data").get("avatar").getAsString());
    }

    @Test
    public void pushNotificationReloadsMessageTabCounts() throws Exception {
        String other = loginAs("13800000002", 2);
        // UserTest.PHONE is logged in last, after the other account's token has been fetched.
        loginAs(UserTest.PHONE, 1);
        api("userAction/focusUser", "{\"focusUserId\":1}", other);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginTest.click(main.findViewById(R.id.fl_message));
        RecyclerView tags = main.findViewById(R.id.rv_msg_tag);
        // The follow by the other account must show as 1 in the tag at index 2.
        waitFor(() -> "1".equals(tagNum(tags, 2)));
        api("praise/addPraise", "{\"type\":1,\"id\":8}", other);
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        push.addCategory(BaseApplication.getInstance().getPackageName());
        push.setPackage(BaseApplication.getInstance().getPackageName());
        push.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        // The broadcast uses the notification-received action, scoped to the app's package by both
        // category and package. Only after it is sent must the like show as 1 in the tag at index
        // 0.
        BaseApplication.getInstance().sendBroadcast(push);
        waitFor(() -> "1".equals(tagNum(tags, 0)));
    }

    private static String tagNum(RecyclerView tags, int i) {
        // Measures the tag list at 1080 px wide with height at most 2000, then lays it out so that
        // its children exist before child i is read.
        tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        tags.layout(0, 0, 1080, tags.getMeasuredHeight());
        return ((TextView) tags.getChildAt(i).findViewById(R.id.tv_tag_num)).getText().toString();
    }
}
