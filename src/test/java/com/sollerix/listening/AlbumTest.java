/*
 * Drives the app's album and audio-editing screens under Robolectric and checks each result both
 * on screen and through direct calls to the server that AppTestBase starts. Each test logs in,
 * opens a screen with HomeTest.open or an ActivityController, taps its views, and passes results
 * from one screen to the next by hand with receiveResult. It then waits with waitFor until the
 * list or the server shows the change. Taps that follow one another go through waitOutDoubleTap,
 * because the app's debounced click handlers can drop a tap made too soon after the last one. All
 * tests share one server, so they make their own albums and audios and find them by title or
 * introduction rather than by fixed ids.
 */
package com.sollerix.listening;

import static com.sollerix.listening.HomeTest.open;
import static com.sollerix.listening.HomeTest.registerMedia;
import static com.sollerix.listening.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sollerix.listening.appui.activity.album.AlbumClassifyListActivity;
import com.sollerix.listening.appui.activity.album.AlbumDetailActivity;
import com.sollerix.listening.appui.activity.album.AudioJoinAlbumActivity;
import com.sollerix.listening.appui.activity.album.CreateAlbumActivity;
import com.sollerix.listening.appui.activity.album.EditAlbumInfoActivity;
import com.sollerix.listening.appui.activity.album.SelectAlbumActivity;
import com.sollerix.listening.appui.activity.audio.AudioPlayActivity;
import com.sollerix.listening.appui.activity.audio.AudioPlayAlbumActivity;
import com.sollerix.listening.appui.activity.audio.EditAudioActivity;
import com.sollerix.listening.appui.activity.audio.NewAudioDetailActivity;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Editing my audio, creating, choosing, filling and managing my albums, and albums by category.
 */
public class AlbumTest extends AppTestBase {

    @After
    public void close() {
        HomeTest.closeAll();
    }

    /** The test user's own audio in the seed (no album). */
    private static final int MY_AUDIO = 8;

    /** A new audio of the test user, with no album; the tests share one server. */
    private static int newAudio(String intro, String token) throws Exception {
        // Every new audio gets the same title, so tests later find its row by the introduction
        // passed here. Returns the new id taken from the envelope's data field.
        return api("audio/addAudio", "{\"title\":\"练习\",\"introduction\":\"" + intro
                + "\",\"sound_url\":\"tone_a.wav\",\"duration\":1000}", token).get("data").getAsInt();
    }

