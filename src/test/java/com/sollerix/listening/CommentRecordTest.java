/*
 * Robolectric tests that drive the app's comment, recording, upload, profile and tip screens
 * against the stub server, then check both what the views show and what the server returns through
 * api(...). Each test first logs in with loginAs, whose token is passed to later api calls. The
 * helpers work on views directly. child forces a RecyclerView to lay out so its rows exist.
 * described and firstVisible walk a view tree depth-first. pause spaces clicks out in real time
 * and then drains the main looper. Songs and Photos answer MediaStore queries through the static
 * path they inherit from PlazaTest.Pictures, and the @After method closes players through
 * HomeTest.closeAll.
 */
package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.homepage.home.HomeFragment;
import com.sollerix.listening.appui.activity.homepage.home.fragment.HomeAudioFragment;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.appui.activity.push.PushLocalSoundActivity;
import com.sollerix.listening.appui.activity.push.UploadLocalSoundActivity;
import com.sollerix.listening.appui.activity.record.RecordAudioActivity;
import com.sollerix.listening.appui.activity.record.RecordPreviewActivity;
import com.sollerix.listening.appui.activity.record.SelectBGMActivity;
import com.sollerix.listening.appui.activity.record.SelectClassifyCoverActivity;
import com.sollerix.listening.appui.activity.record.SelectLocalPhotoActivity;
import com.sollerix.listening.appui.activity.record.fragment.LocalBGMFragment;
import com.sollerix.listening.appui.model.TransformModel;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.adapter.VoiceEmojiMagicAdapter;
import com.sollerix.listening.bean.SoundDataBean;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.easeui.model.EaseDefaultEmojiconDatas;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Comments with emoji and voice stickers, background music for a recording, and publishing a local
 * audio file.
 */
@Config(qualifiers = PlazaTest.PHONE_SCREEN)
public class CommentRecordTest extends AppTestBase {

    /**
     * Returns the i-th laid-out child, not the row at adapter position i. A RecyclerView under
     * Robolectric has no rows until it is measured and laid out.
     */
    private static View child(RecyclerView rv, int i) {
        // The width is fixed at 1080 and the height is capped at 20000, so a long list can lay out
        // many rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // Returns null while the list has fewer children than i + 1, so callers can poll with
        // waitFor(() -> child(rv, i) != null) until the data arrives.
        return i < rv.getChildCount() ? rv.getChildAt(i) : null;
    }

