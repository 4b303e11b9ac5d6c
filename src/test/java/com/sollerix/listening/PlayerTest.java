/*
 * Robolectric tests that drive the app's audio, album and book player screens against the test
 * server. Each test signs in with loginAs, opens a screen through HomeTest.open or a Robolectric
 * controller, taps views, then waits until either the screen or the server's answer to api reaches
 * the expected state. Playback, countdowns and timers move forward by idling the main looper for
 * set spans, and the test media have known lengths, so positions are predictable. SP keys that
 * screens read when they start are put before those screens open. A second tap on a guarded
 * control comes only after a real-time pause of ClickWait.MS.
 */
package com.sollerix.listening;

import static com.sollerix.listening.HomeTest.registerMedia;
import static com.sollerix.listening.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.album.AlbumDetailActivity;
import com.sollerix.listening.appui.activity.album.MyAlbumActivity;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.appui.activity.audio.AudioPlayActivity;
import com.sollerix.listening.appui.activity.play.NewPlayActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.appui.activity.user.WalletActivity;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.widget.bottomsheet.PlayListSheetFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * An album page, the full-screen player with its kept progress and play list, and moving on when
 * a track ends; the book player's sleep timer and the purchase of a paid section.
 */
public class PlayerTest extends AppTestBase {

    /**
     * JUnit runs this after every test and leaves the cleanup to HomeTest.closeAll, the helper
     * shared with the home tests.
     */
    @org.junit.After
    public void close() {
        HomeTest.closeAll();
    }

    /** The app drops a second tap that comes within this time of the first (ClickUtils). */
    static class ClickWait {
        /**
         * Waited out with Thread.sleep, so it passes in real time rather than looper time; each
         * second tap that follows a guarded tap within this window needs the pause, or the app
         * ignores it and the wait that follows times out.
         */
        static final long MS = 650;
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due in that span, so
     * simulated playback, countdowns and timers advance without real waiting; for example,
     * idleFor(60000) in the login test runs out the SMS resend countdown.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs on a 360dp by 760dp screen rather than Robolectric's default size.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void albumPageListsItsAudiosPlaysOneAndSubscribes() throws Exception {
        // The returned token is used for the direct server checks below; user 1's subscription
        // state is what getAlbumInfo reports.
        String token = loginAs("13800000001", 1);
        // the openers hand the album over in SP "album_bean" only
        SPUtils.getInstance().put("album_bean", "{\"id\":1,\"title\":\"夜晚电台\"}", true);
        // No intent is passed, so the page can only learn its album (id 1) from the album_bean
        // just put in SP.
        AlbumDetailActivity activity = HomeTest.open(AlbumDetailActivity.class, null);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The album's audios arrive from the server asynchronously, so both rows must be bound
        // before any tap.
        waitFor(() -> row(rv, "第一期") != null && row(rv, "第二期") != null);

        // The first tap subscribes; the check reads the server's isSubscribe flag, so a label that
        // changed without a request would still fail here.
        activity.findViewById(R.id.rl_subscribe).performClick();
        waitFor(() -> api("audio/getAlbumInfo", "{\"album_id\":1}", token).getAsJsonObject("data").get("isSubscribe").getAsInt() == 1);
        // The label is checked only after the server agrees, which makes the order of the two
        // waits meaningful.
        waitFor(() -> "已订阅".contentEquals(((android.widget.TextView) activity.findViewById(R.id.tv_subscribe)).getText()));
        // Without this pause the unsubscribe tap below falls inside the click guard and is
        // dropped, leaving isSubscribe at 1 and timing out the next wait.
        Thread.sleep(ClickWait.MS);
        activity.findViewById(R.id.rl_subscribe).performClick();
        // A second tap on the same control toggles the subscription back to 0 on the server.
        waitFor(() -> api("audio/getAlbumInfo", "{\"album_id\":1}", token).getAsJsonObject("data").get("isSubscribe").getAsInt() == 0);

