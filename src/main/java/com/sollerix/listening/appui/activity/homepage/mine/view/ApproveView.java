package com.sollerix.listening.appui.activity.homepage.mine.view;

import com.sollerix.listening.base.IBaseView;

/**
 * Answers to the uploader application: the raw reply, or a failed request.
 */
public interface ApproveView extends IBaseView{
    void approveResponse(String result);

    void approveFailed();
}
