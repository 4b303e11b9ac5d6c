/*
 * Declares the publishing operations a view can start: listing and deleting resources already
 * uploaded, uploading images or a voice clip with a publish flag, and publishing text with an
 * optional location and address.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.presenter;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.sollerix.listening.appui.fragment.PlazaSelectPictureFragment;

import java.util.List;

/**
 * 描述：发布动态
 *
 */

public interface PushDynamicPresenter {
    void getUploadFileList();
    void delUploadFile(int type,int index);
    void uploadImg(List<PlazaSelectPictureFragment.ImageItem> imageItems, Context context, boolean isPush);
    void uploadSound(String path,boolean isPush);
    void push(String content,LatLonPoint point,String address);
}
