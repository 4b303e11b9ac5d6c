/*
 * One callback, onPlay, handing over a gift id and a url string.
 */
package com.sollerix.listening.ilistener;

public interface IGiftPlayListener {
    void onPlay(int giftId, String url);
}
