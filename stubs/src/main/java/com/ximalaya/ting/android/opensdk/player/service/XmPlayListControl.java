/*
 * Stand-in for the Ximalaya open SDK: XmPlayListControl, the player's play list, its current
 * index and the play mode that picks the track after one completes.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

public class XmPlayListControl {

    public enum PlayMode {
        /** play the current track once, then stop */
        PLAY_MODEL_SINGLE,
        /** repeat the current track */
        PLAY_MODEL_SINGLE_LOOP,
        /** play the list in order, from the last track back to the first */
        PLAY_MODEL_LIST_LOOP
    }

    private final List<Track> playList = new ArrayList<>();
    private int currentIndex = -1;
    private PlayMode playMode = PlayMode.PLAY_MODEL_LIST_LOOP;

    /**
     * Replaces the list. An index outside it selects the first track; an empty list selects none (-1).
     */
    public void setPlayList(List<Track> list, int index) {
        playList.clear();
        if (list != null) {
            playList.addAll(list);
        }
        if (playList.isEmpty()) {
            currentIndex = -1;
        } else {
            currentIndex = isValidIndex(index) ? index : 0;
        }
    }

    public List<Track> getPlayList() {
        return new ArrayList<>(playList);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        if (isValidIndex(index)) {
            currentIndex = index;
        }
    }

    public boolean isValidIndex(int index) {
        return index >= 0 && index < playList.size();
    }

    public Track getTrack(int index) {
        return isValidIndex(index) ? playList.get(index) : null;
    }

    public Track getCurrentTrack() {
        return getTrack(currentIndex);
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        if (playMode != null) {
            this.playMode = playMode;
        }
    }

    /**
     * The index to play after the current track completes, or -1 to stop.
     */
    public int getNextIndexOnComplete() {
        if (currentIndex < 0) {
            return -1;
        }
        switch (playMode) {
            case PLAY_MODEL_SINGLE_LOOP:
                return currentIndex;
            case PLAY_MODEL_LIST_LOOP:
                return (currentIndex + 1) % playList.size();
            case PLAY_MODEL_SINGLE:
            default:
                return -1;
        }
    }
}
