/*
 * Draws timed lyric lines centred in the view and scrolls them to follow a player's playback
 * position. Each onDraw picks the current line index from the player time, draws that line with
 * its previous and next neighbours, then sets scrollY so the current line sits at mid-height.
 * Lines are placed 80 pixels apart. Mode 0 draws plain text runs; any other mode lays text out
 * with StaticLayout and overlays a highlight that grows with elapsed time. setList or setLrc must
 * supply entries before anything but a blank is drawn.
 */
package com.sollerix.listening.appui.activity.record.lrcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.sollerix.listening.R;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.record.lrcview.util.LrcUtil;
import com.sollerix.listening.appui.activity.record.util.DensityUtil;
import com.sollerix.listening.bean.FlashResultBean;

import java.util.List;

public class LrcViewXMLY extends View {

    //初始宽高
    private int width = 0;
    private int height = 0;
    /**
     * Index of the line being highlighted; lastPosition is the line the scroll last settled on,
     * used as the start of the scroll animation.
     */
    private int currentPosition = 0;
    private int lastPosition = 0;
    private TextPaint gPaint;
    private TextPaint hPaint;
    /**
     * Any mode other than 0 selects the StaticLayout path with the timed highlight overlay.
     */
    public static final int KARAOKE = 1;
    private int highLineColor;
    private int lrcColor;
    private int mode = 0;

    private MyXmPlayerManager player;
    private List<FlashResultBean.FlashResultDataBean> list;
    /**
     * Changes the field and the color of the paint used for the highlighted line.
     */
    public void setHighLineColor(int highLineColor) {
        this.highLineColor = highLineColor;
        hPaint.setColor(highLineColor);
    }

