/*
 * View contract for the sleep recommendation screen; it adds no methods beyond IBaseView.
 */
package com.sollerix.listening.appui.fragment.mvp.view;

import com.sollerix.listening.base.IBaseView;

public interface RecommendSleepView extends IBaseView {

}
