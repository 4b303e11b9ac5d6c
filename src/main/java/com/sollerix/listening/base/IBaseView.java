package com.sollerix.listening.base;

/**
 * Marker for the views that presenters call back.
 */
public interface IBaseView {
}
