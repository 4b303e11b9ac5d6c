/*
 * Robolectric tests of MainActivity's home pages and the screens they open: the book tab's album
 * list, the radio tab's list, bottom bar and player, the mine page after a change of login, and
 * the discover feed's like, follow, comment and reply. openHome writes the wanted page index to
 * SPUtils and then starts MainActivity through open. open records every controller in the static
 * OPENED list, and the @After method destroys them in lifecycle order and empties the list.
 * registerMedia must run before playback, because ShadowMediaPlayer only plays URLs it has info
 * for. row and hasText find a laid-out, visible row by its text. Several tests confirm a tap by
 * reading the server's state back through api, then the list.
 */
package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.appui.activity.book.PlayDjActivity;
import com.sollerix.listening.appui.activity.homepage.home.fragment.HomeAudioFragment;
import com.sollerix.listening.appui.activity.homepage.home.fragment.HomeDJFragment;
import com.sollerix.listening.appui.activity.homepage.mine.MineFragment;
import com.sollerix.listening.widget.bottomsheet.CommentSheetViewPagerFragment;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Home tabs: audiobook albums by category, radio with the bottom play bar and the radio player,
 * and the discover feed with like, follow and comment.
 */
public class HomeTest extends AppTestBase {

    /**
     * Media info for the server's sound files, long enough that no track ends while a test looks:
     * animations move the test clock on as screens open.
     */
    static void registerMedia() {
        // 600000 ms is ten minutes, far longer than any test runs.
        registerMedia(600000);
    }

    /** Media info for the server's sound files, each ms long, so MediaPlayer can prepare and play them. */
    static void registerMedia(int ms) {
        // The player only finds this info if the app asks for exactly these URLs, built from the
        // local server's port.
        for (String name : new String[]{"tone_a.wav", "tone_c.wav", "tone_e.wav"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:" + server.port() + "/files/" + name),
                    new ShadowMediaPlayer.MediaInfo(ms, 0));
        }
    }

    /** The row that shows text, once the list has laid it out at its place, as a user can tap it; or null. */
    static View row(RecyclerView rv, String text) {
        // Only rows that are currently attached are checked, so a row scrolled out of the window
        // is not found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            // NO_POSITION excludes children that are still attached but no longer in the adapter,
            // such as rows being removed.
            if (hasText(rv.getChildAt(i), text) && rv.getChildAdapterPosition(rv.getChildAt(i)) != RecyclerView.NO_POSITION) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    static boolean hasText(View v, String text) {
        // isShown requires the view and every ancestor to be visible and attached. contentEquals
        // compares the characters of any CharSequence, so styled text matches too.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drags upwards on the view, past the load-more threshold, and lets go. */
    static void swipeUp(View v) {
        // A 400 px upward drag. Down at y 400, twenty moves from 380 to 0 in steps of 20 (at times
        // t+20 through t+400), then up at t+500 at y 0.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Static, so it is shared by every test in the class; closeAll empties it after each test.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** Starts an activity as the system would; it is closed again after the test. */
    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = intent == null
                ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        // The controller is recorded before setup() runs.
        OPENED.add(c);
        return c.setup().get();
    }

    /** Closes what a test opened (AppTestBase gives the next test a player of its own). */
    static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> c : OPENED) {
            // Each activity is taken down in lifecycle order: pause, then stop, then destroy.
            c.pause().stop().destroy();
        }
        // Clearing keeps the next test from destroying the same activities again.
        OPENED.clear();
    }

    @org.junit.After
    public void close() {
        closeAll();
    }

