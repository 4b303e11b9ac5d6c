/*
 * Sleep-list model type that declares no methods for implementers to supply.
 */
package com.sollerix.listening.appui.activity.mvp.model;

public interface RecommendSleepModel {

}
