package com.sollerix.listening.ilistener;

/**
 * Success carries the request url and the response body; errors carry no detail.
 */
public interface IRequestListener {
    void onRequestSuccess(String url, String response);

    void onRequestError();
}
