/*
 * Gives empty bodies for both request callbacks, so a subclass overrides only one.
 */
package com.sollerix.listening.ilistener;

public class CRequestListener implements IRequestListener {
    @Override
    public void onRequestSuccess(String url, String response) {

    }

    @Override
    public void onRequestError() {

    }
}
