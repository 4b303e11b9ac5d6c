package com.sollerix.listening.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sollerix.listening.ilistener.ICompressResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: the saved play list, image compression before upload, content Uri to path,
 * copying, deleting and saving bitmaps.
 */
public class FileUtil {
    /**
     * The current play list as JSON, in the app's private files; deleted on logout.
     */
    private static final String PLAY_LIST_FILE = "play_list.txt";
    /**
     * Longest side of a compressed image, in pixels.
     */
    private static final int MAX_SIDE = 1280;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void saveTxt(String text, Context context) {
        File file = new File(context.getFilesDir(), PLAY_LIST_FILE);
        try (OutputStream output = new FileOutputStream(file)) {
            output.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtil.e("保存播放列表失败：" + e.getMessage());
        }
    }

    /**
     * Deletes the saved play list.
     */
    public static void deleteSingleFile(Context context) {
        File file = new File(context.getFilesDir(), PLAY_LIST_FILE);
        if (file.exists() && !file.delete()) {
            LogUtil.e("删除播放列表失败：" + file.getAbsolutePath());
        }
    }

    public static boolean delFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * Deletes everything inside the directory (sub-directories too) and keeps the directory.
     */
    public static void deleteDirectoryFile(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDirectoryFile(file);
            }
            file.delete();
        }
    }

    public static boolean copyFile(String fromPath, String toPath) {
        File from = new File(fromPath);
        if (!from.isFile()) {
            return false;
        }
        File to = new File(toPath);
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream input = new FileInputStream(from); OutputStream output = new FileOutputStream(to)) {
            copy(input, output);
            return true;
        } catch (IOException e) {
            LogUtil.e("复制文件失败：" + e.getMessage());
            return false;
        }
    }

    /**
     * The last path segment of a URL or path, without a query: ".../a/b.mp3?x=1" → "b.mp3".
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * Writes the bitmap to path: PNG for a ".png" name, JPEG otherwise.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream output = new FileOutputStream(file)) {
            bitmap.compress(format, 100, output);
        } catch (IOException e) {
            LogUtil.e("保存图片失败：" + e.getMessage());
        }
    }

    /**
     * A file path for a picked Uri: a file Uri gives its path; a content Uri gives the media
     * store's path when it has one, else the content is copied into the cache and that copy's
     * path is returned. null when nothing can be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String path = queryString(context, uri, MediaStore.MediaColumns.DATA);
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        String name = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name != null) {
            name = new File(name).getName();
        }
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = "file_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        File copy = new File(dir, name);
        try (InputStream input = context.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(copy)) {
            if (input == null) {
                return null;
            }
            copy(input, output);
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            LogUtil.e("获取文件路径失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * Compresses an image for upload off the main thread and reports the new path on the main
     * thread. A file already at most targetKb kilobytes is passed back as it is; otherwise it is
     * shrunk to at most 1280 px per side and saved as JPEG, lowering the quality until it fits
     * targetKb (or reaches the lowest step). An unreadable image reports its original path.
     */
    public static void compressImg(Context context, String path, int targetKb, ICompressResultListener listener) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> {
            String result = compress(appContext, path, targetKb);
            MAIN.post(() -> listener.onResult(result));
        }).start();
    }

    private static String compress(Context context, String path, int targetKb) {
        File source = new File(path);
        long limit = targetKb * 1024L;
        if (!source.isFile() || source.length() <= limit) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float ratio = (float) MAX_SIDE / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > limit && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream output = new FileOutputStream(out)) {
            bytes.writeTo(output);
            return out.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("图片压缩失败：" + e.getMessage());
            return path;
        }
    }

    /**
     * Loads the image at url into the view shrunk by scale and blurred with the given radius.
     */
    public static void loadImgLocal(ImageView imageView, String url, int scale, int radius) {
        Glide.with(imageView).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(FastBlurUtil.blurScaled(resource, scale, radius));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static String queryString(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            LogUtil.e("查询文件信息失败：" + e.getMessage());
        }
        return null;
    }

    private static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }
}
