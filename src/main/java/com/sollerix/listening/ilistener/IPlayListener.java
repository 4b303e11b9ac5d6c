/*
 * Single onPlay callback that identifies the item only by its int position.
 */
package com.sollerix.listening.ilistener;

public interface IPlayListener {
    void onPlay(int position);
}
