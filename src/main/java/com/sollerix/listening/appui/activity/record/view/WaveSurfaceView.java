/*
 * Supplies the surface that WaveCanvas draws on and paints a resting line once, when the surface
 * is created. The line sits at half the view height plus line_off pixels, so setLine_off has to be
 * called before the surface is created to take effect. Size changes and destruction are ignored,
 * so nothing is redrawn on resize.
 */
package com.sollerix.listening.appui.activity.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 录音波形的画布。WaveCanvas 录音时在它的 Surface 上画波形；
 * Surface 刚建好时先画一条空闲的中线（位置为中间再偏移 line_off 像素）。
 */
public class WaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private int line_off;
    /**
     * White stroke 1 dp wide, thinner than the recording bars.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveSurfaceView(Context context) {
        this(context, null);
    }

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        // Registers itself on its own holder so surfaceCreated can paint the idle line.
        getHolder().addCallback(this);
    }

    public void setLine_off(int line_off) {
        this.line_off = line_off;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float y = getHeight() / 2f + line_off;
        canvas.drawLine(0, y, getWidth(), y, linePaint);
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
