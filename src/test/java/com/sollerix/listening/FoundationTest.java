package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.homepage.friends.HomeFriendsFragment;
import com.sollerix.listening.appui.activity.homepage.home.fragment.HomeDJFragment;
import com.sollerix.listening.appui.model.UserInfoModel;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.LoginModel;
import com.sollerix.listening.bean.MsgBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.easeui.ui.EaseConversationListFragment;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.widget.CircularProgressView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * What every screen rests on: list adapters and pull-to-refresh, requests through OkGo, permission
 * requests, the player and its play bar, answers parsed into beans, and chat delivery.
 */
public class FoundationTest extends AppTestBase {

    private static final String PHONE = "13800000001";

    // ---------------------------------------------------------------- helpers

    private static String post(String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder()
                .url("http://127.0.0.1:" + server.port() + "/api/v1/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("token", token);
        }
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    /** Logs in over HTTP and stores what CodeActivity stores after its login. */
    private static void logIn(String phone) throws Exception {
        post("user/sendSms", "{\"mobile\":\"" + phone + "\"}", null);
        String reply = post("user/login", "{\"mobile\":\"" + phone + "\",\"verifyCode\":\""
                + server.smsCodeFor(phone) + "\"}", null);
        LoginModel login = JsonUtil.parse(reply, LoginModel.class);
        Url.updateImgUrl(login);
        String token = login.getData().getAccess_token();
        SPUtils.getInstance().put("token", token);
        SPUtils.getInstance().put("refresh_token", login.getData().getRefresh_token());
        UserBean user = JsonUtil.parse(post("user/getUserInfo", "{}", token), UserBean.class);
        SPUtils.getInstance().put("ChatUserId", user.getData().getEasemob_id());
        SPUtils.getInstance().put("ChatUserNick", user.getData().getNickname());
        SPUtils.getInstance().put("user_id", user.getData().getUser_info().getUser_id());
        SPUtils.getInstance().put("logined", true);
        ((BaseApplication) RuntimeEnvironment.getApplication()).initOkGo();
    }

    /** The radio audios of one class (0: all), as the server lists them. */
    private static List<AudioDataBean.AudioBean> radioAudios(int classes) throws Exception {
        return JsonUtil.parse(post("audio/getRadioAudioList", "{\"id\":0,\"classes\":" + classes + "}", null),
                AudioDataBean.class).getData();
    }

    /** Lets ShadowMediaPlayer load each audio's file as the player names it (4 s long). */
    private static String registerMedia(AudioDataBean.AudioBean audio) {
        String url = Url.BASE_FILE_URL + audio.getSound_url();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(4000, 0));
        return url;
    }

    private static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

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

