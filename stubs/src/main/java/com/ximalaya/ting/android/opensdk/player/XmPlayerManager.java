/*
 * Stand-in for the Ximalaya open SDK: XmPlayerManager, the player singleton. It plays its play list
 * through Android's MediaPlayer (URLs or local paths), keeps list, index and play mode in an
 * XmPlayListControl, moves on after a track completes according to that mode, and reports to its
 * IXmPlayerStatusListeners on the main looper (progress every 500 ms while playing).
 */
package com.ximalaya.ting.android.opensdk.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmPlayerManager {
    private static final int PROGRESS_INTERVAL_MS = 500;

    private enum State { IDLE, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED }

    private static XmPlayerManager sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final XmPlayListControl mPlayListControl = new XmPlayListControl();
    private final CopyOnWriteArrayList<IXmPlayerStatusListener> mListeners = new CopyOnWriteArrayList<>();
    /** last position (ms) per play URL, used when breakpoint resume is on */
    private final Map<String, Integer> mBreakpoints = new HashMap<>();

    private MediaPlayer mMediaPlayer;
    /** the track the MediaPlayer holds (kept after stop so that play() knows it is no switch) */
    private Track mLoadedTrack;
    private State mState = State.IDLE;
    private boolean mPlayWhenReady;
    private boolean mBuffering;
    private int mDuration;
    /** bumped whenever a track is started, so a callback can tell that a listener started another */
    private int mGeneration;
    private boolean mBreakpointResume;
    private float mLeftVolume = 1.0f;
    private float mRightVolume = 1.0f;
    private int mNotificationId;
    private Notification mNotification;
    private boolean mPauseAtTrackEnd;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mState != State.PLAYING || mMediaPlayer == null) {
                return;
            }
            int position = mMediaPlayer.getCurrentPosition();
            for (IXmPlayerStatusListener l : mListeners) {
                if (mListeners.contains(l)) {
                    l.onPlayProgress(position, mDuration);
                }
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private final Runnable mPauseTask = new Runnable() {
        @Override
        public void run() {
            pause();
        }
    };

    private XmPlayerManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XmPlayerManager(context);
        }
        return sInstance;
    }

    /**
     * The notification is shown under this id whenever playback starts.
     */
    public void init(int notificationId, Notification notification) {
        // Only stores the id and notification for start(); no player service is started or
        // connected. The SDK's XmPlayerManager instead binds the service that playback runs in, so
        // here every call acts at once in this process.
        mNotificationId = notificationId;
        mNotification = notification;
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (listener != null) {
            mListeners.addIfAbsent(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        mListeners.remove(listener);
    }

    // ---------------------------------------------------------------- list and mode

    /**
     * Sets the list and its current index without starting playback.
     */
    public void setPlayList(List<Track> list, int index) {
        mPlayListControl.setPlayList(list, index);
    }

    /**
     * Sets the list and starts the track at index.
     */
    public void playList(List<Track> list, int index) {
        mPlayListControl.setPlayList(list, index);
        if (mPlayListControl.getCurrentIndex() >= 0) {
            startTrack(mPlayListControl.getCurrentIndex());
        }
    }

    public List<Track> getPlayList() {
        return mPlayListControl.getPlayList();
    }

    /**
     * @return the current index, -1 when the list is empty
     */
    public int getCurrentIndex() {
        return mPlayListControl.getCurrentIndex();
    }

    public Track getTrack(int index) {
        return mPlayListControl.getTrack(index);
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        mPlayListControl.setPlayMode(mode);
    }

    public XmPlayListControl.PlayMode getPlayMode() {
        return mPlayListControl.getPlayMode();
    }

    /**
     * On: a track started again begins where it was last paused or stopped.
     */
    public void setBreakpointResume(boolean breakpointResume) {
        mBreakpointResume = breakpointResume;
    }

    /**
     * Forgets the saved positions of breakpoint resume.
     */
    public void clearPlayCache() {
        mBreakpoints.clear();
    }

    // ---------------------------------------------------------------- transport

    /**
     * Plays the current track: resumes it when it is loaded, otherwise loads and starts it.
     */
    public void play() {
        Track track = mPlayListControl.getCurrentTrack();
        if (track == null) {
            return;
        }
        if (track == mLoadedTrack && mMediaPlayer != null) {
            switch (mState) {
                case PREPARING:
                    mPlayWhenReady = true;
                    return;
                case PLAYING:
                    return;
                case PREPARED:
                case PAUSED:
                case COMPLETED:
                    start();
                    return;
                default:
                    break;
            }
        }
        startTrack(mPlayListControl.getCurrentIndex());
    }

    /**
     * Plays the track at index; the current track loaded at that index is only resumed.
     */
    public void play(int index) {
        if (!mPlayListControl.isValidIndex(index)) {
            return;
        }
        if (index == mPlayListControl.getCurrentIndex() && mPlayListControl.getTrack(index) == mLoadedTrack) {
            play();
        } else {
            startTrack(index);
        }
    }

    public void pause() {
        if (mState == State.PLAYING) {
            mMediaPlayer.pause();
            mState = State.PAUSED;
            rememberPosition();
            mHandler.removeCallbacks(mProgressTask);
            for (IXmPlayerStatusListener l : mListeners) {
                if (mListeners.contains(l)) {
                    l.onPlayPause();
                }
            }
        } else if (mState == State.PREPARING) {
            // the track keeps loading but will not start on its own
            mPlayWhenReady = false;
        }
    }

    /**
     * Stops and frees the MediaPlayer; play() loads the current track again.
     */
    public void stop() {
        if (mMediaPlayer == null) {
            return;
        }
        rememberPosition();
        releasePlayer();
        for (IXmPlayerStatusListener l : mListeners) {
            if (mListeners.contains(l)) {
                l.onPlayStop();
            }
        }
    }

    /**
     * Stops playback and forgets which track was loaded.
     */
    public void resetPlayer() {
        stop();
        mLoadedTrack = null;
    }

    /**
     * Stops playback and goes back to the start of the list: play() then begins at its first track.
     */
    public void resetPlayList() {
        stop();
        mLoadedTrack = null;
        mPlayListControl.setCurrentIndex(0);
    }

    public void seekToByPercent(float percent) {
        if (mMediaPlayer == null || mState == State.IDLE || mState == State.PREPARING) {
            return;
        }
        mMediaPlayer.seekTo((int) (percent * mDuration));
    }

    /**
     * Pauses at a given time: 0 cancels, -1 pauses when the current track ends, any other value is
     * the wall-clock time (System.currentTimeMillis()) to pause at.
     */
    public void pausePlayInMillis(long time) {
        mHandler.removeCallbacks(mPauseTask);
        mPauseAtTrackEnd = false;
        if (time < 0) {
            mPauseAtTrackEnd = true;
        } else if (time > 0) {
            mHandler.postDelayed(mPauseTask, Math.max(0, time - System.currentTimeMillis()));
        }
    }

    public void setVolume(float left, float right) {
        mLeftVolume = left;
        mRightVolume = right;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(left, right);
        }
    }

    // ---------------------------------------------------------------- state

    public boolean isPlaying() {
        return mState == State.PLAYING;
    }

    public boolean isBuffering() {
        return mState == State.PREPARING || mBuffering;
    }

    /**
     * @return the duration of the loaded track in ms, 0 before it is prepared
     */
    public int getDuration() {
        switch (mState) {
            case PREPARED:
            case PLAYING:
            case PAUSED:
            case COMPLETED:
                return mDuration;
            default:
                return 0;
        }
    }

    /**
     * @return the position in the loaded track in ms
     */
    public int getPlayCurrPositon() {
        switch (mState) {
            case PREPARED:
            case PLAYING:
            case PAUSED:
                return mMediaPlayer.getCurrentPosition();
            case COMPLETED:
                return mDuration;
            default:
                return 0;
        }
    }

    // ---------------------------------------------------------------- inner workings

    private void startTrack(int index) {
        Track last = mLoadedTrack;
        if (mMediaPlayer != null) {
            rememberPosition();
            releasePlayer();
        }
        mPlayListControl.setCurrentIndex(index);
        Track track = mPlayListControl.getTrack(index);
        int generation = ++mGeneration;
        mLoadedTrack = track;
        if (last != track) {
            for (IXmPlayerStatusListener l : mListeners) {
                if (mListeners.contains(l)) {
                    l.onSoundSwitch(last, track);
                }
            }
            if (generation != mGeneration) {
                return;
            }
        }
        prepare(track, generation);
    }

    private void prepare(final Track track, final int generation) {
        final MediaPlayer mp = new MediaPlayer();
        mMediaPlayer = mp;
        mState = State.PREPARING;
        mPlayWhenReady = true;
        mBuffering = false;
        mDuration = 0;
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mp.setVolume(mLeftVolume, mRightVolume);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                onMediaPrepared(player, track, generation);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                onMediaCompleted(player, track);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (player == mMediaPlayer) {
                    fail(new XmPlayerException("MediaPlayer error what=" + what + " extra=" + extra));
                }
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                if (player != mMediaPlayer) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mBuffering = true;
                    for (IXmPlayerStatusListener l : mListeners) {
                        if (mListeners.contains(l)) {
                            l.onBufferingStart();
                        }
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mBuffering = false;
                    for (IXmPlayerStatusListener l : mListeners) {
                        if (mListeners.contains(l)) {
                            l.onBufferingStop();
                        }
                    }
                }
                return false;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {
                if (player != mMediaPlayer) {
                    return;
                }
                for (IXmPlayerStatusListener l : mListeners) {
                    if (mListeners.contains(l)) {
                        l.onBufferProgress(percent);
                    }
                }
            }
        });
        for (IXmPlayerStatusListener l : mListeners) {
            if (mListeners.contains(l)) {
                l.onBufferingStart();
            }
        }
        if (generation != mGeneration || mp != mMediaPlayer) {
            return;
        }
        try {
            mp.setDataSource(track.getPlayUrl32());
            mp.prepareAsync();
        } catch (Exception e) {
            fail(new XmPlayerException("cannot load " + track.getPlayUrl32() + ": " + e.getMessage(), e));
        }
    }

    private void onMediaPrepared(MediaPlayer mp, Track track, int generation) {
        if (mp != mMediaPlayer || generation != mGeneration) {
            return;
        }
        mState = State.PREPARED;
        mDuration = Math.max(0, mp.getDuration());
        if (mBreakpointResume) {
            Integer position = mBreakpoints.get(track.getPlayUrl32());
            if (position != null && position > 0 && position < mDuration) {
                mp.seekTo(position);
            }
        }
        for (IXmPlayerStatusListener l : mListeners) {
            if (mListeners.contains(l)) {
                l.onSoundPrepared();
            }
        }
        for (IXmPlayerStatusListener l : mListeners) {
            if (mListeners.contains(l)) {
                l.onBufferingStop();
            }
        }
        if (mp == mMediaPlayer && generation == mGeneration && mState == State.PREPARED && mPlayWhenReady) {
            start();
        }
    }

    private void start() {
        mMediaPlayer.start();
        mState = State.PLAYING;
        mPlayWhenReady = true;
        if (mNotification != null) {
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(mNotificationId, mNotification);
        }
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
        for (IXmPlayerStatusListener l : mListeners) {
            if (mListeners.contains(l)) {
                l.onPlayStart();
            }
        }
    }

    private void onMediaCompleted(MediaPlayer mp, Track track) {
        if (mp != mMediaPlayer) {
            return;
        }
        mState = State.COMPLETED;
        mHandler.removeCallbacks(mProgressTask);
        mBreakpoints.remove(track.getPlayUrl32());
        int generation = mGeneration;
        for (IXmPlayerStatusListener l : mListeners) {
            if (mListeners.contains(l)) {
                l.onSoundPlayComplete();
            }
        }
        // a listener may already have started, stopped or resumed something
        if (generation != mGeneration || mp != mMediaPlayer || mState != State.COMPLETED) {
            return;
        }
        if (mPauseAtTrackEnd) {
            mPauseAtTrackEnd = false;
            return;
        }
        int next = mPlayListControl.getNextIndexOnComplete();
        if (next < 0) {
            return;
        }
        if (next == mPlayListControl.getCurrentIndex() && mPlayListControl.getTrack(next) == mLoadedTrack) {
            start();
        } else {
            startTrack(next);
        }
    }

    private void fail(XmPlayerException exception) {
        releasePlayer();
        for (IXmPlayerStatusListener l : mListeners) {
            if (mListeners.contains(l)) {
                l.onError(exception);
            }
        }
    }

    private void rememberPosition() {
        if (mLoadedTrack == null || mMediaPlayer == null) {
            return;
        }
        if (mState == State.PLAYING || mState == State.PAUSED) {
            mBreakpoints.put(mLoadedTrack.getPlayUrl32(), mMediaPlayer.getCurrentPosition());
        }
    }

    private void releasePlayer() {
        mHandler.removeCallbacks(mProgressTask);
        if (mMediaPlayer != null) {
            MediaPlayer mp = mMediaPlayer;
            mMediaPlayer = null;
            mp.release();
        }
        mState = State.IDLE;
        mBuffering = false;
        mDuration = 0;
    }
}
