package com.sollerix.listening.appui.activity.mvp.model;

/**
 * The same two lists as the appui.fragment.mvp model, for the older RecommendMoreListPresenter.
 */
public class RecommendMoreListModelImp extends com.sollerix.listening.appui.fragment.mvp.model.RecommendMoreListModelImp
        implements RecommendMoreListModel {
}
