/*
 * Single getResponse callback taking an untyped Object, so implementers must cast it.
 */
package com.sollerix.listening.ilistener;

public interface IResponseListener {
    void getResponse(Object t);
}
