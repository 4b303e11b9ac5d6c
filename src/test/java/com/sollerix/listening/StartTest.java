/*
 * Launches MainActivity under Robolectric and walks the bottom bar, checking after each tap which
 * fragment is visible and the tab index held in the static MainActivity.curHomeShow. Every tap
 * idles the main looper before asserting, so fragment transactions have run by the time shown
 * looks.
 */
package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.homepage.friends.HomeContactFragment;
import com.sollerix.listening.appui.activity.homepage.home.HomeFragment;
import com.sollerix.listening.appui.activity.homepage.message.MessageNewFragment;
import com.sollerix.listening.appui.activity.homepage.mine.MineScrollFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the launcher shows the home tab with the bottom bar, and each tab opens its page (a
 * logged-out user's login button: LoginTest).
 */
public class StartTest extends AppTestBase {

    /**
     * Returns the first fragment the support manager holds whose isVisible is true, or null when
     * none is. A null result fails the instanceof assertions rather than throwing.
     */
    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /**
     * The click only queues the tab switch; idling the main looper runs it, so the next assertion
     * sees the new fragment.
     */
    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherShowsHomeAndEachTabOpens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup can leave posted work on the main looper, and idling it first lets the initial
        // home fragment settle before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());

        tap(activity, R.id.tv_qingyou);
        assertTrue(shown(activity) instanceof HomeContactFragment);
        // The expected index follows the tapped tab: tv_qingyou 1, fl_message 2, tv_mine 3,
        // tv_home 0.
        assertEquals(1, MainActivity.curHomeShow);
        tap(activity, R.id.fl_message);
        assertTrue(shown(activity) instanceof MessageNewFragment);
        assertEquals(2, MainActivity.curHomeShow);
        tap(activity, R.id.tv_mine);
        assertTrue(shown(activity) instanceof MineScrollFragment);
        assertEquals(3, MainActivity.curHomeShow);
        tap(activity, R.id.tv_home);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(0, MainActivity.curHomeShow);
    }
}
