/*
 * BoxBlurFilter turns a bitmap into a blurred Drawable. It shrinks the bitmap by SCALE, runs
 * ITERATIONS rounds of a box blur across both axes, and wraps the result with the application's
 * resources.
 */
package com.sollerix.listening.test;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;

import com.sollerix.listening.base.BaseApplication;

/**
 * 图片测试页；应用只用到它的 BoxBlurFilter：把封面做成模糊背景。
 */
public class ImageActivity extends AppCompatActivity {
    /** 缩小倍数：先缩小再模糊，更快也更柔和 */
    private static final int SCALE = 4;
    /**
     * Applied to the shrunk image; the window is 2 × 8 + 1 = 17 pixels.
     */
    private static final int RADIUS = 8;
    private static final int ITERATIONS = 3;

    /**
     * Box blur: each pass averages a (2 * RADIUS + 1) window along the rows and writes the result
     * transposed, so two passes blur both directions; repeating the pair approaches a Gaussian.
     */
    public static Drawable BoxBlurFilter(Bitmap bitmap) {
        // Integer division with a floor of 1 keeps tiny images from giving a zero size, e.g.
        // 1000x600 → 250x150.
        int width = Math.max(1, bitmap.getWidth() / SCALE);
        int height = Math.max(1, bitmap.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        // pixels and buffer take turns as source and target of the passes.
        int[] buffer = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < ITERATIONS; i++) {
            blurRows(pixels, buffer, width, height);
            // The dimensions are swapped because buffer holds the transposed image, so after each
            // pair pixels is back in its original orientation.
            blurRows(buffer, pixels, height, width);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return new BitmapDrawable(BaseApplication.getInstance().getResources(), blurred);
    }

    /**
     * Blurs each row of in (width x height) and stores it as a column of out (height x width).
     */
    private static void blurRows(int[] in, int[] out, int width, int height) {
        int window = RADIUS * 2 + 1;
        for (int y = 0; y < height; y++) {
            int rowStart = y * width;
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            for (int i = -RADIUS; i <= RADIUS; i++) {
                // Indices are clamped to the row, so the sum for x = 0 counts the first pixel 9
                // times.
                int p = in[rowStart + Math.min(Math.max(i, 0), width - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                // Integer division truncates. Alpha was summed from p >>> 24 so the top byte stays
                // unsigned.
                out[x * height + y] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // The window slides right by adding pixel x+R+1 and dropping x-R, both clamped to
                // the row's edges.
                int enter = in[rowStart + Math.min(x + RADIUS + 1, width - 1)];
                int leave = in[rowStart + Math.max(x - RADIUS, 0)];
                a += (enter >>> 24) - (leave >>> 24);
                r += ((enter >> 16) & 0xff) - ((leave >> 16) & 0xff);
                g += ((enter >> 8) & 0xff) - ((leave >> 8) & 0xff);
                b += (enter & 0xff) - (leave & 0xff);
            }
        }
    }
}