    static MainActivity openHome(int page) {
        // The index is written before the activity is built. These tests use 0 for the book tab, 1
        // for radio and 2 for the discover feed.
        SPUtils.getInstance().put("home_selected_index", page, true);
        MainActivity activity = open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void bookTabListsAlbumsByCategoryAndPages() throws Exception {
        loginAs("13800000001", 1);
        MainActivity activity = openHome(0);
        RecyclerView tabs = activity.findViewById(R.id.rv_tab);
        RecyclerView like = activity.findViewById(R.id.rv_like);
        waitFor(() -> row(tabs, "悬疑") != null && row(like, "迷雾小镇") != null && row(like, "古城旧事") != null);
        assertEquals(2, like.getAdapter().getItemCount());

        // load-more asks for the page after the last album: nothing new, nothing repeated
        swipeUp(activity.findViewById(R.id.srl));
        // The refresh state is compared by its name; None means the load-more has finished.
        waitFor(() -> ((SmartRefreshLayout) activity.findViewById(R.id.srl)).getState().toString().equals("None"));
        // Still 2 after load-more: the next page added no rows and repeated none.
        assertEquals(2, like.getAdapter().getItemCount());

        row(like, "迷雾小镇").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        // The album id the click passes is 2 for 迷雾小镇.
        assertEquals(2, next.getExtras().getInt("album_id"));
    }

    @Test
    public void radioTabPlaysFromTheListAndTheBarPauses() throws Exception {
        loginAs("13800000001", 1);
        registerMedia();
        MainActivity activity = openHome(1);
        RecyclerView hot = activity.findViewById(R.id.rv_hot_book);
        waitFor(() -> row(hot, "晚安曲一") != null);
        row(hot, "晚安曲一").findViewById(R.id.iv_play).performClick();
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(activity);
        waitFor(player::isPlaying);
        // The first radio row plays tone_a.wav.
        assertTrue(player.getCurPlayUrl().endsWith("tone_a.wav"));

        // the category strip moves on to 音乐 and back before the lists come: only the category
        // picked last fills the lists, and its rows, bound again, show the one playing
        View radio = child(activity, HomeDJFragment.class).getView();
        ViewPager strip = radio.findViewById(R.id.view_pager);
        // The two page changes run with no idle between them, so requests for both categories can
        // be in flight at once.
        strip.setCurrentItem(strip.getCurrentItem() + 1);
        strip.setCurrentItem(strip.getCurrentItem() - 1);
        PlayerTest.idleFor(400);
        // Waits until OkHttp has no running calls, meaning both categories' replies are in. The
        // idle then delivers the callbacks they posted to the main thread.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The lists hold the first category's rows (2 hot, 0 more), not those of the category
        // passed through.
        assertEquals(2, hot.getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) radio.findViewById(R.id.rv_more)).getAdapter().getItemCount());
        waitFor(() -> row(hot, "晚安曲一") != null);
        // The selected play icon marks the row of the track now playing.
        assertTrue(row(hot, "晚安曲一").findViewById(R.id.iv_play).isSelected());

        View bar = activity.findViewById(R.id.rl_play);
        assertNotNull(bar);
        // Tapping the record area of the bottom bar pauses the player and clears the status icon's
        // selection.
        bar.findViewById(R.id.rl_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        assertFalse(bar.findViewById(R.id.iv_play_status).isSelected());
    }

