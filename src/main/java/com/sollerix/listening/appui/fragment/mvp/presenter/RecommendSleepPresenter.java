/*
 * Presenter for the sleep recommendation screen, holding a RecommendSleepModelImp. Its
 * getRecommendList runs BasePresenter's network check and then returns.
 */
package com.sollerix.listening.appui.fragment.mvp.presenter;

import com.sollerix.listening.appui.fragment.mvp.model.RecommendSleepModel;
import com.sollerix.listening.appui.fragment.mvp.model.RecommendSleepModelImp;
import com.sollerix.listening.appui.fragment.mvp.view.RecommendSleepView;
import com.sollerix.listening.base.BasePresenter;

public class RecommendSleepPresenter<T extends RecommendSleepView> extends BasePresenter {

    RecommendSleepModel model = new RecommendSleepModelImp();
    public void getRecommendList() {
        // Returns at once when checkNet() reports false.
        if(!checkNet()){
            return;
        }
    }
}
