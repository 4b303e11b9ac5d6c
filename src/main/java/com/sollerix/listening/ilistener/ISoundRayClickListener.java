package com.sollerix.listening.ilistener;

/**
 * Both actions address an item by position; reRecorder also passes its tag index first.
 */
public interface ISoundRayClickListener {
    void del(int position);

    void reRecorder(int tagIndex, int position);
}
