/*
 * Replacement for the BGAPhotoPicker library: reads the images MediaStore holds, off the main
 * thread, into folders: first "所有图片" (every image, newest first), then one per album.
 */
package cn.bingoogolapple.photopicker.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.bingoogolapple.photopicker.model.BGAPhotoFolderModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BGALoadPhotoTask extends BGAAsyncTask<Void, ArrayList<BGAPhotoFolderModel>> {

    private static final String ALL_PHOTOS_FOLDER_NAME = "所有图片";

    private final Context mContext;
    private final boolean mTakePhotoEnabled;

    public BGALoadPhotoTask(Callback<ArrayList<BGAPhotoFolderModel>> callback, Context context, boolean takePhotoEnabled) {
        super(callback);
        mContext = context.getApplicationContext();
        mTakePhotoEnabled = takePhotoEnabled;
    }

    /**
     * 在线程池中开始加载
     */
    public BGALoadPhotoTask perform() {
        executeOnExecutor(THREAD_POOL_EXECUTOR);
        return this;
    }

    @Override
    protected ArrayList<BGAPhotoFolderModel> doInBackground(Void... voids) {
        BGAPhotoFolderModel allFolder = new BGAPhotoFolderModel(ALL_PHOTOS_FOLDER_NAME, mTakePhotoEnabled);
        Map<String, BGAPhotoFolderModel> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE
                + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] args = {"image/jpeg", "image/png", "image/jpg"};
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext() && !isCancelled()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                allFolder.addLastPhoto(path);
                String bucket = cursor.getString(1);
                if (TextUtils.isEmpty(bucket)) {
                    bucket = new File(path).getParentFile().getName();
                }
                BGAPhotoFolderModel folder = folders.get(bucket);
                if (folder == null) {
                    folder = new BGAPhotoFolderModel(bucket, false);
                    folders.put(bucket, folder);
                }
                folder.addLastPhoto(path);
            }
        } catch (SecurityException e) {
            Log.e("BGALoadPhotoTask", "没有读取相册的权限", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ArrayList<BGAPhotoFolderModel> result = new ArrayList<>();
        result.add(allFolder);
        result.addAll(folders.values());
        return result;
    }
}
