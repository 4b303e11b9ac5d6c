/*
 * Plays one discover item with its own MediaPlayer built in setView, which must be called before
 * clickPlay, play or pauseAndRelease because it binds the views and creates the player.
 * Preparation is asynchronous, and when the close_audio_play preference is true (its default)
 * playback starts once prepared. While playing, a Handler message repeats every 200 ms to read the
 * position, mark the item as heard after one second and update the subtitle line. The visibility
 * of the big play icon doubles as the play or pause state that clickPlay reads.
 */
package com.sollerix.listening.appui.model;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerDiscoverModel {
    private TextView tvWord;
    private ImageView ivBigPlay;
    private ConstraintLayout mPauseCons;

    private static final int PLAYING_STATUS = 14;
    private List<FlashResultBean.FlashResultDataBean> resultDataBeanList;
    private MediaPlayer player;
    private AudioDataBean.AudioBean audioBean;
    private BaseActivity activity;
    private String voice_path;
    private int audio_id;

    /**
     * The no-argument Handler uses the Looper of the thread that creates this model. Each
     * PLAYING_STATUS tick schedules the next one, so the loop runs until removeMessages is called.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PLAYING_STATUS) {
                int currentPosition = player.getCurrentPosition();
                // The flag on the bean makes the event post once per item, on the first tick past
                // 1000 ms.
                if (currentPosition > 1000 && !audioBean.isSubmit()) {
                    //超过1秒，记为有效播放
                    LogUtil.e("发现----播放------------设为已播----------" + audioBean.getId());
                    audioBean.setSubmit(true);
                    //发送事件
                    EventBus.getDefault().post("SET_HAS_SHOW");
                }
                setWord(currentPosition);
                sendMessageDelayed(handler.obtainMessage(PLAYING_STATUS), 200);
            }
        }


    };

    /**
     * Building the player prepares the source asynchronously, so this call returns before the
     * source is ready.
     */
    public void setView(AudioDataBean.AudioBean audioBean, BaseViewHolder helper, BaseActivity baseActivity) {
        activity = baseActivity;
        this.audioBean = audioBean;
        voice_path = audioBean.getSound_url();
        audio_id = audioBean.getId();
        resultDataBeanList = audioBean.getWordList();
        mPauseCons = helper.getView(R.id.cons_audio);
        tvWord = helper.getView(R.id.tv_word);
        ivBigPlay = helper.getView(R.id.iv_big_play);
        initPlayer();
    }

    public int getAudio_id() {
        return audio_id;
    }

    /**
     * A hidden big play icon means the item is playing; pausing shows it again and stops the tick
     * loop.
     */
    public void clickPlay() {
        if (ivBigPlay.getVisibility() == View.GONE) {
            ivBigPlay.setVisibility(View.VISIBLE);
            mPauseCons.setVisibility(View.VISIBLE);
            handler.removeMessages(PLAYING_STATUS);
            player.pause();
        } else {
            play();
        }
    }


    public void play() {
        tvWord.setVisibility(View.VISIBLE);
        ivBigPlay.setVisibility(View.GONE);
        mPauseCons.setVisibility(View.GONE);
        // The first tick is queued before start, so the position is read at once and then every
        // 200 ms.
        handler.sendEmptyMessage(PLAYING_STATUS);
        player.start();
    }

    /**
     * After stop and reset the MediaPlayer is back in its idle state with no data source, so
     * play() needs a new player from setView before it can start again.
     */
    public void pauseAndRelease() {

        LogUtil.e("音频发布------音频播放-进度---initPlayer-----stop--reset：");
        if (player != null) {
            player.stop();
            player.reset();
        }
        ivBigPlay.setVisibility(View.VISIBLE);
        tvWord.setText("");
        tvWord.setVisibility(View.GONE);
        handler.removeMessages(PLAYING_STATUS);
    }

    private void initPlayer() {
        LogUtil.e("音频发布------音频播放-进度---initPlayer-----voice_path：" + voice_path);
        // The autoplay flag is read once per player build and captured by the prepared listener
        // below.
        boolean isZD = SPUtils.getInstance().getBoolean("close_audio_play", true);
        try {
            // The old player is released and its ticks stopped before it is replaced, so calling
            // setView again does not leave a second player running.
            if (player != null) {
                handler.removeMessages(PLAYING_STATUS);
                player.release();
            }
            player = new MediaPlayer();
            player.setDataSource(voice_path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (isZD) {
                        play();
                    }
                }
            });
            player.setOnCompletionListener(mp -> {
                try {
                    // Completion counts only when the position is within 200 of the bean's
                    // duration; with duration 30,000 and position 29,900 the gap is 100, so the
                    // event is posted and the views reset.
                    if (audioBean.getDuration() - player.getCurrentPosition() < 200) {
                        EventBus.getDefault().post("discover_play_complete");
                        LogUtil.e("音频发布------音频播放-进度---initPlayer-----onSoundPlayComplete：");
                        handler.removeMessages(PLAYING_STATUS);
                        tvWord.setVisibility(View.GONE);
                        tvWord.setText("");
                        ivBigPlay.setVisibility(View.VISIBLE);
                    }


                } catch (IllegalStateException e) {
                    e.printStackTrace();

                }
            });
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("音频发布------音频播放-进度---initPlayer-----IOException：" + e.getMessage());
            pauseAndRelease();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtil.e("音频发布------音频播放-进度---initPlayer-----IllegalStateException：" + e.getStackTrace());
            pauseAndRelease();
        }


    }

    /**
     * Linear scan over the sentences using half-open ranges: with begin 1000 and end 2500, time
     * 2500 matches nothing. The first match wins, unchanged text is not set again, and a time
     * outside every range keeps the last line on screen.
     */
    private void setWord(long time) {
        if (resultDataBeanList == null || resultDataBeanList.size() == 0)
            return;
        for (int x = 0; x < resultDataBeanList.size(); x++) {
            long startTime = resultDataBeanList.get(x).getBegin_time();
            long endTime = resultDataBeanList.get(x).getEnd_time();
            if (time >= startTime && time < endTime) {
                String oldWord = tvWord.getText().toString();
                String curWord = resultDataBeanList.get(x).getText();
                if (oldWord.equals(curWord)) return;
                tvWord.setText(curWord);
                return;
            }
        }
    }

}
