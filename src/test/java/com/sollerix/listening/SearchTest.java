/*
 * Each test opens a search screen under Robolectric, types or clicks, and then polls with the
 * inherited waitFor until the views show the expected text. It then checks which of the result,
 * empty and hot-list views are visible, what reached the history flow layout, and what the
 * server's hot list holds through the inherited api call. The recursive has helper finds text
 * anywhere in a view tree, and clickRow uses it to pick which RecyclerView row to click. History
 * is wiped before each test, so counts of history tags start from zero.
 */
package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.activity.search.NewSearchActivity;
import com.sollerix.listening.appui.activity.search.SearchMoreActivity;
import com.sollerix.listening.db.helper.HelperHistory;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Search from the home tab's search box: results as you type across audios, users and albums,
 * the hot list, the history, more results and opening a result.
 */
public class SearchTest extends AppTestBase {

    /** The history database outlives each test's application: each test starts with none. */
    @Before
    public void clearHistory() {
        // Without this, a term saved by one test would show in the next test's history and break
        // the single-entry count in hotTagSearchesAndHistoryTagRefills.
        HelperHistory.deleteAllData(RuntimeEnvironment.getApplication());
    }

    /** Opens the search screen the way the home tab's search box does. */
    private NewSearchActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the fragment transactions posted during setup, so the fragment list read below is
        // complete.
        shadowOf(Looper.getMainLooper()).idle();
        View home = null;
        // If several fragments are visible, the last one in list order wins; if none is visible,
        // home stays null and the click below throws NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                home = f.getView();
            }
        }
        home.findViewById(R.id.tv_search).performClick();
        // Under Robolectric the click only records the start intent, so the test builds the search
        // activity itself from that intent to keep its extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewSearchActivity.class.getName(), next.getComponent().getClassName());
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    /**
     * Depth-first, stopping at the first hit; any TextView subclass counts, and matching is by
     * substring, so "声音" also matches a row reading "声音主播".
     */
    private static boolean has(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (has(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs every task already due on the main looper; it does not move the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingShowsAudiosUsersAndAlbumsAndKeepsTheTerm() throws Exception {
        NewSearchActivity a = openSearch();
        View result = a.findViewById(R.id.rl_result);
        ((EditText) a.findViewById(R.id.ed_search)).setText("声音");
        // audio 8 (shown by its introduction), user 2 and album 1 all match
        waitFor(() -> has(result, "试音"));
        // Waited for separately from the audio text because each tab's rows may arrive at
        // different times.
        waitFor(() -> has(result, "声音主播") && has(result, "夜晚电台"));
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_search_empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ns1).getVisibility());
        // the term that found results went to the history
        assertTrue(has(a.findViewById(R.id.flow_layout_history), "声音"));
        // and the server counted it for the hot list
        NewSearchActivity again = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        // A fresh instance loads the hot list from the server, so finding the term there shows the
        // search was counted, and its history comes back from the database.
        waitFor(() -> has(again.findViewById(R.id.flow_layout), "声音"));
        assertTrue(has(again.findViewById(R.id.flow_layout_history), "声音"));
        // a word that finds a user but no audios empties the audio tab
        EditText box = a.findViewById(R.id.ed_search);
        // The wait also requires the earlier rows to vanish, so it passes only once the new term's
        // results have replaced the old ones.
        box.setText("书友");
        waitFor(() -> has(result, "书友") && !has(result, "试音") && !has(result, "夜晚电台"));
        // Switching back and forth checks that each term's rows replace the previous term's rows
        // in every tab.
        box.setText("声音");
        waitFor(() -> has(result, "试音") && has(result, "声音主播") && has(result, "夜晚电台"));
        box.setText("书友");
        waitFor(() -> has(result, "书友") && !has(result, "试音") && !has(result, "夜晚电台"));
        // the server counts a word once a search: 书友 (2) stays after 悬疑 (3)
        String hot = api("search/getHotSearchList", "{}", null).toString();
        assertTrue(hot.indexOf("悬疑") < hot.indexOf("书友"));
    }

    @Test
    public void noMatchShowsEmptyAndSavesNothing() throws Exception {
        NewSearchActivity a = openSearch();
        ((EditText) a.findViewById(R.id.ed_search)).setText("无此内容");
        // The empty view appears only after the server answers, hence the wait.
        waitFor(() -> a.findViewById(R.id.rl_search_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.rl_result).getVisibility());
        // Zero children means a term that found nothing was not stored in the history.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.flow_layout_history)).getChildCount());
        // clearing the box brings back the hot list and history
        ((EditText) a.findViewById(R.id.ed_search)).setText("");
        // Checked without waiting, because emptying the box switches the panels back at once.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ns1).getVisibility());
        // nor does the server count it for the hot list
        ViewGroup hot = Robolectric.buildActivity(NewSearchActivity.class).setup().get().findViewById(R.id.flow_layout);
        // Waiting for 晚安 first proves the list has loaded, so the absence of the unmatched term is
        // not just an empty list.
        waitFor(() -> has(hot, "晚安") && !has(hot, "无此内容"));
    }

    @Test
    public void hotTagSearchesAndHistoryTagRefills() throws Exception {
        NewSearchActivity a = openSearch();
        ViewGroup hot = a.findViewById(R.id.flow_layout);
        // Hot tags arrive from the server after setup.
        waitFor(() -> hot.getChildCount() > 0);
        assertTrue(has(hot.getChildAt(0), "晚安"));
        // Clicking a hot tag both fills the box and runs the search, as the next two checks show.
        hot.getChildAt(0).performClick();
        EditText box = a.findViewById(R.id.ed_search);
        assertEquals("晚安", box.getText().toString());
        waitFor(() -> has(a.findViewById(R.id.rl_result), "第一期"));
        ViewGroup history = a.findViewById(R.id.flow_layout_history);
        assertTrue(has(history, "晚安"));

        box.setText("");
        // With the box empty the history is showing, and its first tag writes its term back into
        // the box.
        history.getChildAt(0).performClick();
        assertEquals("晚安", box.getText().toString());
        // Counting every tag that holds 晚安 checks the history kept one entry, even though the term
        // went through both the hot tag and the history tag.
        int saved = 0;
        for (int i = 0; i < history.getChildCount(); i++) {
            saved += has(history.getChildAt(i), "晚安") ? 1 : 0;
        }
        assertEquals(1, saved);
    }

    @Test
    public void openingResultsOpensUserAndAlbum() throws Exception {
        NewSearchActivity a = openSearch();
        View result = a.findViewById(R.id.rl_result);
        ((EditText) a.findViewById(R.id.ed_search)).setText("声音");
        waitFor(() -> has(result, "声音主播") && has(result, "夜晚电台"));
        clickRow(result, "声音主播");
        // getNextStartedActivity hands back the intents in the order they were started, so each
        // click is checked right after it.
        Intent user = shadowOf(a).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), user.getComponent().getClassName());
        // User 2 is the seeded user that matches 声音, and the album that matches is 1.
        assertEquals(2, user.getExtras().getInt("user_id"));
        clickRow(result, "夜晚电台");
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getExtras().getInt("album_id"));
    }

    /** Clicks the RecyclerView row that holds the text. */
    private static void clickRow(View root, String text) throws InterruptedException {
        // Sleeps on the test thread for PlayerTest.ClickWait.MS before clicking.
        Thread.sleep(PlayerTest.ClickWait.MS);
        clickRowNow(root, text);
    }

    /**
     * At a RecyclerView, clicks the first row containing the text and returns from that call only;
     * the parent loop still visits the remaining siblings, so a match in another list would be
     * clicked too.
     */
    private static void clickRowNow(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) root;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (has(rv.getChildAt(i), text)) {
                    rv.getChildAt(i).performClick();
                    // Runs the click's posted work, so the started intent can be read right after.
                    idle();
                    return;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickRowNow(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void moreResultsListAndSearchAgain() throws Exception {
        // Builds the same extras the search screen passes: a tab title and the keyword to search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMoreActivity.class)
                .putExtra("title", "用户").putExtra("keyword", "声音");
        SearchMoreActivity a = Robolectric.buildActivity(SearchMoreActivity.class, intent).setup().get();
        View rv = a.findViewById(R.id.rv);
        waitFor(() -> has(rv, "声音主播"));
        // The title comes straight from the extra.
        assertEquals("用户", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) a.findViewById(R.id.ed_search)).setText("书");
        // Typing again searches anew; "书" matches 书友 but not 声音主播, so the old row must be gone.
        waitFor(() -> has(rv, "书友") && !has(rv, "声音主播"));
    }
}
