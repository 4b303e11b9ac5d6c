/*
 * Two no-argument callbacks, subscribe and cancelSubscribe, carrying no ids or state.
 */
package com.sollerix.listening.ilistener;

public interface ISubscribeCallBack {
    void subscribe();

    void cancelSubscribe();
}
