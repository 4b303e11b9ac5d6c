package com.sollerix.listening.ilistener;

/**
 * Both actions address an item by position; reRecorder also passes a time.
 */
public interface ISoundRayClickListener {
    void del(int position);

    void reRecorder(int position, int time);
}
