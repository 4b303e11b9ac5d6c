/*
 * Plays short clips from a path or a raw resource on one shared MediaPlayer, lowers
 * MyXmPlayerManager's volume while they play, and drives a wave animation through
 * IWavesLoopListener. A Handler message loop calls loopWaves every 100 ms with a counter that
 * cycles through 1 to 10 and then 0. The loop re-posts itself until stopPlay removes its messages.
 * stopPlay runs when called directly or when a clip completes; it restores the other player to
 * full volume, stops the clip and ends the animation.
 */
package com.sollerix.listening.appui.model;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;

import java.io.IOException;

public class MediaPlayerModel {
    private static MediaPlayerModel mInstance;

    public static MediaPlayerModel getInstance(Context context) {
        if (mInstance == null) {
            // The cached instance keeps the first caller's context; later context arguments are
            // ignored.
            mInstance = new MediaPlayerModel(context);
        }
        return mInstance;
    }

    private Context mContext;
    private MediaPlayer player;
    private IWavesLoopListener iWavesLoopListener;
    /**
     * Wave frame counter, advanced by the handler and wrapped at 11.
     */
    private int mProgress = 0;
    private boolean isPlaying;
    private static final int PLAYING_STATUS = 1010;

    public MediaPlayerModel(Context context) {
        mContext = context;
        player = new MediaPlayer();
    }

    public void startPlay(String path, IWavesLoopListener iWavesLoopListener) {
        this.iWavesLoopListener = iWavesLoopListener;
        try {
            // reset lets the same player take a new source after an earlier clip or stop.
            player.reset();
            player.setDataSource(path);
            // prepare is synchronous, so this call blocks until the source is ready and playback
            // then starts at once.
            player.prepare();
            player.start();
            setVolume();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    handler.sendEmptyMessage(PLAYING_STATUS);
                    isPlaying = true;
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopPlay();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放时压低 MyXmPlayerManager 的音量
     */
    private void setVolume() {
        // Lowers the other player to 0.01 of full volume; stopPlay sets it back to 1.0.
        MyXmPlayerManager.getInstance(BaseApplication.getInstance()).setVolume(0.01f, 0.01f);
    }

    /**
     * raw 资源方式
     *
     * @param resid
     * @param loopListener
     */
    public void startPlay(int resid, IWavesLoopListener loopListener) {
        this.iWavesLoopListener = loopListener;
        try {
            player.reset();
            AssetFileDescriptor openFd = mContext.getResources().openRawResourceFd(resid);
            player.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
            // Closing the descriptor right after setDataSource is allowed because MediaPlayer no
            // longer needs the caller's copy.
            openFd.close();
            player.prepare();
            player.start();
            setVolume();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    handler.sendEmptyMessage(PLAYING_STATUS);
                    isPlaying = true;
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopPlay();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopPlay() {
        // The volume is restored before the null check, so it is restored even when there is no
        // player.
        MyXmPlayerManager.getInstance(BaseApplication.getInstance()).setVolume(1.0f, 1.0f);
        if (player == null) return;
        isPlaying = false;
        handler.removeMessages(PLAYING_STATUS);
        player.stop();
        // Expects a listener from an earlier startPlay; release sets it to null.
        iWavesLoopListener.stopLoop();
    }

    public void release() {
        if (player != null) player.release();
        iWavesLoopListener = null;
    }

    /**
     * Built with the no-argument constructor, so the handler runs on the looper of the thread that
     * creates this model.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (iWavesLoopListener != null) {
                mProgress++;
                // Trace: a counter of 10 increments to 11 and wraps to 0, so frames run 1 to 10,
                // then 0, then 1 again.
                if (mProgress == 11) {
                    mProgress = 0;
                }
                iWavesLoopListener.loopWaves(mProgress);
            }
            // Re-posted on every tick, even with no listener, until stopPlay removes
            // PLAYING_STATUS.
            handler.sendMessageDelayed(handler.obtainMessage(PLAYING_STATUS), 100);
        }
    };


    public MediaPlayer getPlayer() {
        return player;
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}
