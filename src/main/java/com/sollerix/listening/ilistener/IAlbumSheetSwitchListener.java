package com.sollerix.listening.ilistener;

/**
 * switchAudio passes the list position and the audio id; upDateSubscribe passes the new
 * subscribe state (1 or 0).
 */
public interface IAlbumSheetSwitchListener {
    void switchAudio(int position, int audioId);

    void upDateSubscribe(int isSubscribe);
}
