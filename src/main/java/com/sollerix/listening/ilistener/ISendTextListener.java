/*
 * One send callback handing a single String over to the implementer.
 */
package com.sollerix.listening.ilistener;

public interface ISendTextListener {
    void send(String text);
}
