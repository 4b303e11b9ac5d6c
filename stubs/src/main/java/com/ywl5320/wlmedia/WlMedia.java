// Stand-in for the WlMedia player SDK: an audio player that plays through android.media.MediaPlayer.
// setSource + prepared()/next() load a source and call onPrepared; start/pause/resume/seek/stop drive it;
// while it plays, onTimeInfo is called once a second on the main thread. The play model and sample rate are
// kept only (MediaPlayer plays audio at the source's rate).
package com.ywl5320.wlmedia;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.enums.WlSampleRate;
import com.ywl5320.wlmedia.listener.WlOnPauseListener;
import com.ywl5320.wlmedia.listener.WlOnPreparedListener;
import com.ywl5320.wlmedia.listener.WlOnTimeInfoListener;

import java.io.IOException;

/**
 * Wraps one MediaPlayer, created on first load and then reused: load() resets it through stop(),
 * sets the source, loop flag and volume, and prepares it asynchronously, and start, pause, resume,
 * seek and getDuration act only after the prepared callback. The once-a-second time report is a
 * Runnable that start and resume post to the main Handler, and that pause, stop and completion
 * remove. It reports the position and the duration scaled by the last buffering percent, so 200 s
 * at 50 % gives 100.
 */
public class WlMedia {

    private static final String TAG = "WlMedia";
    private static final long TIME_INFO_INTERVAL_MS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private String source;
    private boolean loopPlay;
    private float volume = 1f;
    private WlPlayModel playModel = WlPlayModel.PLAYMODEL_ONLY_AUDIO;
    private WlSampleRate sampleRate = WlSampleRate.SAMPLE_RATE_48000;
    private boolean prepared;
    private boolean paused;
    private int bufferPercent = 100;
    private WlOnPreparedListener onPreparedListener;
    private WlOnPauseListener onPauseListener;
    private WlOnTimeInfoListener onTimeInfoListener;

    private final Runnable timeInfo = new Runnable() {
        @Override
        public void run() {
            if (player == null || !prepared || !player.isPlaying()) {
                return;
            }
            reportTime(player.getCurrentPosition() / 1000.0);
            mainHandler.postDelayed(this, TIME_INFO_INTERVAL_MS);
        }
    };

    public void setSource(String source) {
        this.source = source;
    }

    public void setPlayModel(WlPlayModel playModel) {
        this.playModel = playModel;
    }

    public void setSampleRate(WlSampleRate sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
        if (player != null) {
            player.setLooping(loopPlay);
        }
    }

    /** Volume in percent, 0 to 100. */
    public void setVolume(int percent) {
        this.volume = Math.max(0, Math.min(100, percent)) / 100f;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void setOnPreparedListener(WlOnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnPauseListener(WlOnPauseListener listener) {
        this.onPauseListener = listener;
    }

    public void setOnTimeInfoListener(WlOnTimeInfoListener listener) {
        this.onTimeInfoListener = listener;
    }

    /** Loads the source set last; onPrepared follows when it is ready. Without a source there is nothing to load. */
    public void prepared() {
        load();
    }

    /** Stops what plays and loads the source set last. */
    public void next() {
        load();
    }

    public void start() {
        if (player == null || !prepared) {
            return;
        }
        player.start();
        paused = false;
        mainHandler.removeCallbacks(timeInfo);
        mainHandler.post(timeInfo);
    }

    public void pause() {
        if (player == null || !prepared || paused) {
            return;
        }
        player.pause();
        paused = true;
        mainHandler.removeCallbacks(timeInfo);
        if (onPauseListener != null) {
            onPauseListener.onPause(true);
        }
    }

    public void resume() {
        if (player == null || !prepared || !paused) {
            return;
        }
        player.start();
        paused = false;
        mainHandler.removeCallbacks(timeInfo);
        mainHandler.post(timeInfo);
        if (onPauseListener != null) {
            onPauseListener.onPause(false);
        }
    }

    public void stop() {
        mainHandler.removeCallbacks(timeInfo);
        if (player != null) {
            player.reset();
        }
        prepared = false;
        paused = false;
    }

    /** Jumps to this position, in seconds. */
    public void seek(double seconds) {
        if (player != null && prepared) {
            player.seekTo((int) (seconds * 1000));
        }
    }

    public boolean isPause() {
        return paused;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    /** Length of the loaded source in seconds; 0 before it is prepared. */
    public double getDuration() {
        return player != null && prepared ? player.getDuration() / 1000.0 : 0;
    }

    private void load() {
        if (source == null || source.isEmpty()) {
            return;
        }
        stop();
        if (player == null) {
            player = createPlayer();
        }
        try {
            player.setDataSource(source);
            player.setLooping(loopPlay);
            player.setVolume(volume, volume);
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Log.e(TAG, "load " + source + ": " + e.getMessage());
            player.reset();
        }
    }

    private MediaPlayer createPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                bufferPercent = 100;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercent = percent;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mainHandler.removeCallbacks(timeInfo);
                if (prepared) {
                    reportTime(getDuration());
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play " + source + ": error " + what + "/" + extra);
                stop();
                return true;
            }
        });
        return mediaPlayer;
    }

    private void reportTime(double current) {
        if (onTimeInfoListener != null) {
            onTimeInfoListener.onTimeInfo(current, getDuration() * bufferPercent / 100.0);
        }
    }
}