    /** Opens the friends tab and returns its contacts page. */
    private static View openContacts(MainActivity activity) {
        activity.findViewById(R.id.tv_qingyou).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getSupportFragmentManager().getFragments(), HomeFriendsFragment.class).getView();
    }

    /** A finger pulling the layout by dy pixels (down when positive). */
    private static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = dy > 0 ? 10 : 10 - dy;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    // ---------------------------------------------------------------- tests

    /** Issue 3: the radio page's adapters bind the server's rows, the play child click plays, pulls refresh and load more. */
    @Test
    public void radioPageListsRowsPlaysOnChildClickAndPullsRefreshAndLoadMore() throws Exception {
        logIn(PHONE);
        for (AudioDataBean.AudioBean audio : radioAudios(0)) {
            registerMedia(audio);
        }
        MainActivity activity = startMain();
        HomeDJFragment dj = find(activity.getSupportFragmentManager().getFragments(), HomeDJFragment.class);
        View page = dj.getView();
        RecyclerView hot = page.findViewById(R.id.rv_hot_book);
        waitFor(() -> hot.getAdapter().getItemCount() > 1);

        // the page opens on the category named 娱乐电台 (11 in the seed)
        AudioDataBean.AudioBean second = radioAudios(11).get(1);
        View row = hot.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(second.getTitle(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(activity);
        assertEquals(Url.BASE_FILE_URL + second.getSound_url(), player.getCurPlayUrl());
        assertTrue(player.isPlaying());

        SmartRefreshLayout srl = page.findViewById(R.id.srl);
        pull(srl, 600);
        assertEquals(RefreshState.Refreshing, srl.getState());
        waitFor(() -> srl.getState() == RefreshState.None);
        View content = page.findViewById(R.id.nested_scrollview);
        content.scrollTo(0, content.getHeight() * 10);
        pull(srl, -600);
        assertEquals(RefreshState.Loading, srl.getState());
        waitFor(() -> srl.getState() == RefreshState.None);
    }

    /** Issues 4 and 6: the app's user-info request reaches the server, answers on the main thread and parses into UserBean. */
    @Test
    public void userInfoRequestAnswersOnMainThreadAndParsesIntoUserBean() throws Exception {
        logIn(PHONE);
        MainActivity activity = startMain();
        final String[] body = new String[1];
        final Thread[] thread = new Thread[1];
        new UserInfoModel().getUserInfo(activity, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(com.lzy.okgo.model.Response<String> response) {
                thread[0] = Thread.currentThread();
                body[0] = response.body();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                body[0] = "error";
            }
        });
        waitFor(() -> body[0] != null);
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
        UserBean user = JsonUtil.parse(body[0], UserBean.class);
        assertEquals("测试用户", user.getData().getNickname());
        assertEquals(PHONE, user.getData().getMobile());
        assertEquals(1, user.getData().getUser_info().getUser_id());
    }

    /** Issue 4: the contacts page asks for READ_CONTACTS through XXPermissions and shows its lists once the host grants it. */
    @Test
    public void contactsPermissionGrantedShowsContactLists() throws Exception {
        logIn(PHONE);
        MainActivity activity = startMain();
        View friends = openContacts(activity);
        assertEquals(View.VISIBLE, friends.findViewById(R.id.ll_friends_empty).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        friends.findViewById(R.id.tv_apply_permission).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, friends.findViewById(R.id.scroll_view).getVisibility());
        assertEquals(View.GONE, friends.findViewById(R.id.ll_friends_empty).getVisibility());
    }

    /** Issue 4: when the host refuses READ_CONTACTS, the app is told so and the lists stay hidden. */
    @Test
    public void contactsPermissionDeniedKeepsPromptAndSaysSo() throws Exception {
        logIn(PHONE);
        MainActivity activity = startMain();
        View friends = openContacts(activity);
        friends.findViewById(R.id.tv_apply_permission).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.READ_CONTACTS})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您拒绝了相关权限，请到系统设置里允许权限", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, friends.findViewById(R.id.ll_friends_empty).getVisibility());
        assertEquals(View.GONE, friends.findViewById(R.id.scroll_view).getVisibility());
    }

    /**
     * Issues 5 and 7: a two-item list of the server's audios, stored and played as the app's
     * screens do, plays the first through the player, shows its progress on the play bar and moves
     * on to the second when the first completes.
     */
    @Test
    public void playBarPlaysTwoItemListAndMovesOnWhenTheFirstCompletes() throws Exception {
        logIn(PHONE);
        List<AudioDataBean.AudioBean> two = radioAudios(0).subList(0, 2);
        String first = registerMedia(two.get(0));
        String second = registerMedia(two.get(1));
        MainActivity activity = startMain();

        MyConfig.savePlayAudioData(two, 0);
        activity.getPlayModel().updatePlayList();
        shadowOf(Looper.getMainLooper()).idle();
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(activity);
        assertEquals(first, player.getCurPlayUrl());
        assertTrue(player.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        CircularProgressView ring = activity.findViewById(R.id.rl_play).findViewById(R.id.seek_bar);
        assertTrue("progress " + ring.getProgress(), ring.getProgress() >= 40 && ring.getProgress() <= 60);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(second, player.getCurPlayUrl());
        assertEquals(1, player.getCurrentIndex());
        assertTrue(player.isPlaying());
    }

    /** Issue 5: a text message one user sends reaches the other user's conversation list. */
    @Test
    public void chatMessageReachesTheOtherUsersConversationList() {
        EMCallBack ignore = new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
        // Fresh names: the chat stand-in keeps every user's conversations for the whole run.
        String from = "sender" + System.nanoTime(), to = "receiver" + System.nanoTime();
        EMClient.getInstance().login(from, "EASEMOB_PASSWORD_PLACEHOLDER", ignore);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好", to));
        EMClient.getInstance().logout(true, ignore);
        EMClient.getInstance().login(to, "EASEMOB_PASSWORD_PLACEHOLDER", ignore);

        List<MsgBean> list = EaseConversationListFragment.loadConversationList();
        assertEquals(1, list.size());
        assertEquals(from, list.get(0).getEMBean().conversationId());
        assertEquals(1, list.get(0).getEMBean().getUnreadMsgCount());
        assertEquals("你好", ((EMTextMessageBody) list.get(0).getEMBean().getLastMessage().getBody()).getMessage());
    }
}