    /**
     * Sleeps for the click-wait interval that PlayerTest defines, then drains the main looper so
     * the queued re-enable task can run. A tap made before both steps could be swallowed by the
     * debounce.
     */
    private static void waitOutDoubleTap() throws InterruptedException {
        Thread.sleep(PlayerTest.ClickWait.MS);
        // ButterKnife's gate reopens through a main-looper task
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture on disk, handed back as the photo picker hands back its choice. */
    private static Intent pickedPhoto() throws Exception {
        // Copies a cover image from the repository's server data into the app's cache, so the path
        // handed back exists on disk. REPLACE_EXISTING lets each call overwrite the copy an
        // earlier test left.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        Files.copy(Paths.get("stubs/server/data/cover_red.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        // The result carries a one-element path list under the extra key that the picker's callers
        // read.
        return new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", paths);
    }

    /** Taps the view that opens the photo picker and answers it with a picture. */
    private static void pickCover(Activity activity, int viewId) throws Exception {
        // Camera and storage are granted first, so a permission check in the tapped handler passes
        // and the picker is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitOutDoubleTap();
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's intent comes from the activity's queue of started activities and is
        // answered with RESULT_OK. This delivers the photo to the screen the way a real choice
        // would.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, pickedPhoto());
    }

    /**
     * Lists user 1's albums and returns the first whose title matches exactly, or null when none
     * does. Tests rely on null to show that an album was never created or has been removed, so
     * each test uses a title of its own.
     */
    private static JsonObject myAlbum(String title, String token) throws Exception {
        for (JsonElement e : api("audio/getAlbumList", "{\"user_id\":1}", token).getAsJsonArray("data")) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Returns the data object of getAudioInfo, from which tests read title, album_id and cover.
     */
    private static JsonObject audio(int id, String token) throws Exception {
        return api("audio/getAudioInfo", "{\"id\":" + id + "}", token).getAsJsonObject("data");
    }

    /**
     * If the view is missing, this throws inside this class, and waitFor then counts the condition
     * as not yet met instead of failing.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The seeded title is awaited before typing, so the screen's own load cannot overwrite the new
     * title after it has been typed.
     */
    @Test
    public void editMyAudioSavesTitleCoverAndAlbum() throws Exception {
        String token = loginAs("13800000001", 1);
        registerMedia();
        int albumId = api("audio/addAudioAlbum", "{\"title\":\"晨间合集\"}", token).get("data").getAsInt();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAudioActivity.class).putExtra("audio_id", MY_AUDIO);
        EditAudioActivity edit = open(EditAudioActivity.class, intent);
        waitFor(() -> "我的第一条声音".equals(text(edit, R.id.ed_title)));
        ((EditText) edit.findViewById(R.id.ed_title)).setText("新的标题");

        // choose the album on its own screen, as the app opens it
        edit.findViewById(R.id.tv_add_album).performClick();
        // The chooser's request intent is kept so its result can be returned against that same
        // request.
        Intent asked = shadowOf(edit).getNextStartedActivity();
        assertEquals(SelectAlbumActivity.class.getName(), asked.getComponent().getClassName());
        SelectAlbumActivity select = open(SelectAlbumActivity.class, asked);
        RecyclerView albums = select.findViewById(R.id.receiver_album);
        // Rows arrive asynchronously, so the album row is awaited before it is tapped. The row tap
        // and the confirm tap each wait out the debounce.
        waitFor(() -> row(albums, "晨间合集") != null);
        waitOutDoubleTap();
        row(albums, "晨间合集").performClick();
        waitOutDoubleTap();
        select.findViewById(R.id.tv_right).performClick();
        // The chooser's result intent is handed back to the edit screen by hand, because
        // activities built separately in Robolectric do not exchange results on their own.
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("晨间合集", text(edit, R.id.tv_add_album));

        // A new cover is picked so that the saved cover differs from the seed's file.
        pickCover(edit, R.id.tv_re_chose);
        waitOutDoubleTap();
        edit.findViewById(R.id.tv_push).performClick();
        // The server is read only after the screen finishes, which happens once saving is done.
        waitFor(edit::isFinishing);
        JsonObject saved = audio(MY_AUDIO, token);
        assertEquals("新的标题", saved.get("title").getAsString());
        assertEquals(albumId, saved.get("album_id").getAsInt());
        // Only the change from the seed's file is checked, because the test does not fix the
        // uploaded cover's name.
        assertNotEquals("cover_yellow.png", saved.get("cover").getAsString());
        // my works list the new title, and the saved audio plays again
        JsonArray works = api("audio/getAudioList", "{\"user_id\":1,\"id\":0}", token).getAsJsonArray("data");
        assertTrue(works.toString(), works.toString().contains("新的标题"));
        // After saving, the edit screen's next started activity must be the audio player.
        assertEquals(AudioPlayActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createAnAlbumNeedsACoverAndItCanBeDeletedFromTheChoice() throws Exception {
        String token = loginAs("13800000001", 1);
        // The chooser is opened with no intent. Its tv_select button leads to the create screen.
        SelectAlbumActivity select = open(SelectAlbumActivity.class, null);
        select.findViewById(R.id.tv_select).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(CreateAlbumActivity.class.getName(), next.getComponent().getClassName());
        CreateAlbumActivity create = open(CreateAlbumActivity.class, next);

        ((EditText) create.findViewById(R.id.ed_title)).setText("夜读合集");
        ((EditText) create.findViewById(R.id.ed_content)).setText("睡前读一段");
        // no cover yet: nothing is created
        create.findViewById(R.id.tv_right).performClick();
        // Draining the main looper runs whatever the tap posted. The screen must still be open and
        // the server must not hold the album, which shows that a missing cover blocks creation.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(create.isFinishing());
        assertEquals(null, myAlbum("夜读合集", token));

        pickCover(create, R.id.iv_cover);
        waitOutDoubleTap();
        create.findViewById(R.id.tv_right).performClick();
        waitFor(create::isFinishing);
        JsonObject made = myAlbum("夜读合集", token);
        assertEquals("睡前读一段", made.get("introduction").getAsString());
        // A non-empty cover shows that the picked image was saved with the album.
        assertFalse(made.get("cover").getAsString().isEmpty());

        // back on the choice, the new album is listed; a long press deletes it after confirming
        HomeTest.closeAll();
        // A fresh chooser fetches its list again, so the new album has to appear in it.
        SelectAlbumActivity again = open(SelectAlbumActivity.class, null);
        RecyclerView albums = again.findViewById(R.id.receiver_album);
        waitFor(() -> row(albums, "夜读合集") != null);
        row(albums, "夜读合集").performLongClick();
        // The long press shows a confirmation dialog, taken as the latest dialog, and its sure
        // button is pressed.
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.tv_sure).performClick();
        // The wait covers both the delete on the server and the list refresh, because either one
        // can finish first.
        waitFor(() -> myAlbum("夜读合集", token) == null && row(albums, "夜读合集") == null);
    }

    /** Opens my album's page as its openers do (SP "album_bean") and picks an action from 管理. */
    private static AlbumDetailActivity openMyAlbum(int albumId) {
        // The detail screen reads its album from this preference, not from the intent, so the
        // preference is written before the screen is built and the intent is null. Only the id is
        // set.
        SPUtils.getInstance().put("album_bean", "{\"id\":" + albumId + "}", true);
        return open(AlbumDetailActivity.class, null);
    }

    /**
     * Opens the sheet from the album header's button and taps one action on it. The sheet is the
     * most recently shown dialog.
     */
    private static void manage(AlbumDetailActivity page, int actionId) throws Exception {
        waitOutDoubleTap();
        page.findViewById(R.id.tv_edit_album).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(actionId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void manageMyAlbumAddsAndRemovesAudios() throws Exception {
        String token = loginAs("13800000001", 1);
        // A fresh empty album and a fresh audio keep this test's rows apart from those of other
        // tests on the shared server.
        int albumId = api("audio/addAudioAlbum", "{\"title\":\"练习合集\"}", token).get("data").getAsInt();
        int mine = newAudio("第一次练习", token);
        AlbumDetailActivity page = openMyAlbum(albumId);
        waitFor(() -> "练习合集".equals(text(page, R.id.tv_name)));

        // The add action must start the join screen, which is then built from the same intent.
        manage(page, R.id.tv_add_audio);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AudioJoinAlbumActivity.class.getName(), next.getComponent().getClassName());
        AudioJoinAlbumActivity join = open(AudioJoinAlbumActivity.class, next);
        RecyclerView candidates = join.findViewById(R.id.rv);
        waitFor(() -> row(candidates, "第一次练习") != null);
        waitOutDoubleTap();
        row(candidates, "第一次练习").performClick();
        waitOutDoubleTap();
        join.findViewById(R.id.tv_join_album).performClick();
        waitFor(join::isFinishing);
        // The server is checked as soon as the join screen finishes. The detail page's list
        // refreshes separately, so its row is awaited afterwards.
        assertEquals(albumId, audio(mine, token).get("album_id").getAsInt());
        RecyclerView rows = page.findViewById(R.id.rv);
        waitFor(() -> row(rows, "第一次练习") != null);

        // Remove mode relabels the header button. Tapping a row marks it, and tapping the
        // relabelled button removes the marked audios.
        manage(page, R.id.tv_remove);
        assertEquals("移除", text(page, R.id.tv_edit_album));
        waitOutDoubleTap();
        row(rows, "第一次练习").performClick();
        waitOutDoubleTap();
        page.findViewById(R.id.tv_edit_album).performClick();
        // An album_id of 0 means the audio belongs to no album. The row must also leave the list
        // before the button goes back to its normal label.
        waitFor(() -> audio(mine, token).get("album_id").getAsInt() == 0 && row(rows, "第一次练习") == null);
        assertEquals("管理", text(page, R.id.tv_edit_album));
    }

    @Test
    public void manageMyAlbumEditsItsInfoAndDissolves() throws Exception {
        String token = loginAs("13800000001", 1);
        int albumId = api("audio/addAudioAlbum", "{\"title\":\"旧名字\",\"introduction\":\"旧简介\"}", token).get("data").getAsInt();
        int mine = newAudio("第二次练习", token);
        // The audio joins the album through the server directly, so only editing and dissolving go
        // through the UI.
        api("audio/addAudioToAlbum", "{\"album_id\":" + albumId + ",\"ids\":[" + mine + "]}", token);
        AlbumDetailActivity page = openMyAlbum(albumId);
        waitFor(() -> "旧名字".equals(text(page, R.id.tv_name)));

        manage(page, R.id.tv_edit_info);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(EditAlbumInfoActivity.class.getName(), next.getComponent().getClassName());
        EditAlbumInfoActivity info = open(EditAlbumInfoActivity.class, next);
        // The info screen opens already filled with the album's current introduction.
        assertEquals("旧简介", text(info, R.id.ed_content));
        ((EditText) info.findViewById(R.id.ed_title)).setText("新名字");
        pickCover(info, R.id.iv_cover);
        waitOutDoubleTap();
        info.findViewById(R.id.tv_right).performClick();
        waitFor(info::isFinishing);
        // The album is read straight from the server to confirm the save. The detail page's title
        // is checked afterwards, showing that the page reloaded on return.
        JsonObject album = api("audio/getAlbumInfo", "{\"album_id\":" + albumId + "}", token).getAsJsonObject("data");
        assertEquals("新名字", album.get("title").getAsString());
        assertNotEquals("", album.get("cover").getAsString());
        assertEquals("新名字", text(page, R.id.tv_name));

        // Dissolving needs the confirmation below. Afterwards the page finishes and the album is
        // gone from the user's list.
        manage(page, R.id.tv_dissolve);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(page::isFinishing);
        assertEquals(null, myAlbum("新名字", token));
        // its audio stays, without an album
        assertEquals(0, audio(mine, token).get("album_id").getAsInt());
    }

    @Test
    public void albumsByCategoryOpenOnTheChosenTabAndOpenAnAlbum() throws Exception {
        loginAs("13800000001", 1);
        // the book tab's category row opens the list on the tapped category (历史, the second)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumClassifyListActivity.class).putExtra("classify_index", 1);
        // A classify_index of 1 selects the second tab.
        AlbumClassifyListActivity activity = open(AlbumClassifyListActivity.class, intent);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager's adapter is set only after the categories load, so the adapter and the
        // current item are both awaited.
        waitFor(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        // The fragment at position 1 is taken from the adapter so the test can reach its list.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView list = page.getView().findViewById(R.id.rv);
        waitFor(() -> row(list, "古城旧事") != null);
        // An album from another category must be absent, which shows the list is filtered by the
        // chosen tab.
        assertEquals(null, row(list, "迷雾小镇"));

        row(list, "古城旧事").performClick();
        // Tapping an album opens the book page, and its album_id extra must be the tapped album's
        // id, 3.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getExtras().getInt("album_id"));

        // rebuilt by the system (a turn of the screen), the page still lists its own category
        ActivityController<AlbumClassifyListActivity> turned = Robolectric.buildActivity(AlbumClassifyListActivity.class, intent).setup().recreate();
        // recreate destroys the activity and builds it again with the same intent, as a
        // configuration change does. The rebuilt pager must still land on the same tab and
        // category.
        ViewPager again = turned.get().findViewById(R.id.view_pager);
        waitFor(() -> again.getAdapter() != null && again.getCurrentItem() == 1);
        RecyclerView rebuilt = ((Fragment) again.getAdapter().instantiateItem(again, 1)).getView().findViewById(R.id.rv);
        waitFor(() -> row(rebuilt, "古城旧事") != null);
        assertEquals(null, row(rebuilt, "迷雾小镇"));
        // The rebuilt activity is taken through pause, stop and destroy, so it does not stay alive
        // into later tests.
        turned.pause().stop().destroy();
    }

    /** The album sheet of a sound's page, by the tag the page shows it under. */
    private static Dialog albumSheet(NewAudioDetailActivity page, int albumId) {
        // Returns null until the sheet has been added under the tag "album" plus the id, and
        // waitFor polls on that.
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("album" + albumId);
        return sheet == null ? null : sheet.getDialog();
    }

    @Test
    public void soundPageWithNothingPlayedBeforePlaysOnTapAndKeepsItsAlbumSheetWhenTurned() throws Exception {
        loginAs("13800000001", 1);
        registerMedia();
        // The page is built through a controller rather than open, so the test can recreate it
        // later.
        ActivityController<NewAudioDetailActivity> page = Robolectric.buildActivity(NewAudioDetailActivity.class,
                new Intent().putExtra("audio_id", 1)).setup();
        // the page opens its album's sheet once the album's sounds are in
        waitFor(() -> albumSheet(page.get(), 1) != null);
        // AppTestBase clears the player manager's instance before each test, so nothing has played
        // before this tap.
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(page.get());
        // Each poll first calls PlayerTest.idleFor(100) and then checks that the player is playing
        // the first sound's file.
        page.get().findViewById(R.id.iv_top_shadow).performClick();
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return player.isPlaying() && player.getCurPlayUrl().endsWith("tone_a.wav");
        });
        // a turn of the screen builds the page and its sheet again
        page.recreate();
        // After recreate, the sheet is looked up again on the new activity, and its list must fill
        // again.
        RecyclerView sounds = albumSheet(page.get(), 1).findViewById(R.id.rv);
        waitFor(() -> row(sounds, "第二期") != null);
        page.pause().stop().destroy();
    }

    /** The album player of 夜晚电台 (第一期 tone_a, 第二期 tone_c), opened on a sound as its openers open it. */
    private static Intent albumPlayer(int audioId) {
        // audio_id picks the sound the player opens on, and album 1 is the album named above.
        return new Intent(RuntimeEnvironment.getApplication(), AudioPlayAlbumActivity.class).putExtra("audio_id", audioId).putExtra("album_id", 1);
    }

    @Test
    public void albumPlayerOpenedAgainOnAnotherSoundPlaysThatSound() throws Exception {
        loginAs("13800000001", 1);
        registerMedia();
        // The player is built through a controller so it can be destroyed while playback goes on.
        ActivityController<AudioPlayAlbumActivity> first = Robolectric.buildActivity(AudioPlayAlbumActivity.class, albumPlayer(1)).setup();
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(first.get());
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return player.isPlaying() && player.getCurPlayUrl().endsWith("tone_a.wav");
        });
        // left while it plays (the player bar plays on), then opened again on 第二期
        first.pause().stop().destroy();
        // The player instance taken from the first screen is polled again, to show that the second
        // screen switches playback to the new sound.
        ActivityController<AudioPlayAlbumActivity> again = Robolectric.buildActivity(AudioPlayAlbumActivity.class, albumPlayer(2)).setup();
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return player.isPlaying() && player.getCurPlayUrl().endsWith("tone_c.wav");
        });
        again.pause().stop().destroy();
    }

    @Test
    public void albumPlayerPlaysTheSoundTappedInItsAlbumStrip() throws Exception {
        loginAs("13800000001", 1);
        registerMedia();
        AudioPlayAlbumActivity album = open(AudioPlayAlbumActivity.class, albumPlayer(1));
        RecyclerView pages = album.findViewById(R.id.rv);
        // The strip sits inside the first page of the outer list. Until that page's view holder
        // exists, the lookup throws inside this class, and waitFor treats that as not yet met.
        waitFor(() -> row(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_album), "第二期") != null);
        RecyclerView strip = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_album);
        waitOutDoubleTap();
        row(strip, "第二期").performClick();
        // the radio player opens on the tapped sound, not on the page's own
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(com.sollerix.listening.appui.activity.book.PlayDjActivity.class.getName(), next.getComponent().getClassName());
        // The tapped sound reaches the radio player through the audio_json preference, a JSON
        // array. It must hold only the tapped sound, id 2.
        JsonArray saved = com.google.gson.JsonParser.parseString(SPUtils.getInstance().getString("audio_json")).getAsJsonArray();
        assertEquals(1, saved.size());
        assertEquals(2, saved.get(0).getAsJsonObject().get("id").getAsInt());
    }

    private static int subscribed(int albumId, String token) throws Exception {
        // Reads the logged-in user's isSubscribe flag, which the assertions below expect to be 1
        // when subscribed and 0 when not.
        return api("audio/getAlbumInfo", "{\"album_id\":" + albumId + "}", token).getAsJsonObject("data").get("isSubscribe").getAsInt();
    }

    @Test
    public void bookPageSubscribesAndItsEpisodeOpensThePlayer() throws Exception {
        String token = loginAs("13800000001", 1);
        // 迷雾小镇 has one subscriber (书友) so far
        BookDetailActivity book = open(BookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("album_id", 2));
        RecyclerView episodes = book.findViewById(R.id.rv_selections);
        // The title and the episode list load separately, so both are awaited.
        waitFor(() -> "迷雾小镇".equals(text(book, R.id.tv_title)) && row(episodes, "午夜的钟声") != null);
        assertEquals("订阅", text(book, R.id.tv_zhuiju));

        // The first tap subscribes: the label, the server flag and the count text all change. The
        // count goes from the one earlier subscriber to 2.
        book.findViewById(R.id.rl_zhuiju).performClick();
        waitFor(() -> "已订阅".equals(text(book, R.id.tv_zhuiju)));
        assertEquals(1, subscribed(2, token));
        assertEquals("2人追剧", text(book, R.id.tv_zhuiju_num));
        waitOutDoubleTap();
        // A second tap, made after the debounce wait, unsubscribes.
        book.findViewById(R.id.rl_zhuiju).performClick();
        waitFor(() -> "订阅".equals(text(book, R.id.tv_zhuiju)));
        assertEquals(0, subscribed(2, token));

        // a book's episodes play in the radio-and-book player, from the tapped one
        row(episodes, "午夜的钟声").performClick();
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals(com.sollerix.listening.appui.activity.book.PlayDjActivity.class.getName(), next.getComponent().getClassName());
        // The player receives its starting position through the play_index preference, which must
        // be 1 for this episode.
        assertEquals(1, SPUtils.getInstance().getInt("play_index"));
    }

    @Test
    public void radioCategoryStripReloadsTheRadioLists() throws Exception {
        loginAs("13800000001", 1);
        com.sollerix.listening.appui.activity.MainActivity home = HomeTest.openHome(1);
        RecyclerView hot = home.findViewById(R.id.rv_hot_book);
        waitFor(() -> row(hot, "晚安曲一") != null);
        assertEquals(null, row(hot, "音乐小品"));
        // the strip starts on 娱乐电台; moving it on one page selects the next category, 音乐
        ViewPager strip = HomeTest.child(home,
                com.sollerix.listening.appui.activity.homepage.home.fragment.HomeDJFragment.class).getView().findViewById(R.id.view_pager);
        // Moving the strip on by one page selects the next category. idleFor gives the page change
        // and the reload time to run before the lists are polled.
        strip.setCurrentItem(strip.getCurrentItem() + 1);
        PlayerTest.idleFor(400);
        // The new category's item must appear and the old one's must vanish, which shows the list
        // was replaced rather than added to.
        waitFor(() -> row(hot, "音乐小品") != null && row(hot, "晚安曲一") == null);
    }
}
