package com.sollerix.listening.ilistener;

/**
 * Success carries a short and a long message; errors carry no detail.
 */
public interface IRequestListener {
    void onRequestSuccess(String shortMsg, String longMessage);

    void onRequestError();
}
