/*
 * Declares one no-argument complete callback that carries no result data.
 */
package com.sollerix.listening.ilistener;

public interface ICheckVersionListener {
    void complete();
}
