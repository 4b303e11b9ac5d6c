/*
 * Three callbacks: progress with an int value, onError with a message, and onComplete with a
 * fileKey.
 */
package com.sollerix.listening.ilistener;

public interface OnFilePushCompleteListener {

    void progress(int value);

    void onError(String msg);

    void onComplete(String fileKey);
}
