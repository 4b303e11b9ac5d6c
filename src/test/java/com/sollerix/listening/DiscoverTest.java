package com.sollerix.listening;

import static com.sollerix.listening.HomeTest.hasText;
import static com.sollerix.listening.HomeTest.registerMedia;
import static com.sollerix.listening.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.sollerix.listening.appui.activity.MainActivity;
import com.sollerix.listening.appui.activity.homepage.home.HomeFragment;
import com.sollerix.listening.appui.activity.homepage.home.fragment.HomeAudioFragment;
import com.sollerix.listening.appui.activity.homepage.home.fragment.UserHomeTabFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.WorkBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;
import static com.sollerix.listening.HomeTest.open;
import com.sollerix.listening.appui.activity.mine.ActInWorksOtherFragment;
import com.sollerix.listening.appui.activity.mine.NewEditMessageActivity;
import com.sollerix.listening.appui.activity.hd.HuodongActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The discover feed playing what comes into view, the author page inside home, the radio player
 * opened from my works, and the older play screens the app opens.
 */
public class DiscoverTest extends AppTestBase {

    @org.junit.After
    public void close() {
        HomeTest.closeAll();
    }

    static AudioDataBean.AudioBean item(RecyclerView feed, int position) {
        return (AudioDataBean.AudioBean) ((com.chad.library.adapter.base.BaseQuickAdapter) feed.getAdapter()).getData().get(position);
    }

    /** The feed of the home tab, from now on with frames paused: only feedClock moves the clock, not animations. */
    static RecyclerView feed(MainActivity activity) {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        return HomeTest.child(activity, HomeAudioFragment.class).getView().findViewById(R.id.rv);
    }

    /**
     * Moves the clock 100 ms on, but not while a request is on its way: near its end the feed asks
     * for more as a row settles, and starts that row 500 ms later only once the answer is in.
     */
    static void feedClock() {
        PlayerTest.idleFor(com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0 ? 0 : 100);
    }

    @Test
    public void feedPlaysEachAudioAsItComesIntoViewAndForwards() throws Exception {
        loginAs("13800000001", 1);
        registerMedia(1000);
        MainActivity activity = HomeTest.openHome(HomeFragment.AUDIO_POSITION);
        RecyclerView feed = feed(activity);
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(activity);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 2);
        waitFor(() -> {
            feedClock();
            return player.isPlaying() && player.getCurPlayUrl().endsWith(item(feed, 0).getSound_url());
        });
        String second = item(feed, 1).getSound_url();
        assertFalse(second.equals(item(feed, 0).getSound_url()));

        feed.smoothScrollToPosition(1);
        waitFor(() -> {
            feedClock();
            return player.isPlaying() && player.getCurPlayUrl().endsWith(second);
        });

