/*
 * Declares one no-argument onFinished callback that carries no page data.
 */
package com.sollerix.listening.ilistener;

public interface IPageFinishedListener {
    void onFinished();
}
