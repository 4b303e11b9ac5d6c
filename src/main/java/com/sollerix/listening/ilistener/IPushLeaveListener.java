/*
 * Pairs cancel and sure callbacks, and neither of them takes an argument.
 */
package com.sollerix.listening.ilistener;

public interface IPushLeaveListener {
    void cancel();

    void sure();
}
