/*
 * Previews a recording: it plays the audio at the intent's audio_url on a MediaPlayer that
 * restarts when it finishes, shows the cover image and scrolls sentences in an LrcView in time
 * with playback. initData reads the intent extras and passes the stored transition_text JSON to
 * initWordList, which fills the LrcView and ends by calling playBGM to prepare the player
 * asynchronously. A Handler reposts PLAYING_STATUS every 100 ms and feeds the player position to
 * the LrcView. onPause and onResume toggle paused, which also decides whether onPrepared starts
 * playback. Confirm pauses playback and opens RecordPushActivity with cover, duration and
 * audio_url.
 */
package com.sollerix.listening.appui.activity.record;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.record.lrcview.kg.LrcView;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 录制预览页面
 */

public class RecordPreviewActivity extends BaseActivity {


    @BindView(R.id.lrc_view)
    LrcView lrcViewPre;
    @BindView(R.id.iv_cover)
    ImageView ivCover;


    /**
     * Message code used only to start, repeat and remove the position-update loop.
     */
    private static final int PLAYING_STATUS = 0x71;

    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;
    private MediaPlayer player;
    /**
     * Set once in onPrepared; onResume starts playback only when this is true, so it never calls
     * start on a player that is still preparing.
     */
    private boolean prepared;
    /**
     * Read by onPrepared so that preparation finishing while the screen is paused does not start
     * audio; onResume then starts it.
     */
    private boolean paused;

    private String cover;
    private String audioUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_preview);
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        // The player must exist before initWordList runs, because initWordList ends in playBGM; it
        // is released only in stopPlay.
        player = new MediaPlayer();
        cover = getIntent().getStringExtra("cover");
        audioUrl = getIntent().getStringExtra("audio_url");
        LogUtil.e("录制音频-----------背景图：" + cover);
        LogUtil.e("录制音频-----------播放背景音乐：" + audioUrl);
        // Parsed by initWordList; the result decides whether the lyric view is shown.
        String resultStr = SPUtils.getInstance().getString("transition_text");
        initWordList(resultStr);



        /***
         * 封面
         *
         */
        if (!TextUtils.isEmpty(cover)) {
            //带背景图
            if (cover.contains("background_image")) {
                //资源存放在我们服务器上~
                GlideUtils.loadRoundImgWithGrayHolder(BaseApplication.getInstance(), Url.BASE_FILE_URL + cover, ivCover);
            } else {
                // Only cover values containing background_image get Url.BASE_FILE_URL prefixed;
                // any other non-empty value goes to Glide unchanged.
                GlideUtils.loadRoundImgWithGrayHolder(BaseApplication.getInstance(), cover, ivCover);
            }

        }


    }


    /**
     * 播放背景音乐
     */
    private void playBGM() {
        // Preparation runs asynchronously and playback starts in onPrepared unless the screen is
        // paused. On IOException the lyrics are paused, the tick loop is stopped and a toast
        // shows the error.
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        try {
            // setDataSource can throw IOException, which the catch below turns into paused lyrics,
            // a stopped loop and a toast.
            player.setDataSource(audioUrl);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    LogUtil.e("录制音频-----------预览-----onPrepared");
                    prepared = true;
                    if (!paused) {
                        player.start();
                        lrcViewPre.resume();
                        // Starts the 100 ms position loop that keeps the lyric view in step with
                        // the audio.
                        handler.sendEmptyMessage(PLAYING_STATUS);
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    LogUtil.e("录制音频-----------预览----onCompletion");
                    // Restarting on completion makes the preview loop; the position goes back to
                    // the start and the lyric view follows it through updateTime.
                    player.start();
                }
            });
            // Returns at once; playback begins later in onPrepared.
            player.prepareAsync();

        } catch (IOException e1) {
            e1.printStackTrace();
            LogUtil.e("录制音频-----------预览----" + e1.getMessage());
            lrcViewPre.pause();
            handler.removeMessages(PLAYING_STATUS);
            ToastUtils.makeToast("播放出错：" + e1.getMessage());
        }
    }

    @OnClick({R.id.img_back, R.id.iv_confirm})
    public void onViewClicked(View view) {
        //防止按钮点击过快产生一系列的问题
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.iv_confirm:
                // Pauses the audio so it does not keep playing under the next screen.
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                Bundle bundle = new Bundle();
                bundle.putString("cover", cover);
                // MediaPlayer reports the duration in milliseconds; that value is passed on as
                // duration.
                int duration = player.getDuration();
                LogUtil.e("上传时长-------------录制---duration:" + duration);
                bundle.putInt("duration", duration);
                bundle.putString("audio_url", audioUrl);
                openActivity(RecordPushActivity.class, bundle);
                break;
        }
    }


    /**
     * 初始化生成转场文字
     *
     * @param resultStr
     */
    private void initWordList(String resultStr) {
        // Reuses the list and clears it, so calling this again replaces the sentences instead of
        // adding to them.
        if (resultDataBeanList == null) {//生成转场文字
            resultDataBeanList = new ArrayList<>();
        } else {
            resultDataBeanList.clear();
        }


        // If parsing gives null, the lyric view is hidden. If the bean parses but flash_result is
        // null, visibility is left as it was.
        FlashResultBean flashBean = JsonUtil.parse(resultStr, FlashResultBean.class);
        if (null != flashBean) {
            FlashResultBean.FlashResult result = flashBean.getFlash_result();
            if (null != result) {
                resultDataBeanList.addAll(result.getSentences());
                lrcViewPre.setLrcData(resultDataBeanList);
                lrcViewPre.setVisibility(View.VISIBLE);
            }

        } else {
            lrcViewPre.setVisibility(View.GONE);

        }


        // Called whatever the parse result, so audio plays even with no lyrics.
        playBGM();
    }

    /**
     * The Handler is built on the thread that initialises the activity. Each message runs one
     * position update and reposts itself 100 ms later, so the loop runs until PLAYING_STATUS is
     * removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            runOnUiThread(runnablePlayer);
            sendMessageDelayed(handler.obtainMessage(PLAYING_STATUS), 100);
        }
    };
    private Runnable runnablePlayer = new Runnable() {
        @Override
        public void run() {
            // The position is in milliseconds; a value of 0 is skipped, so the lyric view is not
            // reset to the start before playback has actually begun.
            int currentDuration = player.getCurrentPosition();
            if (currentDuration == 0) return;
            lrcViewPre.updateTime(currentDuration);
        }

    };


    private void setWord(long timeMillis) {
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Set before the isPlaying check, so a preparation that completes later will not start
        // playback.
        paused = true;
        if (player != null && player.isPlaying()) {
            lrcViewPre.pause();
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, a prepared player that is not playing is started again along with the
        // lyric loop.
        paused = false;
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            lrcViewPre.resume();
            handler.sendEmptyMessage(PLAYING_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both steps run one after the other on the main thread, so no queued tick can run between
        // the release and the removal of the message.
        stopPlay();
        handler.removeMessages(PLAYING_STATUS);
    }


    /**
     * The player is released whenever it exists, but the field is not nulled; it must not be used
     * after this.
     */
    private void stopPlay() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                lrcViewPre.pause();
            }
            player.release();
        }
    }


}
