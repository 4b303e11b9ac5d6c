/*
 * Robolectric tests that start MainActivity against the test server and check its radio page,
 * pull-to-refresh and contacts permission flow. The helpers feed them. radioAudios asks the server
 * for the rows a category should show, so a test can compare them with what the adapter binds.
 * startMain and openContacts bring screens up and drain the main looper. find walks the fragment
 * tree to reach a page's views, and pull sends a synthetic drag. Most UI steps are followed by a
 * main-looper idle, so that callbacks posted by clicks, dialogs and replies run before the
 * assertions read view state.
 */
package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.homepage.friends.HomeFriendsFragment;
import com.sollerix.listening.appui.activity.homepage.home.fragment.HomeDJFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/**
 * What every screen rests on: list adapters and pull-to-refresh, permission requests and the
 * player.
 */
public class FoundationTest extends AppTestBase {

    // ---------------------------------------------------------------- helpers

    /** The radio audios of one class (0: all), as the server lists them. */
    private static List<AudioDataBean.AudioBean> radioAudios(int classes) throws Exception {
        // The classes value is spliced into the JSON body, so classes 11 sends
        // {"id":0,"classes":11}. No token is passed. The reply's text is parsed as AudioDataBean,
        // and its data list is what the test compares rows against.
        return JsonUtil.parse(api("audio/getRadioAudioList", "{\"id\":0,\"classes\":" + classes + "}", null).toString(),
                AudioDataBean.class).getData();
    }

    private static MainActivity startMain() {
        // setup() takes the activity through create, start and resume. The idle then runs whatever
        // those steps posted to the main looper, so fragments committed that way exist before a
        // test looks for them.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search that returns the first fragment of the given type, testing each fragment
     * before its children, or null when there is none.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only added fragments are descended into, because getChildFragmentManager throws on a
            // fragment that is not attached to a host.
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
        // The idle lets the tab switch run before the fragment tree is searched; a null from find
        // would make getView throw here.
        return find(activity.getSupportFragmentManager().getFragments(), HomeFriendsFragment.class).getView();
    }

