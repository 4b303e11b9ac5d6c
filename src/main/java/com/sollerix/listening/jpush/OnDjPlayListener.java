package com.sollerix.listening.jpush;

/**
 * Start and pause both report the id of the affected audio.
 */
public interface OnDjPlayListener {

    void onPlayStart(int audioId);

    void onPlayPause(int audioId);

}
