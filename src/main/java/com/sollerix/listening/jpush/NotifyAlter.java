/*
 * Declares one no-argument notifyData callback, which NotifyManager calls on each registered
 * observer.
 */
package com.sollerix.listening.jpush;

public interface NotifyAlter {
    void notifyData();
}
