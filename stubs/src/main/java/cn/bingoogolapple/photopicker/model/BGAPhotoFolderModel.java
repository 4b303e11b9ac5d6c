/*
 * Replacement for the BGAPhotoPicker library: one folder of local images (its name and image
 * paths, newest first), as BGALoadPhotoTask groups them.
 */
package cn.bingoogolapple.photopicker.model;

import java.util.ArrayList;

public class BGAPhotoFolderModel {

    public String name;
    private final boolean mTakePhotoEnabled;
    private final ArrayList<String> mPhotos = new ArrayList<>();

    public BGAPhotoFolderModel(String name, boolean takePhotoEnabled) {
        this.name = name;
        mTakePhotoEnabled = takePhotoEnabled;
    }

    /** 该文件夹是否在首格显示拍照入口 */
    public boolean isTakePhotoEnabled() {
        return mTakePhotoEnabled;
    }

    public void addLastPhoto(String photoPath) {
        mPhotos.add(photoPath);
    }

    public ArrayList<String> getPhotos() {
        return mPhotos;
    }
}
