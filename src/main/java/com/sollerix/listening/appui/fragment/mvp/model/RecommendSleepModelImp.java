/*
 * Implementation of RecommendSleepModel with no members; RecommendSleepPresenter creates one as
 * its model.
 */
package com.sollerix.listening.appui.fragment.mvp.model;

public class RecommendSleepModelImp implements RecommendSleepModel {

}
