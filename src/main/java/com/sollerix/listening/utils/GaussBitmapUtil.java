package com.sollerix.listening.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sollerix.listening.base.BaseApplication;

/**
 * Gaussian-like blur made of repeated box blurs (each pass averages a square window; three passes
 * come close to a Gaussian). Used for the blurred cover behind avatars and players.
 */
public class GaussBitmapUtil {
    private static final int RADIUS = 10;
    private static final int ITERATIONS = 3;

    /**
     * A blurred copy of the bitmap as a drawable; the source is left as it is.
     */
    public static Drawable BoxBlurFilter(Bitmap bitmap) {
        return new BitmapDrawable(BaseApplication.getInstance().getResources(), blur(bitmap, RADIUS, ITERATIONS));
    }

    /**
     * A blurred ARGB_8888 copy: each iteration blurs the rows, then the columns, with a window of
     * radius pixels on each side (edges repeat the border pixel).
     */
    static Bitmap blur(Bitmap source, int radius, int iterations) {
        Bitmap src = source.getConfig() == Bitmap.Config.ARGB_8888 ? source : source.copy(Bitmap.Config.ARGB_8888, false);
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0) {
            for (int i = 0; i < iterations; i++) {
                blurRowsTransposed(pixels, buffer, width, height, radius);
                blurRowsTransposed(buffer, pixels, height, width, radius);
            }
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /**
     * Box-blurs each row of in (height rows of width pixels) and writes the result transposed into
     * out, so a second call with width and height swapped blurs the columns and turns it back.
     */
    private static void blurRowsTransposed(int[] in, int[] out, int width, int height, int radius) {
        int window = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int sumA = 0, sumR = 0, sumG = 0, sumB = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                sumA += p >>> 24;
                sumR += (p >> 16) & 0xff;
                sumG += (p >> 8) & 0xff;
                sumB += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = ((sumA / window) << 24) | ((sumR / window) << 16) | ((sumG / window) << 8) | (sumB / window);
                int add = in[row + Math.min(x + radius + 1, width - 1)];
                int remove = in[row + Math.max(x - radius, 0)];
                sumA += (add >>> 24) - (remove >>> 24);
                sumR += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                sumG += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                sumB += (add & 0xff) - (remove & 0xff);
            }
        }
    }
}
