/*
 * One subscribe callback passing a list position and a String flag.
 */
package com.sollerix.listening.ilistener;

public interface ISubscribeListener {
    void subscribe(int position, String flag);
}
