/*
 * Signs users in through the app's code screen, so the app and the chat client are both logged in,
 * and switches users within one process to act as sender and then receiver. Messages are sent by
 * typing text, adding an emoji from the panel and pressing send. They are then checked in the chat
 * list, the message tab's conversation rows, the tag counts and the unread marks. Lists are
 * measured and laid out by hand at a fixed size, so view holders exist for the positions the tests
 * ask for.
 */
package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.homepage.message.MessageNewFragment;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.activity.login.CodeActivity;
import com.sollerix.listening.appui.fragment.OldMessageFragment;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.chat.activity.EaseMyChatActivity;
import com.sollerix.listening.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Chat: one-to-one chat opened from a user's page, the message tab's conversation list with
 * unread counts, a user's group, and the unread point on the bottom bar. Each test signs its own
 * users in (new numbers make new users), so the chat store of earlier tests does not matter.
 */
public class ChatTest extends AppTestBase {

    /** The chat client outlives each test's application: sign it out so later tests start logged out. */
    @After
    public void chatLogout() {
        EMClient.getInstance().logout(true, null);
    }

    /**
     * Signs in through the app's code screen, the only one that also logs in to chat (loginAs does
     * not); returns the user id.
     */
    private static int login(String phone) throws Exception {
        // The code screen takes the number from the mobile extra and asks the server for a code.
        // The test waits until the server holds that code before typing it.
        Intent intent = new Intent().putExtra("mobile", phone);
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, intent.setClassName(
                "com.sollerix.listening", CodeActivity.class.getName())).setup().get();
        waitFor(() -> server.smsCodeFor(phone) != null);
        // The code is typed into the EditText inside the custom code view. Filling it completes
        // the login with no further tap, which the wait for finishing relies on.
        LoginTest.findEditText(code.findViewById(R.id.verify_code_view)).setText(server.smsCodeFor(phone));
        waitFor(() -> code.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getBoolean("logined"));
        // The chat client's current user must equal the chat id the app stored, which shows the
        // chat login happened as well.
        assertEquals(SPUtils.getInstance().getString("ChatUserId"), EMClient.getInstance().getCurrentUser());
        return SPUtils.getInstance().getInt("user_id");
    }

    /**
     * Takes the next intent the activity started, checks that it targets the given class, and
     * builds that activity from it. Fails if nothing was started.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static UserHomeActivity openUserPage(int userId) throws Exception {
        Intent intent = new Intent(android.app.Application.class.cast(
                org.robolectric.RuntimeEnvironment.getApplication()), UserHomeActivity.class).putExtra("user_id", userId);
        UserHomeActivity page = Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
        RecyclerView grid = page.findViewById(R.id.rv);
        // The page counts as loaded once the grid holds four items. groupMessagesReachMembers
        // later taps the fourth.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        return page;
    }

    /** Types the text, adds the first emoji from the emoji panel and sends. */
    private static void send(EaseMyChatActivity chat, String text) {
        EditText et = chat.findViewById(R.id.et_chat_message);
        et.setText(text);
        // The cursor moves to the end so the emoji lands after the text.
        et.setSelection(et.length());
        chat.findViewById(R.id.iv_chat_emoji).performClick();
        ViewGroup menu = chat.findViewById(R.id.emojicon_menu);
        // The emoji menu's first child is the grid. Its item 0 is the emoji that the assertions
        // expect to see as "[):]".
        GridView emojis = (GridView) menu.getChildAt(0);
        emojis.performItemClick(null, 0, 0);
        chat.findViewById(R.id.tv_chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastMessageShown(EaseMyChatActivity chat) {
        RecyclerView rv = chat.findViewById(R.id.rv_chat_message);
        // Lays the list out at 480 by 800 so the holder at the last position, the newest message,
        // exists.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
        return ((TextView) holder.itemView.findViewById(R.id.tv_chat_content)).getText().toString();
    }

    private static MainActivity messageTab(ActivityController<MainActivity> controller) {
        // Setup runs on the caller's controller, so a test that keeps the controller can pause and
        // resume this same MainActivity.
        MainActivity main = controller.setup().get();
        main.findViewById(R.id.fl_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static View conversationRow(MainActivity main, int position) throws Exception {
        RecyclerView rv = null;
        // Searches the activity's fragments for the message tab's fragment to reach its list. If
        // none is found, the list stays null and the wait below fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageNewFragment) {
                rv = f.getView().findViewById(R.id.rv_comment_msg);
            }
        }
        // Copied into an effectively final variable so the lambda can capture it.
        RecyclerView list = rv;
        // Waits until the list has more rows than the position, then lays it out so that holder
        // exists.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void chatFromUserPageReachesReceiversList() throws Exception {
        // The receiver logs in first so its chat id is known, and the sender then logs in over it.
        int receiverId = login("13900000012");
        String receiverChatId = SPUtils.getInstance().getString("ChatUserId");
        login("13900000011");
        UserHomeActivity page = openUserPage(receiverId);
        page.findViewById(R.id.ll_send_message).performClick();
        EaseMyChatActivity chat = next(page, EaseMyChatActivity.class);
        send(chat, "你好");
        // The emoji shows in its text form after the typed text.
        assertEquals("你好[):]", lastMessageShown(chat));
        // The sender's local conversation with the receiver holds exactly one message.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(receiverChatId).getAllMsgCount());

        login("13900000012");
        // Logged back in as the receiver, a fresh MainActivity shows the unread point and the
        // sender's conversation in the first row.
        MainActivity main = messageTab(Robolectric.buildActivity(MainActivity.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_unread_point).getVisibility());
        View row = conversationRow(main, 0);
        // The sender's name fills in after the row appears, so it is awaited.
        waitFor(() -> "用户0011".equals(((TextView) row.findViewById(R.id.name)).getText().toString()));
        assertEquals("你好[):]", ((TextView) row.findViewById(R.id.message)).getText().toString());
        TextView unread = row.findViewById(R.id.unread_msg_number);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
    }

    @Test
    public void openingConversationClearsItsUnreadCount() throws Exception {
        login("13900000022");
        String receiverChatId = SPUtils.getInstance().getString("ChatUserId");
        login("13900000021");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("chatType", 1);
        bundle.putString("userId", receiverChatId);
        // Opens the chat directly with a conversation bundle holding chatType 1 and the receiver's
        // chat id, without going through a user page.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EaseMyChatActivity.class)
                .putExtra("conversation", bundle);
        EaseMyChatActivity chat = Robolectric.buildActivity(EaseMyChatActivity.class, intent).setup().get();
        send(chat, "在吗");
        send(chat, "晚安");

        login("13900000022");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = messageTab(controller);
        // Two messages sent give an unread count of 2.
        assertEquals("2", ((TextView) conversationRow(main, 0).findViewById(R.id.unread_msg_number)).getText().toString());
        conversationRow(main, 0).performClick();
        // The main screen is paused while the chat is open and resumed afterwards, so its resume
        // runs again just as when a user comes back.
        controller.pause();
        EaseMyChatActivity opened = next(main, EaseMyChatActivity.class);
        assertEquals("晚安[):]", lastMessageShown(opened));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A row with no unread messages hides its count as INVISIBLE, while the bottom point
        // becomes GONE.
        assertEquals(View.INVISIBLE, conversationRow(main, 0).findViewById(R.id.unread_msg_number).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_unread_point).getVisibility());
    }

    @Test
    public void oldMessageTabListsConversationsWhenItsNoticeFails() throws Exception {
        loginAs("13800000001", 1);
        String address = System.getProperty(BaseApplication.SERVER_PROPERTY);
        // Nothing listens on port 1 of loopback, so the tab's notice request fails. The finally
        // block restores the address for later tests.
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:1/");
        OldMessageFragment tab = new OldMessageFragment();
        try {
            // The fragment is hosted in PlazaTest's Host activity, inside its frame_layout.
            PlazaTest.Host host = Robolectric.buildActivity(PlazaTest.Host.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, tab).commitNow();
            // The address is restored only once OkGo's client has no running calls, meaning the
            // failed request has ended.
            waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        } finally {
            System.setProperty(BaseApplication.SERVER_PROPERTY, address);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After the failure the notice block is hidden, and the conversation list fragment is
        // still added.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.ll_message).getVisibility());
        assertNotNull(tab.getChildFragmentManager().findFragmentById(R.id.conversation_container));
    }

    @Test
    public void groupMessagesReachMembers() throws Exception {
        // The owner's own page (the mine tab) makes the group and records it at the server.
        int ownerId = login("13900000032");
        // The owner's mine tab creates the group, and its id shows up in the preferences under
        // "Group_Id" plus the user id.
        MainActivity ownerMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        ownerMain.findViewById(R.id.tv_mine).performClick();
        waitFor(() -> !SPUtils.getInstance().getString("Group_Id" + ownerId).isEmpty());

        login("13900000031");
        UserHomeActivity page = openUserPage(ownerId);
        RecyclerView grid = page.findViewById(R.id.rv);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 200);
        // Position 3 of the profile grid opens the group's chat.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EaseMyChatActivity chat = next(page, EaseMyChatActivity.class);
        // The chat opens with the group's earlier message already shown.
        assertEquals("大家好！", lastMessageShown(chat));
        send(chat, "听什么");

        login("13900000032");
        MainActivity main = messageTab(Robolectric.buildActivity(MainActivity.class));
        View row = conversationRow(main, 0);
        assertEquals("听什么[):]", ((TextView) row.findViewById(R.id.message)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
        RecyclerView tags = main.findViewById(R.id.rv_msg_tag);
        tags.measure(0, 0);
        tags.layout(0, 0, 480, 200);
        // The group tag, at position 3 of the tag strip, carries the same count of 2 as the
        // conversation row.
        View groupTag = tags.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("群聊", ((TextView) groupTag.findViewById(R.id.tv_tag_name)).getText().toString());
        assertEquals("2", ((TextView) groupTag.findViewById(R.id.tv_tag_num)).getText().toString());
    }

    @Test
    public void blankTextIsNotSentAndDeleteKeyRemovesWholeEmoji() throws Exception {
        login("13900000052");
        String receiverChatId = SPUtils.getInstance().getString("ChatUserId");
        login("13900000051");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("chatType", 1);
        bundle.putString("userId", receiverChatId);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EaseMyChatActivity.class)
                .putExtra("conversation", bundle);
        EaseMyChatActivity chat = Robolectric.buildActivity(EaseMyChatActivity.class, intent).setup().get();
        EditText et = chat.findViewById(R.id.et_chat_message);
        et.setText("   ");
        chat.findViewById(R.id.tv_chat_send).performClick();
        // Whitespace-only text is not sent, so the message list stays empty.
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.rv_chat_message)).getAdapter().getItemCount());

        et.setText("好");
        et.setSelection(1);
        chat.findViewById(R.id.iv_chat_emoji).performClick();
        GridView emojis = (GridView) ((ViewGroup) chat.findViewById(R.id.emojicon_menu)).getChildAt(0);
        // Item 1 inserts its emoji at the cursor, after the one typed character.
        emojis.performItemClick(null, 1, 1);
        assertEquals("好[:D]", et.getText().toString());
        // The grid's last item works as a delete key and removes the whole emoji token in one
        // step, not just its last character.
        emojis.performItemClick(null, emojis.getCount() - 1, emojis.getCount() - 1);
        assertEquals("好", et.getText().toString());
    }
}
