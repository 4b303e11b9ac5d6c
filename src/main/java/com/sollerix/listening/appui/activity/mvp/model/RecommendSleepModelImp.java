/*
 * Implements RecommendSleepModel; the interface declares nothing, so this class has no members.
 */
package com.sollerix.listening.appui.activity.mvp.model;

public class RecommendSleepModelImp implements RecommendSleepModel {

}
