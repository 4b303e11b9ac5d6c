package com.sollerix.listening.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image and returns a blurred, shrunken copy for page backgrounds. Blocking: call it
 * off the main thread.
 */
public class FastBlurUtil {
    private static final int DEFAULT_SCALE = 10;
    private static final int RADIUS = 8;

    /**
     * The image at url shrunk by scaleRatio (0 or less means 10) and blurred; null when the
     * download fails.
     */
    public static Bitmap GetUrlBitmap(String url, int scaleRatio) {
        if (scaleRatio <= 0) {
            scaleRatio = DEFAULT_SCALE;
        }
        Bitmap original = download(url);
        if (original == null) {
            return null;
        }
        return blurScaled(original, scaleRatio, RADIUS);
    }

    /**
     * Shrinks the bitmap by scale (at least 1 pixel per side) and blurs it with the given radius.
     */
    static Bitmap blurScaled(Bitmap original, int scale, int radius) {
        int width = Math.max(1, original.getWidth() / Math.max(1, scale));
        int height = Math.max(1, original.getHeight() / Math.max(1, scale));
        Bitmap small = Bitmap.createScaledBitmap(original, width, height, true);
        return GaussBitmapUtil.blur(small, radius, 3);
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e("高斯模糊--------下载图片失败：" + connection.getResponseCode() + "----" + url);
                return null;
            }
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            LogUtil.e("高斯模糊--------下载图片异常：" + e.getMessage() + "----" + url);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
