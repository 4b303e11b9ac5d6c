package com.sollerix.listening.ilistener;

/**
 * Both callbacks identify the book by id; switchAudio also passes the audio id.
 */
public interface IAlbumSheetSwitchListener {
    void switchAudio(int bookId, int audioId);

    void upDateSubscribe(int bookId);
}
