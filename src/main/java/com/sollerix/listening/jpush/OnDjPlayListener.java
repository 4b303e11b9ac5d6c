package com.sollerix.listening.jpush;

/**
 * Start and pause both report the position of the affected item.
 */
public interface OnDjPlayListener {

    void onPlayStart(int pos);

    void onPlayPause(int pos);

}
