/*
 * Callbacks through which NewEditMessagePresenterImp returns voice-line results; type and index
 * values are the ones the caller passed in.
 */
package com.sollerix.listening.appui.activity.mine.view;

import com.sollerix.listening.base.IBaseView;

public interface NewEditMessageView extends IBaseView {
    void addSoundRayFailed(int index);
    void addSoundRayResponse(String body,int index);
    void getAllSound(String body);
    void delSoundResponse(boolean isOk, String body,int type,int index);
    
}
