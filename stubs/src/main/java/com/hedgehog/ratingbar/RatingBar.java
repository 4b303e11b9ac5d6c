/*
 * Replacement for the hedgehog RatingBar library: draws a row of five stars, filled up to the
 * value given to setStar (fractions fill part of a star). Written for this project on
 * android.view.View.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final float STAR_SIZE_DP = 14;
    private static final float STAR_SPACE_DP = 3;
    private static final int FILL_COLOR = Color.parseColor("#FFB400");
    private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final float mStarSize;
    private final float mStarSpace;
    private float mStar;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes reach View here, but this stub never reads the star attributes that the
     * hedgehog library takes from them (star count, star images, star size, clickable). A layout
     * that sets them still gets five fixed 14dp stars in fixed colours.
     */
    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = STAR_SIZE_DP * density;
        mStarSpace = STAR_SPACE_DP * density;
    }

    /**
     * 设置点亮的星数，超出范围的值截到 0..5
     */
    public void setStar(float starCount) {
        mStar = Math.max(0, Math.min(STAR_COUNT, starCount));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarSpace) + getPaddingLeft() + getPaddingRight();
        int h = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarSpace);
            buildStar(left, top);
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(mStarPath, mPaint);
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mPaint.setColor(FILL_COLOR);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top) {
        float cx = left + mStarSize / 2;
        float cy = top + mStarSize / 2;
        float outer = mStarSize / 2;
        float inner = outer * 0.4f;
        mStarPath.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle)) + outer * 0.1f;
            if (k == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