    @Test
    public void radioTabLeftWhileItsRefreshIsOnItsWay() throws Exception {
        loginAs("13800000001", 1);
        // The activity is built here rather than through open, because the test keeps the
        // controller to destroy it in the middle of a request.
        SPUtils.getInstance().put("home_selected_index", 1, true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View radio = child(home.get(), HomeDJFragment.class).getView();
        waitFor(() -> row((RecyclerView) radio.findViewById(R.id.rv_hot_book), "晚安曲一") != null);
        // a pull asks for the covers and the list again, and the app is closed before they come
        FoundationTest.pull(radio.findViewById(R.id.srl), 600);
        // Destroyed while the pull's replies are still pending. The test passes if those replies
        // and the idle after them raise nothing.
        home.pause().stop().destroy();
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void radioTabWithoutItsCategoriesStillRefreshes() throws Exception {
        loginAs("13800000001", 1);
        // the tab opens while no server answers, with nothing cached
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:1/");
        MainActivity activity;
        try {
            activity = openHome(1);
            waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored in finally, so the server address is correct for the rest of the test even
            // if opening the tab throws.
            System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
        }

        // the server is back and the user pulls: the covers come, and the pull ends
        View radio = child(activity, HomeDJFragment.class).getView();
        FoundationTest.pull(radio.findViewById(R.id.srl), 600);
        // The switch-over area turns visible once the pull's covers have arrived.
        waitFor(() -> radio.findViewById(R.id.ll_switchover).isShown());
        waitFor(() -> ((SmartRefreshLayout) radio.findViewById(R.id.srl)).getState().toString().equals("None"));
    }

    @Test
    public void radioCoverPlaysWhileAPullIsOnItsWay() throws Exception {
        loginAs("13800000001", 1);
        registerMedia();
        MainActivity activity = openHome(1);
        View radio = child(activity, HomeDJFragment.class).getView();
        waitFor(() -> radio.findViewById(R.id.ll_switchover).isShown());
        FoundationTest.pull(radio.findViewById(R.id.srl), 600);
        // the play button is tapped before the pull's covers come
        radio.findViewById(R.id.iv_play).performClick();
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(activity);
        waitFor(player::isPlaying);
    }

    @Test
    public void minePageBuildsItsTabsAgainForTheNextLogin() throws Exception {
        loginAs("13800000001", 1);
        // The host is recorded in OPENED so that the @After method destroys it.
        ActivityController<PlazaTest.Host> host = Robolectric.buildActivity(PlazaTest.Host.class);
        OPENED.add(host);
        // commitNow attaches MineFragment into frame_layout at once, so its views exist for the
        // lookups below.
        host.setup().get().getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new MineFragment()).commitNow();
        ViewPager tabs = host.get().findViewById(R.id.view_pager);
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2);

        // logged out, another user logs in and comes back to the page
        SPUtils.getInstance().put("logined", false);
        EventBus.getDefault().post("logout_success");
        loginAs("13800000002", 2);
        // Pause and resume run onResume again, as when the user comes back to the page.
        host.pause().resume();
        waitFor(() -> hasText(host.get().findViewById(R.id.tv_user_name), "声音主播"));
        // After the rebuild there are still 2 tabs, not duplicated ones.
        assertEquals(2, tabs.getAdapter().getCount());
    }

    @Test
    public void radioItemOpensTheRadioPlayer() throws Exception {
        loginAs("13800000001", 1);
        registerMedia();
        MainActivity activity = openHome(1);
        RecyclerView hot = activity.findViewById(R.id.rv_hot_book);
        waitFor(() -> row(hot, "晚安曲二") != null);
        row(hot, "晚安曲二").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayDjActivity.class.getName(), next.getComponent().getClassName());

