/*
 * Holds one process-wide wrapper around the audio SDK's XmPlayerManager, and nearly every method
 * forwards unchanged to it. The wrapper adds two things of its own. It keeps a private list of the
 * status listeners registered through it, so removedAllListener can unregister exactly those. It
 * also stores playType, a plain int that screens set and read; nothing here passes it to the SDK.
 */
package com.sollerix.listening.utils.xmly;

import android.app.Notification;
import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's player, shared by every screen: wraps the SDK's XmPlayerManager and adds the play type
 * (0 = discover/focus feed, 1 = bottom play bar, 2 = audio play page), removal of every listener
 * registered through it, and the URL of the current track.
 */
public class MyXmPlayerManager {
    /**
     * Created on the first getInstance call; later calls return this object and ignore the context
     * they pass.
     */
    private static MyXmPlayerManager instance;

    private final XmPlayerManager mPlayerManager;
    private final List<IXmPlayerStatusListener> mListeners = new ArrayList<>();
    /**
     * Starts at 0 and changes only through setPlayType.
     */
    private int playType;

    private MyXmPlayerManager(Context context) {
        mPlayerManager = XmPlayerManager.getInstance(context);
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two wrappers.
     */
    public static synchronized MyXmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new MyXmPlayerManager(context);
        }
        return instance;
    }

    public void init(int notificationId, Notification notification) {
        mPlayerManager.init(notificationId, notification);
    }

    /**
     * Runs the same SDK init call as init, with the same id and notification.
     */
    public void setNotificationForNoCrash(int notificationId, Notification notification) {
        mPlayerManager.init(notificationId, notification);
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    // ---------------------------------------------------------------- listeners

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        // Null and repeated listeners stay out of the tracking list, but the SDK call below runs
        // either way.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        mPlayerManager.addPlayerStatusListener(listener);
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        // add stores each listener at most once, so one List.remove drops it from tracking
        // completely.
        mListeners.remove(listener);
        mPlayerManager.removePlayerStatusListener(listener);
    }

    /**
     * 移除所有监听
     */
    public void removedAllListener() {
        // Only listeners added through this wrapper are unregistered; any registered directly on
        // XmPlayerManager stay. The list is cleared after the loop, because removing entries
        // during the for-each would throw ConcurrentModificationException.
        for (IXmPlayerStatusListener listener : mListeners) {
            mPlayerManager.removePlayerStatusListener(listener);
        }
        mListeners.clear();
    }

    // ---------------------------------------------------------------- play list

    public void playList(List<Track> list, int index) {
        mPlayerManager.playList(list, index);
    }

    public void setPlayList(List<Track> list, int index) {
        mPlayerManager.setPlayList(list, index);
    }

    public List<Track> getPlayList() {
        return mPlayerManager.getPlayList();
    }

    public int getCurrentIndex() {
        return mPlayerManager.getCurrentIndex();
    }

    public Track getTrack(int index) {
        return mPlayerManager.getTrack(index);
    }

    /**
     * @return the play URL of the current track, null when there is none
     */
    public String getCurPlayUrl() {
        // Looks the track up at the SDK's current index. When getTrack returns null, for example
        // with no play list, the result is null. Only the 32 URL variant is read.
        Track track = mPlayerManager.getTrack(mPlayerManager.getCurrentIndex());
        return track == null ? null : track.getPlayUrl32();
    }

    public void resetPlayList() {
        mPlayerManager.resetPlayList();
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        mPlayerManager.setPlayMode(mode);
    }

    public XmPlayListControl.PlayMode getPlayMode() {
        return mPlayerManager.getPlayMode();
    }

    // ---------------------------------------------------------------- transport

    public void play() {
        mPlayerManager.play();
    }

    public void play(int index) {
        mPlayerManager.play(index);
    }

    public void pause() {
        mPlayerManager.pause();
    }

    public void stop() {
        mPlayerManager.stop();
    }

    public void seekToByPercent(float percent) {
        mPlayerManager.seekToByPercent(percent);
    }

    /**
     * 定时暂停: 0 cancels, -1 pauses at the end of the current track, otherwise the
     * System.currentTimeMillis() time to pause at.
     */
    public void pausePlayInMillis(long time) {
        mPlayerManager.pausePlayInMillis(time);
    }

    public void setBreakpointResume(boolean breakpointResume) {
        mPlayerManager.setBreakpointResume(breakpointResume);
    }

    public void clearPlayCache() {
        mPlayerManager.clearPlayCache();
    }

    public void resetPlayer() {
        mPlayerManager.resetPlayer();
    }

    public void setVolume(float left, float right) {
        mPlayerManager.setVolume(left, right);
    }

    // ---------------------------------------------------------------- state

    public boolean isPlaying() {
        return mPlayerManager.isPlaying();
    }

    public boolean isBuffering() {
        return mPlayerManager.isBuffering();
    }

    public int getDuration() {
        return mPlayerManager.getDuration();
    }

    public int getPlayCurrPositon() {
        return mPlayerManager.getPlayCurrPositon();
    }
}
