/*
 * Model type for the sleep recommendation screen; it declares no methods.
 */
package com.sollerix.listening.appui.fragment.mvp.model;

public interface RecommendSleepModel {

}
