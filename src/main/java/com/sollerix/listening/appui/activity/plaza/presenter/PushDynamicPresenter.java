package com.sollerix.listening.appui.activity.plaza.presenter;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.sollerix.listening.appui.fragment.PlazaSelectPictureFragment;

import java.util.List;

public interface PushDynamicPresenter {
    /**
     * 拉取当前已上传的资源列表
     */
    void getUploadFileList();

    /**
     * 删除上传的资源
     * @param type  上传类型
     * @param index 当前类型下的idx
     */
    void delUploadFile(int type, int index);

    /**
     * 上传图片
     * @param picturesList
     * @param context
     * @param isPush 是否继续发布
     */
    void uploadImg(List<PlazaSelectPictureFragment.ImageItem> picturesList, Context context,boolean isPush);

    /**
     * 上传声音
     * @param path
     * @param isPush 是否继续发布
     */
    void uploadSound(String path, boolean isPush);

    /**
     * Publishes the text post with an optional location. latlng may be null; address is sent as
     * given.
     */
    void push(String content, LatLonPoint latlng, String address);
}
