package com.sollerix.listening.appui.activity.homepage.home.plaza.view;

import com.sollerix.listening.base.IBaseView;

/**
 * Callbacks for publishing a post; isPush is the publish flag given to the upload, handed back with the result.
 */
public interface PushDynamicView extends IBaseView {

    void uploadImgResponse(String result, boolean isPush);

    void uploadSoundResponse(String result, boolean isPush);

    void pushResponse(boolean succeeded, String result);

    void delFileResponse(String s, int type, int pos);

    void getUploadList(String s);

    void uploadSoundFailed(boolean isPush);

    void uploadImgFailed(boolean isPush);

    void delUploadFileFailed();
}
