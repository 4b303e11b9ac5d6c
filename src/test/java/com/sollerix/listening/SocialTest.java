/*
 * Sets up server state through the inherited loginAs and api calls, then opens screens under
 * Robolectric and polls with waitFor until the views show the expected rows. The nested Contacts
 * provider stands in for the device's contacts, so the friends tab can match phone numbers to
 * server users. Because the friends and message fragments sit inside other fragments, find walks
 * child fragment managers to reach them. Rows are read through child, which lays out a
 * RecyclerView at a fixed size so its row views exist. The message test also checks the server's
 * unread counts before and after each list is opened.
 */
package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.homepage.friends.HomeFocusFragment;
import com.sollerix.listening.appui.activity.homepage.friends.HomeFriendsFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.DynamicDetailActivity;
import com.sollerix.listening.appui.activity.homepage.message.MessageNewFragment;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.activity.login.LoginActivity;
import com.sollerix.listening.appui.activity.login.OneKeyLoginActivity;
import com.sollerix.listening.appui.activity.message.InteractMsgActivity;
import com.sollerix.listening.appui.activity.message.MyCommentLikeActivity;
import com.sollerix.listening.appui.activity.system.DjGuideActivity;
import com.sollerix.listening.appui.activity.system.MaterialPlatformActivity;
import com.sollerix.listening.appui.activity.system.ProxyActivity;
import com.sollerix.listening.appui.activity.system.WebviewActivity;
import com.sollerix.listening.appui.activity.hd.HuodongActivity;
import com.sollerix.listening.appui.activity.user.PhotoPreviewActivity;
import com.sollerix.listening.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

/**
 * The contacts match on the friends tab, the interaction messages, the one-key login's
 * fallback, the agreement pages and the photo preview.
 */
public class SocialTest extends AppTestBase {

    /** The host's contacts: one whose number belongs to the seeded user 3 ("书友"), then 李雷. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true reports the provider as loaded, so queries are routed to it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only phone-data URIs get a cursor, including any longer path under /data/phones; any
            // other path gets null.
            if (!uri.getPath().startsWith("/data/phones")) {
                return null;
            }
            // The data1 column holds the phone number and display_name holds the contact's name.
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1", "_id"});
            // A selection that starts with data1 filters on the number (column 1); any other
            // selection filters on the name (column 0).
            int column = selection != null && selection.startsWith("data1") ? 1 : 0;
            for (Object[] row : new Object[][]{{"小书", "+86 138-0000-0003", 7}, {"李雷", "139-0000-0009", 8}}) {
                // Rows come back only when sortOrder holds "limit 0,", and a null sortOrder
                // throws. A null args lets both rows through; otherwise the first argument has its
                // % removed and is matched by substring, so "%小%" becomes "小" and keeps only 小书.
                if (sortOrder.contains("limit 0,") && (args == null || ((String) row[column]).contains(args[0].replace("%", "")))) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts the app with the host's contacts readable and opens the friends tab. */
    private static MainActivity openFriendsTab() {
        // Registers the stub under the contacts authority, so the app's resolver queries on that
        // authority reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Grants the permission up front so the app's permission check for reading contacts
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tv_qingyou tab view opens the friends tab.
        LoginTest.click(main.findViewById(R.id.tv_qingyou));
        return main;
    }

    /** The friends tab's page of an app opened by openFriendsTab. */
    private static View friendsPage(MainActivity main) {
        // If no such fragment is found, find returns null and getView throws.
        return find(main.getSupportFragmentManager().getFragments(), HomeFriendsFragment.class).getView();
    }

