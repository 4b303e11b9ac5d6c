/*
 * Sizes and paints a horizontal progress bar from the inherited progress and max. onMeasure asks
 * for 200dp of width, and for a height equal to the taller of the text line and the 6dp bar, plus
 * padding. onDraw first reserves room for the percent text and its two margins. It then splits the
 * remaining width by the progress ratio: the red piece comes first, the text follows it, and the
 * grey piece fills whatever is left.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.sollerix.listening.utils.DisplayUtils;

/**
 * 水平进度条（带文字）：已达部分为红色圆角条，紧跟其后显示百分比文字，剩余部分为灰色圆角条。
 * 进度用 ProgressBar 的 setProgress，最大值默认 100。
 */
public class BGAProgressBar extends ProgressBar {

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Bar thickness. Half of it is the corner radius, so both ends of each piece are semicircles.
     */
    private final float mLineHeight;
    private final float mTextMargin;

    public BGAProgressBar(Context context) {
        this(context, null);
    }

    public BGAProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public BGAProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Drawing depends on getProgress, so the bar is forced into determinate mode.
        setIndeterminate(false);
        mLineHeight = DisplayUtils.dip2px(context, 6);
        mTextMargin = DisplayUtils.dip2px(context, 4);
        mReachedPaint.setColor(0xFFFF3557);
        mUnReachedPaint.setColor(0xFFE7E7E7);
        mTextPaint.setColor(0xFFFF3557);
        mTextPaint.setTextSize(DisplayUtils.dip2px(context, 10));
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // Example: with a 14px text line, a 12px bar and 2px padding top and bottom, the height is
        // 14 + 4 = 18.
        int height = Math.max(textHeight, (int) mLineHeight) + getPaddingTop() + getPaddingBottom();
        int width = DisplayUtils.dip2px(getContext(), 200) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - mLineHeight / 2;
        float bottom = centerY + mLineHeight / 2;
        float radius = mLineHeight / 2;

        // Integer percent, truncated. For example, progress 2 of max 3 gives 200 / 3 = 66, shown
        // as "66%". A max of 0 shows "0%" instead of dividing by zero.
        String text = (getMax() > 0 ? getProgress() * 100 / getMax() : 0) + "%";
        float textWidth = mTextPaint.measureText(text);
        float barWidth = right - left - textWidth - mTextMargin * 2;
        float ratio = getMax() > 0 ? (float) getProgress() / getMax() : 0;
        // Example: a 300px span, 30px of text and 8px margins give barWidth 254. At 50% progress
        // the red piece ends at left + 127.
        float reachedEnd = left + Math.max(0, barWidth) * ratio;

        // At zero progress the red piece is skipped, so no zero-width rounded dot is drawn.
        if (reachedEnd > left) {
            mRect.set(left, top, reachedEnd, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mReachedPaint);
        }
        float textStart = reachedEnd + mTextMargin;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Setting the baseline at centerY - (ascent + descent) / 2 centers the glyph box
        // vertically on the bar.
        canvas.drawText(text, textStart, centerY - (fm.ascent + fm.descent) / 2, mTextPaint);
        float unReachedStart = textStart + textWidth + mTextMargin;
        // At 100% this start equals right exactly (left + barWidth + margin + text + margin), so
        // the grey piece is not drawn.
        if (unReachedStart < right) {
            mRect.set(unReachedStart, top, right, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mUnReachedPaint);
        }
    }
}
