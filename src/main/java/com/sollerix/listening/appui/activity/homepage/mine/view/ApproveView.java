package com.sollerix.listening.appui.activity.homepage.mine.view;

import com.sollerix.listening.base.IBaseView;

/**
 * Adds nothing to IBaseView.
 */
public interface ApproveView extends IBaseView{
}