    /**
     * Depth-first over the fragments and then their children; the first match wins. Child managers
     * are read only for added fragments, since a fragment that is not attached throws when asked
     * for its child manager.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static View child(RecyclerView rv, int i) {
        // Measuring at exactly 1080 wide and up to 20000 high, then laying out, makes the
        // RecyclerView bind rows for its current data. Each call lays out again, so rows reflect
        // the latest data, and an index past the bound rows gives null, which lets waitFor keep
        // polling.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return i < rv.getChildCount() ? rv.getChildAt(i) : null;
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void contactWhoseNumberIsAUserShowsAsFriendWithContactName() throws Exception {
        loginAs("13800000001", 1);
        MainActivity main = openFriendsTab();
        View friends = friendsPage(main);
        RecyclerView rvFriends = friends.findViewById(R.id.rv_friends);
        // The count is 1 because only 小书's number belongs to a user; 李雷's does not.
        waitFor(() -> "1".equals(text(friends, R.id.tv_friends_num)));
        View row = child(rvFriends, 0);
        // The row is titled with the contact's own name, while the nickname line carries the
        // user's nickname.
        assertEquals("小书", text(row, R.id.tv_name));
        assertEquals("倾耳昵称：书友", text(row, R.id.tv_nick_name));
        assertEquals("关注", text(row, R.id.tv_focus));
        RecyclerView rvContacts = friends.findViewById(R.id.rv_contacts);
        // Contact rows are told apart by their invitation button, and they may fill after the
        // friends rows.
        waitFor(() -> child(rvContacts, 0) != null && child(rvContacts, 0).findViewById(R.id.tv_invitation) != null);
        // The stub's "+86 138-0000-0003" must appear as 13800000003, with the country code and
        // dashes gone; the label prefix is dropped in case the row shows it.
        assertEquals("13800000003", text(child(rvContacts, 0), R.id.tv_nick_name).replace("倾耳昵称：", ""));
    }

    @Test
    public void contactWhoIsAUserIsFollowedFromTheFriendsRow() throws Exception {
        String token = loginAs("13800000001", 1);
        MainActivity main = openFriendsTab();
        View friends = friendsPage(main);
        RecyclerView rvFriends = friends.findViewById(R.id.rv_friends);
        waitFor(() -> child(rvFriends, 0) != null && child(rvFriends, 0).findViewById(R.id.tv_focus) != null);
        LoginTest.click(child(rvFriends, 0).findViewById(R.id.tv_focus));
        // The label changes only after the follow call answers, hence the wait.
        waitFor(() -> "已关注".equals(text(child(rvFriends, 0), R.id.tv_focus)));
        // Reading user 1's focus list from the server shows the follow actually reached it.
        assertTrue(api("userAction/getFocusList", "{\"userId\":1}", token).toString().contains("书友"));
    }

    @Test
    public void invitingAContactSendsTheSmsAndMarksTheRow() throws Exception {
        loginAs("13800000001", 1);
        MainActivity main = openFriendsTab();
        View friends = friendsPage(main);
        RecyclerView rvContacts = friends.findViewById(R.id.rv_contacts);
        waitFor(() -> child(rvContacts, 0) != null && child(rvContacts, 0).findViewById(R.id.tv_invitation) != null);
        LoginTest.click(child(rvContacts, 0).findViewById(R.id.tv_invitation));
        // Robolectric records the SMS intent instead of starting it.
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The recipient is the normalised number from the stub's first contact.
        assertEquals("smsto:13800000003", sms.getDataString());
        waitFor(() -> "已邀请".equals(text(child(rvContacts, 0), R.id.tv_invitation)));
    }

    @Test
    public void focusFeedShowsTheOneTagOfAFollowedAuthorsWork() throws Exception {
        // User 1 follows user 2 on the server before the app starts, so the focus feed holds user
        // 2's works.
        api("userAction/focusUser", "{\"focusUserId\":2}", loginAs("13800000001", 1));
        MainActivity main = openFriendsTab();
        // The focus feed fragment sits inside another fragment, so it is found through find.
        RecyclerView feed = find(main.getSupportFragmentManager().getFragments(), HomeFocusFragment.class)
                .getView().findViewById(R.id.rv);
        waitFor(() -> child(feed, 0) != null);
        assertTrue(HomeTest.hasText(child(feed, 0), "#音乐"));
    }

    @Test
    public void contactSearchOnTheFriendsTabFindsByName() throws Exception {
        loginAs("13800000001", 1);
        MainActivity main = openFriendsTab();
        View friends = friendsPage(main);
        android.widget.EditText search = friends.findViewById(R.id.ed_search);
        // Focusing the box alone shows the search panel, which is asserted at once.
        search.requestFocus();
        assertEquals(View.VISIBLE, friends.findViewById(R.id.srf_search).getVisibility());
        RecyclerView results = friends.findViewById(R.id.rv_search);
        search.setText("小");
        // Advances the main looper's clock by one second, so tasks posted with a delay of up to
        // that long run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor(() -> {
            // Each poll advances the clock another 100 ms, so delayed work keeps running while
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // "小" matches only the name 小书 in the stub.
            return child(results, 0) != null && "小书".equals(text(child(results, 0), R.id.tv_name));
        });
        // a new word replaces the last word's rows
        search.setText("李");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return child(results, 0) != null && "李雷".equals(text(child(results, 0), R.id.tv_name));
        });
        // Exactly one item in the adapter shows the 李 results replaced the 小 results instead of
        // adding to them.
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size());
        // inviting from the results texts that contact, not the full list's first
        LoginTest.click(child(results, 0).findViewById(R.id.tv_invitation));
        // 李雷's "139-0000-0009" is expected with its dashes removed.
        assertEquals("smsto:13900000009", shadowOf(main).getNextStartedActivity().getDataString());
        waitFor(() -> "已邀请".equals(text(child(results, 0), R.id.tv_invitation)));
    }

    @Test
    public void likeOnMyPostOpensThePostAndTheLikersPageFromTheMessageRow() throws Exception {
        String other = loginAs("13800000001", 1);
        // User 1 likes post 2 (type 2); the test then logs in as user 3 to see that like.
        api("praise/addPraise", "{\"type\":2,\"id\":2}", other);
        loginAs("13800000003", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginTest.click(main.findViewById(R.id.fl_message));
        MessageNewFragment messages = find(main.getSupportFragmentManager().getFragments(), MessageNewFragment.class);
        RecyclerView tags = messages.getView().findViewById(R.id.rv_msg_tag);
        // The category tags load from the server after the message tab opens.
        waitFor(() -> child(tags, 0) != null);
        child(tags, 0).performClick();
        // Runs the dialog fragment's commit, so findFragmentByTag can return it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment likes = (DialogFragment) messages.getChildFragmentManager().findFragmentByTag("tag_msg");
        RecyclerView list = likes.getView().findViewById(R.id.rv_comment_msg);
        waitFor(() -> child(list, 0) != null);
        View row = child(list, 0);
        // 测试用户 is user 1, the one who liked the post.
        assertEquals("测试用户", text(row, R.id.tv_user_name));

        // The row body opens the post, and the avatar opens the liker's home with user_id 1.
        row.findViewById(R.id.ll_root).performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), post.getComponent().getClassName());
        row.findViewById(R.id.iv_userhead).performClick();
        Intent liker = shadowOf(main).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), liker.getComponent().getClassName());
        assertEquals(1, liker.getExtras().getInt("user_id"));
    }

    /** The server's unread count of one message category for the token's user. */
    private static int unread(String token, int category) throws Exception {
        // Walks the data array for the category; a category the server does not list counts as 0.
        for (com.google.gson.JsonElement e : api("message/getNewMessageCategoryCount", "{}", token).getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("category").getAsInt() == category) {
                return e.getAsJsonObject().get("count").getAsInt();
            }
        }
        return 0;
    }

    @Test
    public void messageTabCountsDropAsEachListIsOpened() throws Exception {
        // User 1 follows user 3, and user 2 likes and comments on post 2, giving user 3 one unread
        // message in each of three categories.
        api("userAction/focusUser", "{\"focusUserId\":3}", loginAs("13800000001", 1));
        String other = loginAs("13800000002", 2);
        api("praise/addPraise", "{\"type\":2,\"id\":2}", other);
        api("comment/addComment", "{\"type\":1,\"body_id\":2,\"text\":\"写得真好\"}", other);
        String me = loginAs("13800000003", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginTest.click(main.findViewById(R.id.fl_message));
        MessageNewFragment messages = find(main.getSupportFragmentManager().getFragments(), MessageNewFragment.class);
        RecyclerView tags = messages.getView().findViewById(R.id.rv_msg_tag);
        // a list closed before its answer comes: the answer finds no list, and nothing is read
        waitFor(() -> child(tags, 1) != null);
        child(tags, 1).performClick();
        // Shows the dialog synchronously, so its view exists for the back click below.
        messages.getChildFragmentManager().executePendingTransactions();
        ((DialogFragment) messages.getChildFragmentManager().findFragmentByTag("tag_msg")).getView().findViewById(R.id.img_back).performClick();
        messages.getChildFragmentManager().executePendingTransactions();
        // Waits until OkGo's client has no running calls, so the closed list's request has
        // answered; the idle below then delivers its callback.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Parallel arrays: tag i has its dialog title, the server category it counts, the action
        // text's prefix and the expected sender (user 2 is 声音主播, user 1 is 测试用户).
        String[] titles = {"获赞", "评论", "新粉丝"};
        int[] categories = {1, 2, 0};
        String[] actions = {"赞了你的动态", "评论了你的动态", "关注了你"};
        String[] senders = {"声音主播", "声音主播", "测试用户"};
        for (int i = 0; i < titles.length; i++) {
            final int tag = i;
            // Captured as a final String for the lambda; a nonzero count here also shows the list
            // closed early above marked nothing read.
            final String count = String.valueOf(unread(me, categories[i]));
            assertFalse("0".equals(count));
            // The tag's badge must show the server's count before it is opened.
            waitFor(() -> child(tags, tag) != null && count.equals(text(child(tags, tag), R.id.tv_tag_num)));
            child(tags, tag).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) messages.getChildFragmentManager().findFragmentByTag("tag_msg");
            assertEquals(titles[i], text(dialog.getView(), R.id.tv_title));
            RecyclerView list = dialog.getView().findViewById(R.id.rv_comment_msg);
            waitFor(() -> child(list, 0) != null);
            assertTrue(text(child(list, 0), R.id.tv_action).startsWith(actions[i]));
            assertEquals(senders[i], text(child(list, 0), R.id.tv_user_name));
            // Opening the list must mark that category read on the server.
            waitFor(() -> unread(me, categories[tag]) == 0);
            dialog.getView().findViewById(R.id.img_back).performClick();
            // After closing, the badge hides rather than showing zero.
            waitFor(() -> child(tags, tag).findViewById(R.id.tv_tag_num).getVisibility() == View.GONE);
        }
    }

    @Test
    public void myCommentsAndLikesOpenFromInteractionsTop() throws Exception {
        loginAs("13800000001", 1);
        InteractMsgActivity interact = Robolectric.buildActivity(InteractMsgActivity.class).setup().get();
        LoginTest.click(interact.findViewById(R.id.ll_top));
        Intent intent = shadowOf(interact).getNextStartedActivity();
        assertEquals(MyCommentLikeActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the next screen from the recorded intent, so its extras are kept.
        MyCommentLikeActivity mine = Robolectric.buildActivity(MyCommentLikeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both tabs of the tab layout must be present.
        assertTrue(UserTest.hasText(mine.findViewById(R.id.tl_comment), "我的评论"));
        assertTrue(UserTest.hasText(mine.findViewById(R.id.tl_comment), "我的点赞"));
    }

    @Test
    public void oneKeyLoginUnavailableHidesItsWaitAndBackLeaves() throws Exception {
        OneKeyLoginActivity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Passes when there is no dialog at all or the latest one is not showing, so the one-key
        // wait dialog is not left on screen.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The screen stays open until the back button is pressed.
        assertFalse(oneKey.isFinishing());
        LoginTest.click(oneKey.findViewById(R.id.ll_back));
        assertTrue(oneKey.isFinishing());
    }

    @Test
    public void agreementWebGuideAndPlatformPagesOpenFromTheirCallers() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginTest.click(login.findViewById(R.id.tv_proxy));
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("用户服务协议", text(proxy.getWindow().getDecorView(), R.id.tv_title));
        // Robolectric's WebView shadow records the URL it was asked to load without rendering it.
        String url = shadowOf((WebView) proxy.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("file:///android_asset/network.html", url);
        try (InputStream page = proxy.getAssets().open("network.html")) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            String html = new Scanner(page, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html.contains("<title>用户服务协议</title>"));
        }

        LoginTest.click(login.findViewById(R.id.tv_public));
        // The same activity opens again, this time with the privacy title.
        ProxyActivity privacy = Robolectric.buildActivity(ProxyActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", text(privacy.getWindow().getDecorView(), R.id.tv_title));

        // A "TO_H5" banner opens the web page with the banner's url and title.
        Intent h5 = new Intent(login, WebviewActivity.class)
                .putExtra("url", "file:///android_asset/network.html").putExtra("title", "活动");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, h5).setup().get();
        assertEquals("活动", text(web.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("file:///android_asset/network.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The contest's upload dialog links to the radio upload guide.
        loginAs("13800000001", 1);
        // Stores the contest JSON under match_data before the contest screen is built.
        SPUtils.getInstance().put("match_data", "{\"id\":1,\"name\":\"春季声音赛\"}");
        HuodongActivity contest = Robolectric.buildActivity(HuodongActivity.class).setup().get();
        LoginTest.click(contest.findViewById(R.id.iv_go_join_game));
        // The link inside the upload dialog starts the guide, whose intent is read next.
        LoginTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy));
        DjGuideActivity guide = Robolectric.buildActivity(DjGuideActivity.class, shadowOf(contest).getNextStartedActivity()).setup().get();
        assertEquals("电台上传", text(guide.getWindow().getDecorView(), R.id.tv_title));

        // The official platform lists the server's notices.
        MaterialPlatformActivity platform = Robolectric.buildActivity(MaterialPlatformActivity.class).setup().get();
        RecyclerView notices = platform.findViewById(R.id.rv);
        waitFor(() -> child(notices, 0) != null);
        // The first notice row shows the server's seeded text.
        assertEquals("欢迎使用，祝你收听愉快", text(child(notices, 0), R.id.tv_content));
    }

    @Test
    public void avatarOnMyPageOpensItsPreview() throws Exception {
        loginAs("13800000001", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = UserTest.mineTab(main);
        // The page fills after the user's profile loads, hence the wait on the name.
        waitFor(() -> UserTest.hasText(mine.findViewById(R.id.tv_user_name), "测试用户"));
        LoginTest.click(mine.findViewById(R.id.img_user));
        Intent intent = shadowOf(main).getNextStartedActivity();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        // "1/1" means the preview got a single photo, the avatar.
        assertEquals("1/1", text(preview.getWindow().getDecorView(), R.id.tv_index));
        View photo = child(preview.findViewById(R.id.rv_photos), 0);
        assertNotNull(photo);
        // Tapping the photo closes the preview.
        photo.performClick();
        assertTrue(preview.isFinishing());
    }
}
