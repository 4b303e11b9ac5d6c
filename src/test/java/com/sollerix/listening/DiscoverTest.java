package com.sollerix.listening;

import static com.sollerix.listening.HomeTest.hasText;
import static com.sollerix.listening.HomeTest.post;
import static com.sollerix.listening.HomeTest.registerMedia;
import static com.sollerix.listening.HomeTest.row;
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
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;
import static com.sollerix.listening.HomeTest.open;
import com.sollerix.listening.appui.activity.mine.ActInWorksOtherFragment;
import com.sollerix.listening.appui.activity.mine.NewEditMessageActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import org.robolectric.RuntimeEnvironment;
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

    /** Logs the user with this phone in at the server and stores what CodeActivity stores. */
    static String login(String phone) throws Exception {
        post("user/sendSms", "{\"mobile\":\"" + phone + "\"}", null);
        JsonObject data = post("user/login", "{\"mobile\":\"" + phone + "\",\"verifyCode\":\"" + server.smsCodeFor(phone) + "\"}", null)
                .getAsJsonObject("data");
        String token = data.get("access_token").getAsString();
        SPUtils.getInstance().put("token", token);
        SPUtils.getInstance().put("refresh_token", data.get("refresh_token").getAsString());
        ((BaseApplication) RuntimeEnvironment.getApplication()).initOkGo();
        JsonObject user = post("user/getUserInfo", "{}", token).getAsJsonObject("data");
        SPUtils.getInstance().put("ChatUserId", user.get("easemob_id").getAsString());
        SPUtils.getInstance().put("ChatUserNick", user.get("nickname").getAsString());
        SPUtils.getInstance().put("user_id", user.getAsJsonObject("user_info").get("user_id").getAsInt());
        SPUtils.getInstance().put("logined", true);
        return token;
    }

    static AudioDataBean.AudioBean item(RecyclerView feed, int position) {
        return (AudioDataBean.AudioBean) ((com.chad.library.adapter.base.BaseQuickAdapter) feed.getAdapter()).getData().get(position);
    }

    /** Media long enough that no track ends while a test steps through the feed or a list. */
    private static void registerLongMedia() {
        for (String name : new String[]{"tone_a.wav", "tone_c.wav", "tone_e.wav"}) {
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                    "http://127.0.0.1:" + server.port() + "/files/" + name), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        }
    }

    @Test
    public void feedPlaysEachAudioAsItComesIntoViewAndForwards() throws Exception {
        login("13800000001");
        registerMedia();
        MainActivity activity = HomeTest.openHome(HomeFragment.AUDIO_POSITION);
        RecyclerView feed = HomeTest.child(activity, HomeAudioFragment.class).getView().findViewById(R.id.rv);
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(activity);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 2);
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return player.isPlaying() && player.getCurPlayUrl().endsWith(item(feed, 0).getSound_url());
        });
        String second = item(feed, 1).getSound_url();
        assertFalse(second.equals(item(feed, 0).getSound_url()));

        feed.smoothScrollToPosition(1);
        waitFor(() -> {
            PlayerTest.idleFor(100);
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
        String token = login("13800000001");
        registerLongMedia();
        MainActivity activity = HomeTest.openHome(HomeFragment.AUDIO_POSITION);
        RecyclerView feed = HomeTest.child(activity, HomeAudioFragment.class).getView().findViewById(R.id.rv);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 1);
        MyXmPlayerManager player = MyXmPlayerManager.getInstance(activity);
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return player.isPlaying();
        });
        // the second audio is another author's: it comes into view and plays
        feed.smoothScrollToPosition(1);
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return player.isPlaying() && player.getCurPlayUrl().endsWith(item(feed, 1).getSound_url());
        });
        int author = item(feed, 1).getUser_id();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(HomeFragment.USER_HOME_POSITION);
        View page = HomeTest.child(activity, UserHomeTabFragment.class).getView();
        JsonObject user = post("user/getUserByUserId", "{\"userId\":" + author + "}", token).getAsJsonObject("data");
        waitFor(() -> hasText(page, user.get("nickname").getAsString()));
        waitFor(() -> hasText(page, item(feed, 1).getIntroduction()));

        page.findViewById(R.id.ll_follow).performClick();
        waitFor(() -> post("user/getUserByUserId", "{\"userId\":" + author + "}", token).getAsJsonObject("data")
                .get("has_focus").getAsInt() == 1);
        waitFor(() -> "已关注".contentEquals(((TextView) page.findViewById(R.id.tv_follow)).getText()));
    }

    @Test
    public void radioPlayerFromMyWorksPlaysAndSteps() throws Exception {
        login("13800000002");
        registerLongMedia();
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
    }

    @Test
    public void myRadioAlbumsOpenTheAlbumPage() throws Exception {
        login("13800000002");
        MainActivity main = open(MainActivity.class, null);
        View mine = UserTest.mineTab(main);
        waitFor(() -> mine.findViewById(R.id.tv_edit_mine).isShown());
        LoginTest.click(mine.findViewById(R.id.tv_edit_mine));
        NewEditMessageActivity edit = open(NewEditMessageActivity.class, shadowOf(main).getNextStartedActivity());
        LoginTest.click(edit.findViewById(R.id.tv_dj_select));
        RecyclerView albums = shownWorks(edit);
        waitFor(() -> row(albums, "夜晚电台") != null);
        row(albums, "夜晚电台").performClick();
        android.app.Activity radios = open(com.sollerix.listening.appui.activity.play.Album2ListActivity.class, shadowOf(edit).getNextStartedActivity());
        waitFor(() -> {
            PlayerTest.idleFor(100);
            return hasText(radios.getWindow().getDecorView(), "晚安曲二");
        });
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
