// Stand-in for the BASS native audio library (un4seen BASS, libbass.so): a plain stand-in for the
// native library. It plays through android.media.MediaPlayer where the callers only need
// play/pause/stop/position, and answers the rest plainly.
package com.sollerix.listening.utils.bass;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps each stream as a MediaPlayer in a static table under an int handle. The channel methods
 * hold the class lock and record their outcome in errorCode, which BASS_ErrorGetCode reports.
 */
public class BASS {

    public static final int BASS_OK = 0;
    public static final int BASS_ERROR_FILEOPEN = 2;
    public static final int BASS_ERROR_HANDLE = 5;
    public static final int BASS_ERROR_INIT = 8;
    public static final int BASS_ERROR_ALREADY = 14;

    public static final int BASS_SAMPLE_FLOAT = 256;

    public static final int BASS_ACTIVE_STOPPED = 0;
    public static final int BASS_ACTIVE_PLAYING = 1;
    public static final int BASS_ACTIVE_PAUSED = 3;

    /**
     * 位置换算用的字节率：按 44100Hz、双声道、32 位浮点样本计算（与 BASS_SAMPLE_FLOAT 流一致）。
     */
    private static final double BYTES_PER_SECOND = 44100 * 2 * 4;

    /**
     * Set by BASS_Init and cleared by BASS_Free. While it is false, creating streams, setting
     * volume and stopping all fail with BASS_ERROR_INIT.
     */
    private static boolean initialized;
    private static int errorCode = BASS_OK;
    /**
     * Handles start at 1 and only grow, so 0 stays free to mean a failed create and a freed handle
     * is not handed out again.
     */
    private static int nextHandle = 1;
    /**
     * Kept so that streams created later start at the current master volume.
     */
    private static float volume = 1f;
    private static final Map<Integer, MediaPlayer> channels = new HashMap<>();
    /**
     * Holds handles whose player reached the end. Without this set, a completed player with a
     * nonzero position would read as paused.
     */
    private static final Set<Integer> ended = new HashSet<>();

    /**
     * device, freq and flags are not read. A second call before BASS_Free fails with
     * BASS_ERROR_ALREADY.
     */
    public static synchronized boolean BASS_Init(int device, int freq, int flags) {
        if (initialized) {
            return fail(BASS_ERROR_ALREADY);
        }
        initialized = true;
        return ok();
    }

