package com.sollerix.listening.appui.activity.homepage.home.plaza.view;

import com.sollerix.listening.base.IBaseView;

/**
 * Callbacks for publishing a post; isLast marks the final file of an upload batch.
 */
public interface PushDynamicView extends IBaseView {

    void uploadImgResponse(String url, boolean isLast);

    void uploadSoundResponse(String url, boolean isLast);

    void pushResponse(boolean isImg, String result);

    void delFileResponse(String s, int pos, int type);

    void getUploadList(String s);

    void uploadSoundFailed(boolean models);

    void uploadImgFailed(boolean models);

    void delUploadFileFailed();
}
