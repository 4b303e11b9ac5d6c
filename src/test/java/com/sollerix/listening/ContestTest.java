/*
 * Robolectric tests that drive the contest, daily-list, sleep-list and plaza-comment screens
 * against a local stub HTTP server. They also read the server's state back through the api helper.
 * Each case logs in, builds activities, clicks views and hands picker or recorder results back by
 * hand with receiveResult, then polls with waitFor until asynchronous replies have landed in the
 * views. Cases share state that outlives them: SPUtils preferences, the static ShadowMediaPlayer
 * listener and provider, and Microphone.heard. That is why the server is restarted before each
 * case and the create listener is cleared right after use.
 */
package com.sollerix.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sollerix.listening.appui.activity.audio.AudioPlayActivity;
import com.sollerix.listening.appui.activity.hd.GuoFengActivity;
import com.sollerix.listening.appui.activity.hd.HuodongActivity;
import com.sollerix.listening.appui.activity.hd.MoneyPackageMessageActivity;
import com.sollerix.listening.appui.activity.hd.MoreHDAwardActivity;
import com.sollerix.listening.appui.activity.hd.UserPushRuleActivity;
import com.sollerix.listening.appui.activity.homepage.home.plaza.PlazaFragment;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.RecommendListenerDayActivity;
import com.sollerix.listening.appui.activity.play.RecommendSleepActivity;
import com.sollerix.listening.appui.activity.system.RecordSoundActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * Contests (the vote with its red packet, entering with a file, a recording or one's own audio),
 * the daily and sleep lists, and a recorded voice clip as a plaza comment.
 */
public class ContestTest extends AppTestBase {

    /** Each case starts from the seed: entries, uploads and tasks of one case would change another's. */
    @Before
    public void freshServer() throws Exception {
        // The inherited server is stopped first. The new one is started on port 0, which lets the
        // operating system choose a free port, and the property then carries that port so the
        // app's requests go to this run's server.
        server.stop();
        server = StubServer.start(0);
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
    }

    /**
     * Measures the list at an exact 1080 px width and up to 20000 px height, then lays it out at
     * the measured height, so rows get bound without a real frame. The index counts laid-out
     * children, not adapter positions. A null result means the row is not there yet, and the
     * waitFor loops treat it that way.
     */
    private static View child(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return i < rv.getChildCount() ? rv.getChildAt(i) : null;
    }

    /**
     * Lets 1.1 s of wall-clock time pass, not Robolectric's clock, and then runs what the main
     * looper has queued. Cases call it between taps on a control that was just tapped or just
     * shown, so the next tap counts as a fresh one.
     */
    private static void waitOutDoubleTap() throws Exception {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Copies a seed file from the stub server's data folder, resolved against the working
     * directory, into the app's cache. REPLACE_EXISTING lets a second case reuse the same name
     * without failing.
     */
    private static File copy(String seedFile, String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.copy(Paths.get("stubs/server/data/" + seedFile), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    /**
     * The match is written to preferences before the activity is built, so every call opens the
     * same contest, with id 1.
     */
    private static HuodongActivity openContest() {
        SPUtils.getInstance().put("match_data", "{\"id\":1,\"name\":\"春季声音赛\"}");
        return Robolectric.buildActivity(HuodongActivity.class).setup().get();
    }

    @Test
    public void contestEntryOpensInThePlayer() throws Exception {
        loginAs("13800000001", 1);
        HuodongActivity contest = openContest();
        RecyclerView works = contest.findViewById(R.id.rv_hot);
        waitFor(() -> child(works, 0) != null);
        // The server was just restarted, so the first hot row is the seeded work.
        assertEquals("旧作品", ((TextView) child(works, 0).findViewById(R.id.tv_des)).getText().toString());

        // The player gets the whole list plus an index. The check reads the item at that index
        // rather than item 0, so a list and index that disagree both fail.
        child(works, 0).findViewById(R.id.iv_bg).performClick();
        Intent play = shadowOf(contest).getNextStartedActivity();
        assertEquals(DjInfoNewActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<WorkBean> list = play.getExtras().getParcelableArrayList("list");
        assertEquals("旧作品", list.get(play.getIntExtra("index", -1)).getName());

        // The award screen is built from the intent the contest page started, so its title shows
        // the page really opens with that intent.
        contest.findViewById(R.id.iv_more_award).performClick();
        Intent award = shadowOf(contest).getNextStartedActivity();
        MoreHDAwardActivity more = Robolectric.buildActivity(MoreHDAwardActivity.class, award).setup().get();
        assertEquals("更多奖励", ((TextView) more.findViewById(R.id.tv_title)).getText().toString());

        contest.findViewById(R.id.tv_rules).performClick();
        UserPushRuleActivity rules = Robolectric.buildActivity(UserPushRuleActivity.class, shadowOf(contest).getNextStartedActivity()).setup().get();
        rules.findViewById(R.id.ll_back).performClick();
        assertTrue(rules.isFinishing());
    }

    @Test
    public void voteRedPacketOpensThePacketListAndASecondVoteIsRefused() throws Exception {
        String token = loginAs("13800000001", 1);
        // Packets are counted before the vote, so the later check is relative to whatever the seed
        // holds.
        int before = api("moneyPacket/getMoneyPacketList", "{}", token).getAsJsonArray("data").size();
        HuodongActivity contest = openContest();
        RecyclerView works = contest.findViewById(R.id.rv_hot);
        waitFor(() -> child(works, 0) != null);
        assertEquals("0", ((TextView) child(works, 0).findViewById(R.id.tv_vote_num)).getText().toString());
        child(works, 0).findViewById(R.id.tv_vote).performClick();
        // The count changes only after the server answers the vote. Once it reads 1, the latest
        // dialog is the packet the vote produced.
        waitFor(() -> "1".equals(((TextView) child(works, 0).findViewById(R.id.tv_vote_num)).getText().toString()));
        Dialog packet = ShadowDialog.getLatestDialog();
        assertEquals("投票红包 0.1元", ((TextView) packet.findViewById(R.id.tv_money)).getText().toString());
        // Opening the packet closes the dialog and starts the packet list, which is then built
        // from that started intent.
        packet.findViewById(R.id.tv_open).performClick();
        assertFalse(packet.isShowing());
        MoneyPackageMessageActivity list = Robolectric.buildActivity(MoneyPackageMessageActivity.class, shadowOf(contest).getNextStartedActivity()).setup().get();
        // the vote gave one packet more, and the list shows them all
        int packets = api("moneyPacket/getMoneyPacketList", "{}", token).getAsJsonArray("data").size();
        assertEquals(before + 1, packets);
        // Waits for the last row, packets minus one. For example, 2 seeded packets become 3 after
        // the vote, so child 2 must appear.
        waitFor(() -> child(list.findViewById(R.id.rv), packets - 1) != null);

        // The second vote needs a fresh tap. The server refuses it with a toast, and the count
        // stays at 1.
        waitOutDoubleTap();
        child(works, 0).findViewById(R.id.tv_vote).performClick();
        waitFor(() -> "已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) child(works, 0).findViewById(R.id.tv_vote_num)).getText().toString());
    }

    @Test
    public void uploadedContestWorkReadsBackFromServer() throws Exception {
        String token = loginAs("13800000001", 1);
        File voice = copy("tone_a.wav", "entry.wav");
        File cover = copy("cover_green.png", "entry.png");
        // A 3000 ms duration is registered for the copied voice file. That is why the dialog later
        // shows "3s" for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The permissions are granted up front, so the dialog goes straight to its pickers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HuodongActivity contest = openContest();
        // the dialog's player refuses calls in a wrong state, as a real one does
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        contest.findViewById(R.id.iv_go_join_game).performClick();
        // The listener is static and would reach every later player. Clearing it right after the
        // click limits EMULATE to the players the dialog created.
        ShadowMediaPlayer.setCreateListener(null);
        Dialog upload = ShadowDialog.getLatestDialog();

        upload.findViewById(R.id.tv_upload).performClick();
        Intent pick = shadowOf(contest).getNextStartedActivityForResult().intent;
        // The voice is picked through a generic content request. Its result must be delivered by
        // hand, with the file's URI as the data.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(contest).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(voice)));
        assertEquals("上传作品", ((TextView) upload.findViewById(R.id.tv_upload)).getText().toString());
        assertEquals("3s", ((TextView) upload.findViewById(R.id.tv_waves)).getText().toString());
        // a cancelled sound can be picked again
        upload.findViewById(R.id.tv_cancel_sound).performClick();
        upload.findViewById(R.id.tv_upload).performClick();
        shadowOf(contest).receiveResult(shadowOf(contest).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(voice)));
        assertEquals("上传作品", ((TextView) upload.findViewById(R.id.tv_upload)).getText().toString());

        // With no cover or title yet, a tap on upload sends nothing, and the server still lists no
        // sounds for user 1.
        upload.findViewById(R.id.tv_upload).performClick();
        assertEquals(0, api("sound/getUserSoundList", "{\"user_id\":1}", token).getAsJsonArray("data").size());
        RecyclerView photos = upload.findViewById(R.id.snpl_moment_add_photos);
        // The first cell of the photo grid opens the picker. The result carries the cover's
        // absolute path in the EXTRA_SELECTED_PHOTOS list.
        child(photos, 0).performClick();
        Intent picker = shadowOf(contest).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(cover.getAbsolutePath());
        shadowOf(contest).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", chosen));
        ((EditText) upload.findViewById(R.id.ed_input)).setText("春天的声音");
        upload.findViewById(R.id.tv_upload).performClick();

        // The page closes once the upload succeeds. The server then holds exactly one sound, and
        // it carries the typed title.
        waitFor(contest::isFinishing);
        JsonArray mine = api("sound/getUserSoundList", "{\"user_id\":1}", token).getAsJsonArray("data");
        assertEquals(1, mine.size());
        assertTrue(mine.toString(), mine.toString().contains("春天的声音"));
    }

    @Test
    public void ownAudioEntersGuoFengContestAndShowsInItsList() throws Exception {
        loginAs("13800000001", 1);
        // The stored match id and open flag are what the player checks before showing the contest
        // button that the next wait looks for.
        SPUtils.getInstance().put("match_id", 1);
        SPUtils.getInstance().put("match_is_opening", "1");
        AudioPlayActivity player = Robolectric.buildActivity(AudioPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity.class).putExtra("audio_id", 8)).setup().get();
        waitFor(() -> player.findViewById(R.id.img_match).getVisibility() == View.VISIBLE);
        waitOutDoubleTap();
        player.findViewById(R.id.img_match).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.iv_sure).performClick();
        assertFalse(confirm.isShowing());
        // The entry is stored locally under a key ending in 1. Both the match id and the user id
        // are 1 here, and the stored value is audio 8.
        waitFor(() -> SPUtils.getInstance().getInt("join_game_id1", -1) == 8);

        GuoFengActivity guofeng = Robolectric.buildActivity(GuoFengActivity.class).setup().get();
        RecyclerView all = guofeng.findViewById(R.id.rv_all);
        // Waiting for a second row makes sure the list has loaded beyond a single item. The
        // entered audio 8 is then expected in the first row.
        waitFor(() -> child(all, 1) != null);
        waitOutDoubleTap();
        child(all, 0).performClick();
        Intent play = shadowOf(guofeng).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(8, play.getIntExtra("audio_id", -1));

        // the rules picture opens over the page and a tap on it closes it
        waitOutDoubleTap();
        guofeng.findViewById(R.id.iv_rule).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.iv_rule).performClick();
        assertFalse(rules.isShowing());
    }

    @Test
    public void dailyListLoadsFromServerAndSleepListOpens() throws Exception {
        loginAs("13800000001", 1);
        RecommendListenerDayActivity day = Robolectric.buildActivity(RecommendListenerDayActivity.class).setup().get();
        assertEquals("火爆内容，每日必听", ((TextView) day.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rows = day.findViewById(R.id.rv);
        waitFor(() -> child(rows, 0) != null);
        // The first row's title is compared with the first name in the server's recommend list,
        // fetched without a token, so the check follows the seed.
        assertEquals(api("bannerAndRecommend/getRecommendList", "{}", null).getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString(),
                ((TextView) child(rows, 0).findViewById(R.id.tv_title)).getText().toString());

        RecommendSleepActivity sleep = Robolectric.buildActivity(RecommendSleepActivity.class).setup().get();
        assertEquals("自然白噪音，帮你拥有好睡眠", ((TextView) sleep.findViewById(R.id.tv_title)).getText().toString());
        sleep.findViewById(R.id.img_back).performClick();
        assertTrue(sleep.isFinishing());
    }

    /** The microphone: what the recorder writes on stop is the given recording. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Must be set before the app stops a recording. If it is null, Files.write throws, and the
         * failure comes out as an IllegalStateException.
         */
        static byte[] heard;

        @Implementation
        @Override
        protected void stop() {
            try {
                // The app's chosen output path receives the bytes before the shadow's own stop
                // runs, so the file exists and is complete by the time the app reads it.
                Files.write(Paths.get(getOutputPath()), heard);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.stop();
        }
    }

    @Test
    @Config(shadows = Microphone.class)
    public void recordedVoiceClipIsPostedAsPlazaComment() throws Exception {
        String token = loginAs("13800000001", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Microphone.heard = Files.readAllBytes(Paths.get("stubs/server/data/tone_a.wav"));
        // Every media source now reports 2000 ms, so the recorded clip has a length wherever the
        // app asks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        PlazaTest.Host activity = Robolectric.buildActivity(PlazaTest.Host.class).setup().get();
        // commitNow puts the fragment in place at once, so its feed view can be found right away.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new PlazaFragment()).commitNow();
        RecyclerView feed = activity.findViewById(R.id.rv);
        waitFor(() -> child(feed, 0) != null);
        // The comment sheet is a DialogFragment tagged "comment" in the plaza fragment's child
        // manager. The looper must run before it can be looked up.
        child(feed, 0).findViewById(R.id.ll_comment_num).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlazaFragment plaza = (PlazaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        View sheet = ((DialogFragment) plaza.getChildFragmentManager().findFragmentByTag("comment")).getView();
        String text = ((TextView) child(feed, 0).findViewById(R.id.tv_content)).getText().toString();
        // The post id is found by the row's text, because the feed row exposes only text.
        int postId = postIdOf(token, text);

        sheet.findViewById(R.id.iv_plaza_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View record = sheet.findViewById(R.id.rl_record);
        assertNotNull(record);
        // The first tap starts recording, and real time passes so the clip has some length. After
        // a fresh-tap wait, the second tap stops it, which makes Microphone write the bytes.
        record.performClick();
        Thread.sleep(300);
        waitOutDoubleTap();
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitOutDoubleTap();
        sheet.findViewById(R.id.iv_record_complete).performClick();

        // The comment is posted asynchronously. Type 1 with the post id as body_id selects the
        // plaza post's comments.
        waitFor(() -> api("comment/getCommentList", "{\"type\":1,\"body_id\":" + postId + "}", token).getAsJsonArray("data").size() > 0);
        JsonObject comment = api("comment/getCommentList", "{\"type\":1,\"body_id\":" + postId + "}", token)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertTrue(comment.toString(), comment.get("sound").getAsString().length() > 0);
    }

    @Test
    @Config(shadows = Microphone.class)
    public void recordingMadeFromContestEntersItsList() throws Exception {
        loginAs("13800000001", 1);
        File cover = copy("cover_red.png", "recorded.png");
        Microphone.heard = Files.readAllBytes(Paths.get("stubs/server/data/tone_a.wav"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HuodongActivity contest = openContest();
        contest.findViewById(R.id.iv_go_join_game).performClick();
        Dialog upload = ShadowDialog.getLatestDialog();
        // Recording opens its own activity for a result. That activity is built from the started
        // intent, and its result is then handed back by hand.
        upload.findViewById(R.id.tv_record).performClick();
        Intent toRecord = shadowOf(contest).getNextStartedActivityForResult().intent;
        assertEquals(RecordSoundActivity.class.getName(), toRecord.getComponent().getClassName());

        RecordSoundActivity record = Robolectric.buildActivity(RecordSoundActivity.class, toRecord).setup().get();
        record.findViewById(R.id.tv_record).performClick();
        Thread.sleep(300);
        record.findViewById(R.id.tv_record).performClick();
        record.findViewById(R.id.tv_record_done).performClick();
        assertTrue(record.isFinishing());
        shadowOf(contest).receiveResult(toRecord, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        // The 2000 ms duration from the provider shows here as "2s".
        assertEquals("2s", ((TextView) upload.findViewById(R.id.tv_waves)).getText().toString());

        child(upload.findViewById(R.id.snpl_moment_add_photos), 0).performClick();
        Intent picker = shadowOf(contest).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(cover.getAbsolutePath());
        shadowOf(contest).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", chosen));
        ((EditText) upload.findViewById(R.id.ed_input)).setText("我的参赛录音");
        upload.findViewById(R.id.tv_upload).performClick();
        waitFor(contest::isFinishing);

        // A fresh contest page is built to read the list back from the server. Two rows must load,
        // and the new recording sorts first, ahead of the seeded work.
        HuodongActivity again = openContest();
        RecyclerView works = again.findViewById(R.id.rv_hot);
        waitFor(() -> child(works, 1) != null);
        assertEquals("我的参赛录音", ((TextView) child(works, 0).findViewById(R.id.tv_des)).getText().toString());
    }

    /**
     * Scans the full post list, requested with postId 0, and returns the id of the first post
     * whose text matches exactly. If several posts share the text, the first one wins. If none
     * matches, it returns -1, and the comment query that follows then finds nothing.
     */
    private static int postIdOf(String token, String text) throws Exception {
        for (JsonElement e : api("post/getPostList", "{\"postId\":0}", token).getAsJsonArray("data")) {
            if (text.equals(e.getAsJsonObject().get("post_text").getAsString())) {
                return e.getAsJsonObject().get("id").getAsInt();
            }
        }
        return -1;
    }
}
