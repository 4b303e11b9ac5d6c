/*
 * Replacement for the TakePhoto library (com.jph.takephoto): the camera (ACTION_IMAGE_CAPTURE
 * into a cache file shared through the app's FileProvider, authority <package>.fileProvider) and
 * the gallery (ACTION_PICK, else ACTION_GET_CONTENT); the result is turned upright by EXIF if
 * asked, centre-cropped to the requested aspect, written to the output file, then compressed to
 * the configured size and pixels.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 0x7A01;
    private static final int REQUEST_PICK = 0x7A02;
    /** Longest side an image is decoded at before cropping. */
    private static final int MAX_DECODE_SIDE = 2048;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private File captureFile;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(null), "没有可用的相册");
        }
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        try {
            captureFile = newWorkFile("capture");
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", captureFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (IOException | RuntimeException e) {
            listener.takeFail(TResult.of(null), "无法打开相机: " + e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        // State is only written here: this stub has no onCreate to read it back. The TakePhoto
        // library's onCreate restores it after the activity is recreated, so a capture still
        // finishes there.
        outState.putParcelable("takephoto_output_uri", outPutUri);
        outState.putString("takephoto_capture_file", captureFile == null ? null : captureFile.getPath());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (captureFile != null) {
                captureFile.delete();
            }
            listener.takeCancel();
            return;
        }
        File source;
        try {
            if (requestCode == REQUEST_CAPTURE) {
                source = captureFile;
                if (source == null || source.length() == 0) {
                    listener.takeFail(TResult.of(null), "拍照失败");
                    return;
                }
            } else {
                if (data == null || data.getData() == null) {
                    listener.takeCancel();
                    return;
                }
                source = copyToWorkFile(data.getData());
            }
            TImage image = process(source);
            source.delete();
            listener.takeSuccess(TResult.of(image));
        } catch (IOException | RuntimeException e) {
            listener.takeFail(TResult.of(null), "图片处理失败: " + e.getMessage());
        }
    }

    private File newWorkFile(String prefix) throws IOException {
        File dir = new File(activity.getCacheDir(), "takephoto");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private File copyToWorkFile(Uri uri) throws IOException {
        File file = newWorkFile("pick");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    /** Upright, cropped, written to the output file, then compressed. */
    private TImage process(File source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_DECODE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        if (takePhotoOptions != null && takePhotoOptions.isCorrectImage()) {
            bitmap = rotate(bitmap, exifDegrees(source));
        }
        // Cropping here needs no user step: the largest centred area with the aspect ratio is
        // kept. The TakePhoto library instead opens a crop screen, its own or the system one,
        // where the user picks the area.
        if (cropOptions != null && cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            bitmap = centerCrop(bitmap, cropOptions.getAspectX(), cropOptions.getAspectY());
        }
        File original = outputFile();
        writeJpeg(bitmap, 95, original);
        String compressPath = original.getPath();
        if (compressConfig != null) {
            File target = original;
            if (compressConfig.isReserveRaw()) {
                String name = original.getName();
                int dot = name.lastIndexOf('.');
                String base = dot > 0 ? name.substring(0, dot) : name;
                target = new File(original.getParentFile(), base + "_compress.jpg");
            }
            compress(bitmap, target);
            compressPath = target.getPath();
        }
        bitmap.recycle();
        return new TImage(original.getPath(), compressPath);
    }

    /** The caller's output file, or one in the cache dir when its folder cannot be written. */
    private File outputFile() throws IOException {
        if (outPutUri != null && outPutUri.getPath() != null) {
            File file = new File(outPutUri.getPath());
            File parent = file.getParentFile();
            if (parent != null && (parent.isDirectory() || parent.mkdirs()) && parent.canWrite()) {
                return file;
            }
        }
        return newWorkFile("photo");
    }

    private void compress(Bitmap bitmap, File target) throws IOException {
        Bitmap scaled = bitmap;
        int maxPixel = compressConfig.getMaxPixel();
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && longest > maxPixel) {
            float scale = maxPixel / (float) longest;
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int maxSize = compressConfig.getMaxSize();
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSize > 0 && bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        if (scaled != bitmap) {
            scaled.recycle();
        }
    }

    private static void writeJpeg(Bitmap bitmap, int quality, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }

    private static int exifDegrees(File file) {
        try {
            int orientation = new ExifInterface(file.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static Bitmap centerCrop(Bitmap bitmap, int aspectX, int aspectY) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = (int) ((long) w * aspectY / aspectX);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * aspectX / aspectY);
        }
        if (cropW == w && cropH == h) {
            return bitmap;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, Math.max(1, cropW), Math.max(1, cropH));
        if (cropped != bitmap) {
            bitmap.recycle();
        }
        return cropped;
    }
}