    /** The view under root whose content description is the given text, or null. */
    private static View described(View root, String text) {
        // String.valueOf turns a view with no content description into the text "null", so this
        // compare does not throw on such views.
        if (text.equals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        // The search is pre-order and follows child order, so when two views carry the same
        // description the one met first in that order is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = described(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Sleeps PlayerTest.ClickWait.MS of real time between clicks, then runs every task queued on
     * the main looper, including tasks posted during the sleep.
     */
    private static void pause() throws InterruptedException {
        Thread.sleep(PlayerTest.ClickWait.MS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Comment type 0 keyed by the audio id; this matches comments(token, 0, audioId).
     */
    private static JsonArray audioComments(String token, int audioId) throws Exception {
        return api("comment/getCommentList", "{\"type\":0,\"body_id\":" + audioId + "}", token).getAsJsonArray("data");
    }

    @Test
    public void discoverCommentWithEmojiThenServersVoiceStickerReadsBack() throws Exception {
        // Logs in as user 1; the returned token authorises the server checks below.
        String token = loginAs("13800000001", 1);
        HomeTest.registerMedia();
        MainActivity main = HomeTest.openHome(HomeFragment.AUDIO_POSITION);
        // Counts the server's voice sticker ids, so the next wait knows when the local database
        // has stored all of them.
        int stickers = api("common/getSoundEmojiIdList", "{}", token).getAsJsonArray("data").size();
        // loaded by the main screen at its start
        waitFor(() -> DemoDBManager.getInstance().getEmojiMagicCount() == stickers);
        RecyclerView feed = HomeTest.child(main, HomeAudioFragment.class).getView().findViewById(R.id.rv);
        // The feed has bound its first row once a holder exists at adapter position 0.
        waitFor(() -> feed.findViewHolderForAdapterPosition(0) != null);
        // Takes the id of the first feed item before the sheet opens, so the server can later be
        // asked for that audio's comments.
        int audio = DiscoverTest.item(feed, 0).getId();
        View sheet = HomeTest.openComments(main, feed.findViewHolderForAdapterPosition(0).itemView);

        ((EditText) sheet.findViewById(R.id.ed_input)).setText("好听");
        // Opens the emoji panel. The idle lets it inflate, so described can find the emoji cell by
        // its content description.
        sheet.findViewById(R.id.iv_plaza_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first default emoji's text is also the content description of its grid cell.
        String smile = EaseDefaultEmojiconDatas.getData()[0].getEmojiText();
        View emoji = described(sheet, smile);
        ((android.widget.AdapterView<?>) emoji.getParent()).performItemClick(emoji, 0, 0);
        // Picking an emoji appends to the text already typed, which is why the expected input is
        // the typed text followed by the emoji.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("好听" + smile, ((EditText) sheet.findViewById(R.id.ed_input)).getText().toString());
        sheet.findViewById(R.id.tv_send).performClick();
        // Polls the server until the stored comment list contains the typed text with the emoji.
        waitFor(() -> audioComments(token, audio).toString().contains("好听" + smile));

        // each voice tab (groups 0, 1 and 2, the pages after the emoji page) lists its own group's stickers
        ViewPager pages = sheet.findViewById(R.id.view_pager);
        // Showing page 2, the voice tab of group 1, gets the voice pages created before voiceTab
        // reads the views of groups 0 to 2.
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView voices = voiceTab(pages, 1);
        // Waits until group 1's sticker list has laid out a row, meaning its data has loaded.
        waitFor(() -> child(voices, 0) != null);
        for (int group = 0; group < 3; group++) {
            List<Long> listed = new ArrayList<>();
            // Collects the adapter's sticker ids in display order. List.equals compares them
            // against the server's order, so a reordering fails the test just as a missing id
            // does.
            for (SoundDataBean.SoundEmojiBean sticker : ((VoiceEmojiMagicAdapter) voiceTab(pages, group).getAdapter()).getData()) {
                listed.add(sticker.getId());
            }
            List<Long> ofGroup = new ArrayList<>();
            // The server's sticker list is asked per group through its type field, using the same
            // group number as the tab.
            for (JsonElement e : api("common/getSoundEmojiList", "{\"type\":" + group + "}", token).getAsJsonArray("data")) {
                ofGroup.add(e.getAsJsonObject().get("id").getAsLong());
            }
            assertEquals(ofGroup, listed);
        }
        // Waits before clicking the first sticker of group 1, the tab on screen.
        pause();
        child(voices, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Send is clicked only once the sheet has enabled it after the sticker pick.
        waitFor(() -> sheet.findViewById(R.id.tv_send).isEnabled());
        sheet.findViewById(R.id.tv_send).performClick();
        // The sticker comment is accepted when some stored comment's JSON contains the text "[1]".
        waitFor(() -> audioComments(token, audio).toString().contains("[1]"));
    }

    /** The first list with this id under root that has its adapter (pages of a ViewPager share ids). */
    private static RecyclerView firstVisible(View root, int id) {
        // The cast to RecyclerView happens only after the id matches. Lists with no adapter are
        // skipped, because every page of a ViewPager reuses the same ids.
        if (root.getId() == id && ((RecyclerView) root).getAdapter() != null) {
            return (RecyclerView) root;
        }
        // The walk is depth-first in child order, so the first adapter-backed list found is
        // returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView v = firstVisible(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The sticker list of the voice tab of this group: the page after the emoji page and the groups before. */
    private static RecyclerView voiceTab(ViewPager pages, int group) {
        // Page 0 is the emoji page, so group g sits at page g + 1: group 0 is page 1 and group 2
        // is page 3. The fragment's view must already exist, or the lookup throws.
        return ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(group + 1).getView().findViewById(R.id.voice_emoji_rv);
    }

    @Test
    public void backgroundMusicPickedFromServerListOpensVolumeSheet() throws Exception {
        loginAs("13800000001", 1);
        // Permissions are granted before the record screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opens the record screen through the home chooser entry cons_push_record.
        RecordAudioActivity record = PlazaTest.fromChooser(HomeTest.open(MainActivity.class, null), R.id.cons_push_record, RecordAudioActivity.class);
        pause();
        record.findViewById(R.id.tv_select_bgm).performClick();
        // The BGM button must start SelectBGMActivity. That intent is then built by hand with the
        // same extras, and the picker's result flows back to the record screen.
        Intent next = shadowOf(record).getNextStartedActivity();
        assertEquals(SelectBGMActivity.class.getName(), next.getComponent().getClassName());
        SelectBGMActivity select = Robolectric.buildActivity(SelectBGMActivity.class, next).setup().get();
        // Finds the first music list that has an adapter in the whole window.
        RecyclerView list = firstVisible(select.getWindow().getDecorView(), R.id.rv);
        waitFor(() -> child(list, 0) != null);
        // Keeps the first track's title to compare with the record screen and the dialog
        // afterwards.
        String name = ((TextView) child(list, 0).findViewById(R.id.tv_title)).getText().toString();
        pause();
        // Picks a track by clicking its row first and then its select button, with a pause between
        // the clicks.
        child(list, 0).findViewById(R.id.con_root).performClick();
        pause();
        child(list, 0).findViewById(R.id.tv_selected).performClick();
        // The picker closes itself once the track is chosen.
        waitFor(select::isFinishing);

        assertEquals(name, ((TextView) record.findViewById(R.id.tv_select_bgm)).getText().toString());
        // The most recent dialog, the volume sheet, must show the same track title.
        assertEquals(name, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void localAudioFileIsUploadedAndPublished() throws Exception {
        String token = loginAs("13800000001", 1);
        // Both fixture files are copied into the app's cache directory, so the app reads them as
        // local files.
        File sound = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.wav");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        Files.copy(Paths.get("stubs/server/data/tone_c.wav"), sound.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(Paths.get("stubs/server/data/cover_red.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Registers a 3000 ms duration for the copied sound, so the shadow MediaPlayer can prepare
        // that path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The cover path must be set before the provider answers its first MediaStore query.
        PlazaTest.Pictures.path = picture.getAbsolutePath();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(PlazaTest.Pictures.class));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadLocalSoundActivity upload = PlazaTest.fromChooser(HomeTest.open(MainActivity.class, null), R.id.cons_upload, UploadLocalSoundActivity.class);
        Intent picker = shadowOf(upload).getNextStartedActivity();
        // The upload screen starts a GET_CONTENT picker as soon as it opens. The test answers that
        // picker with the copied file's Uri.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sound)));
        RecyclerView pics = upload.findViewById(R.id.rv_pic);
        // Waits for the picture list the upload screen loads from the registered MediaStore
        // provider.
        waitFor(() -> child(pics, 0) != null);
        pause();
        upload.findViewById(R.id.tv_next).performClick();
        // Pressing next before any cover is chosen must start no activity.
        assertEquals(null, shadowOf(upload).getNextStartedActivity());
        // Choosing the first picture is what lets next open the publish screen.
        child(pics, 0).findViewById(R.id.iv_selector).performClick();
        pause();
        upload.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(upload).getNextStartedActivity();
        assertEquals(PushLocalSoundActivity.class.getName(), next.getComponent().getClassName());

        PushLocalSoundActivity push = Robolectric.buildActivity(PushLocalSoundActivity.class, next).setup().get();
        ((EditText) push.findViewById(R.id.ed_title)).setText("海边");
        ((EditText) push.findViewById(R.id.ed_introduction)).setText("浪声");
        pause();
        push.findViewById(R.id.tv_push).performClick();
        // The publish screen finishing marks that the upload and publish calls have run.
        waitFor(push::isFinishing);
        // The newest work in user 1's production list must carry the entered title.
        JsonObject work = api("user/getProductionListByUserId", "{\"userId\":1}", token).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertTrue(work.toString(), work.toString().contains("海边"));
        // the transcript upload started by the publish gets no text here, and must stop rather than retry
        waitFor(() -> !TransformModel.getInstance(RuntimeEnvironment.getApplication()).isUploading);
    }

    @org.junit.After
    public void closePlayers() {
        HomeTest.closeAll();
    }

    private static JsonArray comments(String token, int type, int bodyId) throws Exception {
        return api("comment/getCommentList", "{\"type\":" + type + ",\"body_id\":" + bodyId + "}", token).getAsJsonArray("data");
    }

    /** A radio item from the server's promoted list, opened in the radio player as the app's lists open it. */
    private static DjInfoNewActivity openRadio(String token) throws Exception {
        // Every media source reports a 60 s duration, so the radio player can prepare any item.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        WorkBean radio = null;
        // Takes the first promoted entry of type RADIO. If there is none, radio stays null and the
        // list passed on holds null.
        for (JsonElement e : api("radio/getPromoteList", "{}", token).getAsJsonObject("data").getAsJsonArray("list")) {
            if ("RADIO".equals(e.getAsJsonObject().get("type").getAsString())) {
                radio = new Gson().fromJson(e.getAsJsonObject().get("radio"), WorkBean.class);
                break;
            }
        }
        // A one-item list with index 0, the extras the radio player reads.
        ArrayList<WorkBean> list = new ArrayList<>();
        list.add(radio);
        return HomeTest.open(DjInfoNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), DjInfoNewActivity.class)
                .putExtra("index", 0).putParcelableArrayListExtra("list", list));
    }

    @Test
    public void bookCommentIsPostedAndReadsBack() throws Exception {
        String token = loginAs("13800000001", 1);
        // Opens the story page for book 2. Its comments are stored under type 0 with body id 2.
        StoryInfoActivity book = HomeTest.open(StoryInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoryInfoActivity.class).putExtra("book_id", 2));
        ViewPager pages = book.findViewById(R.id.vp);
        // The pager is filled asynchronously. The comments tab is the third of its three pages.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(2).getView();

        ((EditText) tab.findViewById(R.id.ed_input)).setText("故事很精彩");
        pause();
        tab.findViewById(R.id.tv_send).performClick();
        // Expects exactly one stored comment, so the book must have had none before.
        waitFor(() -> comments(token, 0, 2).size() == 1);
        assertEquals("故事很精彩", comments(token, 0, 2).get(0).getAsJsonObject().get("text").getAsString());
        RecyclerView rv = tab.findViewById(R.id.rv);
        // The tab's own list must also show the new comment as its first row.
        waitFor(() -> child(rv, 0) != null && "故事很精彩".equals(((TextView) child(rv, 0).findViewById(R.id.tv_content)).getText().toString()));
    }

    /** The device's music library as MediaStore answers it: one 40-second song at the given path. */
    public static class Songs extends PlazaTest.Pictures {
        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns this single row, whatever the uri, projection, selection or
            // order.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.IS_MUSIC});
            // Row values follow the column order: id 7, title, artist, duration 40000 ms, size
            // 1000, DATA as the path, album, album id 1, and IS_MUSIC 1.
            c.addRow(new Object[]{7, "海浪", "佚名", 40000, 1000, path, "自然", 1, 1});
            return c;
        }
    }

    @Test
    public void localSongPickedAsBackgroundMusic() throws Exception {
        loginAs("13800000001", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "waves.wav");
        Files.copy(Paths.get("stubs/server/data/bgm_low.wav"), song.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Gives the song the same 40000 ms duration the cursor reports.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(40000, 0));
        // path is the static field inherited from PlazaTest.Pictures, so this sets the same field
        // as PlazaTest.Pictures.path.
        Songs.path = song.getAbsolutePath();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Songs.class));

        RecordAudioActivity record = PlazaTest.fromChooser(HomeTest.open(MainActivity.class, null), R.id.cons_push_record, RecordAudioActivity.class);
        pause();
        record.findViewById(R.id.tv_select_bgm).performClick();
        // Builds the picker from the intent the record screen started.
        SelectBGMActivity select = Robolectric.buildActivity(SelectBGMActivity.class, shadowOf(record).getNextStartedActivity()).setup().get();
        ((ViewPager) select.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the picker is the local music tab. The idle lets its fragment create its view.
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the local music fragment's list among all fragments, since page lists reuse
        // R.id.rv.
        RecyclerView list = select.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LocalBGMFragment)
                .findFirst().get().getView().findViewById(R.id.rv);
        waitFor(() -> child(list, 0) != null);
        child(list, 0).findViewById(R.id.con_root).performClick();
        pause();
        child(list, 0).findViewById(R.id.tv_selected).performClick();
        // Checked at once, with no waitFor: selecting a local song finishes the picker within the
        // click.
        assertTrue(select.isFinishing());

        assertEquals("海浪", ((TextView) record.findViewById(R.id.tv_select_bgm)).getText().toString());
        assertEquals("海浪", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    /** The texts the view draws now, in order. */
    private static java.util.List<String> drawnTexts(View view) {
        // The canvas is 1080 by 600, the size the subtitle view is laid out at in the preview
        // test.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 600, android.graphics.Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // Robolectric's legacy canvas shadow records drawText calls instead of rasterising. A
        // fresh canvas on each call means only this draw is read back.
        org.robolectric.shadows.ShadowLegacyCanvas drawn = org.robolectric.shadow.api.Shadow.extract(canvas);
        java.util.List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    public void previewShowsTheSubtitleLineOfTheCurrentTime() throws Exception {
        loginAs("13800000001", 1);
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.wav");
        Files.copy(Paths.get("stubs/server/data/tone_a.wav"), voice.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The 6000 ms duration matches the duration field in the transcript below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        // The transcript as the record screen keeps it after speech recognition.
        com.sollerix.listening.utils.SPUtils.getInstance().put("transition_text", "{\"task_id\":\"t1\",\"status\":\"20000000\",\"message\":\"status\","
                + "\"flash_result\":{\"duration\":6000,\"sentences\":[{\"text\":\"春眠不觉晓\",\"begin_time\":0,\"end_time\":2500,\"channel_id\":0},"
                + "{\"text\":\"处处闻啼鸟\",\"begin_time\":3000,\"end_time\":5500,\"channel_id\":0}]}}", true);

        RecordPreviewActivity preview = Robolectric.buildActivity(RecordPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordPreviewActivity.class).putExtra("audio_url", voice.getAbsolutePath())).setup().get();
        View lrc = preview.findViewById(R.id.lrc_view);
        // Lays out the subtitle view at 1080 by 600, the size of the canvas drawnTexts uses.
        lrc.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        lrc.layout(0, 0, 1080, 600);
        assertEquals(View.VISIBLE, lrc.getVisibility());
        // After 1000 ms of looper time the playback time falls inside the first sentence, which
        // runs from 0 to 2500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // The check reads the second-to-last text drawn in the frame.
        assertEquals("春眠不觉晓", drawnTexts(lrc).get(drawnTexts(lrc).size() - 2));
        // 1000 + 2500 = 3500 ms, which falls inside the second sentence's range of 3000 to 5500
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        assertEquals("处处闻啼鸟", drawnTexts(lrc).get(drawnTexts(lrc).size() - 2));
    }

    /** The device's photo library as MediaStore answers it, with the folder name: one picture at the given path. */
    public static class Photos extends PlazaTest.Pictures {
        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            // One row with the picture path and its folder name "Camera", whatever the query asks.
            c.addRow(new Object[]{path, "Camera"});
            return c;
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = PlazaTest.Microphone.class)
    public void recordingCoverPickedFromGalleryGoesToThePreview() throws Exception {
        loginAs("13800000001", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        Files.copy(Paths.get("stubs/server/data/cover_red.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Sets the inherited static path read by every query to this provider.
        Photos.path = picture.getAbsolutePath();
        // Configures the static fields of PlazaTest.Microphone, the audio input shadow this test
        // uses.
        PlazaTest.Microphone.heard = Files.readAllBytes(Paths.get("stubs/server/data/tone_a.wav"));
        PlazaTest.Microphone.pos = 44;
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Photos.class));

        RecordAudioActivity record = PlazaTest.fromChooser(HomeTest.open(MainActivity.class, null), R.id.cons_push_record, RecordAudioActivity.class);
        pause();
        record.findViewById(R.id.tv_select_cover).performClick();
        // Each screen is opened from the intent the previous screen started: record, then covers,
        // then gallery.
        SelectClassifyCoverActivity covers = HomeTest.open(SelectClassifyCoverActivity.class, shadowOf(record).getNextStartedActivity());
        pause();
        covers.findViewById(R.id.tv_to_local).performClick();
        SelectLocalPhotoActivity gallery = HomeTest.open(SelectLocalPhotoActivity.class, shadowOf(covers).getNextStartedActivity());
        RecyclerView photos = gallery.findViewById(R.id.rv);
        waitFor(() -> child(photos, 0) != null);
        pause();
        // Clicking the photo ends the gallery screen.
        child(photos, 0).performClick();
        waitFor(gallery::isFinishing);

        // The cropped cover is expected in the external files directory cut_cover, under the
        // source file's name.
        File cropped = new File(gallery.getExternalFilesDir("cut_cover"), "beach.png");
        assertTrue(cropped.isFile() && cropped.length() > 0);

        // Two clicks on the record area about a second of real time apart come before the preview
        // is asked for.
        record.findViewById(R.id.iv_record_bg).performClick();
        Thread.sleep(1000);
        pause();
        record.findViewById(R.id.iv_record_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pause();
        record.findViewById(R.id.tv_preview).performClick();
        // peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
        // below can still read its cover extra.
        waitFor(() -> shadowOf(record).peekNextStartedActivity() != null);
        assertEquals(cropped.getAbsolutePath(), shadowOf(record).getNextStartedActivity().getStringExtra("cover"));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ContestTest.Microphone.class)
    public void voiceIntroRecordedOnProfilePageIsSavedToServer() throws Exception {
        String token = loginAs("13800000001", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContestTest.Microphone.heard = Files.readAllBytes(Paths.get("stubs/server/data/tone_a.wav"));
        // Every media source reports 4000 ms here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        com.sollerix.listening.appui.activity.MainActivity main = HomeTest.open(com.sollerix.listening.appui.activity.MainActivity.class, null);
        View mine = UserTest.mineTab(main);
        // Waits for the profile to show the user's name before opening the edit page.
        waitFor(() -> UserTest.hasText(mine.findViewById(R.id.tv_user_name), "测试用户"));
        LoginTest.click(mine.findViewById(R.id.tv_edit_mine));
        com.sollerix.listening.appui.activity.mine.NewEditMessageActivity edit = HomeTest.open(
                com.sollerix.listening.appui.activity.mine.NewEditMessageActivity.class, shadowOf(main).getNextStartedActivity());
        pause();
        // Opens the voice intro recorder. The idle lets the recorder layout appear, so rl_record
        // can be found.
        edit.findViewById(R.id.tv_record_introduce).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View record = edit.findViewById(R.id.rl_record);
        record.performClick();
        Thread.sleep(300);
        pause();
        record.performClick();
        pause();
        edit.findViewById(R.id.iv_record_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The label's 4 matches the 4000 ms duration every source reports, not the roughly 300 ms
        // of real time between the clicks.
        assertEquals("语音介绍 4''", ((TextView) edit.findViewById(R.id.tv_sound_ray_tag)).getText().toString());

        pause();
        // Saving the profile finishes the edit page. The server must then hold exactly one sound,
        // carrying the label.
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        JsonArray sounds = api("blog/getBlogSoundList", "{\"user_id\":1}", token).getAsJsonArray("data");
        assertEquals(1, sounds.size());
        assertEquals("语音介绍", sounds.get(0).getAsJsonObject().get("label").getAsString());
    }

    @Test
    public void tipDialogInRadioPlayerSendsGiftAndShowsNewBalance() throws Exception {
        String token = loginAs("13800000001", 1);
        // After this one recharge the balance is 60 gold coins, as the wait below shows.
        AccountTest.paid(token, "RECHARGE", 1);
        DjInfoNewActivity dj = openRadio(token);
        pause();
        dj.findViewById(R.id.img_dashang).performClick();
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        RecyclerView gifts = tip.findViewById(R.id.rv);
        // Waits until both the gift list and the balance text have loaded in the tip dialog.
        waitFor(() -> child(gifts, 0) != null && "金币:60 >".equals(((TextView) tip.findViewById(R.id.tv_jinbi)).getText().toString()));
        child(gifts, 0).performClick();
        // Sending closes the dialog at once, before the server call finishes.
        tip.findViewById(R.id.tv_open).performClick();
        assertTrue(!tip.isShowing());
        // One gift takes the balance from 60 to 59 on the server.
        waitFor(() -> api("pay/getUserWalletBalance", "{}", token).getAsJsonObject("data").get("gold_coins").getAsInt() == 59);
        // The dismissed dialog's balance text still updates to the new amount.
        waitFor(() -> "金币:59 >".equals(((TextView) tip.findViewById(R.id.tv_jinbi)).getText().toString()));
    }
}