    public void setLrcColor(int lrcColor) {
        this.lrcColor = lrcColor;
        gPaint.setColor(lrcColor);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
    public void setPlayer(MyXmPlayerManager player) {
        this.player=player;
    }
    public void setLrc(String lrc) {
        list = LrcUtil.parseStr2List(lrc);
    }
    public void setList(List<FlashResultBean.FlashResultDataBean> list) {
        this.list = list;
    }
    public LrcViewXMLY(Context context) {
        this(context, null);
    }

    public LrcViewXMLY(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcViewXMLY(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Colours and mode are read by index 0, 1 and 2 within the LrcView styleable, and the mode
        // falls back to the field's initial 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LrcView);
        highLineColor = typedArray.getColor(0, Color.parseColor("#FF333333"));
        lrcColor = typedArray.getColor(1, Color.parseColor("#FF333333"));
        mode = typedArray.getInt(2, mode);
        typedArray.recycle();
        gPaint = new TextPaint();
        gPaint.setAntiAlias(true);
        gPaint.setColor(lrcColor);
        gPaint.setTextSize(DensityUtil.dip2px(18));
        gPaint.setTextAlign(Paint.Align.CENTER);
        hPaint = new TextPaint();
        hPaint.setAntiAlias(true);
        hPaint.setColor(highLineColor);
        hPaint.setTextSize(DensityUtil.dip2px(22));
        hPaint.setTypeface(Typeface.DEFAULT_BOLD);
        hPaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (width == 0 || height == 0) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }
        // Returning here skips postInvalidateDelayed, so the redraw loop stops until something
        // else invalidates the view.
        if (list == null || list.size() == 0) {
            canvas.drawText(" ", width / 2, height / 2, gPaint);
            return;
        }
        // Must run before the list lookup below, because currentPosition picks the entry whose
        // begin time drives the scroll animation.
        getCurrentPosition();
        int currentTime=0;
        if (player != null)
            currentTime = player.getPlayCurrPositon();
        drawLrc2(canvas, currentTime);
        long diff = currentTime - list.get(currentPosition).getBegin_time();
        int offset;
        // After 500 ms the scroll snaps to the current line; before that it moves linearly from
        // lastPosition. For example, with lastPosition 2, currentPosition 3 and diff 250, offset =
        // 160 + 80 × 0.5 = 200.
        if (diff > 500) {
            offset = currentPosition * 80;
        } else {
            offset = (int) ((lastPosition) * 80 + (currentPosition - lastPosition) * 80 * (diff / 500f));
        }
        // Line i is drawn at height/2 + i*80, so a scroll of currentPosition*80 puts the current
        // line at mid-height.
        setScrollY(offset);
        // lastPosition only advances once the scroll has reached its target, so the next animation
        // starts from where the view actually rests.
        if (getScrollY() == (currentPosition * 80)) {
            lastPosition = currentPosition;
        }
        //避免页面不刷新
        postInvalidateDelayed(100);
    }

    private void drawLrc2(Canvas canvas, int currentPosition2) {
        if (mode == 0) {
            for (int i = 0; i < list.size(); i++) {
                int j = i + 1;
                // j == currentPosition matches the previous line (dimmed to alpha 70), i - 1 ==
                // currentPosition matches the next line (alpha 160), and other lines are not
                // drawn.
                if (j == currentPosition) {
                    gPaint.setAlpha(70);
                    canvas.drawText(list.get(i).getText(), width / 2, height / 2 + i * 80, gPaint);
                } else if (i - 1 == currentPosition) {
                    gPaint.setAlpha(160);
                    canvas.drawText(list.get(i).getText(), width / 2, height / 2 + i * 80, gPaint);
                } else if (i == currentPosition) {
                    canvas.drawText(list.get(i).getText(), width / 2, height / 2 + i * 80, hPaint);
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                String lineText = list.get(i).getText();
                int j = i + 1;
                if (j == currentPosition) {
                    gPaint.setAlpha(90);
                    StaticLayoutText(canvas, lineText, width / 2, height / 2 + i * 80, gPaint);
                } else if (i - 1 == currentPosition) {
                    gPaint.setAlpha(160);
                    StaticLayoutText(canvas, lineText, width / 2, height / 2 + i * 80, gPaint);
                } else if (i == currentPosition) {
                    StaticLayoutText(canvas, lineText, width / 2, height / 2 + i * 80, hPaint);
                }
            }
            String lineText = list.get(currentPosition).getText();
            int totalWidth = (int) gPaint.measureText(lineText);
            int start = (width - totalWidth) / 2;
            //获取当前高亮行
            FlashResultBean.FlashResultDataBean bean = list.get(currentPosition);
            //当前高亮行的开始时间
            long startTime = bean.getBegin_time();
            //当前高亮的时间
            long currentTime = currentPosition2 - startTime;
            //当前行总时长
            long totalTime = bean.getEnd_time() - startTime;
            // Highlight width is the elapsed share of the line's duration. For example, with begin
            // 1000, end 3000, position 2000 and totalWidth 300, twNow = 150.
            int twNow = (int) (currentTime * 1.0f / totalTime * totalWidth);
            // Guards Bitmap.createBitmap, which rejects a width of zero or less, as happens before
            // the line starts.
            if (twNow > 0) {
                // The bitmap is only twNow wide, so text drawn past that width is cut off, leaving
                // just the sung part in the highlight paint.
                Bitmap bitmapNow = Bitmap.createBitmap(twNow, 80, Bitmap.Config.ARGB_8888);
                Canvas canvasNow = new Canvas(bitmapNow);
                int neww = totalWidth / 2;
                StaticLayoutText(canvasNow, lineText, neww, 0, hPaint);
                // The clipped bitmap is drawn at the line's left edge, start = (width -
                // totalWidth) / 2, and at the same y as the line, so it covers the line from the
                // left.
                canvas.drawBitmap(bitmapNow, start, height / 2 + currentPosition * 80, null);
            }
        }
    }

    private void getCurrentPosition() {
        try {
            long currentTime = player!=null? player.getPlayCurrPositon():0;
            // Before the first line the index pins to 0, and after the last line's begin it pins
            // to the last index. In between, the first entry whose [begin, end) range holds the
            // time wins. In a gap between lines, currentPosition keeps its previous value.
            if (currentTime < list.get(0).getBegin_time()) {
                currentPosition = 0;
                return;
            }
            if (currentTime > list.get(list.size() - 1).getBegin_time()) {
                currentPosition = list.size() - 1;
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                if (currentTime >= list.get(i).getBegin_time() && currentTime < list.get(i).getEnd_time()) {
                    currentPosition = i;
                    return;
                }
            }
        } catch (Exception e) {
            // On any exception the index is left unchanged and another redraw is scheduled.
            postInvalidateDelayed(100);
        }
    }

    private void StaticLayoutText(Canvas canvas, String text, int offset, int top, TextPaint paint) {
        // Wraps the text to the view width minus twice the left padding. The save/restore pair
        // keeps the translate from shifting later draws on the shared canvas.
        StaticLayout nameLayout = new StaticLayout(text, paint, width - getPaddingLeft() * 2, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        canvas.save();
        canvas.translate(offset, top);
        nameLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Resets the highlight, animation start and scroll to the top, then redraws.
     */
    public void init() {
        currentPosition = 0;
        lastPosition = 0;
        setScrollY(0);
        invalidate();
    }

    public void release() {

    }

    private void drawLrc1(Canvas canvas) {
        canvas.drawText(list.get(currentPosition).getText(), width / 2, height / 2, hPaint);
        for (int i = 1; i < 10; i++) {
            int j = currentPosition - i;
            if (j > -1) {
                canvas.drawText(list.get(currentPosition - i).getText(), width / 2, height / 2 - i * 80, gPaint);
            }
        }
        for (int i = 1; i < 10; i++) {
            int j = currentPosition + i;
            if (j < list.size()) {
                canvas.drawText(list.get(currentPosition + i).getText(), width / 2, height / 2 + i * 80, gPaint);
            }
        }
    }
}
