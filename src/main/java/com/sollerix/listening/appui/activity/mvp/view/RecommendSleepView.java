/*
 * View type for the sleep screen, adding no methods beyond IBaseView.
 */
package com.sollerix.listening.appui.activity.mvp.view;

import com.sollerix.listening.base.IBaseView;

public interface RecommendSleepView  extends IBaseView {
}
