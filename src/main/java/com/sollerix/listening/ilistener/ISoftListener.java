/*
 * Two callbacks: onDismiss with no data, and onTextSend with the message String.
 */
package com.sollerix.listening.ilistener;

public interface ISoftListener {

    void onDismiss();

    void onTextSend(String msg);

}
