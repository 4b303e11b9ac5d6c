/*
 * Drives the plaza and publishing screens under Robolectric as a user would, against a stub HTTP
 * server that is restarted before each case, and checks both the screens and the server's answers
 * read back through api. Shared helpers carry most of the flow: openPlaza puts the plaza fragment
 * into the bare Host activity, row and child lay out a RecyclerView before searching its rows,
 * fromChooser and tap reach a screen through the main screen's publish chooser, and
 * recorderWithMusic and recordOverMusic take the recorder up to its preview. Audio and media are
 * faked with shadows: Microphone feeds a fixed byte array to AudioRecord, BusyMicrophone and
 * SilentMicrophone make MediaRecorder fail, and Pictures answers MediaStore queries. The static
 * fields of these fakes (Microphone.heard and pos, Pictures.path) are shared state that a case
 * sets before the screen that reads them runs.
 */
package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.hd.MoneyPackageInfoActivity;
import com.sollerix.listening.appui.activity.hd.MoneyPackageMessageActivity;
import com.sollerix.listening.appui.activity.homepage.home.HomeFragment;
import com.sollerix.listening.appui.activity.homepage.home.fragment.HomeAudioFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.PlazaFragment;
import com.sollerix.listening.appui.activity.homepage.home.plaza.PushDynamicActivity;
import com.sollerix.listening.appui.activity.record.RecordAudioActivity;
import com.sollerix.listening.appui.activity.record.RecordPreviewActivity;
import com.sollerix.listening.appui.activity.record.RecordPushActivity;
import com.sollerix.listening.appui.activity.record.SelectBGMActivity;
import com.sollerix.listening.appui.activity.record.SelectClassifyCoverActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.bean.MusicBean;
import com.sollerix.listening.constants.EventType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import stubserver.StubServer;

/**
 * The plaza: the feed with likes and deleting one's own post, posting a dynamic, comments, red
 * packets, and publishing and mixing a recording.
 */
@Config(qualifiers = PlazaTest.PHONE_SCREEN)
public class PlazaTest extends AppTestBase {
    /** A phone-sized screen: 1080 by 2340 pixels at 420 dpi. */
    static final String PHONE_SCREEN = "w411dp-h891dp-420dpi";

