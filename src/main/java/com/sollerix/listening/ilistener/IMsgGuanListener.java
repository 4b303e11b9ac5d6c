/*
 * Declares a single no-argument click callback, onGuanClick, with nothing passed along.
 */
package com.sollerix.listening.ilistener;

public interface IMsgGuanListener {
    void onGuanClick();
}