    public static synchronized int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        if (!initialized) {
            fail(BASS_ERROR_INIT);
            return 0;
        }
        MediaPlayer player = new MediaPlayer();
        // offset, length and flags are not read. prepare blocks until the file is open, and a
        // failed open releases the player and returns handle 0.
        try {
            player.setDataSource(file);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            fail(BASS_ERROR_FILEOPEN);
            return 0;
        }
        player.setVolume(volume, volume);
        final int handle = nextHandle++;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The completion callback runs outside the static methods, so it takes the same
                // class lock before touching ended.
                synchronized (BASS.class) {
                    ended.add(handle);
                }
            }
        });
        channels.put(handle, player);
        ok();
        return handle;
    }

    public static synchronized int BASS_ChannelIsActive(int handle) {
        MediaPlayer player = channels.get(handle);
        if (player == null) {
            fail(BASS_ERROR_HANDLE);
            return BASS_ACTIVE_STOPPED;
        }
        ok();
        // The checks run in this order: playing, then finished, then a nonzero position means
        // paused. After BASS_ChannelStop the position is 0, so the stream reports stopped.
        if (player.isPlaying()) {
            return BASS_ACTIVE_PLAYING;
        }
        if (ended.contains(handle)) {
            return BASS_ACTIVE_STOPPED;
        }
        return player.getCurrentPosition() > 0 ? BASS_ACTIVE_PAUSED : BASS_ACTIVE_STOPPED;
    }

    /**
     * restart 为 true 时从头播放，否则从当前位置继续。
     */
    public static synchronized boolean BASS_ChannelPlay(int handle, boolean restart) {
        MediaPlayer player = channels.get(handle);
        if (player == null) {
            return fail(BASS_ERROR_HANDLE);
        }
        if (restart) {
            player.seekTo(0);
        }
        // Cleared before start so a replayed stream no longer reports stopped.
        ended.remove(handle);
        player.start();
        return ok();
    }

    public static synchronized boolean BASS_ChannelPause(int handle) {
        MediaPlayer player = channels.get(handle);
        if (player == null) {
            return fail(BASS_ERROR_HANDLE);
        }
        if (player.isPlaying()) {
            player.pause();
        }
        return ok();
    }

    /**
     * 停止并回到开头；流仍可再次播放。
     */
    public static synchronized boolean BASS_ChannelStop(int handle) {
        MediaPlayer player = channels.get(handle);
        if (player == null) {
            return fail(BASS_ERROR_HANDLE);
        }
        if (player.isPlaying()) {
            player.pause();
        }
        player.seekTo(0);
        return ok();
    }

    public static synchronized boolean BASS_StreamFree(int handle) {
        MediaPlayer player = channels.remove(handle);
        if (player == null) {
            return fail(BASS_ERROR_HANDLE);
        }
        ended.remove(handle);
        player.release();
        return ok();
    }

    public static long BASS_ChannelSeconds2Bytes(int handle, double seconds) {
        // The handle is not read. For example, 2.5 seconds times 352800 bytes per second gives
        // 882000.
        return (long) (seconds * BYTES_PER_SECOND);
    }

    public static double BASS_ChannelBytes2Seconds(int handle, long bytes) {
        return bytes / BYTES_PER_SECOND;
    }

    public static synchronized long BASS_ChannelGetPosition(int handle, int mode) {
        MediaPlayer player = channels.get(handle);
        if (player == null) {
            fail(BASS_ERROR_HANDLE);
            return -1;
        }
        ok();
        // The mode is not read. For example, 1500 ms becomes 1.5 s and then 529200 bytes, and
        // BASS_ChannelSetPosition turns 529200 back into 1500 ms.
        return BASS_ChannelSeconds2Bytes(handle, player.getCurrentPosition() / 1000.0);
    }

    public static synchronized boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        MediaPlayer player = channels.get(handle);
        if (player == null) {
            return fail(BASS_ERROR_HANDLE);
        }
        player.seekTo((int) (BASS_ChannelBytes2Seconds(handle, pos) * 1000));
        return ok();
    }

    /**
     * 输出总音量 0~1，作用于所有流。
     */
    public static synchronized boolean BASS_SetVolume(float v) {
        if (!initialized) {
            return fail(BASS_ERROR_INIT);
        }
        volume = v;
        for (MediaPlayer player : channels.values()) {
            player.setVolume(v, v);
        }
        return ok();
    }

    /**
     * 暂停所有流的输出。
     */
    public static synchronized boolean BASS_Stop() {
        if (!initialized) {
            return fail(BASS_ERROR_INIT);
        }
        // Pauses every stream but keeps them all, so each can be played again.
        for (MediaPlayer player : channels.values()) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
        return ok();
    }

    /**
     * 释放输出设备和它上面剩下的所有流。
     */
    public static synchronized boolean BASS_Free() {
        if (!initialized) {
            return fail(BASS_ERROR_INIT);
        }
        for (MediaPlayer player : channels.values()) {
            player.release();
        }
        channels.clear();
        ended.clear();
        // Cleared so that BASS_Init can succeed again.
        initialized = false;
        return ok();
    }

    public static synchronized int BASS_ErrorGetCode() {
        return errorCode;
    }

    private static boolean ok() {
        errorCode = BASS_OK;
        return true;
    }

    /**
     * Returning false lets callers write return fail(code) as their failed result.
     */
    private static boolean fail(int code) {
        errorCode = code;
        return false;
    }
}