    /** Each case starts from the seed: the likes, posts and packets of one case would change another's. */
    @Before
    public void freshServer() throws Exception {
        // The running server is stopped before a new one is started, so each case talks only to
        // its own freshly seeded instance.
        server.stop();
        // Port 0 lets the system pick any free port, so the real port is read back from the server
        // when the base URL is built.
        server = StubServer.start(0);
        // The app's server address is set here, before any screen of the case is built, and points
        // at the loopback port of this case's server.
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void close() {
        // Runs after every case, whether it passed or failed.
        HomeTest.closeAll();
    }

    /**
     * The screen that a button of the publish chooser opens, reached as a user does: the main screen's centre button,
     * then a tap on that button, which shows its word inside the phone-sized screen and is not covered.
     */
    static <T extends Activity> T fromChooser(MainActivity main, int button, Class<T> type) {
        // The centre button on the main screen opens the publish chooser dialog, and idling the
        // main looper lets that dialog be shown before it is looked up.
        main.findViewById(R.id.img_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser is the most recent dialog, so the button is looked up inside it rather than
        // in the main activity.
        View shown = ShadowDialog.getLatestDialog().findViewById(button);
        // Maps the button to the label it must show: cons_push_record expects "录制", cons_upload
        // expects "上传", and any other button, such as cons_push_plaza, expects "广场".
        String word = button == R.id.cons_push_record ? "录制" : button == R.id.cons_upload ? "上传" : "广场";
        assertTrue(UserTest.hasText(shown, word));
        // A real touch rather than performClick, so a button that is hidden, covered or off screen
        // fails the case instead of being clicked anyway.
        tap(shown);
        // The tap only records the intent it started; the case fails here if that intent names a
        // class other than the one asked for.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The expected screen is then built from that same intent, so its extras reach it as they
        // would on a device.
        return HomeTest.open(type, next);
    }

    /** A real touch at the centre of a view, which must be shown with a size inside the screen. */
    static void tap(View shown) {
        // Filled by getLocationOnScreen with the x and y of the view's top-left corner in screen
        // pixels.
        int[] at = new int[2];
        shown.getLocationOnScreen(at);
        DisplayMetrics screen = shown.getResources().getDisplayMetrics();
        // Fails unless the view is shown, has a size, and lies wholly within the display metrics
        // of the PHONE_SCREEN qualifiers.
        assertTrue(shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + shown.getWidth() <= screen.widthPixels && at[1] + shown.getHeight() <= screen.heightPixels);
        // For example, a view at (100, 200) that is 300 by 120 pixels is touched at x = 250, y =
        // 260.
        float x = at[0] + shown.getWidth() / 2f, y = at[1] + shown.getHeight() / 2f;
        // The events go to the root view, so ordinary touch dispatch decides which view receives
        // them, just as on a device.
        View window = shown.getRootView();
        // The down at time 0 and the up at 50 ms are a short press, read as a click rather than a
        // long press.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handler and anything it posts before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks for a post by id in the server's list fetched with postId 0, and returns its JSON or
     * null when the id is absent; the delete case relies on that null.
     */
    private static JsonObject post(String token, int postId) throws Exception {
        for (JsonElement e : api("post/getPostList", "{\"postId\":0}", token).getAsJsonArray("data")) {
            // Each element of data must carry an integer id, or getAsInt throws.
            if (e.getAsJsonObject().get("id").getAsInt() == postId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A bare page to hold the plaza tab, which no screen of the app holds. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The superclass runs first, and the content view is set after it.
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The id must be frame_layout, because both openPlaza and commentSheet look the
            // fragment up under that id.
            frame.setId(R.id.frame_layout);
            setContentView(frame);
        }

        /**
         * Left empty, so the host itself loads nothing and every request comes from the plaza
         * fragment.
         */
        @Override
        protected void initData() {
        }
    }

    /**
     * Builds a Host through create, start and resume, then puts a new PlazaFragment into its
     * frame.
     */
    private static Host openPlaza() {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists as soon as this line
        // returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new PlazaFragment()).commitNow();
        // Runs the tasks the fragment posted while starting, so its first load has been handed to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The feed row showing this text, laid out, or null. */
    private static View row(Host activity, String text) {
        // A RecyclerView creates its row views only during layout, so each lookup measures and
        // lays it out first.
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The width is fixed at 1080 pixels, and the height may grow to 20000 so that many rows
        // are bound at once and a row lower in the feed is still found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Every row must hold a tv_content TextView; the first row whose text equals the given
            // text exactly is returned.
            if (text.equals(((TextView) v.findViewById(R.id.tv_content)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void feedShowsPostsAndLikeTogglesOnServer() throws Exception {
        // Logs in as user 1; the token lets the case read the server's view of the same posts.
        String token = loginAs("13800000001", 1);
        Host activity = openPlaza();
        // Both seeded posts must be in the feed before the case goes on; "分享一段声音" is post 2 on the
        // server.
        waitFor(() -> row(activity, "分享一段声音") != null && row(activity, "今天天气很好") != null);

        row(activity, "分享一段声音").findViewById(R.id.ll_like).performClick();
        // The row is looked up again on each check, because a rebind can place the post in a
        // different child view.
        waitFor(() -> "1".equals(((TextView) row(activity, "分享一段声音").findViewById(R.id.tv_like_num)).getText().toString()));
        // Checks the server's side of the first like.
        assertEquals(1, post(token, 2).get("isPraised").getAsInt());

        // A second tap on the same row undoes the like.
        row(activity, "分享一段声音").findViewById(R.id.ll_like).performClick();
        // The server state is checked first and the count second, since either may update after
        // the other.
        waitFor(() -> post(token, 2).get("isPraised").getAsInt() == 0);
        waitFor(() -> !"1".equals(((TextView) row(activity, "分享一段声音").findViewById(R.id.tv_like_num)).getText().toString()));
    }

    @Test
    public void ownPostCanBeDeletedOthersCannot() throws Exception {
        // Logs in as user 1, who will own the new post.
        String token = loginAs("13800000001", 1);
        // Creates the post through the API rather than the UI, and keeps the id the server returns
        // for the final check.
        int id = api("post/addNewPost", "{\"post_text\":\"我的动态\"}", token).get("data").getAsInt();
        Host activity = openPlaza();
        waitFor(() -> row(activity, "我的动态") != null);
        // The menu button is hidden on "今天天气很好", a post the user does not own.
        assertEquals(View.GONE, row(activity, "今天天气很好").findViewById(R.id.iv_jubao).getVisibility());

        // On the user's own post the same button is shown and opens a dialog that offers tv_del.
        row(activity, "我的动态").findViewById(R.id.iv_jubao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
        waitFor(() -> row(activity, "我的动态") == null);
        // post returns null once the id is gone from the server's list.
        assertEquals(null, post(token, id));
        // Post 1 belongs to another user, and the server must answer code 1003 rather than delete
        // it.
        assertEquals(1003, api("post/deletePost", "{\"post_id\":1}", token).get("code").getAsInt());
    }

    /** Lays the list out and returns its i-th shown row, or null. */
    private static View child(RecyclerView rv, int i) {
        // Repeats the measure-and-layout pass of row, for lists that are searched by position
        // instead of by text.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // Answers null when the list has fewer than i + 1 children, so callers can wait on it.
        return i < rv.getChildCount() ? rv.getChildAt(i) : null;
    }

    /** Buttons that ignore a second tap within 600 ms of the last one need a user's pause. */
    private static void waitOutDoubleTap() throws InterruptedException {
        // Real time must pass, not only looper time, which is why the thread sleeps before the
        // looper is idled.
        Thread.sleep(PlayerTest.ClickWait.MS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second of voice on the recorder: its button tapped to start, then again to stop. */
    private static void recordASecond(RecordAudioActivity record) throws InterruptedException {
        // Each tap is preceded by a pause, so neither the start nor the stop is dropped as a
        // second tap.
        waitOutDoubleTap();
        record.findViewById(R.id.iv_record_bg).performClick();
        // Lets a second of real time pass so the recorder reads from Microphone while the
        // recording is running.
        Thread.sleep(1000);
        waitOutDoubleTap();
        record.findViewById(R.id.iv_record_bg).performClick();
    }

    /** The device's picture library as MediaStore answers it: one picture at the given path. */
    public static class Pictures extends ContentProvider {
        /**
         * Set by the case before the provider is registered and before the picker queries it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the uri, projection, selection or order, the answer is one DATA column with
            // a single row holding path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are never needed by the cases, and they return null or
            // zero.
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

    @Test
    public void postWithTextPictureAndLocationReadsBackInFeed() throws Exception {
        String token = loginAs("13800000001", 1);
        // A real file is needed because the picker is given its absolute path through Pictures.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "spring.png");
        // REPLACE_EXISTING lets the copy succeed even when an earlier case left the file behind.
        Files.copy(Paths.get("stubs/server/data/cover_red.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Pictures.path = picture.getAbsolutePath();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Pictures.class));
        // Grants storage and location permissions ahead of time, so no permission prompt stops the
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A fixed GPS fix, stamped with the current time, is fed to the location manager, so the
        // place list has a position to search from.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2235);
        here.setLongitude(121.4454);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        Host plaza = openPlaza();
        // The plaza is opened and loaded first, so the case can later check that the new post
        // reaches this already open feed.
        waitFor(() -> row(plaza, "今天天气很好") != null);
        PushDynamicActivity push = fromChooser(HomeTest.open(MainActivity.class, null), R.id.cons_push_plaza, PushDynamicActivity.class);

        ((EditText) push.findViewById(R.id.edit_content)).setText("春天来了");
        // Opens the picture list; its first row is the single picture that Pictures answers.
        push.findViewById(R.id.rl_plaza_picture).performClick();
        waitFor(() -> child(push.findViewById(R.id.rv_pic), 0) != null);
        child(push.findViewById(R.id.rv_pic), 0).findViewById(R.id.iv_selector).performClick();
        // Exactly one picture must be selected after the tap.
        assertEquals(1, push.getSelectImages().size());

        push.findViewById(R.id.tv_location).performClick();
        // The place list is a fragment tagged select_location, found in the activity's own
        // fragment manager.
        View places = push.getSupportFragmentManager().findFragmentByTag("select_location").getView();
        // The case waits for at least two rows, because the second row, index 1, is the one
        // chosen.
        waitFor(() -> child(places.findViewById(R.id.rv), 1) != null);
        waitOutDoubleTap();
        child(places.findViewById(R.id.rv), 1).performClick();
        // The chosen place's name replaces the label once it is applied.
        waitFor(() -> "静安寺".equals(((TextView) push.findViewById(R.id.tv_location)).getText().toString()));

        push.findViewById(R.id.tv_push).performClick();
        // Publishing finishes the activity, so isFinishing marks that the server request is done.
        waitFor(push::isFinishing);
        // The newest post is first in the list, so index 0 is the one just made.
        JsonObject mine = api("post/getPostList", "{\"postId\":0}", token).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("春天来了", mine.get("post_text").getAsString());
        assertEquals("静安寺", mine.get("address").getAsString());
        // The image field is a comma-separated list, and one picture gives exactly one entry.
        assertEquals(1, mine.get("image").getAsString().split(",").length);
        waitFor(() -> row(plaza, "春天来了") != null);
    }

    @Test
    @Config(shadows = ContestTest.Microphone.class)
    public void postWithVoiceClipAndHiddenLocationReadsBackInFeed() throws Exception {
        // This case uses ContestTest's microphone shadow, which has its own heard field, rather
        // than this file's Microphone.
        String token = loginAs("13800000001", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ContestTest.Microphone.heard = Files.readAllBytes(Paths.get("stubs/server/data/tone_a.wav"));
        // Every media source reports a length of 3000 ms, which gives the "3s" checked below in
        // the form and in the feed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2235);
        here.setLongitude(121.4454);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        Host plaza = openPlaza();
        waitFor(() -> row(plaza, "今天天气很好") != null);
        PushDynamicActivity push = fromChooser(HomeTest.open(MainActivity.class, null), R.id.cons_push_plaza, PushDynamicActivity.class);
        TextView location = push.findViewById(R.id.tv_location);
        // A place is chosen first and then cleared, so the post checks the hidden-location path
        // after a place had been set.
        location.performClick();
        View places = push.getSupportFragmentManager().findFragmentByTag("select_location").getView();
        waitFor(() -> child(places.findViewById(R.id.rv), 1) != null);
        waitOutDoubleTap();
        child(places.findViewById(R.id.rv), 1).performClick();
        waitFor(() -> "静安寺".equals(location.getText().toString()));
        location.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list fragment is looked up again because the second tap opened it anew, and
        // rl_select puts the label back to "选择位置".
        push.getSupportFragmentManager().findFragmentByTag("select_location").getView().findViewById(R.id.rl_select).performClick();
        assertEquals("选择位置", location.getText().toString());

        ((EditText) push.findViewById(R.id.edit_content)).setText("听听海");
        // Opens the voice panel, and the idle lets it be shown before rl_record is looked up.
        push.findViewById(R.id.rl_plaza_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View record = push.findViewById(R.id.rl_record);
        record.performClick();
        // 300 ms of real time passes between start and stop; the pause after it keeps the stop tap
        // from being taken as a double tap.
        Thread.sleep(300);
        waitOutDoubleTap();
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitOutDoubleTap();
        // Accepting the clip shows the wave bar, with the duration taken from the 3000 ms media
        // info.
        push.findViewById(R.id.iv_record_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, push.findViewById(R.id.ll_root_waves).getVisibility());
        assertEquals("3s", ((TextView) push.findViewById(R.id.tv_waves)).getText().toString());

        push.findViewById(R.id.tv_push).performClick();
        waitFor(push::isFinishing);
        JsonObject mine = api("post/getPostList", "{\"postId\":0}", token).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("听听海", mine.get("post_text").getAsString());
        // The message shows the whole post when the sound field is empty.
        assertTrue(mine.toString(), mine.get("sound").getAsString().length() > 0);
        waitFor(() -> row(plaza, "听听海") != null);
        View row = row(plaza, "听听海");
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_waves_root).getVisibility());
        assertEquals("3s", ((TextView) row.findViewById(R.id.tv_waves)).getText().toString());
        // The location was cleared before posting, so the feed row hides its address.
        assertEquals(View.GONE, row.findViewById(R.id.ll_address).getVisibility());
    }

    @Test
    @Config(shadows = Microphone.class)
    public void recordingWithServerCoverIsPublishedToMyWorksAndDiscover() throws Exception {
        String token = loginAs("13800000001", 1);
        // Only the microphone and storage permissions are needed for recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Microphone.heard = Files.readAllBytes(Paths.get("stubs/server/data/tone_a.wav"));
        MainActivity main = HomeTest.open(MainActivity.class, null);
        // Two works are published one after the other, so the end of the case can check their
        // order in the feed.
        for (String title : new String[]{"夜读", "晨读"}) {
            // Resets the read position on each pass, so both recordings hear the same bytes,
            // starting at byte 44 of heard.
            Microphone.pos = 44;
            // Switches the main screen to the mine tab first, so the later check that the home
            // audio tab is shown proves that publishing moved it there.
            main.findViewById(R.id.tv_mine).performClick();
            waitOutDoubleTap();
            RecordAudioActivity record = fromChooser(main, R.id.cons_push_record, RecordAudioActivity.class);
            waitOutDoubleTap();
            record.findViewById(R.id.tv_select_cover).performClick();
            // The cover picker is built from the intent the recorder started.
            SelectClassifyCoverActivity covers = HomeTest.open(SelectClassifyCoverActivity.class, shadowOf(record).getNextStartedActivity());
            RecyclerView list = covers.findViewById(R.id.rv);
            waitFor(() -> child(list, 1) != null);
            waitOutDoubleTap();
            // Row 1 of the server's cover list is picked, which is the cover_blue.png checked in
            // the published work.
            child(list, 1).performClick();
            // Picking a cover closes the picker.
            waitFor(covers::isFinishing);
            recordASecond(record);
            waitOutDoubleTap();
            record.findViewById(R.id.tv_preview).performClick();
            // The preview intent may be started only after the recording is saved, so the case
            // waits for it before reading it.
            waitFor(() -> shadowOf(record).peekNextStartedActivity() != null);
            RecordPreviewActivity preview = HomeTest.open(RecordPreviewActivity.class, shadowOf(record).getNextStartedActivity());
            waitOutDoubleTap();
            preview.findViewById(R.id.iv_confirm).performClick();
            Intent next = shadowOf(preview).getNextStartedActivity();
            assertEquals(RecordPushActivity.class.getName(), next.getComponent().getClassName());
            // Built from the preview's intent, so the recording and the cover travel in its
            // extras.
            RecordPushActivity push = Robolectric.buildActivity(RecordPushActivity.class, next).setup().get();
            ((EditText) push.findViewById(R.id.ed_title)).setText(title);
            ((EditText) push.findViewById(R.id.ed_introduction)).setText("一段朗读");
            waitOutDoubleTap();
            push.findViewById(R.id.tv_push).performClick();
            waitFor(push::isFinishing);

            // The user's newest work is first in the list and must carry this pass's title and the
            // server path of the chosen cover.
            JsonObject work = api("user/getProductionListByUserId", "{\"userId\":1}", token).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
            assertTrue(work.toString(), work.toString().contains(title) && work.toString().contains("files/background_image/cover_blue.png"));
            // Publishing leaves the main screen on home, with the pager at the audio page.
            waitFor(() -> MainActivity.curHomeShow == 0 && ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem() == HomeFragment.AUDIO_POSITION);
        }
        // The audio list of the home tab is the discover feed checked for order below.
        RecyclerView feed = HomeTest.child(main, HomeAudioFragment.class).getView().findViewById(R.id.rv);
        // after the second publish the feed shows both new works first, newest first, then the seeded ones
        waitFor(() -> feed.getAdapter().getItemCount() > 2 && "晨读".equals(DiscoverTest.item(feed, 0).getTitle())
                && "夜读".equals(DiscoverTest.item(feed, 1).getTitle()) && "我的第一条声音".equals(DiscoverTest.item(feed, 2).getTitle()));
    }

    @Test
    public void commentOnPostIsPostedAndReadsBack() throws Exception {
        String token = loginAs("13800000001", 1);
        // The comment count is read from the server before commenting, so the checks are relative
        // to it and do not depend on the seed.
        int before = post(token, 1).get("commentReplyCount").getAsInt();
        Host activity = openPlaza();
        DialogFragment sheet = commentSheet(activity);
        View view = sheet.getView();

        ((EditText) view.findViewById(R.id.ed_input)).setText("拍得真好");
        view.findViewById(R.id.tv_send).performClick();
        // The newest comment is expected as the first row of the sheet's list.
        waitFor(() -> child(view.findViewById(R.id.rv), 0) != null
                && "拍得真好".equals(((TextView) child(view.findViewById(R.id.rv), 0).findViewById(R.id.tv_content)).getText().toString()));
        // For example, with 3 comments before, the sheet header must read "4条评论" and the feed row
        // "4".
        assertEquals((before + 1) + "条评论", ((TextView) view.findViewById(R.id.tv_comment_num)).getText().toString());
        assertEquals(before + 1, post(token, 1).get("commentReplyCount").getAsInt());
        waitFor(() -> String.valueOf(before + 1).equals(((TextView) row(activity, "今天天气很好").findViewById(R.id.tv_comment_num)).getText().toString()));

        // a recording stopped by the panel-stop event stops counting its seconds too
        View panel = recorderPanel(sheet);
        // Starts a recording in the panel, and the event that follows stops it from outside.
        panel.findViewById(R.id.rl_record).performClick();
        MyConfig.sendEventBusBean(EventType.PLAZA_TYPE_PUSH, EventType.PLAZA_SELECTOR_SOUND_HIDE, null);
        // Advances the looper clock by 1500 ms, so a counter still running would have reached at
        // least 1.
        PlayerTest.idleFor(1500);
        assertEquals("0", ((TextView) panel.findViewById(R.id.tv_duration)).getText().toString());
    }

    /** The comment sheet of the post 今天天气很好, opened from its comment count as a user does. */
    private static DialogFragment commentSheet(Host activity) throws Exception {
        // Post 1, "今天天气很好", is the post the sheet belongs to.
        waitFor(() -> row(activity, "今天天气很好") != null);
        row(activity, "今天天气很好").findViewById(R.id.ll_comment_num).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is a child of the plaza fragment, so it is found through that fragment's child
        // manager under the tag comment.
        PlazaFragment plaza = (PlazaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        return (DialogFragment) plaza.getChildFragmentManager().findFragmentByTag("comment");
    }

    /** The recorder panel of a comment sheet, opened with its voice button, the microphone allowed. */
    private static View recorderPanel(DialogFragment sheet) {
        // Permissions are granted before the voice button is tapped, so the panel opens without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.getView().findViewById(R.id.iv_plaza_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The recorder panel is a fragment inside the sheet's frame_layout_dialog.
        return sheet.getChildFragmentManager().findFragmentById(R.id.frame_layout_dialog).getView();
    }

    /** The recorder panel of a plaza post's comment sheet, opened as a user does. */
    private static View recorderPanel() throws Exception {
        // Logs in, opens the plaza and the comment sheet of post 1, then opens its recorder panel.
        loginAs("13800000001", 1);
        return recorderPanel(commentSheet(openPlaza()));
    }

    /** A microphone that another app holds: the recorder cannot be prepared. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            // The type argument RuntimeException lets the compiler accept the throw, while erasure
            // leaves the IOException itself as what the caller receives.
            BusyMicrophone.<RuntimeException>fail(new IOException("prepare failed"));
        }

        /** Throws the IOException that MediaRecorder.prepare declares and the shadow's method does not. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void fail(Throwable e) throws T {
            // The cast is unchecked and erased at run time, so any Throwable passes through
            // unchanged.
            throw (T) e;
        }
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void recordingThatCannotStartCountsNoSeconds() throws Exception {
        // Here the recorder's prepare fails through BusyMicrophone.
        View panel = recorderPanel();
        panel.findViewById(R.id.rl_record).performClick();
        // 65 seconds of looper time pass; the counter must stay at "0" for the whole time, because
        // recording never began.
        PlayerTest.idleFor(65000);
        assertEquals("0", ((TextView) panel.findViewById(R.id.tv_duration)).getText().toString());
    }

    /** A microphone that has heard nothing yet: stop() throws, as MediaRecorder's does with no audio recorded. */
    @Implements(MediaRecorder.class)
    public static class SilentMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // Every stop fails, as if no audio had been captured before it.
            throw new RuntimeException("stop failed.");
        }
    }

    @Test
    @Config(shadows = SilentMicrophone.class)
    public void recordingStoppedAtOnceOffersNoClip() throws Exception {
        View panel = recorderPanel();
        // The first tap starts a recording; the second tap follows at once, with no looper time in
        // between, so stop is reached before any audio.
        panel.findViewById(R.id.rl_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        panel.findViewById(R.id.rl_record).performClick();
        // After the failed stop, neither the accept button nor the play button is offered.
        assertEquals(View.GONE, panel.findViewById(R.id.iv_record_complete).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.img_play).getVisibility());
    }

    @Test
    public void uncollectedRedPacketOpensToItsAmount() throws Exception {
        // The red packet list is the seeded one of user 1.
        loginAs("13800000001", 1);
        // The controller is kept so the screen can be paused and resumed below.
        ActivityController<MoneyPackageMessageActivity> screen = Robolectric.buildActivity(MoneyPackageMessageActivity.class).setup();
        MoneyPackageMessageActivity packets = screen.get();
        RecyclerView rv = packets.findViewById(R.id.rv);
        waitFor(() -> child(rv, 0) != null);
        // The first row must still be uncollected, offered with the text "您有一个红包待领取".
        assertEquals("您有一个红包待领取", ((TextView) child(rv, 0).findViewById(R.id.tv_hb)).getText().toString());

        // back on the screen, a row shown is tapped before the list comes again
        screen.pause().resume();
        child(rv, 0).findViewById(R.id.root_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap opens the packet dialog, which must show its description and its amount in yuan.
        Dialog packet = ShadowDialog.getLatestDialog();
        assertEquals("新人红包", ((TextView) packet.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("1.88元", ((TextView) packet.findViewById(R.id.tv_money)).getText().toString());
        // Opening the packet starts the detail screen, and the case waits for that intent.
        packet.findViewById(R.id.tv_open).performClick();
        waitFor(() -> shadowOf(packets).peekNextStartedActivity() != null);
        Intent next = shadowOf(packets).getNextStartedActivity();
        // The detail screen shows the same amount without the unit.
        MoneyPackageInfoActivity info = Robolectric.buildActivity(MoneyPackageInfoActivity.class, next).setup().get();
        assertEquals("1.88", ((TextView) info.findViewById(R.id.tv_amount)).getText().toString());
        // opened on the server: the list no longer offers it
        RecyclerView again = Robolectric.buildActivity(MoneyPackageMessageActivity.class).setup().get().findViewById(R.id.rv);
        // A freshly built list must show the packet as "已领取", which proves the server recorded it.
        waitFor(() -> "已领取".equals(((TextView) child(again, 0).findViewById(R.id.tv_hb)).getText().toString()));
    }

    /**
     * The microphone: it hears the given recording once, then silence. (Robolectric's own gives a
     * minimum buffer of 22050 bytes, which is no whole number of 16-bit stereo frames.)
     */
    @Implements(AudioRecord.class)
    public static class Microphone {
        /**
         * Must be set before a recording starts, since a read with heard still null would fail.
         */
        static byte[] heard;
        /**
         * Read position in heard; each read advances it, and cases reset it when a recording must
         * start from a known byte.
         */
        static int pos;

        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            // 4096 bytes is 1024 whole frames of 4 bytes each, 16-bit stereo, whereas 22050 bytes
            // would be 5512.5 frames.
            return 4096;
        }

        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            // Starting always succeeds.
            return AudioRecord.SUCCESS;
        }

        @Implementation
        protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking) {
            // Copies as much as remains. For example, with size 4096, heard 1000 bytes long and
            // pos 44, n is 956 and pos becomes 1000; every later read returns 0.
            int n = Math.min(size, heard.length - pos);
            System.arraycopy(heard, pos, data, offset, n);
            pos += n;
            return n;
        }
    }

    /**
     * Opens the recorder from the publish chooser with a background track picked, after
     * volumeSheet has acted on the volume sheet that the pick opens.
     */
    private static RecordAudioActivity recorderWithMusic(java.util.function.Consumer<Dialog> volumeSheet) throws Exception {
        loginAs("13800000001", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File bgm = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bgm.wav");
        // The background track is copied to a real file so that its path can be given to both the
        // media player shadow and the music bean.
        Files.copy(Paths.get("stubs/server/data/bgm_low.wav"), bgm.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Only this path gets a length of 1000 ms, unless a case has set a provider for every
        // source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bgm.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Microphone.heard = Files.readAllBytes(Paths.get("stubs/server/data/tone_a.wav"));
        // Starts the recording's reads at byte 44 of heard.
        Microphone.pos = 44;

        RecordAudioActivity record = fromChooser(HomeTest.open(MainActivity.class, null), R.id.cons_push_record, RecordAudioActivity.class);
        MusicBean music = new MusicBean();
        music.setName("低音练习");
        music.setUrl(bgm.getAbsolutePath());
        music.setDuration(1000);
        // The event posts the pick as the music screen would, with the local track described by
        // the bean, and the pick opens the volume sheet.
        MyConfig.sendEventBusBean(EventType.RECORD_AUDIO_TYPE, EventType.RECORD_AUDIO_SELECTED_LOCAL_BGM, music);
        // That sheet is the latest dialog, and volumeSheet acts on it before the recorder is
        // returned.
        volumeSheet.accept(ShadowDialog.getLatestDialog());
        return record;
    }

    /**
     * Records a second of voice over a picked background track, after volumeSheet has acted on the
     * volume sheet that the pick opens, and answers the file that preview is given.
     */
    private static File recordOverMusic(java.util.function.Consumer<Dialog> volumeSheet) throws Exception {
        RecordAudioActivity record = recorderWithMusic(volumeSheet);
        recordASecond(record);
        // Lets the recorder handle the stop before preview is asked for.
        shadowOf(Looper.getMainLooper()).idle();
        waitOutDoubleTap();
        record.findViewById(R.id.tv_preview).performClick();
        // Saving and mixing may take a while, so the case waits until the preview intent has been
        // started.
        waitFor(() -> shadowOf(record).peekNextStartedActivity() != null);

        Intent preview = shadowOf(record).getNextStartedActivity();
        assertEquals(RecordPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The file the recorder saved or mixed is named by the audio_url extra.
        return new File(preview.getStringExtra("audio_url"));
    }

    @Test
    @Config(shadows = Microphone.class)
    public void musicSheetShownAgainDuringAuditionStillOpensTheMusicList() throws Exception {
        // the audition plays the recording too, so every source gets a length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The volume sheet is dismissed unchanged.
        RecordAudioActivity record = recorderWithMusic(Dialog::dismiss);

        // a second of voice, stopped, then auditioned with its music
        recordASecond(record);
        waitOutDoubleTap();
        // A further tap on the record button after the stop starts the audition, with the music
        // playing under the recording.
        record.findViewById(R.id.iv_record_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitOutDoubleTap();
        record.findViewById(R.id.tv_select_bgm).performClick();
        // Taps the music sheet that tv_select_bgm shows while the audition is playing; the sheet
        // must still start the music list.
        ShadowDialog.getLatestDialog().findViewById(R.id.con_root).performClick();
        assertEquals(SelectBGMActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = Microphone.class)
    public void recordingWithBackgroundMusicIsMixed() throws Exception {
        // The volume sheet is left as it opens, so the default volumes apply to the mix.
        File mixed = recordOverMusic(sheet -> { });
        // The mixed file must exist and hold data.
        assertTrue(mixed.getName(), mixed.isFile() && mixed.length() > 0);
    }

    @Test
    @Config(shadows = Microphone.class)
    public void voiceVolumeChangedWithoutBackgroundMusicReachesThePreview() throws Exception {
        // In the volume sheet: voice down to half, background music switched off, sheet closed.
        File previewed = recordOverMusic(sheet -> {
            android.widget.SeekBar voice = sheet.findViewById(R.id.seek_bar_volume_voice);
            // Only the listener is called, with progress 50 as if set by the user; the bar's own
            // progress is not set.
            shadowOf(voice).getOnSeekBarChangeListener().onProgressChanged(voice, 50, true);
            ((android.widget.CheckBox) sheet.findViewById(R.id.checkbox)).setChecked(false);
            sheet.dismiss();
        });
        // The previewed file must be the voice-volume output, ending in "voice_volume_out.mp3",
        // and not empty.
        assertTrue(previewed.getName(), previewed.getName().endsWith("voice_volume_out.mp3") && previewed.length() > 0);
    }
}
