/*
 * Presenter for the sleep screen, holding a RecommendSleepModelImp; its list request ends at once
 * when checkNet() reports no network.
 */
package com.sollerix.listening.appui.activity.mvp.presenter;

import com.sollerix.listening.appui.activity.mvp.model.RecommendSleepModel;
import com.sollerix.listening.appui.activity.mvp.model.RecommendSleepModelImp;
import com.sollerix.listening.appui.activity.mvp.view.RecommendSleepView;
import com.sollerix.listening.base.BasePresenter;

public class RecommendSleepPresenter<T extends RecommendSleepView> extends BasePresenter {
    RecommendSleepModel model = new RecommendSleepModelImp();

    /**
     * Takes no arguments and returns nothing; its only step is the network check below.
     */
    public void getRecommendList() {
        //检查网络状态
        if (!checkNet()) return;
    }
}