        // Starts the player with the intent the row click sent.
        PlayDjActivity dj = open(PlayDjActivity.class, next);
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(dj);
        waitFor(() -> player.isPlaying() && player.getCurPlayUrl().endsWith("tone_c.wav"));
        assertEquals("第二期", ((TextView) dj.findViewById(R.id.tv_title)).getText().toString());
        // The button toggles playback: this tap pauses it and the label turns to 播放.
        dj.findViewById(R.id.btn_play).performClick();
        assertFalse(player.isPlaying());
        assertEquals("播放", ((TextView) dj.findViewById(R.id.btn_play)).getText().toString());
    }

    /**
     * Looks only one level below the top-level fragments, unlike FoundationTest.find, and returns
     * the first match or null.
     */
    static <T> T child(MainActivity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return type.cast(c);
                }
            }
        }
        return null;
    }

    static JsonObject audio(int id, String token) throws Exception {
        // The data object of audio id, fetched with the given token so per-user flags such as
        // isPraised come back.
        return api("audio/getAudioInfo", "{\"id\":" + id + "}", token).getAsJsonObject("data");
    }

    /** The discover feed's row of audio 7 (早上好), scrolled into view. */
    static View discoverItem(MainActivity activity) throws Exception {
        RecyclerView feed = child(activity, HomeAudioFragment.class).getView().findViewById(R.id.rv);
        // At least two items must exist so that position 1 can be scrolled to and laid out.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 2);
        feed.scrollToPosition(1);
        waitFor(() -> feed.findViewHolderForAdapterPosition(1) != null);
        View item = feed.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(hasText(item, "早上好"));
        return item;
    }

    /** Taps 评论 on the feed row and answers the comment sheet's view. */
    static View openComments(MainActivity activity, View item) {
        item.findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If several comment sheets are present, the loop keeps the last one.
        CommentSheetViewPagerFragment sheet = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentSheetViewPagerFragment) {
                sheet = (CommentSheetViewPagerFragment) f;
            }
        }
        assertNotNull(sheet);
        // The sheet's views live in its dialog window. Taking the root view of its list lets
        // callers find ed_input and tv_send there too.
        return sheet.getDialog().findViewById(R.id.rv).getRootView();
    }

    @Test
    public void discoverFeedLikesFollowsAndComments() throws Exception {
        String token = loginAs("13800000001", 1);
        registerMedia();
        MainActivity activity = openHome(2);
        View item = discoverItem(activity);

        item.findViewById(R.id.btn_like).performClick();
        // The like is confirmed by asking the server for audio 7, not by reading the button.
        waitFor(() -> audio(7, token).get("isPraised").getAsInt() == 1);
        item.findViewById(R.id.iv_focus).performClick();
        waitFor(() -> audio(7, token).get("isFocusAuthor").getAsInt() == 1);

        View sheetView = openComments(activity, item);
        RecyclerView comments = sheetView.findViewById(R.id.rv);
        waitFor(() -> row(comments, "好听") != null);
        row(comments, "好听").findViewById(R.id.ll_like).performClick();
        // Index 0 is the 好听 comment; its isPraised flag must turn 1.
        waitFor(() -> api("comment/getCommentList", "{\"type\":0,\"body_id\":7}", token).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("isPraised").getAsInt() == 1);
        ((TextView) sheetView.findViewById(R.id.ed_input)).setText("我也喜欢");
        sheetView.findViewById(R.id.tv_send).performClick();
        waitFor(() -> api("comment/getCommentList", "{\"type\":0,\"body_id\":7}", token).toString().contains("我也喜欢"));
        waitFor(() -> row(comments, "我也喜欢") != null);
    }

    static JsonObject reply(int commentId, String token) throws Exception {
        // Returns the first reply to the given comment on audio 7.
        return api("comment/getCommentReplyList", "{\"type\":0,\"body_id\":7,\"id\":" + commentId + "}", token)
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void commentSheetRepliesAndLikesAReply() throws Exception {
        String token = loginAs("13800000001", 1);
        registerMedia();
        MainActivity activity = openHome(2);
        View sheetView = openComments(activity, discoverItem(activity));
        RecyclerView comments = sheetView.findViewById(R.id.rv);
        waitFor(() -> row(comments, "好听") != null);
        RecyclerView replies = row(comments, "好听").findViewById(R.id.rv_inner_comments);
        waitFor(() -> row(replies, "谢谢") != null);

        // a like on the reply counts, a second tap takes it back
        View thanks = row(replies, "谢谢");
        thanks.findViewById(R.id.ll_like).performClick();
        // The like is checked twice: first on the server, then as a count of 1 on the row.
        waitFor(() -> reply(1, token).get("isPraised").getAsInt() == 1);
        waitFor(() -> "1".contentEquals(((TextView) row(replies, "谢谢").findViewById(R.id.tv_like_num)).getText()));
        // The row is looked up again, since rebinding may have replaced the view that was tapped.
        row(replies, "谢谢").findViewById(R.id.ll_like).performClick();
        waitFor(() -> reply(1, token).get("praise").getAsInt() == 0);
        // A second tap sets praise back to 0, and the like count is then hidden.
        waitFor(() -> !row(replies, "谢谢").findViewById(R.id.tv_like_num).isShown());

        // 回复 answers the comment: the server holds the reply and it shows under the comment
        row(comments, "好听").findViewById(R.id.tv_reply).performClick();
        TextView input = sheetView.findViewById(R.id.ed_input);
        // Tapping 回复 puts the comment author's name into the input's hint.
        assertEquals("回复 @书友", input.getHint().toString());
        input.setText("同感");
        sheetView.findViewById(R.id.tv_send).performClick();
        waitFor(() -> api("comment/getCommentReplyList", "{\"type\":0,\"body_id\":7,\"id\":1}", token).toString().contains("同感"));
        // The comment row and its reply list are looked up afresh, because the reply list may be
        // rebound when the new reply arrives.
        waitFor(() -> row((RecyclerView) row(comments, "好听").findViewById(R.id.rv_inner_comments), "同感") != null);
    }
}
