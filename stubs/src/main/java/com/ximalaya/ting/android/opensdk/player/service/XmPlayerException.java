/*
 * Stand-in for the Ximalaya open SDK: XmPlayerException, the error passed to
 * IXmPlayerStatusListener.onError when a sound cannot be loaded or played.
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {

    public XmPlayerException(String message) {
        super(message);
    }

    public XmPlayerException(String message, Throwable cause) {
        super(message, cause);
    }
}
