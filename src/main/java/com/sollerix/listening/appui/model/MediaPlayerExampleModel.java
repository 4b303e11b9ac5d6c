/*
 * Plays one audio clip at a time through a single reused MediaPlayer, from either a URL or a raw
 * resource, and drives a wave animation while it plays. Both startPlay overloads store the
 * listener, reset and load the player, and then register prepared and completion callbacks. The
 * prepared callback starts a Handler loop that reposts itself and feeds a rolling progress value
 * to the listener. stopPlay cancels that loop, stops the player and notifies the listener, and
 * playback completion routes into stopPlay. release frees the player and drops the listener.
 */
package com.sollerix.listening.appui.model;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.LogUtil;

import java.io.IOException;

public class MediaPlayerExampleModel {
    /**
     * Message code for the wave tick; stopPlay removes pending messages by this code to end the
     * loop.
     */
    private static final int PLAYING_STATUS = 1010;
    private Context            mContext;
    /**
     * Last wave value sent to the listener; it carries over between plays rather than restarting
     * at zero.
     */
    private int                mProgress;
    private IWavesLoopListener iWavesLoopListener;
    private boolean            isPlaying;
    private MediaPlayer player;

    public MediaPlayerExampleModel(Context context) {
        mProgress = 0;
        mContext = context;
        player = new MediaPlayer();
    }


    public void startPlay(String url, IWavesLoopListener waveLoop) {
        iWavesLoopListener = waveLoop;
        try {
            // reset returns the reused player to the idle state, since setDataSource is only
            // allowed from there.
            player.reset();
            player.setDataSource(url);
            player.prepare();
            player.start();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.e("录制音频------音频播放-进度----onPrepared----" + player.getDuration());
                    handler.sendEmptyMessage(PLAYING_STATUS);
                    isPlaying = true;
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.e("录制音频------音频播放----onCompletion");
                    stopPlay();
                }
            });
        } catch (IOException e) {
            // On failure the listener stays stored, but nothing plays and no wave loop starts.
            e.printStackTrace();
        }
    }

    public void startPlay(int resId, IWavesLoopListener waveLoop) {
        iWavesLoopListener = waveLoop;
        try {
            player.reset();
            AssetFileDescriptor assetFileDescriptor = mContext.getResources().openRawResourceFd(resId);
            player.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The player keeps its own reference to the descriptor once setDataSource returns, so
            // it can be closed before prepare.
            assetFileDescriptor.close();
            player.prepare();
            player.start();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.e("录制音频------音频播放-进度----onPrepared----" + player.getDuration());
                    handler.sendEmptyMessage(PLAYING_STATUS);
                    isPlaying = true;
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.e("录制音频------音频播放----onCompletion");
                    stopPlay();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopPlay() {
        if (player == null) {
            return;
        }
        isPlaying = false;
        // Removing the queued tick ends the loop, since handleMessage reposts itself on every
        // call.
        handler.removeMessages(PLAYING_STATUS);
        player.stop();
        iWavesLoopListener.stopLoop();
    }


    public void release() {
        if (player != null) {
            player.release();
        }
        iWavesLoopListener = null;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    // Cycles the wave progress through 0..10 every 400 ms while playing
    private Handler handler = new Handler() {
        // The Handler is built without an explicit Looper, so ticks run on the looper of the
        // thread that constructed the model.
        @Override
        public void handleMessage(Message msg) {
            if (iWavesLoopListener != null) {
                mProgress++;
                // Example: after 10 the value becomes 11 and is reset, so the listener gets 0 and
                // then 1 again.
                if (mProgress == 11) {
                    mProgress = 0;
                }
                iWavesLoopListener.loopWaves(mProgress);
            }
            // The tick is reposted even when the listener is null, so the loop continues until
            // stopPlay removes it.
            this.sendMessageDelayed(handler.obtainMessage(PLAYING_STATUS), 400);
        }
    };

    public boolean isPlaying() {
        return isPlaying;
    }
}
