/*
 * Replacement for the BGAPhotoPicker library: takes a photo with the system camera into the
 * camera file directory, and keeps the pending photo's path across activity recreation
 * (onSaveInstanceState / onRestoreInstanceState).
 */
package cn.bingoogolapple.photopicker.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BGAPhotoHelper {

    private static final String STATE_CAMERA_FILE_PATH = "STATE_CAMERA_FILE_PATH";

    private final File mCameraFileDir;
    private String mCameraFilePath;

    public BGAPhotoHelper(File cameraFileDir) {
        mCameraFileDir = cameraFileDir;
    }

    public static void onSaveInstanceState(BGAPhotoHelper photoHelper, Bundle savedInstanceState) {
        if (photoHelper != null && savedInstanceState != null) {
            savedInstanceState.putString(STATE_CAMERA_FILE_PATH, photoHelper.mCameraFilePath);
        }
    }

    public static void onRestoreInstanceState(BGAPhotoHelper photoHelper, Bundle savedInstanceState) {
        if (photoHelper != null && savedInstanceState != null) {
            photoHelper.mCameraFilePath = savedInstanceState.getString(STATE_CAMERA_FILE_PATH);
        }
    }

    /**
     * 拍照 Intent；同时定下这张照片在拍照目录里的文件名
     */
    public Intent getTakePhotoIntent() {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        mCameraFilePath = new File(mCameraFileDir, name).getAbsolutePath();
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    /**
     * 把相机返回的图片存到 getTakePhotoIntent 定下的文件，并通知相册；返回文件路径
     */
    public String saveTakenPhoto(Context context, Intent data) throws IOException {
        Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (bitmap == null || mCameraFilePath == null) {
            throw new IOException("相机没有返回图片");
        }
        File file = new File(mCameraFilePath);
        if (!mCameraFileDir.exists() && !mCameraFileDir.mkdirs()) {
            throw new IOException("无法创建目录 " + mCameraFileDir);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        String path = mCameraFilePath;
        mCameraFilePath = null;
        return path;
    }
}
