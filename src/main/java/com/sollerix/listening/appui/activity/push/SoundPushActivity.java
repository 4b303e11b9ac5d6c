/*
 * Shows the publish screen for a recorded audio clip. It loads a cover image and a timed
 * transcript, plays the recording at voice_path, and keeps a time label, a percentage seek bar and
 * the current transcript line in step with playback. clickPlay toggles playback and starts or
 * stops a self-repeating PLAYING_STATUS message on handler, and each message runs runnablePlayer
 * to refresh the views from the player's position. Releasing the seek bar jumps playback and
 * resumes it. onPause and completion stop the loop, and onDestroy also releases the player and
 * deletes the stored transcript JSON.
 */
package com.sollerix.listening.appui.activity.push;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.album.SelectAlbumActivity;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.Utils;

import java.io.IOException;
import java.util.List;

/**
 * 类描述：发音频界面
 */
public class SoundPushActivity extends BasePushActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.iv_chose)
    ImageView ivChose;
    @BindView(R.id.iv_big_play)
    ImageView ivBigPlay;

    @BindView(R.id.iv_play)
    ImageView imgPlay;
    @BindView(R.id.tv_duration_text)
    TextView tvDuration;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;  //播放布局
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.iv_plaza_emoji)
    ImageView ivPlazaEmoji;
    @BindView(R.id.frame_layout_dialog)
    FrameLayout mFrameLayout;


    /**
     * Null when initPlayer could not load the recording; clickPlay, onPause, onDestroy, the push
     * click and the seek-bar release all check for null first, and the refresh loop is only
     * started from clickPlay after that check.
     */
    private MediaPlayer player;
    /**
     * Sentences whose begin and end times are compared with the player position in milliseconds in
     * setWord; null or empty when no transcript JSON was stored.
     */
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList; //台词文本list
    /**
     * Formatted total length shown after the slash by getDurationText; first set from the
     * transcript's duration, then overwritten from the player in initPlayer once the file is
     * prepared.
     */
    private String maxDuration;              //最大播放时长

    //内联匿名类是有强引用的
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refreshes the views once and re-posts the same message 200 ms later, so the
                // views update about five times a second until removeMessages(PLAYING_STATUS)
                // breaks the chain in clickPlay, onCompletion, onPause or onDestroy.
                case PLAYING_STATUS:
                    runOnUiThread(runnablePlayer);
                    sendMessageDelayed(handler.obtainMessage(PLAYING_STATUS), 200);
                    break;
                default:
                    break;
            }
        }
    };
    private Runnable runnablePlayer = new Runnable() {
        @Override
        public void run() {
            // Position is in milliseconds, but the label shows whole seconds, so 65432 ms is
            // passed on as 65 s.
            int currentPosition = player.getCurrentPosition();
            LogUtil.e("音频发布------音频播放-进度-----" + currentPosition);
            tvDuration.setText(getDurationText(currentPosition / 1000));
            setWord(currentPosition);
            //设置进度
            if (currentPosition != 0) {
                int progress = (int) (((double) currentPosition) / ((double) player.getDuration()) * 100);
                LogUtil.e("音频发布------音频播放-进度-----Progress:" + progress);
                seekBar.setProgress(progress);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_push);
        ButterKnife.bind(this);
        // tvAddAlbum is an inherited field without a ButterKnife binding, so it is looked up by
        // hand after bind().
        tvAddAlbum = findViewById(R.id.tv_add_album);
    }

    @Override
    protected void initData() {
        super.initData();
        Utils.setBigImgHeight(ivChose, getWindow());
        LogUtil.e("音频发布---录制完 发布页--------------------voice_path:" + voice_path);
        LogUtil.e("音频发布---录制完 发布页--------------------chose_img_path:" + choseImgPath);
        GlideUtils.loadNormalImgWithGrayHolder(getApplicationContext(), choseImgPath, ivChose);
        initPlayText();
        seekBar.setOnSeekBarChangeListener(this);
    }

    private void initPlayText() {
        // Reads the transcript JSON saved under transition_text. If it is missing or fails to
        // parse, fb or its result is null and no transcript is kept, but the player is still set
        // up below.
        String textStr = SPUtils.getInstance().getString("transition_text");
        FlashResultBean fb = JsonUtil.parse(textStr, FlashResultBean.class);
        if (fb != null) {
            FlashResultBean.FlashResult result = fb.getFlash_result();
            if (result != null) {
                LogUtil.e("音频发布----------response-----flash_result-----duration: " + result.getDuration());
                // The transcript duration is in milliseconds and is cut to whole seconds before
                // formatting, e.g. 183500 ms becomes 183 s.
                maxDuration = TimeUtils.secdsToDateFormat((int) (result.getDuration() / 1000L));
                LogUtil.e("音频发布----------maxDuration: " + maxDuration);
                resultDataBeanList = result.getSentences();
                tvDuration.setText(getDurationText(0));
            }
        }
        initPlayer();
    }

    @OnClick({R.id.iv_play, R.id.tv_push, R.id.iv_big_play, R.id.tv_add_album, R.id.iv_plaza_emoji, R.id.iv_close})
    public void onViewClicked(View view) {
        // Ignores taps that come too soon after the previous one, on top of the debouncing
        // listeners attached in the binding class.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }

        switch (view.getId()) {
            case R.id.iv_big_play:
            case R.id.iv_play:
                LogUtil.e("音频发布 发布页--------------------" + voice_path);
                clickPlay();
                break;
            case R.id.iv_close:
                closeSelf();
                break;
            case R.id.iv_plaza_emoji:
                ivPlazaEmoji.setSelected(!ivPlazaEmoji.isSelected());
                showEmojiFragment(mFrameLayout, ivPlazaEmoji);
                break;
            case R.id.tv_push:
                // Only copies the recording length in milliseconds into the inherited duration
                // field; nothing else happens here for the push button.
                if (player != null) {
                    duration = player.getDuration();
                }
                break;
            case R.id.tv_add_album:
                Intent intent = new Intent(this, SelectAlbumActivity.class);
                intent.putExtra("album_id", album_id);
                // The album screen receives the current album_id, and its result comes back under
                // SELECT_ALBUM_CODE.
                startActivityForResult(intent, SELECT_ALBUM_CODE);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    /**
     * 点击音频播放  更改状态
     */
    private void clickPlay() {
        // Does nothing when initPlayer failed to load the file.
        if (player == null) {
            return;
        }
        // Pausing shows the big play overlay again and stops the refresh loop. Starting hides the
        // overlay, reveals the transcript line and kicks off the loop with an immediate
        // PLAYING_STATUS message.
        if (player.isPlaying()) {
            player.pause();
            ivBigPlay.setVisibility(View.VISIBLE);
            imgPlay.setSelected(false);
            handler.removeMessages(PLAYING_STATUS);
        } else {
            ivBigPlay.setVisibility(View.GONE);
            tvWord.setVisibility(View.VISIBLE);
            imgPlay.setSelected(true);
            player.start();
            handler.sendEmptyMessage(PLAYING_STATUS);
        }
    }

    /**
     * 设置当前的台词
     */
    private void setWord(long curDuration) {
        // Scans for the first sentence whose half-open window [begin, end) holds the position. At
        // 4200 ms a sentence from 3000 to 5000 matches, while one ending exactly at 4200 does not.
        // When no sentence matches, the previous line stays on screen.
        if (resultDataBeanList == null || resultDataBeanList.size() == 0) {
            return;
        }
        LogUtil.e("音频发布------设置文字----curDuration:" + curDuration);
        for (int i = 0; i < resultDataBeanList.size(); i++) {
            long begin = resultDataBeanList.get(i).getBegin_time();
            long end = resultDataBeanList.get(i).getEnd_time();
            if (curDuration >= begin && curDuration < end) {
                String text = tvWord.getText().toString();
                String nextText = resultDataBeanList.get(i).getText();
                LogUtil.e("音频发布------设置文字----curDuration:" + curDuration + "-----------text" + text);
                // Skips setText when the line is unchanged, since this runs on every 200 ms tick.
                if (!text.equals(nextText)) {
                    tvWord.setText(nextText);
                }
                break;
            }

        }
    }

    private String getDurationText(int duration) {
        LogUtil.e("音频发布---------------设置文字-------------duration:" + duration);
        // Builds "elapsed/total": elapsed is formatted here from the given seconds, and total is
        // the already formatted maxDuration.
        return TimeUtils.secdsToDateFormat(duration) + "/" + maxDuration;
    }

    private void initSeekBar(int duration) {
        LogUtil.e("音频发布------音频播放----setCurProcess");
        // Puts the bar back at the start; called from the prepared callback.
        seekBar.setProgress(0);
    }

    private void initPlayer() {

        player = new MediaPlayer();
        try {
            // prepare() loads the file synchronously, so getDuration() is valid on the next line;
            // its milliseconds are cut to whole seconds before formatting.
            player.setDataSource(voice_path);
            player.prepare();
            maxDuration = TimeUtils.secdsToDateFormat(player.getDuration() / 1000);
            tvDuration.setText(getDurationText(0));
            player.setOnPreparedListener(mediaPlayer -> {
                LogUtil.e("音频发布------音频播放-进度----onPrepared----" + player.getDuration());
                initSeekBar(player.getDuration());
            });
            player.setOnInfoListener((mp, what, extra) -> {
                LogUtil.e("音频发布------音频播放----what：" + what + "-----" + extra);
                return false;
            });
            player.setOnTimedTextListener((mp, text) -> {
                LogUtil.e("音频发布------音频播放----onTimedText:" + text.getText());

            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    LogUtil.e("音频发布------音频播放----onCompletion");
                    // Stops the refresh loop at the end of playback and returns the controls to
                    // the idle look, hiding the transcript line.
                    handler.removeMessages(PLAYING_STATUS);
                    imgPlay.setSelected(false);
                    tvWord.setVisibility(View.GONE);
                    ivBigPlay.setVisibility(View.VISIBLE);

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("音频发布------音频播放----e:" + e.getMessage());
            // On a load failure the partly set-up player is released and dropped, which turns
            // play, seek and push into no-ops.
            player.release();
            player = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and resets the play controls. The loop is cleared
        // too, so no refresh runs while the activity is not in front.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                ivBigPlay.setVisibility(View.VISIBLE);
                imgPlay.setSelected(false);
            }
        }
        if (handler != null && handler.hasMessages(PLAYING_STATUS)) {
            handler.removeMessages(PLAYING_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the stored transcript JSON that initPlayText read.
        SPUtils.getInstance().remove("transition_text", true);
        // Releasing frees the player's native resources; the loop is also cleared below, so no
        // queued message runs runnablePlayer after the player is gone.
        if (player != null) {
            player.release();
            player = null;
        }
        if (handler != null && handler.hasMessages(PLAYING_STATUS)) {
            handler.removeMessages(PLAYING_STATUS);
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player == null) {
            return;
        }
        // Maps the 0–100 bar value back to milliseconds: with a 180000 ms track, progress 25 gives
        // 180000 * 0.25 = 45000, shown as 45 s and passed to seekTo.
        int progress = seekBar.getProgress();
        int duration = player.getDuration();
        LogUtil.e("音频发布 发布页-------------拖动----------------" + progress + "-----duration:" + duration);
        int pos = (int) ((double) duration * ((double) progress / 100));
        LogUtil.e("音频发布 发布页-------------拖动----------------播放调到：" + pos);
        tvDuration.setText(getDurationText(pos / 1000));
        player.seekTo(pos);
        seekBar.setProgress(progress);
        // A paused player is started through clickPlay so the controls and the refresh loop
        // follow; a playing one simply continues from the new position.
        if (!player.isPlaying()) {
            clickPlay();
        }
    }

    /**
     * The what code of the self-repeating refresh message posted to handler.
     */
    private static final int PLAYING_STATUS = 14;

}