        // The row tap follows the last tap within the guard window, so it waits the guard out too.
        Thread.sleep(ClickWait.MS);
        // Tapping a row starts the player with the row's audio as the audio_id extra; 第二期 is audio
        // 2.
        row(rv, "第二期").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getExtras().getInt("audio_id"));
    }

    @Test
    public void playerPausesKeepsProgressAndPlaysTheNextWhenATrackEnds() throws Exception {
        // Signs in as user 1 before the player loads its album list.
        loginAs("13800000001", 1);
        // The checks below read positions against 1000 ms tracks: 500 ms is about half a track.
        registerMedia(1000);
        // Audio 1 is the album's first audio and plays tone_a.wav.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class).putExtra("audio_id", 1);
        AudioPlayActivity activity = HomeTest.open(AudioPlayActivity.class, intent);
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(activity);
        // Each check idles 100 ms first, so queued main-thread player callbacks run between
        // checks.
        waitFor(() -> {
            idleFor(100);
            return player.isPlaying();
        });
        assertTrue(player.getCurPlayUrl().endsWith("tone_a.wav"));
        // the play list is the album, kept in SP for the bottom bar
        assertTrue(SPUtils.getInstance().getString("audio_json"), SPUtils.getInstance().getString("audio_json").contains("晚安曲二"));
        // Index 0 because audio 1 heads the album list kept in audio_json.
        assertEquals(0, SPUtils.getInstance().getInt("play_index"));

        // Playback runs to at least half of its 1000 ms before the pause, so the stored progress
        // falls mid-range.
        waitFor(() -> {
            idleFor(50);
            return player.getPlayCurrPositon() >= 500;
        });
        // The banner's ViewPager2 holds its pages in an inner RecyclerView at child 0; at this
        // point its first child is the page of audio 1.
        RecyclerView pages = (RecyclerView) ((com.youth.banner.Banner) activity.findViewById(R.id.banner)).getViewPager2().getChildAt(0);
        View page = pages.getChildAt(0);
        // The cover toggles playback: this first tap pauses.
        page.findViewById(R.id.iv_cover).performClick();
        assertFalse(player.isPlaying());
        // Pausing stores progress in the local DB under the audio id; paused just past 500 ms of
        // 1000 ms, a per-cent value sits near 50, and the 40 to 70 bounds cover the 50 ms idle
        // steps.
        int kept = DemoDBManager.getInstance().queryProgressByAudioId(1);
        assertTrue("progress " + kept, kept >= 40 && kept <= 70);

        // The second tap on the cover resumes from the kept position.
        page.findViewById(R.id.iv_cover).performClick();
        waitFor(() -> {
            idleFor(100);
            return player.isPlaying();
        });
        // the first track ends: the player moves to the second audio of the album
        waitFor(() -> {
            // Idling 200 ms per check carries playback past the first track's end; tone_c.wav is
            // audio 2, the album's next audio, reached with no tap.
            idleFor(200);
            return player.isPlaying() && player.getCurPlayUrl().endsWith("tone_c.wav");
        });
    }

    @Test
    public void playBarMovesOnAndItsReversedListPlaysTheTappedRow() throws Exception {
        loginAs("13800000001", 1);
        registerMedia(1000);
        // The home screen holds both the hot list and the play bar this test uses.
        MainActivity activity = HomeTest.openHome(1);
        RecyclerView hot = activity.findViewById(R.id.rv_hot_book);
        // The hot list loads from the server, so its row is awaited before the tap.
        waitFor(() -> row(hot, "晚安曲一") != null);
        // the radio list is 晚安曲二, 晚安曲一: play the last one from the bar
        row(hot, "晚安曲一").findViewById(R.id.iv_play).performClick();
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(activity);
        // The row for 晚安曲一 plays tone_a.wav; both conditions must hold so a different track
        // already playing would not pass.
        waitFor(() -> player.isPlaying() && player.getCurPlayUrl().endsWith("tone_a.wav"));
        // the bar's ring shows how far the track is
        com.sollerix.listening.widget.CircularProgressView ring = activity.findViewById(R.id.rl_play).findViewById(R.id.seek_bar);
        // The ring's value is compared with 40 to 60, i.e. about half of a 1000 ms track after
        // repeated 100 ms idles.
        waitFor(() -> {
            idleFor(100);
            return ring.getProgress() >= 40 && ring.getProgress() <= 60;
        });
        // it ends: the bar wraps to the first of its list
        waitFor(() -> {
            // Once tone_a ends the bar moves on past the list's end to its first entry, 晚安曲二,
            // which plays tone_c.wav.
            idleFor(200);
            return player.isPlaying() && player.getCurPlayUrl().endsWith("tone_c.wav");
        });

        // iv_list on the play bar opens the play list bottom sheet.
        activity.findViewById(R.id.rl_play).findViewById(R.id.iv_list).performClick();
        // Idling lets the sheet's fragment transaction commit, so the fragment and its dialog
        // exist when looked up below.
        shadowOf(Looper.getMainLooper()).idle();
        // The loop keeps the last PlayListSheetFragment it meets; with none, sheet stays null and
        // the dialog lookup throws.
        PlayListSheetFragment sheet = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlayListSheetFragment) {
                sheet = (PlayListSheetFragment) f;
            }
        }
        // The sheet is a dialog fragment, so its views are found on its dialog, not on the
        // activity.
        android.app.Dialog dialog = sheet.getDialog();
        // iv_order flips the list's order; after the flip a row's position no longer matches its
        // index in the bar's list.
        dialog.findViewById(R.id.iv_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = dialog.findViewById(R.id.rv);
        // The rows are rebound after the flip, so the row is awaited again before the tap.
        waitFor(() -> row(rows, "第一期") != null);
        // Tapping 第一期 must play tone_a.wav; a tap resolved against the unflipped positions would
        // start the other audio.
        row(rows, "第一期").performClick();
        waitFor(() -> player.isPlaying() && player.getCurPlayUrl().endsWith("tone_a.wav"));
    }

    @Test
    public void homeBarKeepsTheProgressOfTheAlbumAudioChosenElsewhere() throws Exception {
        loginAs("13800000001", 1);
        registerMedia(1000);
        // Fetched with the application context before any screen exists; the waits below treat it
        // as the player the screens drive.
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(RuntimeEnvironment.getApplication());
        // Audio 1 of album 1 starts on the full-screen player first.
        HomeTest.open(AudioPlayActivity.class, new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class).putExtra("audio_id", 1));
        waitFor(() -> {
            idleFor(100);
            return player.isPlaying() && player.getCurPlayUrl().endsWith("tone_a.wav");
        });
        // Home is built while audio 1 plays, then paused and stopped so it sits in the background
        // while audio 2 is chosen elsewhere.
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling lets home's start-up tasks finish before it is stopped, so they do not run late
        // against a stopped screen.
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().stop();
        // the second audio of the same album is chosen on another screen, then home comes back
        HomeTest.open(AudioPlayActivity.class, new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class).putExtra("audio_id", 2));
        waitFor(() -> {
            idleFor(100);
            return player.isPlaying() && player.getCurPlayUrl().endsWith("tone_c.wav");
        });
        // The finally block destroys home even if a wait or assertion fails, so it does not
        // outlive this test.
        try {
            // Brought back to the foreground, home's bar must pick up audio 2, which now plays.
            home.restart().start().resume();
            com.sollerix.listening.widget.CircularProgressView ring = home.get().findViewById(R.id.rl_play).findViewById(R.id.seek_bar);
            // 40 to 60 again matches about half of a 1000 ms track, now for audio 2.
            waitFor(() -> {
                idleFor(50);
                return ring.getProgress() >= 40 && ring.getProgress() <= 60;
            });
            // a tap on the bar keeps the ring's progress for the audio that plays
            com.youth.banner.Banner banner = home.get().findViewById(R.id.rl_play).findViewById(R.id.banner);
            // The bar's current page is found by adapter position of the current item, since a
            // child index need not match the position once the pager has moved.
            androidx.viewpager2.widget.ViewPager2 vp = banner.getViewPager2();
            ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(vp.getCurrentItem()).itemView.performClick();
            // The DB entry for audio 2 must hold the ring's value; a bar still bound to audio 1
            // would write under the wrong id and leave this entry out of range.
            int kept = DemoDBManager.getInstance().queryProgressByAudioId(2);
            assertTrue("progress " + kept, kept >= 40 && kept <= 60);
        } finally {
            // Ends home's lifecycle fully, whatever happened in the try block.
            home.pause().stop().destroy();
        }
    }

    @Test
    public void aSingleAudioPlaysAgainWhenItEnds() throws Exception {
        loginAs("13800000001", 1);
        // Without an argument the media last 1 s, as the comment below relies on.
        registerMedia();
        // Audio 7 plays as a list of one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class).putExtra("audio_id", 7);
        AudioPlayActivity activity = HomeTest.open(AudioPlayActivity.class, intent);
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(activity);
        waitFor(() -> {
            idleFor(100);
            return player.isPlaying();
        });
        // past its end (1 s): the list of one wraps to itself and plays it again
        idleFor(1100);
        // Still playing after 1100 ms means the end of the track started it again; a stop at the
        // end would leave isPlaying false.
        assertTrue(player.isPlaying());
    }

    @Test
    public void ownAudioIsDeletedFromThePlayersMenu() throws Exception {
        // The token belongs to user 1, whose works list is read through api below.
        String token = loginAs("13800000001", 1);
        registerMedia();
        // audio 8 is the test user's own
        assertTrue(api("audio/getAudioList", "{\"user_id\":1}", token).toString().contains("我的第一条声音"));
        // Audio 8 is user 1's own, so the player's menu offers 删除.
        AudioPlayActivity activity = HomeTest.open(AudioPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class).putExtra("audio_id", 8));
        // The banner's pages are bound asynchronously; the wait below keeps the child lookup from
        // returning null.
        RecyclerView pages = (RecyclerView) ((com.youth.banner.Banner) activity.findViewById(R.id.banner)).getViewPager2().getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        // tv_forward on the page opens the action menu as a dialog.
        pages.getChildAt(0).findViewById(R.id.tv_forward).performClick();
        // ShadowDialog keeps the most recently shown dialog, which is the menu just opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        android.view.ViewGroup actions = menu.findViewById(R.id.ll_edit);
        // Every child of ll_edit is cast to TextView, and the last one labelled 删除 wins; with
        // none, delete stays null and the click throws.
        View delete = null;
        for (int i = 0; i < actions.getChildCount(); i++) {
            if ("删除".contentEquals(((TextView) actions.getChildAt(i)).getText())) {
                delete = actions.getChildAt(i);
            }
        }
        delete.performClick();
        // The delete goes through the server, so the test waits until user 1's list no longer
        // contains the title.
        waitFor(() -> !api("audio/getAudioList", "{\"user_id\":1}", token).toString().contains("我的第一条声音"));
    }

    /** The player's first page once it shows; its banner pages are the rows of a RecyclerView. */
    static View firstPage(AudioPlayActivity activity) throws Exception {
        // The same lookup as in the delete test, shared by the tests below.
        RecyclerView pages = (RecyclerView) ((com.youth.banner.Banner) activity.findViewById(R.id.banner)).getViewPager2().getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        return pages.getChildAt(0);
    }

    /** Taps 转发 on the page and the menu's action with this label. */
    static void menuAction(View page, String label) {
        // Opens the menu dialog, which becomes the latest dialog read on the next line.
        page.findViewById(R.id.tv_forward).performClick();
        // Every child of ll_edit is treated as a TextView whose text is the action label.
        android.view.ViewGroup actions = ShadowDialog.getLatestDialog().findViewById(R.id.ll_edit);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (label.contentEquals(((TextView) actions.getChildAt(i)).getText())) {
                actions.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no child carries the label, so a missing action fails with its name
        // instead of a null pointer.
        throw new AssertionError("no action " + label);
    }

    private static boolean myWorksHold(String title, String token) throws Exception {
        // A substring check on the whole JSON text of user 1's list, whatever account the token
        // belongs to.
        return api("audio/getAudioList", "{\"user_id\":1}", token).toString().contains(title);
    }

    @Test
    public void ownAudioInTheContestIsDeletedOnlyOnceTheWarningIsConfirmed() throws Exception {
        String token = loginAs("13800000001", 1);
        registerMedia();
        // The server answers addAudio with the new audio's id in data.
        int id = api("audio/addAudio", "{\"title\":\"参赛作品\",\"introduction\":\"参赛\",\"sound_url\":\"tone_a.wav\",\"duration\":1000}", token).get("data").getAsInt();
        // the contest is open and this audio is the user's entry, as the player's contest button records it
        SPUtils.getInstance().put("match_id", 1);
        // With match_id and match_is_opening set and join_game_id1 holding the new id, the player
        // treats the audio as an entry in an open contest.
        SPUtils.getInstance().put("match_is_opening", "1");
        SPUtils.getInstance().put("join_game_id1", id);
        AudioPlayActivity activity = HomeTest.open(AudioPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class).putExtra("audio_id", id));
        View page = firstPage(activity);
        // img_match showing means the player has read the contest state, so the delete below takes
        // the warning path.
        waitFor(() -> activity.findViewById(R.id.img_match).getVisibility() == View.VISIBLE);

        // The first delete is met by the warning dialog rather than an immediate delete.
        menuAction(page, "删除");
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("此作品已参赛，确定删除？", ((TextView) sure.findViewById(R.id.tv_center)).getText().toString());
        // Cancelling the warning must leave the audio on the server.
        sure.findViewById(R.id.tv_cancel).performClick();
        // Half a second of looper time lets any request the cancel might have queued run before
        // the server is checked.
        idleFor(500);
        assertTrue(myWorksHold("参赛作品", token));

        menuAction(page, "删除");
        // Confirming the warning deletes for real.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Both must change: the server drops the work, and join_game_id1 reads -1, the default
        // given when the key is gone or set to -1.
        waitFor(() -> !myWorksHold("参赛作品", token) && SPUtils.getInstance().getInt("join_game_id1", -1) == -1);
    }

    @Test
    public void playerMenuPutsMyAudioIntoTheChosenAlbum() throws Exception {
        String token = loginAs("13800000001", 1);
        registerMedia();
        // addAudioAlbum answers with the new album's id, compared with the audio's album_id at the
        // end.
        int albumId = api("audio/addAudioAlbum", "{\"title\":\"收纳合集\"}", token).get("data").getAsInt();
        int id = api("audio/addAudio", "{\"title\":\"待收纳\",\"introduction\":\"待收纳\",\"sound_url\":\"tone_a.wav\",\"duration\":1000}", token).get("data").getAsInt();
        AudioPlayActivity activity = HomeTest.open(AudioPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class).putExtra("audio_id", id));
        // 加入合集 starts MyAlbumActivity, whose intent carries the audio to file.
        menuAction(firstPage(activity), "加入合集");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAlbumActivity.class.getName(), next.getComponent().getClassName());

        // Opened with the started intent so the page knows which audio to join.
        MyAlbumActivity albums = HomeTest.open(MyAlbumActivity.class, next);
        RecyclerView rv = albums.findViewById(R.id.receiver_album);
        waitFor(() -> row(rv, "收纳合集") != null);
        // Tapping the row selects the album; the join tap right after it must wait out the click
        // guard.
        row(rv, "收纳合集").performClick();
        Thread.sleep(ClickWait.MS);
        albums.findViewById(R.id.tv_join_album).performClick();
        // The page finishes once the join succeeds.
        waitFor(albums::isFinishing);
        // The server's record of the audio must now point at the chosen album.
        assertEquals(albumId, api("audio/getAudioInfo", "{\"id\":" + id + "}", token).getAsJsonObject("data").get("album_id").getAsInt());
    }

    @Test
    public void playersAlbumSheetSubscribesAndSwitchesTheAudio() throws Exception {
        String token = loginAs("13800000001", 1);
        registerMedia();
        AudioPlayActivity activity = HomeTest.open(AudioPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class).putExtra("audio_id", 1));
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(activity);
        waitFor(() -> {
            idleFor(100);
            // The sheet is opened only once audio 1 is playing, so it shows that audio's album.
            return player.isPlaying() && player.getCurPlayUrl().endsWith("tone_a.wav");
        });
        // rl_from_album opens the album sheet, a dialog fragment.
        activity.findViewById(R.id.rl_from_album).performClick();
        // Idling commits the sheet's fragment transaction before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment album = null;
        // The last AlbumListSheetViewPagerFragment found is kept and cast to DialogFragment; with
        // none the getDialog call throws.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.sollerix.listening.widget.bottomsheet.AlbumListSheetViewPagerFragment) {
                album = (androidx.fragment.app.DialogFragment) f;
            }
        }
        Dialog sheet = album.getDialog();
        // Audio 1 belongs to album 1, titled 夜晚电台.
        assertEquals("夜晚电台", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        TextView subscribe = sheet.findViewById(R.id.tv_focus);
        // Each toggle is checked on the label and then on the server's isSubscribe flag.
        subscribe.performClick();
        waitFor(() -> "已订阅".contentEquals(subscribe.getText()));
        assertEquals(1, api("audio/getAlbumInfo", "{\"album_id\":1}", token).getAsJsonObject("data").get("isSubscribe").getAsInt());
        subscribe.performClick();
        waitFor(() -> "订阅".contentEquals(subscribe.getText()));
        assertEquals(0, api("audio/getAlbumInfo", "{\"album_id\":1}", token).getAsJsonObject("data").get("isSubscribe").getAsInt());

        RecyclerView rows = sheet.findViewById(R.id.rv);
        waitFor(() -> row(rows, "第二期") != null);
        // The row tap follows the subscribe taps within the guard window.
        Thread.sleep(ClickWait.MS);
        row(rows, "第二期").performClick();
        // The sheet closes at once on the tap, before the switch to audio 2 finishes.
        assertFalse(sheet.isShowing());
        waitFor(() -> {
            idleFor(100);
            return player.isPlaying() && player.getCurPlayUrl().endsWith("tone_c.wav");
        });
        // 合集 opens the sheet again, and a tap on it while the sheet shows keeps it
        for (int i = 0; i < 2; i++) {
            Thread.sleep(ClickWait.MS);
            LoginTest.click(activity.findViewById(R.id.rl_from_album));
        }
        assertTrue(album.getDialog().isShowing());
    }

    @Test
    public void myAlbumsFromTheMinePageBrowse() throws Exception {
        String token = loginAs("13800000001", 1);
        // Creates user 1's album with the introduction checked on the book page later.
        api("audio/addAudioAlbum", "{\"title\":\"我的小合集\",\"introduction\":\"睡前读给自己听的几段小故事\",\"type\":2,\"classes\":21}", token);
        // the mine page's 我的合集 entry passes the user only, no audio
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAlbumActivity.class).putExtra("user_json", "{\"id\":1}");
        // The intent holds user_json only, so the page opens in browse mode with no audio to join.
        MyAlbumActivity activity = HomeTest.open(MyAlbumActivity.class, intent);
        RecyclerView rv = activity.findViewById(R.id.receiver_album);
        waitFor(() -> row(rv, "我的小合集") != null);
        // Browse mode shows tv_right and hides tv_join_album, the button used when an audio is
        // being filed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_right).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_join_album).getVisibility());
        // In browse mode a row opens the album as a book page rather than joining anything.
        row(rv, "我的小合集").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());

        // the book page's 更多 shows the album's whole introduction
        BookDetailActivity book = HomeTest.open(BookDetailActivity.class, next);
        // The introduction loads from the server, so the text is awaited before 更多 is tapped.
        waitFor(() -> "睡前读给自己听的几段小故事".contentEquals(((TextView) book.findViewById(R.id.tv_introduction)).getText()));
        // tv_introduction_more opens a dialog with the whole introduction, checked on its tv view.
        book.findViewById(R.id.tv_introduction_more).performClick();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertEquals("睡前读给自己听的几段小故事", ((TextView) intro.findViewById(R.id.tv)).getText().toString());
        // iv_close dismisses the dialog at once.
        intro.findViewById(R.id.iv_close).performClick();
        assertFalse(intro.isShowing());
    }

    /**
     * Opens book 2 (迷雾小镇: 第一章 free, 第二章 for 5 coins) and its section list tab, once its rows show.
     * The book page's header takes most of Robolectric's default 470dp screen, so the tests that open it
     * run on a phone-sized one.
     */
    private static StoryInfoActivity openBook(RecyclerView[] rows) throws Exception {
        // book_id 2 is the book with one free and one paid section.
        StoryInfoActivity book = HomeTest.open(StoryInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoryInfoActivity.class).putExtra("book_id", 2));
        ViewPager pages = book.findViewById(R.id.vp);
        // The pager's adapter is set only after the book loads; three tabs must exist before tab
        // 1, the section list, is chosen.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        // Idling after the switch lets the tab's fragment create its view, which the next line
        // reads.
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The one-slot array carries the section list back to the caller while the method returns
        // the page.
        rows[0] = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.rv);
        // Both sections come from the server, so both rows are awaited before any tap.
        waitFor(() -> row(rows[0], "第一章 雾起") != null && row(rows[0], "第二章 钟声") != null);
        return book;
    }

    /** Taps the free first section; on mobile data the app asks first, and the listener goes on. */
    private static NewPlayActivity playFirstSection(StoryInfoActivity book, RecyclerView rows) {
        // The free section plays without payment, but the app first asks about mobile data.
        row(rows, "第一章 雾起").performClick();
        android.app.AlertDialog hint = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前非WI-FI状态，继续播放将消耗手机流量", shadowOf(hint).getMessage().toString());
        // The positive button goes on, which starts the book player.
        hint.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the start request run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The book page's next started intent opens NewPlayActivity.
        return HomeTest.open(NewPlayActivity.class, shadowOf(book).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void sleepTimerStopsTheBookPlayerWhenItRunsOut() throws Exception {
        loginAs("13800000001", 1);
        // the free first section lasts half an hour here, so only the timer can stop it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:" + server.port() + "/files/tone_e.wav"),
                new ShadowMediaPlayer.MediaInfo(30 * 60 * 1000, 0));
        // One slot, filled by openBook with the section list.
        RecyclerView[] rows = new RecyclerView[1];
        StoryInfoActivity book = openBook(rows);
        NewPlayActivity play = playFirstSection(book, rows[0]);
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(play);
        waitFor(() -> {
            idleFor(100);
            return player.isPlaying();
        });

        // img_clock opens the sleep timer dialog.
        play.findViewById(R.id.img_clock).performClick();
        Dialog clock = ShadowDialog.getLatestDialog();
        RecyclerView times = clock.findViewById(R.id.rv);
        waitFor(() -> row(times, "10分钟") != null);
        // Choosing 10分钟 records the timer length in clock_type as 10.
        row(times, "10分钟").performClick();
        assertEquals(10, SPUtils.getInstance().getInt("clock_type"));
        // tv_cancel only closes the dialog; the chosen timer keeps running, as the checks below
        // show.
        clock.findViewById(R.id.tv_cancel).performClick();

        // Nine minutes in, the timer has not run out and the half-hour track still plays.
        idleFor(9 * 60 * 1000);
        assertTrue(player.isPlaying());
        // 61 more seconds makes ten minutes and one second, just past the timer.
        idleFor(61 * 1000);
        assertFalse(player.isPlaying());
        // img_play is selected once the timer stops playback.
        assertTrue(play.findViewById(R.id.img_play).isSelected());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void paidSectionOffersPurchaseAndStaysLockedWhenCoinsDoNotCoverIt() throws Exception {
        // a new listener: no coins, nothing bought
        String token = loginAs("13800000077", 0);
        // One slot, filled by openBook with the section list.
        RecyclerView[] rows = new RecyclerView[1];
        StoryInfoActivity book = openBook(rows);
        // A paid section not yet bought opens a pay dialog instead of the player.
        row(rows[0], "第二章 钟声").performClick();
        assertEquals(null, shadowOf(book).getNextStartedActivity());
        Dialog pay = ShadowDialog.getLatestDialog();
        // The dialog's tv_num shows the price of 5 coins.
        assertEquals("5", ((TextView) pay.findViewById(R.id.tv_num)).getText().toString());

        // Confirming closes the pay dialog at once; the answer comes later.
        pay.findViewById(R.id.tv_sure).performClick();
        assertFalse(pay.isShowing());
        // Waits for a newer dialog than the pay one that has tv_msg, the insufficient-coins
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != pay && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        Dialog full = ShadowDialog.getLatestDialog();
        assertEquals("金币不足，请充值", ((TextView) full.findViewById(R.id.tv_msg)).getText().toString());
        // tv_recharge sends the listener to WalletActivity.
        full.findViewById(R.id.tv_recharge).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());

        // the server holds no purchase and the row still offers it; no player was opened
        com.google.gson.JsonObject section = api("book/getBookSectionList", "{\"bookId\":2,\"sortType\":\"asc\"}", token)
                .getAsJsonObject("data").getAsJsonArray("list").get(1).getAsJsonObject();
        // The second entry of the ascending list is section 4, 第二章.
        assertEquals(4, section.get("id").getAsInt());
        // The server shows no purchase and the balance still 0.
        assertFalse(section.get("hasBuy").getAsBoolean());
        assertEquals(0, api("pay/getUserWalletBalance", "{}", token).getAsJsonObject("data").get("gold_coins").getAsInt());
        // The row still shows its price tag of 5.
        assertEquals("5", ((TextView) row(rows[0], "第二章 钟声").findViewById(R.id.tv_num)).getText().toString());
        // The wallet intent was taken off the queue earlier, so null means no player was started.
        assertEquals(null, shadowOf(book).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void paidSectionBoughtWithCoinsUnlocksItsRow() throws Exception {
        // the test user recharges 60 coins
        String token = loginAs("13800000001", 1);
        // Per the comment above, this recharge gives 60 coins, enough for the 5-coin section.
        AccountTest.paid(token, "RECHARGE", 1);
        RecyclerView[] rows = new RecyclerView[1];
        StoryInfoActivity book = openBook(rows);
        row(rows[0], "第二章 钟声").performClick();
        // Confirms the pay dialog opened by tapping the locked row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // A dialog with img_cancel is the one shown after a purchase succeeds.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.img_cancel) != null);
        Dialog bought = ShadowDialog.getLatestDialog();
        assertTrue(bought.isShowing());
        // 60 coins less the section's 5 leaves 55.
        assertEquals(55, api("pay/getUserWalletBalance", "{}", token).getAsJsonObject("data").get("gold_coins").getAsInt());
        // Section 4 now counts as bought on the server.
        assertTrue(api("book/getBookSectionList", "{\"bookId\":2,\"sortType\":\"asc\"}", token)
                .getAsJsonObject("data").getAsJsonArray("list").get(1).getAsJsonObject().get("hasBuy").getAsBoolean());
        bought.findViewById(R.id.img_cancel).performClick();
        assertFalse(bought.isShowing());
        // A bought row hides its price tag tv_num.
        waitFor(() -> row(rows[0], "第二章 钟声").findViewById(R.id.tv_num).getVisibility() == View.GONE);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void commentTypedInTheBookPlayerIsPostedOnItsSection() throws Exception {
        String token = loginAs("13800000001", 1);
        registerMedia();
        RecyclerView[] rows = new RecyclerView[1];
        // Opens the book player on the free first section, whose comments are read back.
        NewPlayActivity play = playFirstSection(openBook(rows), rows[0]);
        // ed_input on the page only opens an input dialog where the text is typed.
        play.findViewById(R.id.ed_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("雾里的声音真好");
        // Sending closes the input dialog before the server answers.
        input.findViewById(R.id.tv_send).performClick();
        assertFalse(input.isShowing());
        // section 3 is 第一章 雾起; the page's comment list reads it back
        waitFor(() -> api("comment/getCommentList", "{\"type\":0,\"body_id\":3}", token).getAsJsonArray("data").size() == 1);
        RecyclerView comments = play.findViewById(R.id.rv);
        waitFor(() -> row(comments, "雾里的声音真好") != null);

        // scrolled down and pulled up for more, the next comment is again one of the section's,
        // not a reply
        NestedScrollView scroll = play.findViewById(R.id.scrollView);
        // Scrolling to the content's full height reaches the end, where a pull up asks for more
        // comments.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // The negative distance pulls upward, which starts loading more.
        FoundationTest.pull(play.findViewById(R.id.srf), -300);
        // Lets the load-more work run before the next comment is typed.
        idleFor(100);
        play.findViewById(R.id.ed_input).performClick();
        Dialog next = ShadowDialog.getLatestDialog();
        ((EditText) next.findViewById(R.id.et_input)).setText("钟声也好听");
        next.findViewById(R.id.tv_send).performClick();
        // A count of 2 under type 0 and body 3 shows the second comment was posted on the section
        // itself.
        waitFor(() -> api("comment/getCommentList", "{\"type\":0,\"body_id\":3}", token).getAsJsonArray("data").size() == 2);
        waitFor(() -> row(comments, "钟声也好听") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void bookPlayersSecondRecommendTabShowsItsPage() throws Exception {
        loginAs("13800000001", 1);
        registerMedia();
        RecyclerView[] rows = new RecyclerView[1];
        NewPlayActivity play = playFirstSection(openBook(rows), rows[0]);
        // tv_tab_2 is the player's second recommend tab.
        play.findViewById(R.id.tv_tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab shows as selected and the pager moves to page 1, its zero-based index.
        assertTrue(play.findViewById(R.id.tv_tab_2).isSelected());
        assertEquals(1, ((ViewPager) play.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void bookPlayerListBuysALockedSection() throws Exception {
        // another listener than the other purchase's, with 60 coins recharged
        String token = loginAs("13800000003", 3);
        // Per the comment above, this recharge gives 60 coins, enough for the 5-coin section.
        AccountTest.paid(token, "RECHARGE", 1);
        registerMedia();
        RecyclerView[] rows = new RecyclerView[1];
        NewPlayActivity play = playFirstSection(openBook(rows), rows[0]);
        // img_list opens the section list as a dialog inside the player.
        play.findViewById(R.id.img_list).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView sections = list.findViewById(R.id.rv);
        waitFor(() -> row(sections, "第一章 雾起") != null && row(sections, "第二章 钟声") != null);
        // A locked section shows its price tag tv_num.
        assertEquals(View.VISIBLE, row(sections, "第二章 钟声").findViewById(R.id.tv_num).getVisibility());

        // Tapping the price tag, not the row, opens the pay dialog.
        row(sections, "第二章 钟声").findViewById(R.id.tv_num).performClick();
        // the dialog shows the section's price
        assertEquals("5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_num)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // A dialog with img_cancel appears only after the purchase succeeds.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.img_cancel) != null);
        assertTrue(api("book/getBookSectionList", "{\"bookId\":2,\"sortType\":\"asc\"}", token)
                .getAsJsonObject("data").getAsJsonArray("list").get(1).getAsJsonObject().get("hasBuy").getAsBoolean());
        // The bought row shows tv_status once the list reloads.
        waitFor(() -> row(sections, "第二章 钟声").findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void bookPlayerStopsAtALockedSectionAndOffersIt() throws Exception {
        // A listener without coins, so the next section stays locked.
        loginAs("13800000077", 0);
        registerMedia();
        RecyclerView[] rows = new RecyclerView[1];
        StoryInfoActivity book = openBook(rows);
        NewPlayActivity play = playFirstSection(book, rows[0]);
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(play);
        waitFor(() -> {
            idleFor(100);
            return player.isPlaying();
        });
        // Kept so the pay dialog can be told apart from one shown earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        // img_next moves on to the locked 第二章, which stops playback instead of playing it.
        play.findViewById(R.id.img_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        Dialog pay = ShadowDialog.getLatestDialog();
        // A new dialog must show with tv_sure, the pay offer for the locked section.
        assertTrue(pay != before && pay.isShowing() && pay.findViewById(R.id.tv_sure) != null);
        // declining keeps it locked: nothing plays on
        pay.findViewById(R.id.tv_cancel).performClick();
        // Two seconds of looper time give any queued playback a chance to start; none must.
        idleFor(2000);
        assertFalse(player.isPlaying());
    }

    /** The book page's section list tab, once its adapter holds this many sections. */
    private static boolean sectionsLoaded(StoryInfoActivity book, int count) {
        // Scans the page's fragments for a StoryListFragment with a view and compares its
        // adapter's data size with count; false while none matches, so the caller's wait keeps
        // checking.
        for (androidx.fragment.app.Fragment f : book.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.sollerix.listening.appui.fragment.StoryListFragment && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.rv);
                if (((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == count) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void bookPageTurnedStillLoadsItsSections() throws Exception {
        loginAs("13800000001", 1);
        // Built through its own controller so the test can recreate it below.
        org.robolectric.android.controller.ActivityController<StoryInfoActivity> book = Robolectric.buildActivity(StoryInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoryInfoActivity.class).putExtra("book_id", 2)).setup();
        // Book 2 has two sections, so the list must hold exactly two.
        waitFor(() -> sectionsLoaded(book.get(), 2));
        // a turn of the screen builds the page and its tabs again: the section list asks for the
        // same book's two sections
        book.recreate();
        // After recreate, book.get() returns the new activity, so the check sees only the rebuilt
        // tabs.
        waitFor(() -> sectionsLoaded(book.get(), 2));
        // Torn down here through its own controller at the end of the test.
        book.pause().stop().destroy();
    }

    /** The album sheet of the album player, once its title reads this. */
    private static boolean albumSheetTitled(android.app.Activity page, String title) {
        // Scans the page's fragments for an AudioAlbumListFragment with a view whose tv_title
        // matches title.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.sollerix.listening.appui.activity.audio.fragment.AudioAlbumListFragment && f.getView() != null
                    && title.contentEquals(((TextView) f.getView().findViewById(R.id.tv_title)).getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void albumPlayerTurnedWithItsSheetOpenStillShowsTheAlbum() throws Exception {
        loginAs("13800000001", 1);
        registerMedia();
        // Opens the album player on audio 1 of album 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.sollerix.listening.appui.activity.audio.AudioPlayAlbumActivity.class)
                .putExtra("audio_id", 1).putExtra("album_id", 1);
        org.robolectric.android.controller.ActivityController<com.sollerix.listening.appui.activity.audio.AudioPlayAlbumActivity> page =
                Robolectric.buildActivity(com.sollerix.listening.appui.activity.audio.AudioPlayAlbumActivity.class, intent).setup();
        // Each round idles, waits out the click guard, taps rl_from_album and checks again, so the
        // tap is repeated until a sheet titled 夜晚电台 exists.
        waitFor(() -> {
            idleFor(100);
            Thread.sleep(ClickWait.MS);
            LoginTest.click(page.get().findViewById(R.id.rl_from_album));
            return albumSheetTitled(page.get(), "夜晚电台");
        });
        // a turn of the screen builds the page and its album sheet again
        page.recreate();
        // After recreate, page.get() is the new activity, and its rebuilt sheet must show the
        // album's title again.
        waitFor(() -> albumSheetTitled(page.get(), "夜晚电台"));
        // Torn down here through its own controller at the end of the test.
        page.pause().stop().destroy();
    }
}
