/*
 * Produces a square JPEG cover on a worker thread. crop reads the source image's size, decodes it
 * downsampled by a power of two, cuts the centered square, scales it to at most MAX_SIZE per side,
 * turns it by the EXIF rotation and writes it at quality 90 to output. start reports success by
 * posting MyConfig.EVENT_CUT_COVER_SUCCESS on EventBus and reports an IOException with a log line
 * and a toast on the UI thread.
 */
package com.sollerix.listening.appui.activity.record.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 封面裁剪：把原图按拍摄方向转正，取中间的正方形，缩到不超过 MAX_SIZE，存成 JPEG 到输出地址。
 * 裁剪在子线程完成，成功后发 EventBus 字符串 MyConfig.EVENT_CUT_COVER_SUCCESS。
 */
public class MyUCrop {

    /**
     * Intent extra keys read by getOutput and getError.
     */
    private static final String EXTRA_OUTPUT_URI = "com.sollerix.listening.crop.OutputUri";
    private static final String EXTRA_ERROR = "com.sollerix.listening.crop.Error";
    private static final int MAX_SIZE = 1080;

    private final String source;
    private final String output;

    private MyUCrop(String source, String output) {
        this.source = source;
        this.output = output;
    }

    public static MyUCrop of(String source, String output) {
        return new MyUCrop(source, output);
    }

    /**
     * Each call starts a new thread; the event is posted from that thread, and only an IOException
     * leads to the toast.
     */
    public void start(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    crop();
                    EventBus.getDefault().post(MyConfig.EVENT_CUT_COVER_SUCCESS);
                } catch (IOException e) {
                    LogUtil.e("选择图片-------------------裁剪失败:" + e.getMessage());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.makeToast("无法剪切选择图片");
                        }
                    });
                }
            }
        }).start();
    }

    private void crop() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("无法读取图片: " + source);
        }
        // 先按 2 的幂缩小解码，避免大图占满内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        // Doubles the sample size while the decoded short side would stay at least MAX_SIZE; e.g.
        // 4000x3000 stops at 2, decoding about 2000x1500.
        while (shortSide / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + source);
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        // Only shrinks: a 1500 px side gives 0.72 and a 1080 px output, while a 1000 px side stays
        // 1000.
        float scale = side > MAX_SIZE ? MAX_SIZE / (float) side : 1f;
        matrix.postScale(scale, scale);
        matrix.postRotate(exifRotation());
        // The square is centered, and a rotation in 90-degree steps maps a centered square onto
        // itself, so cropping before rotating keeps the same region.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side, matrix, true);
        File outFile = new File(output);
        File parent = outFile.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the directory still cannot be made, opening the stream below throws
            // FileNotFoundException, which is an IOException.
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(outFile);
        try {
            if (!square.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("图片保存失败: " + output);
            }
        } finally {
            out.close();
            // createBitmap may hand back the source bitmap unchanged; in that case only the
            // recycle of bitmap below applies.
            if (square != bitmap) {
                square.recycle();
            }
            bitmap.recycle();
        }
    }

    private int exifRotation() {
        try {
            // Only the three pure rotations map to degrees; flips, transposes, a missing tag or an
            // unreadable file give 0.
            int orientation = new ExifInterface(source).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 裁剪结果 Intent 里的输出地址，没有时为 null。
     */
    public static Uri getOutput(Intent intent) {
        // Reads the Uri extra; the Intent itself must not be null.
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * 裁剪结果 Intent 里的错误，没有时为 null。
     */
    public static Throwable getError(Intent intent) {
        return (Throwable) intent.getSerializableExtra(EXTRA_ERROR);
    }
}