    /** A finger pulling the layout by dy pixels (down when positive). */
    static void pull(View layout, int dy) {
        // All events share downTime t. The moves are spaced 10 ms apart and the up comes at t+120,
        // so the gesture reads as one continuous drag.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The start point is chosen so the finger stays at y >= 10. For dy 600 it starts at 10 and
        // ends at 610; for dy -600 it starts at 610 and ends at 10.
        float y = dy > 0 ? 10 : 10 - dy;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps of dy/10. For dy 600 the finger moves to 70, 130, … 610.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    // ---------------------------------------------------------------- tests

    /** The radio page's adapters bind the server's rows, the play child click plays, pulls refresh and load more. */
    @Test
    public void radioPageListsRowsPlaysOnChildClickAndPullsRefreshAndLoadMore() throws Exception {
        loginAs("13800000001", 1);
        // each audio's file as the player names it, 4 s long
        for (AudioDataBean.AudioBean audio : radioAudios(0)) {
            // Registers each file under the exact URL the player will be given (BASE_FILE_URL plus
            // sound_url), with a 4000 ms duration and no preparation delay, so ShadowMediaPlayer
            // can prepare and play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Url.BASE_FILE_URL + audio.getSound_url()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        }
        MainActivity activity = startMain();
        HomeDJFragment dj = find(activity.getSupportFragmentManager().getFragments(), HomeDJFragment.class);
        View page = dj.getView();
        RecyclerView hot = page.findViewById(R.id.rv_hot_book);
        // More than one row must be bound so that adapter position 1 exists.
        waitFor(() -> hot.getAdapter().getItemCount() > 1);

        // the page opens on the category named 娱乐电台 (11 in the seed)
        AudioDataBean.AudioBean second = radioAudios(11).get(1);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. This
        // relies on row 1 being on screen once the wait above ends.
        View row = hot.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(second.getTitle(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(activity);
        // The played URL is built the same way as the key registered above, which is what lets the
        // shadow player start.
        assertEquals(Url.BASE_FILE_URL + second.getSound_url(), player.getCurPlayUrl());
        assertTrue(player.isPlaying());

        SmartRefreshLayout srl = page.findViewById(R.id.srl);
        pull(srl, 600);
        // Read right after the up event, before the looper runs, so this checks that the pull
        // alone put the layout into Refreshing.
        assertEquals(RefreshState.Refreshing, srl.getState());
        waitFor(() -> srl.getState() == RefreshState.None);
        View content = page.findViewById(R.id.nested_scrollview);
        // Scrolls the nested content well past its end, ten times its height, so it sits at the
        // bottom. The upward pull that follows then triggers load-more instead of being used up as
        // scrolling.
        content.scrollTo(0, content.getHeight() * 10);
        pull(srl, -600);
        assertEquals(RefreshState.Loading, srl.getState());
        waitFor(() -> srl.getState() == RefreshState.None);
    }

    /** The contacts page asks for READ_CONTACTS through XXPermissions and shows its lists once the host grants it. */
    @Test
    public void contactsPermissionGrantedShowsContactLists() throws Exception {
        loginAs("13800000001", 1);
        MainActivity activity = startMain();
        View friends = openContacts(activity);
        assertEquals(View.VISIBLE, friends.findViewById(R.id.ll_friends_empty).getVisibility());

        // The permission is granted on the shadow application before the request, so the request
        // made after the app's dialog finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        friends.findViewById(R.id.tv_apply_permission).performClick();
        // The click shows the app's own dialog first; tv_sure is its confirm button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, friends.findViewById(R.id.scroll_view).getVisibility());
        assertEquals(View.GONE, friends.findViewById(R.id.ll_friends_empty).getVisibility());
    }

    /** When the host refuses READ_CONTACTS, the app is told so and the lists stay hidden. */
    @Test
    public void contactsPermissionDeniedKeepsPromptAndSaysSo() throws Exception {
        loginAs("13800000001", 1);
        MainActivity activity = startMain();
        View friends = openContacts(activity);
        friends.findViewById(R.id.tv_apply_permission).performClick();
        // With nothing granted, confirming the dialog makes the app start a permission request for
        // a result, which the test answers itself below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The answer carries the permission names and results extras that the platform's
        // permission request returns, here READ_CONTACTS denied.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.READ_CONTACTS})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED});
        // receiveResult hands the answer back to the activity as the result of the intent it
        // started.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您拒绝了相关权限，请到系统设置里允许权限", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, friends.findViewById(R.id.ll_friends_empty).getVisibility());
        assertEquals(View.GONE, friends.findViewById(R.id.scroll_view).getVisibility());
    }

    /** A search typed before READ_CONTACTS is granted finds no list to fill once typing pauses for 1 s; the page stays as it was. */
    @Test
    public void contactsSearchWithoutPermissionLeavesPageAsItWas() throws Exception {
        loginAs("13800000001", 1);
        MainActivity activity = startMain();
        View friends = openContacts(activity);
        EditText search = friends.findViewById(R.id.ed_search);
        search.setText("张");
        // Runs the main looper for 1100 ms, 100 ms beyond the 1 s pause, so any delayed search
        // callback fires.
        PlayerTest.idleFor(1100);
        // a search that ran shows the loading dialog until its answer is back on the main thread
        Dialog loading = ShadowDialog.getLatestDialog();
        // A null dialog means none was ever shown; otherwise the wait ends once the loading dialog
        // is dismissed.
        waitFor(() -> loading == null || !loading.isShowing());
        assertEquals("张", search.getText().toString());
        assertEquals(View.VISIBLE, friends.findViewById(R.id.ll_friends_empty).getVisibility());
        assertEquals(View.GONE, friends.findViewById(R.id.scroll_view).getVisibility());
    }
}
