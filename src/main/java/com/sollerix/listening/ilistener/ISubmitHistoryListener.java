/*
 * Single no-argument success callback; no failure callback is declared.
 */
package com.sollerix.listening.ilistener;

public interface ISubmitHistoryListener {
    void submitPlayHistorySuccess();
}
