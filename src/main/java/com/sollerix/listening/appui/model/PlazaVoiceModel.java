/*
 * Plays one audio URL through the shared player manager and drives a looping waveform animation
 * while it plays. playVoice puts the player in single-track mode, registers a status listener and
 * plays a one-item list. The listener's start callback posts the first handler message, and the
 * handler then reposts itself every duration milliseconds, passing a wrapping progress value to
 * the IWavesLoopListener. The pause, stop and completion callbacks call stopLoop, which
 * unregisters the listener and clears pending ticks, so the next playVoice must register it again.
 */
package com.sollerix.listening.appui.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.xmly.MyIXmPlayerStatusListener;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlazaVoiceModel {

    private MyXmPlayerManager mPlayerManager;

    private int duration;

    private Context mContext;
    /**
     * What-code for the handler's self-reposting tick; stopLoop checks for it to find and cancel a
     * running loop.
     */
    private static final int PLAYING_STATUS = 0x0B;

    /**
     * Current waveform step, kept in 0..mMaxProgress-1 by the handler; it is not reset between
     * plays, so a new loop continues from where the last one stopped.
     */
    private int mProgress = 0;
    private int mMaxProgress;

    private IWavesLoopListener iWavesLoopListener;

    public PlazaVoiceModel(Context context, int maxProgress, int duration, IWavesLoopListener listener) {
        this.duration = duration;
        this.iWavesLoopListener = listener;
        mContext = context;
        mMaxProgress = maxProgress;
        mPlayerManager = MyXmPlayerManager.getInstance(mContext);
    }

    public boolean isPlaying() {
        return mPlayerManager.isPlaying();
    }

    public void playVoice(String playUrl) {
        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);

        List<Track> tracks = new ArrayList<>();
        Track track = new Track();
        track.setKind("track");
        track.setTrackTitle(playUrl);
        track.setPlayUrl32(playUrl);
        // The data id is the negated current time in milliseconds, so tracks built in different
        // milliseconds get different ids.
        track.setDataId(-System.currentTimeMillis());
        tracks.add(track);
        // If something is already playing, it is stopped and the loop is cleared first. stopLoop
        // unregisters the status listener, which is why the listener is added again just below,
        // and an event carrying true is posted.
        if (mPlayerManager.isPlaying()) {
            mPlayerManager.stop();
            stopLoop();
            mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
            EventBusBean eventBus = new EventBusBean();
            eventBus.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
            eventBus.setObject(true);
            EventBus.getDefault().post(eventBus);
        }
        mPlayerManager.playList(tracks, 0);
    }

    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            startLoop();
        }

        @Override
        public void onPlayPause() {
            stopLoop();
        }

        @Override
        public void onPlayStop() {
            stopLoop();
        }

        @Override
        public void onSoundPlayComplete() {
            stopLoop();
        }
    };

    private void startLoop() {
        handler.sendEmptyMessage(PLAYING_STATUS);
    }

    public void stopLoop() {
        mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        // The listener's stopLoop fires only when a tick was pending, so repeated calls notify it
        // at most once per running loop.
        if (handler.hasMessages(PLAYING_STATUS)) {
            handler.removeMessages(PLAYING_STATUS);
            iWavesLoopListener.stopLoop();
        }
    }

    // 每隔 duration 毫秒推进一次波形进度，到达最大值后从头循环
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example with mMaxProgress 3, starting from 0: successive ticks report 1, 2, 0, 1, 2,
            // 0.
            mProgress++;
            if (mProgress == mMaxProgress) {
                mProgress = 0;
            }
            iWavesLoopListener.loopWaves(mProgress);
            // Each tick schedules the next, so the loop keeps running until stopLoop removes the
            // pending message.
            sendMessageDelayed(handler.obtainMessage(PLAYING_STATUS), duration);
        }
    };

    public MyXmPlayerManager getPlayerManager() {
        return mPlayerManager;
    }

    /**
     * Only unregisters the status listener; a tick already queued on the handler is not removed
     * here.
     */
    public void release() {
        mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
    }

}