        View row = feed.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.tv_forward).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tv_weixin).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void authorPageShowsWorksAndFollows() throws Exception {
        String token = loginAs("13800000001", 1);
        registerMedia();
        MainActivity activity = HomeTest.openHome(HomeFragment.AUDIO_POSITION);
        RecyclerView feed = feed(activity);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 1);
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(activity);
        waitFor(() -> {
            feedClock();
            return player.isPlaying();
        });
        // the second audio is another author's: it comes into view and plays
        feed.smoothScrollToPosition(1);
        waitFor(() -> {
            feedClock();
            return player.isPlaying() && player.getCurPlayUrl().endsWith(item(feed, 1).getSound_url());
        });
        int author = item(feed, 1).getUser_id();
        // by way of 电台, where the player bar shows: with the bottom tabs gone, the author's page
        // fills the screen above the bar while it slides out (held mid-way, as frames are paused)
        ViewPager home = activity.findViewById(R.id.vp);
        home.setCurrentItem(1);
        home.setCurrentItem(HomeFragment.USER_HOME_POSITION);
        View page = HomeTest.child(activity, UserHomeTabFragment.class).getView();
        PlayerTest.idleFor(16);
        assertTrue(page.isShown() && page.getHeight() > 0);
        // frames run on again: one that waits since the pause, then the rest as they come
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        PlayerTest.idleFor(100);
        JsonObject user = api("user/getUserByUserId", "{\"userId\":" + author + "}", token).getAsJsonObject("data");
        // the header's name comes from the author's own reply (the works rows show the name too)
        waitFor(() -> user.get("nickname").getAsString().contentEquals(((TextView) page.findViewById(R.id.tv_user_name)).getText()));
        waitFor(() -> hasText(page, item(feed, 1).getIntroduction()));
        // the number grid under the header counts the author's fans
        RecyclerView numbers = page.findViewById(R.id.rv);
        int fans = user.getAsJsonObject("user_info").get("fans_num").getAsInt();
        waitFor(() -> hasText(row(numbers, "粉丝"), String.valueOf(fans)));

        page.findViewById(R.id.ll_follow).performClick();
        waitFor(() -> api("user/getUserByUserId", "{\"userId\":" + author + "}", token).getAsJsonObject("data")
                .get("has_focus").getAsInt() == 1);
        waitFor(() -> "已关注".contentEquals(((TextView) page.findViewById(R.id.tv_follow)).getText()));
        // the follow adds one fan
        waitFor(() -> hasText(row(numbers, "粉丝"), String.valueOf(fans + 1)));
    }

    @Test
    public void radioPlayerFromMyWorksPlaysAndSteps() throws Exception {
        loginAs("13800000002", 2);
        registerMedia();
        MainActivity main = open(MainActivity.class, null);
        View mine = UserTest.mineTab(main);
        waitFor(() -> mine.findViewById(R.id.tv_edit_mine).isShown());
        LoginTest.click(mine.findViewById(R.id.tv_edit_mine));
        NewEditMessageActivity edit = open(NewEditMessageActivity.class, shadowOf(main).getNextStartedActivity());
        // the works tab is the one selected when the page opens
        RecyclerView works = shownWorks(edit);
        waitFor(() -> works.getAdapter().getItemCount() >= 5);
        // rows are taller than the page shows at once: the user scrolls down to it
        works.smoothScrollToPosition(4);
        waitFor(() -> row(works, "晚安曲二") != null);
        row(works, "晚安曲二").performClick();
        DjInfoNewActivity dj = open(DjInfoNewActivity.class, shadowOf(edit).getNextStartedActivity());
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(dj);
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return player.isPlaying() && player.getCurPlayUrl().endsWith("tone_c.wav");
        });
        assertTrue(hasText(dj.getWindow().getDecorView(), "晚安曲二"));
        LoginTest.click(dj.findViewById(R.id.img_next));
        waitFor(() -> hasText(dj.getWindow().getDecorView(), "晚安曲一"));
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return player.isPlaying() && player.getCurPlayUrl().endsWith("tone_a.wav");
        });
        LoginTest.click(dj.findViewById(R.id.img_last));
        LoginTest.click(dj.findViewById(R.id.img_last));
        waitFor(() -> hasText(dj.getWindow().getDecorView(), "音乐小品"));
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return player.isPlaying() && player.getCurPlayUrl().endsWith("tone_e.wav");
        });
        // with no match stored, the contest screen that 大赛 opens just closes
        LoginTest.click(dj.findViewById(R.id.tv_match));
        assertTrue(open(HuodongActivity.class, shadowOf(dj).getNextStartedActivity()).isFinishing());
    }

    @Test
    public void myRadioAlbumsOpenTheAlbumPage() throws Exception {
        loginAs("13800000002", 2);
        MainActivity main = open(MainActivity.class, null);
        View mine = UserTest.mineTab(main);
        waitFor(() -> mine.findViewById(R.id.tv_edit_mine).isShown());
        LoginTest.click(mine.findViewById(R.id.tv_edit_mine));
        NewEditMessageActivity edit = open(NewEditMessageActivity.class, shadowOf(main).getNextStartedActivity());
        LoginTest.click(edit.findViewById(R.id.tv_dj_select));
        RecyclerView albums = shownWorks(edit);
        waitFor(() -> row(albums, "夜晚电台") != null);
        // the book 迷雾小镇 (first) has a paid section: its row is not free
        assertEquals("N", ((WorkBean) ((BaseQuickAdapter) albums.getAdapter()).getData().get(0)).getIs_free());
        row(albums, "夜晚电台").performClick();
        android.app.Activity radios = open(com.sollerix.listening.appui.activity.play.Album2ListActivity.class, shadowOf(edit).getNextStartedActivity());
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return hasText(radios.getWindow().getDecorView(), "晚安曲二");
        });
    }

    /** Opens my page's edit screen from the mine tab, as the user does; its works tab is selected. */
    static NewEditMessageActivity myWorks() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        View mine = UserTest.mineTab(main);
        waitFor(() -> mine.findViewById(R.id.tv_edit_mine).isShown());
        LoginTest.click(mine.findViewById(R.id.tv_edit_mine));
        return open(NewEditMessageActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The texts the comment view shows at this moment. */
    static java.util.List<String> danmakuOnScreen(View view) throws Exception {
        java.lang.reflect.Field shownField = view.getClass().getDeclaredField("mShown");
        shownField.setAccessible(true);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (Object shown : (java.util.List<?>) shownField.get(view)) {
            java.lang.reflect.Field item = shown.getClass().getDeclaredField("item");
            item.setAccessible(true);
            texts.add(String.valueOf(((master.flame.danmaku.danmaku.model.BaseDanmaku) item.get(shown)).text));
        }
        return texts;
    }

    @Test
    public void radioPlayerShowsItsDanmakuAndACommentPostedOnIt() throws Exception {
        String token = loginAs("13800000002", 2);
        registerMedia();
        NewEditMessageActivity edit = myWorks();
        RecyclerView works = shownWorks(edit);
        waitFor(() -> row(works, "音乐小品") != null);
        row(works, "音乐小品").performClick();
        // the cover turns without end, and each frame would move the test clock on: frames come
        // only as the test moves the clock
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        DjInfoNewActivity dj = open(DjInfoNewActivity.class, shadowOf(edit).getNextStartedActivity());
        View danmaku = dj.findViewById(R.id.sv_danmaku);
        // the screen's comments come in as danmaku from its first seconds on
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return danmakuOnScreen(danmaku).contains("好听");
        });

        LoginTest.click(dj.findViewById(R.id.img_comment));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.ed_input)).setText("电台真好听");
        sheet.findViewById(R.id.tv_send).performClick();
        RecyclerView list = sheet.findViewById(R.id.rv);
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return row(list, "电台真好听") != null;
        });
        JsonObject held = api("comment/getCommentList", "{\"type\":2,\"body_id\":9}", token);
        assertTrue(held.toString(), held.toString().contains("电台真好听"));
        assertEquals("1", ((TextView) dj.findViewById(R.id.tv_comment_num)).getText().toString());
        // a like on it is held by the server
        row(list, "电台真好听").findViewById(R.id.ll_like).performClick();
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return api("comment/getCommentList", "{\"type\":2,\"body_id\":9}", token).toString().contains("\"isPraised\":1");
        });
    }

    @Test
    public void aBookOfMyWorksOpensThatBooksPage() throws Exception {
        loginAs("13800000002", 2);
        NewEditMessageActivity edit = myWorks();
        RecyclerView works = shownWorks(edit);
        // a book is one row: its title over its latest section
        waitFor(() -> row(works, "迷雾小镇") != null);
        assertTrue(hasText(row(works, "迷雾小镇"), "第二章 钟声"));
        row(works, "迷雾小镇").performClick();
        android.content.Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(StoryInfoActivity.class.getName(), next.getComponent().getClassName());
        StoryInfoActivity book = open(StoryInfoActivity.class, next);
        waitFor(() -> hasText(book.getWindow().getDecorView(), "一个小镇的悬疑故事"));
        assertTrue(hasText(book.getWindow().getDecorView(), "迷雾小镇"));
        // subscribing rebuilds the page's tabs
        book.findViewById(R.id.tv_subscribe).performClick();
        waitFor(() -> "2".contentEquals(((TextView) book.findViewById(R.id.tv_subscribe_num)).getText()));
        // the pager shows the rebuilt tabs, not the ones from before the subscribe
        ViewPager pages = book.findViewById(R.id.vp);
        waitFor(() -> ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView() != null);
    }

    static RecyclerView shownWorks(NewEditMessageActivity edit) {
        for (androidx.fragment.app.Fragment f : edit.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActInWorksOtherFragment && f.isVisible()) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        return null;
    }
}
